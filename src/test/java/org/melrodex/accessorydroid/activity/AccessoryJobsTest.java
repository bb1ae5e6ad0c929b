/*
 * Tests the accessory screens end to end. Each test signs in and taps a row of the home screen's
 * accessory tab to get the Intent for the screen under test. It then builds contracts and
 * accessories on the server with the app's own request builders before opening that screen. The
 * helpers share conUrl, which fromAccessoryTab sets, so fromAccessoryTab must run before contract,
 * accessory, signedUpload or refusal. Results are read from list columns taken from adapter maps,
 * toasts, started Intents and the Workflow records in `state`.
 */
package org.melrodex.accessorydroid.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.dratetro.azt.asignon.MainFunction;
import com.dratetro.azt.asignon.R;

import java.io.File;
import java.util.Map;

import org.junit.Test;
import org.melrodex.pdfdroid.analysis.ContractXmlParser;
import org.melrodex.pdfdroid.analysis.LazyScrollView;
import org.melrodex.pdfdroid.analysis.SignRequestBuilder;
import org.melrodex.pdfdroid.network.HttpClient;
import org.melrodex.pdfdroid.url.ApiUrls;
import org.melrodex.testing.ScreenTestBase;
import org.melrodex.ui.library.BrowserActivity;
import org.melrodex.ui.viewer.ViewerActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import apwebpf.State.Workflow;

/**
 * The accessory (contract attachment) jobs, each reached from the home screen's accessory tab:
 * adding one to a contract, a contract's accessories (details, revoke), signing, downloads,
 * details with a refusal reason and the creator's flow.
 */
public class AccessoryJobsTest extends ScreenTestBase {
	/**
	 * The server address from the latest home Intent; it stays null until fromAccessoryTab has
	 * run.
	 */
	private String conUrl;

	/** Signs in, opens the home screen and taps row {@code row} of its accessory tab. */
	private Intent fromAccessoryTab(String account, String password, int row) {
		// Each call signs in again, so conUrl follows the latest sign-in.
		Intent home = login(account, password);
		conUrl = home.getStringExtra("conUrl");
		MainFunction main = open(MainFunction.class, home);
		// Switches the home screen to its accessory tab before the row is tapped.
		main.findViewById(R.id.accButton).performClick();
		click((ListView) main.findViewById(R.id.normal_ListView), row);
		Intent next;
		// Drains started activities in order and skips any outside the accessorydroid package. The
		// Intent is returned rather than opened, so the test can create server data first.
		while ((next = shadowOf(main).getNextStartedActivity()) != null) {
			if (next.getComponent().getClassName().contains(".accessorydroid.")) {
				return next;
			}
		}
		// Reached when the queue empties without an accessory screen.
		throw new AssertionError("no accessory screen started");
	}

	private static void click(ListView list, int position) {
		ListAdapter adapter = list.getAdapter();
		// Builds the row's view from the adapter and fires the item click with the position also
		// passed as the id, so the list's item listener runs as on a tap.
		list.performItemClick(adapter.getView(position, null, list), position, position);
	}

	/** The row titles of a list. */
	private static String titles(ListView list) {
		return column(list, "title");
	}

	/** One value of each row of a list, each followed by ";". */
	private static String column(ListView list, String key) {
		// For two rows titled a and b the result is "a;b;". A row without the key adds "null;",
		// and a list with no adapter yields "".
		StringBuilder s = new StringBuilder();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			// Each item is cast to a Map; any other item type fails the cast.
			s.append(((Map<?, ?>) adapter.getItem(i)).get(key)).append(';');
		}
		return s.toString();
	}


	/** Picks an item of the latest single-choice dialog and confirms it when it has an OK button. */
	private static void choose(int item) {
		// Works on the latest AlertDialog, so it must run right after the wanted dialog opens.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(dialog).clickOnItem(item);
		// OK is pressed only when the dialog has that button and the item click has not already
		// closed it.
		if (dialog.getButton(DialogInterface.BUTTON_POSITIVE) != null && dialog.isShowing()) {
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		}
		// Runs the work the choice posted to the main thread before the test reads any result.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}


	private static String b64(File file) throws Exception {
		// The file's bytes, Base64-encoded by the app's own helpers, as the requests carry them.
		return new String(ContractXmlParser.encodeBase64Bytes(SignRequestBuilder.readFileIfExists(file.getPath())));
	}

	private String userId(String account) {
		// The requests use the account's server-side id, looked up here, rather than its name.
		return state.userByAccount(account).id;
	}

	/** The newest record of a kind on the server. */
	private Workflow newest(String kind) {
		// Keeps the last matching record met while iterating state.workflows; returns null when
		// none matches, which the refused-upload test asserts.
		Workflow last = null;
		for (Workflow w : state.workflows.values()) {
			if (kind.equals(w.kind)) {
				last = w;
			}
		}
		return last;
	}

	/** admin's contract with organisations 2 and 3, through the app's contract request (302). */
	private Workflow contract(String name) throws Exception {
		// Sends the contract request directly, with a one-page PDF, organisations "2,3", end date
		// 2099-01-01, and admin as creator.
		String reply = HttpClient.sendRequest(ApiUrls.buildContractApi302Url(conUrl), SignRequestBuilder.buildDocumentInfoXml(
				b64(pdf(name, 1)), ContractXmlParser.encodeBase64Utf8(name), "2,3", "2099-01-01", userId("admin"), "", "0"));
		// Result "1" is the accepted reply; only then is the new record read back.
		assertEquals("1", ContractXmlParser.parseContractResult(reply).getResult());
		return newest("contract");
	}

	/** admin's accessory of the contract for organisations 2 and 3, through the app's upload request (404). */
	private Workflow accessory(Workflow contract, String name) throws Exception {
		// Same builder as for contract, with the contract's id in the sixth argument and an empty
		// last one.
		String reply = HttpClient.sendRequest(ApiUrls.buildAttachmentApi404Url(conUrl), SignRequestBuilder.buildDocumentInfoXml(
				b64(pdf(name, 1)), ContractXmlParser.encodeBase64Utf8(name), "2,3", "2099-01-01", userId("admin"), contract.id, ""));
		assertEquals("1", ContractXmlParser.parseContractResult(reply).getResult());
		return newest("accessory");
	}

	/** The viewer's signed upload (module 9: AttachmentApi 408) of the user's organisation. */
	private void signedUpload(String account, Workflow accessory) throws Exception {
		// Uploads a one-page signed PDF in the account's name for the accessory; error "0" is the
		// accepted reply.
		String reply = HttpClient.sendRequest(ApiUrls.buildAttachmentApi408Url(conUrl),
				SignRequestBuilder.buildUserDocumentXml(userId(account), b64(pdf("signed", 1)), accessory.id));
		assertEquals("0", ContractXmlParser.parseContractResult(reply).getError());
	}

	/** A refusal from the viewer (module 9: ContractServlet 47) by the user's organisation. */
	private void refusal(String account, Workflow accessory, String reason) throws Exception {
		// The reason goes Base64-encoded from UTF-8, next to a fixed "imei" value.
		String reply = HttpClient.sendRequest(ApiUrls.buildFlag47Url(conUrl), SignRequestBuilder.buildImeiSignXml("imei",
				accessory.id, userId(account), ContractXmlParser.encodeBase64Utf8(reason)));
		assertEquals("0", ContractXmlParser.parseContractResult(reply).getError());
	}

	@Test
	public void newAccessoryIsAddedToItsContractAndListed() throws Exception {
		// The contract is created after the Intent is taken but before the screen opens, so the
		// screen's first load finds it.
		Intent manageIntent = fromAccessoryTab("admin", "admin123", 0);
		Workflow contract = contract("采购合同");
		// Creates the file so that the browser lists it as "验收单.pdf" below.
		pdf("验收单", 1);
		NewAccessoryManageActivity manage = open(NewAccessoryManageActivity.class, manageIntent);
		ListView contracts = (ListView) manage.findViewById(R.id.newAccessoryListView);
		waitUntil(() -> titles(contracts).equals("采购合同;"));

		// the contract's menu: add an accessory
		click(contracts, 0);
		// Item 1 of the contract's menu starts the add screen with the contract's id as docId.
		choose(1);
		Intent addIntent = shadowOf(manage).getNextStartedActivity();
		assertEquals(contract.id, addIntent.getStringExtra("docId"));
		NewAccessoryActivity add = open(NewAccessoryActivity.class, addIntent);
		EditText signOrgs = (EditText) add.findViewById(R.id.signatureaccessoryEditText);
		// The sign organisations fill in from the chosen contract.
		waitUntil(() -> "财务部,法务部".equals(signOrgs.getText().toString()));

		// the PDF from the file picker
		add.findViewById(R.id.accessoryPathButton).performClick();
		Intent browse = shadowOf(add).getNextStartedActivity();
		// The file picker is started with "file" set to "0".
		assertEquals("0", browse.getStringExtra("file"));
		BrowserActivity browser = open(BrowserActivity.class, browse);
		ListView files = (ListView) browser.findViewById(R.id.browser_list);
		int row = 0;
		// Scans rows for the file's name; if it is not listed, the loop runs past the end and the
		// adapter call fails.
		while (!files.getAdapter().getItem(row).equals("验收单.pdf")) {
			row++;
		}
		click(files, row);
		// Hands the browser's result code and Intent back to the add screen, as a return from the
		// browser would.
		shadowOf(add).receiveResult(browse, shadowOf(browser).getResultCode(), shadowOf(browser).getResultIntent());
		assertEquals("验收单", ((EditText) add.findViewById(R.id.accessoryNameEditText)).getText().toString());

		// the end date, then the upload
		add.findViewById(R.id.endaccessoryButton).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The date dialog's OK posts its result, and idling the main looper applies it before the
		// upload.
		shadowOf(Looper.getMainLooper()).idle();
		add.findViewById(R.id.accessoryuploadingButton1).performClick();
		// The screen finishing marks the end of the upload, and the toast then reports success.
		waitUntil(add::isFinishing);
		assertEquals("附件上传成功", toast());
		Workflow accessory = newest("accessory");
		assertEquals(contract.id, accessory.contractId);
		assertEquals("验收单", accessory.name);
		// One signer for each of the contract's two organisations.
		assertEquals(2, accessory.signers.size());

		// it shows in the contract's accessory list
		click(contracts, 0);
		// Item 0 of the same menu opens the contract's accessory list.
		choose(0);
		Intent listIntent = nextStarted(manage);
		assertEquals(AccessoryListActivity.class.getName(), listIntent.getComponent().getClassName());
		AccessoryListActivity list = open(AccessoryListActivity.class, listIntent);
		waitUntil(() -> titles((ListView) list.findViewById(R.id.AccessoryListView)).equals("验收单;"));
	}

	@Test
	public void signerOpensAccessoryAndTheSignedOneLeavesTheList() throws Exception {
		// Row 1 of a signer's tab leads to the signing screen.
		Intent signIntent = fromAccessoryTab("lina", "lina1234", 1);
		Workflow accessory = accessory(contract("采购合同"), "整改通知");
		AccessorySignatureerActivity sign = open(AccessorySignatureerActivity.class, signIntent);
		ListView list = (ListView) sign.findViewById(R.id.accessoryListView);
		waitUntil(() -> titles(list).equals("整改通知;"));

		// open it in the viewer
		click(list, 0);
		choose(0);
		Intent viewer = nextStarted(sign);
		assertEquals(ViewerActivity.class.getName(), viewer.getComponent().getClassName());
		// The viewer gets module "9" and the accessory's id.
		assertEquals("9", viewer.getStringExtra("module"));
		assertEquals(accessory.id, viewer.getStringExtra("docId"));
		assertTrue(new File(viewer.getData().getPath()).length() > 0);

		// the viewer uploads the signed file and answers 1 with the id
		signedUpload("lina", accessory);
		// Result code 1 with the docId is the answer that removes the row from the unsigned tab.
		shadowOf(sign).receiveResult(viewer, 1, new Intent().putExtra("docId", accessory.id));
		// The list is empty at once, without waiting for a reload.
		assertEquals("", titles(list));
		sign.findViewById(R.id.already_accessory_sign).performClick();
		waitUntil(() -> titles(list).equals("整改通知;"));
		// The server record's status is 1 once the signed tab lists it.
		assertEquals(1, accessory.status);
	}

	@Test
	public void completedAccessoryIsDownloadedAndOpened() throws Exception {
		// Row 2 leads to the download screen. Uploads from both organisations complete the
		// accessory, so it shows there.
		Intent downIntent = fromAccessoryTab("admin", "admin123", 2);
		Workflow accessory = accessory(contract("采购合同"), "整改通知");
		signedUpload("lina", accessory);
		signedUpload("liuyang", accessory);
		AccessoryDownLoadManageActivity down = open(AccessoryDownLoadManageActivity.class, downIntent);
		ListView list = (ListView) down.findViewById(R.id.downloadaccessoryListView);
		waitUntil(() -> titles(list).equals("整改通知;"));

		// details
		click(list, 0);
		// Item 0 opens the details with the accessory's id.
		choose(0);
		Intent details = nextStarted(down);
		assertEquals(AccessoryDownLoadDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals(accessory.id, details.getStringExtra("docId"));

		// download: it leaves the not-downloaded tab
		click(list, 0);
		// Item 1 downloads the accessory, and its row leaves the not-downloaded tab.
		choose(1);
		waitUntil(() -> titles(list).equals(""));
		assertEquals("附件下载成功：整改通知.pdf", toast());
		// The server records the download under admin's id.
		assertEquals(userId("admin"), accessory.downloads.get(0).userId);

		// the downloaded tab opens the stored copy in the viewer
		down.findViewById(R.id.already_downloadaccessory).performClick();
		waitUntil(() -> titles(list).equals("整改通知;"));
		click(list, 0);
		// On the downloaded tab, item 2 opens the stored copy.
		choose(2);
		Intent viewer = nextStarted(down);
		assertEquals(ViewerActivity.class.getName(), viewer.getComponent().getClassName());
		assertEquals(accessory.id, viewer.getStringExtra("docId"));
		assertTrue(new File(viewer.getData().getPath()).length() > 0);
	}

	@Test
	public void creatorFollowsTheSignedAccessoryToItsDetails() throws Exception {
		// Row 3 leads to the creator's flow screen. Of the two accessories created below, only the
		// first is signed by both organisations.
		Intent flowIntent = fromAccessoryTab("admin", "admin123", 3);
		Workflow contract = contract("采购合同");
		Workflow accessory = accessory(contract, "整改通知");
		accessory(contract, "验收单");
		signedUpload("lina", accessory);
		signedUpload("liuyang", accessory);
		AccessoryFolwManageActivity flow = open(AccessoryFolwManageActivity.class, flowIntent);
		ListView list = (ListView) flow.findViewById(R.id.flowAccessoryListView);
		// Newest first: the accessory created second is listed first.
		waitUntil(() -> titles(list).equals("验收单;整改通知;"));

		// the search box suggests a name (95) and searches with it
		((EditText) flow.findViewById(R.id.flowAccessoryEditText)).setText("整改通");
		// Typing part of a name fills this box with one child, the suggestion list; tapping its
		// entry searches with the full name.
		ViewGroup box = (ViewGroup) flow.findViewById(R.id.autoCompleteLinearLayout);
		waitUntil(() -> box.getChildCount() == 1);
		ListView names = (ListView) box.findViewById(R.id.pop_listview);
		assertEquals("整改通知", names.getAdapter().getItem(0));
		click(names, 0);
		waitUntil(() -> titles(list).equals("整改通知;"));
		// The search result's info column reads completed (已完成).
		assertEquals("已完成;", column(list, "info"));

		click(list, 0);
		choose(0);
		AccessoryDownLoadDetailsActivity details = open(AccessoryDownLoadDetailsActivity.class, nextStarted(flow));
		// The fileName column of the basic list holds name, creator, end date, status and
		// contract, in that order.
		assertEquals("整改通知;王建国;2099-01-01;已完成;采购合同;",
				column((ListView) details.findViewById(R.id.fileFlowBasicListView), "fileName"));
		// The sign tab shows both organisations as signed; the download tab shows neither as
		// downloaded.
		details.findViewById(R.id.accessory_sign_bottom).performClick();
		assertEquals("财务部;法务部;", column((ListView) details.findViewById(R.id.fileFlowSignListView), "detailsUser"));
		assertEquals("已签;已签;", column((ListView) details.findViewById(R.id.fileFlowSignListView), "detailsStatus"));
		details.findViewById(R.id.accessory_download_bottom).performClick();
		assertEquals("未下载;未下载;", column((ListView) details.findViewById(R.id.fileFlowDownloadListView), "detailsStatus"));
	}

	@Test
	public void contractAccessoriesShowDetailsAndTheRevokedOneLeavesTheLists() throws Exception {
		Intent manageIntent = fromAccessoryTab("admin", "admin123", 0);
		Workflow contract = contract("采购合同");
		Workflow notice = accessory(contract, "整改通知");
		Workflow signed = accessory(contract, "验收单");
		signedUpload("lina", signed);
		signedUpload("liuyang", signed);
		NewAccessoryManageActivity manage = open(NewAccessoryManageActivity.class, manageIntent);
		ListView contracts = (ListView) manage.findViewById(R.id.newAccessoryListView);
		waitUntil(() -> titles(contracts).equals("采购合同;"));
		click(contracts, 0);
		// Item 0 of the contract's menu opens its accessories, newest first.
		choose(0);
		AccessoryListActivity accessories = open(AccessoryListActivity.class, nextStarted(manage));
		ListView list = (ListView) accessories.findViewById(R.id.AccessoryListView);
		waitUntil(() -> titles(list).equals("验收单;整改通知;"));

		// details of one
		click(list, 1);
		// Row 1 is the older accessory, so the details carry its id and the not-signed status
		// (未签署).
		choose(0);
		Intent detailsIntent = nextStarted(accessories);
		assertEquals(notice.id, detailsIntent.getStringExtra("docId"));
		AccessoryDownLoadDetailsActivity details = open(AccessoryDownLoadDetailsActivity.class, detailsIntent);
		assertEquals("整改通知;王建国;2099-01-01;未签署;采购合同;",
				column((ListView) details.findViewById(R.id.fileFlowBasicListView), "fileName"));

		// a completed one cannot be revoked, the other one can
		click(list, 0);
		// Revoking the completed accessory in row 0 is refused with the failure toast.
		choose(1);
		waitUntil(() -> "附件撤销失败".equals(toast()));
		click(list, 1);
		// Revoking row 1 succeeds: the list reloads without it, and the server record's status
		// becomes 3.
		choose(1);
		waitUntil(() -> titles(list).equals("验收单;"));
		assertEquals("附件撤销成功", toast());
		assertEquals(3, notice.status);

		// it left the signer's list too
		AccessorySignatureerActivity sign = open(AccessorySignatureerActivity.class, fromAccessoryTab("lina", "lina1234", 1));
		// On a signer's signing screen the revoked accessory is gone too.
		sign.findViewById(R.id.accessory_sign).performClick();
		waitUntil(() -> titles((ListView) sign.findViewById(R.id.accessoryListView)).equals("验收单;"));
	}

	@Test
	public void refusedSignersReasonShowsInTheDetails() throws Exception {
		Intent flowIntent = fromAccessoryTab("admin", "admin123", 3);
		Workflow accessory = accessory(contract("采购合同"), "整改通知");
		// The first organisation's account refuses, giving a reason.
		refusal("lina", accessory, "金额有误");
		AccessoryFolwManageActivity flow = open(AccessoryFolwManageActivity.class, flowIntent);
		ListView list = (ListView) flow.findViewById(R.id.flowAccessoryListView);
		waitUntil(() -> titles(list).equals("整改通知;"));
		click(list, 0);
		choose(0);
		AccessoryDownLoadDetailsActivity details = open(AccessoryDownLoadDetailsActivity.class, nextStarted(flow));
		details.findViewById(R.id.accessory_sign_bottom).performClick();
		ListView signers = (ListView) details.findViewById(R.id.fileFlowSignListView);
		// Statuses follow the order of the signers: the refusing one first, then the one not yet
		// signed.
		assertEquals("拒签;未签;", column(signers, "detailsStatus"));

		// Tapping the refused row opens a dialog whose message is the decoded reason.
		click(signers, 0);
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& "金额有误".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
	}

	@Test
	public void newAccessoryChecksItsFieldsAndReportsARefusedUpload() throws Exception {
		NewAccessoryManageActivity manage = open(NewAccessoryManageActivity.class, fromAccessoryTab("admin", "admin123", 0));
		// With no contract yet, opening the screen shows the no-completed-contracts toast.
		waitUntil(() -> "暂无已完成签署的合同".equals(toast()));
		Workflow purchase = contract("采购合同");
		Workflow service = contract("服务合同");
		// Contracts created after the screen opened appear only after this button reloads the
		// list.
		manage.findViewById(R.id.autoCompleteButton).performClick();
		ListView contracts = (ListView) manage.findViewById(R.id.newAccessoryListView);
		waitUntil(() -> titles(contracts).equals("服务合同;采购合同;"));
		// Row 1 is the older purchase contract, so add.docId starts as that contract's id.
		click(contracts, 1);
		choose(1);
		NewAccessoryActivity add = open(NewAccessoryActivity.class, shadowOf(manage).getNextStartedActivity());
		EditText path = (EditText) add.findViewById(R.id.accessoryPathEditText);
		EditText name = (EditText) add.findViewById(R.id.accessoryNameEditText);
		EditText signOrgs = (EditText) add.findViewById(R.id.signatureaccessoryEditText);
		EditText end = (EditText) add.findViewById(R.id.endaccessoryEditText);
		waitUntil(() -> "财务部,法务部".equals(signOrgs.getText().toString()));
		assertEquals(purchase.id, add.docId);

		// the other contract, from the contract chooser (57)
		add.findViewById(R.id.contractAccessoryButton).performClick();
		// The chooser lists both contracts; item 0, the newer one, switches the screen's contract
		// and docId.
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog().getListView() != null
				&& ShadowAlertDialog.getLatestAlertDialog().getListView().getCount() == 2);
		choose(0);
		assertEquals("服务合同", ((EditText) add.findViewById(R.id.contractAccessoryEditText)).getText().toString());
		assertEquals(service.id, add.docId);

		// With the storage state set to removed, the path button shows the no-SD-card toast; the
		// state is set back to mounted for the rest of the test.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		add.findViewById(R.id.accessoryPathButton).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("未检测到SD卡", toast());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);

		View upload = add.findViewById(R.id.accessoryuploadingButton1);
		// Each tap stops at the first empty field, in this order: path, name, sign organisations,
		// end date.
		upload.performClick();
		assertEquals("请选择PDF文件", toast());
		path.setText(pdf("验收单", 1).getPath());
		upload.performClick();
		assertEquals("文件名称不能为空", toast());
		name.setText("验收单");
		// Clearing the filled-in organisations makes that check the next one to fail.
		signOrgs.setText("");
		upload.performClick();
		assertEquals("请选择签署单位", toast());
		// the sign-organisation button: a supply chain (37), then the contract's organisations (403)
		add.findViewById(R.id.signatureaccessoryButton).performClick();
		// The supply-chain dialog holds one entry, and choosing it fills the contract's
		// organisations in again.
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog().getListView() != null
				&& ShadowAlertDialog.getLatestAlertDialog().getListView().getCount() == 1);
		choose(0);
		waitUntil(() -> "财务部,法务部".equals(signOrgs.getText().toString()));
		upload.performClick();
		assertEquals("请选择整改期限", toast());

		// the chosen contract was revoked meanwhile: the server refuses the upload
		end.setText("2099-01-01");
		// With the end date now set, request 307 for the chosen contract, sent with a null body,
		// is accepted with result "1"; after that the server refuses the upload.
		String reply = HttpClient.sendRequest(ApiUrls.buildContractApi307Url(conUrl, service.id, userId("admin")), null);
		assertEquals("1", ContractXmlParser.parseContractResult(reply).getResult());
		upload.performClick();
		waitUntil(() -> "附件上传失败".equals(toast()));
		// The refused upload leaves the screen open and adds no accessory record on the server.
		assertTrue(!add.isFinishing());
		assertNull(newest("accessory"));
	}

	@Test
	public void signingListPagesOnScroll() throws Exception {
		Intent signIntent = fromAccessoryTab("lina", "lina1234", 1);
		Workflow contract = contract("采购合同");
		// Twenty-one accessories, one more than the first load shows.
		for (int i = 1; i <= 21; i++) {
			accessory(contract, "整改通知" + i);
		}
		AccessorySignatureerActivity sign = open(AccessorySignatureerActivity.class, signIntent);
		ListView list = (ListView) sign.findViewById(R.id.accessoryListView);
		// The first load shows 20 rows.
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 20);

		// Scrolling the LazyScrollView to its bottom loads the next page, which holds the one
		// remaining row.
		scrollToBottom((LazyScrollView) sign.findViewById(R.id.acc_sign_ScrollView));
		waitUntil(() -> list.getAdapter().getCount() == 21);
		// Rows run newest first, from 整改通知21 down to 整改通知1.
		assertTrue(titles(list).startsWith("整改通知21;整改通知20;"));
		assertTrue(titles(list).endsWith(";整改通知1;"));
	}

	@Test
	public void contractListPagesOnScroll() throws Exception {
		Intent manageIntent = fromAccessoryTab("admin", "admin123", 0);
		// The same paging for contracts: 21 created, 20 on the first load, and the 21st after
		// scrolling.
		for (int i = 1; i <= 21; i++) {
			contract("采购合同" + i);
		}
		NewAccessoryManageActivity manage = open(NewAccessoryManageActivity.class, manageIntent);
		ListView list = (ListView) manage.findViewById(R.id.newAccessoryListView);
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 20);
		scrollToBottom((LazyScrollView) manage.findViewById(R.id.accessory_list_ScrollView));
		waitUntil(() -> list.getAdapter().getCount() == 21);
		assertTrue(titles(list).startsWith("采购合同21;采购合同20;"));
		assertTrue(titles(list).endsWith(";采购合同1;"));
	}
}
