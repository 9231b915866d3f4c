/*
 * Wallet page with two tabs of red-packet lists, ordinary and club, paged by a ViewPager under a
 * MagicIndicator tab bar. onCreate sends users who are not logged in to the login screen and
 * closes the page; otherwise initview requests per-wallet counts, builds the parallel tab lists,
 * binds the pager to the indicator, and opens the tab named by the "position" extra. When the
 * count reply arrives, each known wallet type turns its tab's red dot on if its quantity is above
 * zero and off otherwise. The reply handler reaches the tab titles through tvList, which is filled
 * while the navigator builds them.
 */
package com.valnorix.shop.user.handler;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.valnorix.shop.R;
import com.valnorix.shop.base.BaseActivity;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.ToolsUtil;
import com.valnorix.shop.common.adapter.ContentPagerAdapter;
import com.valnorix.shop.common.view.TopBarView;
import com.valnorix.shop.http.callback.HttpCallBack;
import com.valnorix.shop.newclub.view.RedCircleTextView;
import com.valnorix.shop.user.fragment.MyClubRedPacketFragment;
import com.valnorix.shop.user.fragment.MyRedPacketFragment;
import com.valnorix.shop.user.vo.PacketNum;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class MywalletActivity extends BaseActivity implements View.OnClickListener {

	ViewPager mContentVp;
	private ContentPagerAdapter contentAdapter;
	private List<Fragment> tabFragments;
	private List<RedCircleTextView> tvList;
	private List<String> tabIndicators;

	MagicIndicator magicIndicator;

	int position = 0;

	//titleBar
	private TopBarView topBar;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_wallet);
		// setContentView runs before this check, so the layout is inflated even on the path that
		// leaves for login.
		if (!isLogined()) {
			gotoOther(UserLoginActivity2.class);
			this.finish();
		} else {
			initview();
		}

	}
	
	
	private void initview() {
        // This request is sent before any view is set up, but its handler indexes tvList, which is
        // filled only in getTitleView during initMagicIndicator below. The reply must therefore
        // arrive after that. BranchID comes from the current city state.
        request("/UserCenter/GetPromotionCouponActivityItemsCount.ashx")
                .params("BranchID", String.valueOf(AppStatic.getCityStateVO().getBranchID()))
                .execute(new HttpCallBack<PacketNum>(this, true, true) {
            @Override
            public void onSuccess(PacketNum packetNum) {
                if(packetNum!=null){
                    // A null reply or an empty table leaves both red dots unchanged.
                    if(packetNum.getTable()!=null&&packetNum.getTable().size()>0){
                        for(PacketNum.TableBean vo:packetNum.getTable()){
                            // The wallet type picks the tab: "Cash" goes to tab 0 and
                            // "BrandClubCash" to tab 1, matching the tab order built below; any
                            // other type is skipped.
                            switch (vo.getWalletType()){
                                case "Cash":
                                    // 普通红包
                                    ifShowRedCircle(vo.getQty(),0);
                                    break;
                                case "BrandClubCash":
                                    // 会员红包
                                    ifShowRedCircle(vo.getQty(),1);
                                    break;
                            }
                        }
                    }
                }
            }
        });


        if (getIntent() != null) {
			// Without the extra, the default 0 opens the ordinary tab; 1 opens the club tab.
			position = getIntent().getIntExtra("position", 0);
		}

		topBar = (TopBarView) findViewById(R.id.topBar);
		topBar.setDividerViewVisible(View.GONE);//设置分割线不可见
		topBar.setLeftOnClickListener(this);

		magicIndicator = (MagicIndicator) findViewById(R.id.tl_tab);
		mContentVp = (ViewPager) findViewById(R.id.vp_content);

		tabFragments = new ArrayList<>();
		tabIndicators = new ArrayList<String>();
		tvList = new ArrayList<RedCircleTextView>();

		// tabIndicators and tabFragments are parallel lists: the title at index i labels the
		// fragment at index i, and the red-dot code uses the same indexes, so reorder all of them
		// together.
		tabIndicators.add(getString(R.string.tab_my_gift));
		tabIndicators.add(getString(R.string.tab_my_club_gift));

		tabFragments.add(new MyRedPacketFragment());
		tabFragments.add(new MyClubRedPacketFragment());

		contentAdapter = new ContentPagerAdapter(getSupportFragmentManager(),
				tabFragments, tabIndicators);
		mContentVp.setAdapter(contentAdapter);


		// The navigator is built after the pager has its adapter, so the bind at its end links the
		// indicator to a pager that already has pages.
		initMagicIndicator();

		// Passing false jumps to the start tab without a scroll animation.
		mContentVp.setCurrentItem(position, false);
	}




	private void initMagicIndicator() {

		magicIndicator.setBackgroundColor(getResources().getColor(R.color.white));

        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count follows the titles list, and a null list gives no tabs.
                return tabIndicators == null ? 0 : tabIndicators.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {

                RedCircleTextView tv = new RedCircleTextView(context);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.gravity = Gravity.CENTER;
                tv.setLayoutParams(lp);
                tv.setText(tabIndicators.get(index));
                tv.setGravity(Gravity.CENTER);
                tv.setPadding(ToolsUtil.dip2px(context,6), ToolsUtil.dip2px(context,6), ToolsUtil.dip2px(context,6),ToolsUtil.dip2px(context,6));
                tv.setTextSize(16);

				tv.setNormalColor(getResources().getColor(R.color.default_text));
				tv.setSelectedColor(Color.BLACK);
				// Each new title is appended, so on a first build in index order tvList.get(i) is
				// the title of tab i, which ifShowRedCircle relies on.
				tvList.add(tv);

                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title moves the pager, and the bind in initMagicIndicator
                        // keeps the indicator in step.
                        mContentVp.setCurrentItem(index);

                    }
                });

                return tv;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // In wrap-content mode the underline is as wide as the title text, and it is drawn
                // 3 dp high.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setLineHeight(ToolsUtil.dip2px(context,3));
                indicator.setColors(getResources().getColor(R.color.yellow_2));

                return indicator;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                // Both branches return 1.0, so with adjust mode on, every tab gets the same share
                // of the bar's width.
                if (index == 0) {
                    return 1.0f;
                }

                return 1.0f;
            }
        });

        magicIndicator.setNavigator(commonNavigator);


		// bind forwards the pager's scroll and selection events to the indicator, so swiping moves
		// the underline too.
		ViewPagerHelper.bind(magicIndicator, mContentVp);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result for request 321 that is not RESULT_OK closes the wallet page.
		if (requestCode == 321 && resultCode != RESULT_OK) {
			this.finish();
		}
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ivLeft:
				finish();
				break;
			default:
				break;
		}
	}


	// RedCircleTextView: 1 shows the red dot, 0 hides it
	private void ifShowRedCircle(int qty,int index) {
		// A quantity of 0 or less hides the dot: qty 3 passes 1 and qty 0 passes 0.
		if(qty > 0){
			tvList.get(index).setRedVisibility(1);
		}else{
			tvList.get(index).setRedVisibility(0);
		}
	}

}
