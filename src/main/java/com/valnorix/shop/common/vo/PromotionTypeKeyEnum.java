/*
 * Two promotion kinds: a normal promotion and a flash sale.
 */
package com.valnorix.shop.common.vo;

public enum PromotionTypeKeyEnum {
    NormalPromotion,//正常促销单
    FlashSale;//秒杀
}
