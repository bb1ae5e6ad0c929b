/*
 * Keeps one grid point's bounds, precomputed center and state, and switches its ImageView
 * background whenever state changes through setState.
 */
package org.melrodex.gestures;

import android.widget.ImageView;

import com.dratetro.azt.asignon.R;

/**
 * 手势九宫格中的一个点：位置、序号(1-9)和状态
 */
public final class GestureNode
{
	private int leftX;
	private int rightX;
	private int topY;
	private int bottomY;
	private ImageView image;
	private int centerX;
	private int centerY;
	private int state;
	private int index;

	public GestureNode(int leftX, int rightX, int topY, int bottomY, ImageView image, int index)
	{
		this.leftX = leftX;
		this.rightX = rightX;
		this.topY = topY;
		this.bottomY = bottomY;
		this.image = image;
		// Integer division rounds down: bounds 10 and 21 give a center of 15.
		this.centerX = (leftX + rightX) / 2;
		this.centerY = (topY + bottomY) / 2;
		this.index = index;
		// Assigned directly rather than through setState, so the image keeps whatever background
		// it had when built.
		this.state = Constants.POINT_STATE_NORMAL;
	}

	public final int getLeftX()
	{
		return leftX;
	}

	public final int getRightX()
	{
		return rightX;
	}

	public final int getTopY()
	{
		return topY;
	}

	public final int getBottomY()
	{
		return bottomY;
	}

	public final int getCenterX()
	{
		return centerX;
	}

	public final int getCenterY()
	{
		return centerY;
	}

	public final int getIndex()
	{
		return index;
	}

	public final int getState()
	{
		return state;
	}

	/** 设置状态并切换点的图片 */
	public final void setState(int state)
	{
		this.state = state;
		switch (state)
		{
		case Constants.POINT_STATE_SELECTED:
			image.setBackgroundResource(R.drawable.gesture_node_pressed);
			break;
		case Constants.POINT_STATE_WRONG:
			image.setBackgroundResource(R.drawable.gesture_node_wrong);
			break;
		// Covers POINT_STATE_NORMAL and any unknown value. The field still stores the value passed
		// in, even when only the normal image is shown.
		default:
			image.setBackgroundResource(R.drawable.gesture_node_normal);
			break;
		}
	}
}
