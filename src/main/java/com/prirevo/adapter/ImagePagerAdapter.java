/*
 * Feeds a ViewPager with MyImageView pages built from a list of image paths, reusing page views
 * through RecyclingPagerAdapter. In infinite-loop mode the pager sees Integer.MAX_VALUE pages, and
 * getPosition folds each pager index back into the list with a modulo. Each page either hands its
 * path to a CustomImageLoader, when one is set, or starts a DownloadImageThread that saves the
 * image under the cache directory and posts the drawable back through a Handler. The ViewHolder
 * kept in each view's tag records the path that view is bound to now, so a download that finishes
 * after the view was reused for another path is dropped.
 */
package com.prirevo.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.prirevo.jakewharton.salvage.RecyclingPagerAdapter;
import com.prirevo.widget.MyImageView;
import com.zendetec.imageswitcher.DownloadImageThread;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * viewpager图片适配器
 */
public class ImagePagerAdapter extends RecyclingPagerAdapter {

    private Context context;
    private List<String> imagePathList;
    private boolean isInfiniteLoop;
    /**
     * Cached list length, set by the constructor and setImagePathList and zero for a null list.
     * Changes made to the list in place are not seen by getCount or getPosition until
     * setImagePathList runs again.
     */
    private int size;
    private OnImageItemClickListener listener;
    private CustomImageLoader customImageLoader;
    private MyImageView.OnImageLoadedListener onImageLoadedListener;
    /**
     * Real index from the latest getView or setPosition call, so it follows page creation rather
     * than the page on screen.
     */
    private int position;
    /**
     * Updated in setPrimaryItem, so it is the page the pager currently treats as primary.
     */
    private MyImageView currentView;//当前视图
    private ViewHolder holder;
    private List<MyImageView> viewList = new ArrayList<>();

    public interface OnImageItemClickListener {
        void onClicked(MyImageView imageView, int position);
    }

    /**
     * 自定义图片加载器
     */
    public interface CustomImageLoader {
        void displayImage(MyImageView imageView, String imagePath, int position);
    }

    public ImagePagerAdapter(Context context, List<String> imagePathList) {
        this.context = context;
        this.imagePathList = imagePathList;
        this.size = imagePathList == null ? 0 : imagePathList.size();
        isInfiniteLoop = false;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The cast requires the item object to be a MyImageView, the page type getView builds.
        currentView = (MyImageView) object;
        super.setPrimaryItem(container, position, object);
    }

    /**
     * With looping on, Integer.MAX_VALUE pages let the user keep swiping in either direction, and
     * getPosition maps each index back into the list.
     */
    @Override
    public int getCount() {
        // Infinite loop
        return isInfiniteLoop ? Integer.MAX_VALUE : size;
    }

    /**
     * get really position
     */
    private int getPosition(int position) {
        // Example: with 5 images and looping on, pager index 12 maps to 12 % 5 = 2. With looping
        // off the index passes through unchanged. An empty list maps every index to 0, which also
        // keeps the modulo from dividing by zero.
        if (size == 0) {
            position = 0;
        } else if (isInfiniteLoop) {
            position = position % size;
        }
        return position;
    }

    public int getCurrentPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public MyImageView getCurrentImageView() {
        return currentView;
    }

    @Override
    public View getView(int position, View view, ViewGroup container) {
        // Building a page also overwrites the shared position field.
        this.position = getPosition(position);
        // A null view means no recycled page is available, so a new MyImageView is made and its
        // holder stored in its tag for later reuse.
        if (view == null) {
            holder = new ViewHolder();
            holder.imageView = new MyImageView(context);
            holder.imageView.setTag(holder);
            view = holder.imageView;
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final int fn_position = getPosition(position);
        final MyImageView imageView = holder.imageView;
        final ViewHolder fn_holder = holder;
        // Clearing the path first makes any download still running for this reused view fail the
        // path check in its handler.
        fn_holder.imagePath = null;
        holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // With the flag true, the loaded listener fires only for the first image set after
        // setOnImageLoadedListener re-arms it on the next line.
        holder.imageView.setImageLoadedListenerOnce(true);
        holder.imageView.setOnImageLoadedListener(onImageLoadedListener);
        // The click listener is replaced on each bind so that it reports the index of the page now
        // shown, not one the view showed earlier.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClicked(imageView, fn_position);
                }
            }
        });
        // A null list set through the constructor or setImagePathList is treated as empty here.
        if (imagePathList != null && imagePathList.size() > 0) {
            // fn_position indexes the list directly; in loop mode it has already been folded into
            // range.
            final String imagePath = imagePathList.get(fn_position);
            fn_holder.imagePath = imagePath;
            holder.imageView.setMessage(imagePath);
            if (customImageLoader == null) {
                // The handler is created on the thread calling getView and sets the image only
                // when the download thread sends a non-null drawable and the view is still bound
                // to this path.
                Handler handler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        if (msg.obj != null && imagePath.equals(fn_holder.imagePath)) {
                            imageView.setImageDrawable((Drawable) msg.obj);
                        }
                    }
                };
                // Fallback name, kept when the path is not a valid URL. Otherwise the last segment
                // of the URL's file part names the cache file, e.g. a path ending in /img/a.jpg is
                // stored as a.jpg in the cache directory.
                String filename = "temp" + System.currentTimeMillis();
                try {
                    filename = new File(new URL(imagePath).getFile()).getName();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
                File destFile = new File(context.getCacheDir().getAbsolutePath(), filename);
                // The thread downloads into destFile and posts its result to the handler created
                // above.
                DownloadImageThread thread = new DownloadImageThread(imagePath, destFile, handler, context, 1);
                thread.start();
            } else {
                // A custom loader takes over fully, and no handler or download thread is created.
                customImageLoader.displayImage(holder.imageView, imagePath, fn_position);
            }
        }
        viewList.add(holder.imageView);
        return view;
    }

    public void setCustomImageLoader(CustomImageLoader customImageLoader) {
        this.customImageLoader = customImageLoader;
    }

    public void setOnImageItemClickListener(OnImageItemClickListener listener) {
        this.listener = listener;
    }

    public void setOnImageLoadedListener(MyImageView.OnImageLoadedListener listener) {
        this.onImageLoadedListener = listener;
    }

    /**
     * Kept in the page's tag; imagePath is null while the view is not bound to a path.
     */
    private static class ViewHolder {
        MyImageView imageView;
        String imagePath;
    }


    /**
     * Only swaps the list and the cached size; the pager is not notified here.
     */
    public void setImagePathList(List<String> imagePathList) {
        this.imagePathList = imagePathList;
        this.size = imagePathList == null ? 0 : imagePathList.size();

    }

    public boolean isInfiniteLoop() {
        return isInfiniteLoop;
    }

    /**
     * Returns the adapter so calls can be chained.
     */
    public ImagePagerAdapter setInfiniteLoop(boolean isInfiniteLoop) {
        this.isInfiniteLoop = isInfiniteLoop;
        return this;
    }
}
