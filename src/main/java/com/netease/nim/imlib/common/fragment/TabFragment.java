/*
 * A fragment that is one tab of the IM home: it is told when its own tab is tapped again.
 */
package com.netease.nim.imlib.common.fragment;

public abstract class TabFragment extends TFragment {
    public void onCurrentTabClicked() {
    }
}
