/*
 * Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh.layout.constant.SpinnerStyle): how a
 * header or footer moves while the content is pulled: Translate moves it with the content,
 * FixedBehind keeps it still behind the content, which uncovers it.
 */
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    Translate,
    FixedBehind
}
