/*
 * Main-thread handler for FileSignatureActivity that receives the codes its background jobs post.
 * Each message first cancels the progress dialog if one is showing, then branches on what. Code 2
 * opens the signature viewer from the URI, module and docId in the bundle. Code 1 hands list XML
 * to parseSignList. Codes 97, 99 and 100 drive search and paging, and 98 sets input suggestions.
 * The other listed codes show a HintMessage from a string resource, and unlisted codes only close
 * the dialog.
 */
package org.melrodex.pdfdroid.activity;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dratetro.azt.asignon.R;

import java.util.ArrayList;

import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.ui.viewer.HintMessage;

final class FileSignatureHandler extends Handler {

    final FileSignatureActivity activity;

    FileSignatureHandler(FileSignatureActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        Bundle data;
        // Cancelling before the switch means any reply, error codes included, ends the waiting
        // spinner.
        if (activity.progressDialog != null) {
            activity.progressDialog.cancel();
        }
        switch (message.what) {
            case 2:
                data = message.getData();
                String uriStr = data.getString("uriStr");
                String module = data.getString("module");
                String docId = data.getString("docId");
                // The bundle carries the file location as a string, so it is parsed back into a
                // Uri before opening.
                Uri uri = Uri.parse(uriStr);
                activity.openSignature(uri, module, docId);
                break;
            case 23:
                // The bundle key is read as "falg", so the sender must use that same spelling;
                // flag "1" shows the server error, "error" shows the incomplete-data text, and any
                // other value shows nothing.
                String flag = message.getData().getString("falg");
                if ("1".equals(flag)) {
                    HintMessage.presentation(activity, activity.getString(R.string.serve_Exception));
                } else if ("error".equals(flag)) {
                    HintMessage.presentation(activity, activity.getString(R.string.pdf_data_incomplete));
                }
                break;
            case 4:
                String packName = activity.getString(R.string.content);
                HintMessage.presentation(activity, packName);
                break;
            case 10:
                packName = activity.getString(R.string.no_sdcard);
                HintMessage.presentation(activity, packName);
                break;
            case 3:
                packName = activity.getString(R.string.gain_file_failure);
                HintMessage.presentation(activity, packName);
                break;
            case 1:
                data = message.getData();
                String xmlData = data.getString("xmldata");
                String status = data.getString("status");
                String signatureStutis = data.getString("signatureStutis");
                // Parsing and list refresh are delegated to the activity, passing the list's
                // signature status before the request status.
                FileSignatureActivity.parseSignList(activity, xmlData, signatureStutis, status);
                break;
            case 5:
                packName = activity.getString(R.string.content);
                HintMessage.presentation(activity, packName);
                break;
            case 24:
                packName = activity.getString(R.string.unknown_error);
                HintMessage.presentation(activity, packName);
                break;
            case 8:
                packName = activity.getString(R.string.serve_Exception);
                HintMessage.presentation(activity, packName);
                break;
            case 7:
                packName = activity.getString(R.string.url_error);
                HintMessage.presentation(activity, packName);
                break;
            case 97:
                activity.search();
                break;
            case 99:
                String strKey = activity.fileInput.getText().toString().trim();
                // A key that AppUtils.isEmpty judges empty is replaced with an empty string before
                // it is sent.
                if (AppUtils.isEmpty(strKey)) {
                    strKey = "";
                }
                boolean isActi = AppUtils.isActivated(activity);
                // When the app is not activated, a refresh message is posted in place of the
                // document request.
                if (isActi) {
                    FileSignatureActivity.startDocumentRequest(activity, strKey, activity.userId);
                } else {
                    AppUtils.sendRefreshMessage(activity.handler);
                }
                break;
            case 98:
                Bundle bundleFile = message.getData();
                // The key "fileNmeList" must match the spelling used by whoever builds this
                // bundle, or the list is null.
                ArrayList<String> fileNameList = bundleFile.getStringArrayList("fileNmeList");
                activity.fileInput.setSuggestions(fileNameList);
                break;
            case 9:
                packName = activity.getString(R.string.pdf_data);
                HintMessage.presentation(activity, packName);
                break;
            case 12:
                packName = activity.getString(R.string.no_content_intent);
                HintMessage.presentation(activity, packName);
                break;
            case 100:
                // The next page is requested only while the current page (queryType) is below
                // totalPages; it is appended ("5") from the server's tag kept in page.
                if (activity.queryType < activity.totalPages) {
                    String searchKey = activity.fileInput.getText().toString().trim();
                    if (AppUtils.isEmpty(searchKey)) {
                        searchKey = "";
                    }
                    if (AppUtils.isActivated(activity)) {
                        // With queryType 2 and totalPages 5 this asks for page "3"; at queryType 5
                        // the guard fails and no request is made.
                        activity.loadSignList(FileSignatureActivity.signatureStatus, searchKey,
                                String.valueOf(activity.queryType + 1), "5", activity.page);
                    } else {
                        AppUtils.sendRefreshMessage(activity.handler);
                    }
                }
                break;
            default:
                break;
        }
    }

}
