/*
 * Binds each CustomerAddressVO of the page's list to an item_myaddress_home row. A newly inflated
 * row gets a ViewHolder stored as its tag, and a recycled row reuses it, so each row looks up its
 * views once. The name and phone fill the top row, and the three address parts are joined into one
 * line, with missing parts left out. Item IDs are just positions.
 */
package com.valnorix.shop.home.vo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnorix.shop.R;
import com.valnorix.shop.user.vo.CustomerAddressVO;

import java.util.List;

/**
 * The user's saved (history) addresses on the address page: receiver name and phone on the top
 * row, the address below. NearAddress4HomeAdepter uses the same layout and ViewHolder.
 */
public class MyAddress4HomeAdpter extends BaseAdapter {

    private final List<CustomerAddressVO> list;
    private final LayoutInflater mInflater;

    public MyAddress4HomeAdpter(Context context, List<CustomerAddressVO> itemList) {
        list = itemList;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The list object is shared with the page, which refills it in place.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as IDs, so an ID follows the row's place, not the address, when the list
        // is refilled.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder vh;
        if (convertView == null) {
            view = mInflater.inflate(R.layout.item_myaddress_home, parent, false);
            vh = new ViewHolder(view);
            view.setTag(vh);
        } else {
            view = convertView;
            vh = (ViewHolder) view.getTag();
        }
        CustomerAddressVO item = list.get(position);
        // Set on every bind, so the top row shows whatever visibility the layout or an earlier
        // bind left.
        vh.ll_top.setVisibility(View.VISIBLE);
        vh.tv_myaddress_name.setText(item.getCustomerName());
        vh.tv_myaddress_num.setText(item.getCustomerPhone());
        // Parts are joined with no separator, e.g. header "North St. ", a null address and info
        // "Unit 3" give "North St. Unit 3".
        vh.tv_myaddress_address.setText(text(item.getAddressHeader()) + text(item.getAddress()) + text(item.getAddressAdditionalInfo()));
        return view;
    }

    private static String text(String s) {
        // Turns null into empty so the concatenation never prints "null".
        return s == null ? "" : s;
    }

    public static class ViewHolder {
        public LinearLayout ll_top;
        public TextView tv_myaddress_name;
        public TextView tv_myaddress_num;
        public TextView tv_myaddress_address;

        public ViewHolder(View view) {
            ll_top = view.findViewById(R.id.ll_top);
            tv_myaddress_name = view.findViewById(R.id.tv_myaddress_name);
            tv_myaddress_num = view.findViewById(R.id.tv_myaddress_num);
            tv_myaddress_address = view.findViewById(R.id.tv_myaddress_address);
        }
    }
}
