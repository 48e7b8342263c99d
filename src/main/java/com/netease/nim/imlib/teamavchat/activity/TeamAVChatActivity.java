/*
 * The multi-party audio/video call screen. Calls are a device with no server here (the call room is
 * never created, see AVChatManager's stand-in), so the screen only says so with its room and
 * members and closes on a tap.
 */
package com.netease.nim.imlib.teamavchat.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.netease.nim.imlib.common.activity.UI;
import com.netease.nim.imlib.team.TeamAVChatHelper;

import java.util.ArrayList;

public class TeamAVChatActivity extends UI {
    private static final String KEY_RECEIVED_CALL = "call";
    private static final String KEY_TEAM_ID = "teamid";
    private static final String KEY_ROOM_ID = "roomid";
    private static final String KEY_ACCOUNTS = "accounts";
    private static final String KEY_TNAME = "teamName";

    public static void startActivity(Context context, boolean receivedCall, String teamId, String roomId, ArrayList<String> accounts, String teamName) {
        Intent intent = new Intent(context, TeamAVChatActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(KEY_RECEIVED_CALL, receivedCall);
        intent.putExtra(KEY_TEAM_ID, teamId);
        intent.putExtra(KEY_ROOM_ID, roomId);
        intent.putExtra(KEY_ACCOUNTS, accounts);
        intent.putExtra(KEY_TNAME, teamName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("多人通话在这台设备上不可用：" + getIntent().getStringExtra(KEY_TNAME)
                + " " + getIntent().getStringArrayListExtra(KEY_ACCOUNTS));
        text.setOnClickListener(v -> finish());
        setContentView(text);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TeamAVChatHelper.sharedInstance().setTeamAVChatting(false);
    }
}
