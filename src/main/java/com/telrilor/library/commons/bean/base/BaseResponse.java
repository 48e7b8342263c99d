/*
 * Envelope of every shop-server answer: a code ("0" means success), the server's text under one of
 * three names (message, msg, errMsg), and the payload. getAllMessage gives the first text present.
 */
package com.telrilor.library.commons.bean.base;

import android.text.TextUtils;

import java.io.Serializable;

public class BaseResponse<T> implements Serializable {

    public String code;
    public String message;
    public String msg;
    public String errMsg;
    public T data;


    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    /**
     * 服务端返回的提示：message、msg、errMsg 中第一个不为空的
     */
    public String getAllMessage() {
        if (!TextUtils.isEmpty(message)) {
            return message;
        }
        if (!TextUtils.isEmpty(msg)) {
            return msg;
        }
        return errMsg;
    }

    public boolean isSuccess() {
        return "0".equals(code);
    }
}
