/*
 * Drives the new login screen through its sign-in jobs against `server` and checks what each job
 * leaves behind: the home Intent and its extras, saved preferences, toasts, started activities and
 * dialogs. The server-setting test saves an address in ServiceSetActivity and then signs in
 * through it. For one part it swaps the static BaseDroidApp.url and puts the old value back in a
 * finally block. The update tests fill `state.appVersion`, `state.apk` and `state.updateAddr`
 * before opening the screen, and awaitUpdateCheck lets the check end before a test types into the
 * screen.
 */
package com.dratetro.azt.asignon;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ToggleButton;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.emdev.BaseDroidApp;
import org.junit.Test;
import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.testing.ScreenTestBase;
import org.melrodex.userService.activity.ServiceSetActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Sign-in jobs of the login screen: server setting, login, remembered account, update check. */
public class LoginJobsTest extends ScreenTestBase {

	/**
	 * Reads the text of an EditText by id; a view of another type at that id fails the cast with
	 * ClassCastException.
	 */
	private static String text(LoginActivity screen, int id) {
		return ((EditText) screen.findViewById(id)).getText().toString();
	}

	/** Lets the update check started on resume come back and be handled. */
	private static void awaitUpdateCheck(LoginActivity screen) throws InterruptedException {
		// The check has come back once either field is set; extraZ holds "0" when no newer version
		// exists, as updateCheckWithoutUpdateLeavesTheScreen asserts.
		waitUntil(() -> screen.authValue != null || screen.extraZ != null);
		// A fixed pause after the fields are set, so the screen's remaining handling of the reply
		// can end before the test goes on.
		Thread.sleep(300);
		// The condition holds at once, so this waitUntil returns at its first check, one more pass
		// after the pause.
		waitUntil(() -> true);
	}

	@Test
	public void loginOpensHomeWithTheUsersExtrasAndRemembersTheAccount() throws Exception {
		// login returns the Intent the login screen started; its component and extras are what the
		// home screen receives.
		Intent home = login("admin", "admin123");

		assertEquals(MainFunction.class.getName(), home.getComponent().getClassName());
		assertEquals("admin", home.getStringExtra("loginname"));
		assertEquals("4", home.getStringExtra("userId"));
		assertTrue(home.getBooleanExtra("isLogin", false));
		assertEquals(server.baseUrl(), home.getStringExtra("conUrl"));
		assertEquals("示例科技有限公司", home.getStringExtra("orgname"));
		assertEquals("1", home.getStringExtra("orgid"));
		assertEquals("1", home.getStringExtra("adminPower"));
		assertEquals("1", home.getStringExtra("newdoc"));
		// After a successful sign-in both the account and the password are saved, under "uname"
		// and "upassword".
		assertEquals("admin", prefs().getString("uname", null));
		assertEquals("admin123", prefs().getString("upassword", null));

		// the next start fills in the remembered account, not the password
		LoginActivity next = open(LoginActivity.class, new Intent());
		assertEquals("admin", text(next, R.id.login_account));
		assertEquals("", text(next, R.id.login_password));
	}

	@Test
	public void emptyFieldsAreRefusedAndAWrongPasswordShowsTheServersMessage() throws Exception {
		LoginActivity screen = open(LoginActivity.class, new Intent());
		// The update check is let finish before the login button is used.
		awaitUpdateCheck(screen);
		((EditText) screen.findViewById(R.id.login_account)).setText("");
		screen.findViewById(R.id.login_btn).performClick();
		// An empty account is refused first, with the unameregister text.
		assertEquals(screen.getString(R.string.unameregister), ShadowToast.getTextOfLatestToast());

		((EditText) screen.findViewById(R.id.login_account)).setText("admin");
		screen.findViewById(R.id.login_btn).performClick();
		// With an account but an untouched, empty password field, the upasswordregister text shows
		// instead.
		assertEquals(screen.getString(R.string.upasswordregister), ShadowToast.getTextOfLatestToast());
		// progressDialog is still null, so the refused fields never reached the step that creates
		// it.
		assertNull(screen.progressDialog);

		((EditText) screen.findViewById(R.id.login_password)).setText("wrong-password");
		screen.findViewById(R.id.login_btn).performClick();
		// A wrong password does reach the server, and the toast shows the reply text "wrong user
		// name or password" rather than a string resource.
		waitUntil(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		// No activity was started, so the failed sign-in keeps the user on the login screen.
		assertNull(shadowOf(screen).getNextStartedActivity());
	}

	@Test
	public void serverSettingSavesTheAddressAndOffFallsBackToTheDefault() throws Exception {
		// Removes any saved address, so the test starts from the unset state.
		prefs().edit().remove("urlSign").commit();
		LoginActivity login = open(LoginActivity.class, new Intent());
		login.findViewById(R.id.set_server_img).performClick();
		Intent started = shadowOf(login).getNextStartedActivity();
		assertEquals(ServiceSetActivity.class.getName(), started.getComponent().getClassName());

		ServiceSetActivity set = open(ServiceSetActivity.class, started);
		((ToggleButton) set.findViewById(R.id.mTogBtn)).setChecked(true);
		// With the switch turned on but the address empty, leaving is refused: the ip_isnot_null
		// toast shows and the screen stays open.
		set.findViewById(R.id.backButton).performClick();
		assertEquals(set.getString(R.string.ip_isnot_null), ShadowToast.getTextOfLatestToast());
		assertFalse(set.isFinishing());

		String port = server.baseUrl().replaceAll(".*:(\\d+)/.*", "$1");
		((EditText) set.findViewById(R.id.ip)).setText("127.0.0.1");
		((EditText) set.findViewById(R.id.port)).setText(port);
		set.findViewById(R.id.backButton).performClick();
		// Once address and port are filled in, leaving finishes the screen.
		assertTrue(set.isFinishing());
		assertEquals(server.baseUrl(), prefs().getString("urlSign", null));
		assertEquals("127.0.0.1&" + port + "&APWebPF", prefs().getString("urlSignFlag", null));
		// Signs in again, now through the saved address, and gets user 4.
		assertEquals("4", login("admin", "admin123").getStringExtra("userId"));

		// turned off: the built-in default server
		String defaultUrl = BaseDroidApp.url;
		// BaseDroidApp.url is static and shared with later tests, so the old value is kept above
		// and restored in finally.
		BaseDroidApp.url = "http://localhost:" + port + "/APWebPF";
		try {
			set = open(ServiceSetActivity.class, new Intent());
			// The switch opens turned on because urlSignFlag is still saved from the first part.
			assertTrue(((ToggleButton) set.findViewById(R.id.mTogBtn)).isChecked());
			((ToggleButton) set.findViewById(R.id.mTogBtn)).setChecked(false);
			set.findViewById(R.id.backButton).performClick();
			assertEquals("http://localhost:" + port + "/APWebPF", prefs().getString("urlSign", null));
			// Turning the switch off saves the default address as urlSign and removes urlSignFlag.
			assertNull(prefs().getString("urlSignFlag", null));
		} finally {
			BaseDroidApp.url = defaultUrl;
		}
	}

	@Test
	public void updateCheckWithoutUpdateLeavesTheScreen() throws Exception {
		// A remembered account stored before the screen opens.
		prefs().edit().putString("uname", "admin").commit();
		LoginActivity screen = open(LoginActivity.class, new Intent());
		awaitUpdateCheck(screen);
		// extraZ "0" is the no-update answer; no dialog and no started activity follow it.
		assertEquals("0", screen.extraZ);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertNull(shadowOf(screen).getNextStartedActivity());
		assertEquals("admin", text(screen, R.id.login_account));
	}

	@Test
	public void updateCheckOffersANewerVersionAndDownloadsIt() throws Exception {
		// A seven-byte package for the server to hand out; the saved copy is later compared byte
		// for byte.
		Path apk = Files.createTempFile("update", ".apk");
		Files.write(apk, new byte[] { 'P', 'K', 3, 4, 1, 2, 3 });
		// A newer version with a download address makes the check offer an update right after the
		// screen opens.
		state.appVersion = "2.0";
		state.apk = apk;
		state.updateAddr = true;
		LoginActivity screen = open(LoginActivity.class, new Intent());
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("软件版本更新", shadowOf(offer).getTitle().toString());

		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The download lands in the app directory under a fixed file name.
		File saved = new File(AppUtils.getAppDirectory() + "AnyPDFSignAPP.apk");
		// The download is done when all seven bytes are written and a dialog newer than the offer
		// is no longer showing.
		waitUntil(() -> saved.length() == 7
				&& ShadowAlertDialog.getLatestAlertDialog() != offer && !ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertArrayEquals(Files.readAllBytes(apk), Files.readAllBytes(saved.toPath()));
	}

	@Test
	public void updateDownloadThatFailsClosesTheProgressAndSaysSo() throws Exception {
		// An empty temp file that is deleted once the offer appears, so fetching the package
		// fails.
		state.apk = Files.createTempFile("update", ".apk");
		state.appVersion = "2.0";
		state.updateAddr = true;
		LoginActivity screen = open(LoginActivity.class, new Intent());
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		// the package is gone by the time it is fetched
		Files.delete(state.apk);
		// Confirming the offer starts the download of the deleted file.
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitUntil(() -> screen.getString(R.string.pdfFile_down_failure).equals(ShadowToast.getTextOfLatestToast()));
		// After the failure toast, the latest dialog is closed rather than left open.
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}
}
