/*
 * Drives the contract screens of the home screen's contract tab in Robolectric. contractRow signs
 * in and returns the intent a tab row starts, and start or open brings up the screen. Helpers tap
 * list rows, pick menu items, do the viewer's upload themselves and deliver activity results by
 * hand. Contracts are made either through the screens or by sending requests 302, 308 and 310 with
 * HttpClient. Checks read the lists' adapters, the toasts and the workflows in state. Loads are
 * asynchronous, so waitUntil polls for them. A returning viewer goes through pause, stop, result,
 * restart and resume, which is the order that makes a screen reload.
 */
package org.melrodex.contractdroid.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import com.dratetro.azt.asignon.MainFunction;
import com.dratetro.azt.asignon.R;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.melrodex.avatar.PrefsCache;
import org.melrodex.pdfdroid.analysis.ContractXmlParser;
import org.melrodex.pdfdroid.analysis.SignRequestBuilder;
import org.melrodex.pdfdroid.network.HttpClient;
import org.melrodex.pdfdroid.url.ApiUrls;
import org.melrodex.testing.ScreenTestBase;
import org.melrodex.ui.library.BrowserActivity;
import org.melrodex.ui.viewer.ViewerActivity;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import apwebpf.State.Workflow;

/**
 * The contract jobs of the home screen's contract tab: new contracts, contracts to handle (submit,
 * approve, sign), downloads, details and flow.
 */
public class ContractJobsTest extends ScreenTestBase {

	/** Signs in, opens the home screen's contract tab and taps its row (0 new, 1 handle, 2 downloads, 3 flow). */
	private static Intent contractRow(String account, String password, int row) {
		// The home screen is opened signed in with the given account; tapping the contract button
		// shows the tab whose list holds the four rows.
		MainFunction home = open(MainFunction.class, login(account, password));
		home.findViewById(R.id.contractButton).performClick();
		((ListView) home.findViewById(R.id.normal_ListView)).performItemClick(null, row, row);
		// The intent is returned without opening it, so a caller can choose open, or start when it
		// needs the controller to pause and resume the screen later.
		return shadowOf(home).getNextStartedActivity();
	}

	private static <T extends Activity> ActivityController<T> start(Class<T> screen, Intent intent) {
		// The class is set explicitly on the intent, and setup runs create, start and resume. The
		// controller is kept for later lifecycle steps.
		return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup();
	}


	private static List<String> values(ListView list, String key) {
		List<String> values = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Each adapter item is a Map; String.valueOf turns a missing key into the text "null"
			// instead of failing.
			values.add(String.valueOf(((Map) list.getAdapter().getItem(i)).get(key)));
		}
		return values;
	}

	private static String column(ListView list, int row, String key) {
		// Same as values, for a single row.
		return String.valueOf(((Map) list.getAdapter().getItem(row)).get(key));
	}

	/** Taps a list row, picks the item of the single-choice menu it opens and confirms when the menu has a button. */
	private static void menu(ListView list, int row, int item) {
		list.performItemClick(null, row, row);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Clicking an item closes a menu that acts on selection. A menu that stays open with a
		// positive button needs the confirm, and the two checks below tell these cases apart.
		shadowOf(dialog).clickOnItem(item);
		if (dialog.isShowing() && dialog.getButton(DialogInterface.BUTTON_POSITIVE) != null) {
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		}
	}

	private Workflow contract(String name) {
		// The first workflow with this name wins; null when none matches. The order among equal
		// names is the map's.
		for (Workflow w : state.workflows.values()) {
			if (w.name.equals(name)) {
				return w;
			}
		}
		return null;
	}

	/**
	 * zhangwei's contract with liuyang's organisation, created (302) and, unless it needs approval,
	 * sent to signing (308) through the app's own requests.
	 */
	private Workflow contractOf(String name, boolean approval) throws Exception {
		String conUrl = server.baseUrl();
		// The PDF and the name are Base64 encoded as the app sends them. The party list 1,3
		// matches the two organisations the UI test picks, the end date is 2099-12-31, and the
		// last argument is 1 with approval and 0 without.
		byte[] pdf = Files.readAllBytes(pdf(name, 1).toPath());
		String userId = state.userByAccount("zhangwei").id;
		HttpClient.sendRequest(ApiUrls.buildContractApi302Url(conUrl), SignRequestBuilder.buildDocumentInfoXml(
				new String(ContractXmlParser.encodeBase64Bytes(pdf)), ContractXmlParser.encodeBase64Utf8(name), "1,3",
				"2099-12-31", userId, "", approval ? "1" : "0"));
		// The workflow is found by name, since the reply is not read for its id.
		Workflow w = contract(name);
		if (!approval) {
			// Without approval the contract goes to signing at once. With approval it stays with
			// the creator, to be submitted.
			HttpClient.sendRequest(ApiUrls.buildContractApi308Url(conUrl, w.id, userId), null);
		}
		return w;
	}

	/** The signed upload of the user's organisation, as the viewer sends it (310). */
	private void signedBy(Workflow w, String account) {
		// The workflow's own PDF is uploaded unchanged as this user's signed copy. This lets a
		// contract reach the signed lists without going through the screens.
		HttpClient.sendRequest(ApiUrls.buildContractApi310Url(server.baseUrl()), SignRequestBuilder.buildUserDocumentXml(
				state.userByAccount(account).id, new String(ContractXmlParser.encodeBase64Bytes(w.pdf)), w.id));
	}

	/**
	 * What the viewer does with an approved (module 14) or signed (module 5) file: the upload through
	 * the app's request path (309 / 310), then result 1 with docId, isSubmit and module.
	 */
	private static Intent viewerUploads(Intent viewer) throws Exception {
		byte[] pdf = Files.readAllBytes(new File(viewer.getData().getPath()).toPath());
		String conUrl = viewer.getStringExtra("conUrl");
		// Module 14 takes request 309; any other module takes 310.
		String url = "14".equals(viewer.getStringExtra("module")) ? ApiUrls.buildContractApi309Url(conUrl)
				: ApiUrls.buildContractApi310Url(conUrl);
		String reply = HttpClient.sendRequest(url, SignRequestBuilder.buildUserDocumentXml(viewer.getStringExtra("userId"),
				new String(ContractXmlParser.encodeBase64Bytes(pdf)), viewer.getStringExtra("docId")));
		// The upload must report result 0 before the result intent is built; otherwise the test
		// fails here.
		assertEquals("0", ContractXmlParser.parseCheckedTitleInfo(reply).getResult());
		// isSubmit 1 and the module as an int are what the screen reads from the viewer's result.
		return new Intent().putExtra("docId", viewer.getStringExtra("docId")).putExtra("isSubmit", 1)
				.putExtra("module", Integer.parseInt(viewer.getStringExtra("module")));
	}

	/** The rows a tab of the contracts-to-handle screen shows, once its controller has loaded them. */
	private static ListAdapter rows(DoTheContractActivity screen, int tab) {
		// Each tab has its own controller, created when the tab is first loaded, so null means not
		// loaded yet. Any tab id other than the approve and to-be-signed tabs maps to the handle
		// tab.
		if (tab == R.id.approve_contract) {
			return screen.approveHandler == null ? null : screen.approveHandler.adapter;
		}
		if (tab == R.id.to_be_signed_contract) {
			return screen.toBeSignedHandler == null ? null : screen.toBeSignedHandler.listAdapter;
		}
		return screen.doContractHandler == null ? null : screen.doContractHandler.listAdapter;
	}

	/** Opens the first contract of a tab of the contracts-to-handle screen and returns the viewer intent. */
	private static Intent openFromTab(DoTheContractActivity screen, int tab, int menuItem) {
		// the first tab loads on resume, behind a progress dialog
		waitUntil(() -> rows(screen, R.id.do_contract) != null);
		if (tab != R.id.do_contract) {
			screen.findViewById(tab).performClick();
		}
		// Waits for at least one row, since menu taps row 0.
		waitUntil(() -> rows(screen, tab) != null && rows(screen, tab).getCount() > 0);
		menu((ListView) screen.findViewById(R.id.Do_the_ListView), 0, menuItem);
		Intent viewer = nextStarted(screen);
		// Every menu item used with this helper must start the viewer, and this fails otherwise.
		assertEquals(ViewerActivity.class.getName(), viewer.getComponent().getClassName());
		return viewer;
	}

	/** The viewer comes back to the screen, which resumes and reloads its tab. */
	private static void viewerReturns(ActivityController<DoTheContractActivity> screen, Intent viewer, int code, Intent data) {
		// The result is delivered while the screen is stopped, as with a real return. Resume then
		// reloads the tab, so a test can see both the row removed by the result and the reload
		// after it.
		screen.pause().stop();
		shadowOf(screen.get()).receiveResult(viewer, code, data);
		screen.restart().resume();
	}

	@Test
	public void contractWithApprovalGoesToTheApproverThenTheSignersAndEndsSigned() throws Exception {
		File file = pdf("采购合同", 1);

		// zhangwei (org 1) creates it: file picker, name, approval, end date, counter-party, upload
		NewContractManageActivity ncma = open(NewContractManageActivity.class, contractRow("zhangwei", "zhang123", 0));
		ncma.findViewById(R.id.newContract).performClick();
		ncma.findViewById(R.id.contractPathButton).performClick();
		Intent picker = shadowOf(ncma).getNextStartedActivity();
		assertEquals("0", picker.getStringExtra("file"));
		BrowserActivity browser = open(BrowserActivity.class, picker);
		ListView files = (ListView) browser.findViewById(R.id.browser_list);
		int row = 0;
		// The browser's items are file names; the scan finds the row of the contract file.
		while (!file.getName().equals(files.getAdapter().getItem(row))) {
			row++;
		}
		files.performItemClick(null, row, row);
		shadowOf(ncma).receiveResult(picker, shadowOf(browser).getResultCode(), shadowOf(browser).getResultIntent());
		// Picking the file fills the name field with its name without the extension.
		assertEquals("采购合同", ((EditText) ncma.findViewById(R.id.contractNameEditText)).getText().toString());

		((Spinner) ncma.findViewById(R.id.choicePersonSpinner)).setSelection(1);
		// Item 1 of this spinner makes selectedIdsExtra 1; the stored workflow later has
		// needsApproval set.
		waitUntil(() -> "1".equals(ncma.selectedIdsExtra));
		ncma.findViewById(R.id.endcontractButton).performClick();
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Next year's June 30th: month index 5 is June because Calendar months start at 0, so the
		// field must read year-06-30.
		int year = Calendar.getInstance().get(Calendar.YEAR) + 1;
		date.updateDate(year, 5, 30);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitUntil(() -> ncma.endTimeEdit.getText().toString().equals(year + "-06-30"));
		// a typed name is no choice of the signing organisations
		ncma.signOrgEdit.setText("法务部");
		ncma.findViewById(R.id.contractuploadingButton1).performClick();
		// Upload refuses at this point, because the organisation field holds only typed text.
		assertEquals(ncma.getString(R.string.selectOrgName_is_null), ShadowToast.getTextOfLatestToast());

		ncma.findViewById(R.id.signaturecontractButton).performClick();
		Intent orgPicker = shadowOf(ncma).getNextStartedActivity();
		NewContractorOrgListActivity orgs = open(NewContractorOrgListActivity.class, orgPicker);
		// The picker preselects the own organisation, id 1, on opening.
		waitUntil(() -> orgs.selectedOrgIds.size() == 1);
		assertEquals(Arrays.asList("1"), orgs.selectedOrgIds);
		type(orgs, "法务部");
		// The search matches exactly one organisation; checking its box makes two selections.
		waitUntil(() -> orgs.orgListView.getAdapter() != null && orgs.orgListView.getAdapter().getCount() == 1);
		orgs.orgListView.getAdapter().getView(0, null, orgs.orgListView).findViewById(R.id.item_cb).performClick();
		waitUntil(() -> orgs.selectedOrgIds.size() == 2);
		orgs.findViewById(R.id.okLinearLayout).performClick();
		// The picker's result fills the organisation field with the chosen names.
		shadowOf(ncma).receiveResult(orgPicker, shadowOf(orgs).getResultCode(), shadowOf(orgs).getResultIntent());
		assertTrue(ncma.signOrgEdit.getText().toString().contains("法务部"));

		ncma.findViewById(R.id.contractuploadingButton1).performClick();
		// On success the screen finishes. The workflow then holds approval, the end date, parties
		// 1 and 3 in that order, and the exact file bytes.
		waitUntil(ncma::isFinishing);
		assertEquals(ncma.getString(R.string.contract_upload_succeed), ShadowToast.getTextOfLatestToast());
		Workflow w = contract("采购合同");
		assertTrue(w.needsApproval);
		assertEquals(year + "-06-30", w.endTime);
		assertEquals(Arrays.asList("1", "3"), Arrays.asList(w.signers.get(0).partyId, w.signers.get(1).partyId));
		assertTrue(Arrays.equals(Files.readAllBytes(file.toPath()), w.pdf));

		// the list tab shows it, not yet signed
		NewContractManageActivity mine = open(NewContractManageActivity.class, contractRow("zhangwei", "zhang123", 0));
		mine.findViewById(R.id.select_newContractButton).performClick();
		waitUntil(() -> mine.contractListView.getAdapter() != null);
		assertEquals(Arrays.asList("采购合同"), values(mine.contractListView, "title"));
		// A fresh contract shows the file_status_0 text in its info column.
		assertEquals(mine.getString(R.string.file_status_0), column(mine.contractListView, 0, "info"));

		// the creator submits it from the contracts to handle; the viewer's submit sends it to approval
		ActivityController<DoTheContractActivity> handle = start(DoTheContractActivity.class, contractRow("zhangwei", "zhang123", 1));
		// Menu item 1 of the first handle row opens the viewer with module 4, isApprove 1 and the
		// workflow id.
		Intent viewer = openFromTab(handle.get(), R.id.do_contract, 1);
		assertEquals("4", viewer.getStringExtra("module"));
		assertEquals("1", viewer.getStringExtra("isApprove"));
		assertEquals(w.id, viewer.getStringExtra("docId"));
		ViewerActivity view = open(ViewerActivity.class, viewer);
		view.findViewById(R.id.menu_button).performClick();
		AlertDialog viewerMenu = ShadowAlertDialog.getLatestAlertDialog();
		// The menu item is found by its label, so the test does not depend on its position in the
		// menu.
		shadowOf(viewerMenu).clickOnItem(Arrays.asList(shadowOf(viewerMenu).getItems()).indexOf("提交审批"));
		waitUntil(view::isFinishing);
		// the row leaves on the viewer's result; the reload on resume shows it again, in approval
		handle.pause().stop();
		shadowOf(handle.get()).receiveResult(viewer, shadowOf(view).getResultCode(), shadowOf(view).getResultIntent());
		// Before resume the list is empty, since the result handler alone removed the row.
		assertEquals(0, rows(handle.get(), R.id.do_contract).getCount());
		handle.restart().resume();
		DoTheContractActivity creator = handle.get();
		waitUntil(() -> rows(creator, R.id.do_contract).getCount() == 1);
		assertEquals(creator.getString(R.string.file_status_5), column((ListView) creator.findViewById(R.id.Do_the_ListView), 0, "info"));
		// After the reload the row is back with the file_status_5 text, and the server holds
		// status 4.
		assertEquals(4, w.status);

		// the administrator approves it: the viewer gets it as module 14 and uploads the approved file
		handle = start(DoTheContractActivity.class, contractRow("admin", "admin123", 1));
		viewer = openFromTab(handle.get(), R.id.approve_contract, 0);
		// The approver's viewer gets module 14, with revokeId set to the workflow id.
		assertEquals("14", viewer.getStringExtra("module"));
		assertEquals(w.id, viewer.getStringExtra("revokeId"));
		viewerReturns(handle, viewer, 1, viewerUploads(viewer));
		DoTheContractActivity approver = handle.get();
		waitUntil(() -> rows(approver, R.id.approve_contract).getCount() == 0);
		// After approval the row leaves the approve tab and the server status becomes 1.
		assertEquals(1, w.status);

		// the counter-party's and the creator's organisations sign it (module 5)
		for (String[] user : new String[][] { { "liuyang", "liu12345" }, { "zhangwei", "zhang123" } }) {
			handle = start(DoTheContractActivity.class, contractRow(user[0], user[1], 1));
			viewer = openFromTab(handle.get(), R.id.to_be_signed_contract, 0);
			assertEquals("5", viewer.getStringExtra("module"));
			viewerReturns(handle, viewer, 1, viewerUploads(viewer));
			DoTheContractActivity signer = handle.get();
			waitUntil(() -> rows(signer, R.id.to_be_signed_contract).getCount() == 0);
		}
		assertEquals(2, w.status);

		// signed: in the counter-party's downloads and in the creator's flow
		ContractDownLoadManageActivity downloads = open(ContractDownLoadManageActivity.class, contractRow("liuyang", "liu12345", 2));
		// A signed contract shows in the counter-party's downloads.
		waitUntil(() -> downloads.downloadListView.getAdapter() != null);
		assertEquals(Arrays.asList("采购合同"), values(downloads.downloadListView, "title"));
		ContractFolwManageActivity flow = open(ContractFolwManageActivity.class, contractRow("zhangwei", "zhang123", 3));
		waitUntil(() -> flow.contractListView.getAdapter() != null);
		assertEquals(Arrays.asList("采购合同"), values(flow.contractListView, "title"));
		assertEquals(flow.getString(R.string.file_status_2), column(flow.contractListView, 0, "info"));
		// Menu item 0 of the flow row opens the details with module 7; the sign tab lists both
		// organisations as signed.
		menu(flow.contractListView, 0, 0);
		Intent details = nextStarted(flow);
		assertEquals("7", details.getStringExtra("module"));
		ContractDownLoadDetailsActivity info = open(ContractDownLoadDetailsActivity.class, details);
		info.findViewById(R.id.contarct_sign_bottom).performClick();
		assertEquals(Arrays.asList("示例科技有限公司", "法务部"), values(info.signListView, "detailsUser"));
		assertEquals(Arrays.asList("已签", "已签"), values(info.signListView, "detailsStatus"));
	}

	@Test
	public void downloadsSaveOpenAndDeleteTheServerCopyAndShowTheDetails() throws Exception {
		Workflow w = contractOf("租赁合同", false);
		// Both organisations sign by direct uploads, so the contract reaches the downloads list
		// without the viewer.
		signedBy(w, "liuyang");
		signedBy(w, "zhangwei");

		ContractDownLoadManageActivity screen = open(ContractDownLoadManageActivity.class, contractRow("liuyang", "liu12345", 2));
		ListView list = screen.downloadListView;
		waitUntil(() -> list.getAdapter() != null);
		assertEquals(Arrays.asList("租赁合同"), values(list, "title"));
		// not downloaded yet: download it, the row leaves this tab
		menu(list, 0, 1);
		waitUntil(() -> (screen.getString(R.string.pdfFile_down_succeed) + "租赁合同.pdf").equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, list.getAdapter().getCount());
		File stored = new File(screen.storageDir, "租赁合同.pdf");
		// The saved file in storageDir equals the server's PDF, and the server records liuyang as
		// the downloader.
		assertTrue(Arrays.equals(w.pdf, Files.readAllBytes(stored.toPath())));
		assertEquals(state.userByAccount("liuyang").id, w.downloads.get(0).userId);

		screen.findViewById(R.id.already_downloadcontract).performClick();
		// The contract now appears in the already-downloaded tab.
		waitUntil(() -> list.getAdapter().getCount() == 1);
		// open the stored copy in the viewer
		menu(list, 0, 3);
		Intent viewer = nextStarted(screen);
		assertEquals("13", viewer.getStringExtra("module"));
		assertEquals(stored.getPath(), viewer.getData().getPath());
		// delete the server copy
		menu(list, 0, 2);
		waitUntil(() -> screen.getString(R.string.pdfFile_delect_succeed).equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(w.deleted);
		assertEquals("1", column(list, 0, "isdelete"));
		// the details: basic data and who downloaded
		menu(list, 0, 0);
		Intent details = nextStarted(screen);
		assertEquals("6", details.getStringExtra("module"));
		ContractDownLoadDetailsActivity info = open(ContractDownLoadDetailsActivity.class, details);
		assertEquals(Arrays.asList("租赁合同", "张伟", "2099-12-31", info.getString(R.string.file_status_2)),
				values(info.basicListView, "fileName"));
		info.findViewById(R.id.contarct_download_bottom).performClick();
		assertEquals(Arrays.asList("示例科技有限公司", "法务部"), values(info.downloadListView, "detailsUser"));
		assertEquals(Arrays.asList("未下载", "已下载"), values(info.downloadListView, "detailsStatus"));
	}

	@Test
	public void aRefusedSignersReasonIsShownInTheDetails() throws Exception {
		Workflow w = contractOf("服务合同", false);
		// liuyang refuses it in the viewer
		ActivityController<DoTheContractActivity> handle = start(DoTheContractActivity.class, contractRow("liuyang", "liu12345", 1));
		Intent viewer = openFromTab(handle.get(), R.id.to_be_signed_contract, 0);
		ViewerActivity view = open(ViewerActivity.class, viewer);
		view.findViewById(R.id.menu_button).performClick();
		AlertDialog viewerMenu = ShadowAlertDialog.getLatestAlertDialog();
		// The viewer's refuse item asks for a reason in a dialog with a text field.
		shadowOf(viewerMenu).clickOnItem(Arrays.asList(shadowOf(viewerMenu).getItems()).indexOf("拒签"));
		AlertDialog reason = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(reason).getView()).setText("价格条款不同意");
		reason.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitUntil(view::isFinishing);
		// A refusal returns isSubmit 3, unlike the 1 of a submit or signed upload.
		assertEquals(3, shadowOf(view).getResultIntent().getIntExtra("isSubmit", 0));
		viewerReturns(handle, viewer, shadowOf(view).getResultCode(), shadowOf(view).getResultIntent());
		waitUntil(() -> rows(handle.get(), R.id.to_be_signed_contract).getCount() == 0);
		// After the result and the reload, the row leaves the to-be-signed tab and the server
		// marks the workflow refused.
		assertTrue(w.refused);

		// the creator's details of it (module 4): the refusal and its reason
		NewContractManageActivity mine = open(NewContractManageActivity.class, contractRow("zhangwei", "zhang123", 0));
		mine.findViewById(R.id.select_newContractButton).performClick();
		waitUntil(() -> mine.contractListView.getAdapter() != null);
		// Menu item 0 of the creator's own row opens the details, here with module 4.
		menu(mine.contractListView, 0, 0);
		Intent details = nextStarted(mine);
		assertEquals("4", details.getStringExtra("module"));
		ContractDownLoadDetailsActivity info = open(ContractDownLoadDetailsActivity.class, details);
		info.findViewById(R.id.contarct_sign_bottom).performClick();
		assertEquals(Arrays.asList("未签", "拒签"), values(info.signListView, "detailsStatus"));
		// Tapping the refusing organisation's row shows the typed reason as the dialog message;
		// the wait polls until that dialog appears.
		info.signListView.performItemClick(null, 1, 1);
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& "价格条款不同意".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
	}

	@Test
	public void aRevokedContractLeavesTheLists() throws Exception {
		Workflow w = contractOf("运输合同", false);
		NewContractManageActivity mine = open(NewContractManageActivity.class, contractRow("zhangwei", "zhang123", 0));
		mine.findViewById(R.id.select_newContractButton).performClick();
		waitUntil(() -> mine.contractListView.getAdapter() != null);
		// A contract sent to signing without approval shows the file_status_1 text.
		assertEquals(mine.getString(R.string.file_status_1), column(mine.contractListView, 0, "info"));
		// Menu item 1 revokes it: the row leaves the list and the server status becomes 3.
		menu(mine.contractListView, 0, 1);
		waitUntil(() -> mine.getString(R.string.revocation_ontract_succeed).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, mine.contractListView.getAdapter().getCount());
		assertEquals(3, w.status);

		DoTheContractActivity creator = open(DoTheContractActivity.class, contractRow("zhangwei", "zhang123", 1));
		waitUntil(() -> rows(creator, R.id.do_contract) != null);
		// A revoked contract is in neither the creator's handle tab nor the counter-party's
		// to-be-signed tab.
		assertEquals(0, rows(creator, R.id.do_contract).getCount());
		DoTheContractActivity signer = open(DoTheContractActivity.class, contractRow("liuyang", "liu12345", 1));
		waitUntil(() -> rows(signer, R.id.do_contract) != null);
		signer.findViewById(R.id.to_be_signed_contract).performClick();
		waitUntil(() -> rows(signer, R.id.to_be_signed_contract) != null);
		assertEquals(0, rows(signer, R.id.to_be_signed_contract).getCount());
	}

	@Test
	public void listsLoadTheirNextPageWhenScrolledToTheBottom() throws Exception {
		// Twenty-one contracts needing approval stay with the creator; that is one more than the
		// 20 a page holds.
		for (int i = 1; i <= 21; i++) {
			contractOf("合同" + i, true);
		}
		NewContractManageActivity mine = open(NewContractManageActivity.class, contractRow("zhangwei", "zhang123", 0));
		mine.findViewById(R.id.select_newContractButton).performClick();
		waitUntil(() -> mine.contractListView.getAdapter() != null);
		assertEquals(20, mine.contractListView.getAdapter().getCount());
		// Scrolling the list's scroll view to the bottom loads the second page, which holds the
		// one remaining contract.
		scrollToBottom(mine.contractScrollView);
		waitUntil(() -> mine.contractListView.getAdapter().getCount() == 21);

		DoTheContractActivity handle = open(DoTheContractActivity.class, contractRow("zhangwei", "zhang123", 1));
		waitUntil(() -> rows(handle, R.id.do_contract) != null);
		assertEquals(20, rows(handle, R.id.do_contract).getCount());
		scrollToBottom(handle.scrollView);
		waitUntil(() -> rows(handle, R.id.do_contract).getCount() == 21);
		// The last row loaded is 合同1, the first one created, so lists run newest first.
		assertEquals("合同1", values((ListView) handle.findViewById(R.id.Do_the_ListView), "title").get(20));
	}

	@Test
	public void unverifiedMembersCanNeitherUploadNorSearchOrganisations() throws Exception {
		Intent intent = contractRow("zhangwei", "zhang123", 0);
		// The flag is set after sign-in but before the screen opens, and the screen reads it from
		// PrefsCache.
		PrefsCache.getInstance(RuntimeEnvironment.getApplication()).putString("menberState", "1");
		NewContractManageActivity ncma = open(NewContractManageActivity.class, intent);
		ncma.findViewById(R.id.newContract).performClick();
		ncma.findViewById(R.id.contractuploadingButton1).performClick();
		assertEquals("请进行实名认证", ShadowToast.getTextOfLatestToast());
		ncma.findViewById(R.id.signaturecontractButton).performClick();
		NewContractorOrgListActivity orgs = open(NewContractorOrgListActivity.class, shadowOf(ncma).getNextStartedActivity());
		((EditText) orgs.findViewById(R.id.search_et_input)).setText("法务部");
		// The organisation search refuses on text change, before any search runs.
		assertEquals("实名认证用户才能正常使用该功能", ShadowToast.getTextOfLatestToast());
		// The flag is put back to 2 at the end of the test.
		PrefsCache.getInstance(RuntimeEnvironment.getApplication()).putString("menberState", "2");
	}

	@Test
	public void uploadNeedsEveryFieldAndACounterParty() throws Exception {
		File file = pdf("担保合同", 1);
		NewContractManageActivity ncma = open(NewContractManageActivity.class, contractRow("zhangwei", "zhang123", 0));
		ncma.findViewById(R.id.newContract).performClick();
		ncma.findViewById(R.id.contractuploadingButton1).performClick();
		// The refusals come in the screen's order: path, name, signing organisations, end time,
		// then the organisation name field.
		assertEquals(ncma.getString(R.string.filepath_is_NULL), ShadowToast.getTextOfLatestToast());
		((EditText) ncma.findViewById(R.id.contractPathEditText)).setText(file.getPath());
		ncma.findViewById(R.id.contractuploadingButton1).performClick();
		assertEquals(ncma.getString(R.string.filename_is_NULL), ShadowToast.getTextOfLatestToast());
		((EditText) ncma.findViewById(R.id.contractNameEditText)).setText("担保合同");
		ncma.findViewById(R.id.contractuploadingButton1).performClick();
		assertEquals(ncma.getString(R.string.contract_accessory_sign_org), ShadowToast.getTextOfLatestToast());

		// the own organisation comes by itself; it can be neither added again nor removed
		ncma.findViewById(R.id.signaturecontractButton).performClick();
		Intent orgPicker = shadowOf(ncma).getNextStartedActivity();
		NewContractorOrgListActivity orgs = open(NewContractorOrgListActivity.class, orgPicker);
		waitUntil(() -> orgs.selectedOrgIds.size() == 1);
		// The own organisation is found by search; checking it again is refused, and unchecking it
		// is refused too.
		type(orgs, "示例科技");
		waitUntil(() -> orgs.orgListView.getAdapter() != null && orgs.orgListView.getAdapter().getCount() == 1);
		View check = orgs.orgListView.getAdapter().getView(0, null, orgs.orgListView).findViewById(R.id.item_cb);
		check.performClick();
		waitUntil(() -> "该机构已被添加".equals(ShadowToast.getTextOfLatestToast()));
		check.performClick();
		waitUntil(() -> "己方机构不能被删除或者再添加".equals(ShadowToast.getTextOfLatestToast()));
		orgs.findViewById(R.id.okLinearLayout).performClick();
		// Only the own organisation, id 1, is returned.
		assertEquals(Arrays.asList("1"), shadowOf(orgs).getResultIntent().getStringArrayListExtra("selectOrgId"));
		shadowOf(ncma).receiveResult(orgPicker, shadowOf(orgs).getResultCode(), shadowOf(orgs).getResultIntent());

		ncma.findViewById(R.id.contractuploadingButton1).performClick();
		assertEquals(ncma.getString(R.string.contract_end_time), ShadowToast.getTextOfLatestToast());
		ncma.endTimeEdit.setText("2099-12-31");
		ncma.findViewById(R.id.contractuploadingButton1).performClick();
		// A field filled without a pick from the organisation screen still fails the name check.
		assertEquals(ncma.getString(R.string.selectOrgName_is_null), ShadowToast.getTextOfLatestToast());
		// No refusal reached the server, so no workflow exists.
		assertTrue(state.workflows.isEmpty());
	}

	@Test
	public void searchBoxesSuggestNamesAndThePickedNameFiltersTheList() throws Exception {
		contractOf("采购合同", false);
		contractOf("租赁合同", false);
		NewContractManageActivity mine = open(NewContractManageActivity.class, contractRow("zhangwei", "zhang123", 0));
		mine.findViewById(R.id.select_newContractButton).performClick();
		waitUntil(() -> mine.contractListView.getAdapter() != null);
		// The later contract comes first, the same newest-first order as the paging test.
		assertEquals(Arrays.asList("租赁合同", "采购合同"), values(mine.contractListView, "title"));
		pickSuggestion(mine, mine.filePathAutoComplete, "采购合");
		// Picking the single suggestion reloads the list filtered to that name.
		waitUntil(() -> values(mine.contractListView, "title").equals(Arrays.asList("采购合同")));

		ContractFolwManageActivity flow = open(ContractFolwManageActivity.class, contractRow("zhangwei", "zhang123", 3));
		waitUntil(() -> flow.contractListView.getAdapter() != null);
		pickSuggestion(flow, flow.searchEditText, "租赁合");
		waitUntil(() -> values(flow.contractListView, "title").equals(Arrays.asList("租赁合同")));
	}

	/** Types into a search box, waits for the one name it suggests and picks it. */
	private static void pickSuggestion(Activity screen, EditText box, String typed) {
		box.setText(typed);
		// The suggestion list appears in the screen's window once suggestions exist, so the wait
		// also covers its asynchronous load.
		waitUntil(() -> screen.findViewById(R.id.pop_listview) != null
				&& ((ListView) screen.findViewById(R.id.pop_listview)).getAdapter().getCount() == 1);
		((ListView) screen.findViewById(R.id.pop_listview)).performItemClick(null, 0, 0);
	}


	/** Types a search in the organisation picker quickly: it searches once typing stops. */
	private static void type(NewContractorOrgListActivity orgs, String text) {
		EditText search = (EditText) orgs.findViewById(R.id.search_et_input);
		// Nothing runs between the two setText calls, so the first change never gets a chance to
		// search.
		search.setText(text.substring(0, 2));
		search.setText(text);
		// Idling the main looper for one second runs whatever the screen delayed after the last
		// change.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}
}
