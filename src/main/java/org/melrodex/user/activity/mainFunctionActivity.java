/*
 * Main menu screen with four buttons, each opening another activity. onCreate records the display
 * size in ScreenSize, derives a text scale for the title, and reads the sign URL from the private
 * preferences. It then starts MainFunctionLoadRunnable on a new thread. access$1100 turns a server
 * result string into a message for the activity's MainFunctionHandler. showUpdateDialog offers an
 * update, with ManageToolLauncher as the confirm action.
 */
package org.melrodex.user.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dratetro.azt.asignon.R;

import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.pdfdroid.analysis.ContractXmlParser;
import org.melrodex.pdfdroid.pdflist.NewLoginActivity;
import org.melrodex.pdfdroid.pdflist.ScreenSize;
import org.melrodex.userService.activity.ServiceManageActivity;
import org.melrodex.userTool.activity.ManageToolActivity;

public class mainFunctionActivity extends Activity implements View.OnClickListener {

    /**
     * Name of the private preferences file read in onCreate.
     */
    private static String preferenceName = "preferenceTest"; // 配置文件的名称

    private Button loginButton;

    private Button userManageButton;

    private Button serviceButton;

    private Button toolButton;

    TextView titleView;

    SharedPreferences preferences = null;

    String sessionKey;

    /**
     * Title text scale: screen width divided by 320, never below 2; set in onCreate.
     */
    float scale;

    public ProgressDialog progressDialog;

    /**
     * Handler through which access$1100 delivers its result codes.
     */
    Handler handler = new MainFunctionHandler(this);

    // 根据服务器返回结果通知界面
    static void access$1100(mainFunctionActivity activity, String result) {
        Message message = activity.handler.obtainMessage();
        if ("1".equals(result)) {
            message.what = 9;
            activity.handler.sendMessage(message);
        } else if ("4".equals(result)) {
            message.what = 24;
            activity.handler.sendMessage(message);
        } else if ("TIMEOUT".equals(result)) {
            message.what = 5;
            activity.handler.sendMessage(message);
        } else if (result != null && !"1".equals(result) && !"4".equals(result) && !"TIMEOUT".equals(result)) {
            Message flagMessage = activity.handler.obtainMessage();
            String flag = ContractXmlParser.parseKeyValue(result).getResult();
            flagMessage.what = 15;
            Bundle bundle = new Bundle();
            bundle.putString("falg", flag);
            flagMessage.setData(bundle);
            activity.handler.sendMessage(flagMessage);
        }
    }

    /**
     * 显示更新对话框
     * 
     * @param context
     */
    public final void showUpdateDialog(final Context context) {
        // The builder is tied to this activity, while the texts come from the passed context.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setMessage(context.getString(R.string.updata_App));
        builder.setTitle(context.getString(R.string.tip));

        // 设置确定更新的动作
        builder.setPositiveButton(context.getString(R.string.ok), new ManageToolLauncher(this));

        // 设置暂不更新的动作
        builder.setNegativeButton(context.getString(R.string.cancel), new NoOpDialogListener(this));

        builder.create().show();
    }

    @Override
    public void onClick(View arg0) {
        // Clicks on views with any other ID fall through and do nothing.
        switch (arg0.getId()) {
            case R.id.userLoginButton:
                startActivity(new Intent(this, NewLoginActivity.class));
                break;
            case R.id.user_manageButton:
                startActivity(new Intent(this, UserManageActivity.class));
                break;
            case R.id.setServiceButton:
                startActivity(new Intent(this, ServiceManageActivity.class));
                break;
            case R.id.manageToolButton:
                startActivity(new Intent(this, ManageToolActivity.class));
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 获得手机的宽和高
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        ScreenSize.width = dm.widthPixels;
        ScreenSize.height = dm.heightPixels;
        // For example, a 720 px wide screen gives 2.25, while 480 px gives 1.5, which is raised to
        // 2.
        scale = (float) ScreenSize.width / 320;
        if (scale < 2) {
            scale = 2;
        }

        preferences = getSharedPreferences(preferenceName, MODE_PRIVATE);
        // sessionKey holds whatever AppUtils.getSignUrl returns for these preferences.
        sessionKey = AppUtils.getSignUrl(preferences);

        setContentView(R.layout.main_fun_init);
        titleView = (TextView) this.findViewById(R.id.title);
        // Title size is 8 times (scale plus one), truncated: scale 2 gives 24 and scale 2.25 gives
        // 26.
        titleView.setTextSize((int) (8 * (scale + 1)));
        loginButton = (Button) this.findViewById(R.id.userLoginButton);
        loginButton.setOnClickListener(this);
        userManageButton = (Button) this.findViewById(R.id.user_manageButton);
        userManageButton.setOnClickListener(this);
        serviceButton = (Button) this.findViewById(R.id.setServiceButton);
        serviceButton.setOnClickListener(this);
        toolButton = (Button) this.findViewById(R.id.manageToolButton);
        toolButton.setOnClickListener(this);
        // Loading runs on a separate thread after the views exist, and the runnable receives this
        // activity.
        new Thread(new MainFunctionLoadRunnable(this)).start();

    }
}
