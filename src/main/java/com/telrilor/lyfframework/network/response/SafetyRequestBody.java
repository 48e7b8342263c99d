/*
 * Reads a response body once, fully, as UTF-8 text and closes it; a missing body reads as "".
 */
package com.telrilor.lyfframework.network.response;

import com.squareup.okhttp.ResponseBody;
import com.telrilor.lyfframework.utils.RestUtils;

import java.io.IOException;

public class SafetyRequestBody {

    private final ResponseBody mBody;

    public SafetyRequestBody(ResponseBody body) {
        mBody = body;
    }

    public String string() throws IOException {
        if (mBody == null) {
            return "";
        }
        try {
            return new String(mBody.bytes(), RestUtils.UTF8);
        } finally {
            mBody.close();
        }
    }
}
