/*
 * An item view that inflates item_image_text into itself and shows one ImageTextItemEntity as an
 * image above or beside a label. setData accepts an image given as a drawable resource id or as a
 * path string, and falls back to a default product icon for anything else. It is meant to be built
 * and filled reflectively by MyAdapter through the single-Context constructor and setData.
 */
package com.valnorix.shop.common.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valnorix.shop.R;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.vo.ImageTextItemEntity;

public class ImageTextItemView extends MyAdapterItemLayout<ImageTextItemEntity> {

    private final ImageView iv_image;
    private final TextView tv_text;


    public ImageTextItemView(Context context) {
        super(context);
        View.inflate(context, R.layout.item_image_text, this);
        setGravity(Gravity.CENTER);
        iv_image = findViewById(R.id.iv_image);
        tv_text = findViewById(R.id.tv_text);
    }

    @Override
    public void setData(ImageTextItemEntity data, int position, ViewGroup root) {
        Object image = data.getImage();
        // An Integer is treated as a drawable resource id, and a String as something Glide can
        // load, with the shared app options. Null or any other type shows ic_product.
        if (image instanceof Integer) {
            int id = (int) image;
            iv_image.setImageResource(id);
        } else if (image instanceof String) {
            String path = (String) image;
            Glide.with(this).load(path).apply(AppStatic.glide_options).into(iv_image);
        } else {
            iv_image.setImageResource(R.drawable.ic_product);
        }
        if (data.getText() != null) {
            tv_text.setText(data.getText());
        } else{
            // Explicitly clears the label so a recycled view does not keep the previous item's
            // text.
            tv_text.setText("");
        }
        data.getCommand();
    }

}
