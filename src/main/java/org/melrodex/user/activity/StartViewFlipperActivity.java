/*
 * Intro screen that pages through three start images, advancing automatically every two seconds
 * while it is visible. onCreate checks the app's signing certificate and kills the process when
 * none matches. It also clears the third-party jump preferences, builds the image and dot lists
 * for FlipperPagerAdapter, and calls SignRequestBuilder.getSubDirectory for the names "0" to "8".
 * onStart creates a scheduler and onStop shuts it down, so images flip only between those calls.
 * When "isFirstIn" is false, onResume sends the user to LoginActivity, or to GestureVerifyActivity
 * if a gesture hash is saved for the stored user name.
 */
package org.melrodex.user.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.dratetro.azt.asignon.LoginActivity;
import com.dratetro.azt.asignon.R;

import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.melrodex.gestures.GestureVerifyActivity;
import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.pdfdroid.analysis.SignRequestBuilder;

public class StartViewFlipperActivity extends Activity {

    /**
     * UserFunctionActivity uses the same preference file name, so both screens read and write the
     * same keys.
     */
    private static String preferenceName = "preferenceTest";
    private static String defaultValue = "";

    int[] startImages;
    public static StartViewFlipperActivity instance = null;
    /**
     * Three entries, one per start image, each aligned by index with dotViews and pageIndex.
     */
    ArrayList<ImageView> imageViews;// 滑动的图片集合

    ArrayList<View> dotViews;// 图片标题正文的那些点

    ViewPager viewPager; // android-support-v4中的滑动组件

    private ScheduledExecutorService scheduler;
    private FlipperPagerAdapter pagerAdapter;

    int pageIndex;// 滑动中图片的索引

    Handler handler = new FlipperHandler(this);

    int jumpCount = 0;

    SharedPreferences prefs = null;
    boolean isFirstIn = false;

    String pendingPath = "";

    private String sessionKey;

    // 校验应用签名是否为指定签名之一
    private static boolean verifySignature(Context context) {
        // Starts false and becomes true only when some signature's hex hash matches one of the
        // three constants, ignoring case.
        boolean sigValid = false;
        try {
            Signature[] signatures = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES).signatures;
            if (null != signatures) {
                // An empty array returns false at once, and a null array also ends up returning
                // false.
                if (signatures.length == 0) {
                    return false;
                }
                for (Signature sig : signatures) {
                    // Integer.toHexString prints no leading zeros, so a hashCode of 255 gives
                    // "ff". A negative hashCode always gives eight hex digits.
                    String hashcode = Integer.toHexString(sig.toCharsString().hashCode());
                    if ("70574d76".equalsIgnoreCase(hashcode) || "49a53ba3".equalsIgnoreCase(hashcode) || "870b9ee8".equalsIgnoreCase(hashcode)) {
                        sigValid = true;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            sigValid = false;
        }
        return sigValid;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_view_flipper);
        instance = this;
        if(!verifySignature(this)){
            // killProcess ends the process, so on a mismatch the rest of onCreate does not run.
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        prefs = getSharedPreferences(preferenceName, MODE_PRIVATE);
        isFirstIn = prefs.getBoolean("isFirstIn", true);
        // Each edit is committed synchronously and separately, so both keys are reset before the
        // screen is built.
        prefs.edit().putBoolean("thirdpartyjump", false).commit();
        prefs.edit().putString("thirdpartyfilePath", "").commit();
        sessionKey = AppUtils.getSignUrl(prefs);
        startImages = new int[]{R.drawable.start1, R.drawable.start2, R.drawable.start3};
        imageViews = new ArrayList<ImageView>();
        ImageView imageView;
        for (int i = 0; i < startImages.length; i++) {
            imageView = new ImageView(this);
            imageView.setBackgroundResource(startImages[i]);
            imageViews.add(imageView);
        }

        dotViews = new ArrayList<View>();
        dotViews.add(findViewById(R.id.dot_0));
        dotViews.add(findViewById(R.id.dot_1));
        dotViews.add(findViewById(R.id.dot_2));

        // 为底部小点设置图片标题
        viewPager = (ViewPager) findViewById(R.id.vp);
        pagerAdapter = new FlipperPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new FlipperPageChangeListener(this));

        // 为“进入按钮”设置监听器
        Button enter = (Button) findViewById(R.id.startButton);
        enter.setOnClickListener(new GoToLoginListener(this));

        SignRequestBuilder reqBuilder = new SignRequestBuilder();
        String rootPath = reqBuilder.getRootPath();
        // i runs from 0 to 8, which gives nine calls with the names "0" through "8".
        for (int i = 0; i < 9; i++) {
            SignRequestBuilder.getSubDirectory(rootPath, String.valueOf(i));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //按下键盘上返回按钮
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A repeat count of 0 means a held back key finishes the screen only once. The method
            // returns false either way, so the event is not marked as handled.
            if (event.getRepeatCount() == 0) {
                finish();
            }
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on every resume, so a value written while this screen was in the background
        // is seen.
        isFirstIn = prefs.getBoolean("isFirstIn", true);
        if (isFirstIn == false) {//不是首次登录
            prefs.edit().putBoolean("isFirstIn", false).commit();
            String uname = prefs.getString("uname", null);
            // The key is built as uname + "_gesturesMd5", so user "u1" reads "u1_gesturesMd5". A
            // null uname gives "null_gesturesMd5".
            String gesturesMd5 = prefs.getString(uname + "_gesturesMd5", null);
            if (AppUtils.isEmpty(gesturesMd5)) {//如果为空，则进行证书登录
                Intent intent = new Intent(StartViewFlipperActivity.this, LoginActivity.class);// 登录页面
                // Both branches set gestureFlag to 1 before launching the next screen.
                prefs.edit().putInt("gestureFlag",1).commit();
                startActivity(intent);
            } else {
                Intent intent = new Intent(StartViewFlipperActivity.this, GestureVerifyActivity.class);// 手势验证页面
                prefs.edit().putInt("gestureFlag",1).commit();
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onStart() {
        // A new scheduler is created on each start. The first flip comes two seconds later, and
        // each later one two seconds after the previous flip finishes.
        super.onStart();
        // 每隔2秒钟切换一张图片
        scheduler = Executors.newSingleThreadScheduledExecutor();
        // 当Activity显示出来后，每两秒钟切换一次图片显示
        scheduler.scheduleWithFixedDelay(new AutoFlipTask(this), 2, 2, TimeUnit.SECONDS);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (scheduler != null) {
            // shutdown stops further flips but lets a running one finish. Setting the field to
            // null lets the next onStart create a fresh scheduler.
            scheduler.shutdown();
            scheduler = null;
        }
    }

    @Override
    protected void onDestroy() {
        if (instance == this) instance = null;
        super.onDestroy();
    }
}
