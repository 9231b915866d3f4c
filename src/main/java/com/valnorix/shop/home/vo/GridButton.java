package com.valnorix.shop.home.vo;

/**
 * One grid button of the home page head section (HomeItemHeadEntityA). The grid is drawn from the
 * HomePageTable1 list kept beside it, so nothing reads this type's content yet.
 */
public class GridButton {
}
