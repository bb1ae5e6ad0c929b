/*
 * Full-screen viewer for an account's image. It reads the "account" extra, loads that account's
 * drawable through PrefsCache, and closes on any touch.
 */
package com.welrivia.setting;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.dratetro.azt.asignon.R;

import org.melrodex.avatar.PrefsCache;

public class ImageShower extends Activity {

	private ImageView imageView;
	private String account;
	SharedPreferences preferences = null;
	private static String preferenceName = "preferenceTest";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.imageshower);
		imageView = (ImageView) findViewById(R.id.show_img);
		Intent intent = getIntent();
		account = intent.getStringExtra("account");
		Drawable bd = PrefsCache.getInstance(this).loadImage(account);
		// A null drawable leaves the ImageView empty.
		imageView.setImageDrawable(bd);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch event closes the screen, so the first ACTION_DOWN already ends it.
		finish();
		return true;
	}
}
