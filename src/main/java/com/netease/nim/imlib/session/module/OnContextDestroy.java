/*
 * Declares nothing; an instance carries no data beyond its type.
 */
package com.netease.nim.imlib.session.module;

public class OnContextDestroy {
}
