// Stand-in for the Facebook Android SDK class com.facebook.AppEventsLogger, used so that the
// app's code runs without the real sign-in service.
package com.facebook;

import android.content.Context;

/** Nothing is logged. */
public class AppEventsLogger {

    public static void activateApp(Context context, String applicationId) {
    }
}
