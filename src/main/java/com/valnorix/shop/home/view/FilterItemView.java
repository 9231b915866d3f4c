/*
 * Shows one filter group: a title and a grid of options backed by a private list that setData
 * refills from the group entity. Tapping an option keeps at most one option checked per group and
 * mirrors that choice in FilterView's static selectList, which FilterView reads on confirm and
 * clears on reset.
 */
package com.valnorix.shop.home.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.valnorix.shop.R;
import com.valnorix.shop.common.view.MyAdapter;
import com.valnorix.shop.common.view.MyAdapterItemLayout;
import com.valnorix.shop.common.view.MyGridView;
import com.valnorix.shop.home.vo.FilterGridItemEntity;
import com.valnorix.shop.home.vo.FilterListItemEntity;

import java.util.ArrayList;
import java.util.List;

public class FilterItemView extends MyAdapterItemLayout<FilterListItemEntity> implements AdapterView.OnItemClickListener {
    private TextView tv_filter_title;
    private MyGridView gv_filter_content;
    private MyAdapter<FilterGridItemView, FilterGridItemEntity> adapter;
    /**
     * Holds references to the same option objects as the group entity, so setChecked calls here
     * change the objects that FilterView.resetFilter later clears.
     */
    private List<FilterGridItemEntity> filterGridItemEntityList = new ArrayList<>();

    public FilterItemView(Context context) {
        super(context);
        init(context);
    }

    public FilterItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FilterItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setBackgroundColor(Color.WHITE);
        inflate(context, R.layout.item_filter_list_item_view, this);
        tv_filter_title = (TextView) findViewById(R.id.tv_filter_title);
        gv_filter_content = (MyGridView) findViewById(R.id.gv_filter_content);
        // The grid adapter is created once around this list instance; setData refills the list in
        // place rather than replacing it.
        adapter = new MyAdapter<>(context, filterGridItemEntityList, FilterGridItemView.class, FilterGridItemEntity.class);
        gv_filter_content.setAdapter(adapter);
        gv_filter_content.setOnItemClickListener(this);
    }


    @Override
    public void setData(FilterListItemEntity entity, int position, ViewGroup parent) {
        // A null entity leaves the previous title and options on screen.
        if (entity != null) {
            tv_filter_title.setText(entity.getItemName());
            filterGridItemEntityList.clear();
            if (entity.getFilterGridItemEntityList() != null && entity.getFilterGridItemEntityList().size() > 0) {
                filterGridItemEntityList.addAll(entity.getFilterGridItemEntityList());
            }
            adapter.setList(filterGridItemEntityList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // First pass toggles off: if the tapped option is already in selectList, it is unchecked
        // and removed. The method returns right after remove, so the loop never continues over the
        // list it just changed.
        for (FilterGridItemEntity filterGridItemEntity : FilterView.selectList) {
            if (filterGridItemEntity.equals(filterGridItemEntityList.get(position))) {
                filterGridItemEntity.setChecked(false);
                FilterView.selectList.remove(filterGridItemEntity);
                adapter.notifyDataSetChanged();
                return;
            }
        }

        // Otherwise every option of this group is unchecked and removed from selectList, so
        // selections in other groups stay while this group keeps only the new one.
        for (FilterGridItemEntity entity : filterGridItemEntityList) {
            entity.setChecked(false);
            FilterView.selectList.remove(entity);
        }

        FilterGridItemEntity item = this.filterGridItemEntityList.get(position);
        item.setChecked(true);
        // The same object is both flagged and added, so the grid cell and the confirm step see the
        // same selection.
        FilterView.selectList.add(item);
        adapter.notifyDataSetChanged();
    }
}
