/*
 * A LinearLayout that shows a title and a club welfare list which can be expanded and collapsed.
 * initView inflates new_club_pro_spread into this view, binds the title image, text title and
 * list, and wires the toggle. setData puts a new adapter on the list each time it is called, and
 * its two-argument form also replaces the text title with an image chosen by source. setTitle sets
 * the text title.
 */
package com.valnorix.shop.newclub.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.valnorix.shop.R;
import com.valnorix.shop.common.view.decoration.HorizontalDividerItemDecoration;
import com.valnorix.shop.user.adapter.MyClubWelfaresDisplayAdapter;
import com.valnorix.shop.user.vo.ClubProd;

import java.util.List;

public class NewClubViewSpread extends LinearLayout {


    /**
     * Bound in initView, which every constructor calls, so the setters can use these fields right
     * after construction.
     */
    private RecyclerView rcv_welfares_list;
    private ImageView iv_make_order_title;
    private TextView tv_order_detail_title;

    public NewClubViewSpread(Context context) {
        super(context);
        initView(context);
    }

    public NewClubViewSpread(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public NewClubViewSpread(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * 展示权益列表。
     *
     * @param myClubWelfaresData 权益列表数据
     */
    public void setData(List<ClubProd> myClubWelfaresData) {
        // Leaves the title views as they are.
        rcv_welfares_list.setAdapter(new MyClubWelfaresDisplayAdapter(R.layout.item_welfares_list, myClubWelfaresData));
    }

    public void setData(List<ClubProd> myClubWelfaresData, int source) {
        rcv_welfares_list.setAdapter(new MyClubWelfaresDisplayAdapter(R.layout.item_welfares_list, myClubWelfaresData));
        // Source 1 selects the club welfare title image, and any other value selects the order
        // welfare image.
        if (source == 1) {
            iv_make_order_title.setImageResource(R.drawable.text_club_welfare);
        } else {
            iv_make_order_title.setImageResource(R.drawable.make_order_welfare_img);
        }
        iv_make_order_title.setVisibility(VISIBLE);
        // The image replaces the text title, so calling setTitle afterwards changes only the
        // hidden text.
        tv_order_detail_title.setVisibility(GONE);
    }


    /**
     * 设置权益的标题。
     *
     * @param title 权益标题
     */
    public void setTitle(String title) {
        tv_order_detail_title.setText(title);
    }

    /**
     * 初始化View。
     */
    private void initView(Context context) {
        View.inflate(context, R.layout.new_club_pro_spread, this);
        iv_make_order_title = findViewById(R.id.iv_make_order_title);

        tv_order_detail_title = findViewById(R.id.tv_order_detail_title);

        rcv_welfares_list = findViewById(R.id.rcv_welfares_list);
        // 初始化权益列表
        rcv_welfares_list.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context).color(Color.TRANSPARENT).sizeResId(R.dimen.dp_10).build());
        // 展开收起
        FrameLayout ll_spread = findViewById(R.id.ll_spread);
        ImageView iv_spread = findViewById(R.id.iv_spread);
        TextView tv_spread = findViewById(R.id.tv_spread);

        ll_spread.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle state is read from the label text, so the layout's initial label must
                // be one of these two strings; any other text makes the click do nothing.
                // Expanding shows the list with an up arrow, and collapsing hides it with a down
                // arrow.
                switch (tv_spread.getText().toString()) {
                    case "展开":
                        tv_spread.setText("收起");
                        iv_spread.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.make_order_up_arrow));
                        rcv_welfares_list.setVisibility(View.VISIBLE);
                        break;
                    case "收起":
                        tv_spread.setText("展开");
                        iv_spread.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.make_order_down_arrow));
                        rcv_welfares_list.setVisibility(View.GONE);
                        break;
                }

            }
        });
    }

}
