/*
 * Gesture lock tests: setGesture signs in as admin and draws on the setting screen until a pattern
 * is saved, then opens the verify screen that each test draws on. draw turns a digit string into
 * one touch stroke over the pad's nodes, then runs the main looper past the pad's result delay, so
 * each draw finishes before the next. Results are read from the tip text, the latest toast, the
 * admin_gesturesMd5 and gestureFlag preferences and the next started screen.
 */
package org.melrodex.gestures;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.dratetro.azt.asignon.LoginActivity;
import com.dratetro.azt.asignon.MainFunction;
import com.dratetro.azt.asignon.R;

import java.time.Duration;

import org.junit.Test;
import org.melrodex.testing.ScreenTestBase;
import org.robolectric.shadows.ShadowToast;

/** Gesture lock: set a pattern (drawn twice), unlock with it and sign in, run out of attempts. */
public class GestureJobsTest extends ScreenTestBase {

	/** Draws the pattern (node numbers 1-9, neighbours only) on the screen's gesture pad. */
	private static void draw(android.app.Activity screen, String pattern) {
		GesturePadView pad = (GesturePadView) ((ViewGroup) screen.findViewById(R.id.gesture_container)).getChildAt(0);
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i < pattern.length(); i++) {
			// A digit minus '1' gives the node index, so "1236" touches nodes 0, 1, 2 and 5 of the
			// pad's list.
			GestureNode node = (GestureNode) pad.nodes.get(pattern.charAt(i) - '1');
			// Only the first point goes down and the rest are moves, so the digits form one
			// stroke.
			int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
			pad.onTouchEvent(MotionEvent.obtain(t, t, action, node.getCenterX(), node.getCenterY(), 0));
		}
		// The lift ends the stroke and is sent at (0,0), not over the last node.
		pad.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
		// the pad shows the result for up to a second before it takes a new pattern
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
	}

	private static String tip(android.app.Activity screen) {
		return ((android.widget.TextView) screen.findViewById(R.id.text_tip)).getText().toString();
	}

	/**
	 * The steps run in order: a two-node pattern is refused, the first drawing is kept, a
	 * differing second drawing is refused without losing the first, and the matching one saves the
	 * hash and closes the screen.
	 */
	private GestureVerifyActivity setGesture(String pattern) {
		login("admin", "admin123");
		GesturesSetActivity set = open(GesturesSetActivity.class, new Intent().putExtra("TYPE", 1));
		draw(set, "12");
		assertEquals("最少连接4个点，请重新绘制", tip(set));
		draw(set, pattern);
		draw(set, "1478");
		assertEquals("与上一次绘制不一致，请重新绘制", tip(set));
		draw(set, pattern);
		assertEquals("手势密码设置成功", ShadowToast.getTextOfLatestToast());
		assertTrue(set.isFinishing());
		assertFalse(prefs().getString("admin_gesturesMd5", "").isEmpty());
		return open(GestureVerifyActivity.class, new Intent());
	}

	@Test
	public void aPatternDrawnTwiceUnlocksAndSignsIn() throws Exception {
		GestureVerifyActivity verify = setGesture("1236");
		assertEquals("admin", ((android.widget.TextView) verify.findViewById(R.id.user_id)).getText().toString());
		draw(verify, "1478");
		// One wrong pattern leaves four chances, which gives the five attempts the other test uses
		// up.
		assertEquals("手势密码错误，还有4次机会", tip(verify));
		draw(verify, "1236");
		// A right pattern sets gestureFlag to 0, while five wrong ones set it back to 1.
		assertEquals(0, prefs().getInt("gestureFlag", 1));
		assertTrue(verify.isFinishing());

		Intent login = shadowOf(verify).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		// the login screen signs in with the saved password by itself
		Intent home = nextStarted(open(LoginActivity.class, login));
		assertEquals(MainFunction.class.getName(), home.getComponent().getClassName());
		// The home screen gets the signed-in user's id, "4" for admin here.
		assertEquals("4", home.getStringExtra("userId"));
	}

	@Test
	public void fiveWrongPatternsClearTheGestureAndGoToLogin() throws Exception {
		GestureVerifyActivity verify = setGesture("1236");
		for (int i = 0; i < 5; i++) {
			draw(verify, "1478");
		}
		assertEquals("手势密码已失效，请重新登录", ShadowToast.getTextOfLatestToast());
		assertEquals("", prefs().getString("admin_gesturesMd5", null));
		assertEquals(1, prefs().getInt("gestureFlag", 0));
		assertEquals(LoginActivity.class.getName(), shadowOf(verify).getNextStartedActivity().getComponent().getClassName());
	}
}
