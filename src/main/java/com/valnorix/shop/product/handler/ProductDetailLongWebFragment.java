/*
 * Shows the product's HTML description in a WebView and up to six related products in a grid below
 * it, inside the long product detail page. onCreateView reads the product from the fragment
 * arguments, sets up the WebView and grid, loads the first HTML entry and then calls getData for
 * the related products. The grid's adapter wraps listIntrest, which the service callback refills
 * in place; clicking a cell opens that product's detail. onDestroy stops and destroys the WebView.
 */
package com.valnorix.shop.product.handler;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valnorix.shop.R;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.UMonUtils;
import com.valnorix.shop.common.service.exception.ServiceException;
import com.valnorix.shop.common.view.MyGridView;
import com.valnorix.shop.common.vo.ResultBusinessVO;
import com.valnorix.shop.product.service.InterestedProdsCallBackListener;
import com.valnorix.shop.product.service.ProductServiceImpl;
import com.valnorix.shop.product.vo.ProductDetailVO;
import com.valnorix.shop.product.vo.ProductInfoVO;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Description:商品长页详情web页面
 */
public class ProductDetailLongWebFragment extends ProductDetailLongBaseFragment {
    private ScrollView sv_web;

    private WebView webView;

    //可能购买商品服务实现
    private ProductServiceImpl productService;

    /**
     * Backing list shared with intrestedProdsAdapter; getData's callback clears and refills it.
     */
    private ArrayList<ProductInfoVO> listIntrest;

    private IntrestedProdsAdapter intrestedProdsAdapter;

    private MyGridView gridInterest;

    @Override
    int getIndex() {
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Bundle bundle = getArguments();
        if (bundle != null) {
            ProductDetailVO productDetailVO = (ProductDetailVO) bundle.getSerializable("ProductDetailVO");
            if (productDetailVO != null) {
                detailVO = productDetailVO;
                productVariantID = detailVO.getProductInfo().getProductVariantID();
            }
        }

        View view = View.inflate(getActivity(), R.layout.fragment_product_detail_long_web, null);

        //适配器
        gridInterest = view.findViewById(R.id.gridInterest);
        sv_web = view.findViewById(R.id.sv_web);
        webView = view.findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        // SINGLE_COLUMN fits the content to the view's width; JavaScript is on and zoom is off.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false); //不支持缩放
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link opens inside this same WebView instead of being handed to another
                // app.
                view.loadUrl(url);
                return true; //返回值是true的时候控制去WebView打开，为false调用系统浏览器或第三方浏览器
            }
        });

        webView.setOnLongClickListener(v -> true);//设置webview长按监听，返回值消耗长按事件，不走下一层方法

        webView.setOnTouchListener((v, event) -> {//设置webview与command重叠触摸事件监听，返回值向下一层传递滑动事件，true消耗滑动事件
            // Only move events are consumed, so the WebView does not scroll by itself, while taps
            // and other actions still reach it.
            if (event.getAction() == MotionEvent.ACTION_MOVE){
                return true;
            }else {
                return false;
            }
        });
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);//webview滑到底部，边缘有白色渐变关闭
        gridInterest.setOnItemClickListener((adapterView, view1, i, l) -> {
            // The item is looked up by position through the adapter, because every row reports the
            // same id of 0.
            ProductInfoVO vo = (ProductInfoVO) adapterView.getAdapter().getItem(i);
            gotoProductDetail(vo.getProductVariantID(), vo.getPromotionID());
            UMonUtils.UMonEvent(getContext(), UMonUtils.Like(), "", vo.getVariantName());
        });

        listIntrest = new ArrayList<>();
        intrestedProdsAdapter = new IntrestedProdsAdapter(getActivity(), listIntrest);
        gridInterest.setAdapter(intrestedProdsAdapter);

        // A null detailVO or a null or empty HTML list throws inside this block. The exception is
        // swallowed and the WebView stays blank.
        try {
            // Only the first HTML entry is used; an empty one is replaced by a centered
            // placeholder block.
            String content = detailVO.getProductWebHtml().get(0).getProductWebHtml();
            if (TextUtils.isEmpty(content)) {
                content = "<div style=\"width:100%;height:70px;line-height:70px;text-align:center;color:#999;\">暂无图文详情</div>";
            }
            webView.loadDataWithBaseURL("", content, "text/html", "UTF-8", "");
        } catch (Exception e) {
        }
        // Related products are requested on every view creation.
        getData();

        return view;
    }

    @Override
    public boolean parentCanScrollUp() {
        if (sv_web.getScrollY() == 0) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void scrollTop() {
        sv_web.smoothScrollTo(0, 0);
    }

    //获取猜你喜欢商品
    public void getData() {
        //实例 可能购买商品服务实例
        productService = new ProductServiceImpl();

        productService.setInterestedProdsCallBackListener(new InterestedProdsCallBackListener() {
            @Override
            public void onSuccess(ResultBusinessVO<List<ProductInfoVO>> data) {
                //适配器
                List<ProductInfoVO> list = data.getData();
                // An empty or missing result returns early, leaving whatever the grid already
                // shows.
                if (list == null || list.size() <= 0) {
                    return;
                }

                // Only the first entry matching the current variant is removed. The break is
                // needed because continuing a for-each loop after removing from its list throws
                // ConcurrentModificationException.
                for (ProductInfoVO item : list) {
                    if (item.getProductVariantID() == productVariantID) {
                        list.remove(item);
                        break;
                    }
                }
                listIntrest.clear();
                // The grid is capped at six: 9 results minus the current product leave 8, and the
                // first 6 of them are shown.
                if (list.size() > 6) {
                    listIntrest.addAll(list.subList(0, 6));
                } else {
                    listIntrest.addAll(list);
                }
                intrestedProdsAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(ServiceException her) {
                toast(her.getMessage());
            }
        });

        // The request carries the mall and customer ids from AppStatic; the listener above is set
        // before this call so the response has somewhere to go.
        productService.getInterestedProds(AppStatic.getMallId(), AppStatic.getCustomerID(), -1);
    }

    @Override
    public void onDestroy() {//销毁时停止web网页加载
        // webView is only assigned in onCreateView, so the null check covers a fragment destroyed
        // before its view was created.
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
        }
        super.onDestroy();
    }

    //猜你喜欢
    protected class IntrestedProdsAdapter extends BaseAdapter {

        private Context context;

        private List<ProductInfoVO> list;

        /**
         * 一个用于获取XML的对象 也可以用于读取xml屏幕对象活动的碎片
         **/
        LayoutInflater inflater;

        //定义构造函数 动态的获取数据
        IntrestedProdsAdapter(Context context, List<ProductInfoVO> list) {

            this.context = context;
            this.list = list;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        //获取有多少条数据
        public int getCount() {
            return list.size();
        }

        /**
         * 根据适配器的位置来获取对应的数据
         */
        public Object getItem(int position) {
            return list.get(position);
        }

        /**
         * 根据适配器的位置来获取对应数据那条的ID
         */
        public long getItemId(int position) {
            // Every row reports id 0; the click handler works by position instead.
            return 0;
        }

        /**
         * 获取每一条的布局
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            final ProductInfoVO items = list.get(position);
            ViewHolder holder;

            if (convertView == null) {
                // 通过inflater对象用了读取自定义xml文件
                convertView = inflater.inflate(R.layout.item_interest, parent, false);
            }

            // The holder is read from the tag on every call, so any view that arrives without a
            // tag gets one built here.
            holder = (ViewHolder) convertView.getTag();

            if (holder == null) {
                holder = new ViewHolder();
                holder.ivProduct = (ImageView) convertView.findViewById(R.id.ivProduct);
                holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
                holder.tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
                holder.tvVipPrice = (TextView) convertView.findViewById(R.id.tvVipPrice);
                convertView.setTag(holder);
            }

            Glide.with(context).load(items.getItemImagePath()).apply(AppStatic.glide_options).into(holder.ivProduct);
            holder.tvName.setText(items.getVariantName());
            // Prices use Locale.CHINA and two decimals, so 12.5 becomes ¥12.50. The old price is
            // struck through.
            holder.tvPrice.setText(String.format(Locale.CHINA, "¥%#.2f", items.getOldPrice()));
            holder.tvPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 设置中划线
            // The member price shown comes from AppStatic.calculatePrice, given the current price
            // and the member-price flag.
            double price = AppStatic.calculatePrice(items.getNowPrice(), items.getIsMemberPrice());
            holder.tvVipPrice.setText(String.format(Locale.CHINA, "¥%#.2f", price));


            return convertView;
        }

        /**
         * 列表项控件持有者
         */
        protected class ViewHolder {
            protected ImageView ivProduct;
            protected TextView tvName;
            protected TextView tvPrice;
            protected TextView tvVipPrice;
        }
    }
}
