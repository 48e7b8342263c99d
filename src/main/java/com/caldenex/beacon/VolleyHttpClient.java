/*
 * Implements the HttpClient interface on top of Volley. newRequest hands out
 * ListenVolleyHttpRequest objects, and addRequestToQueue wraps each one in a VolleyRequest
 * carrying the current retry policy. The request then goes on a queue backed by HurlStack and a
 * disk cache in a subfolder of the app's cache directory. The server URL and headers are stored in
 * static fields of VolleyRequest, so every client shares them and they apply to requests built
 * after the change. Static helpers build TLS socket factories from the platform's default trust
 * managers or from ones the caller supplies.
 */
package com.caldenex.beacon;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.caldenex.beacon.http.HttpClient;
import com.caldenex.beacon.http.HttpRequest;

import java.io.File;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

public class VolleyHttpClient implements com.caldenex.beacon.http.HttpClient {
    Context mCtx;
    RequestQueue mRequestQueue;
    RetryPolicy mRetryPolicy;
    /**
     * This gives a 60-second timeout with zero retries, so the backoff multiplier never lengthens
     * a timeout.
     */
    private final int DEFAULT_TIMEOUT_MS = 60000;
    private final int DEFAULT_MAX_RETRIES = 0;
    private final float DEFAULT_BACKOFF_MULT = 1.0f;
    private static final String DEFAULT_CACHE_DIR = "prospect";

    public VolleyHttpClient(Context context) {
        mCtx = context;
        mRetryPolicy = new DefaultRetryPolicy(
                DEFAULT_TIMEOUT_MS, DEFAULT_MAX_RETRIES, DEFAULT_BACKOFF_MULT);
        mRequestQueue = makeRequestQueue();
        mRequestQueue.start();
    }

    private RequestQueue makeRequestQueue() {
        File cacheDir = new File(mCtx.getCacheDir(), DEFAULT_CACHE_DIR);
        RequestQueue result = new RequestQueue(new DiskBasedCache(cacheDir), new BasicNetwork(
                new HurlStack()));
        result.start();
        return result;
    }

    /**
     * TLS socket factory for HttpsURLConnection instances, using the platform's default trust managers
     */
    public static SSLSocketFactory newSSLFactory() {
        return newSSLFactory(VolleyHttpClient.newTrustManager());
    }

    // Builds a TLS socket factory using the given trust managers; null on failure.
    public static SSLSocketFactory newSSLFactory(TrustManager[] trustManagers) {
        SSLSocketFactory factory = null;
        try {
            SSLContext ctx = SSLContext.getInstance("TLS");
            // A null key manager array means no client certificate is offered. If trustManagers is
            // null (as newTrustManager returns on failure), SSLContext falls back to the
            // provider's default trust managers.
            ctx.init(null, trustManagers, null);
            factory = ctx.getSocketFactory();
        } catch (NoSuchAlgorithmException e) {
            ProximityUtility.error(e);
        } catch (KeyManagementException e) {
            ProximityUtility.error(e);
        } catch (Exception e) {
            ProximityUtility.error(e);
        }
        return factory;
    }

    /**
     * Trust managers for SSL socket, backed by the platform's default trust store
     */
    public static TrustManager[] newTrustManager() {
        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init((KeyStore) null);
            return tmf.getTrustManagers();
        } catch (NoSuchAlgorithmException e) {
            ProximityUtility.error(e);
        } catch (KeyStoreException e) {
            ProximityUtility.error(e);
        }
        return null;
    }

    public static TrustManager[] newTrustAnyTrustManager() {
        return new TrustManager[]{new TrustAnyTrustManager()};
    }

    @Override
    public void setServerUrl(String serverUrl) {
        // This is a static field, so the base URL changes for every client and for every
        // VolleyRequest created afterwards.
        VolleyRequest.SERVER_URL = serverUrl;
    }

    @Override
    public void addRequestToQueue(HttpRequest request) {
        // Any other request type is not thrown back; its response handler is called with a null
        // response and an IllegalArgumentException.
        if (ListenVolleyHttpRequest.class.isInstance(request)) {
            VolleyRequest volleyRequest = VolleyRequest.newInstance((ListenVolleyHttpRequest<String>) request);
            // This replaces the fixed 60-second policy set in the VolleyRequest constructor, so a
            // timeout from setTimeout takes effect.
            volleyRequest.setRetryPolicy(mRetryPolicy);
            mRequestQueue.add(volleyRequest);
        } else {
            request.getResponseHandler().onResponse(null, new IllegalArgumentException("Not a ListenVolleyHttpRequest"));
        }
    }

    @Override
    public void addHeader(String key, String value) {
        VolleyRequest.HEADS.put(key, value);
    }

    @Override
    public void setTimeout(int timeOuMilliSeconds) {
        // Only requests queued after this call get the new timeout, because queued requests keep
        // the policy object they were given.
        mRetryPolicy = new DefaultRetryPolicy(
                timeOuMilliSeconds, DEFAULT_MAX_RETRIES, DEFAULT_BACKOFF_MULT);
    }

    @Override
    public HttpRequest newRequest() {
        return new ListenVolleyHttpRequest<String>();
    }
}
