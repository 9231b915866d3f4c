/*
 * A generic BaseAdapter that builds its row views by reflection. V must have a public constructor
 * taking a Context and a public setData(B, int, ViewGroup). getView reuses convertView as a V or
 * constructs a new one, then invokes setData with the item and its position. remove and insert
 * change the list and refresh the view, while setList only swaps the reference.
 */
package com.valnorix.shop.common.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public class MyAdapter<V extends MyAdapterItemLayout<B>, B> extends BaseAdapter {
    /**
     * The caller's list is stored as given, so remove and insert change that same list.
     */
    private List<B> list;
    private Class<V> vClass;
    private Class<B> bClass;
    private Context context;

    public MyAdapter(Context context, List<B> list, Class<V> vClass, Class<B> bClass) {
        this.context= context;
        this.list = list;
        this.vClass = vClass;
        this.bClass = bClass;
    }

    public void setList(List<B> list) {
        // This does not call notifyDataSetChanged; callers must do that to redraw.
        this.list = list;
    }
    public void remove(int position){
        list.remove(position);
        notifyDataSetChanged();
    }
    public void insert(B b,int position){
        list.add(position,b);
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        // A null list counts as empty, but getItem, remove, insert and getView still index it
        // directly.
        return list == null ? 0: this.list.size();
    }

    @Override
    public B getItem(int position) {
        return this.list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids change when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        V result = null;
        try {
            if (convertView == null) {
                result = vClass.getConstructor(Context.class).newInstance(context);
            } else {
                // The cast assumes every recycled view came from this adapter and so is a V.
                result = (V) convertView;
            }
            // getMethod needs parameter types that exactly match the declared setData, so bClass
            // must be the exact declared type and not a subclass.
            Method setData = vClass.getMethod("setData", bClass, int.class, ViewGroup.class);
            setData.invoke(result, list.get(position), position, parent);
        } catch (NoSuchMethodException | InstantiationException | IllegalAccessException | IllegalArgumentException |
                InvocationTargetException e) {
            // Any reflection failure is only logged. getView then returns null if construction
            // failed, or a view that was not bound.
            e.printStackTrace();
        }
        return result;
    }
}
