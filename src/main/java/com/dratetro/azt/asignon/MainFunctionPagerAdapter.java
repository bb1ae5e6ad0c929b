/*
 * Supplies an effectively endless pager: it reports Integer.MAX_VALUE pages and maps each position
 * onto mainFunction.pageImages by remainder, so the same views recur. With 3 images, position 7
 * shows pageImages[1]. isViewFromObject compares by identity because instantiateItem returns that
 * view itself.
 */
package com.dratetro.azt.asignon;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

public final class MainFunctionPagerAdapter extends PagerAdapter
{
	 final MainFunction mainFunction;

	public MainFunctionPagerAdapter(MainFunction mainFunction) {
		super();
		this.mainFunction = mainFunction;
	}

	@Override
	public final void destroyItem(View view, int position, Object object) {
	}

	@Override
	public final int getCount() {
		return Integer.MAX_VALUE;
	}

	@Override
	public final Object instantiateItem(View view, int position)
	{
		try {
			((ViewPager) view).addView(
					this.mainFunction.pageImages[position
							% this.mainFunction.pageImages.length], 0);
		} catch (Exception e) {
		}
		// pageImages must be non-empty, or the remainder by zero throws ArithmeticException.
		return this.mainFunction.pageImages[position
				% this.mainFunction.pageImages.length];
	}

	@Override
	public final boolean isViewFromObject(View view, Object object)
	{
		return view == object;
	}
}
