package com.telrilor.app.entity.php;

/** A province of the region table (RegionsData). */
public class ProvinceBean {
    public String provinceId;
    public String provinceName;
}
