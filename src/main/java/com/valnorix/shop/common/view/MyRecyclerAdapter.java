package com.valnorix.shop.common.view;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

/**
 * RecyclerView counterpart of MyAdapter: each row is a new V built through its public (Context)
 * constructor and filled through setData(item, position, parent). The list is held by reference,
 * so callers change it and call notifyDataSetChanged.
 */
public class MyRecyclerAdapter<V extends MyAdapterItemLayout<B>, B> extends RecyclerView.Adapter<MyRecyclerAdapter.ItemHolder> {
    private final Context context;
    private final List<B> list;
    private final Class<V> vClass;
    /**
     * The last RecyclerView this adapter was attached to. It is passed to every row as the parent.
     */
    private RecyclerView recyclerView;

    /**
     * bClass is the item type; it is taken for the same constructor shape as MyAdapter.
     */
    public MyRecyclerAdapter(Context context, List<B> list, Class<V> vClass, Class<B> bClass) {
        this.context = context;
        this.list = list;
        this.vClass = vClass;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        try {
            // Runs on every holder creation. V must be a public class with a public (Context)
            // constructor. A non-static inner class has no such constructor and fails here.
            return new ItemHolder(vClass.getConstructor(Context.class).newInstance(context));
        } catch (NoSuchMethodException | InstantiationException | IllegalAccessException | InvocationTargetException e) {
            // Reflection failures are rethrown unchecked because onCreateViewHolder cannot throw
            // checked exceptions.
            throw new IllegalStateException(vClass.getName() + " needs a public (Context) constructor", e);
        }
    }

    /**
     * The unchecked cast holds because every holder's itemView was built from vClass.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        ((V) holder.itemView).setData(list.get(position), position, recyclerView);
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return list == null ? 0 : list.size();
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {
        /**
         * Holders are built only by this adapter.
         */
        ItemHolder(MyAdapterItemLayout<?> itemView) {
            super(itemView);
        }
    }
}
