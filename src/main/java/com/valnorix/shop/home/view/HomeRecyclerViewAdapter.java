/*
 * Adapts a list of home-page entities to a RecyclerView, taking each row's view type from the
 * entity itself. Every holder wraps a HomeItemDisplayView built for that type, and binding
 * forwards the entity and position to its setData.
 */
package com.valnorix.shop.home.view;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valnorix.shop.home.vo.DisplayableItemEntity;

import java.util.List;

public class HomeRecyclerViewAdapter extends RecyclerView.Adapter<HomeRecyclerViewAdapter.HomeViewHolder> {


    /**
     * Counts created view holders. Each holder stores the count at its creation, starting at 1,
     * not its adapter position.
     */
    int i = 0;
    private final List<DisplayableItemEntity> list;
    private Context context;

    public HomeRecyclerViewAdapter(Context context, List<DisplayableItemEntity> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getItemViewType(int position) {
        return list.get(position).getViewType();
    }

    @NonNull
    @Override
    public HomeViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        this.i++;
        return new HomeViewHolder(new HomeItemDisplayView(context, i), this.i);
    }

    @Override
    public void onBindViewHolder(@NonNull HomeViewHolder viewHolder, int i) {
        // The parent argument is passed as null.
        viewHolder.myAdapterItemLayout.setData(list.get(i), i, null);
    }

    @Override
    public int getItemCount() {
        // A null list reports zero items.
        return list == null ? 0 : list.size();
    }

    static class HomeViewHolder extends RecyclerView.ViewHolder {
        int position;
        HomeItemDisplayView myAdapterItemLayout;

        HomeViewHolder(@NonNull HomeItemDisplayView itemView, int position) {
            super(itemView);
            this.myAdapterItemLayout = itemView;
            this.position = position;
        }
    }
}
