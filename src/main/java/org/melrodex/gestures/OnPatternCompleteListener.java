/*
 * Callback that GesturePadView invokes on finger lift with the joined node-index digits.
 */
package org.melrodex.gestures;

public abstract interface OnPatternCompleteListener
{
  public abstract void onPatternComplete(String pattern);
}
