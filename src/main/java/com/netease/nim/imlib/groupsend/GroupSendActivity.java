/*
 * The recommend picker of the user settings: the contact chooser (SelectMembersActivity) opened for a
 * result, which hands back the chosen friends and teams as "DATA".
 */
package com.netease.nim.imlib.groupsend;

import android.app.Activity;
import android.content.Intent;

import com.netease.nim.imlib.label.SelectMembersActivity;

public class GroupSendActivity extends SelectMembersActivity {

    public static void start(Activity activity, String account, int requestCode) {
        activity.startActivityForResult(new Intent(activity, GroupSendActivity.class), requestCode);
    }
}
