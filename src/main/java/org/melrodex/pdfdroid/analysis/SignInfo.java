/*
 * Plain mutable holder for user identity values. Setters store what they are given without checks,
 * and the token can be written but not read back, since no getter for it exists here.
 */
package org.melrodex.pdfdroid.analysis;

public final class SignInfo {
    private String userId;
    private String userName;
    private String token;
    private String id;

    public final String getUserId() {
        return this.userId;
    }

    public final void setUserId(String userId) {
        this.userId = userId;
    }

    public final String getUserName() {
        return this.userName;
    }

    public final void setUserName(String userName) {
        this.userName = userName;
    }

    public final void setToken(String token) {
        this.token = token;
    }

    public final String getId() {
        return id;
    }

    public final void setId(final String id) {
        this.id = id;
    }

}
