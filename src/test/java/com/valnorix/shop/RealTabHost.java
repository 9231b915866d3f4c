package com.valnorix.shop;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets android.widget.TabHost run its own code under Robolectric. The built-in ShadowTabHost fakes it: it adds
 * each tab's indicator to the host instead of its TabWidget and switches tabs in a list of its own, so HomeActivity's
 * bottom tabs (a FragmentTabHost) have no tab views. These shadows implement nothing, so the framework's code runs.
 * Used with @Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class}).
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    /** Replaces the built-in ShadowTabSpec, so TabHost.TabSpec keeps its real indicator and content. */
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
