/*
 * Popup that lists the titles from a MyCartCheckVO as a single-choice list, with the first row
 * checked up front. The submit button closes the popup and hands the checked row index to the
 * caller's callback. The back-to-cart button closes it and calls backCart.
 */
package com.valnorix.shop.cart.handler;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valnorix.shop.R;
import com.valnorix.shop.cart.view.MyCartCheckItemView;
import com.valnorix.shop.cart.vo.MyCartCheckVO;

public class MyCartCheckPopWindow extends PopupWindow implements
        android.view.View.OnClickListener {
    private final MyCartCheckVO myCartCheckVO;
    private ListView lv_check;
    private final MyCartCheckPopWindowCallBack CallBack;// 回调
    private TextView go_submit;
    final private Context context;
    private TextView black_cart;

    public MyCartCheckPopWindow(final MyCartCheckPopWindowCallBack Callback,
                                final Context context, final View popupView, final int width,
                                final int height, final boolean focusable
            , final MyCartCheckVO myCartCheckVO) {
        super(popupView, width, height, focusable);
        this.myCartCheckVO = myCartCheckVO;
        this.CallBack = Callback;
        this.context = context;
        inView(popupView);
    }

    public void inView(View view) {
        lv_check = (ListView) view.findViewById(R.id.lv_check);
        // Single-choice mode lets getCheckedItemPosition report the row the user picked. Checking
        // row 0 right away means a submit with no taps reports 0.
        lv_check.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        MyAdapter adapter = new MyAdapter();
        lv_check.setAdapter(adapter);
        lv_check.setItemChecked(0,true);
        go_submit = (TextView) view.findViewById(R.id.go_submit);
        go_submit.setOnClickListener(this);
        black_cart = (TextView) view.findViewById(R.id.black_cart);
        black_cart.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.go_submit:
                // The popup is dismissed before the callback runs, so the caller can open new UI
                // without the popup still on top.
                this.dismiss();
                CallBack.goSubmit(lv_check.getCheckedItemPosition());
                break;
            case R.id.black_cart:
                this.dismiss();
                CallBack.backCart();
                break;
        }
    }

    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return myCartCheckVO.listTitle.size();
        }

        @Override
        public Object getItem(int i) {
            return myCartCheckVO.listTitle.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The row position doubles as the id; the list has no separate ids.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Every row is a MyCartCheckItemView, so a recycled view can always be cast back and
            // refilled with setData.
            if (view == null) {
                view = new MyCartCheckItemView(context);
            }
            MyCartCheckItemView itemView = (MyCartCheckItemView) view;
            itemView.setData(myCartCheckVO.listTitle.get(i));
            return view;
        }
    }

    /**
     * 回调
     */
    public interface MyCartCheckPopWindowCallBack {
        /**
         * 以选中的位置去提交
         */
        public void goSubmit(int i);

        public void backCart();

    }

}
