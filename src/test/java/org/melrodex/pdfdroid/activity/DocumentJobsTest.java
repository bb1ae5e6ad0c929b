/*
 * Drives the home screen's document screens against a signing server: each test signs in through
 * fromDocumentTab, opens the screen the chosen tab row starts and waits for its list to fill from
 * the server. Server data is seeded and checked through state (users, workflows) and
 * server.baseUrl(). createDocument, uploadSigned and refuse post requests 202, 207 and 212
 * straight through HttpClient, so a document can be moved along its life without the UI. Started
 * screens are opened by hand from the captured intent, and their results are handed back with
 * receiveResult. The other helpers click rows, read row maps, type into search fields and wait for
 * toasts.
 */
package org.melrodex.pdfdroid.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.dratetro.azt.asignon.MainFunction;
import com.dratetro.azt.asignon.R;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Test;
import org.melrodex.pdfdroid.analysis.ContractXmlParser;
import org.melrodex.pdfdroid.analysis.SignRequestBuilder;
import org.melrodex.pdfdroid.network.HttpClient;
import org.melrodex.pdfdroid.url.ApiUrls;
import org.melrodex.ui.library.BrowserActivity;
import org.melrodex.ui.viewer.ViewerActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import apwebpf.State;
import apwebpf.State.Workflow;

import org.melrodex.testing.ScreenTestBase;

/** The document jobs of the home screen's document tab, against the signing server stand-in. */
public class DocumentJobsTest extends ScreenTestBase {

	@Test
	public void newDocumentGoesToTheChosenSignersAndWaitsInTheList() throws Exception {
		File file = pdf("采购合同", 1);
		NewFileManageActivity screen = fromDocumentTab("admin", "admin123", 0, NewFileManageActivity.class);
		// The list loads from the server after the screen opens, so listAdapter stays null until
		// the reply arrives.
		waitUntil(() -> screen.listAdapter != null);
		screen.findViewById(R.id.newfile).performClick();

		// the file picker answers with the PDF's path and name
		screen.findViewById(R.id.filePathButton).performClick();
		// The picker is not run by itself: its intent is caught and opened as a BrowserActivity,
		// and its result is delivered back to the screen by hand.
		Intent pick = shadowOf(screen).getNextStartedActivity();
		BrowserActivity browser = open(BrowserActivity.class, pick);
		ListView entries = browser.findViewById(R.id.browser_list);
		clickRow(entries, rowOf(entries, file.getName()));
		shadowOf(screen).receiveResult(pick, shadowOf(browser).getResultCode(), shadowOf(browser).getResultIntent());
		assertEquals(file.getAbsolutePath(), text(screen, R.id.filePathEditText));
		// The name field is filled from the picked file's name, without the extension.
		assertEquals("采购合同", text(screen, R.id.fileNameEditText));

		// signer 李娜 of 财务部 (under the top organisation), receiver 张伟 of the top organisation
		choosePeople(screen, R.id.signaturePeopleButton, "财务部", "李娜");
		// The receiver is picked from the top organisation itself, while the signer's department
		// sits under it and needs the tree opened.
		choosePeople(screen, R.id.acceptPeopleButton, "示例科技有限公司", "张伟");
		assertEquals("李娜", text(screen, R.id.signaturePeopleEditText));
		assertEquals("张伟", text(screen, R.id.acceptPeopleEditText));

		screen.findViewById(R.id.uploadingButton1).performClick();
		// The screen closes itself once the upload reply comes back, so the test waits for that
		// before checking the server.
		waitUntil(screen::isFinishing);
		toast(screen.getString(R.string.uploading_succeed));
		// No other workflow exists yet, so the first one is the new document.
		Workflow document = state.workflows.values().iterator().next();
		assertEquals("采购合同", document.name);
		assertEquals(id("lina"), document.signers.get(0).partyId);
		assertEquals(id("zhangwei"), document.receivers.get(0));

		// the creator's list shows it; its details show it waiting for 李娜
		NewFileManageActivity list = fromDocumentTab("admin", "admin123", 0, NewFileManageActivity.class);
		// This is a new list screen, so it loads the document again from the server.
		waitUntil(() -> list.listAdapter != null);
		assertEquals("采购合同", row(list.listAdapter, 0).get("title"));
		clickRow(list.newFileListView, 0);
		// A row click shows a dialog, and its positive button starts the details screen.
		ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		FileDownLoadDetailsActivity details = open(FileDownLoadDetailsActivity.class, nextStarted(list));
		// Each row of the basic list is a map with its value under "fileName". Row 3 holds the
		// status, which is "not yet signed" here.
		assertEquals(details.getString(R.string.file_status_0), row(details.basicListView.getAdapter(), 3).get("fileName"));
		assertEquals("李娜", row(details.signListView.getAdapter(), 0).get("detailsUser"));
		assertEquals(details.getString(R.string.fileInfo_not_sign), row(details.signListView.getAdapter(), 0).get("detailsStatus"));
	}

	@Test
	public void signerFetchesTheDocumentAndAfterTheSignedUploadItIsFinished() throws Exception {
		// The document is made through request 202 without the UI, so the test starts on the
		// signer's list.
		String docId = createDocument("admin", "年度报告", "lina", "zhangwei");
		FileSignatureActivity toSign = fromDocumentTab("lina", "lina1234", 1, FileSignatureActivity.class);
		waitUntil(() -> toSign.listAdapter != null);
		assertEquals("年度报告", row(toSign.listAdapter, 0).get("title"));

		// opening it fetches the file (206) and hands it to the viewer for signing
		clickRow(toSign.findViewById(R.id.fileSignListView), 0);
		// Item 0 of the row's menu fetches the file (206) and starts the viewer.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent viewer = nextStarted(toSign);
		assertEquals(ViewerActivity.class.getName(), viewer.getComponent().getClassName());
		assertEquals("2", viewer.getStringExtra("module"));
		assertEquals(docId, viewer.getStringExtra("docId"));
		assertEquals(id("lina"), viewer.getStringExtra("userId"));
		assertEquals(server.baseUrl(), viewer.getStringExtra("conUrl"));
		assertEquals("file", viewer.getData().getScheme());
		// The viewer gets a file URI to a local copy, whose bytes must equal the PDF the server
		// holds.
		byte[] fetched = Files.readAllBytes(new File(viewer.getData().getPath()).toPath());
		assertArrayEquals(state.workflows.get(docId).pdf, fetched);
		assertTrue(!open(ViewerActivity.class, new Intent(viewer)).isFinishing());

		// the viewer uploads the signed file (207) and answers "signed": the row leaves
		uploadSigned("lina", docId, fetched);
		// Result code 1 with isSubmit 1 makes the screen drop the row at once, so the count is
		// checked without waiting.
		shadowOf(toSign).receiveResult(viewer, 1, new Intent().putExtra("docId", docId).putExtra("isSubmit", 1).putExtra("module", 2));
		assertEquals(0, toSign.listAdapter.getCount());
		// it is under "signed" and "all"
		toSign.findViewById(R.id.alread_sign_button).performClick();
		waitUntil(() -> toSign.listAdapter.getCount() == 1);
		// coming back to the screen keeps the tab that was open
		new Instrumentation().callActivityOnResume(toSign);
		// After the resume, the static signatureStatus still holds "1", so the list reloads the
		// signed tab rather than the unsigned one.
		assertEquals("1", FileSignatureActivity.signatureStatus);
		waitUntil(() -> toSign.listAdapter.getCount() == 1);
		// The all tab still has the one document.
		toSign.findViewById(R.id.sign_button).performClick();
		waitUntil(() -> toSign.listAdapter.getCount() == 1);
		assertEquals("年度报告", row(toSign.listAdapter, 0).get("title"));

		// finished in the creator's flow and in the receiver's downloads
		FileFlowManageActivity flow = fromDocumentTab("admin", "admin123", 3, FileFlowManageActivity.class);
		waitUntil(() -> flow.adapter != null);
		// Status 2 is the finished state on the flow screen (row 3 of the tab).
		assertEquals(flow.getString(R.string.file_status_2), row(flow.adapter, 0).get("info"));
		FileDownLoadManageActivity downloads = fromDocumentTab("zhangwei", "zhang123", 2, FileDownLoadManageActivity.class);
		waitUntil(() -> downloads.adapter != null);
		assertEquals("年度报告", row(downloads.adapter, 0).get("title"));
	}

	@Test
	public void receiverSeesTheDetailsDownloadsAndOpensTheStoredCopy() throws Exception {
		String docId = createDocument("admin", "年度报告", "lina", "zhangwei");
		// Signing through 207 before the receiver looks makes the document downloadable.
		uploadSigned("lina", docId, state.workflows.get(docId).pdf);
		FileDownLoadManageActivity screen = fromDocumentTab("zhangwei", "zhang123", 2, FileDownLoadManageActivity.class);
		waitUntil(() -> screen.adapter != null);

		// details (210)
		chooseDownloadMenu(screen, 0, 0);
		Intent details = nextStarted(screen);
		assertEquals(FileDownLoadDetailsActivity.class.getName(), details.getComponent().getClassName());
		// The details screen is told it comes from the download list (module "3").
		assertEquals("3", details.getStringExtra("module"));
		assertEquals(docId, details.getStringExtra("docId"));

		// download (211) onto a card with room: stored in esa/file, logged, and gone from the not-downloaded list
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
		chooseDownloadMenu(screen, 0, 1);
		// Once stored, the row leaves the not-downloaded list, which empties it.
		waitUntil(() -> screen.adapter.getCount() == 0);
		// Downloads go to getRootPath() plus esa/file/, named by the document name plus ".pdf".
		File stored = new File(new SignRequestBuilder().getRootPath() + "esa/file/年度报告.pdf");
		assertArrayEquals(state.workflows.get(docId).pdf, Files.readAllBytes(stored.toPath()));
		// The server logs the download with the receiver's id.
		assertEquals(id("zhangwei"), state.workflows.get(docId).downloads.get(0).userId);
		toast("年度报告.pdf，" + screen.getString(R.string.pdfFile_down_succeed));

		// the downloaded tab opens the stored copy in the viewer
		screen.findViewById(R.id.alread_download).performClick();
		waitUntil(() -> screen.adapter.getCount() == 1);
		// Item 2 opens the stored copy, which holds the docId in the viewer intent.
		chooseDownloadMenu(screen, 0, 2);
		Intent viewer = nextStarted(screen);
		assertEquals(ViewerActivity.class.getName(), viewer.getComponent().getClassName());
		assertEquals(stored.getAbsolutePath(), viewer.getData().getPath());
		assertEquals(docId, viewer.getStringExtra("docId"));

		// without the stored copy it says so
		assertTrue(stored.delete());
		// With the file deleted, the same item only shows the not-found hint followed by the file
		// name.
		chooseDownloadMenu(screen, 0, 2);
		toast(screen.getString(R.string.cannot_find_file) + "年度报告.pdf");
	}

	@Test
	public void detailsShowTheDocumentItsLogAndTheRefusalReason() throws Exception {
		String docId = createDocument("admin", "年度报告", "lina", "zhangwei");
		// Refusal (212) sets the signer's status to "3" and stores the reason.
		refuse("lina", docId, "金额有误");
		FileFlowManageActivity flow = fromDocumentTab("admin", "admin123", 3, FileFlowManageActivity.class);
		waitUntil(() -> flow.adapter != null);
		clickRow(flow.listView, 0);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent started = nextStarted(flow);
		// Opened from the flow list, the details screen gets module "12".
		assertEquals("12", started.getStringExtra("module"));
		FileDownLoadDetailsActivity details = open(FileDownLoadDetailsActivity.class, started);
		assertEquals("年度报告", row(details.basicListView.getAdapter(), 0).get("fileName"));
		// Row 1 holds the creator's name.
		assertEquals("王建国", row(details.basicListView.getAdapter(), 1).get("fileName"));
		assertEquals(details.getString(R.string.file_status_3), row(details.basicListView.getAdapter(), 3).get("fileName"));
		// download_bottom switches to the download log, and sign_bottom switches back to the
		// signers.
		details.findViewById(R.id.download_bottom).performClick();
		assertEquals("张伟", row(details.downloadListView.getAdapter(), 0).get("detailsUser"));
		details.findViewById(R.id.sign_bottom).performClick();
		assertEquals(details.getString(R.string.fileInfo_refuse_sign), row(details.signListView.getAdapter(), 0).get("detailsStatus"));

		// tapping the signer who refused fetches the reason (DocumentServlet 30)
		clickRow(details.signListView, 0);
		// The reason is fetched after the tap, so the test waits for a dialog that shows exactly
		// the refusal text.
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& "金额有误".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
	}

	@Test
	public void flowListsTheStartedDocumentsAndPreviewsTheCurrentFile() throws Exception {
		String docId = createDocument("admin", "年度报告", "lina", "zhangwei");
		// A different PDF is uploaded as the signed one, so the preview has to show the current
		// file rather than the one first created.
		byte[] signed = Files.readAllBytes(pdf("签署后", 2).toPath());
		uploadSigned("lina", docId, signed);
		FileFlowManageActivity flow = fromDocumentTab("admin", "admin123", 3, FileFlowManageActivity.class);
		waitUntil(() -> flow.adapter != null);
		assertEquals("年度报告", row(flow.adapter, 0).get("title"));
		clickRow(flow.listView, 0);
		// Item 1 of the flow menu previews the file in the viewer.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent viewer = nextStarted(flow);
		assertEquals(ViewerActivity.class.getName(), viewer.getComponent().getClassName());
		assertEquals("12", viewer.getStringExtra("module"));
		assertEquals(docId, viewer.getStringExtra("docId"));
		assertArrayEquals(signed, Files.readAllBytes(new File(viewer.getData().getPath()).toPath()));
	}

	@Test
	public void pagedListsLoadTheNextPageAtTheEnd() throws Exception {
		// Twenty-one documents are one more than a page of 20, so one is left for a second page.
		for (int i = 1; i <= 21; i++) {
			createDocument("admin", "报告" + i, "lina", "zhangwei");
		}
		// the documents to sign (205)
		FileSignatureActivity toSign = fromDocumentTab("lina", "lina1234", 1, FileSignatureActivity.class);
		waitUntil(() -> toSign.listAdapter != null);
		assertEquals(20, toSign.listAdapter.getCount());
		scrollToBottom(toSign.scrollView);
		waitUntil(() -> toSign.listAdapter.getCount() == 21);
		// The last row is "报告1", the first created, so these lists are newest first.
		assertEquals("报告1", row(toSign.listAdapter, 20).get("title"));
		// the created documents (201)
		NewFileManageActivity created = fromDocumentTab("admin", "admin123", 0, NewFileManageActivity.class);
		waitUntil(() -> created.listAdapter != null);
		assertEquals(20, created.listAdapter.getCount());
		// Scrolling the list's scroll view to its end requests the next page.
		scrollToBottom(created.myNewFileListScrollView);
		waitUntil(() -> created.listAdapter.getCount() == 21);
		assertEquals("报告1", row(created.listAdapter, 20).get("title"));
		// an organisation's members (204)
		for (int i = 1; i <= 20; i++) {
			State.User member = new State.User();
			member.id = state.nextId();
			member.account = "member" + i;
			member.name = "成员" + i;
			member.orgId = state.userByAccount("lina").orgId;
			state.users.put(member.id, member);
		}
		created.findViewById(R.id.signaturePeopleButton).performClick();
		NewFileChoiceSignOrgActivity orgs = open(NewFileChoiceSignOrgActivity.class, nextStarted(created));
		NewFileChoiceSignPersonActivity people = openMembers(orgs, "财务部");
		// (the opened organisation's children stand in their order)
		assertEquals("法务部", ((OutlineNode) ((ListView) orgs.findViewById(R.id.choiceSignOrgListView)).getAdapter().getItem(2)).getTitle());
		ListView members = people.findViewById(R.id.choiceSignPersonListView);
		assertEquals(20, members.getAdapter().getCount());
		// With first 12 and 8 visible, 12 + 8 reaches the total of 20, so the end is reached. The
		// idle state that follows starts the next page load.
		people.onScroll(members, 12, 8, 20);
		people.onScrollStateChanged(members, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		waitUntil(() -> members.getAdapter().getCount() == 21);
	}

	@Test
	public void nameSuggestionsAsTheUserTypesSearchTheList() throws Exception {
		createDocument("admin", "年度报告", "lina", "zhangwei");
		createDocument("admin", "季度报告", "lina", "zhangwei");
		FileSignatureActivity toSign = fromDocumentTab("lina", "lina1234", 1, FileSignatureActivity.class);
		waitUntil(() -> toSign.listAdapter != null && toSign.listAdapter.getCount() == 2);
		// Typing part of a name shows a popup that lists only the matching document.
		ListView suggestions = suggest(toSign, toSign.fileInput, "年度报");
		assertEquals(1, suggestions.getAdapter().getCount());
		assertEquals("年度报告", suggestions.getAdapter().getItem(0));
		// Picking a suggestion narrows the list to that document.
		clickRow(suggestions, 0);
		waitUntil(() -> toSign.listAdapter.getCount() == 1);
		assertEquals("年度报告", row(toSign.listAdapter, 0).get("title"));
		// the creator's lists suggest too (84, and 86 without a download filter)
		NewFileManageActivity created = fromDocumentTab("admin", "admin123", 0, NewFileManageActivity.class);
		waitUntil(() -> created.listAdapter != null);
		// Each screen has its own search field, but it uses the same popup list.
		assertEquals("季度报告", suggest(created, created.autoCompleteView, "季度报").getAdapter().getItem(0));
		FileFlowManageActivity flow = fromDocumentTab("admin", "admin123", 3, FileFlowManageActivity.class);
		waitUntil(() -> flow.adapter != null);
		assertEquals("季度报告", suggest(flow, flow.autoCompleteText, "季度报").getAdapter().getItem(0));
	}

	@Test
	public void uploadChecksStopAWrongNewDocument() throws Exception {
		File file = pdf("采购合同", 1);
		NewFileManageActivity screen = fromDocumentTab("admin", "admin123", 0, NewFileManageActivity.class);
		waitUntil(() -> screen.listAdapter != null);
		screen.findViewById(R.id.newfile).performClick();
		// With the card reported removed, the file button only shows the no-card hint. The state
		// is set back to mounted straight away.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		screen.findViewById(R.id.filePathButton).performClick();
		toast(screen.getString(R.string.no_sdcard));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		View upload = screen.findViewById(R.id.uploadingButton1);
		upload.performClick();
		toast(screen.getString(R.string.filepath_is_NULL));
		((EditText) screen.findViewById(R.id.filePathEditText)).setText(file.getAbsolutePath());
		upload.performClick();
		toast(screen.getString(R.string.filename_is_NULL));
		((EditText) screen.findViewById(R.id.fileNameEditText)).setText("采购合同");
		upload.performClick();
		toast(screen.getString(R.string.accperson_is_NULL));
		choosePeople(screen, R.id.signaturePeopleButton, "财务部", "李娜");
		upload.performClick();
		// With only the signer chosen, the same hint shows again, so both a signer and a receiver
		// are required.
		toast(screen.getString(R.string.accperson_is_NULL));
		choosePeople(screen, R.id.acceptPeopleButton, "示例科技有限公司", "张伟");

		// a file of 6 MB or more is not sent
		File big = new File(Environment.getExternalStorageDirectory(), "大文件.pdf");
		// The file is exactly 6 × 1024 × 1024 = 6,291,456 bytes, so the limit itself is refused.
		Files.write(big.toPath(), new byte[6 * 1024 * 1024]);
		((EditText) screen.findViewById(R.id.filePathEditText)).setText(big.getAbsolutePath());
		upload.performClick();
		toast("选择文件过大，请查验后再提交");

		// a signer the server no longer knows: the server refuses it and the screen stays
		((EditText) screen.findViewById(R.id.filePathEditText)).setText(file.getAbsolutePath());
		// With lina gone from the server's users, the server refuses the upload. No workflow is
		// stored and the screen stays open.
		state.users.remove(id("lina"));
		upload.performClick();
		toast(screen.getString(R.string.uploading_failure));
		assertTrue(state.workflows.isEmpty());
		assertTrue(!screen.isFinishing());

		// a user who has not passed the real-name check may not upload
		state.userByAccount("zhangwei").memberState = "1";
		NewFileManageActivity unverified = fromDocumentTab("zhangwei", "zhang123", 0, NewFileManageActivity.class);
		waitUntil(() -> unverified.listAdapter != null);
		// The fields are empty, yet the real-name hint shows, so the member-state check comes
		// before the path check.
		unverified.findViewById(R.id.uploadingButton1).performClick();
		toast("请进行实名认证");
	}

	@Test
	public void aDocumentTheServerNoLongerHasIsNotOpened() throws Exception {
		String docId = createDocument("admin", "年度报告", "lina", "zhangwei");
		FileSignatureActivity toSign = fromDocumentTab("lina", "lina1234", 1, FileSignatureActivity.class);
		waitUntil(() -> toSign.listAdapter != null);
		// The document is marked deleted after the list has loaded, so the fetch fails while the
		// row is still shown.
		state.workflows.get(docId).deleted = true;
		clickRow(toSign.findViewById(R.id.fileSignListView), 0);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		toast(toSign.getString(R.string.gain_file_failure));
		// No viewer is started when the fetch fails.
		assertEquals(null, shadowOf(toSign).getNextStartedActivity());
	}

	// ---- helpers

	/** Signs in, opens the home screen's document tab, clicks its row and opens the screen it starts. */
	static <T extends Activity> T fromDocumentTab(String account, String password, int row, Class<T> screen) {
		// login's intent is opened as the home screen, and signButton shows the document tab. Rows
		// 0 to 3 start the new-document, to-sign, download and flow screens.
		MainFunction home = open(MainFunction.class, login(account, password));
		home.findViewById(R.id.signButton).performClick();
		ListView rows = home.findViewById(R.id.normal_ListView);
		clickRow(rows, row);
		Intent started = nextStarted(home);
		// A wrong row fails here with the class names, not later at the cast.
		assertEquals(screen.getName(), started.getComponent().getClassName());
		return open(screen, started);
	}

	/**
	 * Picks one person on the organisation and person screens the button opens, and both screens
	 * answer.
	 */
	void choosePeople(NewFileManageActivity screen, int button, String orgName, String person) {
		// The results go back in order: the person screen answers the organisation screen, and
		// then that screen answers the caller with the chosen people.
		screen.findViewById(button).performClick();
		Intent orgIntent = nextStarted(screen);
		NewFileChoiceSignOrgActivity orgs = open(NewFileChoiceSignOrgActivity.class, orgIntent);
		NewFileChoiceSignPersonActivity people = openMembers(orgs, orgName);
		ListView members = people.findViewById(R.id.choiceSignPersonListView);
		for (int i = 0; i < members.getAdapter().getCount(); i++) {
			// Each row whose name matches is clicked, so a name listed twice is picked twice.
			if (person.equals(row(members.getAdapter(), i).get("item_iv"))) {
				clickRow(members, i);
			}
		}
		people.findViewById(R.id.okLinearLayout).performClick();
		shadowOf(orgs).receiveResult(people.getIntent(), shadowOf(people).getResultCode(), shadowOf(people).getResultIntent());
		orgs.findViewById(R.id.okLinearLayout).performClick();
		shadowOf(screen).receiveResult(orgIntent, shadowOf(orgs).getResultCode(), shadowOf(orgs).getResultIntent());
	}

	/** Opens the organisation tree down to the organisation and opens its members (204). */
	static NewFileChoiceSignPersonActivity openMembers(NewFileChoiceSignOrgActivity orgs, String orgName) {
		// Walks the rows in order and opens each collapsed branch it passes. Opening a branch puts
		// its children after it, where later steps reach them. The first title that matches stops
		// the walk, so the name must be in the tree.
		ListView tree = orgs.findViewById(R.id.choiceSignOrgListView);
		int at = -1;
		for (int i = 0; at < 0; i++) {
			OutlineNode node = (OutlineNode) tree.getAdapter().getItem(i);
			if (node.getTitle().equals(orgName)) {
				at = i;
			} else if (node.isExpandable() && !node.isExpanded()) {
				// getView binds a fresh row to node i, and a click on its icon opens that branch.
				tree.getAdapter().getView(i, null, tree).findViewById(R.id.icon).performClick();
			}
		}
		// A click on the row's text starts the member screen (204) for that organisation.
		tree.getAdapter().getView(at, null, tree).findViewById(R.id.text).performClick();
		NewFileChoiceSignPersonActivity people = open(NewFileChoiceSignPersonActivity.class, nextStarted(orgs));
		ListView members = people.findViewById(R.id.choiceSignPersonListView);
		// Members load from the server, so the adapter is null until they arrive.
		waitUntil(() -> members.getAdapter() != null);
		return people;
	}

	/** Creates a document as the new-document screen uploads it (202); returns its id. */
	String createDocument(String creator, String name, String signer, String receiver) throws Exception {
		byte[] pdf = Files.readAllBytes(pdf(name, 1).toPath());
		// The PDF goes as Base64 and the name as Base64 of its UTF-8 bytes, with the parties given
		// by server user id. A result of "1" means the server stored it.
		String reply = HttpClient.sendRequest(ApiUrls.buildDocumentApi202Url(server.baseUrl()),
				SignRequestBuilder.buildDocumentTextXml(new String(ContractXmlParser.encodeBase64Bytes(pdf)),
						ContractXmlParser.encodeBase64Utf8(name), id(signer), id(receiver), id(creator)));
		assertEquals("1", ContractXmlParser.parseKeyValue(reply).getResult());
		String docId = null;
		// The last key is taken as the new document, which relies on workflows iterating in
		// insertion order.
		for (String key : state.workflows.keySet()) {
			docId = key;
		}
		return docId;
	}

	/** The viewer's signed upload (207), as ADigitalSignFuntion.savePDFFile sends it. */
	void uploadSigned(String signer, String docId, byte[] pdf) {
		HttpClient.sendRequest(ApiUrls.buildDocumentApi207Url(server.baseUrl()),
				SignRequestBuilder.buildUserDocumentXml(id(signer), new String(ContractXmlParser.encodeBase64Bytes(pdf)), docId));
		// Only the first signer's status is checked, which is the one signer these tests use.
		assertEquals("1", state.workflows.get(docId).signers.get(0).status);
	}

	/** The viewer's refusal (212), as ADigitalSignFuntion.refuseSignReason sends it. */
	void refuse(String signer, String docId, String reason) {
		HttpClient.sendRequest(ApiUrls.buildDocumentApi212Url(server.baseUrl()),
				SignRequestBuilder.buildImeiSignXml("", docId, id(signer), ContractXmlParser.encodeBase64Utf8(reason)));
		// Status "3" marks the signer as refused.
		assertEquals("3", state.workflows.get(docId).signers.get(0).status);
	}

	/** Clicks a row of the download list, picks the menu item and confirms. */
	static void chooseDownloadMenu(FileDownLoadManageActivity screen, int position, int item) {
		clickRow(screen.downloadListView, position);
		android.app.AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(menu).clickOnItem(item);
		// The negative button confirms the chosen item in this menu.
		menu.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
	}



	String id(String account) {
		return state.userByAccount(account).id;
	}

	static void clickRow(AdapterView<?> list, int position) {
		// The row view is built through getView with no recycled view, so rows that are not laid
		// out can still be clicked.
		ListAdapter adapter = (ListAdapter) list.getAdapter();
		View view = adapter.getView(position, null, list);
		list.performItemClick(view, position, adapter.getItemId(position));
	}

	static int rowOf(ListView list, String text) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Items are compared by their string form, and an AssertionError is thrown if none
			// matches.
			if (text.equals(String.valueOf(list.getAdapter().getItem(i)))) {
				return i;
			}
		}
		throw new AssertionError("no row " + text);
	}

	@SuppressWarnings("unchecked")
	static Map<String, Object> row(ListAdapter adapter, int position) {
		// These adapters hold one map per row, keyed by the row's view fields.
		return (Map<String, Object>) adapter.getItem(position);
	}

	/** Types into the search field and waits for the suggestions it shows. */
	static ListView suggest(Activity screen, EditText input, String text) {
		input.setText(text);
		// The popup is created only after the text changes, so the list is null until then.
		waitUntil(() -> screen.findViewById(R.id.pop_listview) != null);
		return screen.findViewById(R.id.pop_listview);
	}

	/** Waits for the hint. */
	static void toast(String text) {
		// Only the latest toast counts, so an earlier toast with the same text does not satisfy a
		// later wait.
		waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	static String text(Activity screen, int id) {
		return ((EditText) screen.findViewById(id)).getText().toString();
	}
}
