// Stand-in for youth banner 1.4 (com.youth.banner.loader.ImageLoaderInterface): the 1.x line is not
// served by the registry here. Makes a banner page's view and shows one of the banner's items in it.
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

import java.io.Serializable;

public interface ImageLoaderInterface<T extends View> extends Serializable {

    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}
