/*
 * Lays out a 3x3 grid of node images and builds the GestureNode list that the drawing layer
 * hit-tests against. The constructor sizes a square cell from the screen, creates the nine nodes,
 * and then hands the same list to a GesturePadView, so the nodes must exist before the pad is
 * built. attachTo gives both views one square size and adds the pad first and then the grid.
 */
package org.melrodex.gestures;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dratetro.azt.asignon.R;

import java.util.ArrayList;
import java.util.List;

public final class GestureGridView extends ViewGroup
{
	private GesturePadView canvasView;

	private int cellSize;

	private List nodes;

	private Context context;

	private boolean locked;

	private int[] screenSize;

	private int paddingDivisor = 6;

	public GestureGridView(Context context, String pwd, OnPatternCompleteListener listener)
	{
		super(context);

		screenSize = GestureDigest.getScreenSize(context);
		int screenWidth = screenSize[0];
		int screenHeight = screenSize[1];
		
		// The grid side is the screen width unless the width exceeds 60% of the height. For
		// 1080x1920, 1152 >= 1080, so cellSize is 360.
		if (screenHeight * 0.6 >= screenWidth)
			cellSize = screenWidth / 3;
		else 
			cellSize = (int)(screenHeight * 0.6 / 3);
		
        nodes = new ArrayList();
        this.context = context;

        locked = false;
        addNodes();

        canvasView = new GesturePadView(context, nodes, pwd, listener);
	}

	private void addNodes()
	{
		for (int i = 0; i < 9; i++)
		{
			ImageView iv = new ImageView(context);
			iv.setBackgroundResource(R.drawable.gesture_node_normal);
			addView(iv);
			invalidate();

			int row = i / 3;
			int col = i % 3;

			// Each node is inset by a sixth of a cell, so with cellSize 360 node 1 spans 60 to 300
			// on both axes. Node indices run 1 to 9, row by row.
			int left = col * cellSize + cellSize / paddingDivisor;
			int top = row * cellSize + cellSize / paddingDivisor;
			int right = col * cellSize + cellSize - cellSize / paddingDivisor;
			int bottom = row * cellSize + cellSize - cellSize / paddingDivisor;

			// The argument order here is left, right, top, bottom, unlike layout's left, top,
			// right, bottom.
			GestureNode node = new GestureNode(left, right, top, bottom, iv, i + 1);
			nodes.add(node);
		}
	}

	public final void flashResult(long time)
	{
		canvasView.showFeedback(time);
	}

	public final void attachTo(ViewGroup parent)
	{
		int width = screenSize[0];
		int height = screenSize[1];
		
		// This uses the same rule as the cell size, so the square matches the pad's bitmap.
		if (!(height * 0.6 >= width))
			width = (int)(height * 0.6);
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
		setLayoutParams(params);
		params.gravity = 17;
		canvasView.setLayoutParams(params);

		parent.addView(canvasView);
		parent.addView(this);
	}

	@Override
	protected final void onLayout(boolean changed, int l, int t, int r, int b)
	{
		for (int index = 0; index < getChildCount(); index++)
		{
			int row = index / 3;
			int col = index % 3;
			// These rectangles must match the ones given to GestureNode in addNodes. Otherwise
			// touches would be tested against bounds that differ from the images on screen.
			getChildAt(index).layout(col * cellSize + cellSize / paddingDivisor,
					row * cellSize + cellSize / paddingDivisor, col * cellSize + cellSize - cellSize / paddingDivisor,
					row * cellSize + cellSize - cellSize / paddingDivisor);
		}
	}

	@Override
	protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		for (int index = 0; index < getChildCount(); index++)
			getChildAt(index).measure(widthMeasureSpec, heightMeasureSpec);
	}
}
