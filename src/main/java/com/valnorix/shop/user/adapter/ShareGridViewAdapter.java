/*
 * Feeds a grid of share entries, where each entry is a two-string array: the first element is
 * parsed as an int drawable resource id and the second is shown as the label. getView inflates
 * item_share_gridview only when no recycled cell is passed in. It caches the icon and text views
 * in a holder stored as the view's tag, then rebinds both from the list on every call.
 */
package com.valnorix.shop.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnorix.shop.R;

import java.util.List;

/**
 * 分享图标
 */
public class ShareGridViewAdapter extends BaseAdapter {

    /**
     * Each array needs at least two elements, and element 0 must be a decimal integer string, or
     * binding throws.
     */
    private List<String[]> list;
    private Context context;
    private LayoutInflater inflater;

    public ShareGridViewAdapter(List<String[]> list, Context context) {
        this.list = list;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public ShareGridViewAdapter() {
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

        MyHolder holder;
        // A null convertView means there is no recycled cell, so one is built and its holder is
        // stored as the tag; otherwise the tag's holder is reused, which saves repeated
        // findViewById lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_share_gridview, null);
            holder = new MyHolder();
            holder.iv = (ImageView) convertView.findViewById(R.id.iv_share_grid_item);
            holder.tv = (TextView) convertView.findViewById(R.id.tv_share_grid_item);
            convertView.setTag(holder);
        } else {
            holder = (MyHolder) convertView.getTag();
        }
        String item[] = (String[]) getItem(position);

        // Integer.valueOf turns the text into the resource id, so an entry {"123", "Label"} shows
        // drawable id 123 above "Label"; non-numeric text throws NumberFormatException.
        holder.iv.setImageResource(Integer.valueOf(item[0]));
        holder.tv.setText(item[1]);

        return convertView;
    }

    public class MyHolder {
        private ImageView iv;
        private TextView tv;
    }
}
