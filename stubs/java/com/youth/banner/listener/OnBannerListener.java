// Stand-in for youth banner 1.4 (com.youth.banner.listener.OnBannerListener): the 1.x line is not
// served by the registry here.
package com.youth.banner.listener;

public interface OnBannerListener {

    /** position indexes the list given to setImages/update. */
    void OnBannerClick(int position);
}
