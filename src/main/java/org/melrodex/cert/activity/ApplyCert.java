/*
 * Activity for applying for a certificate. It keeps a list of organization codes and the selected
 * index in shared preferences, and shows dialogs to add, browse and pick codes. It starts an
 * ApplyCertTask on a new thread to fetch the certificate list. handleResult turns reply codes into
 * messages for ApplyCertHandler, and dialog choices go to listener classes built with this
 * activity. onCreate reads the login name, user id and conUrl from the launching Intent.
 */
package org.melrodex.cert.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dratetro.azt.asignon.R;

import org.melrodex.pdfdroid.pdflist.ScreenSize;

import java.util.ArrayList;
import java.util.UUID;

/**
 * @类名： ApplyCert.java
 * @描述：申请证书页面
 * 
 */
public class ApplyCert extends Activity {
    /**
     * 组织编码名称
     */
    TextView orgCodeView;
    /*--证书类型选项--*/
    private static String[] certTypes = { "证书类型", "机构证书", "个人证书" };
    /*======================================================业务代码=====================================================*/
    // 登录名与用户id
    String loginName;
    String userId;
    ArrayList items = null;
    String[] orgCodes;//组织编码列表
    /*-------------------获取资源的偏好设置-----------------*/
    static String prefsName = "preferenceTest";
    SharedPreferences prefs = null;
    /*============网络相关业务代码=========*/
    ProgressDialog progressDialog;
    /*-----------------------------------*/
    private String pendingValue = "";
    /*========================屏幕密度=====================*/
    float scale;
    String conUrl;

    /*根据返回结果发送对应的消息*/
    void handleResult(String result) {
        Message message = handler.obtainMessage();
        // Reply "1" posts message 9, "4" posts 24 and "TIMEOUT" posts 5; null or any other text
        // posts nothing.
        if ("1".equals(result)) {
            message.what = 9;
            handler.sendMessage(message);
        } else if ("4".equals(result)) {
            message.what = 24;
            handler.sendMessage(message);
        } else if ("TIMEOUT".equals(result)) {
            message.what = 5;
            handler.sendMessage(message);
        } else if (result != null && !"1".equals(result) && !"4".equals(result)) {
            "TIMEOUT".equals(result);
        }
    }

    /*获取设备标识并在类型为"6"时开始获取证书列表*/
    void requestCertList(String type, String param1, String param2) {
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService("phone");
        Display display = ((WindowManager) getSystemService("window")).getDefaultDisplay();
        display.getWidth();
        display.getHeight();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        // A screen diagonal of 6 inches or more gives a UUID; smaller screens use the raw device
        // ID. For example, 1080×1920 px at 480 dpi each way is 2.25 by 4 inches, a diagonal of
        // about 4.59, so getDeviceId is used.
        String deviceId;
        // 屏幕对角线不小于6英寸时，由设备号、SIM序列号和ANDROID_ID生成UUID
        if (Math.sqrt(Math.pow(metrics.widthPixels / metrics.xdpi, 2.0)
                + Math.pow(metrics.heightPixels / metrics.ydpi, 2.0)) >= 6.0) {
            // Concatenating with "" turns a null value into the text "null", so hashCode never
            // sees null.
            String imei = "" + telephonyManager.getDeviceId();
            String simSerial = "" + telephonyManager.getSimSerialNumber();
            // The android_id hash is an int widened to long and becomes the UUID's high 64 bits.
            long mostBits = ("" + Settings.Secure.getString(getContentResolver(), "android_id")).hashCode();
            // The IMEI hash is shifted into the upper 32 bits of the low half, and the SIM serial
            // hash is ORed into that half.
            long imeiBits = (long) imei.hashCode() << 32;
            long leastBits = simSerial.hashCode() | imeiBits;
            deviceId = new UUID(mostBits, leastBits).toString();
        } else {
            deviceId = telephonyManager.getDeviceId();
        }
        // Only type "6" shows the cancelable progress dialog and starts ApplyCertTask; any other
        // type computes the ID and stops.
        if ("6".equals(type)) {
            progressDialog = ProgressDialog.show(this, getString(R.string.gain_cert_list), getString(R.string.wait),
                    true);
            progressDialog.setCancelable(true);
            ApplyCertTask task = new ApplyCertTask(this, type, param1, param2, deviceId);
            new Thread(task).start();
        }
    }

    /*读取组织编码并显示当前选中项*/
    void loadOrgCoding() {
        prefs = getSharedPreferences(prefsName, 0);
        // OrgCoding holds the selected index as text; an absent or empty value becomes "0".
        String selected = prefs.getString("OrgCoding", null);
        if (selected == null || "".equals(selected)) {
            selected = "0";
        }
        // OrgCodVlues holds the codes joined by ';'; when it is absent, the two-code default is
        // also written back so later reads find it.
        String values = prefs.getString("OrgCodVlues", null);
        if (values == null || "".equals(values)) {
            values = "00000001;00000002";
            prefs.edit().putString("OrgCodVlues", "00000001;00000002").commit();
        }
        orgCodes = values.split(";");
        // For example, values "00000001;00000002" with index "1" shows 00000002. A non-numeric
        // index throws NumberFormatException, and an index past the list throws
        // ArrayIndexOutOfBoundsException. orgCodeView must already point at a view.
        String current = String.valueOf(orgCodes[Integer.valueOf(selected).intValue()]);
        orgCodeView.setText(current);
        // Writing the index back makes a defaulted "0" stored from now on.
        prefs.edit().putString("OrgCoding", String.valueOf(selected)).commit();
    }

    /*==============创建选择组织编码Dialog按键事件=======*/
    public final void showOrgCodingMenu() {
        // The array order fixes the index ApplyCertDialogListener receives: 0 to add a code, 1 to
        // browse codes.
        String[] menuItem = new String[2];
        for (int i = 0; i < menuItem.length; i++) {
            if (i == 0) {
                menuItem[i] = getString(R.string.add_org_coding);
            } else if (i == 1) {
                menuItem[i] = getString(R.string.browse_org_coding);
            }
        }

        AlertDialog.Builder menuDialog = new AlertDialog.Builder(this);
        menuDialog.setTitle(getString(R.string.org_coding_menu));
        DialogInterface.OnClickListener listener = new ApplyCertDialogListener(this);
        // Passing -1 leaves no item checked when the menu opens.
        menuDialog.setSingleChoiceItems(menuItem, -1, listener);
        menuDialog.create();
        menuDialog.show();
    }

    public final void showToast(String msg) {
        Context context = this;
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
        /* 设置Toast显示的位置 */
        toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
        toast.show();

    }

    /*显示组织编码列表*/
    public final void showOrgCodeList(String[] orgCodeList, int type) {
        AlertDialog.Builder orgCodeDialog = new AlertDialog.Builder(ApplyCert.this);
        orgCodeDialog.setTitle(getString(R.string.org_coding_list));

        DialogInterface.OnClickListener oncl = new OrgCodingSelectListener(this, orgCodeList);
        // type is the index checked when the list opens; -1 checks none.
        orgCodeDialog.setSingleChoiceItems(orgCodeList, type, oncl);
        orgCodeDialog.create();
        orgCodeDialog.show();
    }

    /*输入组织编码*/
    public final void showInputCodingDialog() {
        AlertDialog.Builder inputCoding = new AlertDialog.Builder(this);
        inputCoding.setTitle(getString(R.string.input_coding_menu));
        View v = LayoutInflater.from(this).inflate(R.layout.examine_idea, null);
        EditText editText = (EditText) v.findViewById(R.id.examineEditText);
        inputCoding.setView(v);
        inputCoding.setPositiveButton(getString(R.string.ok), new OrgNameInputListener(this, editText));
        inputCoding.setNegativeButton(getString(R.string.cancel), new ApplyCertEmptyDialogListener(this));
        inputCoding.create();
        inputCoding.show();
    }

    /*---处理业务消息的Handler---*/
    android.os.Handler handler = new ApplyCertHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        ScreenSize.width = displayMetrics.widthPixels;
        ScreenSize.height = displayMetrics.heightPixels;
        // Same rule as the password screen: width divided by 320 with a floor of 2.0, so 720 px
        // gives 2.25.
        scale = ScreenSize.width / 320.0f;
        if (scale < 2.0f) {
            scale = 2.0f;
        }
        Intent intent = getIntent();
        intent.getStringExtra("xmlDoc");
        loginName = intent.getStringExtra("loginname");
        userId = intent.getStringExtra("userId");
        // getStringExtra returns null when an extra is absent, so any of these three fields can be
        // null.
        conUrl = intent.getStringExtra("conUrl");
    }



    /*----点击证书申请编码事件----*/
    View.OnClickListener clickListener = new ApplyCertClickListener(this);

}
