/*
 * Holds the screen pixel size in static fields, written by SetIpAndPortActivity.onCreate.
 */
package org.melrodex.pdfdroid.pdflist;

public final class ScreenSize {
    public static int width;

    public static int height;
}
