/*
 * Routes a tap on the user menu by the row's "num", from 0 to 4. The entries open the profile with
 * contact details, the seal list, the user function screen, certificate management and the
 * authentication screen. Other numbers do nothing.
 */
package org.melrodex.pdfdroid.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dratetro.azt.asignon.MainToAnthentiActivity;

import java.util.HashMap;

import org.melrodex.cert.activity.PFXCertMainManageActivity;
import org.melrodex.user.activity.MySealListActivity;
import org.melrodex.user.activity.UserInfoActivity;

final class UserMenuItemClickListener implements AdapterView.OnItemClickListener {

    final MainFunctionActivity activity;

    UserMenuItemClickListener(MainFunctionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        HashMap<String, Object> item = (HashMap<String, Object>) parent.getItemAtPosition(position);
        // Unboxing means a row without "num" throws NullPointerException.
        int num = (Integer) item.get("num");
        if (num == 0) {
            Intent intent = new Intent(activity, UserInfoActivity.class);
            // The profile screen receives every contact field plus the static userId, and then the
            // login extras are added.
            intent.putExtra("account", activity.account);
            intent.putExtra("email", activity.email);
            intent.putExtra("phoneNum", activity.phoneNum);
            intent.putExtra("orgname", activity.orgName);
            intent.putExtra("shortname", activity.shortName);
            intent.putExtra("tel", activity.tel);
            intent.putExtra("address", activity.address);
            intent.putExtra("userId", MainFunctionActivity.userId);
            activity.saveLoginExtras(intent);
            activity.startActivity(intent);
        } else if (num == 1) {
            // The seal list skips saveLoginExtras and gets only the login name, user id and
            // connection URL.
            Intent intent = new Intent(activity, MySealListActivity.class);
            intent.putExtra("loginname", activity.account);
            intent.putExtra("userId", MainFunctionActivity.userId);
            intent.putExtra("conUrl", activity.conUrl);
            activity.startActivity(intent);
        } else if (num == 2) {
            // Entry 2 opens the user function screen with status "3", password management.
            activity.openUserFunction("3");
        } else if (num == 3) {
            Intent intent = new Intent(activity, PFXCertMainManageActivity.class);
            activity.saveLoginExtras(intent);
            activity.startActivity(intent);
        } else if (num == 4) {
            Intent intent = new Intent(activity, MainToAnthentiActivity.class);
            activity.saveLoginExtras(intent);
            // putExtra replaces any value under the same key, so these puts after saveLoginExtras
            // win over any it set.
            intent.putExtra("account", activity.account);
            intent.putExtra("userType", activity.userType);
            intent.putExtra("states", activity.states);
            intent.putExtra("orgid", activity.orgId);
            intent.putExtra("orgname", activity.orgName);
            activity.startActivity(intent);
        }
    }
}
