/*
 * Tool screen with a close button and four actions: certificate test, server test, seal test and
 * online update. Each button maps to a string code handled by handleAction: "1" and "3" open a
 * password dialog whose CertPasswordListener does the work, "2" starts ServiceCheckRunnable on a
 * new thread, and "4" starts an APK download through DownLoadUtil. Worker results return as
 * messages to messageHandler, a ManageHandler created in the constructor, which shows hints on the
 * main thread. preferences, equipmentId, progressDialog and downloader are package-visible state
 * shared with those helpers.
 */
package org.melrodex.userTool.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dratetro.azt.asignon.R;

import org.melrodex.downLoad.App.DownLoadUtil;
import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.pdfdroid.pdflist.ScreenSize;
import org.melrodex.pdfdroid.url.ApiUrls;

public class ManageToolActivity extends Activity implements View.OnClickListener {
    /**
     * These codes also act as actionCode in CertPasswordListener, which compares against the
     * literals "1" and "3"; changing a value here needs the same change there.
     */
    private final String certTestCode = "1"; // 证书测试
    private final String serviceTestCode = "2"; // 服务器测试
    private final String sealTestCode = "3"; // 印章测试
    private final String autoUpdateCode = "4"; // 在线自动升级

    private Button closeButton;// 退出按钮
    private Button certTestButton;// 证书测试按钮
    private Button serviceTestButton;// 服务器测试按钮
    private Button sealTestButton;// 印章测试按钮
    /**
     * Public and assigned by CertPasswordListener; ManageHandler cancels it on every incoming
     * message.
     */
    public ProgressDialog progressDialog; // 进度条
    private Button autoUpdateButton;// 在线自动升级按钮
    /**
     * Read by AppUtils.getSignUrl in onCreate; handleAction, SealRunnable and ServiceCheckRunnable
     * pass it to the ApiUrls builders.
     */
    String equipmentId;
    /**
     * Static and package-visible; CertPasswordListener uses it to open the same preferences file.
     */
    static String preferenceName = "preferenceTest"; // preference名称
    TextView titleView;
    /**
     * Title scale factor set in onCreate: screen width divided by 320, never below 2.
     */
    float density = 0;

    SharedPreferences preferences = null;
    /*---------------------------在线自动升级---------------------*/
    DownLoadUtil downloader;
    /**
     * Target path for the update download: the app directory plus a fixed APK file name.
     */
    String apkPath;
    private ProgressBar progressBar;

    /**
     * The handler is created here, on the thread that constructs the activity, so it binds to that
     * thread's Looper, which for a launched Activity is the main thread.
     */
    public ManageToolActivity() {
        messageHandler = new ManageHandler(this);
    }

    Handler messageHandler;

    // 解析图像返回结果
    public static Bitmap decodeBitmap(byte[] b) {
        // Returns null for an empty array; a null array throws NullPointerException at b.length.
        // BitmapFactory also returns null for bytes it cannot decode.
        Bitmap bm = null;
        if (0 == b.length) {
            return bm;
        }
        bm = BitmapFactory.decodeByteArray(b, 0, b.length);
        return bm;
    }

    // 提示用户输入证书密码
    private void showPasswordDialog(String validType) {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                ManageToolActivity.this);
        builder.setTitle(getString(R.string.cert_password));
        // 设置一个EditText文本框
        final EditText editText = new EditText(this);
        builder.setView(editText);
        // The EditText is read by CertPasswordListener only when OK is pressed; validType becomes
        // its actionCode.
        builder.setPositiveButton(getString(R.string.ok),
                new CertPasswordListener(this, editText, validType));
        builder.setNegativeButton(getString(R.string.cancel),
                new CancelDialogListener(this));
        builder.create();
        builder.show();
    }

    // -----------------------------------------显示印章图像------------------
    public final void showImageDialog(Context context, Bitmap seal) {
        // The context argument supplies only the title string; the dialog and image view are built
        // on this activity.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(context.getString(R.string.tip));
        ImageView sealImage = new ImageView(this);
        sealImage.setImageBitmap(seal);
        builder.setView(sealImage);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Dispatches a button's code; an unknown code does nothing.
     */
    private void handleAction(String flag) {
        if (certTestCode.equals(flag)) {
            this.showPasswordDialog(flag);
            return;
        }
        if (serviceTestCode.equals(flag)) {
            // The server test needs no password; the check runs on its own thread and reports back
            // through messageHandler.
            new Thread(new ServiceCheckRunnable(this)).start();
            return;
        }

        if (sealTestCode.equals(flag)) {
            this.showPasswordDialog(flag);
            return;
        }

        if (autoUpdateCode.equals(flag)) {
            String autoUpdateUrl = ApiUrls.buildFlag73Url(equipmentId);
            // An empty update URL sends code 6, which ManageHandler shows as the no-URL hint.
            if (AppUtils.isEmpty(autoUpdateUrl)) {
                // 没有可用URL
                Message noUrlMessage = messageHandler.obtainMessage();
                noUrlMessage.what = 6;
                messageHandler.sendMessage(noUrlMessage);
                return;
            }
            // Created once and reused, because ManageHandler reads this downloader's progress-bar
            // map when code 1 messages arrive.
            if (downloader == null) {
                downloader = new DownLoadUtil();
            }
            String savePath = AppUtils.getAppDirectory();
            preferences = this.getSharedPreferences(preferenceName, 0);
            preferences.getString("APP_VERSION", null);
            apkPath = savePath + "AnyPDFSignAPP.apk";

            // DownLoadUtil receives messageHandler and the layout's horizontal progress bar, so
            // its progress messages are handled by ManageHandler's code 1 branch.
            downloader.startDownload(apkPath, autoUpdateUrl, messageHandler, this,
                    progressBar);
        }
    }

    @Override
    public void onClick(View view) {
        // Maps each button id to its code; ids without a case are ignored.
        switch (view.getId()) {
        case R.id.connButtonZ:
            finish();
            break;

        case R.id.cert_test_Button:
            handleAction(certTestCode);
            break;

        case R.id.service_test_Button:
            handleAction(serviceTestCode);
            break;

        case R.id.seal_test_Button:
            handleAction(sealTestCode);
            break;

        case R.id.Automatic_Updata_Button:
            this.handleAction(autoUpdateCode);
            break;
        }
    }

    // ---------------------------------主函数------------------------------
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Screen size in pixels is written to the static ScreenSize fields.
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        ScreenSize.width = metric.widthPixels; // 屏幕宽度（像素）
        ScreenSize.height = metric.heightPixels; // 屏幕高度（像素）
        // E.g. a 720-pixel-wide screen gives 720 / 320 = 2.25 and a title size of (int)(8 * 3.25)
        // = 26; widths under 640 are clamped to 2, giving 24.
        density = ScreenSize.width / 320.0F;
        if (density < 2) {
            density = 2;
        }

        // equipmentId is read only here, so a later change to the stored value takes effect only
        // when the screen is created again.
        preferences = this.getSharedPreferences(preferenceName, 0);
        equipmentId = AppUtils.getSignUrl(preferences);
        setContentView(R.layout.tool_manage);

        titleView = (TextView) findViewById(R.id.title);
        titleView.setTextSize((int) (8 * (density + 1)));

        closeButton = (Button) findViewById(R.id.connButtonZ);
        closeButton.setOnClickListener(this);

        // 证书测试
        certTestButton = (Button) findViewById(R.id.cert_test_Button);
        certTestButton.setOnClickListener(this);

        // 服务器测试
        serviceTestButton = (Button) findViewById(R.id.service_test_Button);
        serviceTestButton.setOnClickListener(this);

        // 印章测试
        sealTestButton = (Button) findViewById(R.id.seal_test_Button);
        sealTestButton.setOnClickListener(this);
        // 进度条
        progressBar = (ProgressBar) findViewById(R.id.progress_horizontal);
        // 在线自动升级
        autoUpdateButton = (Button) findViewById(R.id.Automatic_Updata_Button);
        autoUpdateButton.setOnClickListener(this);
    }
}
