/*
 * Implements the empty ColorListener and only keeps the GetAPPActivity it was given.
 */
package com.dratetro.systemGetApp;

final class ColorPickedListener
        implements ColorListener
{

    final GetAPPActivity activity;

    ColorPickedListener(GetAPPActivity activity)
    {
        this.activity = activity;
    }

}
