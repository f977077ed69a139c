/*
 * The constructor reads the network provider's last known fix straight away and stores it in lat
 * and lng. getNameStateAndCityFromLatLng then reverse-geocodes those stored values, not a fresh
 * reading, so setValues must be called again to refresh them.
 */
package br.com.telnetia.carrorama.helper;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.text.TextUtils;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Obtém a última localização conhecida pela rede e resolve, via Geocoder, o estado e a cidade correspondentes.
 */
public class GPSHelper {

    private Context mContext;
    /**
     * 0 and 0 stand for "no fix"; they are kept when no location is available.
     */
    private double lng = 0, lat = 0;

    public GPSHelper(Context context) {
        mContext = context;
        setValues();
    }

    public void setValues() {
        LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        Location location = null;
        try {
            // If location permission is missing, the SecurityException is ignored and the
            // coordinates fall back to 0 and 0.
            location = locationManager.
                    getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        } catch(SecurityException e) {}
        if (location != null) {
            setLng(location.getLongitude());
            setLat(location.getLatitude());
        } else {
            setLng(0);
            setLat(0);
        }
    }

    /**
     * True if either the network or the GPS provider is on, although setValues reads only the
     * network provider.
     */
    public boolean isProviderEnabled() {
        LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);

        boolean network_enabled = locationManager.
                isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        boolean gps_enabled = locationManager.
                isProviderEnabled(LocationManager.GPS_PROVIDER);

        return network_enabled || gps_enabled;
    }

    /**
     * Returns {state, city}, or null when the geocoder finds no address or throws IOException.
     */
    public String[] getNameStateAndCityFromLatLng() {
        try {
            String state[] = new String[2];
            Geocoder gcd = new Geocoder(mContext, Locale.getDefault());
            List<Address> addresses = gcd.getFromLocation(getLat(), getLng(), 1);
            if (addresses != null && addresses.size() > 0) {
                // "State of" is removed from the admin area, so "State of X" becomes " X" with its
                // leading space. If there is no admin area, the state is null.
                state[0] = addresses.get(0).getAdminArea() != null ? addresses.get(0).getAdminArea().replace("State of", "") : null;
                // The city is the sub-admin area, with a fallback to the locality when that is
                // null or empty.
                state[1] = !TextUtils.isEmpty(addresses.get(0).getSubAdminArea()) ? addresses.get(0).getSubAdminArea() : addresses.get(0).getLocality();
            } else {
                state = null;
            }
            return state;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }
}
