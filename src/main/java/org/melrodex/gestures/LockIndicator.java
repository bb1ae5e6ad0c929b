/*
 * Draws nine circles in a three-by-three grid, filling those whose digit 1 to 9 appears in the
 * pattern and outlining the rest.
 */
package org.melrodex.gestures;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 手势密码设置页顶部的九宫格小图，显示已绘制的图案
 */
public final class LockIndicator extends View
{
	private final Paint normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private String pattern = "";

	public LockIndicator(Context context)
	{
		this(context, null);
	}

	public LockIndicator(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		normalPaint.setStyle(Paint.Style.STROKE);
		normalPaint.setStrokeWidth(2.0F);
		normalPaint.setColor(Color.rgb(153, 153, 153));
		selectedPaint.setStyle(Paint.Style.FILL);
		selectedPaint.setColor(Color.rgb(77, 76, 156));
	}

	/** 设置要显示的图案，如"1235"；空串清空 */
	public final void setPattern(String pattern)
	{
		this.pattern = pattern == null ? "" : pattern;
		invalidate();
	}

	@Override
	protected final void onDraw(Canvas canvas)
	{
		// The grid is sized to the shorter side and anchored at the top left. A 300 by 240 view
		// gives cell 80, radius 20 and centers at 40, 120 and 200.
		int size = Math.min(getWidth(), getHeight());
		float cell = size / 3.0F;
		float radius = cell / 4.0F;
		for (int i = 0; i < 9; i++)
		{
			float cx = (i % 3) * cell + cell / 2;
			float cy = (i / 3) * cell + cell / 2;
			// Only presence counts, so order, repeats and characters outside 1-9 change nothing,
			// and no lines join the points.
			boolean selected = pattern.indexOf(String.valueOf(i + 1)) >= 0;
			canvas.drawCircle(cx, cy, radius, selected ? selectedPaint : normalPaint);
		}
	}
}
