/*
 * Declares a final class with no members, so it holds no state or behaviour.
 */
package com.dratetro.azt.asignon;

public final class EmptyResourceHolder
{
}
