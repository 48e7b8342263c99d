package com.netease.nim.imlib.team.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.nim.imlib.InitIM;
import com.netease.nim.imlib.R;
import com.netease.nim.imlib.session.SessionHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamInviteModeEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.telrilor.ShopServerRule;
import com.telrilor.library.config.EvnConstants;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * The team chat's top-right button opens the team's info, and its other settings: the invite mode
 * chosen in the menu, the team handed on to a member; the old owner's change is refused and the menu
 * and text stay as they were.
 */
@RunWith(RobolectricTestRunner.class)
public class TeamInfoOtherSettingActivityTest {
    @Rule
    public ShopServerRule shopServer = new ShopServerRule();

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String detail(Activity activity, int row) {
        return ((TextView) activity.findViewById(row).findViewById(R.id.item_detail)).getText().toString();
    }

    @Test
    public void modesChangeAndTheTeamIsHandedOn() throws Exception {
        shopServer.login(ShopServerRule.SEEDED_MOBILE, ShopServerRule.SEEDED_PASSWORD);
        InitIM.getInstance().setIMPath(EvnConstants.CurrentEvn.IMUrl).config(RuntimeEnvironment.getApplication());
        NIMClient.getService(AuthService.class).login(new LoginInfo("10001", "token"));
        idle();
        NIMClient.getService(TeamService.class).createTeam(Collections.<TeamFieldEnum, Serializable>singletonMap(TeamFieldEnum.Name, "周末群"),
                TeamTypeEnum.Advanced, null, Arrays.asList("10002", "10003"));
        Team team = NIMClient.getService(TeamService.class).queryTeamListBlock().get(0);

        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        SessionHelper.getTeamCustomization().buttons.get(0).onClick(chat, null, team.getId());
        AdvancedTeamInfoActivity info = Robolectric.buildActivity(AdvancedTeamInfoActivity.class,
                shadowOf(chat).getNextStartedActivity()).setup().get();
        assertEquals("群成员(3)", ((TextView) info.findViewById(R.id.team_member_count)).getText().toString());
        info.findViewById(R.id.team_other_setting_layout).performClick();
        Intent settingsIntent = shadowOf(info).getNextStartedActivityForResult().intent;

        TeamInfoOtherSettingActivity settings = Robolectric.buildActivity(TeamInfoOtherSettingActivity.class, settingsIntent).setup().get();
        idle();
        settings.findViewById(R.id.team_invite_layout).performClick();
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "所有人邀请"));
        idle();
        assertEquals(TeamInviteModeEnum.All, team.getTeamInviteMode());
        assertEquals("所有人邀请", detail(settings, R.id.team_invite_layout));

        settings.findViewById(R.id.team_transferteam_layout).performClick();
        Intent selector = shadowOf(settings).getNextStartedActivityForResult().intent;
        shadowOf(settings).receiveResult(selector, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("RESULT_DATA", new ArrayList<>(Collections.singletonList("10002"))));
        idle();
        assertEquals("10002", team.getCreator());
        assertEquals("10002", shadowOf(settings).getResultIntent().getStringExtra("Account"));

        // 已不是群主：改“群资料修改权限”被拒，菜单和文字都还是原来的
        TeamInfoOtherSettingActivity again = Robolectric.buildActivity(TeamInfoOtherSettingActivity.class, settingsIntent).setup().get();
        idle();
        again.findViewById(R.id.team_info_update_layout).performClick();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "所有人修改");
        idle();
        assertEquals("管理员修改", detail(again, R.id.team_info_update_layout));
        assertEquals("修改失败 (802)", ShadowToast.getTextOfLatestToast());
    }
}
