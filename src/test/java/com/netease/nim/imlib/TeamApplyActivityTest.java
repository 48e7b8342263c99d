package com.netease.nim.imlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.netease.nim.imlib.team.activity.TeamApplyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A scanned team id the IM does not know: the team page says so and closes. */
@RunWith(RobolectricTestRunner.class)
public class TeamApplyActivityTest {

    @Test
    public void anUnknownTeamClosesThePageWithItsMessage() {
        InitIM.getInstance().config(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeamApplyActivity.class).putExtra("TEAMID", "404");

        TeamApplyActivity activity = Robolectric.buildActivity(TeamApplyActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        assertEquals("获取群信息失败，此群可能已不存在", ShadowToast.getTextOfLatestToast());
    }
}
