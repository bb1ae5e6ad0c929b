/*
 * Hosts a signature screen: a SignaturePad, a row of nine circular color swatches, and buttons to
 * clear, set stroke thickness, cancel or finish. Each swatch gets a per-color listener that reads
 * this activity's package-visible fields to set the pen color and swap the shared selected and
 * unselected LayoutParams, so only the clicked circle takes the selected size. Stroke thickness is
 * kept under the "maxSize" key in a private SharedPreferences file. It is read in onCreate and by
 * the thickness button, and written when PaintSizeActivity returns result code 1. Finishing
 * compresses the signature to PNG bytes and returns them with result code 5.
 */
package com.fenmevo.signature;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.fenmevo.signature.views.SignaturePad;
import com.dratetro.azt.asignon.R;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;

import net.torrinia.handnote.PaintSizeActivity;

import org.melrodex.ui.viewer.HintMessage;

public class SignatureActivity extends Activity implements View.OnClickListener {
	private static String preferenceName = "preferenceTest";

	SignaturePad signaturePad;
	Button clearButton;
	private Button thicknessButton;
	private LinearLayout colorGroup;
	private LinearLayout cancelButton;
	private LinearLayout completeButton;
	/**
	 * One LayoutParams object is shared by every swatch in that state, so editing its fields would
	 * resize all those swatches at once; the color listeners need both objects built in onCreate
	 * before any click.
	 */
	LinearLayout.LayoutParams selectedLayoutParams;
	LinearLayout.LayoutParams unselectedLayoutParams;
	View blackSwatch;
	View redSwatch;
	View orangeSwatch;
	View yellowSwatch;
	View greenSwatch;
	View springGreenSwatch;
	View blueSwatch;
	View magentaSwatch;
	View graySwatch;
	private TranslateAnimation slideInAnimation;
	private TranslateAnimation slideOutAnimation;
	public int[] paletteColors = { -16777216, -12283425, -4311774,
			-16084159, -16728065, -16084159, -14204789, -3316224,
			-11303285, -6283024 };

	SharedPreferences preferences = null;

	/**
	 * Builds a colored circle view sized by the selected or unselected params; isDefault is
	 * unboxed, so a null argument throws NullPointerException, and an unparseable color string
	 * makes Color.parseColor throw IllegalArgumentException.
	 */
	private View createSwatch(String color, Boolean isDefault) {
		View swatch = new View(this);

		if (isDefault) {
			swatch.setLayoutParams(selectedLayoutParams);

		} else {
			swatch.setLayoutParams(unselectedLayoutParams);
		}

		ShapeDrawable circle = new ShapeDrawable(new OvalShape());
		circle.getPaint().setColor(Color.parseColor(color));
		StateListDrawable background = new StateListDrawable();
		background.addState(new int[] { android.R.attr.state_enabled }, circle);
		// The empty state set matches any state, so the same circle is drawn whether the swatch is
		// enabled or not.
		background.addState(new int[0], circle);
		swatch.setBackground(background);
		swatch.setTag(1);

		return swatch;
	}

	private LinearLayout wrapInLayout(View view) {
		LinearLayout viewLayout = new LinearLayout(this);
		// Weight 1 with MATCH_PARENT gives each wrapper an equal share of the color row, and
		// center gravity keeps the swatch in the middle of its share whatever its current size.
		LayoutParams lparams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1);
		
		lparams.gravity = Gravity.CENTER;
		viewLayout.setGravity(Gravity.CENTER);
		viewLayout.setLayoutParams(lparams);
		viewLayout.addView(view);
		return viewLayout;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 1, the size picker's answer, is handled; requestCode is not checked.
		switch (resultCode) {
		case 1:
			int maxSize = data.getExtras().getInt("maxSize");
			// Bundle.getInt returns 0 when the key is absent, so a missing or zero size falls back
			// to the default of 8.
			if (maxSize == 0) {
				maxSize = 8;
			}
			
			preferences = this.getSharedPreferences(preferenceName, 0);
			// Saved so onCreate and the thickness button start from this size next time.
			preferences.edit().putInt("maxSize", maxSize).commit();

			// Integer division happens before the float cast, so a size of 8 gives a minimum width
			// of 2.0, not 2.67, and sizes 1 and 2 give 0.
			signaturePad.setMinWidth((float) (maxSize / 3));
			signaturePad.setMaxWidth(maxSize);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		int maxSize = 8;
		// The checks are independent ifs, but each compares the id against a different button, so
		// at most one branch runs per click.
		if (v.getId() == R.id.cancelButton) {
			this.finish();
		}
		if (v.getId() == R.id.clear_button) {
			signaturePad.clear();
		}

		if (v.getId() == R.id.completeButton) {
			Bitmap bitmap = signaturePad.getSignatureBitmap();
			// A null bitmap is treated as no signature, so a hint is shown and the activity stays
			// open.
			if (bitmap == null) {
				HintMessage.presentation(this, "你没有签名，请签名");
			} else {
				Intent intent = new Intent();
				int size = bitmap.getWidth() * bitmap.getHeight();
				ByteArrayOutputStream outMbbstream = new ByteArrayOutputStream();
				// PNG is lossless, so the quality argument of 100 does not change the output
				// bytes.
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, outMbbstream);
				BufferedOutputStream bos = new BufferedOutputStream(
						outMbbstream, size);
				intent.putExtra("handWrittenData", outMbbstream.toByteArray());
				this.setResult(5, intent);
				this.finish();
			}
		}

		if (v.getId() == R.id.thickness_button) {
			
			preferences = this.getSharedPreferences(preferenceName, 0);
			// Uses the saved size, or 8 when none is stored; a stored 0 also keeps 8. The chosen
			// value is passed so the picker opens at the current size.
			int maxSize2 = preferences.getInt("maxSize",maxSize);
			
			if (maxSize2 != 0) {
				maxSize = maxSize2;
			}
			Intent it = new Intent();
			it.setClass(this, PaintSizeActivity.class);
			it.putExtra("maxSize", maxSize);
			// The picker's reply comes back through onActivityResult, which applies it only when
			// its result code is 1.
			startActivityForResult(it, 0);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.azt_signature_activity);
		preferences = this.getSharedPreferences(preferenceName, 0);
		colorGroup = (LinearLayout) findViewById(R.id.color_group);
		signaturePad = (SignaturePad) findViewById(R.id.signature_pad);
		clearButton = (Button) findViewById(R.id.clear_button);
		thicknessButton = (Button) findViewById(R.id.thickness_button);
		cancelButton = (LinearLayout) findViewById(R.id.cancelButton);
		completeButton = (LinearLayout) findViewById(R.id.completeButton);

		clearButton.setOnClickListener(this);
		thicknessButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		completeButton.setOnClickListener(this);
		
		selectedLayoutParams = new LinearLayout.LayoutParams(
				(int) getResources().getDimension(R.dimen.color_circle_size),
				(int) getResources().getDimension(R.dimen.color_circle_size));
		
		selectedLayoutParams.gravity = Gravity.CENTER;
		unselectedLayoutParams = new LinearLayout.LayoutParams(
				(int) getResources().getDimension(R.dimen.color_circle_size1),
				(int) getResources().getDimension(R.dimen.color_circle_size1));
		unselectedLayoutParams.gravity = Gravity.CENTER;
		// Relative Y values of 1 and 0 move a view by its own full height: the slide-in starts one
		// height below and ends in place, and the slide-out does the reverse, each over 500 ms.
		slideInAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f,
				Animation.RELATIVE_TO_SELF, 0f);
		slideInAnimation.setDuration(500);
		slideOutAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 1f);

		slideOutAnimation.setDuration(500);

		// Black is the only swatch created with the selected size, so it shows as selected on
		// first display.
		if (blackSwatch == null) {
			blackSwatch = createSwatch("#000000", true);
			redSwatch = createSwatch("#ff0000", false);
			orangeSwatch = createSwatch("#ff9600", false);
			yellowSwatch = createSwatch("#ffff00", false);
			greenSwatch = createSwatch("#00ff00", false);
			springGreenSwatch = createSwatch("#00ff96", false);
			blueSwatch = createSwatch("#0000ff", false);
			magentaSwatch = createSwatch("#ff00ff", false);
			graySwatch = createSwatch("#8F8F8F", false);

			blackSwatch.setOnClickListener(this);
			redSwatch.setOnClickListener(this);
			orangeSwatch.setOnClickListener(this);
			yellowSwatch.setOnClickListener(this);
			greenSwatch.setOnClickListener(this);
			springGreenSwatch.setOnClickListener(this);
			blueSwatch.setOnClickListener(this);
			magentaSwatch.setOnClickListener(this);
			graySwatch.setOnClickListener(this);

			colorGroup.addView(wrapInLayout(blackSwatch));
			colorGroup.addView(wrapInLayout(redSwatch));
			colorGroup.addView(wrapInLayout(orangeSwatch));
			colorGroup.addView(wrapInLayout(yellowSwatch));
			colorGroup.addView(wrapInLayout(greenSwatch));
			colorGroup.addView(wrapInLayout(springGreenSwatch));
			colorGroup.addView(wrapInLayout(blueSwatch));
			colorGroup.addView(wrapInLayout(magentaSwatch));
			colorGroup.addView(wrapInLayout(graySwatch));

			// A View keeps one click listener, so these calls replace the ones set above; each
			// color listener sets the pen color, shrinks the other eight swatches and enlarges the
			// clicked one.
			blackSwatch.setOnClickListener(new BlackColorListener(this));
			redSwatch.setOnClickListener(new RedColorListener(this));
			orangeSwatch.setOnClickListener(new OrangeColorListener(this));
			yellowSwatch.setOnClickListener(new YellowColorListener(this));
			greenSwatch.setOnClickListener(new GreenColorListener(this));
			springGreenSwatch
					.setOnClickListener(new SpringGreenColorListener(this));
			blueSwatch.setOnClickListener(new BlueColorListener(this));
			magentaSwatch.setOnClickListener(new MagentaColorListener(this));
			graySwatch.setOnClickListener(new GrayColorListener(this));
		}
		preferences = this.getSharedPreferences(preferenceName, 0);
		// Same width rule as onActivityResult, with 8 when nothing is saved; for example, a saved
		// 12 gives widths from 4.0 to 12.
		int maxSize = preferences.getInt("maxSize", 8);

		signaturePad.setMinWidth((float) (maxSize / 3));
		signaturePad.setMaxWidth(maxSize);
		
		
		// Enables the clear button when drawing starts and disables it after the pad is cleared.
		signaturePad.setSignaturePadListener(new ClearButtonStateListener(this));
	}
}
