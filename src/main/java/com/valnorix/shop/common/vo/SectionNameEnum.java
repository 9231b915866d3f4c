package com.valnorix.shop.common.vo;

/**
 * Constant names keep their mixed case, timeLimited included; name() yields that exact text, so
 * renaming one changes any string matched against it.
 */
public enum SectionNameEnum
{
	NewProductSection,         //新品推荐节
	PromotionAdver,            //秒杀广告
	HotKeyword,                //热门关键字
	HotSale,                   //热销
	AndroidBootPage,           //android启动页
	timeLimited,               //限时抢购
	PromotionSection,          //促销栏目
	PromotionPage,             //促销页面
	BrandsRecommend,           //品牌
	FlashSaleTopAd,            //闪购頂部廣告
	AppAdSection,              //apppage 廣告位 
	PromotionSectionBottomAd,  //閃購底部廣告
	EasyBuy,                   //快捷購物欄目id
	AppPopAdSection            //app頁面彈出對話框，廣告位
}
