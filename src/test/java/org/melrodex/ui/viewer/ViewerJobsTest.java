/*
 * Each test seeds the server's State with workflows, seals or a freshly issued PFX, signs in, and
 * walks from the home screen through a list to the viewer. It then drives the viewer's menu,
 * dialogs and page taps as a user would. Dialogs are reached as Robolectric's latest alert dialog,
 * so each step acts on whatever the previous step opened. Background work is awaited with
 * waitUntil. Results are checked both in the PDF on disk, loaded with PDFBox and verified with
 * Bouncy Castle, and in the server's State. Signing in must come first, since issuePfx reads the
 * account name the login stores.
 */
package org.melrodex.ui.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dratetro.aidl.service.GoBackBussAPPRes;
import com.dratetro.aidl.service.OpenSignAPPReq;
import com.dratetro.aidl.service.OpenSignApp;
import com.dratetro.azt.asignon.MainFunction;
import com.dratetro.azt.asignon.R;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import net.torrinia.handnote.HandNoteActivity;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.interactive.digitalsignature.PDSignature;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.cms.ContentInfo;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.SignerInformation;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoVerifierBuilder;
import org.junit.Test;
import org.melrodex.contractdroid.activity.DoTheContractActivity;
import org.melrodex.openApp.service.OpenAPPService;
import org.melrodex.pdfdroid.activity.FileSignatureActivity;
import org.melrodex.pdfdroid.analysis.ContractXmlParser;
import org.melrodex.pdfdroid.analysis.SignRequestBuilder;
import org.melrodex.pdfdroid.network.HttpClient;
import org.melrodex.pdfdroid.url.ApiUrls;
import org.melrodex.testing.ScreenTestBase;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import apwebpf.State;

/**
 * The viewer's jobs, reached from the lists that open it: paging, sealing with the user's PFX and
 * a seal from the server, handwriting, a signature's details and its revocation, validating all
 * signatures, refusing, submitting a contract.
 */
public class ViewerJobsTest extends ScreenTestBase {
	/**
	 * Password of every PFX that issuePfx requests; tests type it, or a wrong one, into the
	 * viewer's password dialog.
	 */
	static final String CERT_PWD = "cert1234";
	/**
	 * Opaque ARGB colours as Bitmap.getPixel returns them; RED also picks the seal's name in
	 * addSeal.
	 */
	static final int BLACK = 0xFF000000;
	static final int RED = 0xFFFF0000;

	@Test
	public void opensDocumentFromListAndPages() throws Exception {
		ViewerActivity viewer = open(ViewerActivity.class, documentInViewer());
		TextView number = viewer.findViewById(R.id.page_number);
		assertEquals("1/2", number.getText().toString());
		// With the page drawn at one pixel per point, as these checks assume, (50, 75) falls
		// inside page 1's box (x 20-120, y 50-100) and so is black.
		assertEquals(BLACK, page(viewer).getPixel(50, 75));
		viewer.findViewById(R.id.next_button).performClick();
		assertEquals("2/2", number.getText().toString());
		// On page 2 the box is at x 200-300, so (50, 75) is white (-1 is 0xFFFFFFFF) and (250, 75)
		// is black, which shows the bitmap was redrawn for the new page.
		assertEquals(-1, page(viewer).getPixel(50, 75));
		assertEquals(BLACK, page(viewer).getPixel(250, 75));
		viewer.findViewById(R.id.prev_button).performClick();
		assertEquals("1/2", number.getText().toString());
	}

	@Test
	public void sealsWithChosenSealAndUploads() throws Exception {
		Intent home = login("lina", "lina1234");
		// Two seals of the same type are added, blue first and red second, so the chosen one can
		// be told apart by its colour on the page and by its id in the log.
		issuePfx();
		addSeal("2", 0xFF0000FF);
		State.Seal red = addSeal("2", RED);
		addDocument();
		FileSignatureActivity list = openFromHome(home, R.id.signButton, FileSignatureActivity.class);
		Intent viewerIntent = openFirstRow(list, R.id.fileSignListView, 0);
		ViewerActivity viewer = open(ViewerActivity.class, viewerIntent);

		startSigning(viewer, "盖章", CERT_PWD);
		tap(viewer, 200, 250);
		// The seal list shows each seal as its type, a dash and its name; index 1 is the red seal,
		// the second one added.
		AlertDialog seals = dialogWith("2-红章");
		shadowOf(seals).clickOnItem(1);
		ok(seals);
		// The tapped point turns red only once the chosen seal's image is stamped there.
		waitUntil(() -> page(viewer).getPixel(200, 250) == RED);
		File file = new File(viewerIntent.getData().getPath());
		assertSignedBy(file, "CN=李娜");
		waitUntil(() -> state.logs.size() == 1);
		// The server logs one entry for the sealing, and that entry must name the red seal rather
		// than the blue one.
		assertEquals(red.id, state.logs.get(0).sealId);

		menu(viewer, "上传签署文件");
		waitUntil(viewer::isFinishing);
		// Uploading closes the viewer with result 1; the server then holds exactly the signed
		// bytes from disk and marks the signer with status "1".
		assertEquals(1, shadowOf(viewer).getResultCode());
		State.Workflow doc = state.workflows.values().iterator().next();
		assertTrue(Arrays.equals(Files.readAllBytes(file.toPath()), doc.pdf));
		assertEquals("1", doc.signers.get(0).status);
		ListView rows = list.findViewById(R.id.fileSignListView);
		// Handing the viewer's result back to the list removes the signed row, which leaves the
		// list empty.
		shadowOf(list).receiveResult(viewerIntent, 1, shadowOf(viewer).getResultIntent());
		assertEquals(0, rows.getAdapter().getCount());
	}

	@Test
	public void signsHandwriting() throws Exception {
		ViewerActivity viewer = signedWithHandwriting(documentInViewer());
		assertSignedBy(new File(viewer.getIntent().getData().getPath()), "CN=李娜");
		waitUntil(() -> state.logs.size() == 1);
		// The single log entry carries the app's handwriting success text as its info.
		assertEquals(viewer.getString(R.string.writer_succeed), state.logs.get(0).info);
	}

	/** A stroke pressed below the page begins where it enters the page, not at the last stroke's end. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void padStrokePressedBelowThePageStartsWhereItEnters() {
		// With viewHeight 200, the second stroke's press at y 300 is the one pressed below the
		// page.
		HandNoteActivity pad = open(HandNoteActivity.class, new Intent().putExtra("viewHeight", 200f)
				.putExtra("screenheight", 800).putExtra("isIdeaOrWriteSign", "2"));
		View input = pad.findViewById(R.id.handtextinputview);
		touch(input, MotionEvent.ACTION_DOWN, 20, 20);
		touch(input, MotionEvent.ACTION_UP, 60, 20);
		// The first stroke ended at (60, 20); the second is pressed at (200, 300), moves up to
		// (200, 150) and lifts at (240, 150).
		touch(input, MotionEvent.ACTION_DOWN, 200, 300);
		touch(input, MotionEvent.ACTION_MOVE, 200, 150);
		touch(input, MotionEvent.ACTION_UP, 240, 150);
		shadowOf(pad).clickMenuItem(3);
		Intent result = shadowOf(pad).getResultIntent();
		byte[] png = result.getByteArrayExtra("handWrittenData");
		Bitmap sign = BitmapFactory.decodeByteArray(png, 0, png.length);
		int left = (int) result.getFloatExtra("minX", 0), top = (int) result.getFloatExtra("minY", 0);
		// Points are shifted by minX and minY, the image's offset in pad space; (220, 150) lies on
		// the drawn segment from (200, 150) to (240, 150), so it is opaque.
		assertEquals(255, Color.alpha(sign.getPixel(220 - left, 150 - top)));
		// (130, 85) is the midpoint of a line from the first stroke's end (60, 20) to the entry
		// point (200, 150); it staying transparent shows that no joining line was drawn.
		assertEquals(0, Color.alpha(sign.getPixel(130 - left, 85 - top)));
	}

	@Test
	public void showsSignatureDetailsAndRevokesOwnSignature() throws Exception {
		ViewerActivity viewer = signedWithHandwriting(documentInViewer());
		File file = new File(viewer.getIntent().getData().getPath());

		longPress(viewer, 200, 250);
		// A long press on the signed spot opens the signature menu; item 0 starts the details
		// screen.
		shadowOf(dialogWith("验证签名")).clickOnItem(0);
		Intent details = nextStarted(viewer);
		SignInfoActivity info = open(SignInfoActivity.class, details);
		assertEquals(viewer.getString(R.string.verif_succeed),
				((TextView) info.findViewById(R.id.isverifSucceed)).getText().toString());
		assertTrue(((TextView) info.findViewById(R.id.cert_subject_name)).getText().toString().contains("CN=李娜"));
		assertEquals("CN=APWebPF CA", ((TextView) info.findViewById(R.id.cert_issuer_name)).getText().toString());
		// The date is checked only for its 19-character length, not for its value.
		assertEquals(19, ((TextView) info.findViewById(R.id.signDate)).getText().length());

		longPress(viewer, 200, 250);
		shadowOf(dialogWith("撤销签名")).clickOnItem(1);
		// Revoking asks for the certificate password again; success adds a second log entry with
		// operation "2" and leaves the file with no signatures.
		enterPassword(CERT_PWD);
		waitUntil(() -> state.logs.size() == 2);
		// signatures returns -1 while the file is being rewritten, so this keeps waiting through
		// that until it reads 0.
		waitUntil(() -> signatures(file) == 0);
		assertEquals("2", state.logs.get(1).operation);
	}

	@Test
	public void keepsSignatureOfOtherCertificateAndFailsTamperedFile() throws Exception {
		ViewerActivity viewer = signedWithHandwriting(documentInViewer());
		File file = new File(viewer.getIntent().getData().getPath());
		longPress(viewer, 200, 250);
		shadowOf(dialogWith("撤销签名")).clickOnItem(1);
		enterPassword("wrong");
		// A wrong password stops at a toast before any revocation is tried.
		assertEquals(viewer.getString(R.string.password_error), ShadowToast.getTextOfLatestToast());

		// Issuing again replaces the stored PFX with a new one from the server, so the password is
		// right but the certificate is not the signer's: the revocation is refused with a toast
		// and the signature stays.
		issuePfx();
		longPress(viewer, 200, 250);
		shadowOf(dialogWith("撤销签名")).clickOnItem(1);
		enterPassword(CERT_PWD);
		waitUntil(() -> "只能撤销本人的签名".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, signatures(file));

		byte[] bytes = Files.readAllBytes(file.toPath());
		// Flipping one bit of the signed file and reopening it makes the details screen report a
		// verification failure.
		bytes[10] ^= 1;
		Files.write(file.toPath(), bytes);
		ViewerActivity reopened = open(ViewerActivity.class, viewer.getIntent());
		longPress(reopened, 200, 250);
		shadowOf(dialogWith("验证签名")).clickOnItem(0);
		SignInfoActivity info = open(SignInfoActivity.class, nextStarted(reopened));
		assertEquals(viewer.getString(R.string.verif_failure),
				((TextView) info.findViewById(R.id.isverifSucceed)).getText().toString());
	}

	@Test
	public void validatesAllSignatures() throws Exception {
		ViewerActivity viewer = signedWithHandwriting(documentInViewer());
		menu(viewer, "验证全部签名");
		// The result dialog is told apart from the menu by its title, which matches the menu
		// item's text.
		waitUntil(() -> "验证全部签名".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
		AlertDialog result = ShadowAlertDialog.getLatestAlertDialog();
		// The dialog has one row per signature in the file, and the single handwriting signature
		// shows the signer's subject and the success text.
		assertEquals(1, shadowOf(result).getAdapter().getCount());
		View row = shadowOf(result).getAdapter().getView(0, null, null);
		assertTrue(((TextView) row.findViewById(R.id.num)).getText().toString().contains("CN=李娜"));
		assertEquals(viewer.getString(R.string.verif_succeed), ((TextView) row.findViewById(R.id.info)).getText().toString());
	}

	@Test
	public void refusesWithReason() throws Exception {
		Intent home = login("lina", "lina1234");
		addDocument();
		FileSignatureActivity list = openFromHome(home, R.id.signButton, FileSignatureActivity.class);
		Intent viewerIntent = openFirstRow(list, R.id.fileSignListView, 0);
		ViewerActivity viewer = open(ViewerActivity.class, viewerIntent);

		menu(viewer, "拒签");
		AlertDialog reason = ShadowAlertDialog.getLatestAlertDialog();
		ok(reason);
		// Confirming with an empty reason only shows a toast; the viewer stays open, so the menu
		// is used again.
		assertEquals("拒签原因不能为空", ShadowToast.getTextOfLatestToast());

		menu(viewer, "拒签");
		reason = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(reason).getView()).setText("金额有误");
		ok(reason);
		// A given reason finishes the viewer; the server stores it with the signer, whose status
		// becomes "3", and the result intent carries isSubmit 3.
		waitUntil(viewer::isFinishing);
		State.Signer signer = state.workflows.values().iterator().next().signers.get(0);
		assertEquals("3", signer.status);
		assertEquals("金额有误", signer.reason);
		assertEquals(3, shadowOf(viewer).getResultIntent().getIntExtra("isSubmit", 0));
	}

	@Test
	public void submitsContractToSigning() throws Exception {
		Intent home = login("lina", "lina1234");
		// lina creates the contract with admin's organisation as its party; menu item 1 of its row
		// opens it in the viewer.
		State.Workflow contract = addWorkflow("contract", "lina", state.userByAccount("admin").orgId);
		DoTheContractActivity list = openFromHome(home, R.id.contractButton, DoTheContractActivity.class);
		Intent viewerIntent = openFirstRow(list, R.id.Do_the_ListView, 1);
		ViewerActivity viewer = open(ViewerActivity.class, viewerIntent);

		menu(viewer, "提交签署");
		waitUntil(viewer::isFinishing);
		// The workflow object is the one the server holds, so its status changing to 1 shows that
		// the submission reached the server.
		assertEquals(1, contract.status);
		Intent result = shadowOf(viewer).getResultIntent();
		assertEquals(2, result.getIntExtra("isSubmit", 0));
		assertEquals(4, result.getIntExtra("module", 0));
		ListView rows = list.findViewById(R.id.Do_the_ListView);
		int before = rows.getAdapter().getCount();
		shadowOf(list).receiveResult(viewerIntent, 1, result);
		// Feeding the result back to the list drops the submitted row, leaving one fewer than
		// before.
		assertEquals(before - 1, rows.getAdapter().getCount());
	}

	@Test
	public void sealingStopsOnWrongPasswordMissingCertificateAndNoSeal() throws Exception {
		ViewerActivity viewer = open(ViewerActivity.class, documentInViewer());
		// Removing lina's stored PFX makes sealing stop at once with a toast and start the
		// certificate application screen.
		prefs().edit().remove("lina_pfxDataBase64").commit();
		menu(viewer, "盖章");
		assertEquals(viewer.getString(R.string.cannot_find_cert), ShadowToast.getTextOfLatestToast());
		assertEquals("org.melrodex.cert.activity.PFXCertApplyActivity",
				shadowOf(viewer).getNextStartedActivity().getComponent().getClassName());

		issuePfx();
		startSigning(viewer, "盖章", "wrong");
		assertEquals(viewer.getString(R.string.password_error), ShadowToast.getTextOfLatestToast());
		// pendingMode 0 shows that the wrong password left the viewer with no sign waiting to be
		// placed by a tap.
		assertEquals(0, viewer.pendingMode);

		startSigning(viewer, "盖章", CERT_PWD);
		tap(viewer, 200, 250);
		// With the right password the tap gets through, but lina has no seals on the server, so
		// nothing is written to the file.
		waitUntil(() -> "没有可用的印章".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, signatures(new File(viewer.getIntent().getData().getPath())));
	}

	@Test
	public void anotherAppOpensFileAndGetsSignStatus() throws Exception {
		File dir = Environment.getExternalStorageDirectory();
		File pdf = new File(dir, "other.pdf");
		// The file lies outside the app's lists and is handed to the service by path, together
		// with a PFX file written from the one issuePfx stored.
		Files.write(pdf.toPath(), pdf());
		File pfx = new File(dir, "lina.pfx");
		login("lina", "lina1234");
		issuePfx();
		Files.write(pfx.toPath(), ContractXmlParser.decodeBase64(prefs().getString("lina_pfxDataBase64", null)));
		OpenSignAPPReq request = new OpenSignAPPReq();
		request.setPdfFilePath(pdf.getPath());
		request.setPfxFilePath(pfx.getPath());
		request.setCertPassword(CERT_PWD);
		request.setUserName("lina");
		request.setUserId(state.userByAccount("lina").id);
		request.setConUrl(server.baseUrl());
		request.setLogin("1");
		OpenAPPService service = Robolectric.buildService(OpenAPPService.class).create().get();
		// The service is bound in the same process and wrapped in its AIDL interface, as another
		// app would call it.
		OpenSignApp app = OpenSignApp.Stub.asInterface(service.onBind(new Intent()));
		// a call that doesn't wait first: its viewer closing must not release the waiting call below
		app.OpenPDFAppInterface(request);
		// The viewer that the first call started is taken through its whole life and closed
		// without signing.
		Robolectric.buildActivity(ViewerActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity())
				.setup().pause().stop().destroy();
		FutureTask<GoBackBussAPPRes> call = new FutureTask<>(() -> app.OpenPDFGainDataAppInterface(request));
		// The waiting call runs on its own thread, because it blocks until its viewer closes while
		// this thread drives that viewer.
		new Thread(call).start();

		Intent[] started = new Intent[1];
		waitUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		ActivityController<ViewerActivity> controller = Robolectric.buildActivity(ViewerActivity.class, started[0]).setup();
		menu(controller.get(), "手写签名");
		handwrite(controller.get());
		// After signing, the call must still be pending; only the back press and the viewer's
		// destruction let it return.
		assertFalse(call.isDone());
		controller.get().onBackPressed();
		controller.pause().stop().destroy();
		GoBackBussAPPRes result = call.get(20, TimeUnit.SECONDS);
		// The caller gets sign status "1" and its own path back, and the file at that path now
		// holds lina's signature.
		assertEquals("1", result.getSignStatus());
		assertEquals(pdf.getPath(), result.getPdfFilePath());
		assertSignedBy(pdf, "CN=李娜");
	}

	// ---- helpers ----

	/** Signs in as lina with a PFX, arranges a document for her and opens it from her signing list. */
	Intent documentInViewer() throws Exception {
		// The login stores the account name that issuePfx reads, and the document must exist
		// before the list loads its rows.
		Intent home = login("lina", "lina1234");
		issuePfx();
		addDocument();
		FileSignatureActivity list = openFromHome(home, R.id.signButton, FileSignatureActivity.class);
		return openFirstRow(list, R.id.fileSignListView, 0);
	}

	/** Opens the viewer and signs page 1 at (200, 250) with handwriting. */
	ViewerActivity signedWithHandwriting(Intent viewerIntent) throws Exception {
		ViewerActivity viewer = open(ViewerActivity.class, viewerIntent);
		// The password is entered first; the tap in handwrite then places the signature.
		startSigning(viewer, "手写签名", CERT_PWD);
		handwrite(viewer);
		return viewer;
	}

	/** Taps (200, 250), writes on the pad it opens and waits until the file holds the signature. */
	static void handwrite(ViewerActivity viewer) {
		tap(viewer, 200, 250);
		Intent padIntent = nextStarted(viewer);
		HandNoteActivity pad = open(HandNoteActivity.class, padIntent);
		View input = pad.findViewById(R.id.handtextinputview);
		// Draws one short stroke from (40, 40) through (90, 60) to (120, 50).
		touch(input, MotionEvent.ACTION_DOWN, 40, 40);
		touch(input, MotionEvent.ACTION_MOVE, 90, 60);
		touch(input, MotionEvent.ACTION_UP, 120, 50);
		// Menu item 3 finishes the pad with result code 3 and the handwriting in its result
		// intent, which is handed to the viewer as if the pad had returned.
		shadowOf(pad).clickMenuItem(3);
		assertEquals(3, shadowOf(pad).getResultCode());
		shadowOf(viewer).receiveResult(padIntent, 3, shadowOf(pad).getResultIntent());
		// Signing runs in the background, so the wait ends only when the file on disk holds one
		// signature.
		waitUntil(() -> signatures(new File(viewer.getIntent().getData().getPath())) == 1);
	}

	/** Chooses the menu item and types the certificate password; a tap then places the sign. */
	static void startSigning(ViewerActivity viewer, String item, String password) {
		menu(viewer, item);
		enterPassword(password);
	}

	static void enterPassword(String password) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText(password);
		ok(dialog);
	}

	/** Clicks the dialog's positive button and lets its handler run. */
	static void ok(AlertDialog dialog) {
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs whatever the click posted, before the next step reads
		// dialogs or toasts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void menu(ViewerActivity viewer, String item) {
		viewer.findViewById(R.id.menu_button).performClick();
		AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		List<CharSequence> items = Arrays.asList(shadowOf(menu).getItems());
		// The item is found by its text, and the message lists the whole menu, so a missing item
		// fails with the choices shown.
		assertTrue(item + " in " + items, items.contains(item));
		shadowOf(menu).clickOnItem(items.indexOf(item));
	}

	/** Waits for a shown dialog listing the item (any dialog when null). */
	static AlertDialog dialogWith(String item) {
		waitUntil(() -> {
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			// ProgressDialog is also an AlertDialog, so it is skipped; otherwise a progress
			// spinner shown during background work would end the wait early.
			return d != null && d.isShowing() && !(d instanceof ProgressDialog) && (item == null || shadowOf(d).getItems() != null
					&& Arrays.asList(shadowOf(d).getItems()).contains(item));
		});
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static void tap(ViewerActivity viewer, float x, float y) {
		View page = viewer.findViewById(R.id.page_image);
		touch(page, MotionEvent.ACTION_DOWN, x, y);
		// The down event gives the page the touch position before the click, and the cancel ends
		// the gesture without an up event.
		page.performClick();
		touch(page, MotionEvent.ACTION_CANCEL, x, y);
	}

	static void longPress(ViewerActivity viewer, float x, float y) {
		View page = viewer.findViewById(R.id.page_image);
		touch(page, MotionEvent.ACTION_DOWN, x, y);
		// Same sequence as tap, with a long click in place of the click.
		page.performLongClick();
		touch(page, MotionEvent.ACTION_CANCEL, x, y);
	}

	static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		view.dispatchTouchEvent(event);
		// Returns the event to MotionEvent's pool once it has been dispatched.
		event.recycle();
	}

	static Bitmap page(ViewerActivity viewer) {
		// Reads the bitmap the viewer currently shows for the page, which paging and signing
		// redraw.
		return ((BitmapDrawable) ((ImageView) viewer.findViewById(R.id.page_image)).getDrawable())
				.getBitmap();
	}

	/** Opens the home screen, its tab and the tab's row 1 (the signing list), and that screen. */
	static <T extends Activity> T openFromHome(Intent home, int tab, Class<T> screen) {
		MainFunction main = open(MainFunction.class, home);
		main.findViewById(tab).performClick();
		ListView rows = main.findViewById(R.id.normal_ListView);
		// Row 1 of the tab's list opens the screen under test.
		rows.performItemClick(null, 1, 1);
		return open(screen, nextStarted(main));
	}

	/** Clicks the list's first row, picks the menu item that opens the file and returns the viewer's intent. */
	static Intent openFirstRow(Activity list, int listId, int menuItem) {
		ListView rows = list.findViewById(listId);
		// Rows load in the background, so the wait ends on the first row shown.
		waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
		rows.performItemClick(null, 0, 0);
		AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(menu).clickOnItem(menuItem);
		// Some row menus ask for a confirmation after the item; while a dialog with a positive
		// button is still shown, it is confirmed.
		if (menu.getButton(DialogInterface.BUTTON_POSITIVE) != null && menu.isShowing()) {
			ok(menu);
		}
		return nextStarted(list);
	}

	/** A document from admin that lina signs. */
	State.Workflow addDocument() {
		return addWorkflow("document", "admin", state.userByAccount("lina").id);
	}

	State.Workflow addWorkflow(String kind, String creator, String party) {
		State.Workflow w = new State.Workflow();
		w.id = state.nextId();
		w.kind = kind;
		w.creatorId = state.userByAccount(creator).id;
		w.name = "采购合同";
		w.pdf = pdf();
		w.created = System.currentTimeMillis();
		w.endTime = "2099-12-31";
		State.Signer g = new State.Signer();
		g.id = state.nextId();
		// The one signer's party is the given user or organisation id; tests read it back as
		// signers.get(0).
		g.partyId = party;
		w.signers.add(g);
		state.workflows.put(w.id, w);
		return w;
	}

	/** A valid seal of lina's with a 60 x 40 image of one colour. */
	State.Seal addSeal(String type, int color) throws Exception {
		BufferedImage image = new BufferedImage(60, 40, BufferedImage.TYPE_INT_ARGB);
		for (int x = 0; x < 60; x++) {
			for (int y = 0; y < 40; y++) {
				image.setRGB(x, y, color);
			}
		}
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		State.Seal s = new State.Seal();
		s.id = state.nextId();
		s.userId = state.userByAccount("lina").id;
		s.orgId = state.userByAccount("lina").orgId;
		// The name follows the colour, so the red seal is listed as "红章" and any other colour as
		// "蓝章".
		s.name = color == RED ? "红章" : "蓝章";
		s.type = type;
		s.status = "1";
		s.image = png.toByteArray();
		state.seals.put(s.id, s);
		return s;
	}

	/**
	 * Asks the server for a PFX the way the certificate screen does (CertificateRelatedApi 101) and
	 * stores it as the app stores it, under "<uname>_pfxDataBase64".
	 */
	void issuePfx() {
		// This is the account name saved at login, so issuePfx needs a login first.
		String uname = prefs().getString("uname", null);
		String userId = state.userByAccount(uname).id;
		String reply = HttpClient.sendRequest(ApiUrls.buildCertificateApi101Url(server.baseUrl()),
				SignRequestBuilder.buildUserPasswordXml(ContractXmlParser.encodeBase64Utf8(uname), userId, "",
						CERT_PWD));
		String pfx = ContractXmlParser.parseLinkInfo(reply).getCertificate();
		assertNotNull(pfx);
		// Stored under the key the app reads, replacing any PFX issued before.
		prefs().edit().putString(uname + "_pfxDataBase64", pfx).commit();
	}

	/** Two pages of 320 x 400 points, a black box at x 20-120, y 50-100 on page 1 and x 200-300 on page 2. */
	static byte[] pdf() {
		try (PDDocument doc = new PDDocument()) {
			for (int i = 0; i < 2; i++) {
				PDPage page = new PDPage(new PDRectangle(320, 400));
				doc.addPage(page);
				try (PDPageContentStream s = new PDPageContentStream(doc, page)) {
					// PDF y runs upward, so a box from y 300 to 350 on a 400-high page spans y
					// 50-100 measured from the top; x starts at 20 on page 1 and 200 on page 2.
					s.addRect(i == 0 ? 20 : 200, 300, 100, 50);
					s.fill();
				}
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			doc.save(out);
			return out.toByteArray();
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** The signatures in the file, -1 while it can't be read (being written). */
	static int signatures(File file) {
		try (PDDocument doc = Loader.loadPDF(file)) {
			// Counts the signature dictionaries; any load failure, such as while the app is still
			// writing the file, gives -1.
			return doc.getSignatureDictionaries().size();
		} catch (Exception e) {
			return -1;
		}
	}

	/** The file's signature is a PKCS#7 signature over the whole file by a certificate with that subject part. */
	static void assertSignedBy(File file, String subject) throws Exception {
		byte[] bytes = Files.readAllBytes(file.toPath());
		List<PDSignature> all;
		try (PDDocument doc = Loader.loadPDF(bytes)) {
			all = doc.getSignatureDictionaries();
		}
		assertEquals(1, all.size());
		PDSignature signature = all.get(0);
		int[] range = signature.getByteRange();
		// The second signed range must end at the file's end, so the signature covers everything
		// up to the last byte and nothing was appended after signing.
		assertEquals(bytes.length, range[2] + range[3]);
		ContentInfo info;
		try (ASN1InputStream in = new ASN1InputStream(signature.getContents(bytes))) {
			info = ContentInfo.getInstance(in.readObject());
		}
		// The signature is detached: the signed content is the file's bytes outside the contents
		// placeholder, taken from the byte range.
		CMSSignedData data = new CMSSignedData(new CMSProcessableByteArray(signature.getSignedContent(bytes)), info);
		SignerInformation signer = data.getSignerInfos().getSigners().iterator().next();
		// The signer's certificate is looked up by its signer id in the signature's own
		// certificate set.
		X509CertificateHolder cert = (X509CertificateHolder) data.getCertificates().getMatches(signer.getSID())
				.iterator().next();
		assertTrue(cert.getSubject().toString().contains(subject));
		// Verification checks the signature over those bytes with the certificate's public key.
		assertTrue(signer.verify(new JcaSimpleSignerInfoVerifierBuilder().build(cert)));
	}
}
