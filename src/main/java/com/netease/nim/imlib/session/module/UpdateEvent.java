/*
 * Has no fields or methods; instances differ only by type.
 */
package com.netease.nim.imlib.session.module;

public class UpdateEvent {
}
