package org.melrodex.contractdroid.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.melrodex.avatar.PrefsCache;
import org.melrodex.ui.viewer.HintMessage;

/**
 * Starts a scan as the user types, at most once per distinct seconds value and once more when
 * typing stops, and only for verified members.
 */
final class MemberStateWatcher implements TextWatcher {

    MemberStateWatcher(NewContractorOrgListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String menberState = PrefsCache.getInstance(activity).getStringOrDefault("menberState", "");
        // States 0, 1, 3 or missing count as unverified. Each keystroke then only shows the hint.
        if (  menberState.equals("0") || menberState.equals("1") || menberState.equals("3") ||menberState.equals("")) {
            HintMessage.presentation(activity, "实名认证用户才能正常使用该功能");
        } else {
            activity.h.removeCallbacks(finalScan);
            // At least two characters are needed.
            if (activity.searchEdit.getText().length()>1) {
                // Only the seconds field is kept, e.g. 14:03:07 gives "07". Keystrokes within the
                // same second give the same value and fire no new scan; the last of them is
                // searched one second after typing stops.
                SimpleDateFormat changeTime = new SimpleDateFormat("ss");
                Date currentTime = new Date(System.currentTimeMillis());
                activity.selectedId = changeTime.format(currentTime);
                Log.d("tester", "changeTime--->"+activity.selectedId);
                // The first keystroke only seeds the marker.
                if(activity.currentOrgName==null){
                    activity.currentOrgName = activity.selectedId;
                }
                if (!activity.currentOrgName.equals(activity.selectedId)) {
                    //进行防刷
                    activity.statusText = "4";//做个标记
                    activity.refreshOrgList();
                    activity.currentOrgName = activity.selectedId;
                } else {
                    // 同一秒内的输入，停止输入一秒后再查
                    activity.h.postDelayed(finalScan, 1000);
                }
            }
        }
    }
    @Override
    public void afterTextChanged(Editable s) {
    }

    private final Runnable finalScan = new Runnable() {
        @Override
        public void run() {
            activity.statusText = "4";
            activity.refreshOrgList();
        }
    };

    final NewContractorOrgListActivity activity;
}
