// Stand-in for Umeng's MobclickAgent, which no registry serves: an analytics service, not
// rebuilt. It records nothing; it only lets the activity's calls run.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
