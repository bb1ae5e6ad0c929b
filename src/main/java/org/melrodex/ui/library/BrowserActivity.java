/*
 * Lets the user walk the external storage tree from its root and pick one file, returning it to
 * the caller as an activity result. onCreate reads the mode extra and shows the root.
 * showDirectory rebuilds the shared entries list together with a list of labels at the same
 * indexes, so a row's position finds its File. onItemClick either descends into a folder or passes
 * the chosen file to finishWith, which sets the result and closes. The back key also goes through
 * finishWith, with empty strings.
 */
package org.melrodex.ui.library;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dratetro.azt.asignon.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * 文件浏览：列出存储卡上的文件夹和文件，选中的文件返回给调用界面。
 * 
 * The extra "file" picks the mode: "0" lists folders and PDF files and answers 0 with "filepath"
 * and "filename" (the name without ".pdf"); "1" and "2" list every file and answer 1 with
 * "filepath". Leaving with back answers 0 with empty values, because the callers read the extras
 * of result 0.
 */
public class BrowserActivity extends Activity implements
		AdapterView.OnItemClickListener {

	String fileMode;
	File rootDir;
	/**
	 * The File behind each row, in display order; onItemClick indexes it by list position, so it
	 * must always be rebuilt together with the adapter.
	 */
	ArrayList<File> entries = new ArrayList<File>();
	TextView pathView;
	ListView listView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.file_browser);
		fileMode = getIntent().getStringExtra("file");
		pathView = (TextView) findViewById(R.id.browser_path);
		listView = (ListView) findViewById(R.id.browser_list);
		listView.setOnItemClickListener(this);
		rootDir = Environment.getExternalStorageDirectory();
		showDirectory(rootDir);
	}

	/**
	 * 显示文件夹内容：上一级、文件夹、文件
	 */
	final void showDirectory(File dir) {
		entries.clear();
		ArrayList<String> names = new ArrayList<String>();
		// The ".." row is left out at the root, so browsing never climbs above external storage,
		// and also when the folder has no parent.
		if (!dir.equals(rootDir) && dir.getParentFile() != null) {
			entries.add(dir.getParentFile());
			names.add("..");
		}
		// listFiles gives null for an unreadable folder, which then shows only its ".." row.
		File[] files = dir.listFiles();
		if (files != null) {
			// One sort before both passes puts folders first and keeps each group in File's
			// natural order.
			Arrays.sort(files);
			for (File file : files) {
				if (file.isDirectory()) {
					entries.add(file);
					names.add(file.getName() + "/");
				}
			}
			for (File file : files) {
				if (file.isFile()
						&& (!"0".equals(fileMode) || file.getName().toLowerCase()
								.endsWith(".pdf"))) {
					entries.add(file);
					names.add(file.getName());
				}
			}
		}
		pathView.setText(dir.getAbsolutePath());
		listView.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, names));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		File file = entries.get(position);
		if (file.isDirectory()) {
			showDirectory(file);
		} else {
			String name = file.getName();
			if (name.toLowerCase().endsWith(".pdf")) {
				// Drops the last four characters whatever their case, e.g. "a.PDF" becomes "a".
				name = name.substring(0, name.length() - 4);
			}
			finishWith(file.getAbsolutePath(), name);
		}
	}

	/**
	 * 返回选择结果
	 */
	final void finishWith(String filepath, String filename) {
		Intent intent = new Intent();
		intent.putExtra("filepath", filepath);
		if ("0".equals(fileMode)) {
			intent.putExtra("filename", filename);
			setResult(0, intent);
		} else {
			// An empty path (from the back key) gives 0, and any chosen file gives 1.
			setResult("".equals(filepath) ? 0 : 1, intent);
		}
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishWith("", "");
			// Returning true keeps the default back handling from running after finishWith has
			// already set the result and finished.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
