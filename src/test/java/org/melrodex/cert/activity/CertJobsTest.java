/*
 * Drives the certificate screens end to end in Robolectric. Each test signs in as admin, reaches
 * the certificate hub through the home screen's entry, taps a hub row and works the screen that
 * row starts. It then checks the latest toast, whether the screen finishes, the PFX kept in
 * preferences under KEY, and the server-side record in state. The helpers chain: hub() gives the
 * hub, fromHub opens a row's screen, apply and update fill and submit forms, and stored() decodes
 * the preference so opens() can try a password on it. Most jobs need a certificate first, so those
 * tests call apply before acting.
 */
package org.melrodex.cert.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dratetro.azt.asignon.MainFunction;
import com.dratetro.azt.asignon.R;

import java.io.File;
import java.nio.file.Files;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.Arrays;

import org.junit.Test;
import org.melrodex.pdfdroid.analysis.CertificateUtil;
import org.melrodex.pdfdroid.analysis.ContractXmlParser;
import org.melrodex.pdfdroid.analysis.SignRequestBuilder;
import org.melrodex.testing.ScreenTestBase;
import org.melrodex.ui.library.BrowserActivity;
import org.melrodex.user.activity.MyCertManager;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The certificate jobs through their screens against the server stand-in: apply, renew, change
 * the password, import, export, cancel, my certificate and help, each reached the way the program
 * reaches it: the home screen's certificate entry, then the hub's rows.
 */
public class CertJobsTest extends ScreenTestBase {
	/**
	 * Preference key for the PFX as Base64. Tests expect null when it was never written or was
	 * removed, and an empty string after a cancel.
	 */
	private static final String KEY = "admin_pfxDataBase64";

	/** Signs in as admin, taps the home screen's certificate entry and opens the hub it starts. */
	private PFXCertMainManageActivity hub() {
		// The tests compare the admin's stored certificate with the server record under user id 4,
		// so every test signs in with this account.
		MainFunction home = open(MainFunction.class, login("admin", "admin123"));
		home.findViewById(R.id.main_cert_lin).performClick();
		// The click only starts an intent; nextStarted takes it and open brings up the hub it
		// names, the same path the program takes.
		return open(PFXCertMainManageActivity.class, nextStarted(home));
	}

	/** Taps a row of the hub and opens the screen it starts. */
	private static <T extends Activity> T fromHub(PFXCertMainManageActivity hub, int row, Class<T> screen) {
		hub.findViewById(row).performClick();
		// The started intent is taken right after the click, so it is the one this row produced.
		return open(screen, nextStarted(hub));
	}

	private static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	private static String toast() {
		// This is the most recent toast of the test run so far. A check made after an action that
		// shows no toast still sees the earlier text.
		return ShadowToast.getTextOfLatestToast();
	}

	private static String text(int id) {
		// Expected texts come from the app's own resources, so comparisons follow whatever the
		// resources hold.
		return RuntimeEnvironment.getApplication().getString(id);
	}

	private static byte[] stored() {
		// The result is null or empty when nothing usable is stored; opens() guards against both
		// cases.
		return ContractXmlParser.decodeBase64(prefs().getString(KEY, null));
	}

	private static boolean opens(byte[] pfx, String password) {
		// The bytes count as opening only when they exist and CertificateUtil returns a
		// certificate for this password; a wrong password must give null, as the other1 check
		// relies on.
		return pfx != null && pfx.length > 0 && CertificateUtil.loadCertificate(pfx, password) != null;
	}

	/** Applies for a certificate on the apply screen reached from the hub; returns the stored PFX. */
	private byte[] apply(PFXCertMainManageActivity hub, String password) {
		PFXCertApplyActivity screen = fromHub(hub, R.id.certapply, PFXCertApplyActivity.class);
		type(screen, R.id.CertPass, password);
		type(screen, R.id.CertConfirmPass, password);
		screen.findViewById(R.id.connButtonS).performClick();
		// The apply screen finishes only after the reply is handled. Waiting for that makes sure
		// the preference is written before stored() reads it.
		waitUntil(screen::isFinishing);
		return stored();
	}

	/** Fills both password fields of the update screen reached by the hub row and submits. */
	private static PFXCertUpdateActivity update(PFXCertMainManageActivity hub, int row, String password) {
		PFXCertUpdateActivity screen = fromHub(hub, row, PFXCertUpdateActivity.class);
		type(screen, R.id.pfx_password_edit, password);
		type(screen, R.id.pfx_password_true_edit, password);
		screen.findViewById(R.id.apply_update_commit_btn).performClick();
		// Returns without waiting, because renewal results arrive as toasts rather than by the
		// screen finishing. Callers wait for the toast they expect.
		return screen;
	}

	private static void waitForToast(int id) {
		// Polls, because the toast for a server reply appears some time after the click has
		// returned.
		waitUntil(() -> text(id).equals(toast()));
	}

	/** Types into the password dialog in front and presses its positive button. */
	private static void answerPasswordDialog(String password) {
		// The dialog's custom view is the EditText that takes the password.
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(ask).getView()).setText(password);
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs what the button posted, such as the next dialog or a toast,
		// before the caller inspects it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void appliedCertificateIsStoredAndOpensWithItsPassword() {
		byte[] pfx = apply(hub(), "cert123");
		assertEquals(text(R.string.cert_apply_succeed), toast());
		assertTrue(opens(pfx, "cert123"));
		// A different password must not open the same bytes, so the PFX really is locked with the
		// typed password.
		assertFalse(opens(pfx, "other1"));
		// The server's record for user 4 holds exactly the bytes the device stored.
		assertArrayEquals(state.user("4").pfx, pfx);
	}

	@Test
	public void applyChecksItsFieldsAndShowsTheRefusal() {
		PFXCertMainManageActivity hub = hub();
		PFXCertApplyActivity screen = fromHub(hub, R.id.certapply, PFXCertApplyActivity.class);
		// Each row holds the password, the confirmation and the expected toast, in the order the
		// screen checks them. A one-letter pair passes the empty and match checks and reaches the
		// format check, whose message is a literal rather than a resource.
		String[][] cases = {
				{ "", "", text(R.string.passisNull) },
				{ "abc", "", text(R.string.confirmPassisNull) },
				{ "abc", "abd", text(R.string.pwdNotEqual) },
				{ "a", "a", "请输入2-16位英文字母与数字" } };
		// Every case is refused without a request, so the screen stays open and the loop reuses
		// it.
		for (String[] c : cases) {
			type(screen, R.id.CertPass, c[0]);
			type(screen, R.id.CertConfirmPass, c[1]);
			screen.findViewById(R.id.connButtonS).performClick();
			assertEquals(c[2], toast());
		}
		// The member's real-name state changed on the server after sign-in: the server refuses.
		state.user("4").memberState = "1";
		type(screen, R.id.CertPass, "cert123");
		type(screen, R.id.CertConfirmPass, "cert123");
		screen.findViewById(R.id.connButtonS).performClick();
		// This refusal comes from the server reply, so it is awaited. The screen stays open and
		// nothing is written under KEY.
		waitUntil(() -> "未获取到证书,申请证书失败".equals(toast()));
		assertFalse(screen.isFinishing());
		assertNull(prefs().getString(KEY, null));
		// Signed in with that state, the screen asks for the real-name check before sending.
		screen = fromHub(hub(), R.id.certapply, PFXCertApplyActivity.class);
		type(screen, R.id.CertPass, "cert123");
		type(screen, R.id.CertConfirmPass, "cert123");
		screen.findViewById(R.id.connButtonS).performClick();
		// Checked without waiting, since this refusal comes before any request is sent.
		assertEquals("请进行实名认证", toast());
	}

	@Test
	public void renewedCertificateReplacesTheStoredOne() {
		PFXCertMainManageActivity hub = hub();
		byte[] first = apply(hub, "cert123");
		// Renewal is two steps on the same update screen: first the apply-for-renewal row, then
		// the renew row. Without the first step the renew row answers cert_update_no, as the next
		// test shows.
		update(hub, R.id.apply_cert_update, "cert123");
		waitForToast(R.string.cert_apply_update_success);
		update(hub, R.id.certupdate, "cert123");
		waitForToast(R.string.cert_update_succeed);
		byte[] renewed = stored();
		// The renewed bytes differ from the first PFX, yet they still open with the unchanged
		// password.
		assertFalse(Arrays.equals(first, renewed));
		assertTrue(opens(renewed, "cert123"));
		assertArrayEquals(state.user("4").pfx, renewed);
	}

	@Test
	public void updateRefusesWhatTheCodeChecks() {
		PFXCertMainManageActivity hub = hub();
		update(hub, R.id.certupdate, "cert123");
		// With no stored PFX the screen answers no_cert before checking anything else.
		assertEquals(text(R.string.no_cert), toast());
		byte[] pfx = apply(hub, "cert123");
		PFXCertUpdateActivity screen = fromHub(hub, R.id.certupdate, PFXCertUpdateActivity.class);
		type(screen, R.id.pfx_password_edit, "cert123");
		type(screen, R.id.pfx_password_true_edit, "cert124");
		screen.findViewById(R.id.apply_update_commit_btn).performClick();
		// The two fields differ, so the mismatch toast comes before any attempt to open the
		// certificate.
		assertEquals(text(R.string.pwdNotEqual), toast());
		update(hub, R.id.certupdate, "wrong1");
		// wrong1 passes the match check but cannot open the stored PFX, so the refusal happens on
		// the device.
		assertEquals(text(R.string.input_cert_passwor_error), toast());
		// Not due and not applied for: nothing to renew.
		update(hub, R.id.certupdate, "cert123");
		waitForToast(R.string.cert_update_no);
		update(hub, R.id.apply_cert_update, "cert123");
		waitForToast(R.string.cert_apply_update_success);
		update(hub, R.id.apply_cert_update, "cert123");
		// A second renewal application while one is pending is refused as a repeat.
		waitForToast(R.string.cert_apply_update_repeat);
		// None of these refusals touches the stored PFX.
		assertArrayEquals(pfx, stored());
	}

	@Test
	public void afterAPasswordChangeOnlyTheNewPasswordOpensTheCertificate() {
		PFXCertMainManageActivity hub = hub();
		apply(hub, "cert123");
		// PFXCertFunctionActivity also serves import and export; the hub row tapped decides the
		// job.
		PFXCertFunctionActivity screen = fromHub(hub, R.id.certAlertPwd, PFXCertFunctionActivity.class);
		type(screen, R.id.TFCardOldEditText, "cert123");
		type(screen, R.id.TFCardNewEditText, "new456");
		type(screen, R.id.TFCardAffirmEditText, "new456");
		screen.findViewById(R.id.connButtonS).performClick();
		waitUntil(screen::isFinishing);
		assertEquals(text(R.string.alert_pwd_succeed), toast());
		assertTrue(opens(stored(), "new456"));
		// Once the password is changed, the old password no longer opens the stored bytes.
		assertFalse(opens(stored(), "cert123"));
	}

	@Test
	public void passwordChangeRefusesWhatTheCodeChecks() {
		PFXCertMainManageActivity hub = hub();
		byte[] pfx = apply(hub, "cert123");
		PFXCertFunctionActivity screen = fromHub(hub, R.id.certAlertPwd, PFXCertFunctionActivity.class);
		// Each row holds the old, new and confirm passwords and the expected toast, in the order
		// of the screen's checks. The last row is a one-letter new password that fails only the
		// format rule.
		String[][] cases = {
				{ "", "new456", "new456", text(R.string.TFCardOldPwd) },
				{ "cert123", "", "new456", text(R.string.TFCardNewPwd) },
				{ "cert123", "new456", "", text(R.string.TFCardAffirmPwd) },
				{ "cert123", "new456", "new457", text(R.string.pwd_inconformity) },
				{ "cert123", "n", "n", "请输入2-16位英文字母与数字" } };
		for (String[] c : cases) {
			type(screen, R.id.TFCardOldEditText, c[0]);
			type(screen, R.id.TFCardNewEditText, c[1]);
			type(screen, R.id.TFCardAffirmEditText, c[2]);
			screen.findViewById(R.id.connButtonS).performClick();
			assertEquals(c[3], toast());
		}
		// A well-formed change with a wrong old password gets past every check on the device. The
		// failure toast is awaited, the screen stays open and the stored PFX is unchanged.
		type(screen, R.id.TFCardOldEditText, "wrong1");
		type(screen, R.id.TFCardNewEditText, "new456");
		type(screen, R.id.TFCardAffirmEditText, "new456");
		screen.findViewById(R.id.connButtonS).performClick();
		waitForToast(R.string.alert_cert_failure);
		assertFalse(screen.isFinishing());
		assertArrayEquals(pfx, stored());
	}

	@Test
	public void importedPfxIsStoredOnlyWhenItsPasswordOpensIt() throws Exception {
		PFXCertMainManageActivity hub = hub();
		byte[] pfx = apply(hub, "cert123");
		File file = new File(Environment.getExternalStorageDirectory(), "backup.pfx");
		Files.write(file.toPath(), pfx);
		// The applied PFX becomes the file to import, and the preference is removed, so a later
		// stored() value can only come from the import.
		prefs().edit().remove(KEY).commit();

		PFXCertFunctionActivity screen = fromHub(hub, R.id.certimport, PFXCertFunctionActivity.class);
		screen.findViewById(R.id.importCertButton).performClick();
		// Importing with no chosen path is refused first.
		assertEquals(text(R.string.no_cert_path), toast());
		screen.findViewById(R.id.filepathimportCertButton).performClick();
		// The path button starts the file browser; its result is handed back to the screen by hand
		// with receiveResult.
		Intent pick = nextStarted(screen);
		BrowserActivity browser = open(BrowserActivity.class, pick);
		ListView list = (ListView) browser.findViewById(R.id.browser_list);
		int row = 0;
		// The browser's adapter items are file names; scanning finds the row of backup.pfx.
		while (!"backup.pfx".equals(list.getAdapter().getItem(row))) {
			row++;
		}
		list.performItemClick(null, row, 0);
		shadowOf(screen).receiveResult(pick, shadowOf(browser).getResultCode(), shadowOf(browser).getResultIntent());
		// The picked file's absolute path fills the path field.
		assertEquals(file.getAbsolutePath(), ((EditText) screen.findViewById(R.id.filepathimportCertEditText)).getText().toString());

		screen.findViewById(R.id.importCertButton).performClick();
		// A path without a password is refused before the file is read as a certificate.
		assertEquals(text(R.string.upasswordregisterCer), toast());
		type(screen, R.id.upasswordimportCertEditText, "wrong1");
		screen.findViewById(R.id.importCertButton).performClick();
		assertEquals(text(R.string.input_cert_passwor_error), toast());
		// A wrong password stores nothing and keeps the screen open.
		assertNull(prefs().getString(KEY, null));
		assertFalse(screen.isFinishing());

		type(screen, R.id.upasswordimportCertEditText, "cert123");
		screen.findViewById(R.id.importCertButton).performClick();
		assertEquals(text(R.string.input_cert_succeed), toast());
		// The right password stores exactly the file's bytes, and the screen closes.
		assertArrayEquals(pfx, stored());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void exportedFileOpensWithThePassword() throws Exception {
		PFXCertMainManageActivity hub = hub();
		PFXCertFunctionActivity screen = fromHub(hub, R.id.certexport, PFXCertFunctionActivity.class);
		type(screen, R.id.upasswordexportCertEditText, "cert123");
		screen.findViewById(R.id.exportCertButton).performClick();
		// Without a certificate, export answers no_cert even though a password is typed.
		assertEquals(text(R.string.no_cert), toast());

		apply(hub, "cert123");
		screen = fromHub(hub, R.id.certexport, PFXCertFunctionActivity.class);
		// The screen proposes the target path in this field. Its parent must be esa/cert under
		// SignRequestBuilder's root path.
		File file = new File(((EditText) screen.findViewById(R.id.unameexportCertEditText)).getText().toString());
		assertEquals(new SignRequestBuilder().getRootPath() + "esa/cert", file.getParent());
		type(screen, R.id.upasswordexportCertEditText, "wrong1");
		screen.findViewById(R.id.exportCertButton).performClick();
		assertEquals(text(R.string.input_cert_passwor_error), toast());
		// A wrong password writes no file.
		assertFalse(file.exists());

		type(screen, R.id.upasswordexportCertEditText, "cert123");
		screen.findViewById(R.id.exportCertButton).performClick();
		assertEquals(text(R.string.output_cert_succeed), toast());
		// The written file is a PFX that opens with the same password.
		assertTrue(opens(Files.readAllBytes(file.toPath()), "cert123"));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void cancelRevokesTheCertificateAndClearsTheStoredOne() {
		PFXCertMainManageActivity hub = hub();
		// Cancel first asks for the password in a dialog. With nothing stored, the answer leads to
		// no_cert.
		hub.findViewById(R.id.certcancel).performClick();
		answerPasswordDialog("cert123");
		assertEquals(text(R.string.no_cert), toast());

		apply(hub, "cert123");
		// The current certificate's serial is read now, so its revocation can be checked after the
		// cancel.
		String serial = state.currentCert("4").serial;
		hub.findViewById(R.id.certcancel).performClick();
		answerPasswordDialog("wrong1");
		assertEquals(text(R.string.input_cert_passwor_error), toast());

		hub.findViewById(R.id.certcancel).performClick();
		answerPasswordDialog("cert123");
		// The right password brings up a second dialog, the confirmation, whose positive button
		// sends the revocation.
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(text(R.string.cert_cancel_tip), shadowOf(confirm).getMessage());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitForToast(R.string.cert_cancel_succeed);
		// Cancel leaves an empty string under KEY rather than removing it, so the expected value
		// is "" and not null.
		assertEquals("", prefs().getString(KEY, null));
		assertNull(state.user("4").pfx);
		assertTrue(state.revokedSerials.contains(serial));
		// With the certificate gone, My certificate sends the user to apply for one.
		MyCertManager mine = fromHub(hub, R.id.user_cert_manager, MyCertManager.class);
		// My certificate asks for the password first; the toast and the start of the apply screen
		// follow the answer.
		answerPasswordDialog("cert123");
		assertEquals(text(R.string.cannot_find_cert), toast());
		assertEquals(PFXCertApplyActivity.class.getName(), nextStarted(mine).getComponent().getClassName());
	}

	@Test
	public void myCertificateShowsSubjectIssuerAndValidity() throws Exception {
		PFXCertMainManageActivity hub = hub();
		byte[] pfx = apply(hub, "cert123");
		MyCertManager mine = fromHub(hub, R.id.user_cert_manager, MyCertManager.class);
		answerPasswordDialog("cert123");
		X509Certificate cert = (X509Certificate) CertificateUtil.loadCertificate(pfx, "cert123");
		// Validity is shown as two yyyy/MM/dd dates joined by a tilde, so the expected text is
		// rebuilt from the loaded certificate's own dates.
		SimpleDateFormat day = new SimpleDateFormat("yyyy/MM/dd");
		// These subject and issuer texts are what the server puts into the certificates it issues.
		assertEquals("CN=王建国", ((TextView) mine.findViewById(R.id.certificate_holder)).getText().toString());
		assertEquals("APWebPF CA", ((TextView) mine.findViewById(R.id.certificate_issuer)).getText().toString());
		assertEquals(day.format(cert.getNotBefore()) + "~" + day.format(cert.getNotAfter()),
				((TextView) mine.findViewById(R.id.certificate_validity)).getText().toString());

		mine = fromHub(hub, R.id.user_cert_manager, MyCertManager.class);
		answerPasswordDialog("wrong1");
		assertEquals(text(R.string.password_error), toast());
		// A wrong password both shows password_error and closes the screen.
		assertTrue(mine.isFinishing());
	}

	@Test
	public void helpShowsTheCertificateHelp() {
		PFXCertMainManageActivity hub = hub();
		// The help row opens a plain dialog rather than a screen, so it is read with ShadowDialog.
		hub.findViewById(R.id.pfx_help_btn).performClick();
		Dialog help = ShadowDialog.getLatestDialog();
		assertTrue(help.isShowing());
		assertEquals(text(R.string.cert_help_title), ((TextView) help.findViewById(R.id.dialog_message_title)).getText().toString());
		assertEquals(text(R.string.cert_help_text), ((TextView) help.findViewById(R.id.dialog_message_text)).getText().toString());
		help.findViewById(R.id.dialog_message_ok).performClick();
		// The OK button dismisses the dialog.
		assertFalse(help.isShowing());
	}
}
