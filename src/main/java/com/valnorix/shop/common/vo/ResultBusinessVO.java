/*
 * Generic server response wrapper holding the server time, a numeric code, a message and a typed
 * payload T.
 */
package com.valnorix.shop.common.vo;

import android.text.TextUtils;

import com.valnorix.shop.common.ErrorCode;

public class ResultBusinessVO<T> {
    
    /**
     * 服务器时间
    */
    private String ServerTime;
    /**
     * 错误代码
     */
    private int Code;
    /**
     * 错误消息
     */
    private String Msg;
    /**
     * 返回数据
     */
    private T Data;

    public String getServerTime() {
        return ServerTime;
    }

    public void setServerTime(String serverTime) {
        ServerTime = serverTime;
    }
    
    public int getCode() {
        return Code;
    }

    public void setCode(int code) {
        Code = code;
    }
    /**
     * Success means Code equals exactly 1; an unset code defaults to 0 and reads as failure.
     */
    public boolean isSuccess(){
        if(Code == 1){
            return true;
        }else{
            return false;
        }
    }
    public String getMsg() {
        // A null or empty message is replaced by ErrorCode's text for the current code and stored
        // in Msg. If that text is non-empty, later reads return it even after Code changes, so set
        // Code first.
        if(TextUtils.isEmpty(Msg)){
            Msg = ErrorCode.getErrorMsgByCode(getCode());
        }
        return Msg;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }

    public T getData() {
        return Data;
    }

    public void setData(T data) {
        Data = data;
    }
}
