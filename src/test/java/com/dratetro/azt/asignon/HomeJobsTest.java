/*
 * Robolectric tests that follow a user through the home screen and the member screens it opens.
 * They use the helpers of UserScreenTestBase and the fake server record `state`. Each test edits
 * that record before logging in, then clicks views and checks the next started intent, toasts and
 * dialogs. At the end it reads `state` back to see what was submitted. Fields such as memberState
 * and authResult decide which screen home opens first and what it shows.
 */
package com.dratetro.azt.asignon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.welrivia.setting.ImageShower;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Base64;

import org.junit.Test;
import org.melrodex.avatar.FormValidator;
import org.melrodex.pdfdroid.analysis.SignRequestBuilder;
import org.melrodex.ui.viewer.ViewerActivity;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import apwebpf.State;

/**
 * The home screen (job 1) and what it opens in the "my" tab for members: authentication (job 5)
 * and adding members (job 6).
 */
public class HomeJobsTest extends UserScreenTestBase {

	@Test
	public void homeShowsTheUserAndEveryRowOpensItsScreen() {
		// The server keeps the avatar as base64 of an 8×8 JPEG, so a decoded bitmap width of 8
		// proves this image was shown.
		state.userByAccount("admin").headImg = Base64.getEncoder().encodeToString(jpeg(8, 8));
		Intent login = login("admin", "admin123");
		MainFunction home = open(MainFunction.class, login);
		assertEquals("admin", text(home, R.id.my_name));
		assertEquals("已认证", text(home, R.id.main_my_athu_tv));
		// the avatar the server keeps is shown, and opens in the image viewer
		assertEquals(8, ((BitmapDrawable) home.userImage).getBitmap().getWidth());
		home.findViewById(R.id.my_userImage).performClick();
		assertEquals(ImageShower.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

		int[] tabs = { R.id.signButton, R.id.contractButton, R.id.accButton };
		// targets[t][r] is the activity that row r of tab t must start; a match on the class-name
		// suffix is enough.
		String[][] targets = {
				{ "NewFileManageActivity", "FileSignatureActivity", "FileDownLoadManageActivity", "FileFlowManageActivity" },
				{ "NewContractManageActivity", "DoTheContractActivity", "ContractDownLoadManageActivity", "ContractFolwManageActivity" },
				{ "NewAccessoryManageActivity", "AccessorySignatureerActivity", "AccessoryDownLoadManageActivity", "AccessoryFolwManageActivity" } };
		ListView rows = (ListView) home.findViewById(R.id.normal_ListView);
		for (int t = 0; t < tabs.length; t++) {
			home.findViewById(tabs[t]).performClick();
			// Every tab fills the same list with four rows.
			assertEquals(4, rows.getAdapter().getCount());
			for (int r = 0; r < 4; r++) {
				// No row view is passed; position and id are both r.
				rows.performItemClick(null, r, r);
				Intent next = shadowOf(home).getNextStartedActivity();
				assertTrue(next.getComponent().getClassName().endsWith("." + targets[t][r]));
				// Each row carries the login name and the userId of the login intent on to its
				// screen.
				assertEquals("admin", next.getStringExtra("loginname"));
				assertEquals(login.getStringExtra("userId"), next.getStringExtra("userId"));
			}
		}

		// a home screen made again in the same process shows the tab chosen last, and the one it
		// replaces stops turning its pictures
		ActivityController<MainFunction> again = Robolectric.buildActivity(MainFunction.class, login).setup();
		assertEquals(4, ((ListView) again.get().findViewById(R.id.normal_ListView)).getAdapter().getCount());
		int page = again.destroy().get().viewPager.getCurrentItem();
		// Four seconds of main-looper time would let an auto-advance still scheduled by the
		// destroyed screen move the pager, so an unchanged item shows it stopped.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertEquals(page, again.get().viewPager.getCurrentItem());

		home.findViewById(R.id.my_button).performClick();
		assertEquals(View.VISIBLE, home.findViewById(R.id.my_lin_btn).getVisibility());
		// an authenticated administrator may add members
		assertEquals(View.VISIBLE, home.findViewById(R.id.lin_my_add_person).getVisibility());
	}

	@Test
	public void aMemberNotAuthenticatedIsTakenToAuthentication() {
		// With memberState "0", home starts the authentication screen as soon as it opens, passing
		// the state on as "menberState".
		state.userByAccount("zhangwei").memberState = "0";
		MainFunction home = home("zhangwei", "zhang123");
		Intent auth = shadowOf(home).getNextStartedActivity();
		assertEquals(MainToAnthentiActivity.class.getName(), auth.getComponent().getClassName());
		assertEquals("0", auth.getStringExtra("menberState"));
		assertEquals("未认证", text(home, R.id.main_my_athu_tv));
		assertEquals(View.GONE, home.findViewById(R.id.lin_my_add_person).getVisibility());
	}

	@Test
	public void localFilesOpenInTheViewerAndDeleteBySwipeMenu() throws Exception {
		MainFunction home = home("admin", "admin123");
		// The file goes in the subdirectory for kind "5", which the local-files entry lists, so
		// the list holds exactly this one row.
		File pdf = new File(SignRequestBuilder.getSubDirectory(new SignRequestBuilder().getRootPath(), "5"), "合同样本.pdf");
		Files.write(pdf.toPath(), "%PDF-1.4\n%%EOF\n".getBytes());
		MainFileExpandActivity files = follow(home, R.id.local_file, MainFileExpandActivity.class);
		ListView list = (ListView) files.findViewById(R.id.local_ListView);
		assertEquals(1, list.getAdapter().getCount());

		list.performItemClick(null, 0, 0);
		Intent viewer = shadowOf(files).getNextStartedActivity();
		assertEquals(ViewerActivity.class.getName(), viewer.getComponent().getClassName());
		// The local-files list opens documents in the viewer with module "13".
		assertEquals("13", viewer.getStringExtra("module"));
		assertEquals(pdf.getAbsolutePath(), viewer.getData().getPath());

		// the row's swipe menu holds one item, "delete"
		ViewGroup menu = (ViewGroup) ((ViewGroup) list.getChildAt(0)).getChildAt(1);
		menu.getChildAt(0).performClick();
		// Deletion finishes asynchronously, so the test waits for the adapter to empty before
		// checking that the file is gone.
		waitUntil(() -> list.getAdapter().getCount() == 0);
		assertFalse(pdf.exists());

		// a kind with no stored file says so
		follow(home, R.id.sign_file, MainFileExpandActivity.class);
		assertEquals("文档会签没有下载文档", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void administratorAddsAMemberWhoCanLogIn() {
		AddOrgPerson add = follow(home("admin", "admin123"), R.id.lin_my_add_person, AddOrgPerson.class);
		// "wang1" has five characters, one below the minimum, so the length check fails before the
		// two passwords are compared.
		type(add, R.id.add_account, "wangfang");
		type(add, R.id.add_password, "wang1");
		type(add, R.id.add_repeat_password, "wang1");
		add.findViewById(R.id.add_commit_btn).performClick();
		assertEquals("用户密码请设置为6-20位", ShadowToast.getTextOfLatestToast());
		// 20 characters is the longest password the hint allows
		type(add, R.id.add_password, "waof8833sbre0857ttog");
		add.findViewById(R.id.add_commit_btn).performClick();
		// The password length now passes, but the repeat field still holds "wang1".
		assertEquals("请保持密码与确认密码一致", ShadowToast.getTextOfLatestToast());
		type(add, R.id.add_repeat_password, "waof8833sbre0857ttog");
		// "zhangwei" already exists on the fake server; its answer arrives asynchronously, hence
		// waitForToast.
		type(add, R.id.add_account, "zhangwei");
		add.findViewById(R.id.add_commit_btn).performClick();
		waitForToast("账号重名，请修改后提交");

		type(add, R.id.add_account, "wangfang");
		add.findViewById(R.id.add_commit_btn).performClick();
		waitUntil(add::isFinishing);
		State.User member = state.userByAccount("wangfang");
		// A new member joins the administrator's organisation without admin power and can log in
		// at once, unauthenticated.
		assertEquals(state.userByAccount("admin").orgId, member.orgId);
		assertEquals("0", member.adminPower);
		Intent home = login("wangfang", "waof8833sbre0857ttog");
		assertEquals(MainFunction.class.getName(), home.getComponent().getClassName());
		assertEquals("0", home.getStringExtra("menberState"));
	}

	/** Picks both sides of the ID card in the gallery. */
	static void pickIdCard(HumanAuthenti form) {
		int[] sides = { R.id.id_img_positive, R.id.id_img_back };
		for (int side : sides) {
			form.findViewById(side).performClick();
			// Item 1 of the picture-source dialog leads to the gallery, and each side then
			// receives a 60×40 picture.
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
			pickFromGallery(form, 60, 40);
		}
	}

	@Test
	public void personalAuthenticationChangesTheMemberState() {
		state.userByAccount("zhangwei").memberState = "0";
		ActivityController<MainFunction> homeScreen = Robolectric.buildActivity(MainFunction.class,
				login("zhangwei", "zhang123")).setup();
		MainFunction home = homeScreen.get();
		MainToAnthentiActivity auth = open(MainToAnthentiActivity.class, shadowOf(home).getNextStartedActivity());
		HumanAuthenti form = follow(auth, R.id.authenti_btn, HumanAuthenti.class);
		// The personal form reached from the authentication screen is opened with "states" "3".
		assertEquals("3", form.getIntent().getStringExtra("states"));
		// the account's phone number is filled in
		assertEquals("13800000002", text(form, R.id.phone_edit));
		type(form, R.id.name_edit, "张伟");
		type(form, R.id.id_edit, "110105199003071234");
		form.findViewById(R.id.human_authenti_btn).performClick();
		// Name and ID number are filled in, but without the card pictures the form is refused.
		assertEquals("请填写完整信息", ShadowToast.getTextOfLatestToast());
		// after a cancelled pick for the front, a picture for the back goes to the back
		form.findViewById(R.id.id_img_positive).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		// The request started by the front click comes back cancelled with no data.
		shadowOf(form).receiveResult(nextStarted(form), Activity.RESULT_CANCELED, null);
		form.findViewById(R.id.id_img_back).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		pickFromGallery(form, 60, 40);
		// The back picture must not land in the front slot after the cancelled front pick.
		assertNull(form.frontBitmap);
		pickIdCard(form);
		form.findViewById(R.id.human_authenti_btn).performClick();
		// Only the last digit differs from the accepted number below, so this rejection comes from
		// the check digit.
		assertEquals("身份证无效，不是合法的身份证号码", ShadowToast.getTextOfLatestToast());
		type(form, R.id.id_edit, "110105199003071239");
		form.findViewById(R.id.human_authenti_btn).performClick();
		waitUntil(form::isFinishing);
		// A successful submission moves the member to state "2" and stores the entered name.
		assertEquals("2", state.userByAccount("zhangwei").memberState);
		assertEquals("张伟", state.userByAccount("zhangwei").name);

		// home shows the submission as in progress, and after the next login as authenticated
		homeScreen.pause().resume();
		assertEquals("认证中", text(home, R.id.main_my_athu_tv));
		home = home("zhangwei", "zhang123");
		assertEquals("已认证", text(home, R.id.main_my_athu_tv));
		// After this login, home starts no authentication screen.
		assertNull(shadowOf(home).getNextStartedActivity());
	}

	@Test
	public void organisationAuthenticationCarriesTheOrganisationDetails() {
		State.User admin = state.userByAccount("admin");
		// State "3" with an authResult makes the authentication screen open a dialog showing that
		// reason.
		admin.memberState = "3";
		admin.authResult = "营业执照不清晰";
		MainFunction home = home("admin", "admin123");
		MainToAnthentiActivity auth = open(MainToAnthentiActivity.class, shadowOf(home).getNextStartedActivity());
		// why the last authentication failed
		Dialog reason = ShadowDialog.getLatestDialog();
		assertEquals("营业执照不清晰", ((android.widget.TextView) reason.findViewById(R.id.dialog_message_text)).getText().toString());

		OrgAuthenticationfirst org = follow(auth, R.id.authenti_btn, OrgAuthenticationfirst.class);
		type(org, R.id.org_name, "示例科技股份有限公司");
		type(org, R.id.org_short_name, "示例股份");
		type(org, R.id.org_phone, "010-62345679");
		type(org, R.id.org_location, "北京市海淀区");
		// A five-digit licence number is rejected even with the picture in place.
		type(org, R.id.org_business, "12345");
		org.findViewById(R.id.org_authentication_img).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		pickFromGallery(org, 80, 60);
		org.findViewById(R.id.org_next_btn).performClick();
		assertEquals("请填写正确营业执照", ShadowToast.getTextOfLatestToast());
		// a 15-digit licence number whose check digit is 0 is valid
		assertTrue(FormValidator.isIdCard("110108000000090"));
		// An 18-character code is accepted and leads on to the personal form for the legal
		// representative.
		type(org, R.id.org_business, "911101087226000123");
		HumanAuthenti form = follow(org, R.id.org_next_btn, HumanAuthenti.class);
		type(form, R.id.name_edit, "王建国");
		// An ID number ending in X is accepted.
		type(form, R.id.id_edit, "11010519491231002X");
		pickIdCard(form);
		form.findViewById(R.id.human_authenti_btn).performClick();
		waitUntil(form::isFinishing);
		// The organisation record receives state "2" and the entered details, and the
		// administrator's own memberState also becomes "2".
		State.Org stored = state.org(admin.orgId);
		assertEquals("2", stored.state);
		assertEquals("示例科技股份有限公司", stored.name);
		assertEquals("示例股份", stored.shortName);
		assertEquals("北京市海淀区", stored.address);
		assertEquals("2", admin.memberState);
	}
}
