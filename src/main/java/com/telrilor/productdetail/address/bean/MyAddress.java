/*
 * Holds one saved address as parsed by Gson, with its name and code pairs, contact details and
 * paging fields side by side.
 */
package com.telrilor.productdetail.address.bean;

import com.google.gson.annotations.SerializedName;

public class MyAddress {
	public int cityCode;
    public String cityName;
    public String detailAddress;
    public int id;
    
	/**
	 * "default" is a Java keyword, so the JSON key is mapped onto isdefault.
	 */
	@SerializedName(value="default")
    public boolean isdefault;
    
    public int itemsPerPage;
    /**
     * Typed as Object, so Gson accepts whatever JSON value arrives for the coordinates.
     */
    public Object latitude;
    public Object longitude;
    public String mobile;
    public int provinceCode;
    public String provinceName;
    public int regionCode;
    public String regionName;
    public int startItem;
    public String userName;
    public int currentPage;

}
