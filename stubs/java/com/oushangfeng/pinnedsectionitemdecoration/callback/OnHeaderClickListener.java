/*
 * Stand-in for PinnedSectionItemDecoration's OnHeaderClickListener (com.oushangfeng, a local copy
 * of a library no registry here serves): a tap on the pinned header, with the id of the child
 * view tapped (one of the click ids, or the header's own id) and the header's adapter position.
 */
package com.oushangfeng.pinnedsectionitemdecoration.callback;

import android.view.View;

public interface OnHeaderClickListener {
    void onHeaderClick(View view, int id, int position);

    void onHeaderLongClick(View view, int id, int position);
}
