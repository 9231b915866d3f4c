/*
 * Full-screen gallery of a recommendation's article items, opened with a serialized
 * HomeCategoryRecommendVO under "data" and a starting "position". A custom ViewPager with
 * PhotoPagerAdapter pages through the items. Each page change updates an "n/total" counter and,
 * via showProductInfo, the expandable caption and a bottom product card showing image, name and a
 * price with smaller cents. Tapping the card's button sends the current item's variant ID to
 * gotoProductDetail, and the back image finishes the activity.
 */
package com.valnorix.shop.home.handler;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.carbs.android.expandabletextview.library.ExpandableTextView;

import com.bumptech.glide.Glide;
import com.valnorix.shop.R;
import com.valnorix.shop.base.BaseActivity;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.SpannableBuilder;
import com.valnorix.shop.home.adapter.PhotoPagerAdapter;
import com.valnorix.shop.home.vo.HomeCategoryRecommendVO;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.Locale;

public class HomeCheckBigPhotoActivity extends BaseActivity implements ViewPager.OnPageChangeListener,
        View.OnClickListener {

    ImageView goBackImg;
    TextView progressTv;
    com.valnorix.shop.common.view.ViewPager viewPager;
    ExpandableTextView contentTv;
    LinearLayout bottomProductInfoLayout;
    QMUIRadiusImageView productImg;
    TextView productNameTv;
    TextView productPriceTv;
    TextView gotoLookTv;

    /**
     * Stays 0 when the intent has no "data".
     */
    int enterPosition = 0;
    int testPosition = 0;

    HomeCategoryRecommendVO homeCategoryRecommendVO;
    PhotoPagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_check_big_photo);
        if (getIntent() != null && getIntent().getSerializableExtra("data") != null) {
            homeCategoryRecommendVO = (HomeCategoryRecommendVO) getIntent().getSerializableExtra("data");
            enterPosition = getIntent().getIntExtra("position", 0);
        }

        goBackImg = findViewById(R.id.go_back_img);
        goBackImg.setOnClickListener(this);
        progressTv = findViewById(R.id.progress_tv);
        viewPager = findViewById(R.id.photo_view_pager);
        contentTv = findViewById(R.id.content_tv);
        // The full text is kept in the tag; "<br>" becomes a line break only when expanded
        contentTv.setExpandListener(new ExpandableTextView.OnExpandListener() {
            @Override
            public void onExpand(ExpandableTextView view) {
                String originalText = (String) view.getTag();
                contentTv.setText("");
                contentTv.setText(originalText.replace("<br>", "\n"));
            }

            @Override
            public void onShrink(ExpandableTextView view) {
                // Collapsing drops the markers with no line break, matching the text
                // showProductInfo first displays.
                String originalText = (String) view.getTag();
                contentTv.setText("");
                contentTv.setText(originalText.replace("<br>", ""));
            }
        });
        bottomProductInfoLayout = findViewById(R.id.bottom_product_info_layout);
        productImg = findViewById(R.id.product_img);
        productNameTv = findViewById(R.id.product_name_tv);
        productPriceTv = findViewById(R.id.product_price_tv);
        gotoLookTv = findViewById(R.id.gotolook_tv);
        gotoLookTv.setOnClickListener(this);

        // With no items, the pager gets no adapter or listener and the counter and card keep their
        // layout state.
        if (homeCategoryRecommendVO != null && homeCategoryRecommendVO.getRecommendArticlesItem() != null
                && homeCategoryRecommendVO.getRecommendArticlesItem().size() > 0) {
            adapter = new PhotoPagerAdapter(this, homeCategoryRecommendVO.getRecommendArticlesItem());
            viewPager.setAdapter(adapter);
            // Set before the listener is added, so onPageSelected does not fire for the first
            // item; the counter and card are filled directly below.
            viewPager.setCurrentItem(enterPosition);
            viewPager.addOnPageChangeListener(this);
            // The int addition happens before the string concatenation: entering at position 2 of
            // 5 items shows "3/5".
            progressTv.setText(enterPosition + 1 + "/" + homeCategoryRecommendVO.getRecommendArticlesItem().size());
            showProductInfo(homeCategoryRecommendVO.getRecommendArticlesItem().get(enterPosition));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.go_back_img:
                finish();
                break;
            case R.id.gotolook_tv:
                // Reads the pager's current item, so the button always follows the page on screen.
                gotoProductDetail(homeCategoryRecommendVO.getRecommendArticlesItem().get(viewPager.getCurrentItem()).getProductVariantID());
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        testPosition = position;
        progressTv.setText(position + 1 + "/" + homeCategoryRecommendVO.getRecommendArticlesItem().size());
        showProductInfo(homeCategoryRecommendVO.getRecommendArticlesItem().get(position));
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    /**
     * Refreshes the caption and product card for one item; it is called on entry and on every page
     * selection.
     */
    private void showProductInfo(HomeCategoryRecommendVO.RecommendArticlesItemBean bean) {
        if (TextUtils.isEmpty(bean.getContent())) {
            contentTv.setVisibility(View.GONE);
        } else {
            contentTv.setVisibility(View.VISIBLE);
            contentTv.setText("");
            // Keeps the raw content, with its "<br>" markers, for the expand listener to read
            // back.
            contentTv.setTag(bean.getContent());
            // The first text has the markers stripped, the same form that onShrink restores.
            contentTv.updateForRecyclerView(bean.getContent().replace("<br>", ""), 0, 0);
        }
        // A variant ID of 0 means the item has no product, so the card is hidden.
        if (bean.getProductVariantID() == 0) {
            bottomProductInfoLayout.setVisibility(View.GONE);
        } else {
            bottomProductInfoLayout.setVisibility(View.VISIBLE);
            Glide.with(this).load(bean.getProductImagePath()).apply(AppStatic.glide_options).into(productImg);
            productNameTv.setText(bean.getVariantName());
            // Locale.CHINA uses '.' and two decimals. For example, 128.5 becomes "128.50", split
            // into "128." at sp_11 and "50" at sp_8.
            String buff = String.format(Locale.CHINA, "%.2f", bean.getNowPrice());
            // The last two digits (the cents) are drawn smaller
            SpannableBuilder builder = SpannableBuilder.create(this).append("¥ ", R.dimen.sp_8, R.color.white)
                    .append(buff.substring(0, buff.length() - 2), R.dimen.sp_11, R.color.white)
                    .append(buff.substring(buff.length() - 2, buff.length()), R.dimen.sp_8, R.color.white);
            productPriceTv.setText(builder.build());
        }

    }

    @Override
    protected boolean is_LIGHT_STATUS_BAR() {
        return false;
    }
}
