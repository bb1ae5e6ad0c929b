/*
 * Walks from the home screen's settings hub to the help and about screens, checks the texts they
 * show, and checks the manual the help screen opens in ViewerActivity.
 */
package com.welrivia.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dratetro.azt.asignon.R;
import com.dratetro.azt.asignon.UserScreenTestBase;

import java.io.File;

import org.junit.Test;
import org.melrodex.ui.viewer.ViewerActivity;
import org.melrodex.user.activity.UserFunctionActivity;

/** Help and about (job 8), reached from the settings hub of the home screen. */
public class HelpJobsTest extends UserScreenTestBase {

	/**
	 * Signs in as admin and follows the settings entry of the home screen; both tests start from
	 * here.
	 */
	UserFunctionActivity settings() {
		return follow(home("admin", "admin123"), R.id.lin_my_setting, UserFunctionActivity.class);
	}

	@Test
	public void helpPageAnswersQuestionsAndOpensTheUserManual() {
		FeedBackActivity help = follow(settings(), R.id.uf_feedback_lin, FeedBackActivity.class);
		FeedQuestionActivity answer = follow(help, R.id.feed_question_one, FeedQuestionActivity.class);
		assertEquals(help.getString(R.string.answer_one), text(answer, R.id.answer_text));
		answer = follow(help, R.id.feed_private_policy, FeedQuestionActivity.class);
		assertEquals("隐私政策", text(answer, R.id.title));
		assertEquals(help.getString(R.string.private_policy), text(answer, R.id.answer_text));

		// the manual is fetched from the server once, stored, and opened in the viewer
		help.findViewById(R.id.feed_user_manual).performClick();
		Intent viewer = nextStarted(help);
		assertEquals(ViewerActivity.class.getName(), viewer.getComponent().getClassName());
		// The viewer gets module "500" and the path of a file that is not empty.
		assertEquals("500", viewer.getStringExtra("module"));
		File manual = new File(viewer.getData().getPath());
		assertTrue(manual.length() > 0);
		// With the server stopped, a second tap still opens the same file, so the stored copy is
		// used rather than fetched again.
		server.stop();
		help.findViewById(R.id.feed_user_manual).performClick();
		assertEquals(viewer.getData(), nextStarted(help).getData());
	}

	@Test
	public void aboutShowsTheVersionAndTheServiceAgreement() {
		AboutAppActivity about = follow(settings(), R.id.uf_about_lin, AboutAppActivity.class);
		// The version text is expected to read "1.0".
		assertEquals("1.0", text(about, R.id.app_version));
		FeedQuestionActivity agreement = follow(about, R.id.about_agreement, FeedQuestionActivity.class);
		assertEquals("一签通服务协议", text(agreement, R.id.title));
		assertEquals(about.getString(R.string.register_agreement), text(agreement, R.id.answer_text));
	}
}
