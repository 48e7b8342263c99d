/*
 * Base digest hook for recent contacts; getDefaultDigest always returns null, so it supplies no
 * digest text.
 */
package com.netease.nim.imlib.session;

import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.io.Serializable;

/**
 * 最近联系人消息摘要的自定义。
 */
public class RecentCustomization implements Serializable {

    public String getDefaultDigest(RecentContact recent) {
        return null;
    }
}
