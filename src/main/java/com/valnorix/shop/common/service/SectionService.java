/*
 * Section lookup contract: callers register a list listener and a child-section listener, then
 * request section lists, child sections or several child sections, with results arriving only
 * through those listeners.
 */
package com.valnorix.shop.common.service;

import com.valnorix.shop.common.vo.SectionSelectTypeEnum;

public interface SectionService {


    void setSectionServiceGetListCallBackListener(SectionServiceGetListCallBackListener getListCallBackListener);

    void setChildSectionServiceGetListCallBackListener(ChildSectionServiceGetListCallBackListener ChildgetListCallBackListener);


    void getList(String sectionName, SectionSelectTypeEnum selectType, int clientRequestCode, long mallId);

    void getChildSectionList(String sectionName, int clientRequestCode);

    void getMultiChildSectionList(String sectionName);
    <T> void setgetDataService(T t);
}
