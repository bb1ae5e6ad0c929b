/*
 * Checks the signed-in user's screens, each reached from a fresh login's home screen and driven by
 * clicks and typed text. Each test asserts on toasts, on the shared server state (users, seals,
 * codes) and on stored preferences. Checks made in the click handler are asserted at once; server
 * replies are waited for. The row helper lays a list out so that a drawn row can be read.
 */
package org.melrodex.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dratetro.azt.asignon.AddSealActivity;
import com.dratetro.azt.asignon.ChangeInfoActivity;
import com.dratetro.azt.asignon.MainFunction;
import com.dratetro.azt.asignon.R;
import com.dratetro.azt.asignon.UserScreenTestBase;
import com.fenmevo.signature.SignatureActivity;
import com.welrivia.setting.AboutAppActivity;
import com.welrivia.setting.FeedBackActivity;
import com.welrivia.view.listview.XListView;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.util.Base64;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.melrodex.avatar.PrefsCache;
import org.melrodex.gestures.GesturesSetActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import apwebpf.State;

/** The user's own screens reached from the home screen: profile (job 2), password (3), seals (4), settings (7). */
public class UserJobsTest extends UserScreenTestBase {

	@Test
	public void profileUploadsTheAvatarPickedInTheGallery() throws Exception {
		// Logs in as admin and follows the home screen's profile row.
		UserInfoActivity profile = follow(home("admin", "admin123"), R.id.lin_my_userInfo, UserInfoActivity.class);
		assertEquals("admin", text(profile, R.id.userLoginTextView));
		assertEquals("13800000001", text(profile, R.id.phoneTextView));
		assertEquals("示例科技有限公司", text(profile, R.id.orgNameTextView));
		assertEquals("北京市海淀区中关村大街1号", text(profile, R.id.userAddressTextView));

		profile.findViewById(R.id.lin_my_userInfo).performClick();
		// Item 1 of the avatar dialog is the gallery choice that pickFromGallery answers with a
		// 40×30 image.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		pickFromGallery(profile, 40, 30);
		waitForToast("头像修改成功");
		// headImg holds the image as Base64, so decoding and reading it back proves the upload
		// reached the state; a width of 40 shows it was stored at its picked size.
		BufferedImage stored = ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(state.userByAccount("admin").headImg)));
		assertEquals(40, stored.getWidth());
		// The avatar is also cached locally under the account name.
		assertTrue(PrefsCache.getInstance(profile).getString("admin").length() > 0);
	}

	@Test
	public void phoneNumberChangesAfterBothVerificationCodes() {
		UserInfoActivity profile = follow(home("admin", "admin123"), R.id.lin_my_userInfo, UserInfoActivity.class);
		ChangeInfoActivity change = follow(profile, R.id.phone_btn, ChangeInfoActivity.class);
		change.findViewById(R.id.get_code_btn_old).performClick();
		// Waits until a code exists for the old number, then until the button leaves its waiting
		// label, before typing.
		waitUntil(() -> state.codes.containsKey("13800000001"));
		waitUntil(() -> !"请稍候".equals(text(change, R.id.get_code_btn_old)));
		// a wrong code does not pass
		type(change, R.id.verifi_edit, "000000x");
		change.findViewById(R.id.next_btn).performClick();
		// Asserted without waiting: the code check happens in the click handler.
		assertEquals("验证码输入有误！", ShadowToast.getTextOfLatestToast());

		type(change, R.id.verifi_edit, state.codes.get("13800000001"));
		change.findViewById(R.id.next_btn).performClick();
		// Seven digits are refused by the format check before any code is requested.
		type(change, R.id.edit_hint, "1391234");
		change.findViewById(R.id.get_code_btn_new).performClick();
		assertEquals("手机号格式不正确！", ShadowToast.getTextOfLatestToast());
		type(change, R.id.edit_hint, "13912345678");
		change.findViewById(R.id.get_code_btn_new).performClick();
		waitUntil(() -> state.codes.containsKey("13912345678"));
		waitUntil(() -> !"请稍候".equals(text(change, R.id.get_code_btn_new)));
		type(change, R.id.verifi_edit, state.codes.get("13912345678"));
		// the code is for the number it was sent to
		type(change, R.id.edit_hint, "13912345679");
		change.findViewById(R.id.commit_btn).performClick();
		assertEquals("获取验证码信息与验证码不匹配", ShadowToast.getTextOfLatestToast());
		type(change, R.id.edit_hint, "13912345678");
		change.findViewById(R.id.commit_btn).performClick();
		waitUntil(change::isFinishing);
		assertEquals("13912345678", state.userByAccount("admin").phone);
		// The new number is cached under the account name followed by "phoneNum".
		assertEquals("13912345678", PrefsCache.getInstance(change).getStringOrDefault("adminphoneNum", ""));
	}

	@Test
	public void passwordChangeThenTheNewPasswordLogsIn() {
		UserFunctionActivity settings = follow(home("admin", "admin123"), R.id.lin_my_setting, UserFunctionActivity.class);
		ChangePassActivity change = follow(settings, R.id.login_pwd, ChangePassActivity.class);
		type(change, R.id.TFCardOldEditText, "admin123");
		type(change, R.id.TFCardNewEditText, "newpass99");
		// New and confirmation differ, so the local check refuses the change at once.
		type(change, R.id.TFCardAffirmEditText, "newpass98");
		change.findViewById(R.id.connButtonS).performClick();
		assertEquals(change.getString(R.string.pwd_inconformity), ShadowToast.getTextOfLatestToast());
		// Now only the old password is wrong, which passes the local check, so the refusal comes
		// later and must be waited for.
		type(change, R.id.TFCardOldEditText, "wrong123");
		type(change, R.id.TFCardAffirmEditText, "newpass99");
		change.findViewById(R.id.connButtonS).performClick();
		waitForToast("原密码不正确");

		// The confirmation typed above already matches, so only the old password changes here.
		type(change, R.id.TFCardOldEditText, "admin123");
		change.findViewById(R.id.connButtonS).performClick();
		waitUntil(change::isFinishing);
		assertEquals(change.getString(R.string.alert_pwd_succeed), ShadowToast.getTextOfLatestToast());
		// the remembered password follows, for the gesture login
		assertEquals("newpass99", prefs().getString("upassword", null));
		// The new password reaching the home screen proves the server accepted it.
		Intent home = login("admin", "newpass99");
		assertEquals(MainFunction.class.getName(), home.getComponent().getClassName());
	}

	@Test
	public void settingsHubOpensItsScreensAndExitsToTheStart() {
		UserFunctionActivity settings = follow(home("admin", "admin123"), R.id.lin_my_setting, UserFunctionActivity.class);
		// With no gesture stored for the account, only the setup row is offered.
		assertEquals(View.VISIBLE, settings.findViewById(R.id.setup_gesture).getVisibility());
		assertEquals(View.GONE, settings.findViewById(R.id.close_gesture).getVisibility());
		settings.findViewById(R.id.setup_gesture).performClick();
		Intent gesture = shadowOf(settings).getNextStartedActivity();
		assertEquals(GesturesSetActivity.class.getName(), gesture.getComponent().getClassName());
		// TYPE 1 asks the gesture screen to set up a gesture.
		assertEquals(1, gesture.getIntExtra("TYPE", 0));

		// once a gesture is stored the hub offers to change or clear it
		prefs().edit().putString("admin_gesturesMd5", "0123456789abcdef").commit();
		// Reopened with the same intent so that the hub reads the preferences again on creation.
		settings = open(UserFunctionActivity.class, settings.getIntent());
		assertEquals(View.GONE, settings.findViewById(R.id.setup_gesture).getVisibility());
		int[] rows = { R.id.resetup_gesture, R.id.close_gesture };
		for (int i = 0; i < rows.length; i++) {
			settings.findViewById(rows[i]).performClick();
			// Reset gives TYPE 2 and clear gives TYPE 3, hence i + 2.
			assertEquals(i + 2, shadowOf(settings).getNextStartedActivity().getIntExtra("TYPE", 0));
		}
		follow(settings, R.id.uf_feedback_lin, FeedBackActivity.class);
		follow(settings, R.id.uf_about_lin, AboutAppActivity.class);

		settings.findViewById(R.id.uf_exit_btn).performClick();
		assertEquals(StartViewFlipperActivity.class.getName(),
				shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
		assertTrue(settings.isFinishing());
		// Exiting returns to the guide screen and stores gestureFlag 1.
		assertEquals(1, prefs().getInt("gestureFlag", 0));
	}

	/** The list's row for the adapter item at the position (the header row comes first). */
	static View row(ListView list, int position) {
		// Without a measure and a layout the list has no child views; 480×2000 is tall enough to
		// lay out the first rows.
		list.measure(0, 0);
		list.layout(0, 0, 480, 2000);
		// The child index is counted from the first visible row: with it at 0, position 1 is child
		// 1, the first row after the header.
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	@Test
	public void newSealFromAHandDrawnImageShowsInTheList() {
		// zhangwei's seal is submitted as a member's seal.
		MySealListActivity seals = follow(home("zhangwei", "zhang123"), R.id.lin_my_seal, MySealListActivity.class);
		waitForToast("没有印章");
		AddSealActivity add = follow(seals, R.id.add_seal_lin, AddSealActivity.class);
		// The name is checked before the image, so each empty field gives its own toast.
		add.findViewById(R.id.addseal_commit).performClick();
		assertEquals("印模命名不能为空", ShadowToast.getTextOfLatestToast());
		type(add, R.id.addseal_name, "张伟私章");
		add.findViewById(R.id.addseal_commit).performClick();
		assertEquals("请选择印章图片", ShadowToast.getTextOfLatestToast());

		// a member's seal is personal and may be drawn by hand
		add.findViewById(R.id.addseal_img).performClick();
		// Item 2 of the image dialog opens the hand-drawing pad.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		Intent draw = shadowOf(add).getNextStartedActivity();
		SignatureActivity pad = open(SignatureActivity.class, draw);
		View canvas = pad.findViewById(R.id.signature_pad);
		long t = SystemClock.uptimeMillis();
		// A down, a move and an up draw one stroke, so the pad is not empty and its result carries
		// an image.
		canvas.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 60, 40, 0));
		canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + 90, MotionEvent.ACTION_UP, 90, 20, 0));
		pad.findViewById(R.id.completeButton).performClick();
		assertEquals(5, shadowOf(pad).getResultCode());
		// The pad's result is handed back to the add screen by hand, as in the running app it
		// would be by the system.
		shadowOf(add).receiveResult(draw, 5, shadowOf(pad).getResultIntent());

		add.findViewById(R.id.addseal_commit).performClick();
		waitUntil(add::isFinishing);
		assertEquals("印章提交成功，请等待审核", ShadowToast.getTextOfLatestToast());
		State.Seal seal = state.seals.values().stream().filter(s -> s.name.equals("张伟私章")).findFirst().get();
		// A newly submitted member seal has type "2" and status "0"; the list shows type "2" as
		// 私章, and the other test shows type "1" as 公章.
		assertEquals("2", seal.type);
		assertEquals("0", seal.status);

		// back on the list: the seals being checked, then pull to refresh
		seals.findViewById(R.id.testing_seal_list).performClick();
		XListView list = (XListView) seals.findViewById(R.id.xListView);
		// A count of 2 is the header row plus the one seal.
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		// Clearing the adapter makes the next wait prove that the refresh set a new one.
		list.setAdapter(null);
		// The drag ends 200 dp below its start, in pixels: at density 1 the end is y = 210, and at
		// density 1.5 it is y = 310.
		float y = 10 + 200 * seals.getResources().getDisplayMetrics().density;
		long now = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 10, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 50, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 90, MotionEvent.ACTION_UP, 50, y, 0));
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		View item = row(list, 1);
		assertEquals("张伟私章", ((TextView) item.findViewById(R.id.seal_name)).getText().toString());
		assertEquals("私章", ((TextView) item.findViewById(R.id.seal_type)).getText().toString());
	}

	@Test
	public void aRejectedSealShowsTheReason() {
		// The rejected seal is put straight into the state with status "2" and a reason, with no
		// screen involved.
		State.Seal seal = new State.Seal();
		seal.id = state.nextId();
		seal.userId = state.userByAccount("admin").id;
		seal.orgId = state.userByAccount("admin").orgId;
		seal.name = "合同专用章";
		seal.type = "1";
		seal.status = "2";
		seal.refuseReason = "印模不清晰";
		seal.image = jpeg(8, 8);
		state.seals.put(seal.id, seal);

		MySealListActivity seals = follow(home("admin", "admin123"), R.id.lin_my_seal, MySealListActivity.class);
		// The toast still appears, because the seal is not in the list shown first.
		waitForToast("没有印章");
		seals.findViewById(R.id.reject_seal_list).performClick();
		XListView list = (XListView) seals.findViewById(R.id.xListView);
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		View item = row(list, 1);
		assertEquals("合同专用章", ((TextView) item.findViewById(R.id.seal_name)).getText().toString());
		assertEquals("公章", ((TextView) item.findViewById(R.id.seal_type)).getText().toString());
		// Clicking a rejected row opens a dialog with the refusal reason.
		list.performItemClick(item, 1, 1);
		Dialog reason = ShadowDialog.getLatestDialog();
		assertEquals("驳回原因", ((TextView) reason.findViewById(R.id.dialog_message_title)).getText().toString());
		assertEquals("印模不清晰", ((TextView) reason.findViewById(R.id.dialog_message_text)).getText().toString());
	}
}
