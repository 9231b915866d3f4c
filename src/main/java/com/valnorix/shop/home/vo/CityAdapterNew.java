/*
 * Binds a flat list of city rows to a list view, with letter-heading rows mixed in at the
 * positions listed in mListSectionPos and a separate layout for each kind. As IPinnedHeader it
 * gives, for any position, the heading letter to pin and a state code saying whether the next
 * heading is pushing it up. onScroll passes the first visible position to a PinnedHeaderListView.
 * Taps on city rows go to the OnCityItemClickListener.
 */
package com.valnorix.shop.home.vo;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.valnorix.shop.R;
import com.valnorix.shop.home.view.IPinnedHeader;
import com.valnorix.shop.home.view.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.List;

public class CityAdapterNew extends BaseAdapter implements AbsListView.OnScrollListener,
        IPinnedHeader, Filterable {

    /**
     * May be null; the tap handler built in getView checks it before forwarding.
     */
    private final OnCityItemClickListener onCityItemClickListener;
    private Activity mActivity;
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_SECTION = 1;
    private static final int TYPE_MAX_COUNT = TYPE_SECTION + 1;

    public List<CityStateVO> mListItems;
    /**
     * Read in list order: getNextSectionPosition treats the entry after a heading's own entry as
     * the next heading down.
     */
    ArrayList<Integer> mListSectionPos;

    public CityAdapterNew(Activity activity, List<CityStateVO> listItems, ArrayList<Integer> mListSectionPos, OnCityItemClickListener cityItemClickListener) {
        this.mActivity = activity;
        this.mListItems = listItems;
        this.mListSectionPos = mListSectionPos;
        this.onCityItemClickListener = cityItemClickListener;
    }

    //滑动时
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        if (view instanceof PinnedHeaderListView) {
            ((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
        }

    }

    // 滑动时状态
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * Scratch fields, overwritten by both getPinnedHeaderState and configurePinnedHeader on every
     * call; nothing relies on their values between calls.
     */
    int mCurrentSectionPosition = 0;
    int mNextSectionPostion = 0;

    //大写索引
    @Override
    public int getPinnedHeaderState(int position) {
        mCurrentSectionPosition = getCurrentSectionPosition(position);
        mNextSectionPostion = getNextSectionPosition(mCurrentSectionPosition);

        // 2: 标题被下一个分组推上去，1: 标题正常显示
        if (mNextSectionPostion != -1
                && position == mNextSectionPostion - 1) {
            return 2;
        }

        return 1;
    }


    //给大写索引赋值
    @Override
    public void configurePinnedHeader(View header, int position) {
        TextView lSectionHeader = (TextView) header
                .findViewById(R.id.row_title);
        mCurrentSectionPosition = getCurrentSectionPosition(position);
        lSectionHeader.setText(mListItems.get(mCurrentSectionPosition).getInitial());

    }

    //当前索引
    public int getCurrentSectionPosition(int position) {
        // Finds the heading by matching this row's Initial against every row's CityName and
        // returning the first match's index, so heading rows must carry the letter as their
        // CityName. With an empty list or no match it returns 0.
        if (mListItems != null && mListItems.size() > 0) {
            String title = mListItems.get(position).getInitial();
            for (CityStateVO cityStateVO : mListItems) {
                if (cityStateVO.getCityName().equals(title)) {
                    return mListItems.indexOf(cityStateVO);
                }
            }
        }
        return 0;
    }

    //下条索引
    public int getNextSectionPosition(int currentSectionPos) {
        // If currentSectionPos is not listed, indexOf gives -1 and the first heading is returned.
        // For the last heading the same position comes back, which getPinnedHeaderState then reads
        // as having no next heading.
        int index = mListSectionPos.indexOf(currentSectionPos);
        if (index + 1 < mListSectionPos.size()) {
            return mListSectionPos.get(index + 1);
        } else {
            return mListSectionPos.get(index);
        }
    }

    //返回Item中的总条数
    @Override
    public int getCount() {
        return mListItems.size();
    }

    //返回id
    @Override
    public long getItemId(int position) {
        return mListItems.get(position).hashCode();
    }

    //返回item中对应position的object
    @Override
    public CityStateVO getItem(int position) {
        return mListItems.get(position);
    }

    // 返回当前条目是什么类型
    @Override
    public int getItemViewType(int position) {
        return mListSectionPos.contains(position) ? TYPE_SECTION : TYPE_ITEM;
    }

    class ViewHolder {
        public TextView row_title;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CityStateVO item = mListItems.get(position);
        ViewHolder holder = null;
        int type = getItemViewType(position);
        // Because getViewTypeCount reports two types, a recycled convertView always matches this
        // row's type, so its layout is reused and only the text, tag and listener are rebound.
        if (convertView == null) {
            holder = new ViewHolder();
            switch (type) {
                case TYPE_ITEM:
                    convertView = View.inflate(mActivity, R.layout.item_citylist, null);
                    break;
                case TYPE_SECTION:
                    convertView = View.inflate(mActivity, R.layout.item_citylist_tag, null);
                    break;
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.row_title = (TextView) convertView.findViewById(R.id.row_title);
        holder.row_title.setText(item.getCityName());
        holder.row_title.setTag(item);


        switch (type) {
            case TYPE_ITEM:
                holder.row_title.setOnClickListener(v -> {
                    if (onCityItemClickListener != null) {
                        onCityItemClickListener.onCityClick(item);
                    }
                });
                break;
            // Heading rows clear any listener, so tapping a letter does nothing.
            case TYPE_SECTION:
                holder.row_title.setOnClickListener(null);
                break;
        }

        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_MAX_COUNT;
    }

    @Override
    public Filter getFilter() {
        return null;
    }

    public interface OnCityItemClickListener {
        void onCityClick(CityStateVO stateVO);
    }
}
