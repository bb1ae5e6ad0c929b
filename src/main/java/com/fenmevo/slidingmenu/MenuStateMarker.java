/*
 * Empty interface with no methods, usable only as a type tag.
 */
package com.fenmevo.slidingmenu;

public interface MenuStateMarker
{
}
