/*
 * Builds a bottom sheet that lists a club's welfare entries beneath a header with the club's icon
 * and name. The constructor stores the data and converts 15 and 20 dp to pixels once. builder()
 * inflates the shared title-and-list layout, sizes the list, fills its adapter and only then
 * creates the Dialog. setCancelable, setCanceledOnTouchOutside and show all act on that Dialog, so
 * builder() must run before any of them.
 */
package com.valnorix.shop.product.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnorix.shop.R;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.ToolsUtil;
import com.valnorix.shop.common.view.decoration.WrapContentLinearLayoutManager;
import com.valnorix.shop.newclub.vo.ProdeDetailsClubWelfare;

import java.util.List;

public class ClubWelfareDialog {
    private Context context;
    private Dialog dialog;
    private RecyclerView couponRecyclerView;
    private ImageView closeImg;
    private List<ProdeDetailsClubWelfare> welfareList;
    private String clubIconPath;
    private String clubName;
    BaseQuickAdapter.OnItemChildClickListener onItemChildClickListener;
    BaseQuickAdapter adapter;
    /**
     * Item margins in pixels, computed in the constructor so each bound row reuses them.
     */
    int dp15;
    int dp20;

    public ClubWelfareDialog(Context context, String clubIconPath, String clubName,List<ProdeDetailsClubWelfare> welfareList, BaseQuickAdapter.OnItemChildClickListener onItemChildClickListener) {
        this.context = context;
        this.clubName = clubName;
        this.clubIconPath = clubIconPath;
        this.welfareList = welfareList;
        this.onItemChildClickListener = onItemChildClickListener;
        dp15 = ToolsUtil.dip2px(context, 15);
        dp20 = ToolsUtil.dip2px(context, 20);
    }

    /**
     * Returns this so the setters and show() can be chained after it; each call inflates a fresh
     * view and replaces the Dialog.
     */
    public ClubWelfareDialog builder() {
        View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_title_recyclerview, null);
        // Screen size comes from AppStatic fields, so they must already hold the device metrics
        // when this runs.
        view.setMinimumWidth(AppStatic.screenWidth);
        TextView title_tv = (TextView) view.findViewById(R.id.title_tv);
        title_tv.setText("俱乐部福利");
        View divider_view = view.findViewById(R.id.divider_view);
        divider_view.setVisibility(View.VISIBLE);
        closeImg = (ImageView) view.findViewById(R.id.close_img);
        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        couponRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        couponRecyclerView.setBackgroundColor(Color.WHITE);
        //设置弹框高度
        ViewGroup.LayoutParams params = couponRecyclerView.getLayoutParams();
        params.width = AppStatic.screenWidth;
        // The list takes the full screen width and half its height; e.g. a 2000 px tall screen
        // gives a 1000 px list.
        params.height = (int) (AppStatic.screenHeight * 0.5);
        couponRecyclerView.setLayoutParams(params);
        setRecyclerView();

        // Created after the content view is ready; the close_img click handler dismisses this same
        // field, so it relies on builder() having finished.
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        // Bottom-left gravity with zero x and y offsets pins the sheet to the screen's lower edge.
        dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);
        return this;
    }

    private void setRecyclerView(){
        // A null or empty list leaves the list without an adapter or header, so the sheet shows
        // only its title and divider.
        if(welfareList != null && welfareList.size() > 0){
            adapter = new BaseQuickAdapter<ProdeDetailsClubWelfare, BaseViewHolder>(R.layout.dialog_club_welfare_list_item, welfareList) {
                @Override
                protected void convert(BaseViewHolder baseViewHolder, ProdeDetailsClubWelfare welfareVO) {
                    LinearLayout item_layout = (LinearLayout) baseViewHolder.getView(R.id.item_layout);
                    LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    int curPosition = baseViewHolder.getAdapterPosition();
                    // Positions count the header as 0, so the last entry's position equals the
                    // list size: with three entries the rows sit at 1, 2 and 3, and only row 3
                    // gets the larger 20 dp bottom margin.
                    if(curPosition == welfareList.size()){
                        linearParams.setMargins(dp15, dp15, dp15, dp20);
                    }else{
                        linearParams.setMargins(dp15, dp15, dp15, 0);
                    }
                    item_layout.setLayoutParams(linearParams);
                    //设置图标
                    baseViewHolder.setImageResource(R.id.welfare_icon_img, welfareVO.getWelfareDrawable());
                    //设置文字
                    baseViewHolder.setText(R.id.welfare_name_tv, welfareVO.getWelfareInfo());
                }
            };
            View headView = LayoutInflater.from(context).inflate(R.layout.dialog_club_welfare_title, null);
            ImageView club_icon_img = headView.findViewById(R.id.club_icon_img);
            TextView club_name_tv = headView.findViewById(R.id.club_name_tv);
            // Glide loads the icon asynchronously with the shared AppStatic options; the header is
            // added before the adapter is attached to the list.
            Glide.with(context).load(clubIconPath).apply(AppStatic.glide_options).into(club_icon_img);
            club_name_tv.setText(clubName);
            adapter.addHeaderView(headView);
            couponRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            couponRecyclerView.setAdapter(adapter);
        }
    }

    public ClubWelfareDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ClubWelfareDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public void show() {
        dialog.show();
    }
}
