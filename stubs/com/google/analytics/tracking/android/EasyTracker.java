// Plain stand-in for Google Analytics for Android v2's EasyTracker (libGoogleAnalyticsV2 is not
// served): it keeps the context it is given and hands out one Tracker; activity starts and stops
// are not reported anywhere, so nothing is recorded.
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

public class EasyTracker {

    private static EasyTracker instance;
    private static Tracker tracker;

    private Context context;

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

    public void setContext(Context context) {
        if (context != null)
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void activityStart(Activity activity) {
        setContext(activity);
    }

    public void activityStop(Activity activity) {
    }
}
