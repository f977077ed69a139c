/*
 * Describes the device's active network as a short label: "WIFI" for Wi-Fi, a radio technology
 * name for mobile data, and "Desconhecido" for everything else, including no connection.
 */
package br.com.telnetia.g2framework;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class DeviceTools {

    public static String verifyTelephoneType(Context context) {
        // Needs a Context that can supply the connectivity service.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

        // getActiveNetworkInfo returns null when nothing is connected, and that case falls through
        // to "Desconhecido".
        if (activeNetwork != null) {
            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                return "WIFI";
            }

            if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                // The subtype tells which mobile radio technology is in use. Subtypes that are not
                // listed, and network types other than Wi-Fi or mobile, also end at
                // "Desconhecido".
                switch (activeNetwork.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                        return "1xRTT";
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                        return "CDMA";
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                        return "EDGE";
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        return "EVDO 0";
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        return "EVDO A";
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                        return "GPRS";
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                        return "HSDPA";
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                        return "HSPA";
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                        return "HSUPA";
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                        return "UMTS";
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                        return "EHRPD";
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        return "EVDO B";
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        return "HSPAP";
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        return "IDEN";
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        return "LTE";
                }
            }
        }
        return "Desconhecido";
    }
}
