/*
 * Holds one row of the evaluation list: type selects the row kind through getItemType, and the
 * consultant, delivery, merchant or goods details carry that row's data.
 */
package com.telrilor.evaluate.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class EvaluateBean implements MultiItemEntity, Serializable {

    /**
     * Row kind returned by getItemType; it stays 0 until a caller sets it.
     */
    public int type = 0;
    public ConsultantCommentContentDetailDTO consultant;
    public DeliveryCommentContentDetailDTO delivery;
    public StoreCommentContentDetailDTO merchant;
    public List<ProductCommentContentDetailDTOS> goods;

    @Override
    public int getItemType() {
        return type;
    }
}
