/*
 * Backs a view pager with the list given at construction: the page count and each page come
 * straight from that list, and getFragments hands back the same list.
 */
package br.com.telnetia.carrorama.veiculo.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Pages a fixed list of fragments. Callers probe the neighbours of a page, so getItem gives null
 * for a position outside the list. A state adapter, since a new adapter with new fragments is set
 * on the same pager after each change.
 */
public class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {

	private List<Fragment> fragments;

	public ScreenSlidePagerAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		// For example, with three fragments, positions -1 and 3 both give null rather than an
		// IndexOutOfBoundsException.
		if (position < 0 || position >= fragments.size()) {
			return null;
		}
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	public List<Fragment> getFragments() {
		return fragments;
	}
}
