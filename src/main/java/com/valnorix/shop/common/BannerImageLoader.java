/*
 * Feeds images to a banner widget: integer paths are shown as drawable resources, string paths
 * load through Glide with AppStatic's shared placeholder and error image.
 */
package com.valnorix.shop.common;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

public class BannerImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        if(path instanceof  Integer) {
            imageView.setImageResource((int)path);
        }
        else if(path instanceof String) {
            Glide.with(context).load((String) path).apply(AppStatic.glide_options).into(imageView);
        }
    }
}
