/*
 * Builds AdMob ad requests: a test variant that registers the emulator and the current device as
 * test devices, and a plain production variant. Both return null if building fails.
 */
package br.com.telnetia.carrorama.utils;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;

import br.com.telnetia.g2framework.Criptografia;

public class BannerUtils {

    private static String tag = BannerUtils.class.getSimpleName();

    public static AdRequest testeBanner(Context ctx) {
        AdRequest adRequest = null;

        try {

            // The device id handed to the ad request is the ANDROID_ID run through
            // Criptografia.md5 and upper-cased, the form AdMob expects for a test device id.
            String android_id = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);

            String deviceId = Criptografia.md5(android_id).toUpperCase();

            adRequest = new AdRequest.Builder()
                    .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                    .addTestDevice(deviceId)
                    .build();
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
        return adRequest;
    }

    public static AdRequest producaoBanner() {
        AdRequest adRequest = null;

        try {
            adRequest = new AdRequest.Builder().build();
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
        return adRequest;
    }

}
