/*
 * Plain toolbar settings: a title as resource id or text, logo and back icons, and whether
 * navigation shows.
 */
package com.netease.nim.imlib.model;

import com.netease.nim.imlib.R;

/**
 * 基础功能配置
 */
public class ToolBarOptions {
    public int titleId = 0;
    public String titleString;
    public int logoId = R.drawable.nim_actionbar_nest_dark_logo;
    public int navigateId = R.drawable.lib_common_back_black;
    public boolean isNeedNavigate = true;
}
