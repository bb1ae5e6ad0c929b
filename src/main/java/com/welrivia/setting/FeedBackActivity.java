/*
 * Shows the help page: six FAQ entries, the user agreement and privacy policy open
 * FeedQuestionActivity with a code, and the user manual opens locally or is downloaded.
 * handleResult turns a download result string into a handler message that FeedBackHandler acts on.
 * The download runs through FeedBackTask behind a progress dialog stored in progressDialog.
 */
package com.welrivia.setting;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dratetro.azt.asignon.R;

import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.pdfdroid.analysis.SignRequestBuilder;
import org.melrodex.ui.viewer.HintMessage;

/**
 * 帮助页面：常见问题、用户协议、隐私政策和用户手册
 */
public class FeedBackActivity extends Activity implements View.OnClickListener {

	ProgressDialog progressDialog;
	/** 用户手册的保存目录 */
	String saveDir;
	/** 服务器地址 */
	String requestParam;
	/**
	 * Created during construction, so it already exists when onClick or handleResult first runs.
	 */
	Handler handler = new FeedBackHandler(this);

	/**
	 * 根据用户手册的下载结果向handler发送消息
	 */
	final void handleResult(String result) {
		Message message = handler.obtainMessage();
		// "1", "4" and "TIMEOUT" map to codes 9, 24 and 5; any other non-null string is sent as
		// code 1 with the text under "result".
		if ("1".equals(result)) {
			message.what = 9;
			handler.sendMessage(message);
		} else if ("4".equals(result)) {
			message.what = 24;
			handler.sendMessage(message);
		} else if ("TIMEOUT".equals(result)) {
			message.what = 5;
			handler.sendMessage(message);
		} else if (result != null) {
			message.what = 1;
			Bundle bundle = new Bundle();
			bundle.putString("result", result);
			message.setData(bundle);
			handler.sendMessage(message);
		}
	}

	private void openQuestion(String code) {
		Intent intent = new Intent(this, FeedQuestionActivity.class);
		// The code goes in the "questionCode" extra: "1"–"6" for the FAQ rows, or
		// "userAgreement"/"privatePolicy".
		intent.putExtra("questionCode", code);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backButton:
			finish();
			break;
		case R.id.feed_question_one:
			openQuestion("1");
			break;
		case R.id.feed_question_two:
			openQuestion("2");
			break;
		case R.id.feed_question_three:
			openQuestion("3");
			break;
		case R.id.feed_question_four:
			openQuestion("4");
			break;
		case R.id.feed_question_five:
			openQuestion("5");
			break;
		case R.id.feed_question_six:
			openQuestion("6");
			break;
		case R.id.feed_user_agreement:
			openQuestion("userAgreement");
			break;
		case R.id.feed_private_policy:
			openQuestion("privatePolicy");
			break;
		case R.id.feed_user_manual:
			// 已下载过的手册直接打开，否则从服务器获取
			if (SignRequestBuilder.fileExists(saveDir + "/" + "Example Mobile Client App User Manual.pdf")) {
				// Opening is posted to the handler so it runs on its looper after this click
				// returns.
				handler.post(new ManualOpenRunnable(this));
			} else if (AppUtils.isEmpty(requestParam)) {
				HintMessage.presentation(this, getString(R.string.no_url));
			} else {
				// The last argument makes the dialog cancelable, so the user can close it while
				// the download is still running.
				progressDialog = ProgressDialog.show(this, getString(R.string.tip), getString(R.string.wait), true, true);
				new FeedBackTask(this).execute();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feed_back);
		// The server address comes from the "conUrl" extra and may be null if the caller did not
		// set it.
		requestParam = getIntent().getStringExtra("conUrl");
		saveDir = AppUtils.getAppDirectory();
		int[] ids = { R.id.backButton, R.id.feed_question_one, R.id.feed_question_two, R.id.feed_question_three,
				R.id.feed_question_four, R.id.feed_question_five, R.id.feed_question_six, R.id.feed_user_agreement,
				R.id.feed_private_policy, R.id.feed_user_manual };
		// Every listed id must exist in activity_feed_back, as findViewById's result is used
		// without a null check.
		for (int id : ids) {
			findViewById(id).setOnClickListener(this);
		}
	}
}
