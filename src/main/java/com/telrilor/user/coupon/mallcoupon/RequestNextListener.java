/*
 * Callbacks for asking a coupon list to load another page.
 */
package com.telrilor.user.coupon.mallcoupon;

public interface RequestNextListener {


    // 请求更多优惠券
    void onRequestNext();
    // 加载上一页
    void onRequestPrevious();

}
