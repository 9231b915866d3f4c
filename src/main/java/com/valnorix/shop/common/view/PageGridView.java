/*
 * Copies the entries into an internal list; a fresh pager adapter then builds each page's view
 * tree in code on demand from that list, with no layout resources. buildPage lays cells out in
 * weighted rows. buildCell loads the icon with Glide and captures the entry's absolute index for
 * the click listener. onMeasure wraps the pager's height around its measured pages.
 */
package com.valnorix.shop.common.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.valnorix.shop.home.vo.HomeData;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of home category entries (icon over name) split into swipeable pages of two rows of five.
 * Its height wraps the tallest page. A tap reports the entry's index in the list given to setData.
 */
public class PageGridView extends androidx.viewpager.widget.ViewPager {

	private static final int COLUMNS = 5;
	private static final int ROWS = 2;
	private static final int PAGE_SIZE = COLUMNS * ROWS;

	/**
	 * An owned copy that the adapter reads; later changes to the caller's list do not show until
	 * setData runs again.
	 */
	private final List<HomeData.Table1Bean> data = new ArrayList<>();
	private OnItemClickListener onItemClickListener;

	public PageGridView(Context context) {
		super(context);
	}

	public PageGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setData(List<HomeData.Table1Bean> list) {
		data.clear();
		if (list != null) {
			data.addAll(list);
		}
		// A new adapter on every call rebuilds every page and recomputes the page count from the
		// new data.
		setAdapter(new GridPagerAdapter());
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// A fixed (EXACTLY) height is kept as given; otherwise each attached page is measured with
		// unlimited height, and the tallest one, plus padding, becomes an exact height.
		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
			int height = 0;
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
				height = Math.max(height, child.getMeasuredHeight());
			}
			// With no pages attached yet, or only empty ones, height stays 0 and the incoming spec
			// passes through unchanged.
			if (height > 0) {
				heightMeasureSpec = MeasureSpec.makeMeasureSpec(height + getPaddingTop() + getPaddingBottom(), MeasureSpec.EXACTLY);
			}
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	private int dp(int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
	}

	private View buildPage(int page) {
		Context context = getContext();
		LinearLayout pageLayout = new LinearLayout(context);
		pageLayout.setOrientation(LinearLayout.VERTICAL);
		// Example: with 23 entries, page 2 gives start 20 and end 23, which makes one row of three
		// cells followed by two fillers.
		int start = page * PAGE_SIZE;
		int end = Math.min(start + PAGE_SIZE, data.size());
		for (int rowStart = start; rowStart < end; rowStart += COLUMNS) {
			LinearLayout row = new LinearLayout(context);
			row.setOrientation(LinearLayout.HORIZONTAL);
			row.setWeightSum(COLUMNS);
			for (int index = rowStart; index < rowStart + COLUMNS; index++) {
				LinearLayout.LayoutParams cellParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
				if (index < end) {
					row.addView(buildCell(index), cellParams);
				} else {
					// The filler takes weight 1 like a real cell, so a short last row keeps each
					// cell at a fifth of the width instead of stretching.
					row.addView(new View(context), cellParams);
				}
			}
			pageLayout.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		return pageLayout;
	}

	/**
	 * index is captured as final for the click listener and counts across pages; for example, the
	 * first cell of page 1 has index 10.
	 */
	private View buildCell(final int index) {
		Context context = getContext();
		HomeData.Table1Bean bean = data.get(index);
		LinearLayout cell = new LinearLayout(context);
		cell.setOrientation(LinearLayout.VERTICAL);
		cell.setGravity(Gravity.CENTER_HORIZONTAL);
		cell.setPadding(0, dp(8), 0, dp(8));

		ImageView icon = new ImageView(context);
		icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
		cell.addView(icon, new LinearLayout.LayoutParams(dp(44), dp(44)));
		Glide.with(context).load(bean.getItemImagePath()).into(icon);

		TextView name = new TextView(context);
		name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		name.setTextColor(Color.parseColor("#333333"));
		name.setSingleLine(true);
		name.setGravity(Gravity.CENTER);
		name.setText(bean.getItemName());
		LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		nameParams.topMargin = dp(5);
		cell.addView(name, nameParams);

		cell.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onItemClickListener != null) {
					onItemClickListener.onItemClick(index);
				}
			}
		});
		return cell;
	}

	private class GridPagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			// Ceiling division: 23 entries give (23 + 9) / 10 = 3 pages, and an empty list gives
			// 0.
			return (data.size() + PAGE_SIZE - 1) / PAGE_SIZE;
		}

		@NonNull
		@Override
		public Object instantiateItem(@NonNull ViewGroup container, int position) {
			View page = buildPage(position);
			container.addView(page);
			return page;
		}

		@Override
		public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
			// The page view itself is the key returned from instantiateItem, so it is removed
			// directly and matched by identity in isViewFromObject.
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
			return view == object;
		}
	}

	public interface OnItemClickListener {
		/**
		 * @param position index in the list given to setData
		 */
		void onItemClick(int position);
	}
}
