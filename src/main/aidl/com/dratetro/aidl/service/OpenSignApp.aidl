package com.dratetro.aidl.service;

import com.dratetro.aidl.service.OpenSignAPPReq;
import com.dratetro.aidl.service.GoBackBussAPPRes;

// 其他应用打开文件签署的接口
interface OpenSignApp {
    // 打开本地文件，签署完成后返回数据
    GoBackBussAPPRes OpenPDFGainDataAppInterface(in OpenSignAPPReq gbApp);

    // 打开网络文件，签署完成后返回数据
    GoBackBussAPPRes OpenPDFURlGainDataAppInterface(in OpenSignAPPReq gbApp);

    // 打开本地文件，由客户端保存
    void OpenPDFAppInterface(in OpenSignAPPReq gbApp);

    // 打开网络文件，由客户端保存
    void OpenPDFURlAppInterface(in OpenSignAPPReq gbApp);
}
