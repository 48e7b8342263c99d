/*
 * Holds one store returned by the nearby-umbrella request. The adapter reads the name, address,
 * opening hours, stock message and selection flag from it.
 */
package com.telrilor.address2.umbrella.bean;

/**
 * 就近租伞列表数据bean
 */
public class RentUmbrellaBean {

    //经度
    public String longitude;
    //纬度
    public String latitude;
    //门店名称
    public String name;
    //门店编码
    public String code;
    //门店地址
    public String address;
    //城市区域编码
    public String areaCode;
    //门店状态
    public String status;
    //与用户当前位置的距离
    public double distance;
    //距离单位
    public String distanceUnit;

    //门店营业开始时间
    public String businessHourBegin;
    //门店营业结束时间
    public String businessHourEnd;
    /**
     * Picks which of the two backgrounds the adapter draws for this row.
     */
    public boolean isSelected;

    //是否可租伞
    public boolean isCanLease;
    //门店有伞数量
    public String umbrellaStockMsg;


}
