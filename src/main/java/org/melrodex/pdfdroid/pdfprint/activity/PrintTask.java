package org.melrodex.pdfdroid.pdfprint.activity;

/**
 * Runnable that carries the IP and port chosen in PrintClickListener and, on its worker thread,
 * hands them to the activity's testConnection.
 */
final class PrintTask implements Runnable {
    PrintTask(PrintClickListener parent, String s, int i) {
        this.parent = parent;
        ip = s;
        port = i;
    }

    public final void run() {
        parent.activity.testConnection(ip, port);
    }

    private final String ip;
    private final int port;
    final PrintClickListener parent;
}
