/*
 * Saves a server entry from the IP, port and service-id fields. All three must be non-empty. The
 * Base64 "SerViceList" preference is decoded, the new address entry is added, and the result is
 * re-encoded and written back. The order of checks decides which single hint the user sees.
 */
package org.melrodex.pdfdroid.pdflist;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.dratetro.azt.asignon.R;

import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.pdfdroid.analysis.ContractXmlParser;
import org.melrodex.pdfdroid.analysis.SignInfo;
import org.melrodex.ui.viewer.HintMessage;

/**
 * 保存服务器地址配置的监听器
 */
final class SaveServerConfigListener implements View.OnClickListener {
    final SetIpAndPortActivity activity;

    SaveServerConfigListener(SetIpAndPortActivity a) {
        this.activity = a;
    }

    @Override
    public final void onClick(View v) {
        String ipAddress = this.activity.ipEdit.getText().toString().trim();
        String portNumber = this.activity.portEdit.getText().toString().trim();
        String serviceDocId = this.activity.serviceNameEdit.getText().toString().trim();
        
        boolean inputValid = true;
        
        // Only the first empty field is reported, checked in the order IP, port, service id. Any
        // empty field stops the save.
        if (AppUtils.isEmpty(ipAddress)) {
            HintMessage.presentation(this.activity, this.activity.getString(R.string.ip_isnot_null));
            inputValid = false;
        } else if (AppUtils.isEmpty(portNumber)) {
            HintMessage.presentation(this.activity, this.activity.getString(R.string.port_isnot_null));
            inputValid = false;
        } else if (AppUtils.isEmpty(serviceDocId)) {
            HintMessage.presentation(this.activity, this.activity.getString(R.string.servicename_isnot_null));
            inputValid = false;
        }
        
        if (inputValid) {
            this.activity.preferences = this.activity.getSharedPreferences(
                    SetIpAndPortActivity.PREFERENCE_NAME, Context.MODE_PRIVATE);
            String encodedList = this.activity.preferences.getString("SerViceList", null);
            // The stored list is decoded as GBK here but stored back through encodeBase64String.
            // Both sides have to agree on the text form.
            String decodedList = ContractXmlParser.decodeBase64Gbk(encodedList);
            
            String serviceAddress = "http://" + ipAddress + ":" + portNumber + "/APWebPF";
            SignInfo signInfo = new SignInfo();
            signInfo.setUserId(serviceDocId);
            signInfo.setUserName(serviceAddress);
            
            byte[] updatedXml = ContractXmlParser.addAddressEntry(decodedList, signInfo);
            String updatedEncoded = ContractXmlParser.encodeBase64String(updatedXml);
            
            this.activity.preferences = this.activity.getSharedPreferences(
                    SetIpAndPortActivity.PREFERENCE_NAME, Context.MODE_PRIVATE);
            // commit writes synchronously, so the list is saved before the success toast appears.
            this.activity.preferences.edit().putString("SerViceList", updatedEncoded).commit();
            
            // Duration 1 is Toast.LENGTH_LONG, and gravity 17 is Gravity.CENTER.
            Toast saveToast = Toast.makeText(this.activity, "设置成功", 1);
            saveToast.setGravity(17, 0, 0);
            saveToast.show();
        }
    }
}
