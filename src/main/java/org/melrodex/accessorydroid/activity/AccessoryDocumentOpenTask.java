package org.melrodex.accessorydroid.activity;

/**
 * Worker that hands a fetched attachment list reply for docId back to the activity as mode 2, so
 * the handler opens it in AccessoryListActivity.
 */
final class AccessoryDocumentOpenTask implements Runnable {
    final NewAccessoryManageActivity activity;
    private final String strRet;
    private final String docId;

    AccessoryDocumentOpenTask(final NewAccessoryManageActivity activity, final String strRet, final String docId) {
        this.activity = activity;
        this.strRet = strRet;
        this.docId = docId;
    }

    @Override
    public final void run() {
        NewAccessoryManageActivity.sendResultMessage(activity, strRet, docId, 2, "");
    }
}
