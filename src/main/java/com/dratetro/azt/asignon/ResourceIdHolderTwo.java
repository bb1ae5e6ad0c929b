/*
 * Holds one compile-time int constant, which Java copies into every class that reads it.
 */
package com.dratetro.azt.asignon;

public final class ResourceIdHolderTwo
{
  public static final int resourceId = 2130903216;
}
