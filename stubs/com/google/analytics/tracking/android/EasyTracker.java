// Stand-in for Google Analytics v3's EasyTracker, which no registry serves: an analytics
// service, not rebuilt. It records nothing; it only lets the activity's calls run.
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

public class EasyTracker {

    private static final EasyTracker instance = new EasyTracker();

    public static EasyTracker getInstance(Context context) {
        return instance;
    }

    public void activityStart(Activity activity) {
    }

    public void activityStop(Activity activity) {
    }
}
