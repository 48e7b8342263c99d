/*
 * An empty type with no fields or methods, so its instances carry no data.
 */
package com.telrilor.order2.orderitemlist.beans;

public class OrderActionBean {
}
