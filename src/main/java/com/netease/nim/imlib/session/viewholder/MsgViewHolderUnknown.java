/*
 * The row of a message that no view holder shows: a line saying the kind is not supported.
 */
package com.netease.nim.imlib.session.viewholder;

import android.widget.TextView;

import com.netease.nim.imlib.R;
import com.netease.nim.imlib.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

public class MsgViewHolderUnknown extends MsgViewHolderBase {

    private TextView bodyTextView;

    public MsgViewHolderUnknown(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_unknown;
    }

    @Override
    protected void inflateContentView() {
        bodyTextView = (TextView) findViewById(R.id.nim_message_item_unknown_body);
    }

    @Override
    protected void bindContentView() {
        bodyTextView.setText(message.getContent() != null && !message.getContent().isEmpty()
                ? message.getContent() : context.getString(R.string.nim_unsupported_message));
    }
}
