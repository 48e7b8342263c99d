/*
 * Empty class with no fields or methods; instances hold no data.
 */
package com.telrilor.live.bean;

public class LianMaiUser {
}
