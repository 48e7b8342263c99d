/*
 * The one-to-one chat screen (route /im/P2PMessageActivity): the other side's name as the title and
 * the session's MessageFragment. isMember tells the group-send screen whether the other side may
 * be sent the input's extras.
 */
package com.netease.nim.imlib.session.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.netease.nim.imlib.R;
import com.netease.nim.imlib.model.ToolBarOptions;
import com.netease.nim.imlib.cache.NimUserInfoCache;
import com.netease.nim.imlib.session.fragment.MessageFragment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public class P2PMessageActivity extends BaseMessageActivity {
    public static boolean isMember = false;

    @Override
    protected int getContentViewId() {
        return R.layout.nim_message_activity;
    }

    @Override
    protected void initToolBar() {
        ToolBarOptions options = new ToolBarOptions();
        options.isNeedNavigate = false;
        setToolBar(R.id.toolbar, options);
        findView(R.id.message_activity_back).setOnClickListener(v -> onBackPressed());
        ((TextView) findView(R.id.message_activity_title)).setText(title(getIntent().getStringExtra("UID")));
    }

    protected String title(String sessionId) {
        return NimUserInfoCache.getInstance().getUserDisplayNameEx(sessionId);
    }

    protected SessionTypeEnum sessionType() {
        return SessionTypeEnum.P2P;
    }

    protected MessageFragment newFragment() {
        return new MessageFragment();
    }

    @Override
    protected MessageFragment fragment() {
        Bundle arguments = getIntent().getExtras() == null ? new Bundle() : new Bundle(getIntent().getExtras());
        arguments.putSerializable("type", sessionType());
        MessageFragment fragment = newFragment();
        fragment.setArguments(arguments);
        fragment.setContainerId(R.id.message_fragment_container);
        return fragment;
    }
}
