/*
 * Drawing callback that renders content onto a Canvas, passing a float value along.
 */
package com.fenmevo.slidingmenu;

import android.graphics.Canvas;

public interface ContentDrawer
{

    public abstract void drawContent(Canvas canvas, float f);
}
