/*
 * Builds the club welfare list, where each ClubWelfare picks its layout by item type. Type 1 is a
 * section header with two links, 2 a horizontal strip of level welfare, 4 a pair of sort toggles,
 * and 3 a single welfare card. The highlighted toggle comes from sortByTimeOrUse, which the host
 * changes through setSortByTimeOrUse; the host also handles every child click registered here.
 * Taps inside the level strip open the welfare detail or exchange detail screen directly from this
 * adapter.
 */
package com.valnorix.shop.club2.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.oushangfeng.pinnedsectionitemdecoration.utils.FullSpanUtil;
import com.valnorix.shop.R;
import com.valnorix.shop.club2.handler.MyClubWelfareDetailActivity;
import com.valnorix.shop.club2.handler.MyClubWelfareExchangeDetailActivity;
import com.valnorix.shop.club2.vo.ClubLevelWelfare;
import com.valnorix.shop.club2.vo.ClubWelfare;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.ToolsUtil;
import com.valnorix.shop.common.view.decoration.WrapContentLinearLayoutManager;
import com.valnorix.shop.common.view.rclayout.RCImageView;

import java.util.List;

/**
 * @description: 我的俱乐部-福利
 */
public class MyClubWelfareAdapter extends BaseMultiItemQuickAdapter<ClubWelfare, BaseViewHolder> {
    List<ClubWelfare> list;
    Context context;
    /**
     * Chooses the highlighted sort toggle: true marks welfare_tv_1 and false marks welfare_tv_2.
     * It is read only when a type 4 row is bound.
     */
    boolean sortByTimeOrUse;
    /**
     * Five dp converted to pixels once for this context, used as the gap before the header link
     * icons.
     */
    int dp5;
    public MyClubWelfareAdapter( Context context,List<ClubWelfare> list, boolean sortByTimeOrUse) {
        super(list);
        this.list = list;
        this.context = context;
        this.sortByTimeOrUse = sortByTimeOrUse;

        this.dp5 = ToolsUtil.dip2px( context ,5);
        // Each ClubWelfare's item type must be one of these four numbers to get a layout.
        addItemType(1, R.layout.item_my_club_welfare_header);
        addItemType(2, R.layout.item_my_club_welfare_header_data);
        addItemType(4, R.layout.item_my_club_welfare_header2);
        addItemType(3, R.layout.item_my_club_welfare_data);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Asks FullSpanUtil to let view type 1, the section header, take the whole row width. The
        // matching call in onViewAttachedToWindow applies the same rule to each view as it
        // appears.
        FullSpanUtil.onAttachedToRecyclerView(recyclerView, this, 1);
    }
    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        FullSpanUtil.onViewAttachedToWindow(holder, this, 1);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClubWelfare item) {
        switch (helper.getItemViewType()) {
            case 1:
                helper.setText(R.id.title_tv, item.getHeaderName() );
                TextView right_tv = helper.getView(R.id.right_tv);
                // The header title decides the links. A title equal to
                // my_club_welfare_list_title_1 gives "更多" and "升级攻略" with a forward icon; any
                // other title gives "兑换记录" and "如何获取瓶盖" with a question icon.
                if( item.getHeaderName().equals(context.getString(R.string.my_club_welfare_list_title_1)) ){
                    helper.setText(R.id.center_tv, "更多" );
                    right_tv.setText( "升级攻略" );
                    right_tv.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.club_forward), null);
                    right_tv.setCompoundDrawablePadding(dp5);
                } else{
                    helper.setText(R.id.center_tv, "兑换记录" );
                    right_tv.setText( "如何获取瓶盖" );
                    right_tv.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.ask_blue), null);
                    right_tv.setCompoundDrawablePadding(dp5);
                }

                // Both links only forward their clicks to the host listener, which tells them
                // apart by view id.
                helper.addOnClickListener(R.id.center_tv);
                helper.addOnClickListener(R.id.right_tv);
                break;
            case 2:
                RecyclerView club_welfare_header_recycler_view = helper.getView(R.id.club_welfare_header_recycler_view);
                // A new layout manager and a new inner adapter are built on every bind of this
                // row, so the strip always shows the item's current level list.
                club_welfare_header_recycler_view.setLayoutManager( new WrapContentLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) );

                MyClubLevelWelfareAdapter adapter = new MyClubLevelWelfareAdapter(context, item.getLevelWelfareList());
                // Tapping a card opens the welfare detail screen, passing the gift group id found
                // at the same position in the level list.
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        Intent intent = new Intent(context, MyClubWelfareDetailActivity.class);
                        intent.putExtra("CLUB_WELFARE_DETAIL", item.getLevelWelfareList().get(position).getGroupGiftID());
                        context.startActivity(intent);
                    }
                });
                // The inner adapter's child clicks choose their screen by button status. The
                // exchange id and gift group id are read at click time from the item captured by
                // this bind.
                adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        // 状态4 跳转兑换详情页
                        if (item.getLevelWelfareList().get(position).getBtnStatus() == 4 ) {
                            Intent intent = new Intent(context, MyClubWelfareExchangeDetailActivity.class);
                            intent.putExtra("exchangeId", item.getLevelWelfareList().get(position).getExchangeID() );
                            context.startActivity(intent);
                        } else {
                            // 其它状态跳转福利详情页
                            Intent intent = new Intent(context, MyClubWelfareDetailActivity.class);
                            intent.putExtra("CLUB_WELFARE_DETAIL", item.getLevelWelfareList().get(position).getGroupGiftID());
                            context.startActivity(intent);
                        }
                    }
                });
                club_welfare_header_recycler_view.setAdapter( adapter );
                break;
            case 3:
                // Card rows carry their data in getClubWelfare, and showChild fills them.
                showChild(helper, item.getClubWelfare());
                break;
            case 4:
                // 排序切换
                if(sortByTimeOrUse){
                    // The chosen toggle gets the filled background and white text, while the other
                    // loses its background (resource 0) and turns grey. This way only one toggle
                    // looks selected, even in a recycled row.
                    helper.setBackgroundRes(R.id.welfare_tv_1, R.drawable.shape_corner_ff8859_color_bg );
                    helper.setTextColor(R.id.welfare_tv_1, context.getResources().getColor( R.color.white ));
                    helper.setBackgroundRes(R.id.welfare_tv_2,0 );
                    helper.setTextColor(R.id.welfare_tv_2, context.getResources().getColor( R.color.grey888 ));
                } else {
                    helper.setBackgroundRes(R.id.welfare_tv_1,0 );
                    helper.setTextColor(R.id.welfare_tv_1, context.getResources().getColor( R.color.grey888 ));
                    helper.setBackgroundRes(R.id.welfare_tv_2,R.drawable.shape_corner_ff8859_color_bg );
                    helper.setTextColor(R.id.welfare_tv_2, context.getResources().getColor( R.color.white ));
                }
                helper.addOnClickListener(R.id.welfare_tv_1);
                helper.addOnClickListener(R.id.welfare_tv_2);
                break;
        }
    }

    /**
     * Fills one welfare card. Coupons and products use separate layouts with their own view ids
     * for name, source and deadline, while leave_num_tv, exchange_tv and exchange_state_tv are
     * shared by both.
     */
    private void showChild( BaseViewHolder holder,ClubLevelWelfare clubWelfare) {
        Glide.with(context).load(clubWelfare.getGiftImagePath()).apply(AppStatic.glide_options).into((RCImageView)holder.getView(R.id.welfare_img));
        int growthLevel = clubWelfare.getGrowthLevel();
        holder.setText(R.id.level_tv, growthLevel + "");

        // The remaining count is hidden when the available quantity equals
        // AppStatic.WELFARE_LEAVE_NUM, and shown otherwise.
        if (clubWelfare.getAvailableQty() == AppStatic.WELFARE_LEAVE_NUM) {
            holder.setGone(R.id.leave_num_tv, false);
        } else {
            holder.setGone(R.id.leave_num_tv, true);
        }

        // Only one of the two layouts is visible at a time. setVisible keeps the hidden layout's
        // space, unlike setGone.
        if (clubWelfare.getGiftType().equals("coupon")) {
            holder.setVisible(R.id.product_layout, false);
            holder.setVisible(R.id.coupon_layout, true);

            holder.setText(R.id.welfare_name_tv_2, clubWelfare.getGiftName());
            holder.setText(R.id.source_tv_2, "来自" + clubWelfare.getBrandClubName());
            holder.setText(R.id.time_tv_2, "兑换截止至：" + ToolsUtil.returnYMDHM7(clubWelfare.getExchangeEndTime()));
            // A face value of "50" shows "50元", and an empty value leaves the price blank.
            holder.setText(R.id.coupon_price_tv, TextUtils.isEmpty(clubWelfare.getFaceValue())? "" : clubWelfare.getFaceValue() + "元");
            holder.setText(R.id.coupon_enough_price_tv, !TextUtils.isEmpty(clubWelfare.getMinSpendingText()) ? clubWelfare.getMinSpendingText() : "");
            // Coupons are counted in "张" and products in "个", so 3 left shows "剩余3张" or "剩余3个".
            holder.setText(R.id.leave_num_tv, "剩余" + clubWelfare.getAvailableQty() + "张");
        } else {
            holder.setVisible(R.id.product_layout, true);
            holder.setVisible(R.id.coupon_layout, false);

            holder.setText(R.id.welfare_name_tv, clubWelfare.getGiftName());
            holder.setText(R.id.source_tv, "来自" + clubWelfare.getBrandClubName());
            holder.setText(R.id.time_tv, "兑换截止至：" + ToolsUtil.returnYMDHM7(clubWelfare.getExchangeEndTime()));
            holder.setText(R.id.leave_num_tv, "剩余" + clubWelfare.getAvailableQty() + "个");
        }

        // 福利兑换按钮
        holder.setText(R.id.exchange_tv, clubWelfare.getBtnText());
        // Statuses 1 to 4 share shape_e5_50_bg and status 0 uses
        // shape_level_welfare_header_right_btn_bg, both with white text. Any other status falls
        // through to shape_yellow_50_bg with grey333 text.
        if (clubWelfare.getBtnStatus() == 1 || clubWelfare.getBtnStatus() == 2 || clubWelfare.getBtnStatus() == 3
                || clubWelfare.getBtnStatus() == 4) {
            holder.setBackgroundRes(R.id.exchange_tv, R.drawable.shape_e5_50_bg);
            holder.setTextColor(R.id.exchange_tv, context.getResources().getColor(R.color.white));
        } else if (clubWelfare.getBtnStatus() == 0) {
            holder.setBackgroundRes(R.id.exchange_tv, R.drawable.shape_level_welfare_header_right_btn_bg);
            holder.setTextColor(R.id.exchange_tv, context.getResources().getColor(R.color.white));
        } else {
            holder.setBackgroundRes(R.id.exchange_tv, R.drawable.shape_yellow_50_bg);
            holder.setTextColor(R.id.exchange_tv, context.getResources().getColor(R.color.grey333));
        }
        holder.setTextColor(R.id.exchange_state_tv, context.getResources().getColor(R.color.coupon_price_color));
        // The point cost is shown as a count, so 200 points gives "200瓶盖可兑".
        holder.setText(R.id.exchange_state_tv, clubWelfare.getPoints() + "瓶盖可兑");

        // Clicks are registered on source_tv, the product layout's source line, and on the
        // exchange button.
        holder.addOnClickListener(R.id.source_tv);
        holder.addOnClickListener(R.id.exchange_tv);
    }

    /**
     * 更改页面选中状态
     */
    public void setSortByTimeOrUse(boolean sortByTimeOrUse, int position) {
        // Only type 4 rows read this flag, so only the row at the given position is rebound. The
        // caller must pass the sort row's adapter position.
        this.sortByTimeOrUse = sortByTimeOrUse;
        notifyItemChanged(position);
    }
}
