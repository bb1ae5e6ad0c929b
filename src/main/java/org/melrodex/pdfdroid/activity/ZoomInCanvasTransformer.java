/*
 * Content drawer for the sliding menu that shrinks the canvas while the menu is closed and grows
 * it back to full size as it opens.
 */
package org.melrodex.pdfdroid.activity;

import android.graphics.Canvas;

import com.fenmevo.slidingmenu.ContentDrawer;

final class ZoomInCanvasTransformer implements ContentDrawer {

    final MainFunctionActivity activity;

    ZoomInCanvasTransformer(MainFunctionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void drawContent(Canvas canvas, float percentOpen) {
        // Scale runs from 0.8 when closed to 1.0 when fully open; percentOpen 0.5 gives 0.9.
        float scale = (float) (0.8D + 0.2D * percentOpen);
        // Integer division sets the pivot x at minus half the width, for example -540 on a 1080 px
        // canvas, with pivot y at half the height.
        canvas.scale(scale, scale, -canvas.getWidth() / 2, canvas.getHeight() / 2);
    }
}
