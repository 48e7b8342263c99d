/*
 * The red packet an order can share after payment.
 */
package com.telrilor.library.commons.bean.lib;

import java.io.Serializable;

public class ShareRedPacketBean implements Serializable {
    public boolean isRedActive;
    public String redEntranceUrl;
    public ShareRedPacketFissionBean redPacketShareInfo;
}
