/*
 * Pages through a list of photos: each page inflates a photo layout, loads its image fitted to
 * center, and is tagged with its position so one shared click listener can report which page was
 * tapped. Each page view is added to the container in instantiateItem and removed in destroyItem,
 * and the view itself serves as the page key.
 */
package com.valnorix.shop.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.valnorix.shop.R;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.home.vo.HomeCategoryRecommendVO;

import java.util.List;

public class PhotoPagerAdapter extends PagerAdapter {

    OnPagerItemClickListener onPagerItemClickListener;
    /**
     * One listener serves all pages, reads the page index from the tag set in instantiateItem, and
     * does nothing while no page listener is set.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (null != onPagerItemClickListener) {
                int tag = (int) v.getTag();
                onPagerItemClickListener.onPageItemClick(tag);
            }
        }
    };


    List<HomeCategoryRecommendVO.RecommendArticlesItemBean> photoList;
    Context context;

    public PhotoPagerAdapter(Context context, List<HomeCategoryRecommendVO.RecommendArticlesItemBean> photoList) {
        this.context = context;
        this.photoList = photoList;
    }

    public void setOnPagerItemClickListener(OnPagerItemClickListener onPagerItemClickListener) {
        this.onPagerItemClickListener = onPagerItemClickListener;


    }


    public interface OnPagerItemClickListener {

        void onPageItemClick(int pos);
    }

    @Override
    public int getCount() {
        return photoList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View arg0, @NonNull Object arg1) {
        // instantiateItem returns the page view as its key, so an identity check is enough.
        return arg0 == arg1;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_gallery_photo, container, false);

        // The position is stored as a boxed Integer and unboxed in onClick.
        inflate.setTag(position);
        inflate.setOnClickListener(onClickListener);

        ImageView photoImg = inflate.findViewById(R.id.photo_img);

        Glide.with(context).load(photoList.get(position).getImage())
                .apply(AppStatic.glide_options.fitCenter()).into(photoImg);

        container.addView(inflate);
        return inflate;
    }

    /**
     * getItemPosition is not overridden, so existing pages keep their views; the refresh mostly
     * reflects a change in page count.
     */
    public void notifyChanged() {
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Relies on the root of item_gallery_photo being a FrameLayout; any other root type would
        // throw ClassCastException here.
        FrameLayout layout = (FrameLayout) object;
        container.removeView(layout);
    }
}
