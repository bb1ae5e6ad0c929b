/*
 * Stand-in for org.emdev.BaseDroidApp, the base application class of the reader library the viewer
 * comes from, which no served jar provides. Only the member the program uses: url, the default
 * signing server the server setting falls back to. It is a setting, the system property
 * "apwebpf.url" (for example http://127.0.0.1:<port>/APWebPF, the server stand-in), not an address
 * named in the code.
 */
package org.emdev;

import android.app.Application;

public class BaseDroidApp extends Application {

	/** The default signing server address, or null when the setting is absent. */
	public static String url = System.getProperty("apwebpf.url");
}
