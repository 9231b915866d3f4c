/*
 * Holds one offer block for a home-page list: offer id, title and image URL, lists of
 * OfferProductEntity and OfferBrandEntity, and the same block in HomePageTable and HomePageTable1
 * form through HomePageTableTitle, HomePageTableAD, the two HomePageTable1 lists and
 * dataHomePageTable1. The constructor fixes the inherited view type. Every other member is a
 * getter/setter pair that stores or returns the reference it is given, with no checks, copies or
 * defaults beyond Java's.
 */
package com.valnorix.shop.home.vo;

import java.util.List;

public class HomeItemOfferEntityC extends DisplayableItemEntity{

  /**
   * Fields without an access modifier are package-private, so other classes in
   * com.valnorix.shop.home.vo can read and write them directly and bypass the setters.
   */
  String   offerId;
  String   offerTitle;
  String   offerImageUrl;
  List<OfferProductEntity> productList;
  List<OfferBrandEntity>  brandList;

  HomePageTable  HomePageTableTitle;
  HomePageTable  HomePageTableAD;
  List<HomePageTable1>  productListHomePageTable1;
  List<HomePageTable1>  brandListHomePageTable1;

  private HomePageTable1 dataHomePageTable1;


    /**
     * Every instance starts with view type 4 from DisplayableItemEntity.setViewType, which tells
     * it apart from HomePageTable1 entries, built with 31.
     */
    public HomeItemOfferEntityC() {
        super();
        setViewType(4);
    }

    public int getIsAll() {
        return isAll;
    }

    public void setIsAll(int isAll) {
        this.isAll = isAll;
    }

    /**
     * isAll is declared after its accessors but, as a field, it still starts at 0 before any
     * method runs; only setIsAll changes it.
     */
    int isAll = 0;

    public HomePageTable getHomePageTableTitle() {
        return HomePageTableTitle;
    }

    public void setHomePageTableTitle(HomePageTable homePageTableTitle) {
        HomePageTableTitle = homePageTableTitle;
    }

    public HomePageTable getHomePageTableAD() {
        return HomePageTableAD;
    }

    public void setHomePageTableAD(HomePageTable homePageTableAD) {
        HomePageTableAD = homePageTableAD;
    }

    public List<HomePageTable1> getProductListHomePageTable1() {
        return productListHomePageTable1;
    }

    public void setProductListHomePageTable1(List<HomePageTable1> productListHomePageTable1) {
        this.productListHomePageTable1 = productListHomePageTable1;
    }

    public List<HomePageTable1> getBrandListHomePageTable1() {
        return brandListHomePageTable1;
    }

    public void setBrandListHomePageTable1(List<HomePageTable1> brandListHomePageTable1) {
        this.brandListHomePageTable1 = brandListHomePageTable1;
    }

    public HomePageTable1 getDataHomePageTable1() {
        return dataHomePageTable1;
    }

    public void setDataHomePageTable1(HomePageTable1 dataHomePageTable1) {
        this.dataHomePageTable1 = dataHomePageTable1;
    }

    public String getOfferId() {
        return offerId;
    }

    public void setOfferId(String offerId) {
        this.offerId = offerId;
    }

    public String getOfferTitle() {
        return offerTitle;
    }

    public void setOfferTitle(String offerTitle) {
        this.offerTitle = offerTitle;
    }

    public String getOfferImageUrl() {
        return offerImageUrl;
    }

    public void setOfferImageUrl(String offerImageUrl) {
        this.offerImageUrl = offerImageUrl;
    }

    public List<OfferProductEntity> getProductList() {
        return productList;
    }

    public void setProductList(List<OfferProductEntity> productList) {
        this.productList = productList;
    }

    public List<OfferBrandEntity> getBrandList() {
        return brandList;
    }

    public void setBrandList(List<OfferBrandEntity> brandList) {
        this.brandList = brandList;
    }

}
