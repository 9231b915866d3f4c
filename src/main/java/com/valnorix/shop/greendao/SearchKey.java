/*
 * Holds one search term and the time it was cached. SearchKeyDao stores Name as the text primary
 * key and date as epoch milliseconds.
 */
package com.valnorix.shop.greendao;

import java.util.Date;

/**
 * 历史搜索热词Entity实体
 */
public class SearchKey {
    /** 热词值 */
    private String Name;
    /** 缓存时间 */
    private Date date;

    public SearchKey() {
    }

    /**
     * date stays null here, and SearchKeyDao then leaves the DATE column NULL.
     */
    public SearchKey(String name) {
        this.Name = name;
    }

    public SearchKey(String name, Date date) {
        this.Name = name;
        this.date = date;
    }

    public String getName() {
        return this.Name;
    }

    public void setName(String name) {
        this.Name = name;
    }

    public Date getDate() {
        return this.date;
    }

    public void setDate(Date date) {
        this.date = date;
    }
}
