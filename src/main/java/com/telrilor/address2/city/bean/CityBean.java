/*
 * Plain city record whose pinyin field groups cities under letter headers.
 */
package com.telrilor.address2.city.bean;

public class CityBean {
    public String id;//城市ID
    public String name;//城市名称
    public String code;//城市编码
    public String pinyin;//城市标题
    public String level;
}
