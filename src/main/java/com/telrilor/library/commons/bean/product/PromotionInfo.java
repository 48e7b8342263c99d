/*
 * One promotion tag of a product, shown as its icon.
 */
package com.telrilor.library.commons.bean.product;

import java.io.Serializable;

public class PromotionInfo implements Serializable {

    private String iconUrl;

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
