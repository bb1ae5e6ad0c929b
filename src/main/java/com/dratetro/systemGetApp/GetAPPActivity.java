/*
 * Lists every installed package that has a launch intent as a row of views and launches a chosen
 * one. onCreate gathers each package's label, package name and icon into AppInfo items, lets
 * AppGalleryAdapter build one view per item and adds all of them to a LinearLayout. Each view
 * forwards its click and position to an ItemClickHandler. Three optional package names read from
 * the launching Intent are kept in fields.
 */
package com.dratetro.systemGetApp;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.dratetro.azt.asignon.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 列出手机中可启动的应用，点击指定的应用时启动它
 */
public class GetAPPActivity extends Activity {

	AppGalleryAdapter galleryAdapter;
	/**
	 * Left as "" when the Intent lacks the matching extra.
	 */
	String firstPackageName = "";
	String secondPackageName = "";
	String thirdPackageName = "";

	/**
	 * All three click handlers do the same thing and go through launch().
	 */
	final void handleFirstItemClick(String packageName) {
		launch(packageName);
	}

	final void handleSecondItemClick(String packageName) {
		launch(packageName);
	}

	final void handleThirdItemClick(String packageName) {
		launch(packageName);
	}

	private void launch(String packageName) {
		// Packages with no launch intent are ignored instead of crashing startActivity.
		Intent intent = getPackageManager().getLaunchIntentForPackage(packageName);
		if (intent != null) {
			startActivity(intent);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_get_app);
		Intent intent = getIntent();
		if (intent.hasExtra("firstPackageName")) {
			firstPackageName = intent.getStringExtra("firstPackageName");
		}
		if (intent.hasExtra("secondPackageName")) {
			secondPackageName = intent.getStringExtra("secondPackageName");
		}
		if (intent.hasExtra("thirdPackageName")) {
			thirdPackageName = intent.getStringExtra("thirdPackageName");
		}
		PackageManager pm = getPackageManager();
		ArrayList items = new ArrayList();
		// Flag 0 asks for basic package info only; the launch-intent check below drops packages
		// that cannot be started.
		List<PackageInfo> packages = pm.getInstalledPackages(0);
		for (PackageInfo info : packages) {
			if (pm.getLaunchIntentForPackage(info.packageName) == null) {
				continue;
			}
			AppInfo app = new AppInfo();
			app.label = info.applicationInfo.loadLabel(pm).toString();
			app.packageName = info.packageName;
			app.icon = info.applicationInfo.loadIcon(pm);
			items.add(app);
		}
		galleryAdapter = new AppGalleryAdapter(this, items);
		LinearLayout gallery = (LinearLayout) findViewById(R.id.id_gallery);
		final ItemClickListener listener = new ItemClickHandler(this);
		// Views are added to a plain LinearLayout, so all items are built at once with no
		// recycling.
		for (int i = 0; i < galleryAdapter.getCount(); i++) {
			View item = galleryAdapter.getView(i, gallery);
			// A final copy of i is captured so each listener reports its own position.
			final int position = i;
			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.onClick(v, position);
				}
			});
			gallery.addView(item);
		}
	}
}
