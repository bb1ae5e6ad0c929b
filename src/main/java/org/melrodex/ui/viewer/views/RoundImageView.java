/*
 * Clips the ImageView's normal drawing to a circle centred in the view, whose diameter is the
 * shorter side.
 */
package org.melrodex.ui.viewer.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像：按视图中心裁成圆形的ImageView
 */
public class RoundImageView extends ImageView {

	/**
	 * Reused on every draw instead of allocating a new path each frame.
	 */
	private final Path clipPath = new Path();

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		clipPath.reset();
		// A 120×80 view gives centre (60, 40) and radius 40, so the ends of the wider side are cut
		// away.
		clipPath.addCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, Path.Direction.CW);
		canvas.save();
		canvas.clipPath(clipPath);
		super.onDraw(canvas);
		// Dropping the clip keeps later drawing on the same canvas unclipped.
		canvas.restore();
	}
}
