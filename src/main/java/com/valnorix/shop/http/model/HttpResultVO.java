package com.valnorix.shop.http.model;

import android.text.TextUtils;

import com.valnorix.shop.common.ErrorCode;

/**
 * The server's whole reply, with the same keys as the older stack's ResultVO: Code (1 = success),
 * Message, ServerTime and Data, here typed. execute2 hands it to the callback as is; execute hands
 * on only Data.
 */
public class HttpResultVO<T> {
    /**
     * The field names are the reply's keys as written.
     */
    private int Code;
    private String Message;
    private String ServerTime;
    private T Data;

    public int getCode() {
        return Code;
    }

    /**
     * An empty Message is filled from the error-code table, as ResultVO does.
     */
    public String getMessage() {
        // The looked-up text is stored back into Message, so later calls skip the table.
        if (TextUtils.isEmpty(Message)) {
            Message = ErrorCode.getErrorMsgByCode(Code);
        }
        return Message;
    }

    public String getServerTime() {
        return ServerTime;
    }

    public T getData() {
        return Data;
    }

    public boolean isSuccess() {
        return Code == 1;
    }
}
