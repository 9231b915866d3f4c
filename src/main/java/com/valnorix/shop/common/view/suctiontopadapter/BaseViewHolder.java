package com.valnorix.shop.common.view.suctiontopadapter;

import android.os.CountDownTimer;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder of GroupedRecyclerViewAdapter: finds views of the row by id (found once, then
 * cached) and sets their text and visibility.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    /**
     * A countdown that belongs to the row, so a rebind can cancel the one it started before.
     */
    public CountDownTimer countDownTimer;

    /**
     * Views looked up so far, by id. findViewById's null is stored as well, but SparseArray.get
     * also returns null for it, so a missing id is looked up again on every call.
     */
    private final SparseArray<View> views = new SparseArray<>();

    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T get(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast is unchecked. Asking for the wrong view class fails with a ClassCastException
        // where the caller assigns the result, not here.
        return (T) view;
    }

    public BaseViewHolder setText(int viewId, CharSequence text) {
        TextView textView = get(viewId);
        textView.setText(text);
        return this;
    }

    /**
     * Text size in sp.
     */
    public BaseViewHolder setTextSize(int viewId, float size) {
        TextView textView = get(viewId);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        return this;
    }

    /**
     * false hides the view and frees its space (GONE).
     */
    public BaseViewHolder setVisible(int viewId, boolean visible) {
        get(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }
}
