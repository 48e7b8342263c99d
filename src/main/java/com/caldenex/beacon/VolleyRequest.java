/*
 * A Volley request that sends a string body and returns the raw response body as a String. Its
 * ListenVolleyHttpRequest serves as both the success listener and the error listener. The URL is
 * the static SERVER_URL followed by the request's relative path. Headers are a copy of the static
 * HEADS map taken when Volley asks for them. The HTTP status is written back to the originating
 * request on a parsed response and on an auth failure. Requests run at low priority and are never
 * cached.
 */
package com.caldenex.beacon;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.caldenex.beacon.http.HttpRequest;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class VolleyRequest extends JsonRequest<String> {
    public static String SERVER_URL = "";
    public static Map<String, String> HEADS = Collections.synchronizedMap(new HashMap<String, String>());

    private ListenVolleyHttpRequest<String> mHttpRequest;
    private static final int DEFAULT_TIMEOUT_MS = 60000;

    public static VolleyRequest newInstance(ListenVolleyHttpRequest<String> request) {
        // Only POST maps to a Volley POST, and every other method is sent as GET.
        int volleyMethod = VolleyRequest.convertToVolleyMethod(request.getMethod());
        // The two parts are joined with no separator added, so a base "/api" and a relative
        // "/beacons" give "/api/beacons".
        String url = SERVER_URL + request.getRelativePath();
        String body = request.getBody();
        Response.Listener<String> mListener = request;
        // The request must also implement Response.ErrorListener, or this cast throws
        // ClassCastException.
        Response.ErrorListener mErrorListener = (Response.ErrorListener) request;
        VolleyRequest result = new VolleyRequest(volleyMethod, url, body, mListener, mErrorListener);
        // This is set after construction, and both parse methods dereference it to record the
        // status code.
        result.mHttpRequest = request;
        return result;
    }

    public VolleyRequest(int method, String url, String jsonRequest, Response.Listener<String> listener,
                         Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
        setRetryPolicy(new DefaultRetryPolicy(
                DEFAULT_TIMEOUT_MS, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        setShouldCache(false);
    }

    private static int convertToVolleyMethod(HttpRequest.Method methodToConvert) {
        int result;
        switch (methodToConvert) {
            case POST:
                result = Method.POST;
                break;
            default:
                result = Method.GET;
                break;
        }
        return result;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        Response<String> parsed;
        if (null != response) {
            mHttpRequest.setStatusCode(response.statusCode);
        }
        try {
            // The charset comes from the Content-Type header and falls back to JsonRequest's
            // PROTOCOL_CHARSET when none is given.
            String str = new String(response.data, HttpHeaderParser.parseCharset(response.headers, PROTOCOL_CHARSET));
            parsed = Response.success(str, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            parsed = Response.error(new ParseError(e));
        }
        return parsed;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> heads = HEADS;
        // A synchronized map must be locked by hand while it is iterated, which the copy
        // constructor does, so concurrent addHeader calls cannot break the copy.
        synchronized (heads) {
            return new HashMap<String, String>(heads);
        }
    }

    @Override
    public Priority getPriority() {
        return Priority.LOW;
    }

    @Override
    protected VolleyError parseNetworkError(VolleyError volleyError) {
        // Volley's BasicNetwork raises AuthFailureError for both 401 and 403, so a 403 is also
        // recorded here as 401.
        if (volleyError instanceof AuthFailureError) {
            mHttpRequest.setStatusCode(HttpURLConnection.HTTP_UNAUTHORIZED);
        }
        return super.parseNetworkError(volleyError);
    }
}
