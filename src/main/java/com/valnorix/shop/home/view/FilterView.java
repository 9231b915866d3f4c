/*
 * A right-side filter drawer with a category grid on top and a list of filter groups below, laid
 * over a full-screen dimming view. initToRootView attaches the dimming view and the drawer to a
 * RelativeLayout root and starts them hidden. show and hide animate the drawer's padding between
 * screenWidth and 0 and fade the dimming view along with it. setFilterList must run before
 * show(int), resetFilter or a category tap, because those read dataMap, which is null until then.
 * Confirm turns the static selectList into request pairs for OnConfirmListener.
 */
package com.valnorix.shop.home.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.GestureDetectorCompat;

import com.valnorix.shop.R;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.ToolsUtil;
import com.valnorix.shop.common.service.BasicNameValuePair;
import com.valnorix.shop.common.service.NameValuePair;
import com.valnorix.shop.common.view.MyAdapter;
import com.valnorix.shop.common.view.MyGridView;
import com.valnorix.shop.common.view.MyListView;
import com.valnorix.shop.home.vo.FilterGridItemEntity;
import com.valnorix.shop.home.vo.FilterListItemEntity;
import com.valnorix.shop.web.PopADCommandDealer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 筛选列表
 */
public class FilterView extends RelativeLayout implements View.OnClickListener {

    //背景view
    private View bgView;
    //当前屏幕的宽度
    private int screenWidth;
    /**
     * The same MATCH_PARENT params object is given to both bgView and the drawer, so each covers
     * the whole root.
     */
    private LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    private Context mContext;
    private MyListView lv_filters;
    /**
     * Reassigned to the list that dataMap holds for the current category, and then passed to
     * adapter.setList, so the adapter shows the map's own list.
     */
    private List<FilterListItemEntity> filterList = new ArrayList<>();
    private List<FilterGridItemEntity> categoryList = new ArrayList<>();
    private MyAdapter<FilterItemView, FilterListItemEntity> adapter;
    private MyAdapter<FilterGridItemView, FilterGridItemEntity> categoryAdapter;
    private TextView tv_confirm;
    private TextView tv_reset;
    private MyGridView gv_category_content;
    private TextView tv_category_title;
    /**
     * Static, so it is shared by every FilterView and FilterItemView instance: FilterItemView adds
     * and removes picks here, confirm reads it, and resetFilter clears it.
     */
    public static final List<FilterGridItemEntity> selectList = new ArrayList<>();
    /**
     * Keys are the categories in insertion order; categoryList mirrors that order, so a category's
     * position matches its index in categoryList.
     */
    LinkedHashMap<FilterGridItemEntity, List<FilterListItemEntity>> dataMap;

    //true表示正在show，false 表示正在hide
    private boolean isShowing;
    private GestureDetectorCompat mDetector;

    OnConfirmListener onConfirmListener;

    public FilterView(Context context) {
        super(context);
        init(context);
    }

    public FilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        screenWidth = ToolsUtil.getScreenWidth(getContext());

        //创建一个全屏的背景view
        bgView = createBackgroundView(context);

        inflate(context, R.layout.layout_filter, this);

        ImageView iv_club_search = (ImageView) findViewById(R.id.iv_club_search);
        iv_club_search.setOnClickListener(this);
        // The club search icon shows only when city state exists and its IsOpenBrandClub value is
        // 1.
        boolean isOpenBrandClub = AppStatic.getCityStateVO() != null && AppStatic.getCityStateVO().getIsOpenBrandClub() == 1;
        iv_club_search.setVisibility(isOpenBrandClub ? VISIBLE : GONE);
        tv_category_title = (TextView) findViewById(R.id.tv_category_title);
        gv_category_content = (MyGridView) findViewById(R.id.gv_category_content);
        lv_filters = (MyListView) findViewById(R.id.lv_filters);
        tv_reset = (TextView) findViewById(R.id.tv_reset);
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);

        tv_category_title.setText("分类");
        categoryAdapter = new MyAdapter<FilterGridItemView, FilterGridItemEntity>(context, categoryList, FilterGridItemView.class, FilterGridItemEntity.class);
        adapter = new MyAdapter<>(context, filterList, FilterItemView.class, FilterListItemEntity.class);
        gv_category_content.setAdapter(categoryAdapter);
        lv_filters.setAdapter(adapter);
        // A click listener makes the drawer clickable, so taps on empty parts of the panel are
        // consumed and fall to the default branch of onClick.
        this.setOnClickListener(this);
        tv_reset.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
        bgView.setOnClickListener(this);
        findViewById(R.id.v_left).setOnClickListener(this);
        // The selection highlight does not depend on the choice mode; it comes from the entity
        // checked flags that FilterGridItemView reads.
        gv_category_content.setChoiceMode(GridView.CHOICE_MODE_SINGLE);
        gv_category_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // currentIndex is stored before the list check, and confirm later uses it to name
                // the chosen category.
                currentIndex = position;
                if (categoryList != null && categoryList.size() > 0) {
                    for (FilterGridItemEntity entity : categoryList) {
                        entity.setChecked(false);
                    }
                    FilterGridItemEntity filterGridItemEntity = categoryList.get(position);
                    filterGridItemEntity.setChecked(true);
                    // Switching category swaps in that category's group list, and resetFilter then
                    // clears every pick in all categories, so earlier selections do not survive a
                    // switch.
                    filterList = dataMap.get(filterGridItemEntity);
                    adapter.setList(filterList);
                    adapter.notifyDataSetChanged();
                    categoryAdapter.notifyDataSetChanged();
                    resetFilter();
                }
            }
        });

        mDetector = new GestureDetectorCompat(context, new MyGestureListener());
        // Touches on the left strip go to the gesture detector; its return value decides whether
        // the strip consumes the event.
        findViewById(R.id.v_left).setOnTouchListener(onTouchListener);
    }

    View.OnTouchListener onTouchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return mDetector.onTouchEvent(event);
        }
    };

    private class MyGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            //向右滑动超过10像素时隐藏抽屉
            if (e2.getRawX() - e1.getRawX() > 10) {
                hide();
            }
            // Returning false leaves the fling event marked as not handled.
            return false;
        }
    }

    private View createBackgroundView(Context context) {
        View v = new View(context);
        // Initial dim colour only; the animation listener replaces it on every frame.
        v.setBackgroundColor(Color.argb(34, 0, 0, 0));
        v.setVisibility(GONE);
        v.setLayoutParams(layoutParams);
        return v;
    }

    /**
     * Categories come from the map keys in order, the first one is checked and its groups are
     * shown. On an empty map filterList keeps its previous list. resetFilter then clears all picks
     * and flags, so new data starts with nothing selected.
     */
    public void setFilterList(LinkedHashMap<FilterGridItemEntity, List<FilterListItemEntity>> map) {
        this.dataMap = map;
        categoryList.clear();
        for (Map.Entry<FilterGridItemEntity, List<FilterListItemEntity>> v : map.entrySet()) {
            categoryList.add(v.getKey());
        }
        if (categoryList.size() > 0) {
            categoryList.get(0).setChecked(true);
            categoryAdapter.notifyDataSetChanged();
            this.filterList = map.get(categoryList.get(0));
        }

        adapter.setList(filterList);
        adapter.notifyDataSetChanged();
        resetFilter();
    }

    /**
     * 将最外层的view加入到activity的根view
     *
     * @param rootView
     */
    public void initToRootView(View rootView) {
        // A null root is ignored; a root that is not a RelativeLayout is also skipped, which
        // leaves both views unattached.
        if (rootView == null) {
            return;
        }

        if (rootView instanceof RelativeLayout) {
            //add背景view
            ((RelativeLayout) rootView).addView(bgView);
            //add 侧滑抽屉
            this.setLayoutParams(layoutParams);
            ((RelativeLayout) rootView).addView(this);
            this.setVisibility(GONE);
            //向右平移一个屏幕宽度，移至全屏外
            this.setPadding(screenWidth, 0, -screenWidth, 0);
        }
    }

    /**
     * 抽屉是否显示
     *
     * @return true表示当前正在显示 false表示当前正在正在隐藏
     */
    public boolean isShowing() {
        return isShowing;
    }

    /**
     * 隐藏抽屉
     */
    public void hide() {
        // isShowing changes as soon as the animation starts, not when it ends.
        isShowing = false;
        // Animates the offset from 0 (fully open) to screenWidth (fully off-screen) over 500 ms,
        // slowing near the end.
        ValueAnimator va = ValueAnimator.ofInt(0, screenWidth);
        va.setDuration(500);
        va.setInterpolator(new DecelerateInterpolator());
        va.addUpdateListener(animatorUpdateListener);
        va.start();
    }

    /**
     * 展示抽屉
     */
    public void show() {
        isShowing = true;
        // Same animation in reverse, from off-screen to an offset of 0.
        ValueAnimator va = ValueAnimator.ofInt(screenWidth, 0);
        va.setDuration(500);
        va.setInterpolator(new DecelerateInterpolator());
        va.addUpdateListener(animatorUpdateListener);
        va.start();
    }

    private int currentIndex;

    /**
     * When categoryList is not empty, index must be a valid position in it. Picks are reset only
     * when index differs from the last category, so reopening the same category keeps them.
     */
    public void show(int index) {
        show();
        if (currentIndex != index) {
            resetFilter();
        }
        currentIndex = index;
        for (FilterGridItemEntity entity : categoryList) {
            entity.setChecked(false);
        }
        if (categoryList.size() > 0) {
            FilterGridItemEntity item = categoryList.get(index);
            item.setChecked(true);
            categoryAdapter.notifyDataSetChanged();
            filterList = dataMap.get(item);
            adapter.setList(filterList);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Clears selectList and every checked flag on all groups and options in every category, not
     * only the one shown. Each group's option list is iterated directly, so it must not be null.
     * Category flags are left untouched.
     */
    public void resetFilter() {
        selectList.clear();
        for (Map.Entry<FilterGridItemEntity, List<FilterListItemEntity>> entity : dataMap.entrySet()) {
            for (FilterListItemEntity filterListItemEntity : entity.getValue()) {
                filterListItemEntity.setChecked(false);
                for (FilterGridItemEntity filterGridItemEntity : filterListItemEntity.getFilterGridItemEntityList()) {
                    filterGridItemEntity.setChecked(false);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * The animated value v is the horizontal offset. Both views stay visible while v is below
     * screenWidth, and the dim alpha is (1 - v / screenWidth) * 111. With screenWidth 1080 and v
     * 540 the alpha is 0.5 and the colour alpha is (int) 55.5 = 55; at v 0 it reaches 111.
     */
    private ValueAnimator.AnimatorUpdateListener animatorUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            int v = (Integer) animation.getAnimatedValue();
            bgView.setVisibility(v < screenWidth ? VISIBLE : GONE);
            FilterView.this.setVisibility(v < screenWidth ? VISIBLE : GONE);
            //实时修改bgView的透明度
            float alpha = 1 - (v) * 1.0F / screenWidth;
            bgView.setBackgroundColor(Color.argb((int) (alpha * 111), 43, 43, 43));
            bgView.invalidate();
            FilterView.this.setPadding(v, 0, -v, 0);
            FilterView.this.invalidate();
        }
    };

    /**
     * 筛选提交回调
     */
    public interface OnConfirmListener {
        /**
         * Receives the request pairs built on confirm and the index of the selected category.
         */
        void onConfirm(List<NameValuePair> list, int currentIndex);
    }

    public void setOnConfirmListener(OnConfirmListener l) {
        onConfirmListener = l;
    }

    @Override
    public void onClick(View v) {
        Map<String, String> map;
        switch (v.getId()) {
            // Closes the drawer before starting a search with the fixed keyword.
            case R.id.iv_club_search:
                hide();
                PopADCommandDealer.search(mContext, "俱乐部");
                break;
            // Each pick adds its parentLevelName mapped to its itemName, or MaxPrice and MinPrice
            // when it has a max price. HashMap keys mean a later pick with the same key replaces
            // an earlier one, and the order of these pairs in the result is not fixed. The drawer
            // is not closed here.
            case R.id.tv_confirm:
                List<NameValuePair> result = new ArrayList<>();
                map = new HashMap<>();
                for (FilterGridItemEntity entity : selectList) {
                    if (TextUtils.isEmpty(entity.getMaxPrice())) {
                        map.put(entity.getParentLevelName(), entity.getItemName());
                    } else {
                        map.put("MaxPrice", String.valueOf(entity.getMaxPrice()));
                        map.put("MinPrice", String.valueOf(entity.getMinPrice()));
                    }
                }

                // Needs a non-empty categoryList and a valid currentIndex. For example, one pick
                // "A" under the group "Brand" plus a price pick with max 200 and min 100 yields
                // ProductCategory, Brand=A, MaxPrice=200 and MinPrice=100, followed by the four
                // fixed pairs.
                result.add(new BasicNameValuePair("ProductCategory", categoryList.get(currentIndex).getItemName()));
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    result.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
                }
                result.add(new BasicNameValuePair("IsSelectCategory", String.valueOf(0)));
                result.add(new BasicNameValuePair("Width", String.valueOf(175)));
                result.add(new BasicNameValuePair("Height", String.valueOf(175)));
                result.add(new BasicNameValuePair("PageSize", String.valueOf(10)));
                if (onConfirmListener != null) {
                    onConfirmListener.onConfirm(result, currentIndex);
                }
                break;
            case R.id.tv_reset:
                resetFilter();
                break;
            // A tap on the left strip outside the panel closes the drawer; flings on the strip are
            // handled by the gesture listener.
            case R.id.v_left:
                hide();
                break;
            default:
                break;
        }
    }
}
