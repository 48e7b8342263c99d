/*
 * Stand-in for the NetEase NIM SDK's com.netease.nimlib.sdk.nos.model.NosThumbParam: how a thumbnail
 * of a stored picture is cut.
 */
package com.netease.nimlib.sdk.nos.model;

public class NosThumbParam {
    public enum ThumbType {
        Crop
    }
}
