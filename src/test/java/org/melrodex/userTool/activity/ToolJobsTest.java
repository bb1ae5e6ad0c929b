/*
 * Reaches the tool screen through the login screen's update prompt, which the server triggers by
 * offering a newer version, and tests its server ping, seal test, download and behaviour against a
 * server that never answers. The seal test first obtains a certificate from the test server and
 * stores it as the app does, then answers the password prompt. Dialogs are told apart by comparing
 * them with the latest dialog captured before each action.
 */
package org.melrodex.userTool.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;

import com.dratetro.azt.asignon.LoginActivity;
import com.dratetro.azt.asignon.R;
import com.dratetro.azt.asignon.UserScreenTestBase;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.pdfdroid.analysis.ContractXmlParser;
import org.melrodex.pdfdroid.analysis.SignRequestBuilder;
import org.melrodex.pdfdroid.network.HttpClient;
import org.melrodex.pdfdroid.url.ApiUrls;
import org.robolectric.shadows.ShadowAlertDialog;

import apwebpf.State;

/** The tool screen (job 9), opened as the login screen's update prompt opens it. */
public class ToolJobsTest extends UserScreenTestBase {

	/** Answers the certificate password prompt. */
	static void enterCertPassword(String password) {
		// The prompt's custom view is taken to be the EditText for the password; OK then submits
		// it.
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(prompt).getView()).setText(password);
		prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	/**
	 * Reaches the tool screen as a user does: the server offers an update without a download
	 * address, so the login screen's prompt opens the tool screen on OK.
	 */
	private ManageToolActivity openTools() throws Exception {
		Path apk = Files.createTempFile("offered", ".apk");
		// Seed 7 makes the 50000 bytes the same on each run, and the download test compares them
		// byte for byte.
		byte[] bytes = new byte[50000];
		new Random(7).nextBytes(bytes);
		Files.write(apk, bytes);
		// A version of "9.0" in the state is what makes the login screen offer the update.
		state.appVersion = "9.0";
		state.apk = apk;
		// Captured first, so that a dialog left from earlier is not taken for the update prompt.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		LoginActivity login = open(LoginActivity.class, new Intent());
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(login.getString(R.string.updata_App), shadowOf(prompt).getMessage().toString());
		prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Intent next = nextStarted(login);
		assertEquals(ManageToolActivity.class.getName(), next.getComponent().getClassName());
		return open(ManageToolActivity.class, next);
	}

	@Test
	public void serverTestPings() throws Exception {
		ManageToolActivity tools = openTools();
		tools.findViewById(R.id.service_test_Button).performClick();
		waitForToast(tools.getString(R.string.test_succeed));
	}

	@Test
	public void sealTestShowsTheSealOfTheStoredCertificate() throws Exception {
		// The login stores the server address under urlSign, which the request below reads.
		login("admin", "admin123");
		// a certificate applied for as the certificate screen does, stored as the app stores it
		String url = prefs().getString("urlSign", null);
		// Applies for a certificate with the account name in Base64, the user id, an empty third
		// value and the password "cert1234", which the prompts below must match.
		String reply = HttpClient.sendRequest(ApiUrls.buildCertificateApi101Url(url), SignRequestBuilder.buildUserPasswordXml(
				ContractXmlParser.encodeBase64Utf8("admin"), state.userByAccount("admin").id, "", "cert1234"));
		// The certificate from the reply is stored under the account name plus "_pfxDataBase64".
		prefs().edit().putString("admin_pfxDataBase64", ContractXmlParser.parseLinkInfo(reply).getCertificate()).commit();

		ManageToolActivity tools = openTools();
		tools.findViewById(R.id.seal_test_Button).performClick();
		enterCertPassword("wrong");
		// A wrong password is refused; the right one then finds no seal until one is added below.
		waitForToast(tools.getString(R.string.input_cert_passwor_error));
		tools.findViewById(R.id.seal_test_Button).performClick();
		enterCertPassword("cert1234");
		waitForToast("该证书没有可用的印章");

		State.Seal seal = new State.Seal();
		seal.id = state.nextId();
		seal.userId = state.userByAccount("admin").id;
		seal.orgId = state.userByAccount("admin").orgId;
		seal.name = "合同专用章";
		// Status "1", unlike the "0" and "2" used in the seal-list tests.
		seal.status = "1";
		seal.image = jpeg(8, 8);
		state.seals.put(seal.id, seal);
		tools.findViewById(R.id.seal_test_Button).performClick();
		// Captured before the password is entered, so the wait below looks only at later dialogs.
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		enterCertPassword("cert1234");
		// A progress dialog shows while the test runs; then the seal image.
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != prompt
				&& shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView() instanceof ImageView);
	}

	@Test
	public void updateDownloadsTheOfferedApp() throws Exception {
		ManageToolActivity tools = openTools();
		tools.findViewById(R.id.Automatic_Updata_Button).performClick();
		waitForToast("下载完成！");
		// The file written must equal the served APK exactly.
		assertArrayEquals(Files.readAllBytes(state.apk), Files.readAllBytes(new File(AppUtils.getAppDirectory() + "AnyPDFSignAPP.apk").toPath()));
	}

	@Test
	public void updateFromAServerThatNeverAnswersGivesTheScreenBack() throws Exception {
		// Port 0 lets the system pick a free port; closing the socket at the end of the block ends
		// the holder's loop.
		try (ServerSocket silent = new ServerSocket(0)) {
			// holds each connection 20 s without a word, until the test closes the socket
			Thread holder = new Thread(() -> {
				while (!silent.isClosed()) {
					// After the close, accept throws; the exception is swallowed and the loop test
					// stops the thread.
					try (Socket connection = silent.accept()) {
						Thread.sleep(20000);
					} catch (Exception e) {
					}
				}
			});
			// A daemon thread cannot keep the test JVM alive.
			holder.setDaemon(true);
			holder.start();
			prefs().edit().putString("urlSign", "http://127.0.0.1:" + silent.getLocalPort() + "/APWebPF").commit();
			// Opened directly, because the login screen would wait on this silent server.
			ManageToolActivity tools = open(ManageToolActivity.class, new Intent());
			long start = System.nanoTime();
			tools.findViewById(R.id.Automatic_Updata_Button).performClick();
			// The click must return within 15 s, well under the 20 s each connection is held, so
			// the download does not block the calling thread.
			assertTrue(System.nanoTime() - start < TimeUnit.SECONDS.toNanos(15));
		}
	}
}
