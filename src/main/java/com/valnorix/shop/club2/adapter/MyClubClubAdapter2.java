/*
 * Binds each club to a row whose upper part depends on whether the club has a top activity. With
 * one, the row shows the activity image and yellow tag chips; without one, it shows a default
 * image, a notice and purple tag chips. Below that, it rebuilds a list of article rows, each
 * coloured by its tag code. Chips and article rows are created in code after their container is
 * cleared, because recycled holders keep the children of the club bound before. Article taps go
 * through ClubItemRecyclerViewItemClickListener, while join and image taps use the adapter's
 * child-click listener.
 */
package com.valnorix.shop.club2.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnorix.shop.R;
import com.valnorix.shop.club2.vo.BrandClubArticleBean;
import com.valnorix.shop.club2.vo.ClubDetailBean;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.ToolsUtil;
import com.valnorix.shop.common.memory.SpUtil;
import com.valnorix.shop.common.view.PileLayout;

import java.util.List;

public class MyClubClubAdapter2 extends BaseQuickAdapter<ClubDetailBean,BaseViewHolder> {
    Context context;
    List<ClubDetailBean> clubList;
    int dp20;//头像距离
    int dp3;
    int dpTagMargin;
    int dpHpadding;
    int dpVpadding;
    List<Integer> photoList;
    /**
     * Pixel sizes for tag chips and avatar spacing are converted from dp once here and reused by
     * every bind; the avatar resource list is likewise read once.
     */
    public MyClubClubAdapter2(Context context, List<ClubDetailBean> clubList) {
        super(R.layout.item_my_club_club_2, clubList);
        this.context = context;
        this.clubList = clubList;
        dp20 = ToolsUtil.dip2px(context,20);
        dp3 = ToolsUtil.dip2px(context,3);
        dpTagMargin = ToolsUtil.dip2px(context,7);
        dpHpadding = ToolsUtil.dip2px(context,15);
        dpVpadding = ToolsUtil.dip2px(context,5);
        photoList = SpUtil.getList("CLUB_PHOTO", Integer.class);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClubDetailBean item) {
        Glide.with(context).load(item.getBrandClubLogo()).apply(AppStatic.glide_options.fitCenter()).into((ImageView) helper.getView(R.id.club_img));
        helper.setText(R.id.club_name_tv,item.getBrandClubName());
        helper.setText(R.id.join_club_num_tv,item.getJoinNumber()+ 20+"人已关注");

        PileLayout pile_layout = (PileLayout) helper.getView(R.id.pile_layout);
        ToolsUtil.showPileLayout(context,pile_layout,dp20,photoList,item.getBrandClubJoinedHeads());

        // A non-null top activity selects the activity layout, which hides the notice and the
        // lower tip row. The no-activity branch hides the upper tip row instead.
        if(item.getTop1BrandClubActivity() != null){
            //top1活动
            Glide.with(context).load(item.getTop1BrandClubActivity().getActivityImage()).apply(AppStatic.glide_options.centerCrop()).into((ImageView) helper.getView(R.id.club_activity_img));
            LinearLayout top_tip_layout = (LinearLayout) helper.getView(R.id.top_tip_layout);
            if(!TextUtils.isEmpty(item.getBrandClubTags())){
                // Tags are comma-separated, with one chip per piece, so "A,B" gives two chips,
                // each with a right margin of dpTagMargin. Trailing empty pieces are dropped by
                // split, but an empty middle piece still yields an empty chip.
                String[] tag_arr = item.getBrandClubTags().split(",");
                top_tip_layout.setVisibility(View.VISIBLE);
                // Cleared before adding so chips from a previously bound club do not pile up in
                // the recycled view.
                top_tip_layout.removeAllViews();
                for(int j=0;j<tag_arr.length;j++){
                    String tag = tag_arr[j];
                    TextView textView = new TextView(context);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(0,0,dpTagMargin,0);
                    textView.setLayoutParams(layoutParams);
                    textView.setTextSize(14);
                    // The horizontal padding is half of dp20 in whole pixels, so at a density of
                    // 3, 20dp is 60px and each side gets 30px.
                    textView.setPadding(dp20/2,dp3,dp20/2,dp3);
                    textView.setTextColor(context.getResources().getColor(R.color.grey333));
                    textView.setText(tag);
                    textView.setBackgroundResource(R.drawable.shape_yellow_ffd100_3_bg);
                    top_tip_layout.addView(textView);
                }
            }else{
                top_tip_layout.removeAllViews();
                top_tip_layout.setVisibility(View.GONE);
            }
            helper.setGone(R.id.notice_tv,false);
            helper.setGone(R.id.tip_layout,false);
        }else{
            //无活动
            helper.setGone(R.id.top_tip_layout,false);
            //默认图片
            Glide.with(context).load(R.drawable.my_club_top_bg).apply(AppStatic.glide_options.centerCrop()).into((ImageView) helper.getView(R.id.club_activity_img));
            helper.setGone(R.id.notice_tv,true);
            helper.setText(R.id.notice_tv,item.getNotJoinTagNotice());
            LinearLayout tip_layout = (LinearLayout) helper.getView(R.id.tip_layout);
            if(!TextUtils.isEmpty(item.getBrandClubTags())){
                String[] tag_arr = item.getBrandClubTags().split(",");
                tip_layout.setVisibility(View.VISIBLE);
                tip_layout.removeAllViews();
                for(int j=0;j<tag_arr.length;j++){
                    String tag = tag_arr[j];
                    TextView textView = new TextView(context);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(0,0,dpTagMargin,0);
                    textView.setLayoutParams(layoutParams);
                    textView.setTextSize(13);
                    // Fake bold thickens the text through the paint without needing a bold
                    // typeface.
                    textView.getPaint().setFakeBoldText(true);
                    textView.setPadding(dpHpadding,dpVpadding,dpHpadding,dpVpadding);
                    textView.setTextColor(context.getResources().getColor(R.color.blue_8e3fff));
                    textView.setText(tag);
                    textView.setBackgroundResource(R.drawable.shape_white_corner_3_bg);
                    tip_layout.addView(textView);
                }
            }else{
                tip_layout.removeAllViews();
                tip_layout.setVisibility(View.GONE);
            }
        }

        LinearLayout club_info_layout = (LinearLayout) helper.getView(R.id.club_info_layout);
        // Article rows are rebuilt from scratch on every bind; the container is cleared even when
        // the new list is empty.
        club_info_layout.removeAllViews();
        if(item.getBrandClubArticleList() != null && item.getBrandClubArticleList().size() > 0){
            club_info_layout.setVisibility(View.VISIBLE);
            for(int k = 0 ; k < item.getBrandClubArticleList().size();k++){
                BrandClubArticleBean brandClubArticleVO = item.getBrandClubArticleList().get(k);
                // Inflated without a parent, so layout_ attributes on the root of
                // item_my_club_no_join_info are not applied; addView gives it the container's
                // default layout params.
                View view = LayoutInflater.from(context).inflate(R.layout.item_my_club_no_join_info,null);
                TextView title_tv = view.findViewById(R.id.title_tv);
                TextView content_tv = view.findViewById(R.id.content_tv);
                title_tv.setText(brandClubArticleVO.getTag());
                // Tag codes that are not listed, and a missing tag code, keep color 1.
                int color = R.color.my_club_list_info_color_1;
                String tag = brandClubArticleVO.getTagCode();
                // A null tag code is mapped to an empty string first, since switching on a null
                // String throws NullPointerException.
                switch (tag == null ? "" : tag){

                    case "LuckyDraw":
                    case "Activity":color = R.color.my_club_list_info_color_1;
                        break;
                    case "Topic":color = R.color.my_club_list_info_color_2;
                        break;
                    case "Article":
                    case "Events":color = R.color.my_club_list_info_color_3;
                        break;
                    case "视频":
                    case "投票":color = R.color.my_club_list_info_color_4;
                        break;
                }
                title_tv.setBackgroundColor( context.getResources().getColor(color));
                content_tv.setText(brandClubArticleVO.getArticleTitle());
                // The article index is stored on the view and read back in onClick, because k
                // changes in the loop and cannot be captured by the listener.
                view.setTag(k);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(itemRecyclerViewItemClickListener != null){
                            // The row position is read at click time, so it follows any moves
                            // since binding; it may be -1 (RecyclerView.NO_POSITION) if the row
                            // has left the adapter.
                            itemRecyclerViewItemClickListener.itemRecyclerViewItemClick(helper.getAdapterPosition(),(int)v.getTag());
                        }
                    }
                });
                club_info_layout.addView(view);
            }
        }else{
            club_info_layout.setVisibility(View.GONE);
        }

        // Taps on the join button and the activity image reach the listener set through
        // setOnItemChildClickListener.
        helper.addOnClickListener(R.id.join_tv);
        helper.addOnClickListener(R.id.club_activity_img);
    }

    /**
     * Null until setClubItemRecyclerViewItemClickListener is called; article taps are ignored
     * while it is null.
     */
    ClubItemRecyclerViewItemClickListener itemRecyclerViewItemClickListener;

    public void setClubItemRecyclerViewItemClickListener(ClubItemRecyclerViewItemClickListener listener){
        this.itemRecyclerViewItemClickListener = listener;
    }

    /**
     * Receives the adapter position of the club row and the zero-based index of the tapped article
     * within that club's article list.
     */
    public interface ClubItemRecyclerViewItemClickListener{
        void itemRecyclerViewItemClick(int position,int articleIndex);
    }

}
