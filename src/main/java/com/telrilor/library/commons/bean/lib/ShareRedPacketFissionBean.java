/*
 * The red packet an order lets the user share: the title and subtitle of the share, its link and
 * the picture shown to friends.
 */
package com.telrilor.library.commons.bean.lib;

import java.io.Serializable;

public class ShareRedPacketFissionBean implements Serializable {
    public String title;
    public String subTitle;
    public String linkUrl;
    public String friendPhotoUrl;
}
