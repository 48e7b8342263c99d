package com.telrilor.app.view.addresswhell.cascade.model;

/** A district of the region wheels, with its city and zip code. */
public class DistrictModel {
    public String name;
    public String regionid;
    public String zipcode;
    public String cityId;
    public String cityName;
}
