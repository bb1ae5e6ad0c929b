/*
 * Sends a registration request and passes the reply to LoginActivity.handleResponse with code 4
 * and an empty type. run first requires mounted external storage and otherwise posts message 10 on
 * loginActivity.handler. It then builds the URL from loginActivity.connUrl and posts message 6
 * when that yields null or empty.
 */
package org.melrodex.pdfdroid.pdflist;

import android.os.Message;

import org.melrodex.pdfdroid.analysis.ContractXmlParser;
import org.melrodex.pdfdroid.analysis.SignRequestBuilder;
import org.melrodex.pdfdroid.url.ApiUrls;
import org.melrodex.pdfdroid.network.HttpClient;

final class LoginRequestRunnable implements Runnable
{

    final LoginActivity loginActivity;

    private final String account;

    private final String orgCode;

    private final String phone;

    private final String email;

    private final String orgName;

    LoginRequestRunnable(LoginActivity activity, String accountValue, String orgCodeValue, String phoneValue, String emailValue, String orgNameValue)
    {
        loginActivity = activity;
        account = accountValue;
        orgCode = orgCodeValue;
        phone = phoneValue;
        email = emailValue;
        orgName = orgNameValue;
    }

    public final void run()
    {
        if (SignRequestBuilder.isExternalStorageMounted())
        {
            String url = ApiUrls.buildFlag100Url(loginActivity.connUrl);
            if (url == null || "".equals(url))
            {
                Message message = loginActivity.handler.obtainMessage();
                message.what = 6;
                loginActivity.handler.sendMessage(message);
            } else
            {
                // 账号为空时不带机构代码
                String encodedOrgCode = account != null ? ContractXmlParser.encodeBase64Utf8(orgCode) : "";
                // Phone and orgName go into the XML as given, while account, email and the
                // organization code are Base64 UTF-8 encoded. When account is null, the code slot
                // gets an empty string instead.
                String result = HttpClient.sendRequest(url,
                        SignRequestBuilder.buildRegisterXml(phone, ContractXmlParser.encodeBase64Utf8(account),
                        ContractXmlParser.encodeBase64Utf8(email), encodedOrgCode, orgName));
                loginActivity.handleResponse(result, "", 4, null, "");
            }
        } else
        {
            Message message1 = loginActivity.handler.obtainMessage();
            message1.what = 10;
            loginActivity.handler.sendMessage(message1);
        }
    }
}
