/*
 * Signs each outgoing OkHttp request with an HMAC-SHA1 signature and adds it as a header, along
 * with a millisecond timestamp and the client key. intercept builds a newline-separated string
 * from the method, the URL path, the sorted query parameters (parsed by URLRequest through
 * TruncateUrlPage), the client key, the timestamp and, for JSON bodies, the upper-case MD5 of the
 * body text. The signed string and the X-Co-TimeStamp header use the same timestamp value.
 * Failures in parsing, hashing or signing are printed rather than thrown, so the request still
 * proceeds with whatever was built.
 */
package com.telrilor.library.net.Interceptor;

import android.text.TextUtils;

import com.telrilor.library.config.EvnConstants;
import com.telrilor.library.config.HttpConfig;
import com.telrilor.library.utils.Base64Utils;
import com.telrilor.library.utils.LogUtilsLib;
import com.telrilor.library.utils.SHAMD5Utils;

import java.io.IOException;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

public class SignRequestInterceptor implements Interceptor {
    private static final Charset UTF8 = StandardCharsets.UTF_8;
    private static final String speater = "\n";

    @Override
    public Response intercept(Chain chain) throws IOException {
        long timeStamp = System.currentTimeMillis();
        Request request = chain.request();
        String method = request.method();
        String fullUrl = request.url().toString();
        URL url = new URL(fullUrl);
        String path = url.getPath();
        StringBuilder queryString = new StringBuilder();

        // Query parameters sorted by key, joined as key=value&...
        try {
            Map<String, String> params = URLRequest(fullUrl);
            Set<Map.Entry<String, String>> entries = params.entrySet();
            Iterator<Map.Entry<String, String>> iterator = entries.iterator();
            List<String> queryArr = new ArrayList<>();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                String key = entry.getKey();
                queryArr.add(key);
            }

            // Sorting keys in natural String order makes the signature independent of parameter
            // order: ?b=2&a=1 is signed as a=1&b=2.
            Collections.sort(queryArr);
            for (int i = 0; i < queryArr.size(); i++) {
                String key = queryArr.get(i);
                queryString.append(key);
                queryString.append("=");
                String v = params.get(key) == null ? "" : params.get(key);
                queryString.append(v);
                // Separators go only between pairs, so there is no trailing ampersand.
                if (queryArr.size() - 1 != i)
                    queryString.append("&");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        StringBuilder toSign = new StringBuilder();
        toSign.append(method).append(speater);
        // An empty path or query is left out entirely rather than signed as a blank line, so a
        // request without parameters signs the method, then the path, then the header lines.
        if (!TextUtils.isEmpty(path)) toSign.append(path).append(speater);
        if (!TextUtils.isEmpty(queryString.toString())) {
            String qs = queryString.toString();
            // Only %20 is rewritten to a plus sign; other percent escapes are signed exactly as
            // they appear in the URL.
            qs = qs.replace("%20", "+");
            toSign.append(qs).append(speater);
        }
        toSign.append("x-co-client:").append(EvnConstants.CurrentEvn.RedPacketKey).append(speater);
        // The timestamp line has no trailing newline; a body hash, when present, brings its own
        // leading newline.
        toSign.append("x-co-timestamp:").append(timeStamp);
        // JSON bodies are signed via the upper-case MD5 of their content
        try {
            RequestBody body = request.body();
            boolean hasRequestBody = (body != null);
            // A body with no content type passes isApplicationJson, so it is hashed as well.
            if (hasRequestBody && isApplicationJson(body.contentType())) {
                RequestBody requestBody = request.newBuilder().build().body();
                Buffer requestBuffer = new Buffer();
                // The body is written into an in-memory Buffer so its text can be hashed; the
                // charset comes from its content type.
                requestBody.writeTo(requestBuffer);
                Charset charset = getCharset(requestBody.contentType());
                String body_ = requestBuffer.readString(charset);
                // An empty body adds no hash line.
                if (!TextUtils.isEmpty(body_)) {
                    String bodyMd5 = SHAMD5Utils.md5Encode(body_);
                    toSign.append("\n" + bodyMd5.toUpperCase());
                    if (HttpConfig.isDebug) {
                        LogUtilsLib.d(HttpConfig.HttpLogTAG, fullUrl + "\n签名body内容:\n" + body_);
                        LogUtilsLib.d(HttpConfig.HttpLogTAG, fullUrl + "\n签名body内容md5:\n" + bodyMd5.toUpperCase());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (HttpConfig.isDebug) {
            LogUtilsLib.d(HttpConfig.HttpLogTAG, fullUrl + "\n签名内容:\n" + toSign);
        }

        String stringSign = null;
        try {
            // Both the secret and the signed string are converted to bytes with the platform
            // default charset. The 20-byte HMAC-SHA1 result is Base64-encoded to form the
            // signature.
            SecretKeySpec signinKey = new SecretKeySpec((EvnConstants.CurrentEvn.RedPacketScret).getBytes(), "HmacSHA1");
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(signinKey);
            String toSign_ = toSign.toString();
            byte[] rawHmac = mac.doFinal(toSign_.getBytes());
            stringSign = Base64Utils.encode(rawHmac);

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (HttpConfig.isDebug) {
            LogUtilsLib.d(HttpConfig.HttpLogTAG, fullUrl + "\n签名(Secret)：" + stringSign);
        }

        // addHeader appends rather than replaces, and Content-Type is always set to
        // application/json whatever the body is. If signing failed, X-Co-Sign is sent as an empty
        // string.
        Request newRequest = request.newBuilder()
                .addHeader("Content-Type", "application/json")

                .addHeader("X-Co-TimeStamp", String.valueOf(timeStamp))
                .addHeader("X-Co-Client", EvnConstants.CurrentEvn.RedPacketKey)
                .addHeader("X-Co-Sign", (stringSign != null ? stringSign : ""))
                .build();

        return chain.proceed(newRequest);
    }

    /**
     * Falls back to UTF-8 both when there is no content type and when the content type names no
     * charset.
     */
    private static Charset getCharset(MediaType contentType) {
        Charset charset = contentType != null ? contentType.charset(UTF8) : UTF8;
        if (charset == null) charset = UTF8;
        return charset;
    }

    private static boolean isApplicationJson(MediaType contentType) {
        if (contentType == null) return true;
        return contentType.toString().toLowerCase().contains("application/json");
    }

    /**
     * Returns the text after the first question mark, or null if there is none; e.g. a?x=1 gives
     * x=1.
     */
    private static String TruncateUrlPage(String url) {
        String strAllParam = null;
        String[] arrSplit = url.split("[?]");
        if (url.length() > 1 && arrSplit.length > 1 && arrSplit[1] != null) {
            strAllParam = arrSplit[1];
        }
        return strAllParam;
    }

    /**
     * Values stay percent-encoded as in the URL. Pieces without an equals sign or with an empty
     * key are skipped, and a repeated key keeps its last value: ?b=2&a=1&c gives {b=2, a=1}. The
     * map is never null.
     */
    public static Map<String, String> URLRequest(String URL) {
        Map<String, String> mapRequest = new HashMap<>();
        try {
            String strUrlParam = TruncateUrlPage(URL);
            if (strUrlParam == null) {
                return mapRequest;
            }
            String[] arrSplit = strUrlParam.split("[&]");
            for (String strSplit : arrSplit) {
                String[] arrSplitEqual = strSplit.split("[=]", 2);
                if (arrSplitEqual.length > 1 && !TextUtils.isEmpty(arrSplitEqual[0]) && !TextUtils.isEmpty(arrSplitEqual[1])) {
                    mapRequest.put(arrSplitEqual[0], arrSplitEqual[1]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mapRequest;
    }


}
