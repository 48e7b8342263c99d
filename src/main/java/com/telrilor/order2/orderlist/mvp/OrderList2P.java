/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.telrilor.order2.orderlist.mvp;

class OrderList2P {
}
