/*
 * Renders the user's coupons. Each row's look depends on the status key. Keys 0 and -2 get the
 * active coupon styling; within those, the current-channel flag and the -2 key decide between the
 * use button, a grey button with a not-yet-started note, or a cannot-use note. Any other key gets
 * grey styling with a stamp: key 1 shows the used image, any other key the expired image. Face
 * value and minimum spend are shown as truncated integers, and the validity dates are reformatted
 * after their "T" is replaced.
 */
package com.valnorix.shop.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valnorix.shop.R;
import com.valnorix.shop.common.ToolsUtil;
import com.valnorix.shop.user.vo.CouponVO;

import java.util.List;

public class MyCouponAdapter extends BaseAdapter {

    List<CouponVO> list;
    LayoutInflater inflater;
    Context context;



    public MyCouponAdapter(Context context, List<CouponVO> list) {
        super();
        this.inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        this.list = list;
        this.context = context;

    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        // A position equal to the list size returns null instead of throwing. Other out-of-range
        // positions still reach list.get.
        if (i == list.size()) {
            return null;
        }
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }


    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        CouponVO vo = (CouponVO) getItem(i);
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.fragment_mycoupons_item, null);
            //可用与不可用 背景
            holder.re_wallet_item_bg = view.findViewById(R.id.re_wallet_item_bg);
            //满减
            holder.money_name = view.findViewById(R.id.money_name);
            //面值
            holder.wallet_price_name = view.findViewById(R.id.wallet_price_name);
            //优惠卷名称
            holder.coupon_acitivityName = view.findViewById(R.id.coupon_acitivityName);
            //使用条件
            holder.wallet_conditions = view.findViewById(R.id.wallet_conditions);
            //有效日期
            holder.wallet_date = view.findViewById(R.id.wallet_date);
            //是否过期和已使用
            holder.outofdate = view.findViewById(R.id.outofdate);
            holder.iv_letisdoit = view.findViewById(R.id.iv_letisdoit);

            //未到领券时间
            holder.notArriveDateTv = (TextView) view.findViewById(R.id.not_arrive_date_tv);
            holder.cannotUseTv = (TextView) view.findViewById(R.id.can_not_use_tv);
            //线上、下线的图标，是否新用户图标
            holder.hasGetLayout = view.findViewById(R.id.has_get_layout);

            //区别优惠券之间的分割线区别
            holder.dividerView = view.findViewById(R.id.bottom_divider);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // The bottom divider shows only under the last coupon. All other rows hide it.
        if (i == list.size() - 1) {
            holder.dividerView.setVisibility(View.VISIBLE);
        } else {
            holder.dividerView.setVisibility(View.GONE);
        }

        int useflag = vo.getPromotionCouponActivityStatusKey();
        // Replacing "T" with a space turns a yyyy-MM-ddTHH:mm:ss style value into yyyy-MM-dd
        // HH:mm:ss before getDateFormate reformats it.
        String startTime = ToolsUtil.getDateFormate(vo.getEffectiveStartDate().replace("T", " "));
        String endTime = ToolsUtil.getDateFormate(vo.getEffectiveEndDate().replace("T", " "));

        // Both images are reset to visible at the start because a recycled row may have hidden
        // them. The branches below hide them again where needed.
        holder.iv_letisdoit.setVisibility(View.VISIBLE);
        holder.outofdate.setVisibility(View.VISIBLE);

        //可使用或未到使用时间
        if (useflag == 0 || useflag == -2) {
            int color = context.getResources().getColor(R.color.coupon_price_color);
            holder.money_name.setTextColor(color);
            holder.wallet_price_name.setTextColor(color);
            holder.wallet_conditions.setTextColor(color);
            holder.wallet_conditions.setBackgroundColor(context.getResources().getColor(R.color.coupon_use_price_bg_color));
            holder.coupon_acitivityName.setTextColor(context.getResources().getColor(R.color.grey333));
            holder.re_wallet_item_bg.setBackgroundResource(R.drawable.coupon_bg);
            holder.hasGetLayout.setVisibility(View.VISIBLE);
            holder.iv_letisdoit.setVisibility(View.VISIBLE);
            holder.notArriveDateTv.setVisibility(View.GONE);
            holder.cannotUseTv.setVisibility(View.GONE);

            // A coupon with isNew 0 has its stamp hidden. Otherwise the stamp shows the
            // coupon_xindao image set just below.
            if (vo.getIsNew() == 0) {
                holder.outofdate.setVisibility(View.GONE);
            }
            holder.outofdate.setImageResource(R.drawable.coupon_xindao);

            //判断是否是当前渠道
            if (vo.getIsCurrentChannel() == 0) {
                holder.outofdate.setVisibility(View.GONE);
                holder.iv_letisdoit.setVisibility(View.GONE);
                holder.notArriveDateTv.setVisibility(View.GONE);
                holder.cannotUseTv.setVisibility(View.VISIBLE);
            } else {
                // Key -2 swaps in the grey use button and shows the not-yet-started note. Key 0
                // gets the normal use button.
                if (useflag == -2) {
                    holder.iv_letisdoit.setImageResource(R.drawable.coupon_gray_lijishiyong);
                    holder.notArriveDateTv.setVisibility(View.VISIBLE);
                } else {
                    holder.iv_letisdoit.setImageResource(R.drawable.coupon_lijishiyong);
                }

            }


        } else {
            // Grey styling covers every key other than 0 and -2. Only key 1 gets the used stamp;
            // every other key, including unknown ones, gets the expired stamp.
            int color = context.getResources().getColor(R.color.grey888);
            holder.money_name.setTextColor(color);
            holder.wallet_price_name.setTextColor(color);
            holder.wallet_conditions.setTextColor(color);
            holder.wallet_conditions.setBackgroundColor(context.getResources().getColor(R.color.coupon_use_btn_disable_color));
            holder.coupon_acitivityName.setTextColor(color);
            holder.re_wallet_item_bg.setBackgroundResource(R.drawable.coupon_gray_bg);
            holder.hasGetLayout.setVisibility(View.GONE);

            if (useflag == 1) {
                holder.outofdate.setImageResource(R.drawable.coupon_yishiyong);
            } else {
                holder.outofdate.setImageResource(R.drawable.coupon_yiguoqi);
            }

        }
        holder.coupon_acitivityName.setText(vo.getActivityName());
        holder.wallet_date.setText(startTime + "至" + endTime);
        // The (int) cast truncates instead of rounding. For example, a face value of 9.99 shows
        // "9".
        holder.wallet_price_name.setText(String.format("%d", (int) vo.getFaceValue()));
        String condition = String.format("%d", (int) vo.getMinSpending());
        // A minimum spend that truncates to 0, such as 0 or 0.5, shows the no-threshold label. A
        // value of 100 shows "满100可用".
        if (condition.equals("0")) {
            holder.wallet_conditions.setText("无门槛使用");
        } else {
            holder.wallet_conditions.setText("满" + condition + "可用");
        }

        return view;
    }

    private void show2tip() {
    }

    /**
     * Caches each coupon row's child views, so findViewById runs only when the row is first
     * inflated.
     */
    class ViewHolder {
        //可用与不可用 背景
        LinearLayout re_wallet_item_bg;
        //满减
        TextView money_name;
        //面值
        TextView wallet_price_name;
        //优惠卷名称
        TextView coupon_acitivityName;
        //使用条件
        TextView wallet_conditions;
        //有效日期
        TextView wallet_date;
        //使用状态图片
        ImageView outofdate;

        ImageView iv_letisdoit;
        //未到领券日期
        TextView notArriveDateTv;
        TextView cannotUseTv;
        RelativeLayout hasGetLayout;
        //底部的分割线
        View dividerView;

    }
}
