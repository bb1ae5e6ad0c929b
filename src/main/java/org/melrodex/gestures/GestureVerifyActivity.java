/*
 * Screen that asks the user to draw the saved gesture. It reads the shared "preferenceTest"
 * preferences, shows the stored user name and avatar, and attaches a GestureGridView whose
 * completed patterns go to a GestureVerifyListener. The static instance field exposes the live
 * activity. A back press also finishes the start and login screens through their own static
 * instances.
 */
package org.melrodex.gestures;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dratetro.azt.asignon.LoginActivity;
import com.dratetro.azt.asignon.R;

import org.melrodex.avatar.PrefsCache;
import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.ui.viewer.views.RoundImageView;
import org.melrodex.user.activity.StartActivity;
import org.melrodex.user.activity.StartViewFlipperActivity;

public class GestureVerifyActivity extends Activity implements View.OnClickListener{

    private static String preferenceName = "preferenceTest";
	/**
	 * This is set in onCreate and cleared in onDestroy only if it still points here, so an older
	 * instance's teardown does not wipe a newer one.
	 */
	public static GestureVerifyActivity instance=null;
    private FrameLayout gestureContainer;
    GestureGridView gestureView;
    private TextView userIdView;
    private TextView forgetView;
    private TextView otherLoginView;
    TextView tipView;
    /**
     * Reset to 5 on every onResume.
     */
    int attempts = 5;
    SharedPreferences prefs = null;
    private RoundImageView logoView;

    // a gesture must connect at least four nodes
    static boolean isValidGesture(String pattern) {
        // The path has one digit per node, so "1235" passes and "123" fails.
        return !TextUtils.isEmpty(pattern) && pattern.length() >= 4;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_gesture_verify);

        prefs = this.getSharedPreferences(preferenceName, this.MODE_PRIVATE);

        logoView = (RoundImageView) findViewById(R.id.user_logo);
        logoView.setImageResource(R.drawable.azticon);

        userIdView = (TextView)findViewById(R.id.user_id);
        tipView = (TextView)findViewById(R.id.text_tip);

        gestureContainer = (FrameLayout)findViewById(R.id.gesture_container);

        forgetView = (TextView)findViewById(R.id.forget_gesture);
        otherLoginView = (TextView)findViewById(R.id.other_login);

        // An empty expected pattern is passed to the grid.
        gestureView = new GestureGridView(this, "", new GestureVerifyListener(this));
        gestureView.attachTo(gestureContainer);

        forgetView.setOnClickListener(this);
        otherLoginView.setOnClickListener(this);
    }
    
    @Override
    public void onClick(View view) 
    {
        switch (view.getId()) 
        {
            case R.id.other_login:
            	Intent intent = new Intent(this, LoginActivity.class);
            	// gestureFlag is set to 1 before the login screen opens.
            	prefs.edit().putInt("gestureFlag", 1).commit();
            	startActivity(intent);
                finish();
                break;
            default:
              break;
        }  
    }  
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event acts; repeats from a held key are ignored.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			if (StartViewFlipperActivity.instance != null) StartViewFlipperActivity.instance.finish();
			if (LoginActivity.instance != null) LoginActivity.instance.finish();
			if (StartActivity.instance != null) StartActivity.instance.finish();
		}
		return false;
	}

    @Override
    protected void onResume() {
        super.onResume();

        if (prefs != null) {
            String userName = prefs.getString("uname", "");
			userIdView.setText(userName);
        	attempts = 5;

			// If no user name is stored, the avatar keeps the default icon set in onCreate.
			if (!AppUtils.isEmpty(userName)) {
				Drawable usericon = PrefsCache.getInstance(this).loadImage(userName);
				if(usericon != null) {
					logoView.setImageDrawable(usericon);
				}else {
					logoView.setImageResource(R.drawable.azticon);
				}
			}
        }
    }  

    @Override
    protected void onDestroy() {
        if (instance == this) instance = null;
        super.onDestroy();
    }

}
