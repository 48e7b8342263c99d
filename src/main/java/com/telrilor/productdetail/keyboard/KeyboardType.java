package com.telrilor.productdetail.keyboard;

/**
 * Which keys the custom keyboard shows first.
 */
public enum KeyboardType {
    NUMBER
}
