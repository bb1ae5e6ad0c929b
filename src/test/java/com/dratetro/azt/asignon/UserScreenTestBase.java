package com.dratetro.azt.asignon;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

import org.melrodex.testing.ScreenTestBase;
import org.robolectric.shadows.ShadowToast;

/** Steps the tests of the home screen and the user's own screens share: go from screen to screen, type, pick an image. */
public abstract class UserScreenTestBase extends ScreenTestBase {

	/** Signs in and opens the home screen. */
	protected static MainFunction home(String account, String password) {
		return open(MainFunction.class, login(account, password));
	}

	/** Clicks a view of the screen and opens the screen it starts, which must be the expected one. */
	protected static <T extends Activity> T follow(Activity screen, int id, Class<T> expected) {
		screen.findViewById(id).performClick();
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(expected.getName(), next.getComponent().getClassName());
		return open(expected, next);
	}

	protected static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	protected static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	protected static void waitForToast(String text) {
		waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** A JPEG of the given size, as a camera or the gallery gives it. */
	protected static byte[] jpeg(int width, int height) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", out);
			return out.toByteArray();
		} catch (IOException e) {
			throw new AssertionError(e);
		}
	}

	/** Picks a JPEG of the given size in the gallery the screen opened, and returns it to the screen. */
	protected static void pickFromGallery(Activity screen, int width, int height) {
		Intent gallery = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, gallery.getAction());
		byte[] image = jpeg(width, height);
		Uri picked = Uri.parse("content://media/external/images/media/" + System.nanoTime());
		shadowOf(screen.getContentResolver()).registerInputStreamSupplier(picked, () -> new ByteArrayInputStream(image));
		shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
	}
}
