/*
 * The robots the IM knows; a tap opens a chat with one.
 */
package com.netease.nim.imlib.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.netease.nim.imlib.cache.RobotInfoCache;
import com.netease.nim.imlib.common.activity.UI;
import com.netease.nim.imlib.session.SessionHelper;
import com.netease.nimlib.sdk.robot.model.NimRobotInfo;

import java.util.List;

public class RobotListActivity extends UI {
    public static void start(Context context) {
        Intent intent = new Intent(context, RobotListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView listView = new ListView(this);
        List<NimRobotInfo> robots = RobotInfoCache.getInstance().getAllRobotAccounts();
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        for (NimRobotInfo robot : robots) {
            adapter.add(robot.getName());
        }
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) ->
                SessionHelper.startP2PSession(this, robots.get(position).getAccount()));
        setContentView(listView);
    }
}
