/*
 * One row of the system messages (friend and team requests): the message's text; the list hands
 * every row the screen's listener.
 */
package com.netease.nim.imlib.main.viewholder;

import android.widget.TextView;

import com.netease.nim.imlib.common.adapter.TViewHolder;
import com.netease.nimlib.sdk.msg.model.SystemMessage;

public class SystemMessageViewHolder extends TViewHolder {
    public interface SystemMessageListener {
    }

    private TextView content;
    private SystemMessageListener listener;

    public void setListener(SystemMessageListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getResId() {
        return android.R.layout.simple_list_item_1;
    }

    @Override
    protected void inflate() {
        content = findView(android.R.id.text1);
    }

    @Override
    protected void refresh(Object item) {
        content.setText(((SystemMessage) item).getContent());
    }
}
