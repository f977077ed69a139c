/*
 * Builds a bare FrameLayout each time the view is requested. An AdView goes into it only when an
 * ad unit id was given and the purchase manager's AdMob status is not NAO_EXIBIR; the AdView then
 * loads the request from BannerUtils.producaoBanner. idAds and adSize are set only by newInstance
 * and kept only in fields, not in the arguments bundle. A fragment rebuilt through the empty
 * constructor therefore has a null idAds and shows no ad. The pause, resume and destroy callbacks
 * forward to the AdView only when one was made.
 */
package br.com.telnetia.carrorama.admob.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import br.com.telnetia.carrorama.CarroramaDelegate;
import br.com.telnetia.carrorama.compra.manager.PurchasesManager;
import br.com.telnetia.carrorama.utils.BannerUtils;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Ad banner put in a screen's frameBanner container. It shows one AdView for the given unit id and
 * size, and nothing once the ads were removed by purchase.
 */
public class AdmobFragment extends Fragment {

	/**
	 * Banner sizes the screens ask for.
	 */
	public static class TypeBanner {
		/**
		 * Fallback size used by onCreateView when newInstance received a null adSize.
		 */
		public static final AdSize smartBanner = AdSize.SMART_BANNER;
	}

	private String idAds;
	private AdSize adSize;
	private AdView adView;
	private String tag = AdmobFragment.class.getSimpleName();

	public static AdmobFragment newInstance(String idAds, AdSize adSize) {
		AdmobFragment fragment = new AdmobFragment();
		fragment.idAds = idAds;
		fragment.adSize = adSize;
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		FrameLayout rootView = new FrameLayout(inflater.getContext());
		try {
			// Both checks must pass, or the container stays empty. Any exception from here on,
			// including one from the delegate lookup, is only logged, and the empty or partly
			// filled frame is still returned.
			if (idAds != null && CarroramaDelegate.getInstance().PurchasesManager().getAdMobStatus() != PurchasesManager.AdMobStatus.NAO_EXIBIR) {
				adView = new AdView(inflater.getContext());
				adView.setAdUnitId(idAds);
				adView.setAdSize(adSize != null ? adSize : TypeBanner.smartBanner);
				rootView.addView(adView);
				// loadAd is the last step, so if it throws, adView is already set and the
				// lifecycle callbacks still pause, resume and destroy it.
				adView.loadAd(BannerUtils.producaoBanner());
			}
		} catch (Exception e) {
			Log.w(tag, "" + e.getMessage());
		}
		return rootView;
	}

	@Override
	public void onPause() {
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (adView != null) {
			adView.resume();
		}
	}

	@Override
	public void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}
}
