/*
 * Binds one row per brand club with its total caps, a nested list of exchange groups and an
 * exchange-or-check action. The nested RecyclerView keeps the layout manager and
 * MyCapItemListAdapter it got on first bind. Later binds of the same view only swap that adapter's
 * data, so recycling a row does not rebuild its nested list.
 */
package com.valnorix.shop.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnorix.shop.R;
import com.valnorix.shop.club2.handler.GetCapActivity;
import com.valnorix.shop.club2.vo.ClubMyCapDetailVO;
import com.valnorix.shop.common.SpannableBuilder;
import com.valnorix.shop.common.view.decoration.WrapContentLinearLayoutManager;

import java.util.List;

//我的瓶盖列表
public class MyCapListAdapter extends BaseQuickAdapter<ClubMyCapDetailVO, BaseViewHolder> {

    Context context;

    public MyCapListAdapter(Context context, List<ClubMyCapDetailVO> dataList) {
        super(R.layout.item_my_club_cap, dataList);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final ClubMyCapDetailVO item) {
        helper.setText(R.id.club_name_tv,item.getBrandClubName());
        helper.setText(R.id.total_cap_num_tv,"共"+item.getAllPoints()+"个瓶盖");

        // The exchange section is removed from layout when the club has no cap groups. Its nested
        // list is then left untouched.
        if(item.getCapGroupList().size()>0){
            helper.setGone(R.id.cap_exchange_layout,true);

            RecyclerView recyclerView = helper.getView(R.id.cap_exchange_recycler_view);
            // Set only once per view, since recycled rows already have one.
            if (recyclerView.getLayoutManager() == null) {
                recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(context, RecyclerView.VERTICAL, false));
            }
            // The click listener belongs to the first item bound to this view, so it looks up
            // positions in the nested adapter's current list rather than that first item's list.
            if (recyclerView.getAdapter() == null) {
                MyCapItemListAdapter adapter = new MyCapItemListAdapter(context, item.getCapGroupList());
                adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter baseAdapter, View childView, int position) {
                        //--跳转获取更多瓶盖页面
                        Intent intent=new Intent(context, GetCapActivity.class);
                        intent.putExtra("GroupID",((MyCapItemListAdapter) baseAdapter).getData().get(position).getGroupID());
                        context.startActivity(intent);
                    }
                });
                recyclerView.setAdapter(adapter);

            } else {
                // The view was bound before, so only its data is replaced with this club's groups.
                MyCapItemListAdapter adapter = (MyCapItemListAdapter) recyclerView.getAdapter();
                adapter.setNewData(item.getCapGroupList());
            }

        }else {
            helper.setGone(R.id.cap_exchange_layout,false);
        }

        // Clubs with exchangeable gifts show the exchange button and the "can exchange" tip.
        // Otherwise the check button shows, and a tip about updated gifts appears only if the club
        // has any gifts at all. With no gifts, the tip area is removed.
        if(item.getExchangableGiftCounts()>0){
            helper.setGone(R.id.exchange_tv,true);
            helper.setGone(R.id.check_tv,false);

            helper.setGone(R.id.cap_exchange_tips_layout,true);
            helper.setVisible(R.id.exchange_tips_tv,true);

            SpannableBuilder sb = SpannableBuilder.create(context)
                    .append("您有", R.dimen.sp_12,R.color.grey333)
                    .append(item.getExchangableGiftCounts()+"项", R.dimen.sp_12,R.color.fresh_red)
                    .append("福利可以兑换", R.dimen.sp_12,R.color.grey333);

            helper.setText(R.id.exchange_tips_tv,sb.build());
        }else {
            helper.setGone(R.id.exchange_tv,false);
            helper.setGone(R.id.check_tv,true);

            if(item.getAllGiftCounts()>0){
                helper.setGone(R.id.cap_exchange_tips_layout,true);
                helper.setVisible(R.id.exchange_tips_tv,true);

                SpannableBuilder sb = SpannableBuilder.create(context)
                        .append("该俱乐部有", R.dimen.sp_12,R.color.grey333)
                        .append(item.getAllGiftCounts()+"项", R.dimen.sp_12,R.color.fresh_red)
                        .append("福利已更新", R.dimen.sp_12,R.color.grey333);

                helper.setText(R.id.exchange_tips_tv,sb.build());
            }else {
                helper.setGone(R.id.cap_exchange_tips_layout,false);
                helper.setVisible(R.id.exchange_tips_tv,false);
            }
        }

        // Exchange and check clicks go to the child-click listener set on this outer adapter.
        helper.addOnClickListener(R.id.exchange_tv);
        helper.addOnClickListener(R.id.check_tv);

    }

}
