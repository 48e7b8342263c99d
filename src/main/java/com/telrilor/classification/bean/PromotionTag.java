/*
 * Carries the text of one product promotion label.
 */
package com.telrilor.classification.bean;

public class PromotionTag {
    /**
     * promotionTag : 优惠券增效0625
     */

    public String promotionTag;
}
