/*
 * Serializable holder that pairs a mall ID and a client request code with a list of SectionsVO,
 * all set and read through plain accessors.
 */
package com.valnorix.shop.common.vo;

import java.io.Serializable;
import java.util.List;

public class ParentSectionVO implements Serializable{
    /**
     * A fixed serialVersionUID keeps already serialized instances readable after compatible edits
     * to this class.
     */
    private static final long serialVersionUID = 1L;

    private int clientRequestCode;

    private long mallId;

    private List<SectionsVO> listSection;

    public long getMallId() {
        return mallId;
    }

    public void setMallId(long mallId) {
        this.mallId = mallId;
    }

    public int getClientRequestCode() {
        return clientRequestCode;
    }

    public void setClientRequestCode(int clientRequestCode) {
        this.clientRequestCode = clientRequestCode;
    }

    public List<SectionsVO> getListSection() {
        return listSection;
    }

    public void setListSection(List<SectionsVO> listSection) {
        this.listSection = listSection;
    }
}
