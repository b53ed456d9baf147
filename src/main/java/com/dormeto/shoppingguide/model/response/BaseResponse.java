/*
 * Wraps each API reply. The subclasses fix T to a concrete type, which lets Gson resolve the type
 * of data when a reply is parsed.
 */
package com.dormeto.shoppingguide.model.response;

/**
 * 接口返回：status 为 0 时成功，data 为内容
 */
public class BaseResponse<T> {
    private int status;
    private String msg;
    private T data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
