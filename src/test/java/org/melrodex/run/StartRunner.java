package org.melrodex.run;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowProcess;

/**
 * The start: launches the manifest's launcher activity the way Android does (or the screen named by
 * -Dstart=<class>), follows the activities it starts, prints the screen in front and saves it as a PNG
 * (-Dpng=<file>, default target/screen.png). -Dserver=<base url> points the app at a running server
 * stand-in (the "urlSign" setting); -Dlogin=<account>/<password> fills the login screen and signs in.
 * Not a test: run it with the README's start command.
 */
@RunWith(org.robolectric.RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRunner {

	@Test
	public void run() throws Exception {
		String server = System.getProperty("server", "");
		if (!server.isEmpty()) {
			RuntimeEnvironment.getApplication().getSharedPreferences("preferenceTest", 0).edit()
					.putString("urlSign", server).commit();
		}
		Intent intent;
		String start = System.getProperty("start", "");
		if (start.isEmpty()) {
			intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
					.setPackage(RuntimeEnvironment.getApplication().getPackageName());
			List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0);
			intent.setComponent(new ComponentName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name));
		} else {
			intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), start);
		}
		Activity front = follow(intent);
		String login = System.getProperty("login", "");
		if (front != null && !login.isEmpty()) {
			String[] parts = login.split("/", 2);
			((EditText) front.findViewById(id(front, "login_account"))).setText(parts[0]);
			((EditText) front.findViewById(id(front, "login_password"))).setText(parts[1]);
			View button = front.findViewById(id(front, "login_btn"));
			System.out.println("== clicking login as " + parts[0]);
			button.performClick();
			Activity next = pump(front, 30);
			if (next != null) {
				front = next;
			}
		}
		if (front != null) {
			print(front);
		}
	}

	/** Starts the activity of the intent and follows the activities it starts in turn. */
	private Activity follow(Intent intent) throws Exception {
		Activity front = null;
		while (intent != null) {
			Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			System.out.println("== starting " + cls.getName());
			front = Robolectric.buildActivity(cls, intent).setup().get();
			if (ShadowProcess.wasKilled(android.os.Process.myPid())) {
				System.out.println("== " + cls.getName() + " ended the process (its APK-signature check failed); the run stops here.");
				print(front);
				return null;
			}
			intent = shadowOf(front).getNextStartedActivity();
			if (intent == null) {
				Activity next = pump(front, 3);
				if (next != null) {
					return next;
				}
			}
		}
		return front;
	}

	/** Lets background work and the main looper run for up to the given seconds; follows a started activity. */
	private Activity pump(Activity front, int seconds) throws Exception {
		for (int i = 0; i < seconds * 10; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent next = shadowOf(front).getNextStartedActivity();
			if (next != null) {
				return follow(next);
			}
			Thread.sleep(100);
		}
		return null;
	}

	private static int id(Activity activity, String name) {
		return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
	}

	/** Prints the screen's texts and controls and saves it as a PNG. */
	private static void print(Activity activity) throws Exception {
		System.out.println("== screen in front: " + activity.getClass().getName());
		describe(activity.getWindow().getDecorView(), "  ");
		View root = activity.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		String png = System.getProperty("png", "target/screen.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("== saved " + png);
	}

	private static void describe(View view, String indent) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		String id = view.getId() > 0 ? safeName(view) : "";
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			String kind = view instanceof EditText ? "field" : view instanceof Button ? "button" : "text";
			String shown = text.getText().length() > 0 ? text.getText().toString() : text.getHint() == null ? "" : "(" + text.getHint() + ")";
			System.out.println(indent + kind + " " + id + ": " + shown);
		} else if (view.isClickable() && !(view instanceof ViewGroup)) {
			System.out.println(indent + "control " + id + " (" + view.getClass().getSimpleName() + ")");
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				describe(((ViewGroup) view).getChildAt(i), indent);
			}
		}
	}

	private static String safeName(View view) {
		try {
			return view.getResources().getResourceEntryName(view.getId());
		} catch (RuntimeException e) {
			return "";
		}
	}
}
