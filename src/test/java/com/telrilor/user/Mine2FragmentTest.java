package com.telrilor.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.telrilor.user.bean.UserMyAppBean2;
import com.telrilor.user.bean.UserMyAppNewBean2;
import com.telrilor.user.mine2.MineNewAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class Mine2FragmentTest {

    private static Mine2Fragment show() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Mine2Fragment fragment = new Mine2Fragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    @Test
    public void loggedOutWithoutAServerTheMinePageShowsItsRowsAndTheLoginEntry() throws Exception {
        Mine2Fragment fragment = show();
        View root = fragment.getView();

        assertEquals(View.VISIBLE, root.findViewById(R.id.fl_login).getVisibility());
        RecyclerView list = root.findViewById(R.id.recycleview);
        // nine placeholder rows; the failed coupon-center request then drops its (empty) row
        for (int i = 0; i < 200 && list.getAdapter().getItemCount() == 9; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(8, list.getAdapter().getItemCount());
        TextView login = list.getChildAt(0).findViewById(R.id.tv_login);
        assertEquals("登录/注册", login.getText().toString());
    }

    @Test
    public void moreThanTwelveAppsShowTwelveAndTheMoreLink() {
        Mine2Fragment fragment = show();
        List<UserMyAppNewBean2> apps = new Gson().fromJson(
                "[{\"title\":\"a1\"},{\"title\":\"a2\"},{\"title\":\"a3\"},{\"title\":\"a4\"},{\"title\":\"a5\"},"
                        + "{\"title\":\"a6\"},{\"title\":\"a7\"},{\"title\":\"a8\"},{\"title\":\"a9\"},{\"title\":\"a10\"},"
                        + "{\"title\":\"a11\"},{\"title\":\"a12\"},{\"title\":\"a13\",\"path\":\"lyf://x\"}]",
                new TypeToken<List<UserMyAppNewBean2>>() {
                }.getType());
        UserMyAppBean2 row = new UserMyAppBean2();
        row.moduleList = apps;
        MineNewAdapter adapter = new MineNewAdapter(fragment, Collections.singletonList(row));
        FrameLayout parent = new FrameLayout(fragment.requireContext());

        BaseViewHolder holder = adapter.createViewHolder(parent, row.getItemType());
        adapter.bindViewHolder(holder, 0);

        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.mTvMoreApps).getVisibility());
        RecyclerView grid = holder.itemView.findViewById(R.id.recyclerview);
        assertEquals(12, grid.getAdapter().getItemCount());
    }

    @Test
    public void aPullOnTheMinePageRefreshesAndSaysWhenItIsDone() throws Exception {
        Mine2Fragment fragment = show();
        SmartRefreshLayout layout = fragment.getView().findViewById(R.id.refreshlayout);

        layout.autoRefresh();
        for (int i = 0; i < 100 && layout.getState() != RefreshState.None; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertEquals(RefreshState.None, layout.getState());
        assertEquals("刷新完成", headerText(layout.getChildAt(0)));
    }

    private static String headerText(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = headerText(((ViewGroup) view).getChildAt(i));
            if (text != null) {
                return text;
            }
        }
        return null;
    }
}
