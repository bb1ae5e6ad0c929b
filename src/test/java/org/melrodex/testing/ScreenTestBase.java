package org.melrodex.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ScrollView;

import com.dratetro.azt.asignon.LoginActivity;
import com.dratetro.azt.asignon.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.junit.runner.RunWith;
import org.melrodex.pdfdroid.analysis.SignRequestBuilder;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import apwebpf.SigningServer;
import apwebpf.State;

/**
 * Base of the screen tests: the signing server stand-in on a free loopback port, seeded from
 * stubs/server/seed.properties, with the app's server settings ("urlSign", and esa/esa.txt on the
 * external storage, which some operations read) pointing at it, and ways to let the app's background
 * work and main looper run.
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
		File esa = new File(new SignRequestBuilder().getRootPath() + "esa");
		esa.mkdirs();
		Files.write(new File(esa, "esa.txt").toPath(), server.baseUrl().getBytes(StandardCharsets.UTF_8));
	}

	@After
	public void stopServer() {
		// draws the frames still due while this test's application is there; left over, they would
		// run in the next test's setup, before its application exists
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		server.stop();
	}

	protected static android.content.SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("preferenceTest", 0);
	}

	/** Creates, starts and resumes the screen with the intent. */
	protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
	}

	/** Signs in on the login screen and returns the intent of the screen it opens (the home screen). */
	protected static Intent login(String account, String password) {
		LoginActivity screen = open(LoginActivity.class, new Intent());
		((EditText) screen.findViewById(R.id.login_account)).setText(account);
		((EditText) screen.findViewById(R.id.login_password)).setText(password);
		screen.findViewById(R.id.login_btn).performClick();
		return nextStarted(screen);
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

	/** A PDF of empty pages on the storage card, where the file picker lists it. */
	protected static File pdf(String name, int pages) throws Exception {
		File file = new File(Environment.getExternalStorageDirectory(), name + ".pdf");
		try (PDDocument document = new PDDocument()) {
			for (int i = 0; i < pages; i++) {
				document.addPage(new PDPage());
			}
			document.save(file);
		}
		return file;
	}

	/** Scrolls a list screen to its end and lifts the finger there, as a user asking for more rows. */
	protected static void scrollToBottom(ScrollView view) {
		shadowOf(Looper.getMainLooper()).idle();
		view.scrollTo(0, view.getChildAt(0).getMeasuredHeight());
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
	}
}
