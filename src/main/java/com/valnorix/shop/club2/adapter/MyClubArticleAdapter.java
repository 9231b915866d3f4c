/*
 * Shows an article's comments as a list of sections: a header row with a title and count, comment
 * rows, and a footer row linking to more comments. The row type comes from each ArticleCommentVO's
 * item type and picks one of three layouts. Header rows are made full span through FullSpanUtil.
 * Comment rows look ahead in the shared list to decide whether to draw a divider. Taps on row
 * children are reported through the adapter's child click listener. Relative comment times use the
 * server time set by setSeverTime, so it should be set before rows bind.
 */
package com.valnorix.shop.club2.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.oushangfeng.pinnedsectionitemdecoration.utils.FullSpanUtil;
import com.valnorix.shop.R;
import com.valnorix.shop.club2.vo.ArticleCommentVO;
import com.valnorix.shop.common.AppConstant;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.DeviceUtil;
import com.valnorix.shop.common.ToolsUtil;
import com.valnorix.shop.common.view.PileLayout;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.vanniktech.emoji.EmojiTextView;

import java.util.List;

public class MyClubArticleAdapter extends BaseMultiItemQuickAdapter<ArticleCommentVO, BaseViewHolder> {
    Context context;
    /**
     * dp20 is 20dp in pixels and sizes each club logo in the pile layout.
     */
    int imgWidth,dp15,dp20,dp11,dp2;
    /**
     * Each item's getItemType must return one of these three values, otherwise no layout is
     * registered for it.
     */
    public static final int HEVADER_TAG=1;
    public static final int ARTICAL_TAG=2;
    public static final int FOOTER_TAG=3;
    /**
     * The same list is given to super; showChild indexes it directly to look at the next row's
     * type.
     */
    List<ArticleCommentVO> list;
    /**
     * This server time is the reference point for relative comment times; it is null until
     * setSeverTime is called.
     */
    String nowSeverTime;
    int itemWidth;
    int dividerWidth;

    public MyClubArticleAdapter(Context context,  List<ArticleCommentVO> list) {
        super( list);
        this.list=list;
        addItemType(HEVADER_TAG,R.layout.item_my_club_article_comment_header);
        addItemType(ARTICAL_TAG, R.layout.item_my_club_article_comment);
        addItemType(FOOTER_TAG,R.layout.item_my_club_article_comment_header_footer);
        this.context = context;
        imgWidth= ToolsUtil.dip2px(context,60);
        dividerWidth=ToolsUtil.dip2px(context,10);
        dp11= ToolsUtil.dip2px(context,8);
        dp15= ToolsUtil.dip2px(context,15);
        dp20= ToolsUtil.dip2px(context,20);
        itemWidth=(AppStatic.screenWidth-ToolsUtil.dip2px(context,138))/4;
        dp2= ToolsUtil.dip2px(context,2);
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Passes type 1, the header type, so header rows are treated as full span.
        FullSpanUtil.onAttachedToRecyclerView(recyclerView, this, 1);
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Applies the same full-span rule to each header holder as it attaches.
        FullSpanUtil.onViewAttachedToWindow(holder, this, 1);
    }

    @Override
    protected void convert(BaseViewHolder holder, ArticleCommentVO article) {
        // Binding goes by view type; a type outside the three constants binds nothing.
        switch (holder.getItemViewType()) {
            case  HEVADER_TAG:
                holder.setText(R.id.title_tv,article.getHeaderName());
                // A header with 12 comments shows "(12条)".
                holder.setText(R.id.num_tv,"("+article.getCommentSize()+"条)");
                break;
            case ARTICAL_TAG:
                showChild(holder,article);
                break;
            case FOOTER_TAG:
                holder.setText(R.id.more_comment_tv,"更多精彩评论("+article.getCommentSize()+")");
                // A tap on the footer reaches the adapter's child click listener with
                // header_footer_layout's id.
                holder.addOnClickListener(R.id.header_footer_layout);
                break;
        }
    }

    private void showChild(BaseViewHolder holder, ArticleCommentVO article) {
        //判断下一个位置是否是头部
        int position;
        // Subtracting one converts the adapter position to a list index, which assumes at most one
        // header view.
        if (getHeaderLayoutCount() > 0) {
            position = holder.getAdapterPosition() - 1;
        } else {
            position = holder.getAdapterPosition();
        }
        // The divider is hidden only when the next row starts a new section. For [H, C, C, H, C],
        // the comment at index 2 hides it; the last comment, with no next row, shows it.
        if (position<list.size()-1&&list.get(position+1).getItemType()==HEVADER_TAG){
            holder.setGone(R.id.divider_view,false);
        }else {
            holder.setGone(R.id.divider_view,true);
        }
        // The avatar URL is the service base plus the item's relative path, and the default head
        // image covers loading and errors.
        Glide.with(context).load(AppConstant.getWebUrl4SERVICURL() + article.getHeaderImagePath()).apply(new RequestOptions()
                .placeholder(R.drawable.head)
                .error(R.drawable.head)
        ).into((QMUIRadiusImageView) holder.getView(R.id.comment_photo_img));
        holder.setText(R.id.comment_name_tv, article.getNickname());
        // The author badge appears only when isAuthor is exactly 1.
        holder.setGone(R.id.comment_louzhu_tag_img, article.getIsAuthor() == 1);
        holder.setText(R.id.comment_time_tv, ToolsUtil.getTimeDiffrence(nowSeverTime, article.getCommentDate()));
        EmojiTextView tv = holder.getView(R.id.comment_content_tv);
        // Turns literal backslash-n sequences in the stored text into real line breaks; null or
        // empty content shows as "".
        tv.setText(TextUtils.isEmpty(article.getCommentsContent()) ? "" : article.getCommentsContent().replace("\\n", "\n"));
        //点赞图标及点赞数
        TextView likeTv = holder.getView(R.id.comment_like_tv);
        likeTv.setText(article.getLikedCount() + "");
        // A liked value of 1 picks the filled like icon; any other value picks the empty one.
        int likeIcon = article.getLikedValue() == 1 ? R.drawable.my_club_article_detail_has_like : R.drawable.my_club_article_detail_no_like;
        Drawable drawable = context.getResources().getDrawable(likeIcon);
        likeTv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        likeTv.setCompoundDrawablePadding(DeviceUtil.dip2px(context, 5));
        // With zero replies the reply link is hidden; with 3 it reads "查看3条回复".
        if (article.getCommentsCount() == 0) {
            holder.setGone(R.id.comment_check_tv, false);
        } else {
            holder.setGone(R.id.comment_check_tv, true);
            holder.setText(R.id.comment_check_tv, "查看" + article.getCommentsCount() + "条回复");
        }
        // The quoted parent comment shows only when the comment has a parent ID.
        if (TextUtils.isEmpty(article.getParentCommentID())) {
            holder.setGone(R.id.answer_layout, false);
        } else {
            holder.setGone(R.id.answer_layout, true);
            holder.setText(R.id.comment_ask_name_tv, "@" + article.getParentCommentNickname());
            tv = holder.getView(R.id.comment_ask_content_tv);
            tv.setText(TextUtils.isEmpty(article.getParentCommentsContent()) ? "" : article.getParentCommentsContent().replace("\\n", "\n"));
        }
        PileLayout pileLayout = (PileLayout) holder.getView(R.id.club_pile_layout);
        if (TextUtils.isEmpty(article.getBrandClubLogos())) {
            pileLayout.setVisibility(View.GONE);
        } else {
            // The logos arrive as one comma-separated string of image URLs.
            String[] split = article.getBrandClubLogos().split(",");
            pileLayout.setVisibility(View.VISIBLE);
            // Recycled holders still contain the previous row's logos, so the pile is emptied
            // before it is filled.
            pileLayout.removeAllViews();
            // For example, 3 logos give 3 avatars, while 7 give 6 slots: the first five logos and
            // then the "more" icon in slot 5.
            int length = split.length >= 5 ? 6 : split.length;
            for (int i = 0; i < length; i++) {
                QMUIRadiusImageView iv = new QMUIRadiusImageView(context);
                iv.setLayoutParams(new FrameLayout.LayoutParams(dp20, dp20));
                iv.setBorderWidth(ToolsUtil.dip2px(context, 1));
                iv.setBorderColor(context.getResources().getColor(R.color.white));
                iv.setOval(true);
                // The sixth slot shows the "more" icon instead of a logo.
                if (i == 5) {
                    Glide.with(context).load(R.drawable.my_club_join_person_more_icon).into(iv);
                } else {
                    Glide.with(context).load(split[i])
                            .apply(new RequestOptions().placeholder(R.drawable.head).error(R.drawable.head)).into(iv);
                }
                pileLayout.addView(iv);
            }
        }
        // Each of these four children reports taps by view id through the adapter's child click
        // listener.
        holder.addOnClickListener(R.id.comment_answer_tv);
        holder.addOnClickListener(R.id.comment_check_tv);
        holder.addOnClickListener(R.id.comment_like_tv);
        holder.addOnClickListener(R.id.comment_more_img);
    }

    /**
     * Rows already bound keep their old times until they are bound again.
     */
    public void setSeverTime(String severTime) {
        this.nowSeverTime = severTime;
    }

}
