package com.valnorix.shop.home.vo;

/**
 * One picture of an ad line on the home page (HomeItemAdsEntityB). The rows shown come from the
 * HomePageTable1 lists kept beside it, so nothing reads this type's content yet.
 */
public class AdImage {
}
