package com.valnorix.shop.product.handler;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.mcoy.snapscrollview.McoySnapPageLayout;

import java.util.List;

/**
 * 商品详情长页的下半页（图文详情/规格参数/评价）
 * <p>
 * The page holds the tabs and the detail fragment shown under them. It counts as scrolled to its
 * top when the shown fragment is (its parentCanScrollUp), so a drag down there goes back to the
 * upper page. Nothing lies below it.
 */
public class McoyProductDetailLongPageB implements McoySnapPageLayout.McoySnapPage {

    private final Activity activity;
    private final View rootView;
    private final FragmentManager fragmentManager;

    public McoyProductDetailLongPageB(Activity activity, View rootView, FragmentManager fragmentManager) {
        this.activity = activity;
        this.rootView = rootView;
        this.fragmentManager = fragmentManager;
    }

    /**
     * The detail fragment now shown on the page, or null before one is shown.
     */
    private ProductDetailLongBaseFragment getShownFragment() {
        // While finishing no fragment is looked up, so the page counts as at top.
        if (activity.isFinishing()) {
            return null;
        }
        List<Fragment> fragments = fragmentManager.getFragments();
        for (Fragment fragment : fragments) {
            // Hidden fragments are skipped; the first visible detail fragment in the manager's
            // list is taken.
            if (fragment instanceof ProductDetailLongBaseFragment && fragment.isVisible()) {
                return (ProductDetailLongBaseFragment) fragment;
            }
        }
        return null;
    }

    @Override
    public View getRootView() {
        return rootView;
    }

    @Override
    public boolean isAtTop() {
        ProductDetailLongBaseFragment fragment = getShownFragment();
        // With no fragment shown, a drag down always returns to the upper page.
        return fragment == null || fragment.parentCanScrollUp();
    }

    @Override
    public boolean isAtBottom() {
        // Always false, so the layout never moves past this page.
        return false;
    }

    /**
     * 回到页面顶部
     */
    public void scrollTop() {
        ProductDetailLongBaseFragment fragment = getShownFragment();
        if (fragment != null) {
            fragment.scrollTop();
        }
    }
}
