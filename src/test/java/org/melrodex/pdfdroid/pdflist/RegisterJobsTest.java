/*
 * Drives the registration screen reached from login, reads each verification code the server sent
 * from the shared state, and checks the stored user afterwards. One case registers a person by
 * phone after a wrong code is refused. The other walks an organisation through a taken phone, a
 * missing name, a bad email and a taken account before it succeeds.
 */
package org.melrodex.pdfdroid.pdflist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.dratetro.azt.asignon.LoginActivity;
import com.dratetro.azt.asignon.R;

import org.junit.Test;
import org.melrodex.testing.ScreenTestBase;
import org.robolectric.shadows.ShadowToast;

import apwebpf.State;

/** Registration from the login screen's "register": code (99), name check (98), register (97), log in. */
public class RegisterJobsTest extends ScreenTestBase {

	/**
	 * Shared start for both cases: the login screen's register link records an intent, and the
	 * registration screen is opened from it.
	 */
	private HumanRegisterActivity openRegister() {
		LoginActivity login = open(LoginActivity.class, new Intent());
		login.findViewById(R.id.regist_tv).performClick();
		return open(HumanRegisterActivity.class, shadowOf(login).getNextStartedActivity());
	}

	private static void fill(HumanRegisterActivity screen, int id, String value) {
		((EditText) screen.findViewById(id)).setText(value);
	}

	/** Asks for a code for the phone and returns the one the server sent. */
	private String requestCode(HumanRegisterActivity screen, String phone) {
		fill(screen, R.id.edit_phone, phone);
		screen.findViewById(R.id.btn_get_verification).performClick();
		// The screen holds the code it expects once the server answers, so the wait polls its
		// length; then the server state's copy for that phone is returned.
		waitUntil(() -> screen.expectedCode != null && screen.expectedCode.length() == 17);
		return state.codes.get(phone);
	}

	@Test
	public void aPersonRegistersByPhoneAndLogsIn() throws Exception {
		HumanRegisterActivity screen = openRegister();
		screen.findViewById(R.id.human_register_tv).performClick();
		String code = requestCode(screen, "13900000011");
		fill(screen, R.id.edit_account, "wangfang");
		fill(screen, R.id.edit_orgname, "王芳");
		fill(screen, R.id.edit_password, "wang1234");
		fill(screen, R.id.edit_password_true, "wang1234");
		// Swaps the first digit so the entry always differs from the real code: "1234" becomes
		// "2234", and a code not starting with 1, such as "5678", becomes "1678".
		fill(screen, R.id.edit_verification, "1".equals(code.substring(0, 1)) ? "2" + code.substring(1) : "1" + code.substring(1));
		screen.findViewById(R.id.btn_commit).performClick();
		// The wrong-code toast is checked right after the click with no wait, so this check
		// happens on the screen itself before any server call.
		assertEquals("验证码不正确", ShadowToast.getTextOfLatestToast());

		fill(screen, R.id.edit_verification, code);
		screen.findViewById(R.id.btn_commit).performClick();
		waitUntil(screen::isFinishing);
		assertEquals("恭喜您，注册成功！", ShadowToast.getTextOfLatestToast());
		State.User user = state.userByAccount("wangfang");
		assertEquals("13900000011", user.phone);
		assertEquals("2", user.userType);

		// Logging in with the new account and password must yield the stored user's id.
		assertEquals(user.id, login("wangfang", "wang1234").getStringExtra("userId"));
	}

	@Test
	public void aTakenNameIsRefusedAndAnOrganisationRegistersWithEmail() throws Exception {
		HumanRegisterActivity screen = openRegister();
		fill(screen, R.id.edit_account, "admin");
		fill(screen, R.id.edit_password, "org12345");
		fill(screen, R.id.edit_password_true, "org12345");
		fill(screen, R.id.edit_email, "bad-address");
		// the server sends no code to a phone that already has an account
		fill(screen, R.id.edit_phone, "13800000001");
		screen.findViewById(R.id.btn_get_verification).performClick();
		waitUntil(() -> "该手机号码已注册".equals(ShadowToast.getTextOfLatestToast()));
		String code = requestCode(screen, "13900000012");
		fill(screen, R.id.edit_verification, code);
		screen.findViewById(R.id.btn_commit).performClick();
		// The organisation name is still empty, so commit stops at the completeness check before
		// the email is looked at.
		assertEquals("请填写完整信息", ShadowToast.getTextOfLatestToast());

		fill(screen, R.id.edit_orgname, "绿源商贸有限公司");
		screen.findViewById(R.id.btn_commit).performClick();
		assertEquals("邮箱地址有误", ShadowToast.getTextOfLatestToast());

		fill(screen, R.id.edit_email, "office@example.com");
		screen.findViewById(R.id.btn_commit).performClick();
		// Only the account-name clash is left, and the server reports it, hence the wait.
		waitUntil(() -> "账号重名，请修改后提交".equals(ShadowToast.getTextOfLatestToast()));

		fill(screen, R.id.edit_account, "xinghe");
		screen.findViewById(R.id.btn_commit).performClick();
		waitUntil(screen::isFinishing);
		State.User user = state.userByAccount("xinghe");
		assertEquals("office@example.com", user.email);
		assertEquals("1", user.adminPower);
		assertEquals("绿源商贸有限公司", state.org(user.orgId).name);
	}
}
