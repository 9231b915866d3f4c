/*
 * Binds a club article into one feed row: author avatar, an optional pinned tag, either the
 * publish time or the source club, title, summary, view, comment and like counts, and a picture
 * area chosen by how many comma-separated image URLs the article carries. convert does the per-row
 * binding and passes the split URL list to changeState. changeState toggles the single, two, four
 * and grid picture containers and loads the images. Clicks on the like, comment and source views
 * are registered as child clicks. Touches on the two nested lists are handed to the row's
 * item_layout.
 */
package com.valnorix.shop.club2.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.MotionEvent;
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
import com.valnorix.shop.club2.vo.ClubArticleListBean;
import com.valnorix.shop.common.AppConstant;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.ToolsUtil;
import com.valnorix.shop.common.view.decoration.GridSpaceItemDecoration;
import com.valnorix.shop.common.view.decoration.WrapContentGridLayoutManager;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.Arrays;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class MyClubDynamicsAdapter extends BaseQuickAdapter<ClubArticleListBean, BaseViewHolder> {
    Context context;
    List<ClubArticleListBean> clubList;
    int dp10;
    int threeRightMargin;
    int dp3;
    /**
     * Created once and added to each row's nested three-column grid the first time that grid has
     * no decoration, so every grid shares this one 3dp spacing instance.
     */
    GridSpaceItemDecoration gridSpaceItemDecoration;
    /**
     * The list becomes BaseQuickAdapter's data and is also kept in clubList; pixel sizes are
     * computed once here rather than on every bind.
     */
    public MyClubDynamicsAdapter(Context context, List<ClubArticleListBean> clubList) {
        super(R.layout.item_my_club_dynamics, clubList);
        this.context = context;
        this.clubList = clubList;

        dp10 = ToolsUtil.dip2px(context, 10);
        dp3 = ToolsUtil.dip2px(context, 3);
        threeRightMargin = ToolsUtil.dip2px(context, 3);
        gridSpaceItemDecoration = new GridSpaceItemDecoration(3, threeRightMargin, false);
    }

    /**
     * Runs on every bind, including when a recycled row is rebound to another article. That is why
     * each visibility, text and icon below is set in both branches: a value set only in one branch
     * would stay on screen from the previous article.
     */
    @Override
    protected void convert(BaseViewHolder helper, ClubArticleListBean clubArticle) {
        //头像
        Glide.with(context).load(AppConstant.getWebUrl4SERVICURL() + clubArticle.getHeaderImagePath()).apply(new RequestOptions().placeholder(R.drawable.head).error(R.drawable.head)).into((ImageView) helper.getView(R.id.item_img));
        //显示置顶标识
        if (clubArticle.isIsTop()) {
            // setGone(id, true) makes the view visible and setGone(id, false) makes it GONE, so
            // unpinned rows reserve no space for the tag; the tag image then depends on whether
            // the pin comes from the platform or the club.
            helper.setGone(R.id.up_top_bg, true);
            //如果是平台文章（平台置顶标识）
            if (clubArticle.isIsPlatformArticle()){
                helper.setImageResource(R.id.up_top_bg, R.drawable.my_club_dynamics_top_tag_1);
            }else {
                //如果是非平台文章（俱乐部置顶标识）
                helper.setImageResource(R.id.up_top_bg, R.drawable.my_club_dynamics_top_tag_2);

            }


        } else {
            helper.setGone(R.id.up_top_bg, false);
        }
        //昵称(头部标题)
        helper.setText(R.id.item_title_tv, clubArticle.getNickname());
        //平台文章显示时间，俱乐部文章显示来自那个俱乐部
        if (clubArticle.isIsPlatformArticle() || TextUtils.isEmpty(clubArticle.getBrandClubName())) {
            // Platform articles, and club articles whose club name is empty, show the formatted
            // publish time. Only a club article with a non-empty club name shows the source line,
            // which is the view registered for clicks at the end of convert.
            helper.setGone(R.id.time_tv, true);
            helper.setGone(R.id.source_tv, false);
            //显示时间
            helper.setText(R.id.time_tv, ToolsUtil.returnYMDHM6(clubArticle.getPublishTime()));
        } else {
            helper.setGone(R.id.time_tv, false);
            helper.setGone(R.id.source_tv, true);
            //显示来自哪个俱乐部
            helper.setText(R.id.source_tv, "来自" + clubArticle.getBrandClubName());

        }
        //文章标题
        helper.setText(R.id.title_tv, clubArticle.getArticleTitle());
        //文章内容
        helper.setText(R.id.content_tv, clubArticle.getShortDescription());
        //文章阅读数量
        helper.setText(R.id.look_num_tv, ToolsUtil.changeNumToString(clubArticle.getBrowseCount()));
        //评论数
        helper.setText(R.id.comment_tv, ToolsUtil.changeNumToString(clubArticle.getCommentsCount()));
        //点赞数
        TextView likeTV = helper.getView(R.id.like_tv);
        likeTV.setText(ToolsUtil.changeNumToString(clubArticle.getLikesCount()));
        // Only a likedValue of exactly 1 picks the filled like icon; any other value, such as 0,
        // picks the empty one. The icon is reapplied as the left compound drawable with 5dp
        // padding on every bind, so a recycled row never keeps the previous article's like state.
        Drawable goodDrawable = context.getResources().getDrawable(clubArticle.getLikedValue() == 1 ? R.drawable.my_club_article_detail_has_like : R.drawable.my_club_article_detail_no_like);
        likeTV.setCompoundDrawablesWithIntrinsicBounds(goodDrawable, null, null, null);
        likeTV.setCompoundDrawablePadding(ToolsUtil.dip2px(context, 5));


        //判断文章图集的数量 根据数量展示不同类型的UI
        //是否有图集
        if (!TextUtils.isEmpty(clubArticle.getImages())) {
            // String.split drops trailing empty strings, so "a,b," yields two URLs and the
            // two-picture layout, while "a,,b" keeps the empty middle entry and counts three.
            String[] picUrlArray = clubArticle.getImages().split(",");
            List<String> picList = Arrays.asList(picUrlArray);
            int picCount = picList.size();
            // Counts 1 to 4 each have their own layout. A larger count falls to default and uses
            // the three-column grid: six URLs, for example, fill two grid rows. An images value
            // made only of commas splits to zero URLs and also lands in default, giving an empty
            // grid.
            switch (picCount) {
                //单张图片
                case 1:
                    changeState(1, helper, picList);
                    break;
                //双张图片
                case 2:
                    changeState(2, helper, picList);
                    break;
                //三张图片
                case 3:
                    changeState(3, helper, picList);
                    break;
                //四张图片
                case 4:
                    changeState(4, helper, picList);
                    break;
                //其他数量按三图网格展示
                default:
                    changeState(3, helper, picList);
                    break;

            }

        } else {
            //无图集，全隐藏
            helper.setGone(R.id.single_layout, false);
            helper.setGone(R.id.two_layout, false);
            helper.setGone(R.id.four_layout, false);
            helper.setGone(R.id.three_recyclerview, false);
        }
        //赞
        helper.addOnClickListener(R.id.like_tv);
        //评论
        helper.addOnClickListener(R.id.comment_tv);
        //三图列表的触摸事件交给整个条目处理
        helper.getView(R.id.three_recyclerview).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Hands each touch on the nested grid to item_layout's own onTouchEvent and
                // returns its result, so pressing inside the grid drives the row's touch handling
                // rather than the grid's. The listener is replaced on every bind.
                return helper.getView(R.id.item_layout).onTouchEvent(event);
            }
        });
        //投票列表的触摸事件交给整个条目处理
        helper.getView(R.id.vote_recycler_view).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Same forwarding for the vote list, so touches there also reach item_layout.
                return helper.getView(R.id.item_layout).onTouchEvent(event);
            }
        });

        //跳转到对应的俱乐部
        helper.addOnClickListener(R.id.source_tv);
    }

    /**
     * 根据图片数量切换图片布局的显示状态
     */
    private void changeState(int picCount, BaseViewHolder helper, List<String> picList) {

        // picCount selects the layout. Cases 1, 2 and 4 read fixed indices, so picList must hold
        // at least that many URLs, while the grid branches show the whole list whatever its size.
        switch (picCount) {
            //单张图片
            case 1:
                // Case 1 shows both single_layout and single_img, since the empty-images branch in
                // convert hides single_layout.
                helper.setGone(R.id.single_layout, true);
                helper.setGone(R.id.single_img, true);
                helper.setGone(R.id.two_layout, false);
                helper.setGone(R.id.four_layout, false);
                helper.setGone(R.id.three_recyclerview, false);
                //加载图片
                Glide.with(context).load(picList.get(0)).apply(AppStatic.glide_options.fitCenter()).into((QMUIRadiusImageView)
                        helper.getView(R.id.single_img));
                break;
            //双张图片
            case 2:
                helper.setGone(R.id.single_img, false);
                helper.setGone(R.id.two_layout, true);
                helper.setGone(R.id.four_layout, false);
                helper.setGone(R.id.three_recyclerview, false);

                //加载图片
                Glide.with(context).load(picList.get(0)).apply(AppStatic.glide_options.fitCenter()).into((QMUIRadiusImageView)
                        helper.getView(R.id.two_1_img));
                // The two URLs go into two_1_img and two_2_img in list order, each loaded with the
                // shared AppStatic options and fitCenter.
                Glide.with(context).load(picList.get(1)).apply(AppStatic.glide_options.fitCenter()).into((QMUIRadiusImageView)
                        helper.getView(R.id.two_2_img));
                break;
            //三张图片
            case 3:
                helper.setGone(R.id.single_img, false);
                helper.setGone(R.id.two_layout, false);
                helper.setGone(R.id.four_layout, false);
                helper.setGone(R.id.three_recyclerview, true);
                //加载图片
                RecyclerView recyclerView = helper.getView(R.id.three_recyclerview);

                // The layout manager, decoration and adapter are each created only when missing. A
                // recycled row's grid therefore keeps its setup, and later binds only swap the
                // data through setNewData. Without the decoration check, every rebind would add
                // another decoration and widen the gaps.
                if (recyclerView.getLayoutManager() == null) {
                    //禁止item滚动事件，防止和父控件产生滑动冲突(NestedScrollView)
                    recyclerView.setNestedScrollingEnabled(false);
                    recyclerView.setLayoutManager(new WrapContentGridLayoutManager(context, 3));
                }
                if (recyclerView.getItemDecorationCount() <= 0) {
                    //图片之间添加间隔
                    recyclerView.addItemDecoration(gridSpaceItemDecoration);
                }
                if (recyclerView.getAdapter() == null) {
                    // The inner adapter center-crops each URL first and then rounds all four
                    // corners with radius 10 and margin 0, in that order, into one grid cell.
                    recyclerView.setAdapter(new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_home_wine_item_img, picList) {
                        @Override
                        protected void convert(BaseViewHolder helper, String item) {
                            //加载图片UI设置
                            ImageView img = helper.getView(R.id.item_home_wine_recycler_item_img);
                            Glide.with(context).load(item).apply(RequestOptions.bitmapTransform(new MultiTransformation(new CenterCrop(),
                                    //居中裁剪后加圆角
                                    new RoundedCornersTransformation(10, 0, RoundedCornersTransformation.CornerType.ALL))))
                                    .into(img);
                        }
                    });
                } else {
                    ((BaseQuickAdapter) recyclerView.getAdapter()).setNewData(picList);
                }

                break;
            //四张图片
            case 4:
                // The four URLs fill four_1_img to four_4_img in list order.
                helper.setGone(R.id.single_img, false);
                helper.setGone(R.id.two_layout, false);
                helper.setGone(R.id.four_layout, true);
                helper.setGone(R.id.three_recyclerview, false);

                //加载图片
                Glide.with(context).load(picList.get(0)).apply(AppStatic.glide_options.fitCenter()).into((QMUIRadiusImageView)
                        helper.getView(R.id.four_1_img));
                Glide.with(context).load(picList.get(1)).apply(AppStatic.glide_options.fitCenter()).into((QMUIRadiusImageView)
                        helper.getView(R.id.four_2_img));
                Glide.with(context).load(picList.get(2)).apply(AppStatic.glide_options.fitCenter()).into((QMUIRadiusImageView)
                        helper.getView(R.id.four_3_img));
                Glide.with(context).load(picList.get(3)).apply(AppStatic.glide_options.fitCenter()).into((QMUIRadiusImageView)
                        helper.getView(R.id.four_4_img));

                break;
            //其他情况按三图网格展示
            default:
                // Repeats case 3's grid setup on the same three_recyclerview, including the
                // create-once checks and the setNewData path.
                helper.setGone(R.id.single_img, false);
                helper.setGone(R.id.two_layout, false);
                helper.setGone(R.id.four_layout, false);
                helper.setGone(R.id.three_recyclerview, true);
                //加载图片
                RecyclerView recyclerView1 = helper.getView(R.id.three_recyclerview);

                if (recyclerView1.getLayoutManager() == null) {
                    //禁止item滚动事件，防止和父控件产生滑动冲突(NestedScrollView)
                    recyclerView1.setNestedScrollingEnabled(false);
                    recyclerView1.setLayoutManager(new WrapContentGridLayoutManager(context, 3));
                }
                if (recyclerView1.getItemDecorationCount() <= 0) {
                    //图片之间添加间隔
                    recyclerView1.addItemDecoration(gridSpaceItemDecoration);
                }
                if (recyclerView1.getAdapter() == null) {
                    recyclerView1.setAdapter(new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_home_wine_item_img, picList) {
                        @Override
                        protected void convert(BaseViewHolder helper, String item) {
                            //加载图片UI设置
                            ImageView img = helper.getView(R.id.item_home_wine_recycler_item_img);
                            Glide.with(context).load(item).apply(RequestOptions.bitmapTransform(new MultiTransformation(new CenterCrop(),
                                    //居中裁剪后加圆角
                                    new RoundedCornersTransformation(10, 0, RoundedCornersTransformation.CornerType.ALL))))
                                    .into(img);
                        }
                    });
                } else {
                    ((BaseQuickAdapter) recyclerView1.getAdapter()).setNewData(picList);
                }
                break;

        }

    }
}
