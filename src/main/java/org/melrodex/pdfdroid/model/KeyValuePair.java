/*
 * Plain mutable holder for a key and value string plus a status and message string; it has no
 * logic, and every field is null until its setter is called.
 */
package org.melrodex.pdfdroid.model;

public final class KeyValuePair {
    private String key;
    private String value;
    private String status;
    private String message;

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


    public final String getStatus() {
        return status;
    }

    public final void setStatus(final String status) {
        this.status = status;
    }

    public final String getMessage() {
        return message;
    }

    public final void setMessage(final String message) {
        this.message = message;
    }

}
