// Plain stand-in for the Appirater library (com.sbstrm.appirater, not served): a launch is
// accepted and nothing is counted, so no rate-this-app dialog is ever shown.
package com.sbstrm.appirater;

import android.content.Context;

public class Appirater {

    public static void appLaunched(Context context) {
    }
}
