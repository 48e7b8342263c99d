/*
 * Serializable store record passed to the cloud-store managers and callbacks. It also carries an
 * expiration timestamp that callers can set, read or clear.
 */
package com.telrilor.library.cloud_store;

import java.io.Serializable;
import java.util.ArrayList;

public class CloudStoreItemBean implements Serializable {
    public ArrayList<String> labelNames;

    /**
     * 来源种类：0直接代表定位云店，1代表其他门店
     */
    public int sourceType;
    public String shopCode;
    public String shopName;
    public String shopTel;
    public String shopAddress;
    public double latitude;
    public double longitude;
    public String shopDistance;
    public String shopBusinessTime;
    public String shopLogUrl;
    public int status;
    public boolean canDelivery;
    public int isDefaultShop;
    public int distanceTag;
    public int distance;
    public String channelCode;
    public String cityCode;

    /**
     * Milliseconds since the epoch, or -1 when no expiration is set; only the methods below change
     * it.
     */
    private long expirationTime =-1;

    public void setExpirationTime() {
        // Sets the expiration 15 minutes ahead: 1000*60*15 = 900000 ms added to the current time.
        expirationTime = System.currentTimeMillis() + 1000*60*15;
    }

    public void restExpirationTime(){
        expirationTime=-1;
    }

    public long getExpirationTime() {
        return expirationTime;
    }
}
