/*
 * Single callback that ScrollHandler invokes when the scroll view has reached the bottom of its
 * content.
 */
package org.melrodex.pdfdroid.analysis;

public interface ScrollListener {
    void onLoadMore();
}
