/*
 * Names analytics events and sends them through MobclickAgent.onEvent, each with a
 * string-to-string attribute map. Fixed names cover shop pages and order steps, while the methods
 * for home-page sections and similar spots append the current mall id, so counts split per mall.
 * Every UMonEvent overload builds a map and passes it to the map overload, which makes the call.
 */
package com.valnorix.shop.common;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class UMonUtils {

    /**
     * Small key-value pair so callers can pass attributes inline to the varargs overload; setValue
     * returns the value just set.
     */
    public static class MyEntry implements Map.Entry<String, String> {
        private String key;
        private String value;

        public MyEntry(String key, String value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public String getKey() {
            return key;
        }

        @Override
        public String getValue() {
            return value;
        }

        @Override
        public String setValue(String newV) {
            value = newV;
            return value;
        }
    }

    public static final String Home = "V2_Home";//首页
    public static final String ProductList = "V2_ProductList";//商品列表
    public static final String ProductDetail = "V2_ProductDetail";// 商品明细
    public static final String AddShoppingCart = "V2_AddShoppingCart";// 加入购物车
    public static final String SelectShoppingCart = "V2_SelectShoppingCart";// 确认购物车
    public static final String FillOrder = "V2_FillOrder";//填写订单
    public static final String SubmitOrder = "V2_SubmitOrder";//提交订单
    public static final String PaySuccess = "V2_PaySuccess";//支付成功
    public static final String ProductSearch = "V2_ProductSearch";//商品搜索

    /**
     * With a mall id of 12 this yields V2_HPBanner_12; the id is read on each call, so it follows
     * whatever AppStatic returns at that time.
     */
    public static String HPBanner() {
        return "V2_HPBanner_" + AppStatic.getMallId();
    }

    public static String HPCategory() {
        return "V2_HPCategory_" + AppStatic.getMallId();
    }
    public static String FlashSale() {
        return "V2_FlashSale_" + AppStatic.getMallId();
    }
    public static String HPAd() {
        return "V2_HPAd_" + AppStatic.getMallId();
    }
    public static String HPRecommend() {
        return "V2_HPRecommend_" + AppStatic.getMallId();
    }
    public static String HPDaily() {
        return "V2_HPDaily_" + AppStatic.getMallId();
    }
    public static String PopAd() {
        return "V2_PopAd_" + AppStatic.getMallId();
    }
    public static String Search() {
        return "V2_Search_" + AppStatic.getMallId();
    }
    public static String Like() {
        return "V2_Like_" + AppStatic.getMallId();
    }
    public static String PersonalCenter() {
        return "V2_PersonalCenter_" + AppStatic.getMallId();
    }



    public static void UMonEvent(Context context, String eventID) {
        UMonEvent(context, eventID, new HashMap<String, String>());
    }

    public static void UMonEvent(Context context, String eventID, HashMap<String, String> map) {
        // A null map is replaced by an empty one, so the event is still logged, just with no
        // attributes.
        MobclickAgent.onEvent(context, eventID, map == null ? new HashMap<String, String>() : map);
    }

    public static void UMonEvent(Context context, String eventID, MyEntry... data) {
        HashMap<String, String> map = new HashMap<String, String>();
        // A repeated key keeps the later entry's value; with no entries an empty map is sent.
        for (MyEntry en : data) {
            map.put(en.getKey(), en.getValue());
        }
        UMonEvent(context, eventID, map);
    }

    public static void UMonEvent(Context context, String eventID, String url, String acName) {
        HashMap<String, String> map = new HashMap<String, String>();
        if (!TextUtils.isEmpty(url)) {
            map.put("链接", url);
        }
        if (!TextUtils.isEmpty(acName)) {
            map.put("名称", acName);
        }

        // When both url and acName are empty no event is sent at all, unlike the other overloads.
        if (map.size() > 0) {
            UMonEvent(context, eventID, map);
        }
    }
}
