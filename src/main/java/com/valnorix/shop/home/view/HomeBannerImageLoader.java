/*
 * Banner image loader base that gives each banner page a plain ImageView; subclasses supply how an
 * image is drawn into it.
 */
package com.valnorix.shop.home.view;

import android.content.Context;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoaderInterface;

public abstract class HomeBannerImageLoader implements ImageLoaderInterface<ImageView> {

    @Override
    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        return imageView;
    }
}
