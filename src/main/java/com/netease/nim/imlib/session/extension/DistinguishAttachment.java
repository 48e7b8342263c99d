/*
 * Product recommendation message (Distinguish, 17); it keeps the pushed JSON as it came.
 */
package com.netease.nim.imlib.session.extension;

public class DistinguishAttachment extends DefaultCustomAttachment {

    public DistinguishAttachment() {
        super(CustomAttachmentType.Distinguish);
    }
}
