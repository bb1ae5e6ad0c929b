/*
 * Adds a member account to the admin's organization. It builds the register URL, Base64-encodes
 * the account, password and organization name, and tags the request with register type "3". The
 * raw response goes to AddOrgPerson.handleResult in mode 1.
 */
package com.dratetro.azt.asignon;

import android.os.Message;

import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.pdfdroid.analysis.ContractXmlParser;
import org.melrodex.pdfdroid.analysis.SignRequestBuilder;
import org.melrodex.pdfdroid.network.HttpClient;
import org.melrodex.pdfdroid.url.ApiUrls;

/**
 * 管理员为本机构添加用户：提交账号、密码和机构信息
 */
final class SubmitOrgTask implements Runnable {
    /** 注册类型：1 邮箱注册，2 手机注册，3 机构管理员添加的成员 */
    private static final String MEMBER_REGISTER_TYPE = "3";

    final AddOrgPerson activity;
    private final String account;
    private final String password;

    SubmitOrgTask(AddOrgPerson activity, String account, String password) {
        this.activity = activity;
        this.account = account;
        this.password = password;
    }

    @Override
    public final void run() {
        String registerUrl = ApiUrls.buildRegister97Url(activity.conUrl);
        // An empty URL sends code 6 to the activity's handler and skips the request.
        if (AppUtils.isEmpty(registerUrl)) {
            Message msg = activity.handler.obtainMessage();
            msg.what = 6;
            activity.handler.sendMessage(msg);
            return;
        }
        // orgId is passed as held; only the text fields are Base64 UTF-8 encoded.
        byte[] requestXml = SignRequestBuilder.buildOrgRegisterXml(MEMBER_REGISTER_TYPE,
                ContractXmlParser.encodeBase64Utf8(account),
                ContractXmlParser.encodeBase64Utf8(password),
                ContractXmlParser.encodeBase64Utf8(activity.orgName), activity.orgId);
        String response = HttpClient.sendRequest(registerUrl, requestXml);
        // Mode 1 marks the submit; RegisterRequestTask uses 2 for the duplicate check.
        AddOrgPerson.handleResult(activity, response, 1);
    }
}
