package com.valnorix.shop.home.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TabHost;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import java.util.ArrayList;
import java.util.List;

/**
 * HomeActivity's bottom tab host (layout id android:id/tabhost, fragments in android:id/tabcontent). Each tab is a
 * fragment class added with addTab. A tab's fragment is created under the tab's tag the first time the tab is chosen
 * and from then on only hidden and shown, so its view and what it has loaded stay while another tab is chosen (the
 * home page keeps its channels; HomeMainFragment loads only once). The tab that is left is held at STARTED and the
 * chosen one let up to RESUMED, so a tab's fragment still pauses when left and resumes when chosen again (the home tab
 * reapplies its status bar style, the account tab reloads the user in onResume). Callers find a tab's fragment by its
 * tag.
 */
public class CustomFragmentTabHost extends TabHost implements TabHost.OnTabChangeListener {

    private final List<TabInfo> tabs = new ArrayList<>();
    private Context context;
    private FragmentManager fragmentManager;
    private int containerId;
    private OnTabChangeListener onTabChangeListener;
    private TabInfo currentTab;

    private static final class TabInfo {
        final String tag;
        final Class<?> fragmentClass;
        final Bundle args;
        Fragment fragment;

        TabInfo(String tag, Class<?> fragmentClass, Bundle args) {
            this.tag = tag;
            this.fragmentClass = fragmentClass;
            this.args = args;
        }
    }

    public CustomFragmentTabHost(Context context) {
        super(context, null);
    }

    public CustomFragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Must come before addTab. containerId is the view the tab fragments are added to.
     */
    public void setup(Context context, FragmentManager manager, int containerId) {
        // Finds the tab widget and content by their android ids. It must run before any tab is
        // added.
        super.setup();
        this.context = context;
        this.fragmentManager = manager;
        this.containerId = containerId;
        // Registered through super, because this class's own setter only stores the caller's
        // listener.
        super.setOnTabChangedListener(this);
    }

    @Override
    public void setOnTabChangedListener(OnTabChangeListener l) {
        // The caller's listener is told after the tab's transaction is committed.
        onTabChangeListener = l;
    }

    public void addTab(TabSpec tabSpec, Class<?> fragmentClass, Bundle args) {
        // TabHost needs a content view per tab; the fragment is the real content
        tabSpec.setContent(tag -> new View(context));
        TabInfo info = new TabInfo(tabSpec.getTag(), fragmentClass, args);
        // after the activity is re-created the fragment manager has restored the tab's fragment
        info.fragment = fragmentManager.findFragmentByTag(info.tag);
        tabs.add(info);
        addTab(tabSpec);
    }

    @Override
    public void onTabChanged(String tabId) {
        TabInfo chosen = null;
        for (TabInfo tab : tabs) {
            // There is no break, so with duplicate tags the last matching tab is chosen.
            if (tab.tag.equals(tabId)) {
                chosen = tab;
            }
        }
        // Choosing the current tab again changes no fragment and only informs the listener.
        if (chosen != null && chosen != currentTab) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            for (TabInfo tab : tabs) {
                // the tab left, and on the first change any other restored tab
                if (tab != chosen && tab.fragment != null && (currentTab == null || tab == currentTab)) {
                    ft.hide(tab.fragment);
                    ft.setMaxLifecycle(tab.fragment, Lifecycle.State.STARTED);
                }
            }
            // A new fragment gets no lifecycle cap, so it follows the host up to RESUMED.
            if (chosen.fragment == null) {
                // Created through the manager's FragmentFactory, the same way the manager
                // re-creates it after restore.
                chosen.fragment = fragmentManager.getFragmentFactory().instantiate(context.getClassLoader(), chosen.fragmentClass.getName());
                chosen.fragment.setArguments(chosen.args);
                ft.add(containerId, chosen.fragment, chosen.tag);
            } else {
                ft.show(chosen.fragment);
                ft.setMaxLifecycle(chosen.fragment, Lifecycle.State.RESUMED);
            }
            currentTab = chosen;
            // commit runs later, and throws IllegalStateException if the activity's state has
            // already been saved.
            ft.commit();
        }
        if (onTabChangeListener != null) {
            onTabChangeListener.onTabChanged(tabId);
        }
    }
}
