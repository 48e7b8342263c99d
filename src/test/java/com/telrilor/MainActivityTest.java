package com.telrilor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.telrilor.classification.cloudstore.CloudStoreClassificationFragment;
import com.telrilor.home6.Home6Fragment;
import com.telrilor.library.commons.web.WebViewFragment;
import com.telrilor.library.utils.PreferencesUtils;
import com.telrilor.shopcart.ShopCartFragment;
import com.telrilor.user.Mine2Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The main screen: its bottom tabs and leaving it with two back presses. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity main;

    @Before
    public void openMain() {
        PreferencesUtils.putBoolean("user_privacy_key1", true);
        PreferencesUtils.putInt("user_privacy_key_version", 10);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Fragment shownTab() {
        Fragment shown = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.centerlayout && f.isAdded() && !f.isHidden()) {
                assertNull("one tab at a time", shown);
                shown = f;
            }
        }
        return shown;
    }

    @Test
    public void opensOnHomeAndSwitchesTabs() {
        assertTrue(shownTab() instanceof Home6Fragment);

        main.onTabSelect(4, "lyf://index_userCenter");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shownTab() instanceof Mine2Fragment);

        main.onTabSelect(2, "lyf://index_DSMainItemView");
        shadowOf(Looper.getMainLooper()).idle();
        Fragment web = shownTab();
        assertTrue(web instanceof WebViewFragment);
        assertTrue(web.getArguments().getString("URL").contains("/ytzg/"));

        main.onTabSelect(1, "lyf://index_cscategory");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shownTab() instanceof CloudStoreClassificationFragment);

        main.onTabSelect(3, "lyf://index_shoppingCar");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shownTab() instanceof ShopCartFragment);

        main.onTabSelect(0, "lyf://index_home");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shownTab() instanceof Home6Fragment);
    }

    @Test
    public void firstRunShowsTheGuideOnceAndItsSkipClosesIt() {
        PreferencesUtils.putBoolean("user_privacy_key1", false);
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, first.findViewById(R.id.fl_splash).getVisibility());
        assertTrue(PreferencesUtils.getBoolean("user_privacy_key1", false));

        first.findViewById(R.id.tv_jump).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, first.findViewById(R.id.fl_splash).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.fl_splash).getVisibility());
    }

    @Test
    public void secondBackWithinTwoSecondsLeavesToTheLauncher() {
        main.onBackPressed();
        assertNull(shadowOf(main).getNextStartedActivity());

        main.onBackPressed();
        Intent home = shadowOf(main).getNextStartedActivity();
        assertNotNull(home);
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
    }
}
