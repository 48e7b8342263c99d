/*
 * Shows the interaction-message screen with two short lists of system messages, one for friend
 * requests and one for group requests. onCreate binds the views and creates both adapters over the
 * activity's own lists. Each onResume then clears those lists and their dedupe keys, queries the
 * SDK's SystemMessageService again and refills them, so the adapters must already exist by the
 * first resume. Each adapter shows at most three rows. Once a list holds more than three messages,
 * a "more" row appears that opens FriendRequestActivity for that kind of request. The four lists
 * are shared between the query methods and the adapters, which hold references to the same list
 * objects.
 */
package com.netease.nim.imlib.interaction.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.imlib.R;
import com.netease.nim.imlib.common.activity.UI;
import com.netease.nim.imlib.interaction.adapter.FriendRequestAdapter;
import com.netease.nim.imlib.interaction.adapter.GroupRequestAdapter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.SystemMessageService;
import com.netease.nimlib.sdk.msg.constant.SystemMessageType;
import com.netease.nimlib.sdk.msg.model.SystemMessage;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class InteractionMessageActivity extends UI implements View.OnClickListener{
    private SwipeMenuRecyclerView friend_lv, group_lv;
    private LinearLayout friend_more, more_group, group_apply, friend_apply;
    /**
     * Dedupe keys for friendList: the from-account of every friend message already kept. It is
     * cleared together with friendList so the two stay in step.
     */
    private List<String> friendAccound = new ArrayList<>();
    /**
     * Dedupe keys for groupList, each built as target id, "+", from-account; for example target
     * "t1" and account "a" give "t1+a".
     */
    private List<String> groupTarget = new ArrayList<>();
    private FriendRequestAdapter friendLimit3Adapter;
    private GroupRequestAdapter groupLimit3Adapter;
    /**
     * These same list objects are handed to the adapters, so they are cleared and refilled in
     * place rather than replaced.
     */
    private List<SystemMessage> friendList = new ArrayList<>();
    private List<SystemMessage> groupList = new ArrayList<>();
    private View mGroupLine;
    private View mFriendLine;
    private TextView toolbar_title;
    private ImageView toolbar_back;
    protected RecyclerView.LayoutManager mLayoutManagerGroup;
    protected RecyclerView.ItemDecoration mItemDecorationGroup;
    protected RecyclerView.LayoutManager mLayoutManager;
    protected RecyclerView.ItemDecoration mItemDecoration;

    public static void start(Context context) {
        context.startActivity(new Intent(context, InteractionMessageActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_activity_interaction_message);
        initView();
        init();
    }

    private void initView() {
        friend_lv = (SwipeMenuRecyclerView) findViewById(R.id.friend_lv);
        friend_more = (LinearLayout) findViewById(R.id.friend_more);
        friend_more.setOnClickListener(this);
        group_lv = (SwipeMenuRecyclerView) findViewById(R.id.group_lv);
        more_group = (LinearLayout) findViewById(R.id.more_group);
        more_group.setOnClickListener(this);
        friend_apply = (LinearLayout) findViewById(R.id.friend_apply);
        group_apply = (LinearLayout) findViewById(R.id.group_apply);
        mFriendLine = findViewById(R.id.friend_line);
        mGroupLine = findViewById(R.id.group_line);
        toolbar_title =  findViewById(R.id.toolbar_title);
        toolbar_title.setTextSize(18);
        toolbar_title.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
        toolbar_title.setTextColor(getResources().getColor(R.color.color_black_333333));
        toolbar_title.setText("互动消息");
        toolbar_back =  findViewById(R.id.toolbar_back);
        toolbar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Two separate layout managers are created because a RecyclerView layout manager can be
        // attached to only one RecyclerView at a time.
        mLayoutManager = createLayoutManager();
        mItemDecoration = createItemDecoration();
        mLayoutManagerGroup = createLayoutManager();
        mItemDecorationGroup = createItemDecoration();
        friend_lv.setLayoutManager(mLayoutManager);
        group_lv.setLayoutManager(mLayoutManagerGroup);
    }

    /**
     * Must run before onResume fills the lists, because addFriendList and addGroupList call
     * notifyDataSetChanged on both adapters.
     */
    private void init() {
        setFriendAdapter();
        setGroupAdapter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resets the SDK's system-message unread counter as soon as this screen comes to the
        // front.
        NIMClient.getService(SystemMessageService.class).resetSystemMessageUnreadCount();
        // Lists and keys are cleared together before re-querying. Otherwise every resume would
        // append another copy of the rows added on the previous resume.
        friendList.clear();
        friendAccound.clear();
        groupList.clear();
        groupTarget.clear();
        addFriendList();
        addGroupList();
    }

    /**
     * Queries up to 50 friend-request messages from offset 0 and keeps only the first message per
     * sender, in query order. For example, two messages from account "a" and one from "b" yield
     * two rows. A null result leaves the list empty and the views untouched.
     */
    private void addFriendList() {
        List<SystemMessageType> types = new ArrayList<>();
        types.add(SystemMessageType.AddFriend);
        List<SystemMessage> systemMessages = NIMClient.getService(SystemMessageService.class).querySystemMessageByTypeBlock(types, 0, 50);
        if (systemMessages != null) {
            for (int i = 0; i < systemMessages.size(); i++) {
                SystemMessage message = systemMessages.get(i);
                String account = message.getFromAccount();
                if (!friendAccound.contains(account)) {
                    friendAccound.add(account);
                    friendList.add(message);
                }
            }
            friendLimit3Adapter.notifyDataSetChanged(friendList);
            showFriendViewVisible();
        }
    }

    /**
     * Works like addFriendList but over four team message types and dedupes on the pair of team id
     * and sender, so one user can appear once per team. For example, messages (t1,a), (t1,a) and
     * (t2,a) give two rows.
     */
    private void addGroupList() {
        List<SystemMessageType> types = new ArrayList<>();
        types.add(SystemMessageType.ApplyJoinTeam);
        types.add(SystemMessageType.TeamInvite);
        types.add(SystemMessageType.DeclineTeamInvite);
        types.add(SystemMessageType.RejectTeamApply);//拒绝入群申请
        List<SystemMessage> systemMessages = NIMClient.getService(SystemMessageService.class).querySystemMessageByTypeBlock(types, 0, 50);
        if (systemMessages != null) {
            for (int i = 0; i < systemMessages.size(); i++) {
                SystemMessage message = systemMessages.get(i);
                String account = message.getFromAccount();
                String target = message.getTargetId();
                if (!groupTarget.contains(target + "+" + account)) {
                    groupTarget.add(target + "+" + account);
                    groupList.add(message);
                }
            }
            groupLimit3Adapter.notifyDataSetChanged(groupList);
            showGroupViewVisible();
        }
    }

    /**
     * Only switches the section on when at least one friend message exists, then decides whether
     * the "more" row should show.
     */
    private void showFriendViewVisible() {
        if (friendList.size() > 0) {
            friend_apply.setVisibility(View.VISIBLE);
            showMoreView();
        }
    }

    /**
     * Group counterpart of showFriendViewVisible; it only switches the group section on when
     * groupList is non-empty.
     */
    private void showGroupViewVisible() {
        if (groupList.size() > 0) {
            group_apply.setVisibility(View.VISIBLE);
            showMoreGroup();
        }
    }

    private void setFriendAdapter() {
        friendLimit3Adapter = new FriendRequestAdapter(this, friendList,true);
        friend_lv.setAdapter(friendLimit3Adapter);
    }

    private void setGroupAdapter() {
        groupLimit3Adapter = new GroupRequestAdapter(this, groupList,true);
        group_lv.setAdapter(groupLimit3Adapter);
    }

    /**
     * The adapter caps rows at three, so the "more" row and its divider appear only when rows are
     * hidden. For example, 4 messages show it and 3 hide it.
     */
    private void showMoreView() {
        if (friendList.size() > 3) {
            friend_more.setVisibility(View.VISIBLE);
            mFriendLine.setVisibility(View.VISIBLE);
        } else {
            friend_more.setVisibility(View.GONE);
            mFriendLine.setVisibility(View.GONE);
        }
    }

    private void showMoreGroup() {
        if (groupList.size() > 3) {
            more_group.setVisibility(View.VISIBLE);
            mGroupLine.setVisibility(View.VISIBLE);
        } else {
            more_group.setVisibility(View.GONE);
            mGroupLine.setVisibility(View.GONE);
        }
    }

    /**
     * The string passed tells FriendRequestActivity which kind of request list to open: "team" for
     * the group section, "friend" for the friend section.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.more_group){
            FriendRequestActivity.start(this, "team");
        } else if (view.getId() == R.id.friend_more) {
            FriendRequestActivity.start(this, "friend");
        }
    }

    /**
     * Protected factory so a subclass can supply a different layout; initView calls it once per
     * list.
     */
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(this);
    }

    /**
     * 创建自定义分割线
     */
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return new DefaultItemDecoration(ContextCompat.getColor(this, R.color.divider_color));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        friendAccound.clear();
        groupTarget.clear();
    }


}
