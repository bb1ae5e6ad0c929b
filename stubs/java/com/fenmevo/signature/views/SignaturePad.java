/*
 * Stand-in for the signature pad view of a third-party library (com.fenmevo.signature.views),
 * which no served jar provides. Own code with the members SignatureActivity and its listeners
 * call: strokes drawn with the finger into a bitmap, a pen colour, a width between the minimum and
 * the maximum that narrows as the finger moves faster, and the drawing as a bitmap.
 */
package com.fenmevo.signature.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class SignaturePad extends View {

	private final Paint paint = new Paint();
	private float minWidth = 2f;
	private float maxWidth = 8f;
	private Bitmap bitmap;
	private Canvas canvas;
	private boolean empty = true;
	private float lastX;
	private float lastY;
	private long lastTime;
	private SignaturePadListener listener;

	public SignaturePad(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setAntiAlias(true);
		paint.setColor(Color.BLACK);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeCap(Paint.Cap.ROUND);
	}

	public void setMinWidth(float minWidth) {
		this.minWidth = minWidth;
	}

	public void setMaxWidth(float maxWidth) {
		this.maxWidth = maxWidth;
	}

	public void setPenColor(int color) {
		paint.setColor(color);
	}

	public void setSignaturePadListener(SignaturePadListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (bitmap == null) {
			if (getWidth() <= 0 || getHeight() <= 0) {
				return true;
			}
			bitmap = Bitmap.createBitmap(getWidth(), getHeight(),
					Bitmap.Config.ARGB_8888);
			canvas = new Canvas(bitmap);
		}
		float x = event.getX();
		float y = event.getY();
		long time = event.getEventTime();
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (empty && listener != null) {
				listener.onSignatureStarted();
			}
			paint.setStrokeWidth(maxWidth);
		} else {
			// Pixels a millisecond; at 2 or faster the pen is at its thinnest.
			double speed = Math.hypot(x - lastX, y - lastY)
					/ Math.max(1, time - lastTime);
			paint.setStrokeWidth(Math.max(minWidth,
					(float) (maxWidth - (maxWidth - minWidth) * Math.min(1, speed / 2))));
		}
		canvas.drawLine(event.getAction() == MotionEvent.ACTION_DOWN ? x : lastX,
				event.getAction() == MotionEvent.ACTION_DOWN ? y : lastY, x, y,
				paint);
		lastX = x;
		lastY = y;
		lastTime = time;
		empty = false;
		invalidate();
		return true;
	}

	@Override
	protected void onDraw(Canvas viewCanvas) {
		super.onDraw(viewCanvas);
		if (bitmap != null) {
			viewCanvas.drawBitmap(bitmap, 0, 0, null);
		}
	}

	public void clear() {
		if (bitmap != null) {
			bitmap.eraseColor(Color.TRANSPARENT);
		}
		empty = true;
		invalidate();
		if (listener != null) {
			listener.onSignatureCleared();
		}
	}

	/** The drawing on a white ground, or null when nothing is drawn. */
	public Bitmap getSignatureBitmap() {
		if (empty) {
			return null;
		}
		Bitmap signature = Bitmap.createBitmap(bitmap.getWidth(),
				bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas signatureCanvas = new Canvas(signature);
		signatureCanvas.drawColor(Color.WHITE);
		signatureCanvas.drawBitmap(bitmap, 0, 0, null);
		return signature;
	}
}
