/*
 * Lets the user pick a pen size on a seek bar and returns it to the caller. The bar starts at the
 * caller's "maxSize", else "maxSizeScreen", else 6, and the label follows each change. OK returns
 * the bar value under "maxSize" with result code 1, and both buttons finish the activity.
 */
package net.torrinia.handnote;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dratetro.azt.asignon.R;

/**
 * 画笔粗细：打开时显示调用方给出的大小（"maxSize" 或 "maxSizeScreen"），确定后以结果 1 返回
 * "maxSize"。
 */
public class PaintSizeActivity extends Activity implements View.OnClickListener,
		SeekBar.OnSeekBarChangeListener {

	SeekBar sizeBar;
	TextView sizeText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.paint_size);
		Intent intent = getIntent();
		// An explicit maxSize wins; for example, sending only maxSizeScreen=4 gives 4, and sending
		// neither gives 6.
		int size = intent.getIntExtra("maxSize",
				intent.getIntExtra("maxSizeScreen", 6));
		sizeBar = (SeekBar) findViewById(R.id.paint_size_bar);
		sizeText = (TextView) findViewById(R.id.paint_size_text);
		sizeBar.setOnSeekBarChangeListener(this);
		sizeBar.setProgress(size);
		sizeText.setText(String.valueOf(size));
		((Button) findViewById(R.id.paint_size_ok)).setOnClickListener(this);
		((Button) findViewById(R.id.paint_size_cancel)).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.paint_size_ok) {
			Intent intent = new Intent();
			intent.putExtra("maxSize", sizeBar.getProgress());
			// Cancel sets no result, so the caller gets the default RESULT_CANCELED (0) and can
			// tell it from 1.
			setResult(1, intent);
		}
		finish();
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		sizeText.setText(String.valueOf(progress));
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
