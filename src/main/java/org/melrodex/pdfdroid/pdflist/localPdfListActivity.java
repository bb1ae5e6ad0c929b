/*
 * Lists the PDF files of one local directory in a swipe-menu list. onCreate fills pdfList once
 * from the directory before attaching the adapter. Row taps go to PdfItemClickListener, and
 * swipe-menu buttons go to SlideMenuItemListener. deletePdfAt runs DeletePdfTask on a new thread.
 * notifyDeleteResult posts a code and the row position to LocalPdfHandler.
 */
package org.melrodex.pdfdroid.pdflist;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;

import com.dratetro.azt.asignon.R;
import com.fenmevo.slidemenu.SwipeMenuListView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.melrodex.pdfdroid.analysis.SignRequestBuilder;
import org.melrodex.ui.viewer.HintMessage;

/**
 * 本地PDF文档列表：列出本地保存的PDF，点击打开，侧滑删除
 */
public class localPdfListActivity extends Activity {

	/**
	 * Each row map holds the icon, file name, size text and absolute path under the keys img,
	 * title, info and PDFPath.
	 */
	List<Map<String, Object>> pdfList = new ArrayList<Map<String, Object>>();
	PdfListAdapter adapter = new PdfListAdapter(this);
	Handler handler = new LocalPdfHandler(this);
	private SwipeMenuListView listView;

	/** 加载本地文档目录中的PDF文件 */
	private void loadPdfFiles() {
		String path = SignRequestBuilder.getSubDirectory(
				new SignRequestBuilder().getRootPath(), "5");
		// listFiles returns null when the path is not a readable directory. Both null and an empty
		// folder show the no-documents hint and leave the list empty.
		File[] files = new File(path).listFiles();
		if (files == null || files.length == 0) {
			HintMessage.presentation(this, "没有本地文档");
			return;
		}
		for (File f : files) {
			if (f.getName().toLowerCase().endsWith(".pdf")) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("img", getResources().getDrawable(R.drawable.img));
				map.put("title", f.getName());
				// Size is whole kilobytes by integer division, so a 1500-byte file shows as 1 kb
				// and anything under 1024 bytes as 0 kb.
				map.put("info", f.length() / 1024 + " kb");
				map.put("PDFPath", f.getAbsolutePath());
				pdfList.add(map);
			}
		}
	}

	/** 侧滑菜单项宽度：90dp换算成像素 */
	static int buildMenuItems(localPdfListActivity activity) {
		// Scales 90 dp by the screen density and truncates to int; at a density of 3.0 this gives
		// 270 pixels.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				90.0F, activity.getResources().getDisplayMetrics());
	}

	/** 向Handler发送删除结果（0成功，1失败），带列表位置 */
	static void notifyDeleteResult(localPdfListActivity activity, int what,
			int position) {
		Message message = activity.handler.obtainMessage();
		Bundle bundle = new Bundle();
		bundle.putInt("position", position);
		message.setData(bundle);
		message.what = what;
		activity.handler.sendMessage(message);
	}

	/** 删除列表中该位置的文档 */
	void deletePdfAt(int position) {
		// Returns at once; the file is removed on the new thread, not before this call ends.
		new Thread(new DeletePdfTask(this, position)).start();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.local_pdf_list);
		listView = (SwipeMenuListView) findViewById(R.id.local_ListView);
		loadPdfFiles();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new PdfItemClickListener(this));
		listView.setMenuCreator(new SlideMenuCreator(this));
		listView.setOnMenuItemClickListener(new SlideMenuItemListener(this));
	}
}
