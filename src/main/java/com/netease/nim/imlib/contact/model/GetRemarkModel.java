/*
 * Plain data holder with public userId, friendsId, code and an untyped ex field.
 */
package com.netease.nim.imlib.contact.model;

public class GetRemarkModel {
    public String userId;
    public String friendsId;
    public String code;
    public Object ex;
}
