/*
 * Empty interface with no methods; implementing it adds no behavior.
 */
package com.dratetro.systemGetApp;

public interface ColorListener
{

}
