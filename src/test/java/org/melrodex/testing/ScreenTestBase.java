package org.melrodex.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import apwebpf.SigningServer;
import apwebpf.State;

/**
 * Base of the screen tests: the signing server stand-in on a free loopback port, seeded from
 * stubs/server/seed.properties, with the app's server setting ("urlSign") pointing at it, and ways to
 * let the app's background work and main looper run.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTestBase {
	protected SigningServer server;
	protected State state;

	@Before
	public void startServer() throws Exception {
		state = State.load(Paths.get(SigningServer.DEFAULT_SEED));
		server = new SigningServer(state);
		server.start(0);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		prefs().edit().putString("urlSign", server.baseUrl()).commit();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	protected static android.content.SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("preferenceTest", 0);
	}

	/** Creates, starts and resumes the screen with the intent. */
	protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
	}

	/** Runs the main looper and lets background threads work until the condition holds (at most 20 s). */
	protected static void waitUntil(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Waits for the screen to start another one and returns that intent. */
	protected static Intent nextStarted(Activity screen) {
		Intent[] next = new Intent[1];
		waitUntil(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
		return next[0];
	}
}
