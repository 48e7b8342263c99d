/*
 * One area of the three-level address picker (province, city or region), as listed by
 * MineApiService.getAreaList: its name and area code.
 */
package com.telrilor.user.bean;

public class CityBean {
    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
