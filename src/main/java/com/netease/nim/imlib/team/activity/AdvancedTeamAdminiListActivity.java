/*
 * Shows the managers of one team and lets the user promote one normal member at a time or demote a
 * listed manager. On create it reads the team id from the intent and splits the cached member list
 * into two account lists: managers, which feed the adapter, and normal members, which feed the
 * selector filter. Adding goes through the contact selector and its activity result. Removing goes
 * through the adapter's delete callback. Both then call the team service, and on success they move
 * the account between the two lists and push the manager list back into the adapter.
 */
package com.netease.nim.imlib.team.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.imlib.NimUIKit;
import com.netease.nim.imlib.R;
import com.netease.nim.imlib.cache.TeamDataCache;
import com.netease.nim.imlib.common.activity.UI;
import com.netease.nim.imlib.contact.core.item.ContactIdFilter;
import com.netease.nim.imlib.contact_selector.activity.ContactSelectActivity;
import com.netease.nim.imlib.model.ToolBarOptions;
import com.netease.nim.imlib.team.adapter.TeamAdminiListAdapter;
import com.netease.nim.imlib.util.ToastUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理员列表界面
 */
public class AdvancedTeamAdminiListActivity extends UI {
    /**
     * Intent extra key written by start and read by parseIntentData.
     */
    private static final String EXTRA_ID = "TEAM_ID";
    /**
     * Request code that onActivityResult matches to recognise the contact selector's result.
     */
    private static final int REQUEST_CODE_CONTACT_SELECT = 0x67;
    private RecyclerView adminiList;
    private TextView addAdmini;
    private String teamId;
    //所有的群成员
    private List<TeamMember> mTeamMemberList;
    //群管理员
    private List<String> teamMemberList = new ArrayList<>();
    /**
     * Accounts of members whose type is Normal, kept opposite the manager list; the selector's
     * filter is built from it each time chooseTeamAdmini runs.
     */
    private List<String> teamList = new ArrayList<>();
    /**
     * Created in initAdapter; the null checks before setDatas guard the calls made before it
     * exists.
     */
    private TeamAdminiListAdapter mAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_activiti_team_admini_list_layout);
        ToolBarOptions options = new ToolBarOptions();
        setToolBar(R.id.toolbar, options);
        setTitle(getResources().getString(R.string.team_admini_title));
        // Must run before assignViews, because assignViews leads through initAdapter to initDeta,
        // which reads teamId.
        parseIntentData();
        assignViews();
    }

    /**
     * ***************************** 基础 ********************************
     */

    private void parseIntentData() {
        teamId = getIntent().getStringExtra(EXTRA_ID);
    }

    private void assignViews() {
        findViewById(R.id.action_bar_right_clickable_textview).setVisibility(View.GONE);
        findViewById(R.id.action_bar_more).setVisibility(View.GONE);
        adminiList = (RecyclerView) findViewById(R.id.admini_list);
        addAdmini = (TextView) findViewById(R.id.add_admini);
        addAdmini.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cap counts current managers: with 4 the selector opens, while with 5 the
                // check 5 < 5 fails and only the toast shows.
                if(teamMemberList.size() < 5) {
                    chooseTeamAdmini();
                }else {
                    ToastUtil.showToast(AdvancedTeamAdminiListActivity.this,"最多只能选择5个管理员");
                }
            }
        });
        initAdapter();
    }
    /**
     * 选择群管理员
     */
    private void chooseTeamAdmini(){
        ContactSelectActivity.Option option = new ContactSelectActivity.Option();
        option.title = "选择对象";
        option.type = ContactSelectActivity.ContactSelectType.TEAM_MEMBER;
        option.teamId = teamId;
        option.multi = false;
        // One account per pick, which matches addManagers reading only the first returned member.
        option.maxSelectNum = 1;
        // Built from the normal-member list at click time, so that list must already reflect
        // earlier adds and removes.
        option.itemFilter = new ContactIdFilter(teamList, false);
        NimUIKit.startContactSelector(AdvancedTeamAdminiListActivity.this, option, REQUEST_CODE_CONTACT_SELECT);
    }
    /**
     * ***************************** 列表 ********************************
     */
    private void initAdapter() {
        adminiList.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new TeamAdminiListAdapter(this);
        adminiList.setAdapter(mAdapter);
        mAdapter.setOnDelectListener(new TeamAdminiListAdapter.OnDelectListener() {
            @Override
            public void onDelect(String account) {
                removeManagers(account);
            }
        });
        // Runs after mAdapter is assigned, so the null check in initDeta passes and the first data
        // reaches the list.
        initDeta();
    }

    /**
     * Takes a TeamInfoOtherSettingActivity rather than any Context, so only that screen can open
     * this one through here.
     */
    public static void start(TeamInfoOtherSettingActivity context, String tid) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_ID, tid);
        intent.setClass(context, AdvancedTeamAdminiListActivity.class);
        context.startActivity(intent);
    }
    private void initDeta(){
        //群成员
        mTeamMemberList = TeamDataCache.getInstance().getTeamMemberList(teamId);
        // Clearing first lets initDeta rebuild both lists without leaving duplicates from an
        // earlier call.
        if(teamMemberList.size() > 0){
            teamMemberList.clear();
        }
        if(teamList.size() > 0){
            teamList.clear();
        }
        for (TeamMember teamMember : mTeamMemberList) {
            TeamMemberType type = teamMember.getType();
            //管理员
            if(type == TeamMemberType.Manager){
                teamMemberList.add(teamMember.getAccount());
            }else if(type == TeamMemberType.Normal){
                teamList.add(teamMember.getAccount());
            }
        }
        if (mAdapter != null) {
            mAdapter.setDatas(teamMemberList, true,teamId);
        }
    }
    /**
     * 添加群管理员
     */
    private void addManagers(final ArrayList<String> members){
        // The request carries the whole selected list, but the selector allows one pick, so
        // normally one account is sent.
        NIMClient.getService(TeamService.class).addManagers(teamId, members).setCallback(new RequestCallback<List<TeamMember>>() {
            @Override
            public void onSuccess(List<TeamMember> members) {
                // Takes the account from the server's returned member rather than from the request
                // list, and updates only that first entry.
                String name = members.get(0).getAccount();
                teamMemberList.add(name);
                teamList.remove(name);
                ToastUtil.showToast(AdvancedTeamAdminiListActivity.this, "操作成功");
                if (mAdapter != null) {
                    // The adapter gets the same manager list instance, refreshed after the local
                    // move.
                    mAdapter.setDatas(teamMemberList, true,teamId);
                }
            }

            @Override
            public void onFailed(int code) {
                ToastUtil.showToast(AdvancedTeamAdminiListActivity.this, "操作失败，请稍后再试");
            }

            @Override
            public void onException(Throwable exception) {
                ToastUtil.showToast(AdvancedTeamAdminiListActivity.this, "操作失败，请稍后再试");
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CONTACT_SELECT:
                    // Reads the selected accounts from the selector result under the "RESULT_DATA"
                    // key; an empty or absent list sends no request.
                    ArrayList<String> accounts = data.getStringArrayListExtra("RESULT_DATA");
                    if (accounts != null && !accounts.isEmpty()) {
                        addManagers(accounts);
                    }
                    break;
                default:
                    break;
            }
        }
    }
    /**
     * 移除群管理员
     */
    private void removeManagers(final String userId){
        // Wraps the single account in a list because the service call takes a list of accounts.
        ArrayList<String> members = new ArrayList<>();
        members.add(userId);
        NIMClient.getService(TeamService.class).removeManagers(teamId, members).setCallback(new RequestCallback<List<TeamMember>>() {
            @Override
            public void onSuccess(List<TeamMember> members) {
                String name = members.get(0).getAccount();
                teamMemberList.remove(name);
                // Returns the demoted account to the normal list so that the filter can offer it
                // again on the next pick.
                teamList.add(name);
                ToastUtil.showToast(AdvancedTeamAdminiListActivity.this, "操作成功");
                if (mAdapter != null) {
                    mAdapter.setDatas(teamMemberList, true,teamId);
                }
            }

            @Override
            public void onFailed(int code) {
                ToastUtil.showToast(AdvancedTeamAdminiListActivity.this, "操作失败，请稍后再试");
            }

            @Override
            public void onException(Throwable exception) {
                ToastUtil.showToast(AdvancedTeamAdminiListActivity.this, "操作失败，请稍后再试");
            }
        });
    }
}
