/*
 * Holds only a package-visible messageType, which stays zero unless set from this package.
 */
package com.netease.nim.imlib.recent;

/**
 * 满足条件，清掉
 */
public class ClearEvent {
    int messageType;
}
