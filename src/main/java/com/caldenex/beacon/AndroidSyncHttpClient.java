/*
 * Runs the same request path as its parent but through loopj's blocking SyncHttpClient, so each
 * request completes on the thread that sends it. When called on the main thread it moves the work
 * to a new thread, keeping the blocking call off the UI looper.
 */
package com.caldenex.beacon;

import android.content.Context;
import android.os.Looper;

import com.caldenex.beacon.http.HttpRequest;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.SyncHttpClient;

public class AndroidSyncHttpClient extends AndroidAsyncHttpClient {
    private static final String TAG = "Sync Http Client";

    /**
     * Static like the parent's client, with its own separate headers and timeout.
     */
    private static AsyncHttpClient mSyncClient;

    static {
        mSyncClient = new SyncHttpClient();
        mSyncClient.setTimeout(60 * 1000); // default timeout, can be overrided
    }

    @Override
    protected AsyncHttpClient getDelegateHttpClient() {
        return mSyncClient;
    }

    public AndroidSyncHttpClient(Context context) {
        super(context);
    }


    @Override
    public <T> void addRequestToQueue(HttpRequest<T> requestToAdd) {
        final HttpRequest<T> request = requestToAdd;
        // Off the main thread the request blocks the caller until the reply has been handled.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ProximityUtility.runOnNewThread(new Runnable() {
                @Override
                public void run() {
                    performRequest(request);
                }
            });
        } else {
            performRequest(request);
        }

    }
}
