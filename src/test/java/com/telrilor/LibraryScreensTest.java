package com.telrilor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telrilor.debug.DebugActivity;
import com.telrilor.debug.EnvironmentRestartActivity;
import com.telrilor.home6.Home6Fragment;
import com.telrilor.library.base.BaseApplication;
import com.telrilor.library.commons.constants.Constants;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.commons.web.WebViewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The library layer's own screens open the way the code reaches them. */
@RunWith(RobolectricTestRunner.class)
public class LibraryScreensTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void placeholderShowsTheSourceSupplyPageWithoutRedirect() {
        PlaceholderActivity activity = Robolectric.buildActivity(PlaceholderActivity.class).setup().get();
        idle();

        Fragment web = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(web instanceof WebViewFragment);
        assertEquals(Constants.home.YTZG_URL, web.getArguments().getString("URL"));
        assertFalse(web.getArguments().getBoolean("isRedirect", true));
    }

    @Test
    public void previewLinkOfANewHomeVersionShowsTheHome6Page() {
        Bundle extras = new Bundle();
        extras.putString("HOMEVERSION", "8.0.36");
        extras.putString("HOMETIME", "1700000000");
        JumpUtils.toActivity("lyf://previewhome", extras);

        Intent intent = shadowOf(BaseApplication.getInstance()).getNextStartedActivity();
        assertEquals(PreviewHomeActivity.class.getName(), intent.getComponent().getClassName());
        PreviewHomeActivity activity = Robolectric.buildActivity(PreviewHomeActivity.class, intent).setup().get();
        idle();

        Fragment home = activity.getSupportFragmentManager().findFragmentById(com.telrilor.home4.R.id.preview_home);
        assertTrue(home instanceof Home6Fragment);
        assertEquals("1700000000", home.getArguments().getString("HOMETIME"));
    }

    @Test
    public void debugRouteOpensTheDebugScreen() {
        ARouter.getInstance().build("/app/DebugActivity").navigation(BaseApplication.getInstance());

        Intent started = shadowOf(BaseApplication.getInstance()).getNextStartedActivity();
        assertEquals(DebugActivity.class.getName(), started.getComponent().getClassName());
        DebugActivity debug = Robolectric.buildActivity(DebugActivity.class, started).setup().get();
        assertTrue(debug.findViewById(R.id.debug_update).hasOnClickListeners());
    }

    @Test
    public void environmentRestartRelaunchesTheSplashInAFreshTask() {
        EnvironmentRestartActivity restart = Robolectric.buildActivity(EnvironmentRestartActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

        Intent started = shadowOf(restart).getNextStartedActivity();
        assertEquals("com.telrilor.SplashActivity", started.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, started.getFlags());
        assertTrue(restart.isFinishing());
    }
}
