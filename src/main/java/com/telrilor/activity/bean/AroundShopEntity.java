/*
 * The stores around a city (/api/gathering/sidestore/getStoreListByCity); the around-shop screens that
 * read it are not in the build yet.
 */
package com.telrilor.activity.bean;

public class AroundShopEntity {
}
