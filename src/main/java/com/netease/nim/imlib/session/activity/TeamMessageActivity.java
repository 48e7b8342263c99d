/*
 * The team chat screen (route /im/TeamMessageActivity): the team's name as the title and the
 * team's TeamMessageFragment, which refuses to send once the user is no longer in the team.
 */
package com.netease.nim.imlib.session.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.netease.nim.imlib.R;
import com.netease.nim.imlib.cache.TeamDataCache;
import com.netease.nim.imlib.session.fragment.MessageFragment;
import com.netease.nim.imlib.session.fragment.TeamMessageFragment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public class TeamMessageActivity extends BaseMessageActivity {
    @Override
    protected int getContentViewId() {
        return R.layout.nim_message_activity;
    }

    @Override
    protected void initToolBar() {
        findView(R.id.message_activity_back).setOnClickListener(v -> onBackPressed());
        ((TextView) findView(R.id.message_activity_title)).setText(
                TeamDataCache.getInstance().getTeamName(getIntent().getStringExtra("UID")));
    }

    @Override
    protected MessageFragment fragment() {
        Bundle arguments = getIntent().getExtras() == null ? new Bundle() : new Bundle(getIntent().getExtras());
        arguments.putSerializable("type", SessionTypeEnum.Team);
        TeamMessageFragment fragment = new TeamMessageFragment();
        fragment.setArguments(arguments);
        fragment.setContainerId(R.id.message_fragment_container);
        fragment.setTeam(TeamDataCache.getInstance().getTeamById(getIntent().getStringExtra("UID")));
        return fragment;
    }
}
