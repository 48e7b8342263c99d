/*
 * A failed API call as the screens see it: the message to show and the status code.
 */
package com.telrilor.lyfframework.network.response;

public class CallException extends Exception {

    private final ErrorResult mErrorResult;

    public CallException(ErrorResult errorResult) {
        super(errorResult == null ? null : errorResult.msg);
        mErrorResult = errorResult == null ? new ErrorResult() : errorResult;
    }

    public CallException(String msg, int code) {
        this(errorResult(msg, code));
    }

    private static ErrorResult errorResult(String msg, int code) {
        ErrorResult result = new ErrorResult();
        result.msg = msg;
        result.code = code;
        return result;
    }

    public String getErrorMessage() {
        return mErrorResult.msg;
    }

    public int getErrorCode() {
        return mErrorResult.code;
    }
}
