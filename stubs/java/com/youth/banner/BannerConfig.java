// Stand-in for youth banner 1.4 (com.youth.banner.BannerConfig): the 1.x line is not served by the
// registry here (only 2.x, with another API).
package com.youth.banner;

public class BannerConfig {

    /** Indicator gravity: centred along the bottom edge. */
    public static final int CENTER = 6;
}
