/*
 * Holds area ids and a name. An instance initializer sets zip, so a new instance has an empty zip
 * rather than null.
 */
package com.telrilor.app.entity.php;

public class AreaBean {
    public String areaId;
    public String areaName;
    public String cityId;
    public String provinceId;
    public String zip;
    {
        zip="";
    }
}
