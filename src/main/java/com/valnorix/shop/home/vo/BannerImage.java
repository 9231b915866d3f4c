package com.valnorix.shop.home.vo;

/**
 * One banner picture of the home page head section (HomeItemHeadEntityA). The head is drawn from
 * the HomePageTable1 list kept beside it, so nothing reads this type's content yet.
 */
public class BannerImage {
}
