/*
 * Menu item data holding display text and an integer picture resource.
 */
package com.telrilor.library.view.basepopupwindow;

import com.telrilor.library.commons.bean.base.BaseResponse;

public class MenuPopBean extends BaseResponse {
    public String content;

    public int picRes;


}
