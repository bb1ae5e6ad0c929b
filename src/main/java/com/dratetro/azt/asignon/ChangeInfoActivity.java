/*
 * Changes a bound email (type "1") or phone number (type "2") in two verified steps. A code is
 * first requested for the old value through get_code_btn_old; handleCodeResult stores the returned
 * code and account in verifyCode and originalValue and starts a CountdownTask, and next_btn
 * compares the typed code locally before revealing the new-value row. The new value is checked for
 * format, a second code is requested for it, and commit_btn starts a VerifyCodeTask only when the
 * typed code and the new value both match what the last reply stored. handleModifyResult saves a
 * successful change in PrefsCache and posts the outcome; an empty old value starts the screen
 * directly at the second step.
 */
package com.dratetro.azt.asignon;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.pdfdroid.analysis.ContractXmlParser;
import org.melrodex.pdfdroid.model.SponsorRecord;
import org.melrodex.ui.viewer.HintMessage;
import org.melrodex.avatar.FormValidator;
import org.melrodex.avatar.PrefsCache;

public class ChangeInfoActivity extends Activity implements View.OnClickListener {
    /**
     * Name of the SharedPreferences file that onCreate reads preferenceValue from.
     */
    private static String PREFERENCE_NAME = "preferenceTest";
    String userId, type, account, preferenceValue;
    /**
     * originalValue is the account value returned with the latest code and must equal the new
     * value at commit; oldInfo is the current value from the "info" extra.
     */
    public String originalValue, oldInfo;
    Button oldCodeButton, newCodeButton;
    private EditText oldInfoEdit, newInfoEdit, verifyEdit;
    private Button commitButton;
    public LinearLayout oldInfoLayout, newInfoLayout, verifyLayout, backButton;
    private TextView titleView, oldLabelView, newLabelView;
    private Button nextButton;
    /**
     * Last code returned by the server; cleared whenever a new code is requested, so a typed code
     * cannot match an earlier reply after a re-request.
     */
    private String verifyCode;
    public ProgressDialog progressDialog; // 请稍等框
    Handler handler=new ChangeInfoHandler(ChangeInfoActivity.this);
    /**
     * A second handler, separate from handler, which carries every message this class sends.
     */
    Handler resultHandler=new CountdownHandler(ChangeInfoActivity.this);

    // 处理修改结果，成功时保存新的邮箱或手机号
    static void handleModifyResult(ChangeInfoActivity activity, String result, String newInfo) {
        Message msg = activity.handler.obtainMessage();
        // "1" gives what 9, while "4" and "TIMEOUT" both give what 5.
        if ("1".equals(result)) {
            msg.what = 9;
            activity.handler.sendMessage(msg);
        } else if ("4".equals(result)) {
            msg.what = 5;
            activity.handler.sendMessage(msg);
        } else if ("TIMEOUT".equals(result)) {
            msg.what = 5;
            activity.handler.sendMessage(msg);
        } else if (result != null && !"1".equals(result) && !"4".equals(result) && !"TIMEOUT".equals(result)) {
            // A parsed result of "0" counts as success; any other result only shows a short toast
            // and posts nothing.
            if (ContractXmlParser.parseResult(result).equals("0")) {
                // The key is the account plus a suffix: account "u01" with type "2" stores the new
                // value under "u01phoneNum"; other types store nothing but still post what 200.
                if (activity.type.equals("1")) {
                    PrefsCache.getInstance(activity).putString(String.valueOf(activity.account) + "email", newInfo);
                } else if (activity.type.equals("2")) {
                    PrefsCache.getInstance(activity).putString(String.valueOf(activity.account) + "phoneNum", newInfo);
                }
                msg.what = 200;
                activity.handler.sendMessage(msg);
            } else {
                Toast.makeText(activity, "信息修改不成功，请重试", 0).show();
            }
        }
    }

    // 获取验证码
    private void requestCode(final String prompt, final String type) {
        // The parameter type here is the button type ("1" old, "2" new), not the field of the same
        // name; the task receives it together with the address or number in prompt.
        new Thread(new SendCodeTask(ChangeInfoActivity.this, type, prompt)).start();
    }

    /**
     * Restores a code button to its clickable "获取验证码" state; "1" is the old-value button, "2" the
     * new one, and any other value does nothing.
     */
    public final void resetCodeButton(String btnType) {
        if (btnType.equals("1")) {
            oldCodeButton.setBackgroundResource(R.drawable.get_verification_code_btn);
            oldCodeButton.setText("获取验证码");
            oldCodeButton.setClickable(true);
        } else if (btnType.equals("2")) {
            newCodeButton.setBackgroundResource(R.drawable.get_verification_code_btn);
            newCodeButton.setText("获取验证码");
            newCodeButton.setClickable(true);
        }
    }

    public final void handleCodeResult(String result, String btnType) {
        Message msg = handler.obtainMessage();
        // Failure codes are posted as what 24 carrying btnState, so the receiver knows which
        // button's request failed.
        if ("1".equals(result) || "4".equals(result) || "TIMEOUT".equals(result)) {
            msg.what = 24;
            Bundle args = new Bundle();
            args.putString("btnState", btnType);
            msg.setData(args);
            handler.sendMessage(msg);
        } else {
            if (result != null && !"1".equals(result) && !"4".equals(result) && !"TIMEOUT".equals(result)) {
                SponsorRecord record = null;
                // The reply is parsed by the activity's type (email or phone), not by btnType.
                if (type.equals("1"))
                    record = ContractXmlParser.parseVerificationCode(result, "1");
                else
                    if (type.equals("2"))
                        record = ContractXmlParser.parseVerificationCode(result, "2");
                // Status "1" stores the code and account and starts the countdown for that button;
                // status "0" posts what 15 with the server's reason and btnState; other statuses
                // post nothing.
                if (record.getStatus().equals("1")) {
                    verifyCode = record.getAuthCode();
                    originalValue = record.getAccount();
                    new Thread(new CountdownTask(ChangeInfoActivity.this, btnType)).start();
                } else if (record.getStatus().equals("0")) {
                    String reason = record.getMessage();
                    Message msg1 = handler.obtainMessage();
                    msg1.what = 15;
                    Bundle args = new Bundle();
                    args.putString("reason", reason);
                    args.putString("btnState", btnType);
                    msg1.setData(args);
                    handler.sendMessage(msg1);
                }
            }
        }
    }

    public void onClick(View v) {
        // All three fields are read and trimmed up front, even for clicks that use none of them.
        String newInfo = newInfoEdit.getText().toString().trim();
        String verifyInfo = verifyEdit.getText().toString().trim();
        String oldInfpo = oldInfoEdit.getText().toString().trim();
        switch (v.getId()) {
            case R.id.backButton:
                ChangeInfoActivity.this.finish();
                break;
            case R.id.next_btn:
                // The code is checked against verifyCode locally; while no reply has arrived
                // verifyCode is null and the check always fails.
                if (verifyCode == null || !verifyCode.equals(verifyInfo)) {
                    Toast.makeText(ChangeInfoActivity.this, "验证码输入有误！", 0).show();
                    return;
                }
                // On success the old row and next button give way to the new row, the commit
                // button and the new-value code button.
                oldInfoLayout.setVisibility(View.GONE);
                nextButton.setVisibility(View.GONE);
                newInfoLayout.setVisibility(View.VISIBLE);
                commitButton.setVisibility(View.VISIBLE);
                verifyLayout.setVisibility(View.VISIBLE);
                oldCodeButton.setVisibility(View.GONE);
                newCodeButton.setVisibility(View.VISIBLE);
                // Emptied so the code for the new value is typed into a blank field.
                verifyEdit.setText("");
                break;
            case R.id.commit_btn:
                if (newInfo.isEmpty()) {
                    Toast.makeText(ChangeInfoActivity.this, "信息不能为空", 0).show();
                    return;
                }
                if (verifyCode == null || !verifyCode.equals(verifyInfo)) {
                    HintMessage.presentation(ChangeInfoActivity.this, "验证码输入有误！");
                    return;
                }
                if (newInfo.equals(originalValue)) {
                    new Thread(new VerifyCodeTask(ChangeInfoActivity.this, type, newInfo)).start();
                } else {
                    HintMessage.presentation(ChangeInfoActivity.this, "获取验证码信息与验证码不匹配");
                }
                break;
            case R.id.get_code_btn_old:
                // Clearing first means a code typed during the wait cannot match an earlier reply.
                verifyCode = null;
                oldCodeButton.setBackgroundResource(R.drawable.get_verification_code_btn);
                oldCodeButton.setText("请稍候");
                oldCodeButton.setClickable(false);
                // Uses the old value from the intent, not the text of the old-info field.
                requestCode(oldInfo, "1");
                break;
            case R.id.get_code_btn_new:
                verifyCode = null;
                // The new value must be non-empty and pass the email or mobile check for the
                // current type before a code is requested, and the button is made unclickable
                // while waiting.
                if (newInfo.isEmpty()) {
                    HintMessage.presentation(ChangeInfoActivity.this, "修改信息不能为空！");
                    return;
                }
                if (type.equals("1")) {
                    if (FormValidator.isEmail(newInfo)) {
                        newCodeButton.setBackgroundResource(R.drawable.get_verification_code_btn);
                        newCodeButton.setText("请稍候");
                        newCodeButton.setClickable(false);
                        requestCode(newInfo, "2");
                    } else {
                        HintMessage.presentation(ChangeInfoActivity.this, "邮箱格式不正确！");
                    }
                } else if (type.equals("2")) {
                    if (FormValidator.isMobileNumber(newInfo)) {
                        newCodeButton.setBackgroundResource(R.drawable.get_verification_code_btn);
                        newCodeButton.setText("请稍候");
                        newCodeButton.setClickable(false);
                        requestCode(newInfo, "2");
                    } else {
                        HintMessage.presentation(ChangeInfoActivity.this, "手机号格式不正确！");
                    }
                }
                break;
            default:
                break;
        }
    }

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_info);
        Intent intent = ChangeInfoActivity.this.getIntent();
        // preferenceValue comes from AppUtils.getSignUrl applied to this preference file.
        SharedPreferences prefs = getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        preferenceValue = AppUtils.getSignUrl(prefs);
        userId = intent.getStringExtra("userId");
        type = intent.getStringExtra("type");
        account = intent.getStringExtra("account");
        oldInfo = intent.getStringExtra("info");
        oldCodeButton = (Button) findViewById(R.id.get_code_btn_old);
        oldCodeButton.setOnClickListener(this);
        newCodeButton = (Button) findViewById(R.id.get_code_btn_new);
        newCodeButton.setOnClickListener(this);
        commitButton = (Button) findViewById(R.id.commit_btn);
        commitButton.setOnClickListener(this);
        backButton = (LinearLayout) findViewById(R.id.backButton);
        backButton.setOnClickListener(this);
        newInfoEdit = (EditText) findViewById(R.id.edit_hint);
        verifyEdit = (EditText) findViewById(R.id.verifi_edit);
        titleView = (TextView) findViewById(R.id.title);
        newLabelView = (TextView) findViewById(R.id.edit_text);
        oldLabelView = (TextView) findViewById(R.id.old_info);
        if (type.equals("1")) {
            titleView.setText("邮箱绑定修改");
            newInfoEdit.setHint("请填写新绑定邮箱");
            newLabelView.setText("新邮箱");
            oldLabelView.setText("原始邮箱");
        } else if (type.equals("2")) {
            titleView.setText("手机绑定修改");
            newInfoEdit.setHint("请填写新绑定手机号");
            newLabelView.setText("新手机号");
            oldLabelView.setText("原手机");
        }
        nextButton = (Button) findViewById(R.id.next_btn);
        nextButton.setOnClickListener(this);
        oldInfoLayout = (LinearLayout) findViewById(R.id.line_old_info);
        newInfoLayout = (LinearLayout) findViewById(R.id.line_new_info);
        // The new-value row starts hidden; the first step shows only the old value and its code
        // button.
        newInfoLayout.setVisibility(View.GONE);
        verifyLayout = (LinearLayout) findViewById(R.id.line_verifi);
        oldInfoEdit = (EditText) findViewById(R.id.old_info_edit);
        oldInfoEdit.setText(oldInfo);
        // With no old value there is nothing to verify, so the screen opens directly at the second
        // step.
        if (oldInfo.equals("")) {
            oldInfoLayout.setVisibility(View.GONE);
            nextButton.setVisibility(View.GONE);
            newInfoLayout.setVisibility(View.VISIBLE);
            commitButton.setVisibility(View.VISIBLE);
            oldCodeButton.setVisibility(View.GONE);
            newCodeButton.setVisibility(View.VISIBLE);
            verifyLayout.setVisibility(View.VISIBLE);
        }
    }
}
