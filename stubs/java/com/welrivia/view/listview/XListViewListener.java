/*
 * Stand-in for the listener interface of the pull-to-refresh list (com.welrivia.view.listview),
 * which no served jar provides. Written from its callers: only onRefresh is called.
 */
package com.welrivia.view.listview;

public interface XListViewListener {

	/** The list was pulled down and released: reload its content. */
	void onRefresh();
}
