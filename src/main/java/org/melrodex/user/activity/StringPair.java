package org.melrodex.user.activity;

/**
 * Small pair of strings, accessible as public first/second fields.
 */
public final class StringPair {
    /** First member of the pair. */
    public String first;

    /** Second member of the pair. */
    public String second;
}
