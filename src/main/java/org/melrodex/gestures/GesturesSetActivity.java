/*
 * Screen for setting, changing or turning off a gesture, chosen by the int extra "TYPE", which
 * defaults to 1. Mode 1 takes two matching drawings and stores their md5Text digest under
 * "<uname>_gesturesMd5" in the shared "preferenceTest" preferences. Other modes first check the
 * current gesture against that digest. After a match, mode 3 blanks the digest and closes, while
 * mode 2 sets oldVerified and asks for a new pattern. The static helpers take the activity and
 * work through its package-private fields.
 */
package org.melrodex.gestures;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dratetro.azt.asignon.LoginActivity;
import com.dratetro.azt.asignon.R;

import java.security.NoSuchAlgorithmException;

public class GesturesSetActivity extends Activity implements View.OnClickListener{
    private static String preferenceName = "preferenceTest";
    private LinearLayout cancelView;
    TextView tipView;
    TextView resetView;
    private TextView titleView;

    private FrameLayout gestureContainer;
    GestureGridView gestureView;
    private LockIndicator indicator;
    int mode;

    boolean firstDraw = true;
    String firstGesture = null;
    SharedPreferences prefs = null;
    /**
     * The number of wrong old gestures allowed before the stored digest is blanked and login is
     * forced.
     */
    int remainingAttempts = 5;
    boolean oldVerified = false;
    Handler handler = new GesturesSetHandler(this);

    // a gesture must connect at least four nodes
    static boolean isValidGesture(String pattern) {
        return !TextUtils.isEmpty(pattern) && pattern.length() >= 4;
    }

    final void updateIndicator(String pattern) {
        indicator.setPattern(pattern);
    }

    // first drawing is remembered, the second one must match it before the hash is stored
    static void handleNewGesture(GesturesSetActivity activity, String gesture) {
        // On the first drawing the pattern is kept, the indicator shows it and a zero flash clears
        // the pad at once.
        if (activity.firstDraw) {
            activity.firstGesture = gesture;
            activity.updateIndicator(gesture);
            activity.gestureView.flashResult(0L);
            activity.resetView.setClickable(true);
            activity.resetView.setText(activity.getString(R.string.reset_gesture_code));
        } else if (gesture.equals(activity.firstGesture)) {
            Toast.makeText(activity, "\u624b\u52bf\u5bc6\u7801\u8bbe\u7f6e\u6210\u529f", Toast.LENGTH_SHORT).show();
            activity.gestureView.flashResult(0L);
            try {
                String digest = GestureDigest.md5Text(gesture);
                activity.prefs.edit()
                        .putString(String.valueOf(activity.prefs.getString("uname", null)) + "_gesturesMd5", digest)
                        .commit();
            } catch (NoSuchAlgorithmException e) {
                Toast.makeText(activity, "\u624b\u52bf\u5bc6\u7801\u8bbe\u7f6e\u5931\u8d25", Toast.LENGTH_SHORT).show();
            }
            activity.finish();
        } else {
            // firstGesture is kept on a mismatch, so later drawings are compared with the same
            // first one until reset.
            activity.tipView.setText(Html.fromHtml("<font color='#c70c1e'>\u4e0e\u4e0a\u4e00\u6b21\u7ed8\u5236\u4e0d\u4e00\u81f4\uff0c\u8bf7\u91cd\u65b0\u7ed8\u5236</font>"));
            Animation shake = AnimationUtils.loadAnimation(activity, R.anim.shake);
            activity.tipView.startAnimation(shake);
            activity.gestureView.flashResult(1000L);
        }
        // This runs in every branch, so only the reset click returns to first-drawing mode.
        activity.firstDraw = false;
    }

    // checks the drawn gesture against the stored hash before resetting or closing it
    static void verifyOldGesture(GesturesSetActivity activity, String gesture) {
        activity.updateIndicator(gesture);
        String savedDigest = activity.prefs.getString(
                String.valueOf(activity.prefs.getString("uname", null)) + "_gesturesMd5", null);
        try {
            // The stored value must also come from md5Text, because md5Hex produces a different
            // format.
            if (savedDigest.equals(GestureDigest.md5Text(gesture))) {
                activity.gestureView.flashResult(0L);
                if (activity.mode == 3) {
                    Toast.makeText(activity, "\u624b\u52bf\u5173\u95ed\u6210\u529f", 1000).show();
                    // The digest is overwritten with an empty string rather than removed.
                    activity.prefs.edit()
                            .putString(String.valueOf(activity.prefs.getString("uname", null)) + "_gesturesMd5", "")
                            .commit();
                    activity.finish();
                } else if (activity.mode == 2) {
                    activity.oldVerified = true;
                    activity.tipView.setText(R.string.set_newgesture_pattern);
                }
            } else {
                // Starting from 5, wrong tries leave 4, 3 and 2 with the count shown, then 1 with
                // its own message. The fifth wrong try reaches 0.
                activity.remainingAttempts--;
                if (activity.remainingAttempts != 0) {
                    activity.gestureView.flashResult(1000L);
                    activity.tipView.setVisibility(View.VISIBLE);
                    if (activity.remainingAttempts == 1) {
                        activity.tipView.setText(Html.fromHtml("<font color='#c70c1e'>\u624b\u52bf\u5bc6\u7801\u9519\u8bef\uff0c\u8fd8\u6709\u6700\u540e\u4e00\u6b21\u673a\u4f1a</font>"));
                    } else {
                        activity.tipView.setText(Html.fromHtml("<font color='#c70c1e'>\u624b\u52bf\u5bc6\u7801\u9519\u8bef\uff0c\u8fd8\u6709"
                                + activity.remainingAttempts + "\u6b21\u673a\u4f1a</font>"));
                    }
                    Animation shake = AnimationUtils.loadAnimation(activity, R.anim.shake);
                    activity.tipView.startAnimation(shake);
                } else {
                    // At zero the digest is blanked, gestureFlag is set to 1 and the login screen
                    // replaces this one.
                    activity.prefs.edit()
                            .putString(String.valueOf(activity.prefs.getString("uname", null)) + "_gesturesMd5", "")
                            .commit();
                    Intent intent = new Intent(activity, LoginActivity.class);
                    activity.prefs.edit().putInt("gestureFlag", 1).commit();
                    activity.startActivity(intent);
                    activity.finish();
                }
            }
        } catch (NoSuchAlgorithmException e) {
            Toast.makeText(activity, "\u624b\u52bf\u7ed8\u5236\u5931\u8d25", Toast.LENGTH_SHORT).show();
        }
        // A GestureCheckTask thread is started after every check, whether it matched or not.
        new Thread(new GestureCheckTask(activity)).start();
    }

    @Override
    public void onClick(View view) 
    {
        switch (view.getId()) 
        {  
            case R.id.text_cancel:
                this.finish();
                break;
      
            case R.id.text_reset:
            	// The next drawing overwrites firstGesture.
            	firstDraw = true;
                updateIndicator("");
                tipView.setText(getString(R.string.set_gesture_pattern));
                break;

            default:  
              break;  
        }  
    }  
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gesture_edit);

        Intent intent = getIntent();
        prefs = this.getSharedPreferences(preferenceName, this.MODE_PRIVATE);

        // Any value other than 1 or 2 takes the last branch, the same one used for mode 3.
        mode = intent.getIntExtra("TYPE", 1);
        titleView = (TextView)this.findViewById(R.id.text_title);
        tipView = (TextView)this.findViewById(R.id.text_tip);
        
        cancelView = (LinearLayout)this.findViewById(R.id.text_cancel);
        resetView = (TextView)this.findViewById(R.id.text_reset);
        resetView.setClickable(false);

        indicator = (LockIndicator)findViewById(R.id.lock_indicator);
        gestureContainer = (FrameLayout)findViewById(R.id.gesture_container);
        
        if (mode == 1) {
        	titleView.setText(R.string.setup_gesture_code);
        	tipView.setText(R.string.set_gesture_pattern);
        	firstDraw = true;
        	firstGesture = null;
        }
        else if (mode == 2) {
        	titleView.setText(R.string.resetup_gesture_code);
        	tipView.setText(R.string.old_gesture);
        	remainingAttempts = 5;
        	firstGesture = null;
        	oldVerified = false;
        }
        else {
        	titleView.setText(R.string.close_gesture_code);
        	tipView.setText(R.string.old_gesture);
        	remainingAttempts = 5;
        }

        gestureView = new GestureGridView(this, "", new GesturesSetValidateListener(this));
        gestureView.attachTo(gestureContainer);

        updateIndicator("");

        cancelView.setOnClickListener(this);  
        resetView.setOnClickListener(this);
    }
}
