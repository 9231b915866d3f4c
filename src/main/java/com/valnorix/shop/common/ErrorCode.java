/*
 * Turns numeric server result codes into user-facing text and reacts to a few special codes from a
 * response. showMessageByService handles three cases: -2 shows the server message, 8888 starts an
 * update check, and 7777 logs the user out. Before that logout, it pushes the local cart to the
 * server: syncLocalData loads the rows, operatePromoData groups them by promotion, and
 * syncLocalCartItem flattens them for the sync call. The message table is static and shared. It is
 * either supplied through updateErrorCodeMap or filled with built-in defaults on the first
 * getErrorMsgByCode call.
 */
package com.valnorix.shop.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.valnorix.shop.base.BaseActivity;
import com.valnorix.shop.cart.service.CartServiceImpl;
import com.valnorix.shop.cart.service.LocalCartServiceImpl;
import com.valnorix.shop.cart.vo.CartItemSyncVO;
import com.valnorix.shop.common.view.AppleStyleConfirmDialog4ErrorCode;
import com.valnorix.shop.greendao.LocalCartItemGift;
import com.valnorix.shop.greendao.LocalCartItemProduct;
import com.valnorix.shop.user.vo.MessageAndCodeVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ErrorCode {

    /**
     * When true, getErrorMsgByCode skips adding its built-in defaults. It is set by
     * updateErrorCodeMap or by the first lookup.
     */
    static boolean isInited = false;
    private static HashMap<Integer, String> errorCodeMap = new HashMap<Integer, String>();

    /**
     * Swaps in the caller's map as the whole table and marks it initialised, so the built-in
     * defaults are never merged in afterwards.
     */
    public static void updateErrorCodeMap(HashMap<Integer, String> errorMap) {
        isInited = true;
        errorCodeMap = errorMap;

    }

    static ErrorCode errorCode;

    public static ErrorCode getInstance() {
        if (errorCode == null) {
            errorCode = new ErrorCode();
        }
        return errorCode;
    }

    private boolean isFirst = true;

    /**
     * 根据服务端返回码处理提示
     */
    public void showMessageByService(MessageAndCodeVo responseVo, BaseActivity baseActivity) {

        // Ensures code 8888 has fallback text even when the table was replaced or not yet filled,
        // because the 8888 branch below may read it.
        errorCodeMap.put(8888, "当前版本不支持此操作，请升级到最新版本后使用");

        // Codes other than -2, 8888 and 7777 produce no UI here, and -2 with a null message shows
        // nothing.
        int errorCode = responseVo.getCode();

        /**
         * 错误弹窗信息为message
         */
        if (errorCode == -2 && responseVo.getMessage() != null) {
            ToolsUtil.showSimpleDialog(baseActivity, "提示", responseVo.getMessage(), "确定", "");

        } else if (errorCode == 8888) { // 如果当前版本出错咯，则进行更新处理

            // A non-empty server message takes priority; a null or empty one falls back to the
            // table entry for 8888.
            if (!"".equals(responseVo.getMessage()) && responseVo.getMessage() != null) {
                new UpdateManager(baseActivity, AppStatic.apkUrl).checkUpdateInfo(responseVo.getMessage());
            } else {
                new UpdateManager(baseActivity, AppStatic.apkUrl).checkUpdateInfo(errorCodeMap.get(Integer.valueOf(errorCode)));
            }
        } else if (errorCode == 7777) {

            // 7777 ends the session: sync the cart, clear the user and token, disable auto login,
            // then prompt to log in again.
            SharedPreferences sharedPreferences = ToolsUtil.getSharedPreferences(baseActivity);
            SharedPreferences.Editor editor = sharedPreferences.edit();

            // Runs while AppStatic still holds the user and token, which the steps below clear.
            syncLocalData(baseActivity);

            AppStatic.setUser(null);
            AppStatic.IsLoginOut = true;
            editor.putBoolean("AutoLogin", false);

            editor.remove("ACCOUNT_Token");
            AppStatic.setToken("");

            // commit writes the cleared login settings synchronously, before the dialog is shown.
            editor.commit();

            AppleStyleConfirmDialog4ErrorCode.getDialog(baseActivity, 3).showDialog("提示",
                    "当前登录已失效，请重新登录！", "确定", "");
        }

    }

    // 同步本地购物车数据到线上
    private void syncLocalData(Context contexts) {
        // Syncs only when AppStatic.isLogined() is true; otherwise the local cart is left
        // untouched.
        LocalCartServiceImpl manager = new LocalCartServiceImpl(contexts);

        if (AppStatic.isLogined()) {// 已登录状态同步购物车
            List<LocalCartItemProduct> list = manager.getList();
            List<LocalCartItemProduct> pro = new ArrayList<LocalCartItemProduct>();
            // 将数据转换成我们需要的数据格式
            pro = operatePromoData(list);
            syncLocalCartItem(pro);
        }
    }


    /**
     * Sends every row of a promotion group except the header row, since the header has no variant.
     * Ungrouped rows are sent as they are, and each row's gifts are appended after it.
     */
    private void syncLocalCartItem(List<LocalCartItemProduct> list) {
        CartServiceImpl cartServiceImpl = new CartServiceImpl();
        List<CartItemSyncVO> CartItems = new ArrayList<CartItemSyncVO>();

        for (LocalCartItemProduct cartItem : list) {
            // 构建 CartItemSyncVO
            if (cartItem.getLocalCartItemProduct() != null) {
                // 处理超市落单的特殊情况
                for (LocalCartItemProduct cartItemPromo : cartItem.getLocalCartItemProduct()) {
                    CartItemSyncVO cartItemSyncVO = new CartItemSyncVO();
                    cartItemSyncVO.setProductVariantID(cartItemPromo.getProductVariantID());
                    // Gift item ID 0 marks a plain product row, as opposed to the gift rows below.
                    cartItemSyncVO.setPromotionGiftItemID(0L);
                    cartItemSyncVO.setPromotionID(cartItemPromo.getPromotionID());
                    cartItemSyncVO.setPromotionItemID(cartItemPromo.getPromotionItemID());
                    cartItemSyncVO.setQty(cartItemPromo.getQty());
                    cartItemSyncVO.setStepQty(cartItemPromo.getStepQty());
                    CartItems.add(cartItemSyncVO);
                }
            } else {
                CartItemSyncVO cartItemSyncVO = new CartItemSyncVO();
                cartItemSyncVO.setProductVariantID(cartItem.getProductVariantID());
                cartItemSyncVO.setPromotionGiftItemID(0L);
                cartItemSyncVO.setPromotionID(cartItem.getPromotionID());
                cartItemSyncVO.setPromotionItemID(cartItem.getPromotionItemID());
                cartItemSyncVO.setQty(cartItem.getQty());
                cartItemSyncVO.setStepQty(cartItem.getStepQty());
                CartItems.add(cartItemSyncVO);
            }

            // 如果包含赠品，同步赠品
            if (cartItem.getListGift() != null) {
                for (LocalCartItemGift cartItemGift : cartItem.getListGift()) {
                    CartItemSyncVO cartItemSyncVO = new CartItemSyncVO();
                    cartItemSyncVO.setProductVariantID(cartItemGift.getProductVariantID());
                    cartItemSyncVO.setPromotionGiftItemID(cartItemGift.getPromotionGiftItemID());
                    cartItemSyncVO.setPromotionID(cartItemGift.getPromotionID());
                    cartItemSyncVO.setPromotionItemID(cartItemGift.getPromotionItemID());
                    // An unchecked gift is still sent, with quantity 0, rather than left out.
                    cartItemSyncVO.setQty(cartItemGift.getCheck() ? cartItemGift.getQty() : 0);
                    cartItemSyncVO.setStepQty(cartItemGift.getStepQty());
                    CartItems.add(cartItemSyncVO);
                }
            }
        }
        // One call sends the whole flattened list, even when it is empty.
        cartServiceImpl.sync(0, CartItems, 1);
    }

    /**
     * // 梳理本地数据 将数据转换成我们需要的数据格式 将超市落单的特殊订单 添加到二级列表
     *
     * @param listLocalCartByPromoId 本地购物车数据
     */
    public List<LocalCartItemProduct> operatePromoData(List<LocalCartItemProduct> listLocalCartByPromoId) {
        // Result order: promotion headers in input order, each carrying its member rows as
        // children, then every remaining row in input order. Example: A(promo 5, variant 0),
        // B(promo 5, variant 11), C(promo 0, variant 12) gives [A with children [B], C].
        List<LocalCartItemProduct> LocalCartPromoList = new ArrayList<LocalCartItemProduct>(); // 从本地拿的促销数据就是数据库中数据所以使用此类盛放
        List<LocalCartItemProduct> promoTemp = new ArrayList<LocalCartItemProduct>(); // 用来放置已归入促销的父项和子项

        for (LocalCartItemProduct localCartPromo : listLocalCartByPromoId) {
            // 处理超市落单的，将它们整理为子项
            if (localCartPromo.getPromotionID() > 0 && localCartPromo.getProductVariantID() == 0) {
                LocalCartPromoList.add(localCartPromo);

                // 仅仅用于放置 添加到二级列表中的 PromoItem
                promoTemp.add(localCartPromo);
                List<LocalCartItemProduct> localCartItemPromos = new ArrayList<LocalCartItemProduct>();
                // 选择 promotionID 相同且 variantid 不为0的项
                for (LocalCartItemProduct localCartPromoItem : listLocalCartByPromoId) {
                    // Any row with the same promotion ID and a non-zero variant becomes a child.
                    // Two headers with the same ID would both receive the same children.
                    if ((localCartPromoItem.getPromotionID() - localCartPromo.getPromotionID()) == 0
                            && localCartPromoItem.getProductVariantID() != 0) {
                        localCartItemPromos.add(localCartPromoItem);
                        promoTemp.add(localCartPromoItem);
                    }
                }
                // This changes the input objects themselves, and syncLocalCartItem relies on this
                // child list.
                localCartPromo.setLocalCartItemProduct(localCartItemPromos);
            }
        }

        for (LocalCartItemProduct cartDoItem : listLocalCartByPromoId) {
            // Membership uses LocalCartItemProduct's equals. Rows already placed as headers or
            // children are skipped, so nothing appears twice at the top level.
            if (promoTemp.contains(cartDoItem)) { // 已归入促销的项不再重复添加

            } else {
                LocalCartPromoList.add(cartDoItem);
            }
        }
        return LocalCartPromoList;
    }


    /**
     * Fills the defaults only if no table has been set yet. Codes of zero or below return an empty
     * string, including -1, which has a table entry. Example: 1012 gives the verification-code
     * text, and 42 gives "未知错误".
     */
    public static String getErrorMsgByCode(int errorCode) {
        if (!isInited) {
            isInited = true;
            errorCodeMap.put(Integer.valueOf(-1), "程序异常，联系客服人员");
            errorCodeMap.put(Integer.valueOf(1001), "该手机已是门店会员，您可以点击“门店会员首次登录”进行激活");
            errorCodeMap.put(Integer.valueOf(1002), "该号码不是示例商城会员");
            errorCodeMap.put(Integer.valueOf(1003), "无法获取会员信息");
            errorCodeMap.put(Integer.valueOf(1004), "无法删除常用地址");
            errorCodeMap.put(Integer.valueOf(1005), "无法找回密码");
            errorCodeMap.put(Integer.valueOf(1006), "无法获取验证码");
            errorCodeMap.put(Integer.valueOf(1007), "添加常用地址失败");
            errorCodeMap.put(Integer.valueOf(1008), "编辑常用地址失败");
            errorCodeMap.put(Integer.valueOf(1009), "用户名已存在");
            errorCodeMap.put(Integer.valueOf(1010), "此手机号已被注册，是否忘记密码?");
            errorCodeMap.put(Integer.valueOf(1011), "会员信息已从其他地址更新");
            errorCodeMap.put(Integer.valueOf(1012), "验证码不正确");
            errorCodeMap.put(Integer.valueOf(1013), "会员注册失败");
            errorCodeMap.put(Integer.valueOf(1014), "用户名不能为空");
            errorCodeMap.put(Integer.valueOf(1015), "用户名或密码错误");
            errorCodeMap.put(Integer.valueOf(1016), "没有找到该发票");
            errorCodeMap.put(Integer.valueOf(1017), "该号码已经激活过，无需激活");
            errorCodeMap.put(Integer.valueOf(1020), "上传头像失败");
            errorCodeMap.put(Integer.valueOf(1022), "此手机已注册为门店会员，请选择门店会员激活");
            errorCodeMap.put(Integer.valueOf(1025), "对不起，该账号绑定信息与当前手机不符，无法登陆");

            errorCodeMap.put(Integer.valueOf(2000), "无可配送地区");

            errorCodeMap.put(Integer.valueOf(3000), "无法获取商品信息");
            errorCodeMap.put(Integer.valueOf(3001), "找不到相关商品");
            errorCodeMap.put(Integer.valueOf(3002), "商品分类获取失败");

            errorCodeMap.put(Integer.valueOf(4000), "没有促销信息");
            errorCodeMap.put(Integer.valueOf(4001), "没有找到促销明细");

            errorCodeMap.put(Integer.valueOf(5000), "无法获取购物车");

            errorCodeMap.put(Integer.valueOf(6000), "无法获取收藏夹");
            errorCodeMap.put(Integer.valueOf(6001), "收藏夹中已存在此商品");

            errorCodeMap.put(Integer.valueOf(7000), "无法获取订单明细");
            errorCodeMap.put(Integer.valueOf(7001), "无法获取历史订单");
            errorCodeMap.put(Integer.valueOf(7002), "没有查到该订单");
            errorCodeMap.put(Integer.valueOf(7003), "订单已被修改");
            errorCodeMap.put(Integer.valueOf(7004), "订单取消失败");
            errorCodeMap.put(Integer.valueOf(7005), "订单正在处理中");

            errorCodeMap.put(Integer.valueOf(8000), "无法获取历史地址");
            errorCodeMap.put(Integer.valueOf(8001), "无法获取路口信息");
            errorCodeMap.put(Integer.valueOf(8002), "无法获取区域数据");
            errorCodeMap.put(Integer.valueOf(8003), "无法获取区域详情");
            errorCodeMap.put(Integer.valueOf(8004), "发送短信失败");
            errorCodeMap.put(Integer.valueOf(8005), "发送建议失败");
            errorCodeMap.put(Integer.valueOf(8006), "无法获取门店信息");
            errorCodeMap.put(Integer.valueOf(8007), "无法获取商业点信息");
            errorCodeMap.put(Integer.valueOf(8008), "无法获取商业点信息");

            errorCodeMap.put(Integer.valueOf(8888), "当前版本不支持此操作，请升级到最新版本后使用");

            errorCodeMap.put(Integer.valueOf(1101), "不存在此优惠券码");
            errorCodeMap.put(Integer.valueOf(1102), "优惠券已经绑定过");
            errorCodeMap.put(Integer.valueOf(1103), "优惠券添加失败");
            errorCodeMap.put(Integer.valueOf(1104), "优惠券码已过期");
            errorCodeMap.put(Integer.valueOf(1105), "优惠券码不支持添加到当前平台");



            errorCodeMap.put(Integer.valueOf(9001), "礼品不存在");
            errorCodeMap.put(Integer.valueOf(9002), "积分不足，兑换失败");

        }

        String value = "";

        // The table entry for -1 is never returned because of this check.
        if (errorCode > 0) {
            if (errorCodeMap.containsKey(Integer.valueOf(errorCode))) {
                value = errorCodeMap.get(Integer.valueOf(errorCode));
            } else {
                value = "未知错误";
            }
        }

        return value;
    }

}
