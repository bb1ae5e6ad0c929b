/*
 * Dialog button listener tied to DestroyCert. Its onClick is empty, so the button adds no action
 * of its own.
 */
package org.melrodex.cert.activity;

import android.content.DialogInterface;

final class DestroyCertDialogListener implements DialogInterface.OnClickListener {
	DestroyCertDialogListener(DestroyCert paramDestroyCert) {
		this.cert = paramDestroyCert;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
	}

	final DestroyCert cert;
}
