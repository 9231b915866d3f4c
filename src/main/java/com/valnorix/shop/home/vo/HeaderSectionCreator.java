package com.valnorix.shop.home.vo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnorix.shop.R;
import com.sectionedadapter.SectionedListAdapter;

/**
 * Header row of one section of the address list (历史地址 / 附近地址): the section title and an
 * arrow showing whether the section is expanded. A tap on the header folds or unfolds the
 * section, then runs the click listener the page set (which scrolls to the section).
 */
public class HeaderSectionCreator extends SectionedListAdapter.SectionInfo.HeaderCreator {

    private final LayoutInflater mInflater;
    /**
     * Index of the section in the list; kept on the header view as its tag.
     */
    private final int mSectionIndex;
    private final String mTitle;
    private SectionedListAdapter.SectionInfo mSectionInfo;
    private View.OnClickListener mOnClickListener;

    public HeaderSectionCreator(Context context, int sectionIndex, String title) {
        mInflater = LayoutInflater.from(context);
        mSectionIndex = sectionIndex;
        mTitle = title;
    }

    /**
     * The section this header belongs to; it is built after the creator, so it is set here.
     */
    public void setSectionInfo(SectionedListAdapter.SectionInfo sectionInfo) {
        mSectionInfo = sectionInfo;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    @Override
    public View getView(View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = mInflater.inflate(R.layout.item_home_section_header, parent, false);
        }
        TextView tvTitle = view.findViewById(R.id.tv_section_title);
        ImageView ivArrow = view.findViewById(R.id.iv_section_arrow);
        tvTitle.setText(mTitle);
        // Until setSectionInfo is called, the arrow shows the expanded state.
        boolean expanded = mSectionInfo == null || mSectionInfo.isExpanded();
        // 180 degrees means expanded, 0 means folded.
        ivArrow.setRotation(expanded ? 180 : 0);
        // The tag lets the page's listener tell which section was tapped.
        view.setTag(mSectionIndex);
        // Set on every call, since a reused view still carries the listener of the header it was
        // last bound for.
        view.setOnClickListener(v -> {
            if (mSectionInfo != null) {
                // The fold is toggled before the page's listener runs, so that listener sees the
                // new state.
                mSectionInfo.setExpanded(!mSectionInfo.isExpanded());
                ivArrow.setRotation(mSectionInfo.isExpanded() ? 180 : 0);
            }
            if (mOnClickListener != null) {
                mOnClickListener.onClick(v);
            }
        });
        return view;
    }

    @Override
    public boolean hasHeader() {
        // Every section built with this creator has a header row.
        return true;
    }
}
