/*
 * Adapts a request to Volley's listener interfaces, forwarding either a response or a VolleyError
 * to the request's own response handler with the other argument null.
 */
package com.caldenex.beacon;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.caldenex.beacon.http.BaseHttpRequest;

public class ListenVolleyHttpRequest<T> extends BaseHttpRequest<T> implements Response.Listener<T>, Response.ErrorListener {

    public ListenVolleyHttpRequest() {

    }

    @Override
    public void onErrorResponse(VolleyError error) {
        getResponseHandler().onResponse(null, error);
    }

    @Override
    public void onResponse(T response) {
        getResponseHandler().onResponse(response, null);
    }

}
