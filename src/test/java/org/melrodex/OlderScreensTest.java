/*
 * Opens screens under Robolectric with the extras each one reads, and checks that the view ids it
 * looks up are found, that module grids and a printer list hold the expected row counts, and that
 * a print job reaches a printer. Intents come from user(), or from modules() with every module
 * flag set to "1". The print test runs a loopback ServerSocket with serve() on a second thread,
 * which speaks the print exchange line by line through line(). Meanwhile the screens save the
 * printer address, fetch the printer list and send the PDF.
 */
package org.melrodex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.preference.ListPreference;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.dratetro.azt.asignon.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import net.torrinia.handnote.HandNoteSettings;

import org.junit.Test;
import org.melrodex.accessorydroid.activity.AccessoryMainFunctionActivity;
import org.melrodex.cert.activity.AlertTFCardPwdActivity;
import org.melrodex.cert.activity.ApplyCert;
import org.melrodex.cert.activity.CertMessageFunctionActivity;
import org.melrodex.cert.activity.DestroyCert;
import org.melrodex.contractdroid.activity.ContractMainFunctionActivity;
import org.melrodex.contractdroid.activity.ContractSignaturerActivity;
import org.melrodex.contractdroid.activity.NewContractActivity;
import org.melrodex.pdfdroid.activity.FileMainFunctionActivity;
import org.melrodex.pdfdroid.activity.MainFunctionActivity;
import org.melrodex.pdfdroid.activity.NewFileActivity;
import org.melrodex.pdfdroid.pdflist.ChooseRegisterTypeActivity;
import org.melrodex.pdfdroid.pdflist.LoginActivity;
import org.melrodex.pdfdroid.pdflist.NewLoginActivity;
import org.melrodex.pdfdroid.pdflist.OrgRegisterActivity;
import org.melrodex.pdfdroid.pdflist.SelectPicPopupWindow;
import org.melrodex.pdfdroid.pdflist.SetIpAndPortActivity;
import org.melrodex.pdfdroid.pdfprint.activity.PDFPrintListActivity;
import org.melrodex.pdfdroid.pdfprint.activity.PDFPrintMainActivity;
import org.melrodex.pdfdroid.pdfprint.activity.PDFPrintSetActivity;
import org.melrodex.set.activity.SettingActivity;
import org.melrodex.testbutton.PDFFileListActivity;
import org.melrodex.testing.ScreenTestBase;
import org.melrodex.user.activity.UserFunctionActivity;
import org.melrodex.user.activity.UserManageActivity;
import org.melrodex.user.activity.mainFunctionActivity;
import org.melrodex.userDeices.activity.DeicesFunctionActivity;
import org.melrodex.userService.activity.ServiceFunctionActivity;
import org.melrodex.userService.activity.ServiceManageActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.dratetro.systemGetApp.GetAPPActivity;

/**
 * The screens of other versions that the running program does not start: each opens under the host
 * with the extras its code reads and finds the views it looks up.
 */
public class OlderScreensTest extends ScreenTestBase {

	/** The extras a home screen hands to the module screens. */
	private Intent user() {
		// The sign-in extras a module screen reads; conUrl points at `server`, so screens that
		// load data as they open can reach it.
		return new Intent().putExtra("loginname", "admin").putExtra("userId", "4")
				.putExtra("conUrl", server.baseUrl()).putExtra("isLogin", true);
	}

	/** The user's extras with every module granted. */
	private Intent modules() {
		// Starts from user() and adds fifteen flags, each set to "1".
		Intent intent = user();
		for (String flag : new String[] { "newdoc", "signdoc", "downdoc", "flowdoc", "newcontract",
				"signcontract", "downcontract", "flowcontract", "newaccessory", "signaccessory",
				"downaccessory", "flowaccessory", "docsignMode", "contractsignMode", "accessorysignMode" }) {
			intent.putExtra(flag, "1");
		}
		return intent;
	}

	/**
	 * Checks each id in turn and stops at the first missing view. The failure message names the
	 * class and the id's entry name, such as "LoginActivity lacks unameEditText".
	 */
	private static void assertViews(Activity screen, int... ids) {
		for (int id : ids) {
			assertNotNull(screen.getClass().getSimpleName() + " lacks "
					+ screen.getResources().getResourceEntryName(id), screen.findViewById(id));
		}
	}

	@Test
	public void olderLoginAndServiceScreens() {
		// The old login shows one of four forms by "registerOrUpdata": login, certificate
		// register/update, device unlock/certificate download, binding.
		assertViews(open(LoginActivity.class, new Intent()), R.id.unameEditText, R.id.upasswordEditText,
				R.id.upasswordlLoginCertEditText, R.id.cbrp, R.id.connButtonS, R.id.connButtonZ, R.id.userOrgTextView);
		// Each value opens a new instance, so each form's views are checked apart from the others;
		// the plain Intent above gets the login form.
		assertViews(open(LoginActivity.class, new Intent().putExtra("registerOrUpdata", "2")),
				R.id.unameregisterCertEditText, R.id.upasswordregisterCertEditText,
				R.id.upasswordRegisterCertEditText, R.id.spinnerRegisterCertSpinner, R.id.registerCertButton,
				R.id.registerBackCertButton);
		assertViews(open(LoginActivity.class, new Intent().putExtra("registerOrUpdata", "4")),
				R.id.unameDownloadCertEditText, R.id.upasswordDownloadCertEditText, R.id.DownloadCertButton,
				R.id.DownloadBackCertButton, R.id.userOrgButton);
		assertViews(open(LoginActivity.class, new Intent().putExtra("registerOrUpdata", "5")),
				R.id.uaccountRegisterUserEditText, R.id.phoneRegisterUserEditText, R.id.registerUserButton,
				R.id.backButton);

		// NewLoginActivity starts its own update check when it opens, and the wait below lets that
		// check end before the next screen opens.
		assertViews(open(NewLoginActivity.class, new Intent()), R.id.newUserEditText,
				R.id.newUserpasswordEditText, R.id.connButtonS, R.id.serviceButton, R.id.localButton, R.id.register,
				R.id.forget_password, R.id.login_picture);
		// its update check ends with a toast on the main thread
		waitUntil(() -> "此版本为最新版本，无需升级！".equals(ShadowToast.getTextOfLatestToast()));
		// without a status the settings class shows its registration form
		assertViews(open(UserFunctionActivity.class, user()), R.id.uaccountRegisterUserEditText,
				R.id.phoneRegisterUserEditText, R.id.registerUserButton);
		assertViews(open(OrgRegisterActivity.class, new Intent()), R.id.phoneRegisterUserEditText, R.id.emilEdit,
				R.id.businessNoEditText, R.id.passwordEditText, R.id.get_verification_code_edit,
				R.id.agreement_checkbox, R.id.registerUserButton);
		assertViews(open(ChooseRegisterTypeActivity.class, new Intent()), R.id.btn_take_photo, R.id.btn_pick_photo,
				R.id.btn_cancel);
		// SelectPicPopupWindow reads "whichOne", given "1" here, and shows the same three buttons
		// as the screen above plus its pop_layout.
		assertViews(open(SelectPicPopupWindow.class, new Intent().putExtra("whichOne", "1")), R.id.btn_take_photo,
				R.id.btn_pick_photo, R.id.btn_cancel, R.id.pop_layout);
		// SetIpAndPortActivity opens with no extras.
		assertViews(open(SetIpAndPortActivity.class, new Intent()), R.id.ip, R.id.port, R.id.serviceNameEditText,
				R.id.saveButton, R.id.gobackButton);

		// The pre-login portal and its user and service screens; the service screen shows the import
		// form for status "1" and the server choice for "2".
		assertViews(open(mainFunctionActivity.class, new Intent()), R.id.userLoginButton, R.id.user_manageButton,
				R.id.setServiceButton, R.id.manageToolButton);
		assertViews(open(UserManageActivity.class, new Intent()), R.id.connButtonZ, R.id.userregister,
				R.id.userAlertPwd, R.id.usercancel, R.id.certregister, R.id.certUpdata, R.id.certImport,
				R.id.certExport, R.id.certAlertPwd, R.id.certcancel);
		assertViews(open(ServiceManageActivity.class, new Intent()), R.id.connButtonZ, R.id.import_service_Button,
				R.id.choice_service_Button);
		assertViews(open(ServiceFunctionActivity.class, new Intent().putExtra("status", "1")),
				R.id.filepathimportServiceEditText, R.id.filepathimportServiceButton, R.id.import_service_Button,
				R.id.importBackServiceButton);
		assertViews(open(ServiceFunctionActivity.class, new Intent().putExtra("status", "2")),
				R.id.serviceNameEditText, R.id.serviceAddressEditText, R.id.choiceServiceSpinner,
				R.id.choiceServiceButton, R.id.choiceServiceCancelButton, R.id.newServiceButton);
	}

	@Test
	public void olderHomeAndModuleScreens() {
		// The older home on the sliding menu: the content fragment's tabs and list, and the menu
		// fragment's user panel.
		Intent home = modules().putExtra("account", "admin").putExtra("orgname", "示例科技有限公司")
				.putExtra("orgid", "1").putExtra("userType", "1").putExtra("states", "2");
		// The older home reads the module flags plus account, organisation, user type and states.
		// Ids from both its content and its menu are looked up on this one activity.
		MainFunctionActivity main = open(MainFunctionActivity.class, home);
		assertViews(main, R.id.toggleMenu, R.id.backLinearLayout, R.id.cutMenuButton, R.id.nativeButton,
				R.id.signButton, R.id.contractButton, R.id.accButton, R.id.main_ListView, R.id.userImage,
				R.id.states_tv, R.id.userLoginnameTextView, R.id.applogonameTextView, R.id.helpLinearLayout,
				R.id.aboutLinearLayout, R.id.user_info_ListView);
		// The sliding menu exists once the screen has opened.
		assertNotNull(main.getSlidingMenu());

		// The module grids list one entry per granted module (the contract grid holds the
		// accessory modules too).
		assertEquals(4, ((GridView) open(FileMainFunctionActivity.class, modules())
				.findViewById(R.id.mainFileGridView)).getAdapter().getCount());
		// The expected counts line up with the flags modules() sets: four new/sign/down/flow flags
		// for files, the contract four plus the accessory four for eight, and four for
		// accessories.
		assertEquals(8, ((GridView) open(ContractMainFunctionActivity.class, modules())
				.findViewById(R.id.mainContractGridView)).getAdapter().getCount());
		assertEquals(4, ((GridView) open(AccessoryMainFunctionActivity.class, modules())
				.findViewById(R.id.mainAccessoryGridView)).getAdapter().getCount());

		// NewFileActivity opens with the sign-in extras alone.
		assertViews(open(NewFileActivity.class, user()), R.id.filePathEditText, R.id.filePathButton,
				R.id.fileNameEditText, R.id.signaturePeopleEditText, R.id.signaturePeopleButton,
				R.id.acceptPeopleEditText, R.id.acceptPeopleButton, R.id.uploadingButton1, R.id.backButton,
				R.id.notdownloadFileTextView, R.id.progressBar);
		assertViews(open(NewContractActivity.class, user()), R.id.signaturecontractButton, R.id.endcontractEditText,
				R.id.endcontractButton, R.id.contractbackButton);
		// ContractSignaturerActivity also reads "isNotSignature" and "isSuesss", both given "0"
		// here.
		assertViews(open(ContractSignaturerActivity.class,
				user().putExtra("isNotSignature", "0").putExtra("isSuesss", "0")), R.id.backButton, R.id.ViewFlipper1,
				R.id.contractListView, R.id.no_contract_sign, R.id.already_contract_sign, R.id.contract_sign,
				R.id.contract_sign_ScrollView, R.id.autoCompleteButton, R.id.contractSignEditText);
		// Two classes share the simple name DatePickerActivity, so each is written with its
		// package.
		assertViews(open(org.melrodex.contractdroid.activity.DatePickerActivity.class, new Intent()),
				R.id.date_picker);
		assertViews(open(org.melrodex.accessorydroid.activity.DatePickerActivity.class, new Intent()),
				R.id.date_picker);

		assertViews(open(PDFFileListActivity.class, new Intent()), R.id.title, R.id.FileFlowListView);
		assertViews(open(SettingActivity.class, new Intent()), R.id.backButton, R.id.modelLayout);
		assertViews(open(DeicesFunctionActivity.class, user()), R.id.backButton, R.id.divces_top, R.id.divces_start);
		assertViews(open(GetAPPActivity.class, new Intent()), R.id.id_gallery);
		// HandNoteSettings is a preference screen, so its "imagetype" list is checked for "PNG"
		// instead of views.
		HandNoteSettings settings = open(HandNoteSettings.class, new Intent());
		assertEquals("PNG", ((ListPreference) settings.findPreference("imagetype")).getValue());
	}

	@Test
	public void olderCertificateScreens() {
		// The certificate form opens with action "certApply".
		assertViews(open(CertMessageFunctionActivity.class, new Intent().putExtra("action", "certApply")),
				R.id.certTypeEnameSpinner, R.id.unameEditText, R.id.engNameEditText, R.id.idTypeCodeSpinner,
				R.id.userIdNoEditText, R.id.emaEditText, R.id.addressEditText, R.id.telNoEditText,
				R.id.organCodeEditText, R.id.orgNameEditText, R.id.idCardEditText, R.id.connButtonZ, R.id.connButtonS);
		// DestroyCert reads status "6" along with the sign-in extras.
		assertViews(open(DestroyCert.class, user().putExtra("status", "6")), R.id.unameDownloadCertEditText,
				R.id.upasswordDownloadCertEditText, R.id.userOrgButton, R.id.userOrgTextView, R.id.DownloadCertButton,
				R.id.DownloadBackCertButton);
		assertViews(open(AlertTFCardPwdActivity.class, new Intent()), R.id.TFCardOldEditText,
				R.id.TFCardNewEditText, R.id.TFCardAffirmEditText, R.id.connButtonZ, R.id.connButtonS);
		// ApplyCert sets no layout of its own; it opens with the extras it reads.
		assertFalse(open(ApplyCert.class, user()).isFinishing());
	}

	@Test
	public void printScreens() {
		// The print settings and print main screens open with the sign-in extras.
		assertViews(open(PDFPrintSetActivity.class, user()), R.id.printIpEditText, R.id.printPortEditText,
				R.id.scanningButton, R.id.saveButton, R.id.testButton);
		assertViews(open(PDFPrintMainActivity.class, user()), R.id.testButton, R.id.startButton);
		// The xmlDoc holds two Printer elements, so the list adapter holds two rows, one per
		// printer.
		PDFPrintListActivity list = open(PDFPrintListActivity.class,
				new Intent().putExtra("xmlDoc", "<R><Printer Name=\"前台\">P01</Printer><Printer Name=\"财务\">P02</Printer></R>"));
		assertEquals(2, ((ListView) list.findViewById(R.id.printListView)).getAdapter().getCount());
	}

	/**
	 * The print job goes to the printer address and port the settings screen saved: a loopback
	 * socket stands in for the print service and takes the printer list request and the PDF.
	 */
	@Test
	public void printJobUsesSavedPrinter() throws Exception {
		// A short body that begins with a PDF header; only its bytes matter, and they are compared
		// at the end.
		byte[] pdf = "%PDF-1.4 print job test %%EOF".getBytes(StandardCharsets.US_ASCII);
		// A temp file the print screen reads through "pdfPath".
		File file = File.createTempFile("print", ".pdf");
		Files.write(file.toPath(), pdf);
		// Port 0 lets the system pick a free loopback port, and a backlog of 1 is enough for the
		// single connection; try-with-resources closes the socket when the test ends.
		try (ServerSocket printer = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			// The settings screen saves loopback and that port, so the print screen connects to
			// this socket.
			PDFPrintSetActivity set = open(PDFPrintSetActivity.class, user());
			((EditText) set.findViewById(R.id.printIpEditText)).setText("127.0.0.1");
			((EditText) set.findViewById(R.id.printPortEditText)).setText(String.valueOf(printer.getLocalPort()));
			set.findViewById(R.id.saveButton).performClick();
			AlertDialog saved = ShadowAlertDialog.getLatestAlertDialog();
			// The save answers with a dialog reading "saved"; it is kept so that later dialogs can
			// be told apart from it.
			assertEquals("保存成功", shadowOf(saved).getMessage());

			// Collects the PDF bytes serve() reads, to compare with the bytes written to the file.
			ByteArrayOutputStream received = new ByteArrayOutputStream();
			// serve() runs on its own thread because accept() blocks until the print screen
			// connects, and it starts before that screen opens.
			Thread service = new Thread(() -> serve(printer, received));
			service.start();
			PDFPrintMainActivity main = open(PDFPrintMainActivity.class,
					user().putExtra("pdfPath", file.getAbsolutePath()));
			main.findViewById(R.id.testButton).performClick();

			// A dialog other than the save result means the printer list has come back.
			waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != saved);
			AlertDialog printers = ShadowAlertDialog.getLatestAlertDialog();
			// The first item is the Name attribute of the one printer serve() lists.
			assertEquals("Office", printers.getListView().getAdapter().getItem(0));
			// Choosing it and pressing OK sends the job for printer P01, which serve() checks.
			shadowOf(printers).clickOnItem(0);
			printers.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			// The thread ends after the closing exchange. A failed check inside it also ends the
			// thread, and the byte comparison below then fails.
			waitUntil(() -> !service.isAlive());
			assertArrayEquals(pdf, received.toByteArray());
		}
	}

	/** One print job as the print service answers it: the printer list, then the PDF. */
	private static void serve(ServerSocket printer, ByteArrayOutputStream received) {
		// The printer list sent back is 43 ASCII bytes: 3 for <R>, 23 for the opening Printer tag,
		// 3 for P01, 10 for </Printer> and 4 for </R>.
		byte[] list = "<R><Printer Name=\"Office\">P01</Printer></R>".getBytes(StandardCharsets.US_ASCII);
		try (Socket app = printer.accept()) {
			InputStream in = app.getInputStream();
			OutputStream out = app.getOutputStream();
			// The app opens with PXMLBEGIN, and the reply is the list's length as a decimal line
			// ended by CRLF, here "43".
			assertEquals("PXMLBEGIN", line(in));
			out.write((list.length + "\r\n").getBytes(StandardCharsets.US_ASCII));
			// The app answers "0", then the list bytes follow with no line end after them.
			assertEquals("0", line(in));
			out.write(list);
			// Then comes PXMLEND, followed by the id of the chosen printer, which must be P01.
			assertEquals("PXMLEND", line(in));
			assertEquals("P01", line(in));
			// FPDFBEGIN asks for the file; the app answers with its size as a line, and "0" tells
			// it to send the bytes.
			out.write("FPDFBEGIN\r\n".getBytes(StandardCharsets.US_ASCII));
			int size = Integer.parseInt(line(in));
			out.write("0\r\n".getBytes(StandardCharsets.US_ASCII));
			// Reads exactly size bytes one at a time, since no line end marks the end of the PDF.
			for (int i = 0; i < size; i++) {
				received.write(in.read());
			}
			// FPDFEND closes the job. The last read waits for the app's next byte or its end of
			// stream before the socket is closed.
			out.write("FPDFEND\r\n".getBytes(StandardCharsets.US_ASCII));
			in.read();
		} catch (IOException e) {
			// An I/O failure becomes an error that ends the service thread.
			throw new AssertionError(e);
		}
	}

	/**
	 * Reads one line byte by byte up to "\n" and drops every "\r", so "0\r\n" gives "0". At end of
	 * stream it returns what was read so far, which is empty if nothing was. Each byte becomes one
	 * char, so the lines are read as single-byte text.
	 */
	private static String line(InputStream in) throws IOException {
		StringBuilder text = new StringBuilder();
		for (int c = in.read(); c != '\n' && c != -1; c = in.read()) {
			if (c != '\r') {
				text.append((char) c);
			}
		}
		return text.toString();
	}
}
