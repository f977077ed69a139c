/*
 * Fragment base that swaps other fragments into a container of its own layout through the child
 * fragment manager. The new fragment is either an AdmobFragment built from an ad unit id and size,
 * or a fragment the caller supplies. Each swap is its own transaction, committed at once, and a
 * failure is logged as a warning instead of being thrown.
 */
package br.com.telnetia.carrorama;

import android.annotation.SuppressLint;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import br.com.telnetia.carrorama.admob.fragment.AdmobFragment;

import com.google.android.gms.ads.AdSize;

public class BaseFragment extends Fragment {
	private String tag = BaseFragment.class.getSimpleName();

	@SuppressLint("CommitTransaction")
	public void replaceBannerFragment(int frameLayout, String idAds, AdSize adSize){
		try{
			FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
			// commit() throws once the host state has been saved, for example after
			// onSaveInstanceState, and the catch turns that into a log line.
			fragmentTransaction.replace(frameLayout, AdmobFragment.newInstance(idAds, adSize)).commit();
		}catch(Exception ex){
			Log.w(tag, ex.getMessage());
		}
	}
	
	@SuppressLint("CommitTransaction")
	public void replaceFragment(int frameLayout, Fragment fragmentAntigo){
		try{
			FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
			fragmentTransaction.replace(frameLayout, fragmentAntigo).commit();
		}catch(Exception ex){
			Log.w(tag, ex.getMessage());
		}
	}
}
