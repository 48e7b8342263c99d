/*
 * Shows the user's friends as a searchable list of selectable rows and returns the chosen rows to
 * the caller. onCreate loads team and friend accounts from the SDK. initData builds the full row
 * list datas and its filtered copy searchDatas, then initView binds searchDatas to a new adapter,
 * so every rebuild of the lists is followed by a new adapter. Selection is kept in two places:
 * each row's select flag and the mSubmitLists collection, which item clicks and setData keep in
 * step. Typing reruns the filter through the handler, and the next button returns the
 * still-selected rows of mSubmitLists as DATA with RESULT_OK.
 */
package com.netease.nim.imlib.label;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.netease.nim.imlib.R;
import com.netease.nim.imlib.cache.FriendDataCache;
import com.netease.nim.imlib.cache.NimUserInfoCache;
import com.netease.nim.imlib.cache.SimpleCallback;
import com.netease.nim.imlib.cache.TeamDataCache;
import com.netease.nim.imlib.common.activity.UI;
import com.netease.nim.imlib.groupsend.adapter.BillItemAdapter;
import com.netease.nim.imlib.forward.model.GroupSendModel;
import com.netease.nim.imlib.main.activity.TeamListActivity;
import com.netease.nim.imlib.main.util.Cn2Spell;
import com.netease.nim.imlib.model.ToolBarOptions;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.model.Friend;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

// class 选联系人
public class SelectMembersActivity extends UI {

    /**
     * Row type codes compared with GroupSendModel.getItemType(); friend rows built in initData use
     * the literal 2, the same value as P2P.
     */
    public static final int TEAM = 1;
    public static final int P2P = 2;

    Button btnNext;

    EditText etSearch;

    RecyclerView recyclerview;

    List<Team> teams;
    /**
     * Friend account ids from FriendService; initData replaces null with an empty list so its loop
     * can run.
     */
    List<String> friends;

    private BillItemAdapter adapter;

    /**
     * Every candidate row; the search filter only reads from it.
     */
    private List<GroupSendModel> datas = new ArrayList<>();
    /**
     * Rows currently shown; the adapter is built on this exact list object, so filtering clears
     * and refills it in place instead of replacing it.
     */
    private List<GroupSendModel> searchDatas = new ArrayList<>();
    private List<GroupSendModel> submitDatas = new ArrayList<>();

    private String queryText = "";

    /**
     * Created without a looper argument, so it runs on the thread that created the activity, and
     * filtering and adapter refreshes posted from the text watcher happen there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Intent intent = new Intent();
            Bundle bundle = msg.getData();
            switch (msg.what) {
                case 1:
                    // Only one kind of whitespace is removed: spaces if any are present, otherwise
                    // newlines. For example "a b\n" becomes "ab\n", while "ab\n" becomes "ab".
                    String key = etSearch.getText().toString();
                    if (key.contains(" ")) {
                        queryText = key.replaceAll(" ", "");
                    } else if (key.contains("\n")) {
                        queryText = key.replaceAll("\n", "");
                    } else {
                        queryText = key;
                    }
                    // Clearing before filtering keeps rows from a previous query out; an empty
                    // query matches every row because contains("") is true.
                    searchDatas.clear();
                    getmDataSub(queryText);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    /**
     * Passes the caller's current selection so setData can pre-check those rows; the cast needs a
     * Serializable list such as ArrayList at runtime.
     */
    public static final void startForResult(Activity activity, int requestCode, List<GroupSendModel> datas) {
        Intent intent = new Intent();
        intent.setClass(activity, SelectMembersActivity.class);
        intent.putExtra("DATA", (Serializable) datas);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Opens without DATA, so setData leaves every row unselected.
     */
    public static final void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, SelectMembersActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.nim_group_choose_activity);
        ToolBarOptions options = new ToolBarOptions();
        options.titleString = "选择联系人";
        setToolBar(R.id.toolbar, options);

        // Both lists are loaded before initData, which builds rows from friends.
        teams = NIMClient.getService(TeamService.class).queryTeamListBlock();
        friends = NIMClient.getService(FriendService.class).getFriendAccounts();

        // initData also runs initView, so the views and the adapter exist before setData and
        // setSearchView use them.
        initData();
        setData();

        setSearchView();

    }

    private void setData() {
        // When DATA is present, initData runs a second time, rebuilding the rows and the adapter
        // from scratch before the earlier selection is reapplied.
        List<GroupSendModel> data = (List<GroupSendModel>) getIntent().getSerializableExtra("DATA");
        if (data != null && data.size() > 0) {

            initData();

            // Each shown row is compared with every passed-in model: P2P models by account, others
            // by team id. A match sets the row's flag and appends it to mSubmitLists, so a model
            // passed twice adds the row twice.
            for (GroupSendModel groupSendModel : searchDatas) {
                for (GroupSendModel postData : data) {
                    if (postData.getItemType() == P2P) {
                        if (postData.getP2pAccount().equals(groupSendModel.getP2pAccount())) {
                            groupSendModel.setSelect(true);
                            mSubmitLists.add(groupSendModel);
                        }
                    } else {
                        if (postData.getTeamId().equals(groupSendModel.getTeamId())) {
                            groupSendModel.setSelect(true);
                            mSubmitLists.add(groupSendModel);
                        }
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    private void setSearchView() {
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit posts message 1; the handler reads the field's current text rather
                // than this Editable.
                handler.sendEmptyMessage(1);
            }
        });
    }

    /**
     * Appends to searchDatas each row of datas that matches s. Friend rows match on mobile, name
     * or the pinyin of the name, and also on the alias or its pinyin when the account is in the
     * friend cache; other rows match on their name only. Matching is a case-sensitive substring
     * test.
     */
    private void getmDataSub(String s) {
        JSONObject data = new JSONObject();
        for (GroupSendModel groupSendModel : datas) {
            if (groupSendModel.getItemType() == P2P) {
                NimUserInfo nimUserInfo = NimUserInfoCache.getInstance().getUserInfo(groupSendModel.getP2pAccount());
                String phoneNumber = nimUserInfo.getMobile();
                Friend friend = FriendDataCache.getInstance().getFriendByAccount(groupSendModel.getP2pAccount());
                if (friend != null) {
                    if (phoneNumber.contains(s) || Cn2Spell.getPinYin(nimUserInfo.getName()).contains(s) ||
                            nimUserInfo.getName().contains(s) ||
                            Cn2Spell.getPinYin("" + friend.getAlias()).contains(s) ||
                            (("" + friend.getAlias()).contains(s))) {
                        searchDatas.add(groupSendModel);
                    }
                } else {
                    if (phoneNumber.contains(s) || Cn2Spell.getPinYin(nimUserInfo.getName()).contains(s) ||
                            nimUserInfo.getName().contains(s)) {
                        searchDatas.add(groupSendModel);
                    }

                }

            } else {
                if (groupSendModel.getName().contains(s)) {
                    searchDatas.add(groupSendModel);
                }

            }
        }
    }


    //给予初始数据
    private void initData() {
        // New list objects replace the old ones, so an adapter from a previous call no longer sees
        // them; initView at the end makes a new adapter.
        submitDatas.clear();
        datas = new ArrayList<>();
        searchDatas = new ArrayList<>();
        //好友
        StringBuffer sb = new StringBuffer();
        // Account ids of cached friend profiles are collected into a list that the loop below
        // tests accounts against.
        List<NimUserInfo> friendList = NimUserInfoCache.getInstance().getAllUsersOfMyFriend();
        friendList = friendList == null ? new ArrayList<NimUserInfo>() : friendList;
        List<String> profileAccounts = new ArrayList<>();

        for (NimUserInfo user : friendList) {
            sb.append(user.getAccount());
            profileAccounts.add(user.getAccount());
        }

        if (friends == null) {
            friends = new ArrayList<>();
        }
        for (String account : friends) {
            // The account passed as the TAG extra, if any, is left out of the list.
            if (getIntent().getStringExtra("TAG") != null && account.equals(getIntent().getStringExtra("TAG"))) {
                continue;
            }
            // Only accounts found in the profile ids become rows, each starting unselected.
            if (profileAccounts.contains(account)) {
                GroupSendModel groupSendModel = new GroupSendModel(2);
                groupSendModel.setSelect(false);
                groupSendModel.setItemType(2);
                groupSendModel.setP2pAccount(account);
                datas.add(groupSendModel);
            }
        }
        // searchDatas starts as the full list, so every friend is shown before any search.
        searchDatas.addAll(datas);
        initView();

    }

    private void initView() {
        findView(R.id.import_from_qun).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the list of advanced teams (item type 0x20002) with the TEAM type;
                // TeamListActivity.start always asks with request code 200, so a picked team comes
                // back through onActivityResult.
                TeamListActivity.start(SelectMembersActivity.this, 0x20002, TEAM);
            }
        });

        etSearch = findViewById(R.id.et_search);
        recyclerview = findViewById(R.id.recyclerview);
        btnNext = findViewById(R.id.btn_next);
        findViewById(R.id.btn_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //选中好的人
                ArrayList<GroupSendModel> selects = new ArrayList<>();
                // Each flag is checked again so rows that were deselected after being added are
                // not returned.
                if (mSubmitLists.size() > 0) {
                    for (GroupSendModel groupSendModel : mSubmitLists) {
                        if (groupSendModel.isSelect()) {
                            selects.add(groupSendModel);
                        }
                    }
                }
                Intent intent = new Intent();
                // Returns an ArrayList, which the receiver reads back with getSerializableExtra.
                intent.putExtra("DATA", selects);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
        adapter = new BillItemAdapter(R.layout.nim_item_groupsend_list, searchDatas);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Each click first hands the adapter an empty member list together with the submit
                // list, then toggles the row.
                mTeamMembers.clear();
                SelectMembersActivity.this.adapter.setDatas(mTeamMembers, mSubmitLists);
                //添加
                GroupSendModel now = searchDatas.get(position);
                // The flag and mSubmitLists change together: selecting appends the row,
                // deselecting removes its first equal entry.
                if (now.isSelect()) {
                    searchDatas.get(position).setSelect(false);
                    mSubmitLists.remove(now);
                } else {
                    searchDatas.get(position).setSelect(true);
                    mSubmitLists.add(now);
                }
                SelectMembersActivity.this.adapter.notifyDataSetChanged();
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(SelectMembersActivity.this, LinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(linearLayoutManager);
        recyclerview.setAdapter(adapter);

    }

    /**
     * Members of a fetched team, shared by reference with the adapter through setDatas.
     */
    private List<TeamMember> mTeamMembers = new ArrayList<>();
    /**
     * Rows chosen so far; the next button returns the ones whose flag is still set.
     */
    private List<GroupSendModel> mSubmitLists = new ArrayList<>();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cleared on every result so members of an earlier team are not shown with the new ones.
        mTeamMembers.clear();
        if (requestCode == 200) {
            try {
                String teamId = data.getStringExtra("TEAM_ID");
                // The callback fills the same mTeamMembers list and refreshes the adapter; any
                // exception while starting the fetch, such as from a null result intent, is caught
                // and the list stays empty.
                TeamDataCache.getInstance().fetchTeamMemberList(teamId, new SimpleCallback<List<TeamMember>>() {
                    @Override
                    public void onResult(boolean success, List<TeamMember> result) {
                        mTeamMembers.addAll(result);
                        adapter.setDatas(mTeamMembers, mSubmitLists);
                        adapter.notifyDataSetChanged();
                    }
                });

            } catch (Exception e) {

            }
        }
    }
}
