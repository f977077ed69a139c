/*
 * Answers whether the device has a connected network right now, by reading the active network from
 * the system ConnectivityManager.
 */
package br.com.telnetia.g2framework.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class ConexaoUtils {

    private static String tag = ConexaoUtils.class.getSimpleName();

    /**
     * True when the device has an active network that is connected. It says nothing about whether
     * a given server answers; HttpRequest.isOnline probes that.
     */
    public static boolean isConexaoDisponivel(Context ctx) {
        // Any exception, including a null service, is logged and answered with false, so callers
        // always get a boolean.
        try {
            ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

            // With no active network (null) the device counts as disconnected.
            return activeNetwork != null && activeNetwork.isConnected();
        } catch (Exception e) {
            Log.w(tag, "" + e.getMessage());
        }

        return false;
    }
}
