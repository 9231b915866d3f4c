/*
 * Pairs an int result code with a message string; unlike JudgeUserVo, the code here is numeric and
 * reads 0 until set.
 */
package com.valnorix.shop.user.vo;

public class MessageAndCodeVo {
    private int Code;
    private String Message;

    public int getCode() {
        return Code;
    }

    public void setCode(int code) {
        Code = code;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }
}
