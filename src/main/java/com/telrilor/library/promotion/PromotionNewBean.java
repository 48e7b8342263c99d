/*
 * A promotion label of a product: its text and the code that picks the label colour.
 */
package com.telrilor.library.promotion;

import java.io.Serializable;

public class PromotionNewBean implements Serializable {
    public String activityTag;
    public String activityTagCode;
}
