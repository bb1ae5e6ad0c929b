/*
 * Reports whether the device has a connected active network.
 */
package org.melrodex.pdfdroid.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 判断网络：whether the device has a connected network.
 */
public final class ActivationChecker {
	private final Context context;

	public ActivationChecker(final Context context) {
		this.context = context;
	}

	public final boolean isActivated() {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Without the system service, the answer is false.
		if (manager == null) {
			return false;
		}
		NetworkInfo info = manager.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when no network is active, and that case also gives
		// false.
		return info != null && info.isConnected();
	}

}
