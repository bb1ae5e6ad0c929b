/*
 * Handler for the file management screen that turns messages from worker tasks into UI actions.
 * Before any other step it cancels the activity's progress dialog if present, then msg.what
 * selects the action: list results go to handleFileListResult, code 5 opens
 * FileDownLoadDetailsActivity, fixed error codes show a string resource through HintMessage, and
 * codes 97 to 100 drive searching, suggestions and paging. It reads activity fields such as
 * conUrl, userId, currentPage and totalCount, which the posting tasks also use.
 */
package org.melrodex.pdfdroid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dratetro.azt.asignon.R;

import java.util.ArrayList;

import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.ui.viewer.HintMessage;

final class NewFileManageHandler extends Handler
{
    final NewFileManageActivity activity;

    NewFileManageHandler(NewFileManageActivity newfilemanageactivity)
    {
        activity = newfilemanageactivity;
    }

    @Override
    public final void handleMessage(Message msg)
    {
        if(activity.progressDialog != null)
            activity.progressDialog.cancel();
        switch(msg.what)
        {
        // Code 1 carries the bundle keys xmlDoc and status and leaves all parsing to the activity.
        case 1:
            android.os.Bundle bundle = msg.getData();
            String docTxt = bundle.getString("xmlDoc");
            String status = bundle.getString("status");
            NewFileManageActivity.handleFileListResult(activity, docTxt, status);
            break;

        case 3:
            String message = activity.getString(R.string.content);
            HintMessage.presentation(activity, message);
            break;

        case 4:
            activity.restartActivity();
            break;

        // The details screen receives the bundle's xmlDoc and docId values, module set to 1, and
        // this activity's current conUrl.
        case 5:
            String filePath = msg.getData().getString("xmlDoc");
            Intent intent = new Intent(activity, FileDownLoadDetailsActivity.class);
            intent.putExtra("xmlDoc", filePath);
            intent.putExtra("docId", msg.getData().getString("docId"));
            intent.putExtra("module", "1");
            intent.putExtra("conUrl", activity.conUrl);
            activity.startActivity(intent);
            break;

        case 6:
            String httpMessage = activity.getString(R.string.url_error);
            HintMessage.presentation(activity, httpMessage);
            break;

        // Codes 7 and 8 show the same serve_Exception string.
        case 7:
            String httpMsg = activity.getString(R.string.serve_Exception);
            HintMessage.presentation(activity, httpMsg);
            break;

        case 8:
            String messageTxt = activity.getString(R.string.serve_Exception);
            HintMessage.presentation(activity, messageTxt);
            break;

        case 9:
            String errorMsg = activity.getString(R.string.pdf_data);
            HintMessage.presentation(activity, errorMsg);
            break;

        case 10:
            String sdcardError = activity.getString(R.string.no_sdcard);
            HintMessage.presentation(activity, sdcardError);
            break;

        case 12:
            String contentError = activity.getString(R.string.no_content_intent);
            HintMessage.presentation(activity, contentError);
            break;

        // Code 13 reads the bundle keys statis and xmlDoc and hands both to openSignChoice.
        case 13:
            android.os.Bundle bundle1 = msg.getData();
            String status2 = bundle1.getString("statis");
            String message2 = bundle1.getString("xmlDoc");
            activity.openSignChoice(message2, status2);
            break;

        // Only a result of exactly 0 counts as failure; any other value, including a missing key,
        // shows success and finishes the activity.
        case 14:
            String result = msg.getData().getString("result");
            if("0".equals(result))
            {
                String failMsg = activity.getString(R.string.uploading_failure);
                HintMessage.presentation(activity, failMsg);
            } else
            {
                String successMsg = activity.getString(R.string.uploading_succeed);
                HintMessage.presentation(activity, successMsg);
                activity.finish();
            }
            break;

        // Only falg values 1 and error show a hint; other values show nothing.
        case 23:
            String flag = msg.getData().getString("falg");
            if("1".equals(flag))
            {
                String sidMsg = activity.getString(R.string.serve_Exception);
                HintMessage.presentation(activity, sidMsg);
            } else
            if("error".equals(flag))
            {
                String incompleteMsg = activity.getString(R.string.pdf_data_incomplete);
                HintMessage.presentation(activity, incompleteMsg);
            }
            break;

        case 24:
            String unknownMsg = activity.getString(R.string.unknown_error);
            HintMessage.presentation(activity, unknownMsg);
            break;

        case 97:
            activity.searchFiles();
            break;

        // Code 98 replaces the autocomplete suggestions with the list stored under fileNmeList.
        case 98:
        	Bundle bundle2 = msg.getData();
    		ArrayList<String> nameList = bundle2.getStringArrayList("fileNmeList");
    		activity.autoCompleteView.setSuggestions(nameList);
            break;

        // Code 99 restarts the search with the trimmed box text, or an empty string when
        // AppUtils.isEmpty reports none; if the activity is not activated it posts a refresh
        // message instead.
        case 99:
             String fileName = activity.autoCompleteView.getText().toString().trim();
            if(AppUtils.isEmpty(fileName))
                fileName = "";
            if(AppUtils.isActivated(activity))
                NewFileManageActivity.startStatusTask(activity, fileName, activity.userId);
            else
                AppUtils.sendRefreshMessage(activity.handler);
            break;

        // Code 100 loads the next page only while currentPage is below totalCount; for example
        // page 2 of 3 requests page 3, while page 3 of 3 does nothing. requestType is set to 3
        // before the request.
        case 100:
            if(activity.currentPage < activity.totalCount)
            {
                String searchName = activity.autoCompleteView.getText().toString().trim();
                if(AppUtils.isEmpty(searchName))
                    searchName = "";
                activity.requestType = "3";
                String mPage = String.valueOf(activity.currentPage + 1);
                if(AppUtils.isActivated(activity))
                    activity.startListRequest(searchName, activity.userId, activity.requestType, mPage);
                else
                    AppUtils.sendRefreshMessage(activity.handler);
            }
            break;

        default:
            break;
        }
        
    }
}
