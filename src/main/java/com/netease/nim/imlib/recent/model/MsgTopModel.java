/*
 * An empty class with no fields or methods.
 */
package com.netease.nim.imlib.recent.model;

public class MsgTopModel {
}
