/*
 * Lists the current account's teams, newest joined first, and filters them as the user types into
 * a search box. onCreate loads and sorts every team from TeamDataCache on an IO thread, then on
 * the main thread builds the full-list adapter and shows a toast if the account has no teams of
 * the requested type. initView connects the search box to a second RecyclerView whose adapter
 * shares the `teams` list, so each search refills that list in place and notifies the adapter. The
 * full list is hidden while a query is present. A TeamDataCache observer is registered in onCreate
 * and unregistered in onDestroy.
 */
package com.netease.nim.imlib.main.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrilor.library.net.rx.ComObserver;
import com.telrilor.library.utils.ToastLibUtils;
import com.netease.nim.imlib.NimUIKit;
import com.netease.nim.imlib.R;
import com.netease.nim.imlib.cache.SimpleCallback;
import com.netease.nim.imlib.cache.TeamDataCache;
import com.netease.nim.imlib.common.activity.UI;
import com.netease.nim.imlib.main.adapter.TeamListNomalList;
import com.netease.nim.imlib.main.adapter.TeamListSearchList;
import com.netease.nim.imlib.main.util.Cn2Spell;
import com.netease.nim.imlib.model.ToolBarOptions;
import com.netease.nim.imlib.util.TrackerHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class TeamListActivity extends UI {

    private static final String EXTRA_DATA_ITEM_TYPES = "EXTRA_DATA_ITEM_TYPES";
    private static final String INTERFACE = "INTERFACE";
    public static final String TEAM_ID = "TEAM_ID";
    private int itemType;
    private int inter;

    /**
     * Master list of all loaded teams. The full-list adapter holds this same instance, so it is
     * cleared and refilled rather than replaced.
     */
    private List<Team> mAllTeams = new ArrayList<>();
    private RecyclerView lvContacts;
    private TeamListNomalList mTeamListNomalList;
    private TeamListSearchList mTeamListSearchList;
    private RecyclerView mRcv;
    private EditText mSearch;
    /**
     * Search results, shared by reference with mTeamListSearchList. It must be changed in place
     * for the adapter to see the changes.
     */
    private List<Team> teams = new ArrayList<>();
    /**
     * Latest query. The asynchronous member callbacks read this field when they run; a callback
     * that returns after further typing is discarded by the searchGeneration check.
     */
    private String queryText;
    /**
     * Incremented on every text change so that member callbacks from earlier queries are ignored.
     */
    private int searchGeneration;
    /**
     * Starts the screen without asking for a result. No INTERFACE extra is set, so inter reads as
     * 0.
     */
    public final static void start(Context context, int itemType) {
        Intent intent = new Intent();
        intent.setClass(context, TeamListActivity.class);
        intent.putExtra(EXTRA_DATA_ITEM_TYPES, itemType);
        context.startActivity(intent);
    }
    /**
     * Starts the screen with request code 200, which the calling Activity receives in
     * onActivityResult.
     */
    public final static void start(Activity context, int itemType, int inter) {
        Intent intent = new Intent();
        intent.setClass(context, TeamListActivity.class);
        intent.putExtra(EXTRA_DATA_ITEM_TYPES, itemType);
        intent.putExtra(INTERFACE, inter);
        context.startActivityForResult(intent, 200);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to 131074 when the extra is absent. The same value picks TeamTypeEnum.Advanced
        // and the advanced title below.
        itemType = getIntent().getIntExtra(EXTRA_DATA_ITEM_TYPES, 131074);
        inter = getIntent().getIntExtra(INTERFACE, 0);
        setContentView(R.layout.nim_group_list_activity);
        lvContacts = (RecyclerView) findViewById(R.id.group_list);

        // Loading and sorting run off the main thread because the comparator makes two cache
        // member lookups for every comparison.
        Observable.create(new ObservableOnSubscribe<List<Team>>() {
            @Override
            public void subscribe( ObservableEmitter<List<Team>> emitter) throws Exception {
                try {
                    List<Team> allTeams = TeamDataCache.getInstance().getAllTeams();
                    // most recently joined teams first (join times compared as strings)
                    Collections.sort(allTeams, new Comparator<Team>() {
                        @Override
                        public int compare(Team o1, Team o2) {
                            if (o1 != null && o2 != null) {
                                String teamId1 = o1.getId();
                                String teamId2 = o2.getId();
                                // Each team is ranked by the current account's own membership
                                // record. A missing record counts as an empty join time, so those
                                // teams sort last. If either team is null, the comparator returns 0.
                                TeamMember teamMember1 = TeamDataCache.getInstance().getTeamMember(teamId1, NimUIKit.getAccount());
                                TeamMember teamMember2 = TeamDataCache.getInstance().getTeamMember(teamId2, NimUIKit.getAccount());
                                {
                                    String str1 = teamMember1 != null ? teamMember1.getJoinTime() + "" : "";
                                    String str2 = teamMember2 != null ? teamMember2.getJoinTime() + "" : "";
                                    // The arguments are swapped, so the order is descending and
                                    // later join times come first.
                                    return str2.compareTo(str1);
                                }
                            }
                            return 0;
                        }
                    });
                    // If loading throws, the trace is printed and nothing is emitted. The
                    // full-list adapter is then never created and the screen stays empty.
                    emitter.onNext(allTeams);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ComObserver<List<Team>>() {
            @Override
            public void onNext(List<Team> teams) {
                mAllTeams.clear();
                mAllTeams.addAll(teams);
                // The full-list adapter is created only here, after the teams have loaded.
                mTeamListNomalList = new TeamListNomalList(TeamListActivity.this, mAllTeams);
                lvContacts.setAdapter(mTeamListNomalList);
                lvContacts.setLayoutManager(new LinearLayoutManager(TeamListActivity.this));

                // 131074 maps to Advanced and every other value maps to Normal. The toasts below
                // cover only 131074 and 131073, so any other value with zero teams shows no
                // message.
                TeamTypeEnum teamType = itemType == 131074 ? TeamTypeEnum.Advanced : TeamTypeEnum.Normal;
                // This blocking count query runs on the main thread, inside onNext.
                int count = NIMClient.getService(TeamService.class).queryTeamCountByTypeBlock(teamType);
                if (count == 0) {
                    if (itemType == 131074) {
                        ToastLibUtils.show(R.string.no_team);
                    } else if (itemType == 131073) {
                        ToastLibUtils.show(R.string.no_normal_team);
                    }
                }
            }
        });

        // initView runs before loading finishes. The search adapter exists from the start, but
        // queries typed before onNext find nothing because mAllTeams is still empty.
        initView();

        ToolBarOptions options = new ToolBarOptions();
        options.titleId = itemType == 131074 ? R.string.advanced_team : R.string.normal_team;
        setToolBar(R.id.toolbar, options);

        registerTeamUpdateObserver(true);
        TrackerHelper.tracker("42", "", this);
    }

    private void initView() {

        mSearch = findViewById(R.id.et_search);
        ImageView iv_cancel = findViewById(R.id.iv_cancel);
        mSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The raw text is used without trimming. Only an empty string counts as "no
                // query".
                String trim = s.toString();
                searchGeneration++;
                if (TextUtils.isEmpty(trim)) {
                    // Clearing the query shows the full list again over the search list. The
                    // search list itself is not cleared here.
                    lvContacts.setVisibility(View.VISIBLE);
                    iv_cancel.setVisibility(View.GONE);
                } else {
                    iv_cancel.setVisibility(View.VISIBLE);
                    teams.clear();
                    if (trim.contains("")) {
                        queryText = trim.replaceAll(" ", "");
                    } else {
                        queryText = trim;
                    }

                    // A team whose name contains the query is added at once. For any other team,
                    // its members are fetched, and the team is added when a member's name or
                    // pinyin initials contain the query.
                    final int generation = searchGeneration;
                    for (Team allTeam : mAllTeams) {
                        if (allTeam.getName().contains(queryText)) {
                            teams.add(allTeam);
                        } else {
                            TeamDataCache.getInstance().fetchTeamMemberList(allTeam.getId(), new SimpleCallback<List<TeamMember>>() {
                                @Override
                                public void onResult(boolean success, List<TeamMember> result) {
                                    if (generation != searchGeneration || result == null) {
                                        return;
                                    }
                                    for (TeamMember teamMember : result) {
                                        UserInfo userInfo = NimUIKit.getUserInfoProvider().getUserInfo(teamMember.getAccount());
                                        if (userInfo == null) {
                                            continue;
                                        }
                                        if (userInfo.getName().contains(queryText) || Cn2Spell.getPinYinHeadChar(userInfo.getName()).contains(queryText)) {
                                            teams.add(allTeam);
                                            // Matches can arrive after afterTextChanged has
                                            // already notified, so each late match notifies the
                                            // adapter again. The return means one callback adds
                                            // its team at most once.
                                            mTeamListSearchList.notifyDataSetChanged();
                                            return;
                                        }
                                    }
                                }
                            });
                        }
                    }
                    // Hides the full list so the search RecyclerView underneath becomes visible.
                    lvContacts.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // onTextChanged has already refilled `teams` with the synchronous name matches by
                // now. This relies on mTeamListSearchList, which initView creates before any
                // typing can happen.
                mTeamListSearchList.notifyDataSetChanged();
            }
        });
        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires the watcher, which shows the full list again.
                mSearch.setText("");
                iv_cancel.setVisibility(View.GONE);
            }
        });
        mRcv = findViewById(R.id.recyclerview);
        mTeamListSearchList = new TeamListSearchList(this, teams);
        mRcv.setAdapter(mTeamListSearchList);
        mRcv.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        registerTeamUpdateObserver(false);
    }

    /**
     * Both callbacks are empty. Team updates and removals do not change the lists shown here.
     */
    TeamDataCache.TeamDataChangedObserver teamDataChangedObserver = new TeamDataCache.TeamDataChangedObserver() {

        @Override
        public void onUpdateTeams(List<Team> teams) {
        }

        @Override
        public void onRemoveTeam(Team team) {
        }
    };

    /**
     * The same observer instance must be passed to both calls so that unregistering in onDestroy
     * removes the one registered in onCreate.
     */
    private void registerTeamUpdateObserver(boolean register) {
        if (register) {
            TeamDataCache.getInstance().registerTeamDataChangedObserver(teamDataChangedObserver);
        } else {
            TeamDataCache.getInstance().unregisterTeamDataChangedObserver(teamDataChangedObserver);
        }
    }

}
