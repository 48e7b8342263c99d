package com.telrilor.takeout2.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The reasons a takeout order may be cancelled for.
 */
public class TakeOutCancleReasonBean implements Serializable {
    private List<OrderAfterSalesCauseVOsDTO> orderAfterSalesCauseVOs;

    public List<OrderAfterSalesCauseVOsDTO> getOrderAfterSalesCauseVOs() {
        return orderAfterSalesCauseVOs;
    }

    public void setOrderAfterSalesCauseVOs(List<OrderAfterSalesCauseVOsDTO> orderAfterSalesCauseVOs) {
        this.orderAfterSalesCauseVOs = orderAfterSalesCauseVOs;
    }

    /** One reason: its key, its text and whether the user picked it. */
    public static class OrderAfterSalesCauseVOsDTO implements Serializable {
        private String key;
        private String value;
        private boolean select;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
