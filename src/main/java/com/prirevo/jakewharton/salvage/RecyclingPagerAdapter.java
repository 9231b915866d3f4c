package com.prirevo.jakewharton.salvage;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayDeque;

/**
 * PagerAdapter that builds its pages like a ListView adapter: a page the pager destroys is kept
 * and handed back to getView as convertView for the next page it needs.
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {

	/**
	 * Holds pages the pager destroyed that have not been reused yet. It grows only while more
	 * pages are destroyed than created.
	 */
	private final ArrayDeque<View> scrapViews = new ArrayDeque<>();

	/**
	 * The page view for position; convertView is a recycled page to fill again, or null.
	 */
	public abstract View getView(int position, View convertView, ViewGroup container);

	@NonNull
	@Override
	public Object instantiateItem(@NonNull ViewGroup container, int position) {
		// poll returns null when the deque is empty, so getView must build a fresh view then.
		View view = getView(position, scrapViews.poll(), container);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
		View view = (View) object;
		container.removeView(view);
		// push and poll both work at the head, so the page destroyed last is reused first.
		scrapViews.push(view);
	}

	@Override
	public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
		// instantiateItem returns the view itself as the page object.
		return view == object;
	}
}
