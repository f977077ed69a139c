/*
 * Turns a fixed list of views into an endless ViewPager and tells a listener which list index is
 * on screen. The adapter registers itself as the pager's page-change listener, so onPageSelected
 * and shiftViews both keep mCurrent as a list index and both call onPageChanged. setViews only
 * swaps the list and notifies the pager without moving it; shiftViews is what places the pager in
 * the middle turn.
 */
package br.com.telnetia.carrorama.interno.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;
import java.util.Vector;

/**
 * Pages a fixed list of views round and round: swiping past the last view shows the first again.
 * The pager holds many turns of the list and opens in the middle turn, so either way there is
 * room to swipe. Positions handed out (getmCurrent, onPageChanged) are indexes in the list.
 */
public class InfinitePagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {

	/** Turns of the list the pager holds. */
	private static final int VOLTAS = 1000;

	public interface OnInfinitePageChangeListener {
		void onPageChanged(int position);
	}

	private final ViewPager mViewPager;
	private List<View> mViews = new Vector<View>();
	private OnInfinitePageChangeListener mListener;
	private int mCurrent;

	public InfinitePagerAdapter(ViewPager vp) {
		mViewPager = vp;
		// Replaces the listener of an adapter set earlier on the same pager.
		mViewPager.setOnPageChangeListener(this);
	}

	public void setOnInfinitePageChangeListener(OnInfinitePageChangeListener listener) {
		mListener = listener;
	}

	public void setViews(Vector<View> views) {
		mViews = views;
		notifyDataSetChanged();
	}

	public int getmCurrent() {
		return mCurrent;
	}

	/**
	 * Shows the view at index position of the list, in the middle turn.
	 */
	public void shiftViews(int position) {
		if (mViews.isEmpty())
			return;
		// Folds any int, negative included, into 0..size-1: with 3 views, -1 gives ((-1 % 3) + 3)
		// % 3 = 2 and 7 gives 1.
		mCurrent = ((position % mViews.size()) + mViews.size()) % mViews.size();
		// Pager positions are turn*size + index; with 3 views this jumps, without animation, to
		// 3*500+2 = 1502, leaving about 500 turns to swipe either way.
		mViewPager.setCurrentItem(mViews.size() * (VOLTAS / 2) + mCurrent, false);
		if (mListener != null)
			mListener.onPageChanged(mCurrent);
	}

	@Override
	public int getCount() {
		// An empty list gives 0 pages, so the pager never asks for an item.
		return mViews.size() * VOLTAS;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = mViews.get(position % mViews.size());
		// With a short list the same view can still hang in a page that is on its way out.
		if (view.getParent() != null)
			((ViewGroup) view.getParent()).removeView(view);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// With a short list the same view can also belong to a page that stays; keep it then.
		int current = mViewPager.getCurrentItem();
		int limit = mViewPager.getOffscreenPageLimit();
		// Scans the pages the pager keeps alive, current plus or minus the offscreen limit,
		// clamped to 0..count-1; another page in that window mapping to the same view means the
		// view is still on show.
		for (int p = Math.max(0, current - limit); p <= current + limit && p < getCount(); p++) {
			if (p != position && mViews.get(p % mViews.size()) == object)
				return;
		}
		if (((View) object).getParent() == container)
			container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void onPageSelected(int position) {
		if (mViews.isEmpty())
			return;
		mCurrent = position % mViews.size();
		if (mListener != null)
			mListener.onPageChanged(mCurrent);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
