/*
 * Content drawer for the sliding menu that shrinks the canvas as the menu opens, pivoting on the
 * left edge at half height.
 */
package org.melrodex.pdfdroid.activity;

import android.graphics.Canvas;

import com.fenmevo.slidingmenu.ContentDrawer;

final class ZoomOutCanvasTransformer implements ContentDrawer {

    final MainFunctionActivity activity;

    ZoomOutCanvasTransformer(MainFunctionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void drawContent(Canvas canvas, float percentOpen) {
        // Scale runs from 1.0 when closed to 0.8 when fully open; percentOpen 0.5 gives 0.9.
        float scale = (float) (1D - 0.2D * percentOpen);
        canvas.scale(scale, scale, 0, canvas.getHeight() / 2);
    }
}
