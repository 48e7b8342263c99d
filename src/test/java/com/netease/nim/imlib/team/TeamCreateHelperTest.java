package com.netease.nim.imlib.team;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.netease.nim.imlib.InitIM;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;

import com.telrilor.library.commons.bean.user.GlobalUser;
import com.telrilor.library.commons.bean.user.UserBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Creating a team of the chosen contacts: named after its members; past the capacity it is refused. */
@RunWith(RobolectricTestRunner.class)
public class TeamCreateHelperTest {
    private final Object[] result = {null};

    private void create(List<String> members) {
        TeamCreateHelper.createNormalTeam(RuntimeEnvironment.getApplication(), members, true, new RequestCallback<Team>() {
            @Override
            public void onSuccess(Team team) {
                result[0] = team;
            }

            @Override
            public void onFailed(int code) {
                result[0] = code;
            }

            @Override
            public void onException(Throwable exception) {
                result[0] = exception;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void createsANamedTeamAndRefusesOneOverTheCapacity() {
        InitIM.getInstance().setIMPath("http://127.0.0.1:9/").config(RuntimeEnvironment.getApplication());
        UserBean user = new UserBean();
        user.setMemberId("tc-a");
        GlobalUser.INSTANCE.updateUser(user);
        NIMClient.getService(AuthService.class).login(new LoginInfo("tc-a", "token"));

        create(Arrays.asList("tc-b", "tc-c"));
        Team team = (Team) result[0];
        assertEquals("tc-a、tc-b、tc-c", team.getName());
        assertEquals(team, NIMClient.getService(TeamService.class).queryTeamBlock(team.getId()));

        List<String> crowd = new ArrayList<>();
        for (int i = 0; i < 200; i++) {
            crowd.add("tc-m" + i);
        }
        create(crowd);
        assertEquals(801, result[0]);
        assertEquals("群人数已达上限", ShadowToast.getTextOfLatestToast());
    }

    @After
    public void logOut() {
        GlobalUser.INSTANCE.loginOut();
    }
}
