/*
 * Turns result codes posted to a LoginActivity into UI. The message's what picks a branch, and
 * most branches show a string resource through HintMessage. Others read a Bundle and call back
 * into the activity (startLogin, startOperation, handleLoginResult) or open its dialogs. Server
 * codes arrive as strings under the key "falg" and are compared with the constant on the left, so
 * a missing key is null, matches no branch and shows nothing. A few branches also write to the
 * activity's shared preferences: they clear the saved certificate path or cache downloaded PFX
 * data per user name.
 */
package org.melrodex.pdfdroid.pdflist;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dratetro.azt.asignon.R;

import org.melrodex.ui.viewer.HintMessage;

/**
 * 登录响应处理器
 */
final class LoginHandler extends Handler
{
    /**
     * Activity whose strings, fields, preferences and dialog helpers every branch uses.
     */
    final LoginActivity activity;

    LoginHandler(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg)
    {
        // Runs before the switch for every code, including ones with no case, so any reply closes
        // a dialog the sender opened before starting work.
        if (activity.progressDialog != null) {
            activity.progressDialog.cancel();
        }
        // One Bundle variable is shared by all cases that read message data, since switch cases
        // share a scope.
        Bundle b;
        // A code with no case here does nothing beyond the dialog cancel above.
        switch (msg.what) {
            case 5:
                String responseXmlFailContent = activity.getString(R.string.content);
                HintMessage.presentation(activity, responseXmlFailContent);
                break;
            case 6:// 无登陆地址
                String submitUrl = activity.getString(R.string.no_url);
                HintMessage.presentation(activity, submitUrl);
                break;
            case 7:// 访问接口地址有误
                String urlContent = activity.getString(R.string.url_error);
                HintMessage.presentation(activity, urlContent);
                break;
            case 9:
                String parameter = activity.getString(R.string.pdf_data);
                HintMessage.presentation(activity, parameter);
                break;
            case 10:// 无SD卡
                String not_sdcard = activity.getString(R.string.no_sdcard);
                HintMessage.presentation(activity, not_sdcard);
                break;
            // Restarts login with the credentials and certificate bytes from the message. A
            // missing key reaches startLogin as null, and the last two arguments are always null
            // and "".
            case 11:
                b = msg.getData();
                String uname = b.getString("uname");
                String upassword = b.getString("upassword");
                byte[] certDate = b.getByteArray("certDate");
                activity.startLogin(uname, upassword, certDate, null, "");
                break;
            case 12:// 取数据为空
                String isNull = activity.getString(R.string.no_content_intent);
                HintMessage.presentation(activity, isNull);
                break;
            // Forwards registration fields in the order startOperation expects. CertType is read
            // before the bytes but passed last, and the bytes use the same "certDate" key as code
            // 11.
            case 13:
                b = msg.getData();
                String status = b.getString("status");
                String unameRegister = b.getString("unameregister");
                String upasswordRegister = b.getString("upasswordregister");
                String idcardRegister = b.getString("idcardregister");
                String phoneRegister = b.getString("phoneregister");
                String equipment = b.getString("equipment");
                String CertType = b.getString("CertType");
                byte[] certDateRegister = b.getByteArray("certDate");
                activity.startOperation(status, unameRegister, upasswordRegister, idcardRegister, phoneRegister, equipment,
                        certDateRegister, CertType);
                break;
            // Same confirm-dialog call, with the same "2" argument, as the no-certificate results
            // under codes 16 and 19.
            case 14:
                String no_cert_register_hint = activity.getString(R.string.no_cert_register);
                activity.showConfirmDialog(no_cert_register_hint, "2");
                break;
            // Device-result flags. "0" and "7" open a confirm dialog and the other listed flags
            // show a hint; any unlisted value, such as "1" or "4", shows nothing.
            case 15:
                b = msg.getData();
                String equipment_falg = b.getString("falg");
                if ("-1".equals(equipment_falg)) {
                    String user_inexistence = activity.getString(R.string.user_inexistence);
                    HintMessage.presentation(activity, user_inexistence);
                } else if ("0".equals(equipment_falg)) {
                    String equipment_succeed = activity.getString(R.string.equipment_succeed);
                    activity.showConfirmDialog(equipment_succeed, "2");
                } else if ("2".equals(equipment_falg)) {
                    String input_user_password_error = activity.getString(R.string.input_user_password_error);
                    HintMessage.presentation(activity, input_user_password_error);
                } else if ("3".equals(equipment_falg)) {
                    String operation_error = activity.getString(R.string.operation_error);
                    HintMessage.presentation(activity, operation_error);
                } else if ("5".equals(equipment_falg)) {
                    String equipment_or_user = activity.getString(R.string.equipment_or_user);
                    HintMessage.presentation(activity, equipment_or_user);
                } else if ("7".equals(equipment_falg)) {
                    String equipment_is_cert = activity.getString(R.string.equipment_is_cert);
                    activity.showConfirmDialog(equipment_is_cert, "2");
                } else if ("6".equals(equipment_falg)) {
                    String equipment_is_login = activity.getString(R.string.equipment_is_login);
                    HintMessage.presentation(activity, equipment_is_login);
                } else if ("11".equals(equipment_falg)) {
                    String equipment_is_succeed = activity.getString(R.string.equipment_is_succeed);
                    HintMessage.presentation(activity, equipment_is_succeed);
                } else if ("error".equals(equipment_falg)) {
                    String note = activity.getString(R.string.pdf_data_incomplete);
                    HintMessage.presentation(activity, note);
                }
                break;
            // Certificate registration result, decided by "falg" and "status" together. The first
            // two branches need falg "0" with status "2" or "3". Falg "0" with any other status,
            // for example "4", matches nothing later and shows nothing.
            case 16:// 证书注册
                b = msg.getData();
                String cert_register_flag = b.getString("falg");
                String status_flag = b.getString("status");
                if ("2".equals(status_flag) && "0".equals(cert_register_flag)) {
                    String cert_register_succeed = activity.getString(R.string.cert_register_succeed);
                    HintMessage.presentation(activity, cert_register_succeed);

                } else if ("3".equals(status_flag) && "0".equals(cert_register_flag)) {
                    String cert_update_succeed = activity.getString(R.string.cert_update_succeed);
                    HintMessage.presentation(activity, cert_update_succeed);
                } else if ("1".equals(cert_register_flag)) {
                    String no_user = activity.getString(R.string.no_usert);
                    HintMessage.presentation(activity, no_user);
                } else if ("-1".equals(cert_register_flag)) {
                    String no_user = activity.getString(R.string.no_usert);
                    HintMessage.presentation(activity, no_user);
                } else if ("2".equals(cert_register_flag)) {
                    String password_Error = activity.getString(R.string.password_Error);
                    HintMessage.presentation(activity, password_Error);
                } else if ("3".equals(cert_register_flag)) {
                    if ("2".equals(status_flag)) {
                        String cert_register_failure = activity.getString(R.string.cert_register_failure);
                        HintMessage.presentation(activity, cert_register_failure);
                    } else if ("3".equals(status_flag)) {
                        String cert_update_failure = activity.getString(R.string.cert_update_failure);
                        HintMessage.presentation(activity, cert_update_failure);
                        // Preferences are fetched again by name before writing. Passing null to
                        // putString removes "certPath", and commit writes it synchronously.
                        activity.prefs = activity.getSharedPreferences(LoginActivity.PREFERENCE_NAME, Context.MODE_PRIVATE);
                        activity.prefs.edit().putString("certPath", null).commit();
                    } else if ("4".equals(status_flag)) {
                        String equipment_lock_failure = activity.getString(R.string.equipment_lock_failure);
                        HintMessage.presentation(activity, equipment_lock_failure);
                    } else if ("5".equals(status_flag)) {
                        String cert_binding_failure = activity.getString(R.string.cert_binding_failure);
                        HintMessage.presentation(activity, cert_binding_failure);
                    }
                } else if ("5".equals(cert_register_flag)) {
                    String no_user_content_equipment = activity.getString(R.string.no_user_content_equipment);
                    HintMessage.presentation(activity, no_user_content_equipment);
                } else if ("6".equals(cert_register_flag)) {
                    String already_cert_register = activity.getString(R.string.already_cert_register);
                    activity.showConfirmDialog(already_cert_register, "3");
                } else if ("7".equals(cert_register_flag)) {
                    String no_cert_register = activity.getString(R.string.no_cert_register);
                    activity.showConfirmDialog(no_cert_register, "2");
                } else if ("8".equals(cert_register_flag)) {
                    String input_cert_passwor_error = activity.getString(R.string.input_cert_passwor_error);
                    HintMessage.presentation(activity, input_cert_passwor_error);
                } else if ("9".equals(cert_register_flag)) {
                    String cert_past = activity.getString(R.string.cert_past);
                    HintMessage.presentation(activity, cert_past);
                } else if ("10".equals(cert_register_flag)) {
                    String cert_inconformity = activity.getString(R.string.cert_inconformity);
                    HintMessage.presentation(activity, cert_inconformity);
                } else if ("12".equals(cert_register_flag)) {
                    String cert_already_use = activity.getString(R.string.cert_already_use);
                    HintMessage.presentation(activity, cert_already_use);
                } else if ("13".equals(cert_register_flag)) {
                    // Falg "13" reports only for status "2" or "3", and "15" below only for "2",
                    // "3" or "4"; other statuses show nothing.
                    if ("2".equals(status_flag) || "3".equals(status_flag)) {
                        String equipment_lock = activity.getString(R.string.equipment_lock);
                        HintMessage.presentation(activity, equipment_lock);
                    }
                } else if ("14".equals(cert_register_flag)) {
                    String no_equipment_lock = activity.getString(R.string.no_equipment_lock);
                    HintMessage.presentation(activity, no_equipment_lock);
                } else if ("15".equals(cert_register_flag)) {
                    if ("2".equals(status_flag) || "3".equals(status_flag) || "4".equals(status_flag)) {
                        String equipment_already_cancel = activity.getString(R.string.equipment_already_cancel);
                        HintMessage.presentation(activity, equipment_already_cancel);
                    }
                } else if ("error".equals(cert_register_flag)) {
                    String note = activity.getString(R.string.pdf_data_incomplete);
                    HintMessage.presentation(activity, note);
                }
                break;
            case 17:// 找回用户名不存在
                // The same text goes both to HintMessage and to a message dialog.
                String userName = activity.getString(R.string.no_retuser);
                HintMessage.presentation(activity, userName);
                activity.showMessageDialog(userName);
                break;
            case 18:
                // Reports a failed login: empty user, id and certificate password, false, the
                // current connUrl and no certificate bytes.
                activity.handleLoginResult("", "", false, activity.connUrl, "", null);
                break;
            case 19:
                b = msg.getData();
                String sign_flag = b.getString("falg");
                // On "0" the activity records the signed-in user from loginName plus userId and
                // certPassword from the message, then calls setLoggedIn before branching on
                // systemInnerOrOuter.
                if ("0".equals(sign_flag)) {
                    activity.signUser = activity.loginName;
                    activity.userId = b.getString("userId");
                    activity.certPassword = b.getString("certPassword");
                    byte[] signPdfdata = b.getByteArray("pfxData");
                    activity.setLoggedIn();
                    // "1" opens the main screen and shows a success hint, leaving the pfxData
                    // bytes unused. "2" passes the stored values and the bytes to
                    // handleLoginResult, with isLogin read after setLoggedIn has run. Any other
                    // value stops after setLoggedIn.
                    if ("1".equals(activity.systemInnerOrOuter)) {
                        activity.openMainFunction();
                        String sign_succeed = "登陆成功";
                        HintMessage.presentation(activity, sign_succeed);
                    } else if ("2".equals(activity.systemInnerOrOuter)) {
                        String user = activity.signUser;
                        String userId = activity.userId;
                        String certPassword = activity.certPassword;
                        activity.handleLoginResult(user, userId, activity.isLogin, activity.connUrl, certPassword, signPdfdata);
                    }
                } else if ("-1".equals(sign_flag)) {
                    String user_inexistence = activity.getString(R.string.user_inexistence);
                    HintMessage.presentation(activity, user_inexistence);
                } else if ("1".equals(sign_flag)) {
                    String user_inexistence = activity.getString(R.string.user_inexistence);
                    HintMessage.presentation(activity, user_inexistence);
                } else if ("2".equals(sign_flag)) {
                    String password_Error = activity.getString(R.string.password_Error);
                    HintMessage.presentation(activity, password_Error);
                } else if ("3".equals(sign_flag)) {
                    String user_sign_power = activity.getString(R.string.user_sign_power);
                    HintMessage.presentation(activity, user_sign_power);
                } else if ("5".equals(sign_flag)) {
                    String no_cert_register = activity.getString(R.string.no_cert_register);
                    activity.showMessageDialog(no_cert_register);
                } else if ("7".equals(sign_flag)) {
                    String no_cert_register = activity.getString(R.string.no_cert_register);
                    activity.showConfirmDialog(no_cert_register, "2");
                } else if ("8".equals(sign_flag)) {
                    String cert_password_error = activity.getString(R.string.cert_password_error);
                    HintMessage.presentation(activity, cert_password_error);
                } else if ("10".equals(sign_flag)) {
                    String cert_inconformity = activity.getString(R.string.cert_inconformity);
                    activity.showConfirmDialog(cert_inconformity, "3");
                } else if ("13".equals(sign_flag)) {
                    String equipment_lock = activity.getString(R.string.equipment_lock);
                    activity.showConfirmMessage(equipment_lock);
                } else if ("14".equals(sign_flag)) {
                    String cert_already_cancel = activity.getString(R.string.cert_already_cancel);
                    HintMessage.presentation(activity, cert_already_cancel);
                } else if ("15".equals(sign_flag)) {
                    String equipment_already_cancel = activity.getString(R.string.equipment_already_cancel);
                    HintMessage.presentation(activity, equipment_already_cancel);
                }
                break;
            case 20:// 证书下载
                b = msg.getData();
                String cert_down_flag = b.getString("falg");
                String pdfname = b.getString("pdffilename");
                String pfxDataBase64 = b.getString("pfxDataBase64");
                // Any falg except "0", including null, shows the download failure.
                if ("0".equals(cert_down_flag)) {
                    // The cache key is the user name stored in preferences plus "_pfxDataBase64",
                    // for example "user1_pfxDataBase64". If "uname" is unset, string concatenation
                    // makes the key "null_pfxDataBase64". activity.prefs must already be loaded
                    // here.
                    String uname_is_in_cache = activity.prefs.getString(activity.prefs.getString("uname", null) + "_pfxDataBase64", null);
                    // When no copy is cached, the new data is stored and success is shown with the
                    // file name appended. concat needs "pdffilename" to be present. When a copy
                    // exists, showCoverCertDialog receives the new data instead.
                    if (uname_is_in_cache == null) {
                        activity.prefs = activity.getSharedPreferences(LoginActivity.PREFERENCE_NAME, Context.MODE_PRIVATE);
                        activity.prefs.edit().putString(activity.prefs.getString("uname", null) + "_pfxDataBase64", pfxDataBase64).commit();
                        String cert_down = activity.getString(R.string.cert_down_succeed);
                        HintMessage.presentation(activity, cert_down.concat(pdfname));
                    } else {
                        activity.showCoverCertDialog(pfxDataBase64);
                    }
                } else {
                    String cert_down_failure = activity.getString(R.string.cert_down_failure);
                    HintMessage.presentation(activity, cert_down_failure);
                }
                break;
            case 21:// 证书列表
                b = msg.getData();
                String cert_binding_flag = b.getString("falg");
                // "1" opens a picker over the server's certificate names. The other listed flags
                // show a hint, "13" also switches the view with showView("4"), and unlisted flags
                // do nothing.
                if ("1".equals(cert_binding_flag)) {
                    String[] certNameList = b.getStringArray("certNameList");
                    activity.showCertListDialog(certNameList);
                } else if ("-1".equals(cert_binding_flag)) {
                    String user_inexistence = activity.getString(R.string.user_inexistence);
                    HintMessage.presentation(activity, user_inexistence);
                } else if ("2".equals(cert_binding_flag)) {
                    String user_error = activity.getString(R.string.user_error);
                    HintMessage.presentation(activity, user_error);
                } else if ("3".equals(cert_binding_flag)) {
                    String serve_Exception = activity.getString(R.string.serve_Exception);
                    HintMessage.presentation(activity, serve_Exception);
                } else if ("4".equals(cert_binding_flag)) {
                    String equipment_no_register = activity.getString(R.string.equipment_no_register);
                    HintMessage.presentation(activity, equipment_no_register);
                } else if ("5".equals(cert_binding_flag)) {
                    String equipment_no_cert = activity.getString(R.string.equipment_no_cert);
                    HintMessage.presentation(activity, equipment_no_cert);
                } else if ("13".equals(cert_binding_flag)) {
                    String equipment_lock = activity.getString(R.string.equipment_lock);
                    HintMessage.presentation(activity, equipment_lock);
                    activity.showView("4");
                } else if ("15".equals(cert_binding_flag)) {
                    String equipment_already_cancel = activity.getString(R.string.equipment_already_cancel);
                    HintMessage.presentation(activity, equipment_already_cancel);
                }
                break;

            case 23:
                b = msg.getData();
                String message_falg = b.getString("falg");
                // Only "1" and "error" produce output; any other flag is ignored.
                if ("1".equals(message_falg)) {
                    String serve_Exception = activity.getString(R.string.serve_Exception);
                    HintMessage.presentation(activity, serve_Exception);
                } else if ("error".equals(message_falg)) {
                    String note = activity.getString(R.string.pdf_data_incomplete);
                    HintMessage.presentation(activity, note);
                }
                break;
            case 24:// 未知异常
                String unknown_error = activity.getString(R.string.unknown_error);
                HintMessage.presentation(activity, unknown_error);
                break;
            case 25:// 返回内容转换xml时出现异常
                String found_XML_Exception = activity.getString(R.string.found_xml_Exception);
                HintMessage.presentation(activity, found_XML_Exception);
                break;
        }
    }
}
