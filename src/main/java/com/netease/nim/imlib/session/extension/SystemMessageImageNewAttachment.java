/*
 * System session message with a picture (SystemMessage, 10); it keeps the pushed JSON as it came.
 */
package com.netease.nim.imlib.session.extension;

public class SystemMessageImageNewAttachment extends DefaultCustomAttachment {

    public SystemMessageImageNewAttachment() {
        super(CustomAttachmentType.SystemMessage);
    }
}
