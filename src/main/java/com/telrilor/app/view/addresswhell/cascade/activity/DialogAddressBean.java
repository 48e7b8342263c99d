/*
 * Holds one address as public string fields: province, city, district or county, postal code and a
 * region id. toString lists all five fields.
 */
package com.telrilor.app.view.addresswhell.cascade.activity;

public class DialogAddressBean {


    /**
     * 省
     */
    public String mCurrentProviceName;
    /**
     * 市
     */
    public String mCurrentCityName;
    /**
     * 区/县
     */
    public String mCurrentDistrictName;
    /**
     * 邮编
     */
    public String mCurrentZipCode;
    /**
     * id
     */
    public String regionid;

    /**
     * Each value is wrapped in single quotes, so a null field prints as 'null'.
     */
    @Override
    public String toString() {
        return "DialogAddressBean{" +
                "mCurrentProviceName='" + mCurrentProviceName + '\'' +
                ", mCurrentCityName='" + mCurrentCityName + '\'' +
                ", mCurrentDistrictName='" + mCurrentDistrictName + '\'' +
                ", mCurrentZipCode='" + mCurrentZipCode + '\'' +
                ", regionid='" + regionid + '\'' +
                '}';
    }
}
