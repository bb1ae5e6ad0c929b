/*
 * Checks a finished pattern against the saved digest for the current user. A match opens
 * LoginActivity with gestureFlag 0, and each miss uses one of activity.attempts. The last miss
 * wipes the digest and opens LoginActivity with gestureFlag 1.
 */
package org.melrodex.gestures;

import android.content.Intent;
import android.text.Html;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.dratetro.azt.asignon.LoginActivity;
import com.dratetro.azt.asignon.R;

import java.security.NoSuchAlgorithmException;

/**
 * 手势解锁：与保存的手势摘要比对，成功后以手势方式自动登录，次数用完后清除手势
 */
final class GestureVerifyListener implements OnPatternCompleteListener
{
	final GestureVerifyActivity activity;

	GestureVerifyListener(GestureVerifyActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * Shows the message in red, shakes the tip view and flashes the gesture view for one second.
	 */
	private void showError(String text)
	{
		activity.tipView.setText(Html.fromHtml("<font color='#c70c1e'>" + text + "</font>"));
		Animation shake = AnimationUtils.loadAnimation(activity, R.anim.shake);
		activity.tipView.startAnimation(shake);
		activity.gestureView.flashResult(1000L);
	}

	@Override
	public final void onPatternComplete(String pattern)
	{
		if (!GestureVerifyActivity.isValidGesture(pattern)) {
			showError("最少连接4个点，请重新绘制");
			return;
		}
		// String.valueOf turns a missing user name into the text null, so the key becomes
		// null_gesturesMd5.
		String key = String.valueOf(activity.prefs.getString("uname", null)) + "_gesturesMd5";
		String savedDigest = activity.prefs.getString(key, null);
		try {
			// A missing digest never matches, so it costs an attempt like a wrong pattern.
			if (savedDigest != null && savedDigest.equals(GestureDigest.md5Text(pattern))) {
				activity.gestureView.flashResult(0L);
				// 0: 登录页用保存的密码自动登录
				activity.prefs.edit().putInt("gestureFlag", 0).commit();
				activity.startActivity(new Intent(activity, LoginActivity.class));
				activity.finish();
				return;
			}
		} catch (NoSuchAlgorithmException e) {
			Toast.makeText(activity, "手势绘制失败", Toast.LENGTH_SHORT).show();
			return;
		}
		activity.attempts--;
		if (activity.attempts > 0) {
			showError("手势密码错误，还有" + activity.attempts + "次机会");
		} else {
			Toast.makeText(activity, "手势密码已失效，请重新登录", Toast.LENGTH_SHORT).show();
			activity.prefs.edit().putString(key, "").commit();
			activity.prefs.edit().putInt("gestureFlag", 1).commit();
			activity.startActivity(new Intent(activity, LoginActivity.class));
			activity.finish();
		}
	}
}
