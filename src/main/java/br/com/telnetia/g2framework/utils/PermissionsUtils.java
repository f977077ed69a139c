/*
 * Sorts the current state of a runtime permission into one of three int constants, using the
 * support library's permission check and rationale check.
 */
package br.com.telnetia.g2framework.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.annotation.IntDef;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PermissionsUtils {

    /**
     * This source-only annotation lets lint check that only GRANTED, DENIED or BLOCKED is returned
     * or passed as a status.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({GRANTED, DENIED, BLOCKED})
    public @interface PermissionStatus {
    }

    public static final int GRANTED = 0;
    public static final int DENIED = 1;
    public static final int BLOCKED = 2;

    @PermissionStatus
    public static int getPermissionStatus(Activity activity, String androidPermissionName) {
        if (ContextCompat.checkSelfPermission(activity, androidPermissionName) != PackageManager.PERMISSION_GRANTED) {
            // When the permission is not granted and no rationale should be shown, the result is
            // BLOCKED; otherwise it is DENIED.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, androidPermissionName)) {
                return BLOCKED;
            }
            return DENIED;
        }
        return GRANTED;
    }

}
