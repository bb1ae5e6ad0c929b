/*
 * Presents the certificate management menu and routes each tap: most entries open another screen
 * with the login name, user id and server address copied from this activity's own intent, while
 * cancel first asks for the certificate password in a dialog. processCertOperation loads the
 * Base64 PFX stored in shared preferences for the saved user and opens it with the given password.
 * If the app is activated, it then starts an update thread or shows a cancel confirmation.
 * Background runnables are given the activity, and handleResult turns a reply string into a
 * Message for handler. Login name, user id and member state are static, so they hold the values
 * from the most recently created instance.
 */
package org.melrodex.cert.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrivia.view.MessageDialog;
import com.dratetro.azt.asignon.R;

import java.security.cert.Certificate;

import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.pdfdroid.analysis.CertificateUtil;
import org.melrodex.pdfdroid.analysis.ContractXmlParser;
import org.melrodex.pdfdroid.model.LinkInfo;
import org.melrodex.ui.viewer.HintMessage;
import org.melrodex.user.activity.MyCertManager;

public class PFXCertMainManageActivity extends Activity implements View.OnClickListener{

    // 申请证书
    private LinearLayout applyLayout;
    // TF卡口令修改
    private LinearLayout alertLayout;

    // 更新证书、口令
    private LinearLayout updateLayout;

    // 申请证书、口令更新
    private LinearLayout applyUpdateLayout;
    
    // 用户证书管理
    private LinearLayout userManagerLayout;

    // 注销证书
    private LinearLayout cancelLayout;

	// 返回按钮
	private LinearLayout backLayout;

    private Button helpButton;
    /**
     * Static: each onCreate overwrites it, and processCertOperation reads it through the class
     * name.
     */
    static String userId = null;
    static String loginName;
    String conUrl;
    private static String memberState;
    /**
     * Same preference file and key scheme as PFXCertFunctionActivity, so a certificate saved by
     * either screen is visible to both.
     */
    static String prefsName = "preferenceTest";
    SharedPreferences prefs = null;

	TextView titleView;

    /**
     * These status strings are sent to PFXCertFunctionActivity, which maps the same values to its
     * pages.
     */
    private final String statusApply = "1";      //申请
    private final String statusUpdate = "3";    //更新
    private final String statusImport = "4";    //导入
    private final String statusExport = "5";    //导出
    private final String statusAlertPwd = "6";    //修改口令
    private final String statusCancel = "7";    //注销

    public ProgressDialog progressDialog;
    
    private MessageDialog helpDialog = null;

    // 处理请求结果
    Handler handler = new PFXCertMainManageHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        loginName = intent.getStringExtra("loginname");
        userId = intent.getStringExtra("userId");
        conUrl = intent.getStringExtra("conUrl");
        // The extra key is spelled "menberState" and is forwarded under the same key to the apply
        // screen.
        memberState = intent.getStringExtra("menberState");
        setContentView(R.layout.pfx_cert_manage); 

        titleView = (TextView)findViewById(R.id.title);
        

        applyLayout = (LinearLayout) findViewById(R.id.certapply);
        applyLayout.setOnClickListener(this);
    
        alertLayout = (LinearLayout) findViewById(R.id.certAlertPwd);
		 alertLayout.setOnClickListener(this);
        findViewById(R.id.certimport).setOnClickListener(this);
        findViewById(R.id.certexport).setOnClickListener(this);
       
        updateLayout = (LinearLayout) findViewById(R.id.certupdate);
        updateLayout.setOnClickListener(this);
        
        applyUpdateLayout = (LinearLayout) findViewById(R.id.apply_cert_update);
        applyUpdateLayout.setOnClickListener(this);
        
        userManagerLayout = (LinearLayout) findViewById(R.id.user_cert_manager);
        userManagerLayout.setOnClickListener(this);

        cancelLayout = (LinearLayout) findViewById(R.id.certcancel);
        cancelLayout.setOnClickListener(this);
        
        helpButton = (Button)findViewById(R.id.pfx_help_btn);
        helpButton.setOnClickListener(this);

        backLayout = (LinearLayout)findViewById(R.id.backButton);
		 backLayout.setOnClickListener(this);
        
    }

    /**
     * Every child screen receives these three values, so onCreate must read them from the intent
     * before any tap is handled.
     */
    private void addLoginExtras(Intent intent) {
        intent.putExtra("loginname", loginName);
        intent.putExtra("userId", userId);
        intent.putExtra("conUrl",conUrl);
    }
    
    /**
     * 启动证书更新界面
     * @param updataState 为1时，申请证书；为2时，更新
     */
    private void startUpdateActivity(String updataState) {
    	// updataState "1" comes from the combined apply/update entry and "2" from the update
    	// entry.
    	Intent intent = new Intent(this, PFXCertUpdateActivity.class);
    	intent.putExtra("updataState", updataState);
    	addLoginExtras(intent);
    	startActivity(intent);
    	
    }

    // 将请求结果转成消息发给handler
    static void handleResult(PFXCertMainManageActivity activity, String result, int type) {
        // Same mapping as PFXCertFunctionActivity for "1", "4" and "TIMEOUT". Here, type 3 sends
        // what 17 with the parsed key-value result, type 2 sends 16 with the link result flag and
        // certificate, and type 1 sends 15 with the error flag and certificate. A null reply, or
        // any other type, sends nothing.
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
            if (type == 3) {
                Message resultMessage = activity.handler.obtainMessage();
                String flag = ContractXmlParser.parseKeyValue(result).getResult();
                resultMessage.what = 17;
                Bundle bundle = new Bundle();
                bundle.putString("falg", flag);
                resultMessage.setData(bundle);
                activity.handler.sendMessage(resultMessage);
            } else if (type == 2) {
                Message resultMessage = activity.handler.obtainMessage();
                LinkInfo certResult = ContractXmlParser.parseLinkInfo(result);
                // Type 2 stores getResult and type 1 stores getError under the same "falg" key.
                String flag = certResult.getResult();
                String pfxCertBase64 = certResult.getCertificate();
                resultMessage.what = 16;
                Bundle bundle = new Bundle();
                bundle.putString("falg", flag);
                bundle.putString("pfxCertBase64", pfxCertBase64);
                resultMessage.setData(bundle);
                activity.handler.sendMessage(resultMessage);
            } else if (type == 1) {
                Message resultMessage = activity.handler.obtainMessage();
                LinkInfo certResult = ContractXmlParser.parseLinkInfo(result);
                String flag = certResult.getError();
                String pfxCertBase64 = certResult.getCertificate();
                resultMessage.what = 15;
                Bundle bundle = new Bundle();
                bundle.putString("falg", flag);
                bundle.putString("pfxCertBase64", pfxCertBase64);
                resultMessage.setData(bundle);
                activity.handler.sendMessage(resultMessage);
            }
        }
    }

    // 用口令解析已保存的证书，再执行更新或注销
    static void processCertOperation(PFXCertMainManageActivity activity, String password, String status) {
        try {
            // The key is the saved user name plus "_pfxDataBase64"; with no saved name the key is
            // "null_pfxDataBase64".
            activity.prefs = activity.getSharedPreferences(PFXCertMainManageActivity.prefsName, 0);
            String pfxData = activity.prefs.getString(
                    String.valueOf(activity.prefs.getString("uname", null)) + "_pfxDataBase64", null);
            if (AppUtils.isEmpty(pfxData)) {
                HintMessage.presentation(activity, activity.getString(R.string.no_cert));
            } else {
                // The password is written to "certPassword" before it is tried against the
                // certificate.
                activity.prefs.edit().putString("certPassword", password).commit();
                byte[] pfxBytes = ContractXmlParser.decodeBase64(pfxData);
                // A null or zero-length decode result ends here with no message.
                if (pfxBytes != null && pfxBytes.length > 0) {
                    Certificate certificate = CertificateUtil.loadCertificate(pfxBytes, password);
                    // A null certificate is reported with the input_cert_passwor_error hint.
                    if (certificate != null) {
                        certificate.getEncoded();
                        byte[] encoded = certificate.getEncoded();
                        // Without activation neither action runs; a refresh message goes to
                        // handler instead.
                        if (AppUtils.isActivated(activity)) {
                            if ("3".equals(status)) {
                                activity.progressDialog = ProgressDialog.show(activity,
                                        activity.getString(R.string.update_cert),
                                        activity.getString(R.string.wait), true, false);
                                activity.progressDialog.setCancelable(true);
                                // The update starts at once on a new thread, using the
                                // certificate's encoded bytes, the login name, the user id and the
                                // password.
                                new Thread(new UpdateCertRunnable(activity, encoded,
                                        PFXCertMainManageActivity.loginName, PFXCertMainManageActivity.userId,
                                        password)).start();
                            } else if ("7".equals(status)) {
                                // Cancel asks for confirmation first; only OK hands the encoded
                                // certificate and password to CancelCertDialogClickListener.
                                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                builder.setMessage(activity.getString(R.string.cert_cancel_tip));
                                builder.setTitle(activity.getString(R.string.tip));
                                builder.setPositiveButton(activity.getString(R.string.ok),
                                        new CancelCertDialogClickListener(activity, PFXCertMainManageActivity.loginName,
                                                PFXCertMainManageActivity.userId, encoded, password));
                                builder.setNegativeButton(activity.getString(R.string.cancel),
                                        new NeutralDialogClickListener(activity));
                                builder.create().show();
                            }
                        } else {
                            AppUtils.sendRefreshMessage(activity.handler);
                        }
                    } else {
                        HintMessage.presentation(activity, activity.getString(R.string.input_cert_passwor_error));
                    }
                }
            }
        } catch (Exception e) {
            // Any exception while decoding or loading the certificate shows one generic analysis
            // hint.
            HintMessage.presentation(activity, activity.getString(R.string.analysis_cert_Exception));
        }
    }

    static void startCertRequest(PFXCertMainManageActivity activity, String account, String accountId,
            String certPassword) {
        // Apply and cancel requests each run on their own new thread and receive the activity.
        new Thread(new ApplyCertRunnable(activity, account, accountId, certPassword)).start();
    }

    static void startCertCancel(PFXCertMainManageActivity activity, String account, String accountId,
            byte[] certData, String certPassword) {
        new Thread(new CancelCertRunnable(activity, certData, account, accountId, certPassword)).start();
    }
 
	@Override
	public void onClick(View v) {
		// Apply forwards the member state on top of the login extras; import and export share one
		// branch and take their status from the view id.
		switch (v.getId()) {
		
		case R.id.certapply:
			String applyStr = getString(R.string.password_tip1);
			Intent intent1 = new Intent(this, PFXCertApplyActivity.class);
			intent1.putExtra("menberState",memberState);
			addLoginExtras(intent1);
			startActivity(intent1); 
			break;
		
		case R.id.certAlertPwd:
		  Intent intent2 = new Intent(this, PFXCertFunctionActivity.class);
		  intent2.putExtra("status", statusAlertPwd);
		  addLoginExtras(intent2);
		  startActivity(intent2);
		  break;

		case R.id.certimport:
		case R.id.certexport:
		  Intent intent4 = new Intent(this, PFXCertFunctionActivity.class);
		  intent4.putExtra("status", v.getId() == R.id.certimport ? statusImport : statusExport);
		  addLoginExtras(intent4);
		  startActivity(intent4);
		  break;
		  
		case R.id.backButton:
			finish();
			break;
			
		case R.id.certupdate:
			applyStr = getString(R.string.password_tip);
			startUpdateActivity("2");
			break;
			
		case R.id.apply_cert_update:
			applyStr = getString(R.string.password_tip);
			startUpdateActivity("1");
			break;
			
		case R.id.user_cert_manager:
			Intent intent3 = new Intent(this, MyCertManager.class);
			addLoginExtras(intent3);
			startActivity(intent3);
			break;
		case R.id.certcancel:
			//注销证书
			String cancelStr =  getString(R.string.password_tip);
	        // A password field is built in code for the dialog; OK passes it, together with
	        // statusCancel, to ApplyCertDialogClickListener.
	        final EditText editText = new EditText(this);
	        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			AlertDialog.Builder builder = new AlertDialog.Builder(this)
    			.setTitle(cancelStr)
    			.setView(editText)
                .setPositiveButton(
                		getString(R.string.ok),
                		new ApplyCertDialogClickListener(this, editText, statusCancel))
                .setNegativeButton(
                		getString(R.string.cancel),
                		new CancelDialogClickListener(this));
    		builder.create().show();    
			break;
		case R.id.pfx_help_btn:
			// The help dialog is created on the first tap and shown again on later taps without
			// being rebuilt.
			if(helpDialog == null) {
				helpDialog = new MessageDialog(this, getString(R.string.cert_help_title), 
						getString(R.string.cert_help_text), 3);
				helpDialog.show();
			} else {
				helpDialog.show();
			}
			break;
		default:
			break;
		}
	}

}
