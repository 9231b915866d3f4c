/*
 * Serializable holder for a single Count value kept as a String.
 */
package com.valnorix.shop.user.vo;

import java.io.Serializable;

public class UserGetPwdVo implements Serializable {

    /**
     * Pinned so serialized instances stay readable after compatible class edits.
     */
    private static final long serialVersionUID = 1L;
    private String Count;

    public String getCount() {
        return Count;
    }

    public void setCount(String count) {
        Count = count;
    }
}
