/*
 * Sticky event telling which cart the user looked at last: the cloud-store cart (true) or the
 * mall cart (false); the cart tab's count follows it.
 */
package com.telrilor.library.commons.event

class ShopCartChannelEvent(val cloudStore: Boolean)
