/*
 * Logs each request and answer through java.util.logging under the given tag: NONE logs nothing,
 * BASIC the request line and status, HEADERS adds the headers, BODY adds text bodies.
 */
package com.telrilor.library.net.Interceptor;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

public class HttpLoggingInterceptor implements Interceptor {

    public enum Level {NONE, BASIC, HEADERS, BODY}

    private final Logger logger;
    private volatile Level printLevel = Level.NONE;
    private java.util.logging.Level colorLevel = java.util.logging.Level.INFO;

    public HttpLoggingInterceptor(String tag) {
        logger = Logger.getLogger(tag);
    }

    public void setPrintLevel(Level level) {
        printLevel = level;
    }

    public void setColorLevel(java.util.logging.Level level) {
        colorLevel = level;
    }

    private void log(String message) {
        logger.log(colorLevel, message);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (printLevel == Level.NONE) {
            return chain.proceed(request);
        }
        log("--> " + request.method() + " " + request.url());
        if (printLevel.ordinal() >= Level.HEADERS.ordinal()) {
            log(request.headers().toString());
        }
        RequestBody requestBody = request.body();
        if (printLevel == Level.BODY && requestBody != null && isText(requestBody.contentType())) {
            Buffer buffer = new Buffer();
            requestBody.writeTo(buffer);
            log(buffer.readString(StandardCharsets.UTF_8));
        }
        long start = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            log("<-- HTTP FAILED: " + e);
            throw e;
        }
        log("<-- " + response.code() + " " + response.request().url() + " (" + (System.nanoTime() - start) / 1000000 + "ms)");
        if (printLevel.ordinal() >= Level.HEADERS.ordinal()) {
            log(response.headers().toString());
        }
        ResponseBody body = response.body();
        if (printLevel == Level.BODY && body != null && isText(body.contentType())) {
            log(response.peekBody(1024 * 1024).string());
        }
        return response;
    }

    private static boolean isText(MediaType mediaType) {
        if (mediaType == null) {
            return false;
        }
        String subtype = mediaType.subtype().toLowerCase();
        return "text".equals(mediaType.type()) || subtype.contains("json") || subtype.contains("xml")
                || subtype.contains("x-www-form-urlencoded") || subtype.contains("html") || subtype.contains("plain");
    }
}
