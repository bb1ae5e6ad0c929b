/*
 * Shows a text message as a long toast centred on the screen, for any caller that holds a Context.
 * Every overload runs the same three steps: build the toast with Toast.LENGTH_LONG, move it to the
 * centre with zero offsets, and show it. Java binds a call to the most specific overload at
 * compile time. An activity listed here therefore gets its own method, and any other Context falls
 * to the first overload, with identical results either way.
 */
package org.melrodex.ui.viewer;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import org.melrodex.accessorydroid.activity.AccessoryDownLoadDetailsActivity;
import org.melrodex.accessorydroid.activity.AccessoryDownLoadManageActivity;
import org.melrodex.accessorydroid.activity.AccessoryFolwManageActivity;
import org.melrodex.accessorydroid.activity.AccessoryListActivity;
import org.melrodex.accessorydroid.activity.AccessoryMainFunctionActivity;
import org.melrodex.accessorydroid.activity.AccessorySignatureerActivity;
import org.melrodex.accessorydroid.activity.NewAccessoryActivity;
import org.melrodex.accessorydroid.activity.NewAccessoryManageActivity;
import org.melrodex.cert.activity.AlertTFCardPwdActivity;
import org.melrodex.cert.activity.CertMessageFunctionActivity;
import org.melrodex.cert.activity.PFXCertFunctionActivity;
import org.melrodex.contractdroid.activity.ContractDownLoadDetailsActivity;
import org.melrodex.contractdroid.activity.ContractDownLoadManageActivity;
import org.melrodex.contractdroid.activity.ContractFolwManageActivity;
import org.melrodex.contractdroid.activity.ContractMainFunctionActivity;
import org.melrodex.contractdroid.activity.ContractSignaturerActivity;
import org.melrodex.contractdroid.activity.NewContractActivity;
import org.melrodex.contractdroid.activity.NewContractManageActivity;
import org.melrodex.pdfdroid.activity.FileDownLoadDetailsActivity;
import org.melrodex.pdfdroid.activity.FileDownLoadManageActivity;
import org.melrodex.pdfdroid.activity.FileFlowManageActivity;
import org.melrodex.pdfdroid.activity.FileMainFunctionActivity;
import org.melrodex.pdfdroid.activity.FileSignatureActivity;
import org.melrodex.pdfdroid.activity.NewFileActivity;
import org.melrodex.pdfdroid.activity.NewFileChoiceSignOrgActivity;
import org.melrodex.pdfdroid.activity.NewFileChoiceSignPersonActivity;
import org.melrodex.pdfdroid.activity.NewFileManageActivity;
import org.melrodex.pdfdroid.pdflist.LoginActivity;
import org.melrodex.pdfdroid.pdflist.NewLoginActivity;
import org.melrodex.user.activity.UserFunctionActivity;
import org.melrodex.user.activity.mainFunctionActivity;
import org.melrodex.userService.activity.ServiceFunctionActivity;
import org.melrodex.userTool.activity.ManageToolActivity;

/**
 * Holds only static methods and no fields, so there is nothing to create, set up or clear between
 * calls.
 */
public class HintMessage {
	//公共模块
	public static void presentation(Context context, String prompt) {
		//提示内容
		Toast toast = Toast.makeText(context, prompt , Toast.LENGTH_LONG);
		// Gravity.CENTER with x and y offsets of 0 puts the toast in the middle of the screen
		// instead of its default spot near the bottom.
		toast.setGravity(Gravity.CENTER, 0, 0);
		// Without show the toast is built but never appears; nothing else displays it.
		toast.show();
	}
	
	//附件模块
	public static void presentation(AccessoryDownLoadDetailsActivity AccessoryDDA, String prompt) {
		//提示内容
		Toast toast = Toast.makeText(AccessoryDDA, prompt , Toast.LENGTH_LONG);
		// The two offsets shift the toast from the gravity point in pixels, so 0, 0 keeps it
		// exactly centred and any other value moves it off centre.
		toast.setGravity(Gravity.CENTER, 0, 0);
		// Toast.makeText needs a thread with a Looper, normally the main thread; from a plain
		// worker thread the call throws a RuntimeException.
		toast.show();	
	}
	/**
	 * Removing this or any other activity overload still compiles, since calls then bind to the
	 * Context version, which does the same work.
	 */
	public static void presentation(AccessoryDownLoadManageActivity AccessoryDMA, String prompt) {
		//提示内容
		Toast toast = Toast.makeText(AccessoryDMA, prompt , Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		// show returns at once, so code after the call keeps running while the message is still on
		// the screen.
		toast.show();	
	}
	/**
	 * The overload is chosen from the argument's declared type: an AccessoryFolwManageActivity
	 * held in a Context variable reaches the Context version instead.
	 */
	public static void presentation(AccessoryFolwManageActivity AccessoryFMA, String prompt) {
		//提示内容
		Toast toast = Toast.makeText(AccessoryFMA, prompt , Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();	
	}
	/**
	 * A subclass of a listed activity binds to the nearest listed ancestor's overload, because
	 * that is the most specific match.
	 */
	public static void presentation(AccessoryListActivity AccessoryLA, String prompt) {
		//提示内容
		Toast toast = Toast.makeText(AccessoryLA, prompt , Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();	
	}
	/**
	 * An activity missing from this list needs no new method, as the Context version already
	 * accepts it.
	 */
	public static void presentation(AccessoryMainFunctionActivity AccessoryMFA, String prompt) {
		//提示内容
		Toast toast = Toast.makeText(AccessoryMFA, prompt , Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();	
	}
	public static void presentation(AccessorySignatureerActivity AccessoryA, String prompt) {
		//提示内容
		Toast toast = Toast.makeText(AccessoryA, prompt , Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();	
	}
	public static void presentation(NewAccessoryActivity AccessoryNA, String prompt) {
		//提示内容
		Toast toast = Toast.makeText(AccessoryNA, prompt , Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();	
	}
	public static void presentation(NewAccessoryManageActivity NewAccessoryManage, String prompt) {
		//提示内容
		Toast toast = Toast.makeText(NewAccessoryManage, prompt , Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();	
	}
	
	
	//证书模块
	public static void presentation(AlertTFCardPwdActivity AlertTFP, String prompt) {
		//提示内容
		Toast toast = Toast.makeText(AlertTFP, prompt , Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		// LENGTH_LONG picks the longer of the two standard toast durations; none of these methods
		// lets the caller choose another length.
		toast.show();	
	}
	/**
	 * The prompt goes to makeText unchanged, so any formatting or translation must happen before
	 * the call.
	 */
	public static void presentation(CertMessageFunctionActivity CertMBA, String prompt) {
		//提示内容
		Toast toast = Toast.makeText(CertMBA, prompt , Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();	
	}
	public static void presentation(PFXCertFunctionActivity PFXCFA, String prompt) {
		//提示内容
		Toast toast = Toast.makeText(PFXCFA, prompt , Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();	
	}
	
	
	//合同模块
	public static void presentation(ContractDownLoadDetailsActivity ContractDDA, String prompt) {
		//提示内容
		Toast toast = Toast.makeText(ContractDDA, prompt , Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();	
	}
	/**
	 * The contract overloads match the Context one line for line, so a change to size, position or
	 * duration must be made in every overload to keep them uniform.
	 */
	public static void presentation(ContractDownLoadManageActivity ContractDMA, String prompt) {
		//提示内容
		Toast toast = Toast.makeText(ContractDMA, prompt , Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();	
	}
	public static void presentation(ContractFolwManageActivity ContractFMA, String prompt) {
		//提示内容
		Toast toast = Toast.makeText(ContractFMA, prompt , Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();	
	}
	public static void presentation(ContractMainFunctionActivity ContractMFA, String prompt) {
		//提示内容
		Toast toast = Toast.makeText(ContractMFA, prompt , Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();	
	}
	
	/**
	 * Nothing is returned, so a caller cannot cancel or update the toast once shown.
	 */
	public static void presentation(ContractSignaturerActivity ContractA, String prompt) {
		//提示内容
		Toast toast = Toast.makeText(ContractA, prompt , Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();	
	}
	public static void presentation(NewContractActivity NewContractA, String prompt) {
		//提示内容
		Toast toast = Toast.makeText(NewContractA, prompt , Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();	
	}
	public static void presentation(NewContractManageActivity NewContractMA, String prompt) {
		//提示内容
		Toast toast = Toast.makeText(NewContractMA, prompt , Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();	
	}
	
	//文件模块
	public static void presentation(FileDownLoadDetailsActivity FileDDA, String prompt) {
		//提示内容
		Toast toast = Toast.makeText(FileDDA, prompt , Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();	
	}
	/**
	 * The file overloads differ only in parameter type; the name given to the parameter changes
	 * nothing about the call.
	 */
	public static void presentation(FileDownLoadManageActivity FileDMA, String prompt) {
		//提示内容
		Toast toast = Toast.makeText(FileDMA, prompt , Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();	
	}
	public static void presentation(FileFlowManageActivity FileFMA, String prompt) {
		//提示内容
		Toast toast = Toast.makeText(FileFMA, prompt , Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();	
	}
	public static void presentation(FileMainFunctionActivity FileMFA, String prompt) {
		//提示内容
		Toast toast = Toast.makeText(FileMFA, prompt , Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();	
	}
	public static void presentation(FileSignatureActivity FileA, String prompt) {
		//提示内容
		Toast toast = Toast.makeText(FileA, prompt , Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();	
	}
	public static void presentation(NewFileActivity NewFileA, String prompt) {
		//提示内容
		Toast toast = Toast.makeText(NewFileA, prompt , Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();	
	}
	public static void presentation(NewFileChoiceSignOrgActivity NewFileCOA, String prompt) {
		//提示内容
		Toast toast = Toast.makeText(NewFileCOA, prompt , Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();	
	}
	/**
	 * Two quick calls from this screen produce two toasts shown in turn, the second appearing only
	 * after the first has gone.
	 */
	public static void presentation(NewFileChoiceSignPersonActivity NewFileCPA, String prompt) {
		//提示内容
		Toast toast = Toast.makeText(NewFileCPA, prompt , Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();	
	}
	public static void presentation(NewFileManageActivity NewFileMA, String prompt) {
		//提示内容
		Toast toast = Toast.makeText(NewFileMA, prompt , Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();	
	}
	/**
	 * Both login screens bind here only when the argument's declared type is LoginActivity or
	 * NewLoginActivity; other declared types fall to their own match.
	 */
	public static void presentation(LoginActivity LoginA, String prompt) {
		//提示内容
		Toast toast = Toast.makeText(LoginA, prompt , Toast.LENGTH_LONG);
		// Centring applies to this toast object alone; toasts made elsewhere keep the default
		// position unless they also set gravity.
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();	
	}
	public static void presentation(NewLoginActivity NewLoginA, String prompt) {
		//提示内容
		Toast toast = Toast.makeText(NewLoginA, prompt , Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();	
	}
	
	//用户模块
	public static void presentation(UserFunctionActivity UserFA, String prompt) {
		//提示内容
		Toast toast = Toast.makeText(UserFA, prompt , Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();	
	}
	public static void presentation(mainFunctionActivity mainFA, String prompt) {
		//提示内容
		Toast toast = Toast.makeText(mainFA, prompt , Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();	
	}
	
	//用户服务模块
	public static void presentation(ServiceFunctionActivity ServiceFA, String prompt) {
		//提示内容
		Toast toast = Toast.makeText(ServiceFA, prompt , Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();	
	}
	
	//用户工具模块
	public static void presentation(ManageToolActivity MTA, String prompt) {
		//提示内容
		Toast toast = Toast.makeText(MTA, prompt , Toast.LENGTH_LONG);
		// The last overload, like every other, leaves the message text unchanged and adds no
		// prefix naming the module or screen that raised it.
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();	
	}

}
