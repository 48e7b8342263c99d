/*
 * Holds a city id and name with its province id, the ids that AreaBean also carries.
 */
package com.telrilor.app.entity.php;

public class CityBean {
    public String cityId;
    public String cityName;
    public String provinceId;
}
