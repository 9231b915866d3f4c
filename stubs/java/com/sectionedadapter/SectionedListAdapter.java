/*
 * Stand-in for com.sectionedadapter's SectionedListAdapter (a local copy of a library no registry
 * here serves). A ListAdapter made of sections: each section is an optional header row (from its
 * HeaderCreator) followed by the rows of its own adapter while the section is expanded. The
 * sections' adapters keep their own positions; changes in them show up here.
 */
package com.sectionedadapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class SectionedListAdapter extends BaseAdapter {

    private final List<SectionInfo> sections = new ArrayList<>();
    /** First view type of each section's item rows, fixed when the list first asks. */
    private int[] typeOffsets;
    private int viewTypeCount = -1;

    private final DataSetObserver sectionObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onInvalidated() {
            notifyDataSetInvalidated();
        }
    };

    public SectionedListAdapter() {
    }

    public void addSection(SectionInfo sectionInfo) {
        sectionInfo.owner = this;
        sections.add(sectionInfo);
        if (sectionInfo.adapter != null) {
            sectionInfo.adapter.registerDataSetObserver(sectionObserver);
        }
        notifyDataSetChanged();
    }

    public int getSectionCount() {
        return sections.size();
    }

    public SectionInfo getSectionInfo(int section) {
        return sections.get(section);
    }

    /** List position of the section's first row (its header row when it has one). */
    public int getSectionFirstPosition(int section) {
        int position = 0;
        for (int i = 0; i < section && i < sections.size(); i++) {
            position += rowCount(sections.get(i));
        }
        return position;
    }

    /** The section the list position falls in, or -1. */
    public int getSectionForPosition(int position) {
        int start = 0;
        for (int i = 0; i < sections.size(); i++) {
            int count = rowCount(sections.get(i));
            if (position < start + count) return i;
            start += count;
        }
        return -1;
    }

    /** The position inside the section's adapter, or -1 for the section's header row. */
    public int getPositionInSectionForPosition(int position) {
        int section = getSectionForPosition(position);
        if (section < 0) return -1;
        int offset = position - getSectionFirstPosition(section);
        return sections.get(section).hasHeader() ? offset - 1 : offset;
    }

    public boolean isSectionHeader(int position) {
        int section = getSectionForPosition(position);
        return section >= 0 && sections.get(section).hasHeader()
                && position == getSectionFirstPosition(section);
    }

    /** The section's header view, or null when it has none. */
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        SectionInfo info = sections.get(section);
        return info.hasHeader() ? info.headerCreator.getView(convertView, parent) : null;
    }

    private static int rowCount(SectionInfo info) {
        int count = info.hasHeader() ? 1 : 0;
        if (info.isExpanded() && info.adapter != null) {
            count += info.adapter.getCount();
        }
        return count;
    }

    @Override
    public int getCount() {
        int count = 0;
        for (SectionInfo info : sections) {
            count += rowCount(info);
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        int section = getSectionForPosition(position);
        if (section < 0) return null;
        int inSection = getPositionInSectionForPosition(position);
        return inSection < 0 ? sections.get(section) : sections.get(section).adapter.getItem(inSection);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        if (viewTypeCount < 0) {
            typeOffsets = new int[sections.size()];
            int count = 0;
            for (int i = 0; i < sections.size(); i++) {
                typeOffsets[i] = count;
                BaseAdapter adapter = sections.get(i).adapter;
                count += adapter == null ? 0 : adapter.getViewTypeCount();
            }
            viewTypeCount = Math.max(1, count);
        }
        return viewTypeCount;
    }

    @Override
    public int getItemViewType(int position) {
        int section = getSectionForPosition(position);
        int inSection = getPositionInSectionForPosition(position);
        // Header rows are not recycled: a creator may hand back the same view every time.
        if (section < 0 || inSection < 0) return IGNORE_ITEM_VIEW_TYPE;
        getViewTypeCount();
        if (section >= typeOffsets.length) return IGNORE_ITEM_VIEW_TYPE;
        int type = sections.get(section).adapter.getItemViewType(inSection);
        return type < 0 ? IGNORE_ITEM_VIEW_TYPE : typeOffsets[section] + type;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int section = getSectionForPosition(position);
        int inSection = getPositionInSectionForPosition(position);
        if (inSection < 0) {
            return getSectionHeaderView(section, null, parent);
        }
        return sections.get(section).adapter.getView(inSection, convertView, parent);
    }

    /** One section: its header creator, its adapter and whether it is expanded. */
    public static class SectionInfo {

        private HeaderCreator headerCreator;
        private BaseAdapter adapter;
        private boolean pinnedHeader;
        private boolean expanded = true;
        private SectionedListAdapter owner;

        private SectionInfo() {
        }

        public boolean isExpanded() {
            return expanded;
        }

        /** Shows or hides the section's rows (its header row stays). */
        public void setExpanded(boolean expanded) {
            if (this.expanded == expanded) return;
            this.expanded = expanded;
            if (owner != null) {
                owner.notifyDataSetChanged();
            }
        }

        /** Whether the header stays pinned at the top of the list while its rows scroll under it. */
        public boolean isPinnedHeader() {
            return pinnedHeader;
        }

        boolean hasHeader() {
            return headerCreator != null && headerCreator.hasHeader();
        }

        public static class Builder {
            private final SectionInfo info = new SectionInfo();

            public Builder() {
            }

            public Builder setHeaderCreator(HeaderCreator headerCreator) {
                info.headerCreator = headerCreator;
                return this;
            }

            public Builder setAdapter(BaseAdapter adapter) {
                info.adapter = adapter;
                return this;
            }

            public Builder pinnedHeader() {
                info.pinnedHeader = true;
                return this;
            }

            public Builder setIsExpanded(boolean expanded) {
                info.expanded = expanded;
                return this;
            }

            public SectionInfo build() {
                return info;
            }
        }

        /** Makes a section's header view. */
        public abstract static class HeaderCreator {
            public abstract View getView(View convertView, ViewGroup parent);

            public boolean hasHeader() {
                return true;
            }
        }

        /**
         * Marks a HeaderCreator that hands back one and the same view every time: that view
         * is used as the header row only and is not drawn again as the pinned copy.
         */
        public interface UnRecycleHeaderView {
        }
    }
}
