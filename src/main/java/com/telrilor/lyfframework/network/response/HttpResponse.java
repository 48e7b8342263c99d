/*
 * The server's answer envelope: status "0" for success, a message, the data and the server time.
 */
package com.telrilor.lyfframework.network.response;

import com.google.gson.JsonElement;

public class HttpResponse {
    public String status;
    public String msg;
    public JsonElement data;
    public String servertime;
}
