/*
 * Static helpers that ask the server for brand-club welfare data, either for one club product or
 * for a whole shopping cart. Each call builds a fresh AjaxUtilImpl, attaches the caller's
 * listener, packs the form parameters as name-value pairs and posts them to one of two endpoint
 * URLs built from AppConstant.SERVIC_URL. Results come back only through the listener; the methods
 * themselves return nothing.
 */
package com.valnorix.shop.newclub.service;

import com.valnorix.shop.cart.vo.CartItemSyncVO;
import com.valnorix.shop.common.AppConstant;
import com.valnorix.shop.common.service.AjaxUtil;
import com.valnorix.shop.common.service.AjaxUtilCallBackListener;
import com.valnorix.shop.common.service.AjaxUtilImpl;
import com.valnorix.shop.common.service.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

public class NewClubService {

    /**
     * Both endpoint URLs are resolved once, at class load, from the shared service prefix.
     */
    private static final String GetWelfaresByBrandClubProductID = AppConstant.SERVIC_URL + "BrandClub/BrandClub_GetWelfares_ByBrandClubProductID.ashx";
    private static final String GetWelfaresByShoppingCart = AppConstant.SERVIC_URL + "BrandClub/BrandClub_GetWelfares_ByShoppingCart.ashx";

    /**
     * 查看品牌俱乐部商品福利
     * @param BrandClubProductID
     * @param ajaxUtilCallBackListener
     */
    public static void GetWelfaresByBrandClubProductID(int BrandClubProductID, AjaxUtilCallBackListener ajaxUtilCallBackListener) {
        AjaxUtil autil = new AjaxUtilImpl();
        autil.setAjaxUtilCallBackListener(ajaxUtilCallBackListener);
        List<BasicNameValuePair> arg = new ArrayList<BasicNameValuePair>();
        // The int becomes text by string concatenation, so an id of 42 is sent as "42".
        arg.add(new BasicNameValuePair("BrandClubProductID", "" + BrandClubProductID));
        autil.post(GetWelfaresByBrandClubProductID, arg);
    }

    /**
     * 查看购物车商品福利
     * @param BranchID
     * @param ShoppingCartProduct
     * @param ajaxUtilCallBackListener
     */
    public static void GetWelfaresByShoppingCart(Long BranchID, List<CartItemSyncVO> ShoppingCartProduct, AjaxUtilCallBackListener ajaxUtilCallBackListener) {
        AjaxUtil autil = new AjaxUtilImpl();
        autil.setAjaxUtilCallBackListener(ajaxUtilCallBackListener);
        List<BasicNameValuePair> arg = new ArrayList<BasicNameValuePair>();
        // Concatenation does not fail on a null BranchID; it sends the text "null".
        arg.add(new BasicNameValuePair("BranchID", "" + BranchID));
        String json = AppConstant.GSON.toJson(ShoppingCartProduct);
        // The cart list is serialised with the shared Gson instance and wrapped in an object under
        // the key ShoppingCartProduct. For example, one item becomes
        // {"ShoppingCartProduct":[{...}]}.
        arg.add(new BasicNameValuePair("dataset", "{\"ShoppingCartProduct\":" + json + "}"));
        autil.post(GetWelfaresByShoppingCart, arg);
    }

}
