/*
 * Collects the optional fields of many request types in one body on top of BaseBody. Each request
 * sets only the fields it needs, and the rest keep their defaults.
 */
package com.telrilor.app.entity.java.body;

/**
 * 公共请求body
 */
public class CommonBody extends BaseBody {

    public String account;
    public String vcode;
    public String mobile;
    public String verifyCode;
    public String bussinessType;
    public String idcardNo;
    public String bmonth;
    public String bday;
    public String idcardType;
    public String cardno;
    public String url;
    public String idcardName;
    public String thirdPlatformUserProfile;
    public String bindType;
    public String nickName;
    public String headImage;
    public String mySign;
    public String byear;
    public String user_phone;
    /**
     * As primitives, lat and lng cannot be null and read 0.0 when not set.
     */
    public double lat;
    public double lng;
    public String sex;
    public String email;
    public String pwd;
    public String qrCode;
    public String id;
    public String goods_id;
    public String present_barcode;
    public String lastUpdate;
    public String lottery_key;
}
