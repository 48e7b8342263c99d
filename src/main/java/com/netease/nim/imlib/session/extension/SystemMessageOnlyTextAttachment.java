/*
 * Text-only system message (SystemMessageOnlyText, 9); it keeps the pushed JSON as it came.
 */
package com.netease.nim.imlib.session.extension;

public class SystemMessageOnlyTextAttachment extends DefaultCustomAttachment {

    public SystemMessageOnlyTextAttachment() {
        super(CustomAttachmentType.SystemMessageOnlyText);
    }
}
