/*
 * Requests business lists by intersection or by paged city search, reporting to the listener set
 * through setBusinessServiceGetListCallBackListener.
 */
package com.valnorix.shop.user.service;

public interface BusinessService {
    void getListByInterSection(long interSectionId, String Keyword, boolean showPop);

    void setBusinessServiceGetListCallBackListener(BusinessServiceGetListCallBackListener listener);

    void getBusiness(String code, int pageIndex, int pageSize, String keyword);
}
