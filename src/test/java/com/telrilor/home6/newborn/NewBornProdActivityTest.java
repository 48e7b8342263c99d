package com.telrilor.home6.newborn;

import static com.telrilor.ShopServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.telrilor.ShopServerRule;
import com.telrilor.home4.R;
import com.telrilor.library.base.BaseApplication;
import com.telrilor.library.commons.router.JumpUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The new-user zone the home page's new-user block opens (lyf://newbornprod). */
@RunWith(RobolectricTestRunner.class)
public class NewBornProdActivityTest {

    @Rule
    public ShopServerRule shopServer = new ShopServerRule();

    @Test
    public void theNationwideTabListsTheNewUserProducts() throws Exception {
        JumpUtils.toActivity("lyf://newbornprod");
        Intent started = shadowOf(BaseApplication.getInstance()).getNextStartedActivity();
        assertEquals(NewBornProdActivity.class.getName(), started.getComponent().getClassName());
        NewBornProdActivity activity = Robolectric.buildActivity(NewBornProdActivity.class, started).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        // the takeout tab needs the device's location, which this host refuses: it says so
        View refusal = activity.getSupportFragmentManager().findFragmentByTag("TAG_CLOUDSTORE_FRAGMENT").requireView().findViewById(R.id.error2);
        assertEquals(View.VISIBLE, refusal.getVisibility());

        ((TabLayout) activity.findViewById(R.id.mtab_top)).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.getSupportFragmentManager().findFragmentByTag("TAG_EVERYWHERE_FRAGMENT").requireView().findViewById(R.id.rv_content);
        NewBornProdAdapter adapter = (NewBornProdAdapter) list.getAdapter();
        waitFor(() -> adapter.getData().size() >= 3);
        assertEquals(3, adapter.getData().size());
        assertEquals("3001", adapter.getData().get(0).getMpId());
    }

    @Test
    public void aPullOnTheTakeoutTabWithoutLocationEndsTheRefresh() {
        JumpUtils.toActivity("lyf://newbornprod");
        Intent started = shadowOf(BaseApplication.getInstance()).getNextStartedActivity();
        NewBornProdActivity activity = Robolectric.buildActivity(NewBornProdActivity.class, started).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        SmartRefreshLayout refresh = activity.getSupportFragmentManager().findFragmentByTag("TAG_CLOUDSTORE_FRAGMENT").requireView().findViewById(R.id.srl_refrsh);

        refresh.autoRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertEquals(RefreshState.None, refresh.getState());
    }
}
