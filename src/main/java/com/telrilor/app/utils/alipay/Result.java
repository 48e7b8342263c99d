package com.telrilor.app.utils.alipay;

import com.telrilor.pay.beans.PayResult;

/**
 * The Alipay SDK's answer as the older screens read it: the current code's PayResult with its parts
 * as fields, and success, which Alipay sets before it posts the result to the pay screens.
 */
public class Result extends PayResult {
    public final String resultStatus;
    public final String memo;
    public final String result;
    public boolean success;

    public Result(String rawResult) {
        super(rawResult);
        resultStatus = getResultStatus();
        memo = getMemo();
        result = getResult();
    }
}
