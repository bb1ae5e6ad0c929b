/*
 * Returns false for every touch event, so it consumes nothing and the view's own touch handling
 * still runs.
 */
package com.dratetro.azt.asignon;

import android.view.MotionEvent;
import android.view.View;

final class MainFunctionTouchListener
  implements View.OnTouchListener
{
  final MainFunction mainFunction;

  MainFunctionTouchListener(MainFunction mainFunction)
  {
    this.mainFunction = mainFunction;
  }

  @Override
  public final boolean onTouch(View view, MotionEvent event)
  {
    return false;
  }
}
