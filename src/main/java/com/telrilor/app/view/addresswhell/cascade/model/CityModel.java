package com.telrilor.app.view.addresswhell.cascade.model;

/** A city of the region wheels. */
public class CityModel {
    public String cityId;
    public String name;
}
