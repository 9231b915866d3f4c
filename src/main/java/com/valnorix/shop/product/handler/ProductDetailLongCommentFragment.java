/*
 * Shows the product's customer comments as a paged list inside the long product detail page.
 * onCreateView takes the product from the fragment arguments and builds the list with a loading
 * footer and an adapter over a shared list. onResume starts the first request only while that list
 * is empty. Each response from the comment service goes through one callback that clears the
 * loading flag, drops the footer and hands the page to bindComment. Scrolling to the last row asks
 * for the next page while more pages remain, so isLoadData, searchParameter and listPagerVO are
 * shared between the scroll listener and the callback.
 */
package com.valnorix.shop.product.handler;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valnorix.shop.R;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.ToolsUtil;
import com.valnorix.shop.common.service.exception.ServiceException;
import com.valnorix.shop.common.vo.ResultBusinessVO;
import com.valnorix.shop.product.vo.ProductDetailVO;
import com.valnorix.shop.user.service.CustomerCommentServiceGetListCallBackListener;
import com.valnorix.shop.user.service.CustomerCommentServiceImpl;
import com.valnorix.shop.user.service.HeadPicServiceImpl;
import com.valnorix.shop.user.vo.CommentSearchParameter;
import com.valnorix.shop.user.vo.CustomerCommentListPagerVO;
import com.valnorix.shop.user.vo.CustomerCommentVO;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:商品详情长页评价fragment
 */
public class ProductDetailLongCommentFragment extends ProductDetailLongBaseFragment {

    private ListView lv_product_comments;


    private CommentAdapter adapter;

    //是否正在加载数据
    protected boolean isLoadData;

    /**
     * Footer shown while a page request is pending. It is added at creation and again before each
     * next-page request, and it is removed in both callback branches.
     */
    private ProgressBar progressBar;

    /**
     * Footer holding the empty-state text; bindComment attaches it only when no comments are held.
     */
    private TextView tvEmpty;


    /**
     * Created anew in each getData call. getList calls it, so getList cannot run before getData
     * has set it.
     */
    private CustomerCommentServiceImpl customerCommentService;

    //请求数据包
    private CommentSearchParameter searchParameter = new CommentSearchParameter();

    //评论
    private ArrayList<CustomerCommentVO> list;

    //商品评论列表视图实体
    protected CustomerCommentListPagerVO listPagerVO;

    @Override
    public void scrollTop() {
        lv_product_comments.smoothScrollToPosition(0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Bundle bundle = getArguments();
        if (bundle != null) {
            // The product arrives serialized under the "ProductDetailVO" key. Without it, detailVO
            // and productVariantID keep their inherited values, and a productVariantID of zero or
            // less makes getData do nothing.
            ProductDetailVO productDetailVO = (ProductDetailVO) bundle.getSerializable("ProductDetailVO");
            if (productDetailVO != null) {
                detailVO = productDetailVO;
                productVariantID = detailVO.getProductInfo().getProductVariantID();
            }
        }

        View view = View.inflate(getActivity(), R.layout.fragment_product_detail_long_comment, null);
        //评论
        lv_product_comments = (ListView) view.findViewById(R.id.lv_product_comments);
        //动画
        progressBar = new ProgressBar(getActivity());
        // One full-width layout, 60 dp tall, is shared by both footer views.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, ToolsUtil.dip2px(getActivity(), 60));
        progressBar.setLayoutParams(params);
        //暫無數據
        tvEmpty = new TextView(getActivity());
        tvEmpty.setLayoutParams(params);
        tvEmpty.setGravity(Gravity.CENTER);
        tvEmpty.setText("暂无评论");
        // The progress footer is attached before any request starts, so the spinner also shows for
        // the first page.
        lv_product_comments.addFooterView(progressBar);
        //初始化视图
        initViewPartyList();

        //适配器
        list = new ArrayList<>();
        // The adapter keeps a reference to this same list, so bindComment changes it in place and
        // only needs notifyDataSetChanged.
        adapter = new CommentAdapter(getActivity(), list);
        lv_product_comments.setAdapter(adapter);

        return view;
    }

    @Override
    int getIndex() {
        // The three long-page fragments here return 0 for the web detail, 1 for the info and 2 for
        // the comments.
        return 2;
    }

    @Override
    public void onResume() {
        // Only an empty list triggers a fetch, so resuming after comments have loaded does not
        // reload them. A failed or empty first response is retried on the next resume.
        if (list == null || list.size() == 0) {
            getData();
        }
        super.onResume();
    }

    private void getData() {
        if (productVariantID <= 0) {
            return;
        }

        //商品评论搜索参数
        searchParameter = new CommentSearchParameter();
        // Pages hold 30 comments; the scroll listener divides the total comment count by this same
        // size to find the last page.
        searchParameter.setPageSize(30);
        searchParameter.setProductVariantID(productVariantID);

        customerCommentService = new CustomerCommentServiceImpl();
        customerCommentService.setCustomerCommentServiceGetListCallBackListener(new CustomerCommentServiceGetListCallBackListener() {
            @Override
            public void OnSuccess(ResultBusinessVO<CustomerCommentListPagerVO> data) {
                isLoadData = false;
                // The footer is removed before success is checked, so the spinner disappears on
                // every outcome.
                lv_product_comments.removeFooterView(progressBar);
                if (data.isSuccess()) {
                    listPagerVO = data.getData();
                    // The page index from the response decides in bindComment whether the list is
                    // replaced (page 1) or appended to.
                    bindComment(listPagerVO.getList(), listPagerVO.getPageIndex());
                } else {
                    toast("检索失败");
                }
            }

            @Override
            public void OnFailure(ServiceException her) {
                isLoadData = false;
                lv_product_comments.removeFooterView(progressBar);
                toast("获取数据失败");
                her.printStackTrace();
            }
        });

        getList(searchParameter);
    }

    @Override
    public boolean parentCanScrollUp() {
        // With no rows laid out yet, the list counts as being at its top.
        if (lv_product_comments.getChildAt(0) == null) {
            return true;
        } else {
            boolean canScrollUp;
            // True only when the first adapter position is visible and its view starts exactly at
            // the list's top edge; any scroll offset makes it false.
            if (lv_product_comments.getFirstVisiblePosition() == 0 &&
                    lv_product_comments.getChildAt(0).getTop() == 0) {
                canScrollUp = true;
            } else {
                canScrollUp = false;
            }
            return canScrollUp;
        }
    }

    //初始化评论列表监听
    private void initViewPartyList() {
        lv_product_comments.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // This test runs on every scroll callback while the last row, which can be the
                // loading footer, is visible. isLoadData blocks a second request until the
                // callback clears it.
                if (view.getLastVisiblePosition() == (totalItemCount - 1) && !isLoadData) {//滑动到底部并且没有正在加载数据
                    try {
                        // listPagerVO is null until the first response arrives, and detailVO may
                        // be null. Either one throws here, and the catch below skips the request.
                        int pageIndex = listPagerVO.getPageIndex();
                        if (detailVO.getListCommentItem() != null && detailVO.getListCommentItem().size() > 0) {
                            // Total pages come from the first comment item's count. With 75
                            // comments and pages of 30, ceil(75 / 30.0) = 3, so pages 1 and 2
                            // request the next page and page 3 stops. The 1.00D factor forces
                            // floating division; dividing two ints would give 2 and lose the last
                            // partial page.
                            if (pageIndex < Math.ceil(detailVO.getListCommentItem().get(0).getCommentCount() / (searchParameter.getPageSize() * 1.00D))) {
                                searchParameter.setPageIndex(pageIndex + 1);
                                getList(searchParameter);
                                // The footer goes back on after the request is sent, and the
                                // callback removes it again.
                                lv_product_comments.addFooterView(progressBar);
                            }
                        }
                    } catch (NullPointerException e) {
                    }
                }
            }
        });
    }

    //加载评论列表
    public void getList(CommentSearchParameter searchParameter) {
        // The flag is set before the call so the scroll listener cannot start an overlapping
        // request.
        isLoadData = true;
        customerCommentService.getList(searchParameter);
    }

    //评论绑定视图
    private void bindComment(List<CustomerCommentVO> listResultDTO, int pageIndex) {

        // Page 1 replaces earlier comments, so a fresh first load does not duplicate them; later
        // pages are appended.
        if (pageIndex == 1 && (list != null)) {
            list.clear();
        }
        list.addAll(listResultDTO);
        adapter.notifyDataSetChanged();
        // When the result is empty, the "no comments" footer is added. It is registered at most
        // once and stays afterwards.
        if (list == null || list.size() == 0) {
            // removeFooterView does nothing when the footer is absent. Removing first keeps a
            // repeated empty result from stacking a second copy.
            lv_product_comments.removeFooterView(tvEmpty);
            lv_product_comments.addFooterView(tvEmpty);
        }
    }


    //评论
    private class CommentAdapter extends BaseAdapter {

        /**
         * Reply text is wrapped in this gray font tag and parsed with Html.fromHtml in getView.
         */
        String string_ReplyComment = "<font color='#999999'>%s</font>";
        private List<CustomerCommentVO> mylist;

        private Bitmap bitmap;

        /**
         * 一个用于获取XML的对象 也可以用于读取xml屏幕对象活动的碎片
         **/
        LayoutInflater inflater;

        LinearLayout.LayoutParams params;

        //定义构造函数 动态的获取数据
        CommentAdapter(Context context, List<CustomerCommentVO> list) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mylist = list;
            params = new LinearLayout.LayoutParams(AppStatic.dp2px(75), AppStatic.dp2px(75));
            params.rightMargin = 10;
        }

        //获取有多少条数据
        public int getCount() {
            return mylist.size();
        }

        /**
         * 根据适配器的位置来获取对应的数据
         */
        public CustomerCommentVO getItem(int position) {
            return mylist.get(position);
        }

        /**
         * 根据适配器的位置来获取对应数据那条的ID
         */
        public long getItemId(int position) {
            return position;
        }

        /**
         * 获取每一条的布局
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            final CustomerCommentVO items = mylist.get(position);
            ViewHolder holder;

            // Rows are inflated only when the ListView offers no recycled view; recycled views
            // carry their ViewHolder as the tag.
            if (convertView == null) {
                holder = new ViewHolder();
                // 通过inflater对象用了读取自定义xml文件
                convertView = inflater.inflate(R.layout.item_product_comment, parent, false);
                holder.ivHead = convertView.findViewById(R.id.ivHead);
                holder.ratingBar =  convertView.findViewById(R.id.ratingBar);
                holder.tvComments =  convertView.findViewById(R.id.tvComments);
                holder.tvName = convertView.findViewById(R.id.tvName);
                holder.tvDate =  convertView.findViewById(R.id.tvDate);
                holder.tvReplyComment =  convertView.findViewById(R.id.tvReplyComment);
                holder.ll_ReplyComment2 =  convertView.findViewById(R.id.ll_ReplyComment2);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Every field is set on each call, including both visibility branches below, because a
            // recycled row still shows the previous comment's values.
            holder.ratingBar.setRating(items.getCommentLevel());
            holder.tvComments.setText(items.getComments());
            holder.tvName.setText(ToolsUtil.hideName(items.getNickName()));
            holder.tvDate.setText(items.getCreatedDate());
            // A non-empty reply shows both reply views; otherwise both are hidden. For a reply
            // "ok", the text becomes 商家回复： followed by ok in #999999.
            if (items.getReplyComment().length() > 0) {
                holder.tvReplyComment.setText(Html.fromHtml("商家回复：" + String.format(string_ReplyComment, items.getReplyComment())));
                holder.tvReplyComment.setVisibility(View.VISIBLE);
                holder.ll_ReplyComment2.setVisibility(View.VISIBLE);
            } else {
                holder.tvReplyComment.setVisibility(View.GONE);
                holder.ll_ReplyComment2.setVisibility(View.GONE);
            }

            // An avatar string is decoded with HeadPicServiceImpl.stringtoBitmap on every bind;
            // rows without one fall back to the bundled head drawable.
            if (!TextUtils.isEmpty(items.getHeaderPicContent())) {
                bitmap = HeadPicServiceImpl.stringtoBitmap(items.getHeaderPicContent());
                holder.ivHead.setImageBitmap(bitmap);
            } else {
                holder.ivHead.setImageResource(R.drawable.head);
            }

            return convertView;
        }

        /**
         * 列表项控件持有者
         */
        protected class ViewHolder {
            protected RatingBar ratingBar;
            protected TextView tvName;
            protected TextView tvDate;
            protected TextView tvComments;
            protected TextView tvReplyComment;
            protected RelativeLayout ll_ReplyComment2;

            protected QMUIRadiusImageView ivHead;
        }
    }
}
