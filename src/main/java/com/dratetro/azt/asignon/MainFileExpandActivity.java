/*
 * Lists the PDF files in one download folder, chosen by the fileFlag extra, in a swipe-menu list.
 * onCreate reads the extras, sets the title, fills pdfList through loadPdfFiles, and attaches
 * FileListAdapter, an item click listener and a slide menu. Helper classes report list positions
 * back through sendPositionMessage to FileListHandler, and startLoading runs DeletePdfFileTask on
 * a new thread with a given position.
 */
package com.dratetro.azt.asignon;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenmevo.slidemenu.SwipeMenuListView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.melrodex.pdfdroid.analysis.SignRequestBuilder;
import org.melrodex.ui.viewer.HintMessage;

public class MainFileExpandActivity extends Activity implements View.OnClickListener{

	private LinearLayout backButton;
	private SwipeMenuListView listView = null;
	private TextView titleText;
	BaseAdapter adapter;
	public String fileFlag;
	List<Map<String, Object>> pdfList = new ArrayList<Map<String, Object>>();//加载文档信息
	String account;
	String userId;
	String conUrl;
	
	Handler handler = new FileListHandler(this);
	//判断当前要加载的是什么类型的文档，然后转换成Map的列表
	private List loadPdfFiles(){
		String path = null;
		SignRequestBuilder builder = new SignRequestBuilder();
		String rootPath = builder.getRootPath();//获取保存文档的根路径
		// Flags "1" to "4" map to subdirectories "5" to "8" under the root. Any other flag leaves
		// path null, and new File(null) then throws NullPointerException.
		if(fileFlag.equals("1")){
			path = SignRequestBuilder.getSubDirectory(rootPath, "5");//获取要加载的文档路径
		}
		else if(fileFlag.equals("2")){
			path = SignRequestBuilder.getSubDirectory(rootPath, "6");
		}
		else if(fileFlag.equals("3")){
			path = SignRequestBuilder.getSubDirectory(rootPath, "7");
		}
		else if(fileFlag.equals("4")){
			path = SignRequestBuilder.getSubDirectory(rootPath, "8");
		}
		
		File folder = new File(path);
		File[] files = folder.listFiles();//获取文档列表
		if(files==null || files.length==0){
			// The hint uses the first four characters of the title. For flag "1" the title
			// "本地签署文档管理" gives "本地签署".
			HintMessage.presentation(MainFileExpandActivity.this, titleText.getText().toString().substring(0, 4)+"没有下载文档");
		}
		else
		{
			for (File f : files) {
				boolean isPDF = false;
				String filename = f.getAbsolutePath();//获取文档绝对路径
				// Matching ignores case, so "A.PDF" is listed. When the last dot is missing, pos
				// is -1 and the whole path is taken as the extension, so the file is skipped.
				int pos = filename.lastIndexOf(".");//获取文档后缀位置
				String extName = filename.substring(pos + 1,filename.length());//获取文档后缀名
				String s = extName.toLowerCase();
				if (s.equals("pdf")) {
					isPDF = true;
				}
				//是pdf文件
				if (isPDF) {
					Map map = new HashMap();
					map.put("img", getResources().getDrawable(R.drawable.img));
					map.put("title", f.getName());
					// Size uses integer division, so a 1500-byte file shows as "1 kb" and anything
					// under 1024 bytes shows as "0 kb".
					map.put("info", f.length() / 1024 + " kb");
					map.put("PDFPath", f.getAbsolutePath());
					// Entries are appended to the pdfList field itself, so the returned list is
					// that same object.
					pdfList.add(map);
				}
			}			
		}
		
		return pdfList;
	}

	//向Handler发送带列表位置的消息
	static void sendPositionMessage(MainFileExpandActivity activity, int what, int position) {
		Message message = activity.handler.obtainMessage();
		Bundle bundle = new Bundle();
		bundle.putInt("position", position);
		message.setData(bundle);
		message.what = what;
		activity.handler.sendMessage(message);
	}

	//90dp换算成像素
	static int getNinetyDpInPixels(MainFileExpandActivity activity) {
		// Unit 1 is density-independent pixels, so on a screen with density 3.0 the result is 270.
		return (int) TypedValue.applyDimension(1, 90.0F, activity.getResources().getDisplayMetrics());
	}
    
   /**
    * Starts deletion for list position i on a new thread. Any exception thrown while creating or
    * starting the thread is ignored.
    */
   public final void startLoading(int i) {
		try 
		{
			new Thread(new DeletePdfFileTask(MainFileExpandActivity.this, i)).start();
		}
		catch (Exception ex) 
		{

		}
	}
	  
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.backButton:
			MainFileExpandActivity.this.finish();
		    break;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_file_expand);
		Intent intent = getIntent();
		fileFlag = intent.getStringExtra("fileFlag");
		account = intent.getStringExtra("account");
		userId = intent.getStringExtra("userId");
		conUrl = intent.getStringExtra("conUrl");
		
		listView = (SwipeMenuListView) findViewById(R.id.local_ListView);

		backButton = (LinearLayout)findViewById(R.id.backButton);
		backButton.setOnClickListener(this);
		titleText = (TextView)findViewById(R.id.title);//设置头部文本
		if(fileFlag.equals("1")){
			titleText.setText("本地签署文档管理");
		}
		else if(fileFlag.equals("2")){
			titleText.setText("文档会签文档管理");
		}
		else if(fileFlag.equals("3")){
			titleText.setText("合同会签文档管理");
		}
		else if(fileFlag.equals("4")){
			titleText.setText("合同附件文档管理");
		}
		// The list is reset here, and loadPdfFiles then appends to and returns this same object,
		// so onCreate always starts from an empty list.
		pdfList = new ArrayList();
		pdfList = loadPdfFiles();//加载文档信息
		listView.removeAllViewsInLayout();
        adapter = new FileListAdapter(this);
	    listView.setAdapter(adapter);
	    listView.setOnItemClickListener(new FileItemClickListener(this));//列表项点击事件
        SlideMenuCreator slideMenuCreator = new SlideMenuCreator(this);//创建侧滑菜单
	    listView.setMenuCreator(slideMenuCreator);
	    listView.setOnMenuItemClickListener(new SlideMenuItemClickListener(this));//侧滑菜单的点击事件
	    
	}
	
	//按下返回键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Finishes on the first back-key press; returning false reports every key as not consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
		}
		return false;
	}
	
	@Override
	protected void onResume(){
		super.onResume();
	}
}
