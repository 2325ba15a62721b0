// Stand-in for the Facebook Android SDK class com.facebook.SessionState, used so that the app's
// code runs without the real sign-in service.
package com.facebook;

/** Life cycle of a {@link Session}. */
public enum SessionState {
    CREATED,
    OPENED,
    CLOSED;

    public boolean isOpened() {
        return this == OPENED;
    }

    public boolean isClosed() {
        return this == CLOSED;
    }
}
