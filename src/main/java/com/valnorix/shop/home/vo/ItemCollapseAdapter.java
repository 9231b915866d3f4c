package com.valnorix.shop.home.vo;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valnorix.shop.R;

/**
 * Shows the rows of another adapter, folded to the first few when there are more: a last row
 * "展开更多" unfolds them all and then reads "收起" to fold them again. Row positions are the
 * wrapped adapter's, so a row tap can be looked up there.
 */
public class ItemCollapseAdapter extends BaseAdapter {

    private final LayoutInflater mInflater;
    private final BaseAdapter mAdapter;
    /**
     * With MAX_VALUE, until setup runs canCollapse is never true: all rows show and there is no
     * toggle row.
     */
    private int mCollapsedCount = Integer.MAX_VALUE;
    private boolean mCollapsed;

    public ItemCollapseAdapter(Context context, BaseAdapter adapter) {
        mInflater = LayoutInflater.from(context);
        mAdapter = adapter;
        // The wrapped list is filled later (e.g. by a search), so its changes are passed on.
        mAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        });
    }

    /**
     * @param collapsedCount rows shown while folded
     * @param collapsed      whether the list starts folded
     */
    public void setup(int collapsedCount, boolean collapsed) {
        mCollapsedCount = collapsedCount;
        mCollapsed = collapsed;
        notifyDataSetChanged();
    }

    private boolean canCollapse() {
        // Folding applies only with more rows than the folded count; with exactly that many, no
        // toggle row appears.
        return mAdapter.getCount() > mCollapsedCount;
    }

    private int shownItemCount() {
        return canCollapse() && mCollapsed ? mCollapsedCount : mAdapter.getCount();
    }

    private boolean isToggleRow(int position) {
        // The toggle row sits right after the last shown row. With 12 rows folded to 5, positions
        // 0-4 are rows, 5 is the toggle and the count is 6. Unfolded, the toggle is 12 and the
        // count is 13.
        return canCollapse() && position == shownItemCount();
    }

    @Override
    public int getCount() {
        return shownItemCount() + (canCollapse() ? 1 : 0);
    }

    @Override
    public Object getItem(int position) {
        // The toggle row has a null item and id -1, so click handlers can skip it.
        return isToggleRow(position) ? null : mAdapter.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return isToggleRow(position) ? -1 : mAdapter.getItemId(position);
    }

    @Override
    public int getViewTypeCount() {
        // One extra type, numbered after the wrapped adapter's own, so a toggle view is never
        // recycled as a row.
        return mAdapter.getViewTypeCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return isToggleRow(position) ? mAdapter.getViewTypeCount() : mAdapter.getItemViewType(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (!isToggleRow(position)) {
            return mAdapter.getView(position, convertView, parent);
        }
        View view = convertView;
        if (view == null) {
            view = mInflater.inflate(R.layout.item_home_section_more, parent, false);
        }
        TextView tvMore = view.findViewById(R.id.tv_section_more);
        tvMore.setText(mCollapsed ? "展开更多" : "收起");
        // The row handles its own tap, so the list does not report it as an item click.
        view.setOnClickListener(v -> {
            mCollapsed = !mCollapsed;
            // The fold changes getCount, so the list must be told.
            notifyDataSetChanged();
        });
        return view;
    }
}
