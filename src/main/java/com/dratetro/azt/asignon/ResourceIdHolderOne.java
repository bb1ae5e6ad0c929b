/*
 * Holds one compile-time int constant, which Java copies into every class that reads it.
 */
package com.dratetro.azt.asignon;

public final class ResourceIdHolderOne
{
  public static final int resourceId = 2131427329;
}
