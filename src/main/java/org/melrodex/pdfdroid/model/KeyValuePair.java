package org.melrodex.pdfdroid.model;

/**
 * Mutable string pair. Either part stays null until it is set.
 */
public final class KeyValuePair {
    private String key;
    private String value;

    public final String getKey() {
        return key;
    }

    public final void setKey(final String key) {
        this.key = key;
    }

    public final String getValue() {
        return value;
    }

    public final void setValue(final String value) {
        this.value = value;
    }

}
