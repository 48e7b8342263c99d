/*
 * One cell of the chat's picture and video grid (ImageVideoGridPreviewActivity): type 1 is a period
 * header with its title, type 2 a picture or video message, or an empty cell when it has none.
 */
package com.netease.nim.imlib.session.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class ImageVideoModel implements MultiItemEntity {

    private final String title;
    private final IMMessage imMessage;
    private final int itemType;

    public ImageVideoModel(String title, IMMessage imMessage, int itemType) {
        this.title = title;
        this.imMessage = imMessage;
        this.itemType = itemType;
    }

    public String getTitle() {
        return title;
    }

    public IMMessage getImMessage() {
        return imMessage;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
