/*
 * The team chat screen (route /im/TeamMessageActivity): the chat screen with the team's name as the
 * title and the team's TeamMessageFragment, which refuses to send once the user is no longer in the
 * team.
 */
package com.netease.nim.imlib.session.activity;

import com.netease.nim.imlib.cache.TeamDataCache;
import com.netease.nim.imlib.session.fragment.MessageFragment;
import com.netease.nim.imlib.session.fragment.TeamMessageFragment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public class TeamMessageActivity extends P2PMessageActivity {
    @Override
    protected String title(String teamId) {
        return TeamDataCache.getInstance().getTeamName(teamId);
    }

    @Override
    protected SessionTypeEnum sessionType() {
        return SessionTypeEnum.Team;
    }

    @Override
    protected MessageFragment newFragment() {
        TeamMessageFragment fragment = new TeamMessageFragment();
        fragment.setTeam(TeamDataCache.getInstance().getTeamById(getIntent().getStringExtra("UID")));
        return fragment;
    }
}
