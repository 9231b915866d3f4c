/*
 * Shows a list of PositionEntity rows, each with the address on top and the detail address below,
 * using the activity_arround_point layout. Row views the list hands back for reuse are filled
 * again instead of inflated anew. Each row's child views are looked up once and kept in a
 * ViewHolder stored as the view's tag.
 */
package com.valnorix.shop.map.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnorix.shop.R;
import com.valnorix.shop.user.vo.PositionEntity;

import java.util.List;

public class ArroundPointListAdapter  extends BaseAdapter {
    LayoutInflater inflater;
    private Context mContext;
    private List<PositionEntity> mPositionEntities;
    private int mSelectedPos;

    public ArroundPointListAdapter(Context context, List<PositionEntity> positionEntities) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mContext = context;
        this.mPositionEntities = positionEntities;
    }

    /**
     * This only swaps the list reference and does not call notifyDataSetChanged, so rows already
     * shown change only when the caller refreshes the adapter.
     */
    public void setPositionEntities( List<PositionEntity> positionEntities) {
        this.mPositionEntities = positionEntities;
    }

    @Override
    public int getCount() {
        return mPositionEntities.size();
    }

    @Override
    public PositionEntity getItem(int position) {
        return mPositionEntities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so row ids cannot tell entries apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PositionEntity positionEntity = mPositionEntities.get(position);
        // Inflating with the parent but attachToRoot false gives the row layout params from the
        // list while leaving the list to attach it.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.activity_arround_point, parent,false);
        }
        // A reused row already carries its holder in the tag, so findViewById runs only once for
        // each inflated row.
        ViewHolder holder = (ViewHolder) convertView.getTag();
        if (holder == null) {
            holder = new ViewHolder();
            holder.text_point = (TextView) convertView.findViewById(R.id.text_point);
            holder.text_point_detail = (TextView) convertView.findViewById(R.id.text_point_detail);
            holder.itemPostionId = (LinearLayout) convertView.findViewById(R.id.itemPostionId);
            convertView.setTag(holder);
        }

        // Both texts are set on every call because a reused row still shows the entry it last
        // displayed.
        holder.text_point_detail.setText(positionEntity.getDetailAddress());
        holder.text_point.setText(positionEntity.getAddress());
        return convertView;
    }

    protected class ViewHolder {
        TextView text_point;
        TextView text_point_detail;
        LinearLayout itemPostionId;
    }

}
