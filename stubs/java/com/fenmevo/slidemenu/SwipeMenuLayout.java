/*
 * Part of the stand-in for the swipe-menu list library (com.fenmevo.slidemenu): one list row, the
 * adapter's view in front and the row's menu to its right, shown by scrolling the row.
 */
package com.fenmevo.slidemenu;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

final class SwipeMenuLayout extends ViewGroup {

	View contentView;
	final LinearLayout menuView;
	int position;

	SwipeMenuLayout(View content, SlideMenu menu, final SwipeMenuListView list) {
		super(content.getContext());
		contentView = content;
		menuView = new LinearLayout(getContext());
		menuView.setOrientation(LinearLayout.HORIZONTAL);
		List<SlideMenuItem> items = menu.getMenuItems();
		for (int i = 0; i < items.size(); i++) {
			SlideMenuItem item = items.get(i);
			TextView button = new TextView(getContext());
			button.setGravity(Gravity.CENTER);
			if (item.getBackground() != null) {
				button.setBackgroundDrawable(item.getBackground());
			}
			if (item.getTitle() != null) {
				button.setText(item.getTitle());
				button.setTextColor(item.getTitleColor());
				button.setTextSize(item.getTitleSize());
			}
			final int index = i;
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					list.onMenuItemClicked(SwipeMenuLayout.this, index);
				}
			});
			menuView.addView(button, new LinearLayout.LayoutParams(item.getWidth(),
					LinearLayout.LayoutParams.MATCH_PARENT));
		}
		addView(contentView);
		addView(menuView);
	}

	void setContentView(View content) {
		if (content != contentView) {
			removeView(contentView);
			contentView = content;
			addView(content, 0);
		}
	}

	int getMenuWidth() {
		return menuView.getMeasuredWidth();
	}

	void open() {
		scrollTo(getMenuWidth(), 0);
	}

	void close() {
		scrollTo(0, 0);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int heightSpec = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY ? heightMeasureSpec
				: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		contentView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
		int height = contentView.getMeasuredHeight();
		menuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = getMeasuredWidth();
		int height = getMeasuredHeight();
		contentView.layout(0, 0, width, height);
		menuView.layout(width, 0, width + menuView.getMeasuredWidth(), height);
	}
}
