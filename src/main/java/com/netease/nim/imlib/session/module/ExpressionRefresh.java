/*
 * Empty class with no state; only its type carries meaning.
 */
package com.netease.nim.imlib.session.module;

public class ExpressionRefresh {
}
