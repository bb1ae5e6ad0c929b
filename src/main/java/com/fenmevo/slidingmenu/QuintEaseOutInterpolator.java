/*
 * Quintic ease-out curve: maps t to 1+(t-1)^5, so it moves fast at the start and settles at 1.
 */
package com.fenmevo.slidingmenu;

import android.view.animation.Interpolator;

//仿QuintEaseOut时间插值器
final class QuintEaseOutInterpolator implements Interpolator
{
    @Override
    public final float getInterpolation(float f)
    {
        f -= 1.0F;
        // For example, t=0.5 gives 1+(-0.5)^5 = 0.96875.
        return 1.0F + f * ((f * f * f) * f);
    }

    QuintEaseOutInterpolator()
    {
    }
}
