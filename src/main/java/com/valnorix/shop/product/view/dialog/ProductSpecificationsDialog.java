/*
 * Builds a bottom sheet titled 规格 (specifications), with one row per entry showing its name and
 * chosen option. builder() inflates the shared title-and-list layout, shows its divider, sets the
 * list to full width and half the screen height, binds the adapter and then creates the Dialog.
 * The chained setters and show() use that Dialog, so builder() must be called first.
 */
package com.valnorix.shop.product.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnorix.shop.R;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.ToolsUtil;
import com.valnorix.shop.common.view.decoration.WrapContentLinearLayoutManager;
import com.valnorix.shop.product.vo.ProductInfoItemVO;

import java.util.List;

public class ProductSpecificationsDialog {
    private Context context;
    private Dialog dialog;
    private RecyclerView couponRecyclerView;
    private ImageView closeImg;
    private List<ProductInfoItemVO> specificationList;
    BaseQuickAdapter.OnItemChildClickListener onItemChildClickListener;
    BaseQuickAdapter adapter;
    /**
     * 20 dp in pixels, computed once in the constructor and reused as row margins.
     */
    int dp20;

    /**
     * The list is kept by reference for the adapter and for the last-row check in convert.
     */
    public ProductSpecificationsDialog(Context context, List<ProductInfoItemVO> specificationList, BaseQuickAdapter.OnItemChildClickListener onItemChildClickListener) {
        this.context = context;
        this.specificationList = specificationList;
        this.onItemChildClickListener = onItemChildClickListener;
        dp20 = ToolsUtil.dip2px(context, 20);
    }

    public ProductSpecificationsDialog builder() {
        View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_title_recyclerview, null);
        view.setMinimumWidth(AppStatic.screenWidth);
        TextView title_tv = (TextView) view.findViewById(R.id.title_tv);
        title_tv.setText("规格");
        View divider_view = view.findViewById(R.id.divider_view);
        divider_view.setVisibility(View.VISIBLE);
        closeImg = (ImageView) view.findViewById(R.id.close_img);
        // Dismisses the Dialog stored in the field, which builder() assigns before the sheet can
        // be shown.
        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        couponRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        couponRecyclerView.setBackgroundColor(Color.WHITE);
        //设置弹框高度
        ViewGroup.LayoutParams params = couponRecyclerView.getLayoutParams();
        params.width = AppStatic.screenWidth;
        // Half the screen height from AppStatic; e.g. a 1600 px tall screen gives an 800 px list.
        params.height = (int) (AppStatic.screenHeight * 0.5);
        couponRecyclerView.setLayoutParams(params);
        setRecyclerView();

        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        // Bottom-left gravity with zero offsets anchors the sheet to the screen's lower edge.
        dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);
        return this;
    }

    private void setRecyclerView(){
        // A null or empty list leaves the list without an adapter, so only the title and divider
        // show.
        if(specificationList != null && specificationList.size() > 0){
            adapter = new BaseQuickAdapter<ProductInfoItemVO, BaseViewHolder>(R.layout.dialog_specifications_list_item, specificationList) {
                @Override
                protected void convert(BaseViewHolder baseViewHolder, ProductInfoItemVO itemVO) {
                    LinearLayout item_layout = (LinearLayout) baseViewHolder.getView(R.id.item_layout);
                    LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    int curPosition = baseViewHolder.getAdapterPosition();
                    // No header is added, so the last row sits at size - 1; with five specs only
                    // position 4 gets the extra bottom margin.
                    if(curPosition == specificationList.size() - 1){
                        // Every row gets 20 dp above it, and the last row also gets 20 dp below,
                        // so the list ends with the same gap it starts with.
                        linearParams.setMargins(0, dp20, 0, dp20);
                    }else{
                        linearParams.setMargins(0, dp20, 0, 0);
                    }
                    // New params are set on each bind, so a recycled view that last held the final
                    // row does not keep its bottom margin.
                    item_layout.setLayoutParams(linearParams);
                    baseViewHolder.setText(R.id.name_tv, itemVO.getName());
                    baseViewHolder.setText(R.id.content_tv, itemVO.getSpecificOption());
                }
            };
            couponRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            couponRecyclerView.setAdapter(adapter);
        }
    }

    public ProductSpecificationsDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ProductSpecificationsDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public void show() {
        dialog.show();
    }
}
