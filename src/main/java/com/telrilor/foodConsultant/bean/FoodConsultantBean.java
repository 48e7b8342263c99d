/*
 * One entry of a food-consultant evaluation: its kind (a FoodConsultantEnum code) and the goods,
 * merchant or delivery part that the kind names. One-key praise fills the parts' label flags.
 */
package com.telrilor.foodConsultant.bean;

import java.io.Serializable;
import java.util.List;

public class FoodConsultantBean implements Serializable {

    public int type = 0;
    public DeliveryCommentContentDetailDTO delivery;
    public StoreCommentContentDetailDTO merchant;
    public List<ProductCommentContentDetailDTOS> goods;
}
