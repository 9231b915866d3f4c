/*
 * Wraps one row of a multi-type welfare list, so that a multi-item adapter can pick the row's
 * layout from getItemType. Each constructor sets the row kind and fills only the data that kind
 * uses: a bare marker, a header title, or a whole list of level welfare entries. The single
 * clubWelfare entry is filled only through its setter.
 */
package com.valnorix.shop.club2.vo;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class ClubWelfare implements Serializable, MultiItemEntity {
    /**
     * Row-kind codes returned by getItemType. The values 1 to 4 are distinct, so each one can key
     * its own layout.
     */
    public static final int TYPE_HEADER = 1;//头布局
    public static final int TYPE_HEADER_DATA = 2;//有内容的头布局
    public static final int TYPE_DATA = 3;//内容
    public static final int TYPE_HEADER_2 = 4;//头布局

    /**
     * Every constructor sets this field. Any other field a constructor does not take stays null
     * until its setter fills it.
     */
    private int itemType;
    private String headerName;
    private ClubLevelWelfare clubWelfare;
    private List<ClubLevelWelfare> levelWelfareList;

    /**
     * Accepts any int, because nothing limits itemType to the four constants above.
     */
    public ClubWelfare(int itemType) {
        this.itemType = itemType;
    }
    public ClubWelfare(int itemType,String headerName) {
        this.itemType = itemType;
        this.headerName = headerName;
    }
    public ClubWelfare(int itemType,List<ClubLevelWelfare> levelWelfareList){
        this.itemType = itemType;
        this.levelWelfareList = levelWelfareList;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getHeaderName() {
        return headerName;
    }

    public void setHeaderName(String headerName) {
        this.headerName = headerName;
    }

    public ClubLevelWelfare getClubWelfare() {
        return clubWelfare;
    }

    public void setClubWelfare(ClubLevelWelfare clubWelfare) {
        this.clubWelfare = clubWelfare;
    }

    public List<ClubLevelWelfare> getLevelWelfareList() {
        return levelWelfareList;
    }

    public void setLevelWelfareList(List<ClubLevelWelfare> levelWelfareList) {
        this.levelWelfareList = levelWelfareList;
    }
}
