/*
 * Routes a tap on the main menu to a screen. The row's "num_menu" picks the group and, for groups
 * 1 to 3, "num" picks the screen inside it. Group 0 opens a local PDF. Group 1 opens file screens,
 * group 2 contract screens and group 3 accessory screens, in the order new, sign, download and
 * flow for "num" 0 to 3. Each screen launch in groups 1 to 3 copies the login details through
 * saveLoginExtras. Values outside these ranges do nothing.
 */
package org.melrodex.pdfdroid.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

import org.melrodex.accessorydroid.activity.AccessoryDownLoadManageActivity;
import org.melrodex.accessorydroid.activity.AccessoryFolwManageActivity;
import org.melrodex.accessorydroid.activity.AccessorySignatureerActivity;
import org.melrodex.accessorydroid.activity.NewAccessoryManageActivity;
import org.melrodex.contractdroid.activity.ContractDownLoadManageActivity;
import org.melrodex.contractdroid.activity.ContractFolwManageActivity;
import org.melrodex.contractdroid.activity.DoTheContractActivity;
import org.melrodex.contractdroid.activity.NewContractManageActivity;
import org.melrodex.pdfdroid.analysis.AppUtils;

final class MainMenuItemClickListener implements AdapterView.OnItemClickListener {

    final MainFunctionActivity activity;

    MainMenuItemClickListener(MainFunctionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        HashMap<String, Object> item = (HashMap<String, Object>)parent.getItemAtPosition(position);
        // The cast unboxes to int, so a row without "num_menu" throws NullPointerException and a
        // non-Integer value throws ClassCastException.
        int menuType = (Integer) item.get("num_menu");
        if (menuType == 0) {
            // Group 0 opens the PDF with the same extras as MainFunctionListListener.openPdfFile:
            // module "13", empty docId, login name, user id and connection URL.
            String path = (String) item.get("PDFPath");
            Intent target = AppUtils.createPdfIntent(Uri.parse("file://" + path), activity);
            target.putExtra("module", "13");
            target.putExtra("docId", "");
            target.putExtra("loginname", activity.account);
            target.putExtra("userId", MainFunctionActivity.userId);
            target.putExtra("conUrl", activity.conUrl);
            activity.startActivity(target);
        } else if (menuType == 1) {
            // Inside the file group, 0 opens new file, 1 signing, 2 download and 3 flow
            // management; any other number does nothing.
            int innerType = (Integer) item.get("num");
            if (innerType == 0) {
                Intent target = new Intent(activity, NewFileManageActivity.class);
                activity.saveLoginExtras(target);
                activity.startActivity(target);
            } else if (innerType == 1) {
                Intent target = new Intent(activity, FileSignatureActivity.class);
                activity.saveLoginExtras(target);
                activity.startActivity(target);
            } else if (innerType == 2) {
                Intent target = new Intent(activity, FileDownLoadManageActivity.class);
                activity.saveLoginExtras(target);
                activity.startActivity(target);
            } else if (innerType == 3) {
                Intent target = new Intent(activity, FileFlowManageActivity.class);
                activity.saveLoginExtras(target);
                activity.startActivity(target);
            }
        } else if (menuType == 2) {
            int innerType = (Integer) item.get("num");
            if (innerType == 0) {
                Intent target = new Intent(activity, NewContractManageActivity.class);
                // Only contract creation also receives the organisation name and id, under
                // "orgName" and "orgid".
                target.putExtra("orgName", activity.orgName);
                target.putExtra("orgid", activity.orgId);
                activity.saveLoginExtras(target);
                activity.startActivity(target);
            } else if (innerType == 1) {
                Intent localIntent1 = new Intent(activity, DoTheContractActivity.class);
                activity.saveLoginExtras(localIntent1);
                activity.startActivity(localIntent1);
            } else if (innerType == 2) {
                Intent localIntent2 = new Intent(activity, ContractDownLoadManageActivity.class);
                activity.saveLoginExtras(localIntent2);
                activity.startActivity(localIntent2);
            } else if (innerType == 3) {
                Intent localIntent3 = new Intent(activity, ContractFolwManageActivity.class);
                activity.saveLoginExtras(localIntent3);
                activity.startActivity(localIntent3);
            }
        } else if (menuType == 3) {
            // The accessory group uses the same 0 to 3 order as the file and contract groups.
            int innerType = (Integer) item.get("num");
            if (innerType == 0) {
                Intent intent = new Intent(activity, NewAccessoryManageActivity.class);
                activity.saveLoginExtras(intent);
                activity.startActivity(intent);
            } else if (innerType == 1) {
                Intent intent = new Intent(activity, AccessorySignatureerActivity.class);
                activity.saveLoginExtras(intent);
                activity.startActivity(intent);
            } else if (innerType == 2) {
                Intent intent = new Intent(activity, AccessoryDownLoadManageActivity.class);
                activity.saveLoginExtras(intent);
                activity.startActivity(intent);
            } else if (innerType == 3) {
                Intent intent = new Intent(activity, AccessoryFolwManageActivity.class);
                activity.saveLoginExtras(intent);
                activity.startActivity(intent);
            }
        }
    }
}
