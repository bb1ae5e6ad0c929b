/*
 * Wraps a single string flag, which its accessors store and return unchanged.
 */
package org.melrodex.contractdroid.entity;

public class SignOrDelectLog {
	private String falg;

	public String getFalg() {
		return falg;
	}

	public void setFalg(String falg) {
		this.falg = falg;
	}
}
