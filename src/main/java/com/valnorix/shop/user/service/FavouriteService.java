/*
 * Loads a customer's favourites page by page and changes a product variant's favourite state with
 * an int operation, reporting through two separately set listeners.
 */
package com.valnorix.shop.user.service;

public interface FavouriteService {

    void getList(long customerID, long pageIndex, long pageSize);

    void update(long productVariantID, int operation);

    void setFavouriteServiceGetListCallBackListener(FavouriteServiceGetListCallBackListener getListCallBackListener);

    void setFavouriteServiceUpdateCallBackListener(FavouriteServiceUpdateCallBackListener updateCallBackListener);

}
