/*
 * Holds shared string constants used as keys or action names when passing data between screens,
 * plus two integer settings. Sender and receiver must use the same constant, because each key
 * string is matched exactly, case included. The keys carry no type information, so both sides must
 * also agree on the type of value stored under each key.
 */
package com.valnorix.shop.common;

public class IntentKey {

    public static final String  is_firstOpen = "IS_FIRSTOPEN";

    public static final String  click_map_item = "CLICK_MAP_ITEM";

    public static final String  click_map_item_list = "CLICK_MAP_ITEM_LIST";

    public static final String city_change_list = "CITY_CHANGE_LIST";

    public static final String city_pop_list = "CITY_POP_LIST";

    public static final String city_current_location = "";

    public static final String item_category_key = "ITEM_CATEGORY_KEY";

    public static final String item_category_key_list = "ITEM_CATEGORY_KEY_LIST";

    public static final String bind_coupons = "BIND_COUPONS";

    public static final String note_dialog = "NOTE_DIALOG";

    public static final String coupon_dialog = "COUPON_DIALOG";

    public static final String make_orders_cart = "MAKE_ORDERS_CART";

    public static final String make_orders_new = "MAKE_ORDERS_NEW";

    public static final String make_orders_new_pay = "MAKE_ORDERS_NEW_PAY";

    public static final String isMyorder = "IS_MYORDER";

    /**
     * The key string is "POSITION", not a form of the field name, so always refer to it through
     * this constant rather than retyping the text.
     */
    public static final String orderPosition = "POSITION";

    public static final String  my_order_activity = "MY_ORDER_ACTIVITY";

    public static final String topTitle = "TOP_TITLE";

    public static final String startWebview = "START_WEBVIEW";

    public static final String  my_orders_pay = "MY_ORDERS_PAY";

    public static final String  my_orders_pay_detail = "MY_ORDERS_PAY_DETAIL";

    public static final String  gift_exchange = "GIFT_EXCHANGE";

    public static final String  gift_exchange_success = "GIFT_EXCHANGE_SUCCESS";

    public static final String  gift_exchange_state = "GIFT_EXCHANGE_STATE";

    public static final String  club_activity = "CLUB_ACTIVITY";

    public static final String  brand_activ = "BRAND_ACTIV";

    public static final String  isStartWeiXin = "ISSTARTWEIXIN";

    /**
     * Unlike most keys here, this value and the next one are mixed case and equal the field name.
     * Lookups are case-sensitive, so changing the value breaks any code that still holds the old
     * string.
     */
    public static final String  webViewLogin = "webViewLogin";

    public static final String  isMakeOrderReturnCart = "isMakeOrderReturnCart";

    public static final String  login_success_action = "LOGIN_SUCCESS_ACTION";

    /**
     * A plain int rather than a key. Its unit and meaning come from the code that reads it.
     */
    public static final int  alph_cart_image = 150;

    /**
     * Also a plain int rather than a key.
     */
    public static final int  click_time = 500;

}
