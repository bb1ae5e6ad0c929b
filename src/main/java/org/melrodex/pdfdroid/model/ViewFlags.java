/*
 * Exposes two boolean flags, enabled and visible, each false by default.
 */
package org.melrodex.pdfdroid.model;

public final class ViewFlags {
	private boolean enable;
	private boolean visible;

	public final boolean isEnabled() {
		return enable;
	}

	public final boolean isVisible() {
		return visible;
	}

}
