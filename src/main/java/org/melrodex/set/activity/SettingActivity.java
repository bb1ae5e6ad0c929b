/*
 * Settings screen with two tappable rows: one closes the screen and the other opens a
 * single-choice dialog for the reading mode. onCreate loads the "preferenceTest" preferences,
 * records the display size in ScreenSize's shared static fields, derives a scale and binds both
 * rows to this activity's onClick, which dispatches on view id. The dialog preselects the stored
 * mode and leaves the pick to ReadingModeChoiceListener, which writes back to the same prefs.
 */
package org.melrodex.set.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratetro.azt.asignon.R;

import org.melrodex.pdfdroid.pdflist.ScreenSize;

public class SettingActivity extends Activity implements View.OnClickListener{

	private static String preferenceName = "preferenceTest";
	SharedPreferences prefs = null;	
	float scale;
	private LinearLayout modelLayout;
	private LinearLayout backLayout;
	
	/**
	 * Order matters: positions 0 and 1 are the indices ReadingModeChoiceListener maps to
	 * SINGLE_PAGE and VERTICALL.
	 */
	private final String[] readingModeNames={"水平单页阅读","垂直阅读"};
	
	private TextView titleView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.set); 
		prefs = getSharedPreferences(preferenceName, 0);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);		
		ScreenSize.width = dm.widthPixels;
		ScreenSize.height = dm.heightPixels;
		// Width relative to 320 px, floored at 2: 480 px gives 1.5, which becomes 2, and 1080 px
		// gives 3.375.
		scale = ScreenSize.width / 320f;
		if(scale<2){
			scale = 2f;
		}		
		
		titleView = (TextView)this.findViewById(R.id.title);
		
		backLayout = (LinearLayout)this.findViewById(R.id.backButton);
		backLayout.setOnClickListener(this);
		
		modelLayout = (LinearLayout)this.findViewById(R.id.modelLayout);
		modelLayout.setOnClickListener(this);
		
	}


	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		case R.id.backButton:
			this.finish();
			break;
		case R.id.modelLayout:
				
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

				alertDialogBuilder.setTitle(getString(R.string.select_model));
				
				// Stays -1 for an unrecognised stored value, which leaves no item checked.
				int checkedModel = -1;
				String defaultModelString = prefs.getString("reading_model", "SINGLE_PAGE"); 
				
				if(defaultModelString.equals("SINGLE_PAGE")){
					checkedModel = 0;
				}else if(defaultModelString.equals("VERTICALL")){
					checkedModel = 1;
				}else if(defaultModelString.equals("HORIZONTAL")){
					checkedModel = 2;
				}				
				
				alertDialogBuilder.setSingleChoiceItems(readingModeNames, checkedModel, new ReadingModeChoiceListener(this));
				
				alertDialogBuilder.create();

				alertDialogBuilder.show();
			break;
		default:
			break;
		}
	}
	
}
