/*
 * Drives the forgotten-password screen from the login screen through an empty form, a code
 * request, a wrong code, an account that does not match the phone, and a successful reset whose
 * new password then logs in. Each step fills fields, clicks, and waits on a toast or on the screen
 * finishing, with the sent code read from the shared test state.
 */
package org.melrodex.user.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.dratetro.azt.asignon.LoginActivity;
import com.dratetro.azt.asignon.R;

import org.junit.Test;
import org.melrodex.testing.ScreenTestBase;
import org.robolectric.shadows.ShadowToast;

/** Forgotten password from the login screen: code (99), reset (113), then log in with the new password. */
public class ForgetPasswordTest extends ScreenTestBase {

	/**
	 * Casts without checking, so an id that is not an EditText throws ClassCastException.
	 */
	private static void fill(ForgetPassword screen, int id, String value) {
		((EditText) screen.findViewById(id)).setText(value);
	}

	@Test
	public void resetsThePasswordWithTheCodeAndLogsIn() throws Exception {
		LoginActivity login = open(LoginActivity.class, new Intent());
		login.findViewById(R.id.forget_password_tv).performClick();
		ForgetPassword screen = open(ForgetPassword.class, shadowOf(login).getNextStartedActivity());

		screen.findViewById(R.id.commit_btn).performClick();
		waitUntil(() -> "请填写完整信息".equals(ShadowToast.getTextOfLatestToast()));

		fill(screen, R.id.edit_phone, "13800000002");
		screen.findViewById(R.id.get_verifi_btn).performClick();
		// A non-empty verifyToken is the sign that the code request has completed, so the code is
		// in the state map before it is read below.
		waitUntil(() -> screen.verifyToken != null && !screen.verifyToken.isEmpty());
		String code = state.codes.get("13800000002");
		fill(screen, R.id.edit_acount, "zhangwei");
		fill(screen, R.id.edit_password, "zhang5678");
		fill(screen, R.id.edit_password_true, "zhang5678");
		// Changes only the first digit so the code is surely wrong: "123456" becomes "223456", and
		// "482913" becomes "182913".
		fill(screen, R.id.edit_verifi, "1".equals(code.substring(0, 1)) ? "2" + code.substring(1) : "1" + code.substring(1));
		screen.findViewById(R.id.commit_btn).performClick();
		waitUntil(() -> "请填写正确验证码".equals(ShadowToast.getTextOfLatestToast()));

		// the server refuses a phone number that is not the account's
		fill(screen, R.id.edit_verifi, code);
		// The code is now right, so only the account mismatch can be refused.
		fill(screen, R.id.edit_acount, "lina");
		screen.findViewById(R.id.commit_btn).performClick();
		waitUntil(() -> "手机号码或邮箱与账号不符".equals(ShadowToast.getTextOfLatestToast()));

		fill(screen, R.id.edit_acount, "zhangwei");
		screen.findViewById(R.id.commit_btn).performClick();
		waitUntil(screen::isFinishing);
		assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());

		// The login succeeds only with the new password, and its userId extra must be the reset
		// account's id.
		assertEquals(state.userByAccount("zhangwei").id, login("zhangwei", "zhang5678").getStringExtra("userId"));
	}
}
