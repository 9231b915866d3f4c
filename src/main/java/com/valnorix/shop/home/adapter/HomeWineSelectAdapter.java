/*
 * Binds each recommended category entry to a card with the publisher avatar, name, formatted date
 * and article title, then picks a picture layout from how many recommended article items the entry
 * has: one large image, two side by side, four in a block, or a three-column nested grid for any
 * other non-zero count. An optional advertisement image comes from the first ad entry. Taps on the
 * fixed image slots and the ad are registered as child clicks on this adapter, while taps inside
 * the nested grid go to HomeWineItemRecyclerViewItemClickListener with both the outer row position
 * and the inner item position. Pixel sizes and the grid spacing decoration are built once in the
 * constructor and shared by every row.
 */
package com.valnorix.shop.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnorix.shop.R;
import com.valnorix.shop.base.BaseFragmentV4;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.ToolsUtil;
import com.valnorix.shop.common.view.decoration.GridSpaceItemDecoration;
import com.valnorix.shop.common.view.decoration.WrapContentGridLayoutManager;
import com.valnorix.shop.home.vo.HomeCategoryRecommendVO;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class HomeWineSelectAdapter extends BaseQuickAdapter<HomeCategoryRecommendVO, BaseViewHolder> {

    /**
     * Receives taps from the nested grids; it may be null, and each call site checks for that.
     */
    HomeWineItemRecyclerViewItemClickListener itemRecyclerViewItemClickListener;

    int dp10;
    int dp3;
    /**
     * 3 dp converted by ToolsUtil.dip2px; it is the spacing handed to the shared grid decoration.
     */
    int threeRightMargin;
    /**
     * One decoration instance shared by the nested grids of all rows; changeState adds it to a
     * grid only when that grid has no decoration yet.
     */
    GridSpaceItemDecoration gridSpaceItemDecoration;


    /**
     * The fragment scopes every Glide load in this adapter to its lifecycle, and the context is
     * kept for dp conversion and the nested grid layout manager.
     */
    public HomeWineSelectAdapter(Context context, BaseFragmentV4 baseFragmentV4, List<HomeCategoryRecommendVO> data, HomeWineItemRecyclerViewItemClickListener itemRecyclerViewItemClickListener) {
        super(R.layout.item_home_wine_select, data);
        this.context = context;
        this.baseFragmentV4 = baseFragmentV4;

        this.itemRecyclerViewItemClickListener = itemRecyclerViewItemClickListener;

        dp10 = ToolsUtil.dip2px(context, 10f);
        dp3 = ToolsUtil.dip2px(context, 3f);
        threeRightMargin = ToolsUtil.dip2px(context, 3f);

        // Three columns, matching the span count of the nested WrapContentGridLayoutManager.
        gridSpaceItemDecoration = new GridSpaceItemDecoration(3, threeRightMargin, false);
    }

    Context context;
    BaseFragmentV4 baseFragmentV4;

    /**
     * Runs for every bind, including recycled holders, so each branch below sets the visibility of
     * all four picture containers and the ad image explicitly; otherwise a recycled row would keep
     * the previous row's layout.
     */
    @Override
    protected void convert(BaseViewHolder helper, final HomeCategoryRecommendVO item) {
        // The head drawable is both placeholder and error image, so a missing or failing avatar
        // URL still shows a default picture.
        Glide.with(baseFragmentV4)
                .load(item.getPublisherImage())
                .apply(new RequestOptions().placeholder(R.drawable.head).error(R.drawable.head))
                .into((ImageView) helper.getView(R.id.item_img));

        helper.setText(R.id.item_title_tv, item.getPublisherName());
        helper.setText(R.id.item_time_tv, ToolsUtil.getDateFormatePoint(item.getCreatedDate()));
        helper.setText(R.id.item_content_tv, item.getArticleTitle());
        TextView contentTv = helper.getView(R.id.item_content_tv);
        contentTv.getPaint().setFakeBoldText(true);                 //设置字体为粗体
        contentTv.setTextSize(17f);                 //设置字体大小


        QMUIRadiusImageView adImg = helper.getView(R.id.ad_img);


        // Every slot is registered even when hidden, so the outer adapter's child-click listener
        // covers whichever layout is shown; images inside the nested grid are not among them and
        // report through the item listener instead.
        helper.addOnClickListener(R.id.single_img);
        helper.addOnClickListener(R.id.two_1_img);
        helper.addOnClickListener(R.id.two_2_img);
        helper.addOnClickListener(R.id.four_1_img);
        helper.addOnClickListener(R.id.four_2_img);
        helper.addOnClickListener(R.id.four_3_img);
        helper.addOnClickListener(R.id.four_4_img);
        helper.addOnClickListener(R.id.ad_img);


        // Only sizes 1, 2 and 4 get fixed layouts; size 3 or 5 and above fall to the default
        // branch and use the grid, so 5 items show as one full row of 3 plus a row of 2.
        if (item.getRecommendArticlesItem() != null && item.getRecommendArticlesItem().size() > 0) {

            switch (item.getRecommendArticlesItem().size()) {
                case 1:
                    changeState(1, helper, item);
                    break;
                case 2:
                    changeState(2, helper, item);
                    break;
                case 4:
                    changeState(4, helper, item);
                    break;
                default:
                    changeState(3, helper, item);
                    break;
            }
        } else {
            // In BaseViewHolder.setGone, false means GONE, so a null or empty item list hides
            // every picture container.
            helper.setGone(R.id.single_img, false);
            helper.setGone(R.id.two_layout, false);
            helper.setGone(R.id.four_layout, false);
            helper.setGone(R.id.three_recyclerview, false);
        }


        // Only the first ad entry is shown; without one the ad view is set GONE so a recycled row
        // does not keep an old ad.
        if (item.getRecommendArticlesAd() != null && item.getRecommendArticlesAd().size() > 0) {
            adImg.setVisibility(View.VISIBLE);
            Glide.with(baseFragmentV4)
                    .load(item.getRecommendArticlesAd().get(0).getItemImagePath())
                    .apply(AppStatic.glide_options.fitCenter())
                    .into(adImg);
        } else {
            adImg.setVisibility(View.GONE);
        }
    }


    /**
     * 根据状态改变图片
     */
    private void changeState(int state, BaseViewHolder helper, HomeCategoryRecommendVO item) {
        // State equals the list size for 1, 2 and 4, and those branches read indices 0 to state-1,
        // which convert guarantees by matching the size exactly.
        switch (state) {
            case 1:
                // 单独一张
                helper.setGone(R.id.single_img, true);
                helper.setGone(R.id.two_layout, false);
                helper.setGone(R.id.four_layout, false);
                helper.setGone(R.id.three_recyclerview, false);

                Glide.with(baseFragmentV4).load(item.getRecommendArticlesItem().get(0).getImage()).apply(AppStatic.glide_options)
                        .into((QMUIRadiusImageView) helper.getView(R.id.single_img));

                break;

            case 2:

                // 两张平铺
                helper.setGone(R.id.single_img, false);
                helper.setGone(R.id.two_layout, true);
                helper.setGone(R.id.four_layout, false);
                helper.setGone(R.id.three_recyclerview, false);

                // Index 0 fills the left slot and index 1 the right slot.
                Glide.with(baseFragmentV4).load(item.getRecommendArticlesItem().get(0).getImage()).apply(AppStatic.glide_options)
                        .into((QMUIRadiusImageView) helper.getView(R.id.two_1_img));
                Glide.with(baseFragmentV4).load(item.getRecommendArticlesItem().get(1).getImage()).apply(AppStatic.glide_options)
                        .into((QMUIRadiusImageView) helper.getView(R.id.two_2_img));
                break;

            case 4:

                // 四张平铺
                helper.setGone(R.id.single_img, false);
                helper.setGone(R.id.two_layout, false);
                helper.setGone(R.id.four_layout, true);
                helper.setGone(R.id.three_recyclerview, false);

                // Indices 0 to 3 fill the four slots in order.
                Glide.with(baseFragmentV4).load(item.getRecommendArticlesItem().get(0).getImage()).apply(AppStatic.glide_options)
                        .into((QMUIRadiusImageView) helper.getView(R.id.four_1_img));
                Glide.with(baseFragmentV4).load(item.getRecommendArticlesItem().get(1).getImage()).apply(AppStatic.glide_options)
                        .into((QMUIRadiusImageView) helper.getView(R.id.four_2_img));
                Glide.with(baseFragmentV4).load(item.getRecommendArticlesItem().get(2).getImage()).apply(AppStatic.glide_options)
                        .into((QMUIRadiusImageView) helper.getView(R.id.four_3_img));
                Glide.with(baseFragmentV4).load(item.getRecommendArticlesItem().get(3).getImage()).apply(AppStatic.glide_options)
                        .into((QMUIRadiusImageView) helper.getView(R.id.four_4_img));
                break;

            default:
                helper.setGone(R.id.single_img, false);
                helper.setGone(R.id.two_layout, false);
                helper.setGone(R.id.four_layout, false);
                helper.setGone(R.id.three_recyclerview, true);

                // The grid is set up lazily: the layout manager, the decoration and the adapter
                // are created only the first time this holder shows a grid, and later binds reuse
                // them.
                RecyclerView threeRecyclerView = helper.getView(R.id.three_recyclerview);
                if (threeRecyclerView.getLayoutManager() == null) {
                    // Disables nested scrolling so the inner grid does not scroll separately
                    // inside the outer list.
                    threeRecyclerView.setNestedScrollingEnabled(false);
                    threeRecyclerView.setLayoutManager(new WrapContentGridLayoutManager(context, 3));
                }

                // The count check keeps repeated binds from stacking the same spacing decoration
                // over and over.
                if (threeRecyclerView.getItemDecorationCount() <= 0) {
                    threeRecyclerView.addItemDecoration(gridSpaceItemDecoration);
                }

                if (threeRecyclerView.getAdapter() == null) {
                    // The inner adapter starts with this row's list; on a recycled holder the else
                    // branch swaps the list instead of building a new adapter.
                    BaseQuickAdapter<HomeCategoryRecommendVO.RecommendArticlesItemBean, BaseViewHolder> adapter = new BaseQuickAdapter<HomeCategoryRecommendVO.RecommendArticlesItemBean, BaseViewHolder>(R.layout.item_home_wine_item_img, item.getRecommendArticlesItem()) {

                        @Override
                        protected void convert(BaseViewHolder helper2, HomeCategoryRecommendVO.RecommendArticlesItemBean item2) {
                            ImageView itemImg = helper2.getView(R.id.item_home_wine_recycler_item_img);
                            // Center crop first, then round all four corners with radius 10 and
                            // margin 0, so the rounding applies to the cropped bitmap.
                            Glide.with(baseFragmentV4).load(item2.getImage())
                                    .apply(
                                            RequestOptions.bitmapTransform(new MultiTransformation<>(new CenterCrop(),
                                                    new RoundedCornersTransformation(10, 0, RoundedCornersTransformation.CornerType.ALL)))
                                    )
                                    .into(itemImg);
                        }
                    };

                    // Attached only once, when the inner adapter is created.
                    adapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                            if (itemRecyclerViewItemClickListener != null) {
                                // The captured holder is the one whose view contains this grid,
                                // and getAdapterPosition is read at tap time, so after recycling
                                // it reports the row now shown, while position is the index in
                                // that row's item list.
                                itemRecyclerViewItemClickListener.itemRecyclerViewItemClick(helper.getAdapterPosition(), position);
                            }
                        }
                    });

                    threeRecyclerView.setAdapter(adapter);
                } else {
                    ((BaseQuickAdapter) threeRecyclerView.getAdapter()).setNewData(item.getRecommendArticlesItem());
                }


                break;
        }
    }

    /**
     * pos is the outer adapter position of the row; itemPos is the index within its recommend
     * items list.
     */
    public interface HomeWineItemRecyclerViewItemClickListener {
        void itemRecyclerViewItemClick(int pos, int itemPos);
    }


}
