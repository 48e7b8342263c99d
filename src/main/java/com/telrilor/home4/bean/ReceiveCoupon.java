/*
 * Declares an empty class with no fields, constructors or methods of its own.
 */
package com.telrilor.home4.bean;

public class ReceiveCoupon {
}
