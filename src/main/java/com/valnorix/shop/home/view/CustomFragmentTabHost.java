package com.valnorix.shop.home.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.fragment.app.FragmentTabHost;

/**
 * HomeActivity's bottom tab host (layout id android:id/tabhost). Each tab is a fragment class
 * added with addTab; the fragment of the chosen tab is attached in the tabcontent container under
 * the tab's tag and the others are detached, so a tab's fragment pauses when left and resumes when
 * chosen again (the home tab reloads its status bar style and data in onResume), while the
 * fragment instance and its fields stay. Callers find a tab's fragment by its tag.
 */
public class CustomFragmentTabHost extends FragmentTabHost {

    public CustomFragmentTabHost(Context context) {
        super(context);
    }

    public CustomFragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
