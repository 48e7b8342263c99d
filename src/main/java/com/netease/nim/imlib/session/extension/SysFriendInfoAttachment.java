/*
 * System push about a friend request (SysFriendInfo, 11); it keeps the pushed JSON as it came.
 */
package com.netease.nim.imlib.session.extension;

public class SysFriendInfoAttachment extends DefaultCustomAttachment {

    public SysFriendInfoAttachment() {
        super(CustomAttachmentType.SysFriendInfo);
    }
}
