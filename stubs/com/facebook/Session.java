// Stand-in for the Facebook Android SDK class com.facebook.Session, used so that the app's code
// runs without the real sign-in service.
package com.facebook;

import java.util.ArrayList;
import java.util.List;

/**
 * One process-wide sign-in session. There is no login screen: the LoginButton opens the session
 * for the account given to {@link #setAccount(String, String)}, and every registered
 * {@link UiLifecycleHelper} is told of each state change.
 */
public class Session {

    public interface StatusCallback {
        void call(Session session, SessionState state, Exception exception);
    }

    private static String accountId;
    private static String accountName;
    private static Session active = new Session();
    private static final List<UiLifecycleHelper> helpers = new ArrayList<>();

    private SessionState state = SessionState.CREATED;
    private String userId;
    private String userName;

    /**
     * Sets the account that the login button signs in as (null: nobody, pressing the button opens
     * nothing) and forgets the current session without telling anyone, as on a fresh install.
     */
    public static synchronized void setAccount(String id, String name) {
        accountId = id;
        accountName = name;
        active = new Session();
    }

    public static synchronized Session getActiveSession() {
        return active;
    }

    public boolean isOpened() {
        return state.isOpened();
    }

    public boolean isClosed() {
        return state.isClosed();
    }

    public SessionState getState() {
        return state;
    }

    String getUserId() {
        return userId;
    }

    String getUserName() {
        return userName;
    }

    static synchronized void register(UiLifecycleHelper helper) {
        if (!helpers.contains(helper)) {
            helpers.add(helper);
        }
    }

    static synchronized void unregister(UiLifecycleHelper helper) {
        helpers.remove(helper);
    }

    /**
     * Signs in as the account set with setAccount; does nothing without one, when already open,
     * or when this is no longer the active session. Called by the LoginButton.
     */
    public void open() {
        synchronized (Session.class) {
            if (accountId == null || this != active || isOpened()) {
                return;
            }
            userId = accountId;
            userName = accountName;
        }
        changeState(SessionState.OPENED);
    }

    /** Signs out if open. Called by the LoginButton. */
    public void close() {
        if (isOpened()) {
            changeState(SessionState.CLOSED);
        }
    }

    private void changeState(SessionState newState) {
        List<UiLifecycleHelper> copy;
        synchronized (Session.class) {
            state = newState;
            if (newState.isClosed()) {
                userId = null;
                userName = null;
            }
            copy = new ArrayList<>(helpers);
        }
        for (UiLifecycleHelper helper : copy) {
            if (!helper.deliver(this, newState)) {
                synchronized (Session.class) {
                    helpers.remove(helper);
                }
            }
        }
    }
}
