/*
 * Sends HttpRequest objects over HTTP with the loopj android-async-http library and delivers each
 * reply to the request's own response handler on the main thread. A caller sets the server URL,
 * gets a request from newRequest, fills it and passes it to addRequestToQueue, which hands it to
 * performRequest. performRequest joins the server URL with the request's relative path and issues
 * a GET or a POST. The delegate client is static, so headers and a timeout set through any
 * instance apply to every instance that shares it, and subclasses change the transport by
 * overriding getDelegateHttpClient.
 */
package com.caldenex.beacon;

import android.content.Context;

import com.caldenex.beacon.http.BaseHttpRequest;
import com.caldenex.beacon.http.HttpClient;
import com.caldenex.beacon.http.HttpRequest;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;

public class AndroidAsyncHttpClient implements HttpClient {
    private static final String TAG = "Async HttpClient";

    /**
     * Created once when the class loads and shared by every instance of this class.
     */
    private static AsyncHttpClient mAsyncClient;

    static {
        mAsyncClient = new AsyncHttpClient();
        // 60 * 1000 = 60000 ms; setTimeout replaces it on the shared client.
        mAsyncClient.setTimeout(60 * 1000); // default timeout, can be overrided
    }

    private final Context mContext;

    // async client instance
    protected AsyncHttpClient getDelegateHttpClient() {
        // Every call in this class goes through this method rather than the field, so an override
        // changes the client used by performRequest, addHeader and setTimeout together.
        return mAsyncClient;
    }

    /**
     * Base URL prefix; until setServerUrl is called it is null, and string concatenation in
     * getAbsoluteUrl then puts the text "null" before the relative path.
     */
    private String mServerPath;

    /**
     * Initialize AndroidHttpClient with Context
     * @param context
     */
    public AndroidAsyncHttpClient(Context context) {
        super();
        mContext = context;
    }

    /**
     * Set the base server url will be relative path being appended
     * @param serverUrl default server url
     */
    @Override
    public void setServerUrl(String serverUrl) {
        mServerPath = serverUrl;
    }

    /**
     * Create a new Request
     * @param <T>
     * @return
     */
    @Override
    public <T> HttpRequest<T> newRequest() {
        return new BaseHttpRequest<T>();
    }

    /**
     * Add Request to schedule for dispatching
     * @param requestToAdd
     * @param <T>
     */
    @Override
    public <T> void addRequestToQueue(HttpRequest<T> requestToAdd) {
        // No queue is kept here; the request is dispatched at once and this call returns before
        // any reply arrives.
        performRequest(requestToAdd);
    }

    /**
     * Add additional Heaader to AsyncHttpClient
     * @param key
     * @param value
     */
    @Override
    public void addHeader(String key, String value) {
        // The delegate is static, so the header goes out with every later request from every
        // instance sharing it, not just this one.
        getDelegateHttpClient().addHeader(key, value);
    }

    /**
     * Override default timeout of send  request
     * @param timeoutInMilliseconds
     */
    @Override
    public void setTimeout(int timeoutInMilliseconds) {
        getDelegateHttpClient().setTimeout(timeoutInMilliseconds);
    }

    /**
     * build Request according http parameters
     * @param request
     * @param <T>
     */
    protected <T> void performRequest(HttpRequest<T> request) {
        String path = request.getRelativePath();
        // The dispatch time is stamped before sending so the response handler can log the elapsed
        // milliseconds.
        request.setDispatchTime(System.currentTimeMillis());
        switch (request.getMethod()){
            case GET: {
                // GET sends no body; the handler keeps the request so the reply can reach that
                // request's response handler.
                getDelegateHttpClient().get(getAbsoluteUrl(request.getRelativePath()), new AndroidHttpResponseHandler(request));
                break;
            }
            case POST: {
                // With no body the entity stays null and the POST is sent without one.
                StringEntity stringEntity = null;
                if (request.getBody() != null) {
                    stringEntity = ProximityUtility.makeStringEntity(request.getBody());
                }
                getDelegateHttpClient().post(mContext,
                        getAbsoluteUrl(request.getRelativePath()),
                        stringEntity,
                        request.getContentType(),
                        new AndroidHttpResponseHandler(request));
                break;
            }
            // Methods other than GET and POST make no network call and never invoke the request's
            // response handler.
            default: break;
        }
    }

    /**
     * merge relative path to base domain
     * @param relativeUrl
     * @return
     */
    protected String getAbsoluteUrl(String relativeUrl) {
        String absoluteUrl = mServerPath + relativeUrl;
        ProximityUtility.log("%s", absoluteUrl); //debuggingCode
        return absoluteUrl;
    }

    /**
     * handle callback event from Async Handler
     */
    private static class AndroidHttpResponseHandler extends TextHttpResponseHandler {

        /**
         * The raw type is enough here, since only the status code, dispatch time and response
         * handler are used.
         */
        final HttpRequest mRequest;

        AndroidHttpResponseHandler(HttpRequest request) {
            mRequest = request;
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, final Throwable throwable) {
            // The status code is recorded only on failure; onSuccess leaves it unchanged.
            mRequest.setStatusCode(statusCode);
            // The callback runs on the main thread, so response handlers may touch the UI; the
            // error body is dropped and the throwable is wrapped in an Error.
            ProximityUtility.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    mRequest.getResponseHandler().onResponse(null, new Error(throwable));
                }
            });

            // Logs milliseconds since dispatch, e.g. dispatched at 1000 and failed at 1450 logs
            // "use 450".
            ProximityUtility.log("use %d", System.currentTimeMillis() - mRequest.getDispatchTime());
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, final String responseString) {
            ProximityUtility.log("%s", responseString);
            ProximityUtility.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    // Success passes the raw text body with a null error.
                    mRequest.getResponseHandler().onResponse(responseString, null);
                }
            });
            ProximityUtility.log("use %d", System.currentTimeMillis() - mRequest.getDispatchTime());
        }
    }
}
