/*
 * Carries a single Code string, null until set, and is Serializable.
 */
package com.valnorix.shop.user.vo;

import java.io.Serializable;

public class JudgeUserVo implements Serializable {

    private String Code;

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }
}
