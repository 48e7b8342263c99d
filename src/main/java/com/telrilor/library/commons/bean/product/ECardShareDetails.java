/*
 * Share details of a gift e-card: the cover picture the share screen shows and sends, and whether
 * the cover list marks it chosen.
 */
package com.telrilor.library.commons.bean.product;

import java.io.Serializable;

public class ECardShareDetails implements Serializable {
    private String pictureUrl;
    public boolean isChoose;

    public String getPictureUrl() {
        return pictureUrl;
    }
}
