// Plain stand-in for Google Analytics for Android v2's Tracker (libGoogleAnalyticsV2 is not
// served): screen views, events and exceptions are accepted and dropped, so nothing is recorded.
package com.google.analytics.tracking.android;

public class Tracker {

    Tracker() {
    }

    public void sendView(String appScreen) {
    }

    public void sendEvent(String category, String action, String label, long value) {
    }

    public void sendException(String description, Throwable throwable, boolean fatal) {
    }
}
