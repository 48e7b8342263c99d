/*
 * Declares no fields or methods; only its type carries meaning.
 */
package com.netease.nim.imlib.session.module;

public class CheckBean {
}
