/*
 * Keeps the last "data" answer of each request (keyed by method, URL and body), so a request made
 * with Retrofit.setGetCache(true) can be answered from it. The most recently used 100 answers are
 * kept.
 */
package com.telrilor.lyfframework.cache;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okio.Buffer;

public class CacheManager {

    private static final int MAX_ENTRIES = 100;
    private static final CacheManager INSTANCE = new CacheManager();

    private final Map<String, String> responses = new LinkedHashMap<String, String>(16, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, String> eldest) {
            return size() > MAX_ENTRIES;
        }
    };

    private CacheManager() {
    }

    public static CacheManager getCache() {
        return INSTANCE;
    }

    public synchronized void cacheResponse(Request request, String data) {
        responses.put(key(request), data);
    }

    /**
     * @return the cached answer of the same request, null when there is none
     */
    public synchronized String getResponse(Request request) {
        return responses.get(key(request));
    }

    private static String key(Request request) {
        StringBuilder key = new StringBuilder(request.method()).append(' ').append(request.urlString());
        RequestBody body = request.body();
        if (body != null) {
            Buffer buffer = new Buffer();
            try {
                body.writeTo(buffer);
                key.append('\n').append(buffer.readUtf8());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return key.toString();
    }
}
