package com.netease.nim.imlib.interaction.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.imlib.InitIM;
import com.netease.nim.imlib.R;
import com.netease.nim.imlib.interaction.adapter.FriendRequestAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The request list keeps the kind it was opened for when the system rebuilds it from its intent. */
@RunWith(RobolectricTestRunner.class)
public class FriendRequestActivityTest {

    @Test
    public void aFriendListRebuiltFromItsIntentStillShowsFriendRequests() {
        InitIM.getInstance().config(RuntimeEnvironment.getApplication());
        Activity messages = Robolectric.buildActivity(Activity.class).setup().get();
        FriendRequestActivity.start(messages, "friend");
        Intent friend = shadowOf(messages).getNextStartedActivity();
        // the team list was opened since, so only the friend screen's own intent still says "friend"
        FriendRequestActivity.start(messages, "team");

        FriendRequestActivity activity = Robolectric.buildActivity(FriendRequestActivity.class, friend).setup().get();

        assertEquals("好友申请", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        assertTrue(((RecyclerView) activity.findViewById(R.id.friend_request_recyclerView)).getAdapter() instanceof FriendRequestAdapter);
    }
}
