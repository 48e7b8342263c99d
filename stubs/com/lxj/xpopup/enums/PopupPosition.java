/*
 * Stand-in for XPopup (com.lxj.xpopup.enums.PopupPosition): where on the window a popup's content
 * sits.
 */
package com.lxj.xpopup.enums;

public enum PopupPosition {
    Left, Right, Top, Bottom
}
