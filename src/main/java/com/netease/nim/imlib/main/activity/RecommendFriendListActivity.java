/*
 * Shows a titled vertical list of recommended friends, taken from the recommendation model held
 * statically on YunXinFragment. start is the entry point, and onCreate sets up the toolbar before
 * building the list.
 */
package com.netease.nim.imlib.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.telrilor.library.recycleviewutils.FullyLinearLayoutManager;
import com.netease.nim.imlib.R;
import com.netease.nim.imlib.common.activity.UI;
import com.netease.nim.imlib.contact.adapter.RecommendFriendAdapter;
import com.netease.nim.imlib.main.fragment.YunXinFragment;
import com.netease.nim.imlib.model.ToolBarOptions;
import com.netease.nim.imlib.recent.model.RecommendFriend;

import java.util.ArrayList;
import java.util.List;

public class RecommendFriendListActivity extends UI{


    private RecyclerView rvRecommended;

    private RecommendFriendAdapter recommendAdapter;

    /**
     * Owned by this activity and handed to the adapter, so the adapter shows whatever this list
     * holds.
     */
    private List<RecommendFriend> recommendFriendList = new ArrayList<>();


    public static void start(Context context){
        Intent intent = new Intent(context, RecommendFriendListActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_recommend_friend_list_activity);
        ToolBarOptions options = new ToolBarOptions();
        options.titleString = "推荐好友";
        setToolBar(R.id.toolbar, options);
        initViews();
    }

    private void initViews(){
        rvRecommended = (RecyclerView) findView(R.id.rv_recommended);
        rvRecommended.setLayoutManager(new FullyLinearLayoutManager(this));
        // Reads the shared model only once, at creation, so YunXinFragment.getRecommendModel must
        // already be set. clear and addAll copy the entries into recommendFriendList, so later
        // changes to the source list do not reach the adapter.
        List<RecommendFriend> applyFriendList = YunXinFragment.getRecommendModel.getResultTypeTwo();
        recommendFriendList.clear();
        recommendFriendList.addAll(applyFriendList);
        recommendAdapter = new RecommendFriendAdapter(recommendFriendList,this);
        rvRecommended.setAdapter(recommendAdapter);
    }

}
