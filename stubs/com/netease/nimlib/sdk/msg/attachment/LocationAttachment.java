/*
 * Stand-in for the NetEase NIM SDK's com.netease.nimlib.sdk.msg.attachment.LocationAttachment: a
 * place sent in a chat (coordinates and address).
 */
package com.netease.nimlib.sdk.msg.attachment;

import org.json.JSONObject;

public class LocationAttachment implements MsgAttachment {
    private final double latitude;
    private final double longitude;
    private final String address;

    public LocationAttachment(double latitude, double longitude, String address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddress() {
        return address;
    }

    @Override
    public String toJson(boolean send) {
        JSONObject object = new JSONObject();
        try {
            object.put("lat", latitude);
            object.put("lng", longitude);
            object.put("title", address);
        } catch (Exception e) {
            // JSONObject.put 只在键为 null 时抛出
        }
        return object.toString();
    }
}
