// Stand-in for the Facebook Android SDK class com.facebook.UiLifecycleHelper, used so that the
// app's code runs without the real sign-in service.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/** Hands each state change of the active session to the callback while its activity lives. */
public class UiLifecycleHelper {

    private final Activity activity;
    private final Session.StatusCallback callback;

    public UiLifecycleHelper(Activity activity, Session.StatusCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void onCreate(Bundle savedInstanceState) {
        Session.register(this);
    }

    public void onResume() {
        Session.register(this);
    }

    public void onDestroy() {
        Session.unregister(this);
    }

    /** There is no login screen whose result would need handling. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** Returns false once the activity is gone, so the helper can be dropped. */
    boolean deliver(Session session, SessionState state) {
        if (activity == null || activity.isDestroyed()) {
            return false;
        }
        if (callback != null) {
            callback.call(session, state, null);
        }
        return true;
    }
}
