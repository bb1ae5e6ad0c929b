/*
 * Uploads the user's avatar in the background. doInBackground sends the user id and
 * activity.avatarBase64 in a contact-update XML. onPostExecute then hands the raw reply string to
 * activity.handleUploadResult on the UI thread. avatarBase64 must be set before execute is called.
 */
package org.melrodex.user.activity;

import android.os.AsyncTask;

import org.melrodex.pdfdroid.analysis.SignRequestBuilder;
import org.melrodex.pdfdroid.url.ApiUrls;
import org.melrodex.pdfdroid.network.HttpClient;

final class UserInfoLoadTask extends AsyncTask {
    final UserInfoActivity activity;

    UserInfoLoadTask(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        String url = ApiUrls.buildUserInfo114Url(activity.conUrl);
        byte[] requestXml = SignRequestBuilder.buildContactUpdateXml(
            activity.userId, null, null, activity.avatarBase64);
        // The reply string is returned unchanged, so parsing and error handling happen in
        // handleUploadResult.
        String result = HttpClient.sendRequest(url, requestXml);
        return result;
    }

    @Override
    protected final void onPostExecute(Object result) {
        String xml = (String) result;
        activity.handleUploadResult(xml);
    }
}
