/*
 * Each loadInterstitiaAd call creates a new InterstitialAd with the stored context, gives it the
 * unit id and a listener that reports the constructor's code to the delegate on close, then starts
 * loading. Calling it again replaces the earlier ad and its listener. isLoading stays false until
 * a load has started. Callers load first and call show later.
 */
package br.com.telnetia.carrorama.admob.helper;

import android.content.Context;
import android.util.Log;

import br.com.telnetia.carrorama.delegate.InterstititalDelegate;
import br.com.telnetia.carrorama.utils.BannerUtils;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Full-screen ad. The delegate is told with the given code when the ad is closed, or at once by
 * show() when no ad is ready, so the flow waiting on it always goes on.
 */
public class InterstitialHelper {

	private Context context;
	private int code;
	private InterstititalDelegate delegate;
	private InterstitialAd interstitialAd;
	private String tag = InterstitialHelper.class.getSimpleName();

	public InterstitialHelper(Context context, int code, InterstititalDelegate delegate) {
		this.context = context;
		this.code = code;
		this.delegate = delegate;
	}

	public void loadInterstitiaAd(String idAds) {
		interstitialAd = new InterstitialAd(context);
		interstitialAd.setAdUnitId(idAds);
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				delegate.onClosedBanner(code);
			}
		});
		interstitialAd.loadAd(BannerUtils.producaoBanner());
	}

	public boolean isLoading() {
		return interstitialAd != null && interstitialAd.isLoading();
	}

	/**
	 * Either branch ends in exactly one onClosedBanner(code): here at once when nothing is loaded,
	 * or later from the listener when the shown ad is closed.
	 */
	public void show() {
		if (interstitialAd != null && interstitialAd.isLoaded()) {
			interstitialAd.show();
		} else {
			Log.w(tag, "Interstitial not loaded");
			delegate.onClosedBanner(code);
		}
	}
}
