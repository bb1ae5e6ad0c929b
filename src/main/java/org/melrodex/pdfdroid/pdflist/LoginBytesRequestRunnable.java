/*
 * Sends a user-info request whose body may carry a byte payload, and passes the server's reply to
 * LoginActivity.handleResponse. run checks that external storage is mounted, picks the endpoint
 * from the request type, Base64-encodes the payload, account and phone, builds the XML body and
 * posts it with HttpClient. Each early stop sends a bare message on loginActivity.handler instead:
 * what 10 when storage is not mounted, 6 when no URL is found, and 25 when the body comes back
 * null or empty.
 */
package org.melrodex.pdfdroid.pdflist;

import android.os.Message;

import org.melrodex.pdfdroid.analysis.ContractXmlParser;
import org.melrodex.pdfdroid.analysis.SignRequestBuilder;
import org.melrodex.pdfdroid.url.ApiUrls;
import org.melrodex.pdfdroid.network.HttpClient;

final class LoginBytesRequestRunnable implements Runnable
{

    final LoginActivity loginActivity;

    /**
     * Chooses the endpoint in run: "2" and "3" map to two different URLs, and any other value
     * gives no URL and ends with message 6.
     */
    private final String requestType;

    /**
     * Optional payload; when it is null or empty, an empty string fills its slot in the XML body.
     */
    private final byte requestBytes[];

    private final String account;

    private final String phone;

    private final String email;

    private final String orgName;

    private final String extra;

    LoginBytesRequestRunnable(LoginActivity activity, String type, byte bytes[], String accountValue, String phoneValue, String emailValue, String orgNameValue, String extraValue)
    {
        loginActivity = activity;
        requestType = type;
        requestBytes = bytes;
        account = accountValue;
        phone = phoneValue;
        email = emailValue;
        orgName = orgNameValue;
        extra = extraValue;
    }

    public final void run()
    {
        if (SignRequestBuilder.isExternalStorageMounted())
        {
            String url;
            if ("2".equals(requestType))
                url = ApiUrls.buildFlag78Url(loginActivity.connUrl);
            else if ("3".equals(requestType))
                url = ApiUrls.buildFlag79Url(loginActivity.connUrl);
            else
                url = null;

            if (url == null || "".equals(url))
            {
                Message message2 = loginActivity.handler.obtainMessage();
                message2.what = 6;
                loginActivity.handler.sendMessage(message2);
            } else
            {
                String encoded = "";
                if (requestBytes != null && requestBytes.length > 0)
                {
                    byte encodedBytes[] = ContractXmlParser.encodeBase64Bytes(requestBytes);
                    encoded = new String(encodedBytes);
                }

                // Only account and phone are Base64 UTF-8 encoded here; email, orgName and extra
                // go into the XML as given.
                byte body[] = SignRequestBuilder.buildUserInfoTypeXml(ContractXmlParser.encodeBase64Utf8(account), ContractXmlParser.encodeBase64Utf8(phone), email, orgName, encoded, extra);

                if (body == null || body.length <= 0)
                {
                    Message message = loginActivity.handler.obtainMessage();
                    message.what = 25;
                    loginActivity.handler.sendMessage(message);
                } else
                {
                    String result = HttpClient.sendRequest(url, body);
                    loginActivity.handleResponse(result, requestType, 3, null, "");
                }
            }
        } else
        {
            Message message1 = loginActivity.handler.obtainMessage();
            message1.what = 10;
            loginActivity.handler.sendMessage(message1);
        }
    }
}
