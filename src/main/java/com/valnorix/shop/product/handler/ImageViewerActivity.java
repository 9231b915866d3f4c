/*
 * Full-screen pager over the image paths passed in the intent, starting at the INDEX page. Every
 * page change updates the counter text and the result intent. Each page is a plain ImageView
 * loaded with Glide, and tapping it closes the viewer.
 */
package com.valnorix.shop.product.handler;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.valnorix.shop.R;
import com.valnorix.shop.base.BaseActivity;
import com.valnorix.shop.common.AppStatic;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 商品大图浏览
 * <p>
 * Shows the product's images (IMAGE_LIST, image paths) full screen, starting at INDEX; swipe
 * between them, tap or back to close. The index shown last is handed back as INDEX.
 */
public class ImageViewerActivity extends BaseActivity {

	private ViewPager viewPager;
	private TextView tvIndex;
	private ArrayList<String> imageList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_viewer);
		viewPager = (ViewPager) findViewById(R.id.view_pager);
		tvIndex = (TextView) findViewById(R.id.tv_index);

		imageList = getIntent().getStringArrayListExtra("IMAGE_LIST");
		if (imageList == null) {
			// A missing list becomes empty, so the pager has no pages, the counter is blank and
			// the result index stays 0.
			imageList = new ArrayList<>();
		}
		int index = getIntent().getIntExtra("INDEX", 0);

		viewPager.setAdapter(new ImagePagerAdapter());
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showIndex(position);
			}
		});
		// Index 0 is already the current page, and an out-of-range index is ignored, so the viewer
		// then starts at the first image.
		if (index > 0 && index < imageList.size()) {
			viewPager.setCurrentItem(index, false);
		}
		// Called directly because opening on the first page triggers no page change, which would
		// otherwise leave the counter and result unset.
		showIndex(viewPager.getCurrentItem());
	}

	private void showIndex(int position) {
		// Positions are zero-based, so position 2 of 5 images shows "3/5".
		tvIndex.setText(imageList.isEmpty() ? "" : String.format(Locale.CHINA, "%d/%d", position + 1, imageList.size()));
		// The current index goes back whenever the viewer closes.
		Intent data = new Intent();
		data.putExtra("INDEX", position);
		// Set on every change, so whichever way the viewer closes, the caller gets the index seen
		// last.
		setResult(RESULT_OK, data);
	}

	private class ImagePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return imageList.size();
		}

		@Override
		public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
			// The page's ImageView is also its key object, so the match is by identity.
			return view == object;
		}

		@NonNull
		@Override
		public Object instantiateItem(@NonNull ViewGroup container, int position) {
			ImageView imageView = new ImageView(ImageViewerActivity.this);
			imageView.setBackgroundColor(Color.BLACK);
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			imageView.setOnClickListener(v -> finish());
			Glide.with(ImageViewerActivity.this).load(imageList.get(position)).apply(AppStatic.glide_options.fitCenter()).into(imageView);
			container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			return imageView;
		}

		@Override
		public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
			container.removeView((View) object);
		}
	}
}
