/*
 * Lets a single request override the chain's connect, read and write timeouts by carrying them in
 * headers named CONNECT_TIMEOUT, READ_TIMEOUT and WRITE_TIMEOUT. intercept starts from the
 * timeouts configured on the chain and replaces any whose header is non-empty. It then proceeds on
 * a chain copy that uses those values for this call only.
 */
package com.telrilor.library.net.Interceptor;

import android.text.TextUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 自定义超时 Interceptor
 */
public class TimeOutInterceptor implements Interceptor {
    /**
     * Header names read by intercept; their values are decimal integers in milliseconds.
     */
    public static final String CONNECT_TIMEOUT = "CONNECT_TIMEOUT";
    public static final String READ_TIMEOUT = "READ_TIMEOUT";
    public static final String WRITE_TIMEOUT = "WRITE_TIMEOUT";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        // Default timeouts from the chain, overridden by request headers when present
        int connectTimeout = chain.connectTimeoutMillis();
        int readTimeout = chain.readTimeoutMillis();
        int writeTimeout = chain.writeTimeoutMillis();

        String newConnectTimeout = request.header(CONNECT_TIMEOUT);
        String newReadTimeout = request.header(READ_TIMEOUT);
        String newWriteTimeout = request.header(WRITE_TIMEOUT);

        // A non-numeric value makes Integer.parseInt throw NumberFormatException out of intercept.
        // For example, READ_TIMEOUT set to 30000 gives a 30-second read timeout.
        if (!TextUtils.isEmpty(newConnectTimeout)) {
            connectTimeout = Integer.parseInt(newConnectTimeout);
        }
        if (!TextUtils.isEmpty(newReadTimeout)) {
            readTimeout = Integer.parseInt(newReadTimeout);
        }
        if (!TextUtils.isEmpty(newWriteTimeout)) {
            writeTimeout = Integer.parseInt(newWriteTimeout);
        }

        // The original request proceeds unchanged, so the timeout headers are still sent with it.
        return chain
                .withConnectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                .withReadTimeout(readTimeout, TimeUnit.MILLISECONDS)
                .withWriteTimeout(writeTimeout, TimeUnit.MILLISECONDS)
                .proceed(request);
    }

}
