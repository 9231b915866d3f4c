/*
 * Binds the views of MyClubClubFragment's layout to its fields and clears them again. The
 * constructor looks up each id in source and stores it, cast to the field's type, on the target.
 * findRequiredViewAsType fails with the quoted field name in its message when an id is missing or
 * has the wrong type. unbind nulls every bound field and drops target, so after it the fragment
 * holds no view references.
 */
package com.valnorix.shop.club2.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnorix.shop.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyClubClubFragment_ViewBinding implements Unbinder {
  private MyClubClubFragment target;

  public MyClubClubFragment_ViewBinding(MyClubClubFragment target, View source) {
    this.target = target;

    target.myClubClubBgImg = Utils.findRequiredViewAsType(source, R.id.my_club_club_bg_img, "field 'myClubClubBgImg'", ImageView.class);
    target.myClubRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_club_recycler_View, "field 'myClubRecyclerView'", RecyclerView.class);
    target.hasClubJoinLayout = Utils.findRequiredViewAsType(source, R.id.has_club_join_layout, "field 'hasClubJoinLayout'", LinearLayout.class);
    target.clubNumTv = Utils.findRequiredViewAsType(source, R.id.club_num_tv, "field 'clubNumTv'", TextView.class);
    target.anotherClubRecyclerView = Utils.findRequiredViewAsType(source, R.id.another_club_recycler_View, "field 'anotherClubRecyclerView'", RecyclerView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SmartRefreshLayout.class);
    target.topBg = Utils.findRequiredViewAsType(source, R.id.top_bg, "field 'topBg'", ImageView.class);
  }

  @Override
  public void unbind() {
    MyClubClubFragment target = this.target;
    // target is set to null on the first unbind, so a second call throws instead of silently doing
    // nothing.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.myClubClubBgImg = null;
    target.myClubRecyclerView = null;
    target.hasClubJoinLayout = null;
    target.clubNumTv = null;
    target.anotherClubRecyclerView = null;
    target.scrollView = null;
    target.swipeRefresh = null;
    target.topBg = null;
  }
}
