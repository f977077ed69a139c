/*
 * Builds the IntentFilter for system connectivity-change broadcasts.
 */
package br.com.telnetia.g2framework.broadcast;

import android.content.IntentFilter;
import android.net.ConnectivityManager;

public class FilterBroadcast {

    /**
     * The filter BroadcastInternet is registered with: the connectivity changes.
     */
    public static IntentFilter getConexaoFilter() {
        // Each call returns a new filter, so no two callers share an instance.
        return new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
    }
}
