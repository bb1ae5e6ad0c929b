package org.melrodex.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

/**
 * The launcher opens the guide screen, whose APK-signature check ends the process of a build not
 * signed by the maker; the program's jobs are tested behind it, from the login screen on.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void theLauncherOpensTheGuideWhoseSignatureCheckEndsTheProcess() {
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		Intent guide = shadowOf(start).getNextStartedActivity();
		assertEquals(StartViewFlipperActivity.class.getName(), guide.getComponent().getClassName());

		Robolectric.buildActivity(StartViewFlipperActivity.class, guide).create();
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}
}
