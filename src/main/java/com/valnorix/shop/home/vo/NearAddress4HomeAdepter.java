/*
 * List adapter for nearby positions. It inflates the item_myaddress_home layout and reuses
 * MyAddress4HomeAdpter.ViewHolder, then shows only the PositionEntity address. It reads the list
 * it was given by reference, so changes to that list appear after the adapter is notified.
 */
package com.valnorix.shop.home.vo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.valnorix.shop.R;
import com.valnorix.shop.user.vo.PositionEntity;

import java.util.List;

public class NearAddress4HomeAdepter extends BaseAdapter {

    Context context;
    List<PositionEntity> list;
    private final LayoutInflater mInflater;

    public NearAddress4HomeAdepter(Context mContext, List<PositionEntity> itemList) {
        context = mContext;
        list = itemList;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view ;
        // A new row is inflated and its holder stored as the view tag; a recycled row gives its
        // holder back from that tag, which this same path set.
        MyAddress4HomeAdpter.ViewHolder vh = null;
        if(convertView==null)  {
            view=mInflater.inflate(R.layout.item_myaddress_home, parent , false);
            vh=new MyAddress4HomeAdpter.ViewHolder(view);
            view.setTag(vh);
        }
        else {
            view=convertView;
            vh= (MyAddress4HomeAdpter.ViewHolder) view.getTag();
        }
        PositionEntity item = list.get(position);
        vh.tv_myaddress_address.setText(item.getAddress());
        // These are hidden and blanked on every bind, so the shared layout shows only the address.
        vh.ll_top.setVisibility(View.GONE);
        vh.tv_myaddress_name.setText("");
        vh.tv_myaddress_num.setText("");
        return view;
    }

}
