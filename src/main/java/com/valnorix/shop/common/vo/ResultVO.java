/*
 * Untyped server response wrapper holding the server time, a numeric code, a message and a Gson
 * JsonObject payload. It also keeps a MessageAndCodeVo, which is forwarded to a listener held in
 * one static field. Registering a listener through any instance replaces it for every ResultVO.
 * Each later setMessageAndCodeVo call hands the new value to that listener's onSuccess.
 */
package com.valnorix.shop.common.vo;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.valnorix.shop.common.ErrorCode;
import com.valnorix.shop.home.service.CodeMessageCallBackListener;
import com.valnorix.shop.home.service.CodeMessageService;
import com.valnorix.shop.user.vo.MessageAndCodeVo;

public class ResultVO implements CodeMessageService  {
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
    private String Message;
    private MessageAndCodeVo messageAndCodeVo;
    /**
     * Static, so all instances share one listener; it stays referenced until another registration
     * replaces it.
     */
    private static CodeMessageCallBackListener codeMessageCallBackListener;
    /**
     * 返回数据
     */
    private JsonObject Data;

    public String getServerTime() {
        return ServerTime;
    }

    public void setServerTime(String serverTime) {
        ServerTime = serverTime;
    }

    @Override
    public void setCodeMessageCallBackListener(CodeMessageCallBackListener callBackListener){
        codeMessageCallBackListener = callBackListener;
    }

    public int getCode() {
        return Code;
    }

    public void setCode(int code) {
        Code = code;
    }

    public JsonObject getData() {
        return Data;
    }

    public void setData(JsonObject data) {
        Data = data;
    }
    /**
     * Only Code 1 counts as success; the default 0 is a failure.
     */
    public boolean isSuccess(){
        if(Code == 1){
            return true;
        }else{
            return false;
        }
    }
    /**
     * When Message is null or empty, this falls back to ErrorCode's text for the current code and
     * stores it, so set Code before the first read.
     */
    public String getMessage() {
        if(TextUtils.isEmpty(Message)){
            Message = ErrorCode.getErrorMsgByCode(getCode());
            return Message;
        }
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    @Override
    public void getMessageAndCode() {

    }

    public static CodeMessageCallBackListener getCodeMessageCallBackListener() {
        return codeMessageCallBackListener;
    }



    public MessageAndCodeVo getMessageAndCodeVo() {
        return messageAndCodeVo;
    }

    public void setMessageAndCodeVo(MessageAndCodeVo messageAndCodeVo) {
        this.messageAndCodeVo = messageAndCodeVo;
        // The value is stored before the listener runs, so onSuccess sees it via the getter. With
        // no listener registered, only the field changes.
        if (codeMessageCallBackListener !=null){
            codeMessageCallBackListener.onSuccess(messageAndCodeVo);
        }
    }

    /**
     * Same lookup and caching as getMessage, sharing the Message field.
     */
    public String getMsg() {
        if(TextUtils.isEmpty(Message)){
            Message = ErrorCode.getErrorMsgByCode(getCode());
            return Message;
        }
        return Message;
    }

}
