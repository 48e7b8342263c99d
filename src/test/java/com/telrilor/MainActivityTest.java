package com.telrilor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.telrilor.classification.cloudstore.CloudStoreClassificationFragment;
import com.telrilor.home6.Home6Fragment;
import com.telrilor.library.commons.web.WebViewFragment;
import com.telrilor.library.utils.PreferencesUtils;
import com.telrilor.library.view.dialog.UpdateDialog;
import com.telrilor.shopcart.ShopCartFragment;
import com.telrilor.user.Mine2Fragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;

import java.time.Duration;

/** The main screen: its bottom tabs, leaving it with two back presses, the update check a moment after it opens. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public ShopServerRule shopServer = new ShopServerRule();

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
    public void aNewerVersionIsOfferedAndItsPackageQueuedForDownload() throws Exception {
        com.google.gson.JsonObject latest = shopServer.server.store().seed("start").getAsJsonObject("latestVersion");
        latest.addProperty("versionCode", "9.5.00");
        latest.addProperty("description", "外卖支持到店自提");
        latest.addProperty("pageUrl", shopServer.server.base() + "/download/telrilor-9.5.00.apk");
        // the check runs 1.2 s after the main screen opens
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
        ShopServerRule.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("update") != null);
        UpdateDialog update = (UpdateDialog) main.getSupportFragmentManager().findFragmentByTag("update");
        assertEquals("外卖支持到店自提", ((TextView) update.getView().findViewById(R.id.testResult)).getText().toString());

        update.getView().findViewById(R.id.buttom_update).performClick();
        ShadowDownloadManager downloads = shadowOf((DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, downloads.getRequestCount());
        DownloadManager.Request queued = null;
        for (long id = 0; id < 10 && queued == null; id++) queued = downloads.getRequest(id);
        assertEquals(shopServer.server.base() + "/download/telrilor-9.5.00.apk", shadowOf(queued).getUri().toString());
        assertEquals("发现新版本V9.5.00", shadowOf(queued).getTitle().toString());
    }

    @Test
    public void aMandatoryUpdateStaysUpWhenAKeyOtherThanBackIsPressed() throws Exception {
        com.google.gson.JsonObject latest = shopServer.server.store().seed("start").getAsJsonObject("latestVersion");
        latest.addProperty("versionCode", "9.5.00");
        latest.addProperty("forceUpdate", true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
        ShopServerRule.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("update") != null);
        UpdateDialog update = (UpdateDialog) main.getSupportFragmentManager().findFragmentByTag("update");

        update.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("update"));
        assertTrue(update.getDialog().isShowing());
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
