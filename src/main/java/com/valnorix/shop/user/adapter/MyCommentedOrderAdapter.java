/*
 * Lists the user's posted reviews. Each row shows an avatar decoded from the header picture
 * content, a masked nick name (or an anonymous label), the product image and name, the star level,
 * the review text, a formatted date, and an optional merchant reply. Row views are created once,
 * cached in ViewHoder through the view tag, and re-filled on every getView call for whichever
 * review the position now points to.
 */
package com.valnorix.shop.user.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.valnorix.shop.R;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.SpannableBuilder;
import com.valnorix.shop.common.ToolsUtil;
import com.valnorix.shop.common.view.MallBaseAadapter;
import com.valnorix.shop.user.service.HeadPicServiceImpl;
import com.valnorix.shop.user.vo.CommentUserVo;
import com.valnorix.shop.user.vo.CustomerCommentVO;

import java.util.List;

public class MyCommentedOrderAdapter extends MallBaseAadapter {

    LayoutInflater inflater;
    Activity context;
    List<CustomerCommentVO> listProduct;

    public MyCommentedOrderAdapter(Activity context, List<CustomerCommentVO> listProduct) {
        super();

        inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.listProduct = listProduct;
    }

    @Override
    public int getCount() {
        return listProduct.size();
    }

    @Override
    public Object getItem(int i) {
        return listProduct.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        CustomerCommentVO detailProductVO = listProduct.get(i);
        // Stays local to this call, so each bind works only with the holder of the row it was
        // given.
        ViewHoder holder;
        if (view == null) {

            holder = new ViewHoder();

            view = inflater.inflate(
                    R.layout.activity_mycommented_list_item, viewGroup, false);
            holder.userPhotoImg =  view.findViewById(R.id.item_img);
            holder.userNameTv =view.findViewById(R.id.item_title_tv);


            holder.comment_pro_img = (ImageView) view
                    .findViewById(R.id.comment_pro_img);
            holder.comment_pro_name = (TextView) view
                    .findViewById(R.id.comment_pro_name);
            holder.comment_pro_ed = (TextView) view
                    .findViewById( R.id.comment_pro_ed);
            holder.ratingBar = (RatingBar) view.findViewById( R.id.ratingBar);
            holder.tvDate = (TextView) view.findViewById(R.id.tvDate);
            holder.tvReplyComment =  view.findViewById(R.id.replay_comment_tv);
            holder.ll_ReplyComment2 =view.findViewById(R.id.replay_comment_layout);

            view.setTag(holder);

        } else {

            holder = (ViewHoder) view.getTag();
        }
        holder.ratingBar.setTag(i);
        // The header content is first converted by stringtoBitmap, and Glide loads the result. The
        // head drawable is shown while loading and also when the load fails.
        Glide.with(context).load( HeadPicServiceImpl.stringtoBitmap(detailProductVO.getHeaderPicContent())).apply(new RequestOptions()
                .placeholder(R.drawable.head)
                .error(R.drawable.head))
                .into(holder.userPhotoImg);
        // TextUtils.isEmpty treats null and "" alike, so either one shows "匿名用户". Any other nick
        // name is passed through ToolsUtil.hideName before display.
        if(TextUtils.isEmpty(detailProductVO.getNickName())){
            holder.userNameTv.setText("匿名用户");
        }else{
            holder.userNameTv.setText( ToolsUtil.hideName(detailProductVO.getNickName()));
        }
        //====================  写入订单详情 里面的listview 的 数据

            Glide.with(context).load(detailProductVO.getItemImagePath()).apply(AppStatic.glide_options).into(holder.comment_pro_img);
            holder.comment_pro_name.setText(detailProductVO.getVariantName());

        holder.ratingBar.setRating( Float.valueOf(detailProductVO.getCommentLevel()));
        holder.comment_pro_ed.setText(detailProductVO.getComments());
        // The stored creation date is reformatted by ToolsUtil.getDateFormatePoint before display.
        holder.tvDate.setText(ToolsUtil.getDateFormatePoint(detailProductVO.getCreatedDate()));


        // Visibility is set on both branches because rows are recycled. A row that showed a reply
        // earlier must hide it when bound to a review without one.
        if(TextUtils.isEmpty(detailProductVO.getReplyComment())){
            holder.tvReplyComment.setVisibility(View.GONE);
        }else {
            holder.tvReplyComment.setVisibility(View.VISIBLE);
            // The "商家回复：" prefix is drawn in red_d7_color and the reply text in default_text, both
            // at the same size.
            holder.tvReplyComment.setText(SpannableBuilder.create(context)
                    .append("商家回复：",R.dimen.sp_14, R.color.red_d7_color)
                    .append(detailProductVO.getReplyComment(),R.dimen.sp_14, R.color.default_text)
                    .build());
        }

        return view;
    }

    /**
     * Caches the child views of one inflated row, so later binds skip findViewById.
     */
    protected class ViewHoder {
        ImageView comment_pro_img;
        TextView comment_pro_name;
        TextView comment_pro_ed;
        RatingBar ratingBar;
        ImageView  userPhotoImg;
        TextView  userNameTv;
        TextView tvDate;
        LinearLayout ll_ReplyComment2;
        TextView tvReplyComment;
    }

    CommentUserVo commentUserVo;
    String string_ReplyComment = "<font color='#999999'>%s</font>";

}
