/*
 * Builds a looping image carousel from an inflated layout that holds an auto-scrolling pager and a
 * page indicator. Every constructor runs init, which sets up the pager and attaches an adapter
 * over an empty path list, so the listener and loader setters work any time after construction.
 * setImagePathList later supplies the real paths, sizes the indicator, links page changes to it
 * and then moves the pager to a starting position. The other public methods pass settings straight
 * on to the pager, the adapter or the indicator.
 */
package com.zendetec.imageswitcher;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.prirevo.adapter.ImagePagerAdapter;
import com.prirevo.widget.AutoScrollViewPager;
import com.prirevo.widget.MyImageView;
import com.prirevo.widget.PageIndicatorLayout;
import com.thirdpart.library.R;

import java.util.ArrayList;
import java.util.List;

public class ImgSwitcher extends RelativeLayout {
    private Context context;
    private AutoScrollViewPager vp_image;
    private PageIndicatorLayout indicator;
    private ImagePagerAdapter adapter;
    private List<String> imagePathList = new ArrayList<>();



    public ImgSwitcher(Context context) {
        super(context);
        init(context);
    }

    public ImgSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ImgSwitcher(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public ImgSwitcher(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context){
        this.context = context;
        LayoutInflater inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot set to true the layout's children are added directly under this view,
        // which is why findViewById below finds them.
        inflater.inflate(R.layout.layout_img_switcher,this,true);

        indicator = (PageIndicatorLayout)findViewById(R.id.indicator);
        vp_image = (AutoScrollViewPager)findViewById(R.id.vp_image);

        vp_image.setInterval(5000);
        vp_image.setSlideBorderMode(0);
        vp_image.setCycle(true);

        // The adapter starts out with the field's empty list until setImagePathList replaces it.
        adapter = new ImagePagerAdapter(context,imagePathList);
        adapter.setInfiniteLoop(true);
        vp_image.setAdapter(adapter);
    }

    public void setImagePathList(final List<String> imagePathList){
        this.imagePathList = imagePathList;
        // The indicator gets the real image count and not any looped page count.
        indicator.setIndicators(imagePathList.size());
        adapter.setImagePathList(imagePathList);
        adapter.notifyDataSetChanged();
        vp_image.setOnPageChangeIndicatorChange(indicator);

        // new Handler() binds to the calling thread's looper, so this method must be called on a
        // thread that has one, normally the UI thread. The jump runs 200 ms later rather than at
        // once.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The start is a multiple of the list size away from 0: 4 images give item 8, and
                // an empty list gives item 0.
                vp_image.setCurrentItem(imagePathList.size()*2);
            }
        },200L);
    }

    public void setAutoScrollDurationFactor(int durationFactor){
        vp_image.setAutoScrollDurationFactor(durationFactor);
    }

    /**
     * Returns null when the adapter has no current image view.
     */
    public Drawable getDrawable() {
        if(adapter!=null && adapter.getCurrentImageView()!=null)
            return adapter.getCurrentImageView().getDrawable();
        else
            return null;
    }

    public void setCurrentItem(int index) {
        vp_image.setCurrentItem(index);
    }

    public void setIndicatorColor(int color){
        if(indicator!=null){
            indicator.setIndicatorColor(color);
        }
    }

    /**
     * This replaces the 5000 interval set in init.
     */
    public void setDelayed(int delayed){
        if(vp_image!=null){
            vp_image.setInterval(delayed);
        }
    }

    public void setCycle(boolean cycle){
        if(vp_image!=null){
            vp_image.setCycle(cycle);
        }
    }
    public void setOnImageLoadedListener(MyImageView.OnImageLoadedListener listener){
        if(adapter!=null){
            adapter.setOnImageLoadedListener(listener);
        }
    }

    public void setOnImageItemClickListener(ImagePagerAdapter.OnImageItemClickListener listener){
        if(adapter!=null){
            adapter.setOnImageItemClickListener(listener);
        }
    }

    public void setCustomImageLoader(ImagePagerAdapter.CustomImageLoader customImageLoader){
        if(adapter!=null){
            adapter.setCustomImageLoader(customImageLoader);
        }
    }
    public void stopAutoScroll(){
        if(vp_image!=null){
            vp_image.stopAutoScroll();
        }
    }

    public void startAutoScroll(){
        if(vp_image!=null){
            vp_image.startAutoScroll();
        }
    }

}
