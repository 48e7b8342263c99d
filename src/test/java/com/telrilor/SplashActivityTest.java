package com.telrilor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.telrilor.library.utils.PreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The start: the privacy choice on the first run, and the splash's hand-over to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void declinedPrivacyClosesTheApp() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("the privacy dialog is shown on the first run", dialog);

        dialog.findViewById(com.telrilor.library.R.id.tv_dialog_cancel).performClick();

        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertEquals(1, PreferencesUtils.getInt("user_privacy_key_version", -1));
    }

    @Test
    public void acceptedPrivacyIsRecordedAndOpensTheMainScreen() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        ShadowDialog.getLatestDialog().findViewById(com.telrilor.library.R.id.tv_dialog_confirm).performClick();

        assertEquals(10, PreferencesUtils.getInt("user_privacy_key_version", -1));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void olderPrivacyVersionAsksAgain() {
        PreferencesUtils.putBoolean("user_privacy_key1", true);
        PreferencesUtils.putInt("user_privacy_key_version", 9);

        Robolectric.buildActivity(SplashActivity.class).setup();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
    }

    @Test
    public void laterStartSkipsTheDialogAndHandsOverAfterTheAdRequest() throws Exception {
        PreferencesUtils.putBoolean("user_privacy_key1", true);
        PreferencesUtils.putInt("user_privacy_key_version", 10);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());

        // No shop server answers: the ad request fails and the splash goes on to the main screen.
        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null) Thread.sleep(50);
        }
        assertNotNull("the splash opens the main screen", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(Dialog::isShowing));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aLinkThatOpensTheAppKeepsTheCaseOfItsValues() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("lyf://cmspage?body={\"pageId\":\"1001\",\"title\":\"Snack\"}"));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, link).setup().get();

        ShadowDialog.getLatestDialog().findViewById(com.telrilor.library.R.id.tv_dialog_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // the link's page is started after the main screen
        Intent page = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Snack", page.getStringExtra("TITLE"));
    }
}
