/*
 * Reminder message (remind, 18); it keeps the pushed JSON as it came.
 */
package com.netease.nim.imlib.session.extension;

public class SysFriendInfoRemindAttachment extends DefaultCustomAttachment {

    public SysFriendInfoRemindAttachment() {
        super(CustomAttachmentType.remind);
    }
}
