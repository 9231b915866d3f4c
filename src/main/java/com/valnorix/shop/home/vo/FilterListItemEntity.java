/*
 * Extends the filter option bean with a list of child options, so one option can hold nested
 * options. The setter stores the given list reference itself, so later changes to the caller's
 * list show through.
 */
package com.valnorix.shop.home.vo;

import java.util.List;

public class FilterListItemEntity extends FilterGridItemEntity {
    public List<FilterGridItemEntity> getFilterGridItemEntityList() {
        return filterGridItemEntityList;
    }

    public void setFilterGridItemEntityList(List<FilterGridItemEntity> filterGridItemEntityList) {
        this.filterGridItemEntityList = filterGridItemEntityList;
    }

    private List<FilterGridItemEntity> filterGridItemEntityList;
}
