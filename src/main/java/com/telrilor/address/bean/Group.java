/*
 * Plain holder pairing a key string with a list of provinces.
 */
package com.telrilor.address.bean;

import java.util.List;

public class Group {
    public String key;
    public List<Province> list;
}
