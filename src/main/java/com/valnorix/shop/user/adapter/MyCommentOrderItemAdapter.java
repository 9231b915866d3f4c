/*
 * Collects a rating and a text review for each product of one order before submission. commentList
 * runs parallel to listProduct, one CommentUserVo per product in the same order. It is filled with
 * defaults ("好评" text, 5 stars, the order code) the first time a row is inflated. getView binds
 * the product image and name plus the stored draft, and attaches focus, text and rating listeners
 * that write edits back into the matching CommentUserVo. Callers read the drafts through
 * getCommentList, which stays empty until the list has inflated at least one row.
 */
package com.valnorix.shop.user.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valnorix.shop.R;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.ToastUtil;
import com.valnorix.shop.common.view.MallBaseAadapter;
import com.valnorix.shop.user.vo.CommentUserVo;
import com.valnorix.shop.user.vo.OrdersDetailProductVO;

import java.util.ArrayList;
import java.util.List;

public class MyCommentOrderItemAdapter extends MallBaseAadapter {

    LayoutInflater inflater;
    Activity context;
    List<OrdersDetailProductVO> listProduct;
    /**
     * Index i here matches index i in listProduct. Rating changes are looked up by position and
     * text changes through the EditText's tag.
     */
    List<CommentUserVo> commentList = new ArrayList<>();
    String orderCode;

    public MyCommentOrderItemAdapter(Activity context, List<OrdersDetailProductVO> listProduct, String orderCode) {
        super();

        inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.listProduct = listProduct;
        this.orderCode = orderCode;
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

    /**
     * Holds the holder of the row currently being bound. It is reassigned on every getView call.
     */
    ViewHoder holder = null;

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {

        OrdersDetailProductVO detailProductVO = listProduct.get(i);
        if (view == null) {

            holder = new ViewHoder();
            view = inflater.inflate(
                    R.layout.activity_my_comment_order_item2, viewGroup, false);

            holder.comment_pro_img = (ImageView) view
                    .findViewById(R.id.comment_pro_img);

            holder.comment_pro_name = (TextView) view
                    .findViewById(R.id.comment_pro_name);
            holder.comment_pro_ed = (EditText) view
                    .findViewById( R.id.comment_pro_ed);
            holder.ratingBar = (RatingBar) view.findViewById( R.id.ratingBar);
            view.setTag(holder);

            // 每个商品只生成一条默认评价
            if (commentList.isEmpty()) {
                for(OrdersDetailProductVO proInfo : listProduct){
                    CommentUserVo commentVo = new CommentUserVo();
                    // "好评" stands in for an empty review. It is stored whenever the field is empty
                    // and turned back into "" for display further down.
                    commentVo.setCommentText("好评");
                    commentVo.setOrderItemID(proInfo.getOrderItemID());
                    commentVo.setProductVariantID(proInfo.getProductVariantID());
                    commentVo.setRatingBar(5f);
                    commentVo.setOrderCode(orderCode);
                    commentList.add(commentVo);
                }
            }
        } else {

            holder = (ViewHoder) view.getTag();

        }

        final CommentUserVo commentVo = commentList.get(i);
        // Tagging the EditText with this row's value object lets the focus and text listeners find
        // the right entry, even after the view is recycled for a different position.
        holder.comment_pro_ed.setTag(commentVo);
        holder.comment_pro_ed.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Acts only when focus is lost. Empty text is replaced with the default before it
                // is stored.
                if(!b){
                    String commentText = ((EditText)view).getText().toString();


                    if(TextUtils.isEmpty(commentText)){
                        commentText = "好评";
                    }
                    CommentUserVo vo = (CommentUserVo)view.getTag();
                    vo.setCommentText(commentText);
                }
            }
        });
        //监听文本内容变化
        holder.comment_pro_ed.addTextChangedListener(new MyTextWatcher(holder.comment_pro_ed));
        //====================  写入订单详情 里面的listview 的 数据

        Glide.with(context).load(detailProductVO.getItemImagePath()).apply(AppStatic.glide_options).into(holder.comment_pro_img);
        holder.comment_pro_name.setText(detailProductVO.getVariantName());
        //设置拖动条
        holder.ratingBar.setOnRatingBarChangeListener(new MyOnRatingBarChangeListener(i));
        holder.ratingBar.setRating(commentVo.getRatingBar());
        String commentTxt = commentVo.getCommentText();
        // Shows an untouched default as an empty field, so the user sees a blank box rather than
        // the default text.
        if("好评".equals(commentTxt)){
            commentTxt = "";
        }
        // setText runs afterTextChanged on the attached watchers. Empty text is then stored back
        // as "好评", so the default survives a rebind.
        holder.comment_pro_ed.setText(commentTxt);

        // Dropping focus stops a recycled field from keeping the cursor of the row it showed
        // before. If the field did have focus, the focus listener then saves its text.
        holder.comment_pro_ed.clearFocus();
        return view;
    }

    /**
     * Caches each row's child views on the row via setTag, so findViewById runs only when a row is
     * first inflated.
     */
    protected class ViewHoder {
        ImageView comment_pro_img;
        TextView comment_pro_name;
        EditText comment_pro_ed;
        RatingBar ratingBar;
    }


    /**
     * Returns the live list, not a copy. Changes made later through the listeners show up in what
     * the caller holds.
     */
    public List<CommentUserVo> getCommentList() {
        return commentList;
    }



    /**
     * 拖动条改变监听
     */
    public class MyOnRatingBarChangeListener implements RatingBar.OnRatingBarChangeListener {

        private int position;

        public MyOnRatingBarChangeListener(int position) {
            this.position = position;
        }

        @Override
        public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
            if(fromUser){
                // Only user drags are saved, into the entry at the position captured when the row
                // was bound.
                commentList.get(position).setRatingBar(rating);
            }

        }
    }


    /***
     * EditText内容监听
     */
    public class MyTextWatcher implements TextWatcher {

        private EditText editText;

        public MyTextWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Over 200 characters, a toast is shown and the method returns without storing
            // anything. The value object keeps the last text of 200 characters or fewer. For
            // example, typing a 201st character leaves the 200-character version stored, while the
            // field itself is not trimmed.
            if(editable.length()>200){
                ToastUtil.show(context,"最多只能评价200字");
                return;
            }
            String commentText = editText.getText().toString();
            if(TextUtils.isEmpty(commentText)){
                commentText = "好评";
            }

            CommentUserVo vo = (CommentUserVo)editText.getTag();
            vo.setCommentText(commentText);
        }
    }
}
