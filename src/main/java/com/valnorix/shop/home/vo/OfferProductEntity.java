package com.valnorix.shop.home.vo;

/**
 * A product of a home page offer block (HomeItemOfferEntityC). The block is drawn from its
 * HomePageTable1 rows, so nothing reads this type's content yet.
 */
public class OfferProductEntity {
}
