/*
 * Carries a list of promotion ids, as Long values, in a Serializable holder; the list is null
 * until it is set.
 */
package com.telrilor.activity.panicbuying.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class PromotionParams implements Serializable {


    private ArrayList<Long> promotionIdList;

    public ArrayList<Long> getPromotionIdList() {
        return promotionIdList;
    }

    public void setPromotionIdList(ArrayList<Long> promotionIdList) {
        this.promotionIdList = promotionIdList;
    }
}
