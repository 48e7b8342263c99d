package com.netease.nim.imlib.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.netease.nim.imlib.InitIM;
import com.netease.nim.imlib.R;
import com.netease.nim.imlib.login.LoginHelper;
import com.netease.nim.imlib.task.TaskSuspendView;
import com.telrilor.ShopServerRule;
import com.telrilor.library.config.EvnConstants;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The IM home asks the IM server how many of the account's tasks are open and floats the task view while any are. */
@RunWith(RobolectricTestRunner.class)
public class ChatMainActivityTest {
    @Rule
    public ShopServerRule shopServer = new ShopServerRule();

    private static TaskSuspendView find(View view) {
        if (view instanceof TaskSuspendView) {
            return (TaskSuspendView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TaskSuspendView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theHomeFloatsTheTaskViewWhileTasksAreOpen() throws Exception {
        shopServer.login(ShopServerRule.SEEDED_MOBILE, ShopServerRule.SEEDED_PASSWORD);
        InitIM.getInstance().setIMPath(EvnConstants.CurrentEvn.IMUrl).config(RuntimeEnvironment.getApplication());
        String[] login = {null};
        LoginHelper.newInstance().login("10001", "13800000001", "", "伊仔", "ut", "1", "", "", new LoginHelper.OnLoginListener() {
            @Override
            public void onLoginSuccess() {
                login[0] = "ok";
            }

            @Override
            public void onLoginFail(String error) {
                login[0] = error;
            }
        });
        org.robolectric.android.controller.ActivityController<ChatMainActivity> controller = null;
        ChatMainActivity home = null;
        TaskSuspendView task = null;
        for (long end = System.currentTimeMillis() + 5000; task == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            if (home == null && "ok".equals(login[0])) {
                controller = Robolectric.buildActivity(ChatMainActivity.class).setup();
                home = controller.get();
            }
            task = home == null ? null : find(home.getWindow().getDecorView());
            SystemClock.sleep(20);
        }
        assertNotNull(task);
        // coming back to the home shows the float again from the count the server gave
        controller.pause().resume();
        assertEquals(View.VISIBLE, task.getVisibility());
    }

    /** The contacts tab (通讯录): its four rows, then the friends' label and the three friends, all on the tab's page. */
    @Test
    public void theContactsTabShowsTheFriendsUnderItsRows() throws Exception {
        shopServer.imLogin();
        ChatMainActivity home = Robolectric.buildActivity(ChatMainActivity.class).setup().get();
        ShopServerRule.waitFor(() -> home.findViewById(R.id.contact_list_view) != null);
        ((ViewPager) home.findViewById(R.id.vp_often_content)).setCurrentItem(1);
        ListView contacts = home.findViewById(R.id.contact_list_view);
        ShopServerRule.waitFor(() -> contacts.getAdapter().getCount() == 8);
        // the page the start command's window (320x470dp) leaves the tab under its title and tabs
        contacts.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(354, View.MeasureSpec.EXACTLY));
        contacts.layout(0, 0, 320, 354);
        assertEquals(8, contacts.getChildCount());
        assertEquals("小李", ((TextView) contacts.getChildAt(5).findViewById(R.id.contacts_item_name)).getText().toString());
    }
}
