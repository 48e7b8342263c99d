/*
 * Sticker message (Sticker, 3); it keeps its JSON (the sticker set and name) as it came.
 */
package com.netease.nim.imlib.session.extension;

public class StickerAttachment extends DefaultCustomAttachment {

    public StickerAttachment() {
        super(CustomAttachmentType.Sticker);
    }
}
