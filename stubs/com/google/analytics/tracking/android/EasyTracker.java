// Plain stand-in for Google Analytics for Android v2's EasyTracker (libGoogleAnalyticsV2 is not
// served): it hands out one Tracker; contexts and activity starts/stops are accepted and not
// reported anywhere, so nothing is recorded.
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

public class EasyTracker {

    private static EasyTracker instance;
    private static Tracker tracker;

    private EasyTracker() {
    }

    public static synchronized EasyTracker getInstance() {
        if (instance == null)
            instance = new EasyTracker();
        return instance;
    }

    public static synchronized Tracker getTracker() {
        if (tracker == null)
            tracker = new Tracker();
        return tracker;
    }

    /**
     * Empty here; the real EasyTracker loads its settings from this context's resources.
     */
    public void setContext(Context context) {
    }

    public void activityStart(Activity activity) {
    }

    public void activityStop(Activity activity) {
    }
}
