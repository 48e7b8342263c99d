/*
 * One delivery address of the user, as the address service returns it.
 */
package com.telrilor.library.commons.bean.address;

import java.io.Serializable;

public class AddressBean implements Serializable {
    private double latitude;
    private double longitude;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
