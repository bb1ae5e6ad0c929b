/*
 * Empty interface with no methods; implementers carry only the type.
 */
package com.fenmevo.slidingmenu;

public interface MenuClosedListener
{
}
