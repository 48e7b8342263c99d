/*
 * Interface of callbacks around IMMessage: sending, input-panel expand and collapse, a long-click
 * check and footer clicks.
 */
package com.netease.nim.imlib.session.module;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public interface ModuleProxy {

    boolean sendMessage(IMMessage message);

    void onInputPanelExpand();

    void shouldCollapseInputPanel();

    boolean isLongClickEnabled();

    void onItemFooterClick(IMMessage message);
}
