/*
 * Binds comment rows from the item_my_comment layout through BaseQuickAdapter's convert callback.
 * Each row gets two styled texts built with SpannableBuilder, where every appended segment carries
 * its own text size and color: a comment line shown in an EmojiTextView and a "from" source line.
 * The source view is registered for child clicks so the host can react to taps on it.
 */
package com.valnorix.shop.user.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnorix.shop.R;
import com.valnorix.shop.club2.vo.ArticleCommentVO;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.SpannableBuilder;
import com.valnorix.shop.common.ToolsUtil;
import com.vanniktech.emoji.EmojiTextView;

import java.util.List;

public class MyCommentAdapter extends BaseQuickAdapter<ArticleCommentVO, BaseViewHolder> {

    Context context;
    List<ArticleCommentVO> list;

    int dividerWidth;
    int imgWidth;
    int itemWidth;
    int dp15;
    int dp20;
    int dp2;
    int dp11;

    int which;

    public void setSeverTime(String severTime) {
        this.nowSeverTime = severTime;
    }

    String nowSeverTime;

    public MyCommentAdapter(Context context,List<ArticleCommentVO> movie,int which) {
        super(R.layout.item_my_comment,movie);
        this.list = movie;
        this.context = context;
        // Pixel sizes are converted from dp once in the constructor, so each bind does not repeat
        // the density math.
        imgWidth = ToolsUtil.dip2px(context, 60);
        dividerWidth = ToolsUtil.dip2px(context, 10);
        dp11 = ToolsUtil.dip2px(context, 8);//8
        dp15 = ToolsUtil.dip2px(context, 15);
        dp20 = ToolsUtil.dip2px(context, 20);
        // Splits the screen width minus 138dp into four columns using integer division. For
        // example, a 1080px screen at density 3 gives 138dp = 414px, so (1080 - 414) / 4 = 166px,
        // with the .5 truncated.
        itemWidth =  (AppStatic.screenWidth-  ToolsUtil.dip2px(context, 138)) / 4;
        dp2 = ToolsUtil.dip2px(context, 2);

    }

    @Override
    protected void convert(BaseViewHolder helper, ArticleCommentVO item) {

        EmojiTextView commentContent=helper.getView(R.id.comment_content_tv);
        // Segments render in append order. The count segment uses coupon_price_color so it stands
        // out from the grey333 words around it.
        CharSequence chart = SpannableBuilder.create(context)
                                    .append("大厦会计法和卡萨丁回复卡上大富科技好山东矿机发回去让魁梧回去问浩丰科技阿萨德发很快就按收到货付款哈萨克京东方卡收到货发卡上的框架划算的看法和喀什副卡三顿饭", R.dimen.sp_14, R.color.default_text)
                                    .append(" 被赞了",R.dimen.sp_14, R.color.grey333)
                                    .append("66",R.dimen.sp_14, R.color.coupon_price_color)
                                    .append("次",R.dimen.sp_14, R.color.grey333)
                                    .build();
        commentContent.setText(chart);

        helper.setText(R.id.from_source_tv, SpannableBuilder.create(context)
                .append("来自：",R.dimen.sp_14,R.color.default_text)
                .append("大厦会计法和卡萨丁回复卡上大富科技好山东矿机发回去让魁梧回去问浩丰科技阿萨德发很快就按收到货付款哈萨克京东方卡收到货发卡上的框架划算的看法和喀什副卡三顿饭", R.dimen.sp_14, R.color.blue_2076cf)
                .build());
        // Taps on this view are routed to the adapter's item-child click listener instead of the
        // whole-row click listener.
        helper.addOnClickListener(R.id.from_source_tv);
    }
}
