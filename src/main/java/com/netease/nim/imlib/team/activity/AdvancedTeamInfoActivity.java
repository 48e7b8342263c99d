/*
 * A team's info (route /im/AdvancedTeamInfoActivity; the team chat's top-right button): its name and
 * members, the announcement and the other settings. The settings screen answers with the new owner
 * after a transfer, and the screen then shows the team again.
 */
package com.netease.nim.imlib.team.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.imlib.NimUIKit;
import com.netease.nim.imlib.R;
import com.netease.nim.imlib.cache.TeamDataCache;
import com.netease.nim.imlib.common.activity.UI;
import com.netease.nim.imlib.contact.activity.UserSettingActivity;
import com.netease.nim.imlib.model.ToolBarOptions;
import com.netease.nim.imlib.team.adapter.TeamMemberListAdapter;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.telrilor.library.utils.ToastLibUtils;

import java.util.ArrayList;
import java.util.List;

public class AdvancedTeamInfoActivity extends UI {
    private static final String EXTRA_ID = "EXTRA_ID";

    private String teamId;
    private TeamMemberListAdapter adapter;

    public static void start(Context context, String teamId) {
        Intent intent = new Intent(context, AdvancedTeamInfoActivity.class);
        intent.putExtra(EXTRA_ID, teamId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_advanced_team_info_activity);
        ToolBarOptions options = new ToolBarOptions();
        options.titleString = "群聊信息";
        setToolBar(R.id.toolbar, options);
        teamId = getIntent().getStringExtra(EXTRA_ID);
        RecyclerView members = findViewById(R.id.team_member_list);
        members.setLayoutManager(new GridLayoutManager(this, 5));
        adapter = new TeamMemberListAdapter(this);
        adapter.setListener(member -> UserSettingActivity.start(this, member.getAccount()));
        members.setAdapter(adapter);
        ((TextView) findViewById(R.id.team_announcement_layout).findViewById(R.id.item_title)).setText(R.string.team_annourcement);
        ((TextView) findViewById(R.id.team_other_setting_layout).findViewById(R.id.item_title)).setText(R.string.other_setting);
        findViewById(R.id.team_announcement_layout).setOnClickListener(v -> {
            TeamMemberType type = myType();
            AdvancedTeamAnnounceActivity.start(this, teamId, type == TeamMemberType.Owner, type == TeamMemberType.Manager);
        });
        findViewById(R.id.team_other_setting_layout).setOnClickListener(v -> {
            List<String> accounts = new ArrayList<>();
            for (TeamMember member : TeamDataCache.getInstance().getTeamMemberList(teamId)) {
                accounts.add(member.getAccount());
            }
            TeamInfoOtherSettingActivity.start(this, teamId, accounts, TeamDataCache.getInstance().getTeamById(teamId));
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        Team team = TeamDataCache.getInstance().getTeamById(teamId);
        if (team == null) {
            ToastLibUtils.show(getString(R.string.team_not_exist));
            finish();
            return;
        }
        List<TeamMember> members = TeamDataCache.getInstance().getTeamMemberList(teamId);
        ((TextView) findViewById(R.id.team_name)).setText(team.getName());
        ((TextView) findViewById(R.id.team_member_count)).setText("群成员(" + members.size() + ")");
        adapter.updateData(members);
    }

    private TeamMemberType myType() {
        TeamMember me = TeamDataCache.getInstance().getTeamMember(teamId, NimUIKit.getAccount());
        return me == null ? null : me.getType();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == TeamInfoOtherSettingActivity.REQUEST_CODE_OTHER_SETTING && resultCode == Activity.RESULT_OK && data != null) {
            ToastLibUtils.show("群已转让给" + TeamDataCache.getInstance().getDisplayNameWithoutMe(teamId, data.getStringExtra("Account")));
        }
    }
}
