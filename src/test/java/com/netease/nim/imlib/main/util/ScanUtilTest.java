package com.netease.nim.imlib.main.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.netease.nim.imlib.R;
import com.netease.nim.imlib.main.activity.ScanLoginActivity;
import com.telrilor.ShopServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A desktop client's login code, scanned: its confirm logs the desktop in once; a used or unknown ticket is refused. */
@RunWith(RobolectricTestRunner.class)
public class ScanUtilTest {
    @Rule
    public ShopServerRule shopServer = new ShopServerRule();

    /** scans the code, confirms on the screen it opens and tells whether the screen closed (the server took it) */
    private static boolean scanAndConfirm(String code) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(ScanUtil.identify(app, code));
        Intent started = shadowOf(app).getNextStartedActivity();
        ScanLoginActivity screen = Robolectric.buildActivity(ScanLoginActivity.class, started).setup().get();
        assertEquals("Windows端 确认登录", ((android.widget.TextView) screen.findViewById(R.id.tv_name)).getText().toString());
        screen.findViewById(R.id.btn_login).performClick();
        ShopServerRule.waitFor(screen::isFinishing);
        return screen.isFinishing();
    }

    @Test
    public void aLoginTicketIsConfirmedOnceAndAnUnknownOneIsRefused() throws Exception {
        shopServer.imLogin();
        assertTrue(scanAndConfirm("lyf://clientscanlogin?data={\"channel\":\"Windows\",\"sign\":\"PC7F3A21\"}"));
        assertFalse(scanAndConfirm("lyf://clientscanlogin?data={\"channel\":\"Windows\",\"sign\":\"PC7F3A21\"}"));
        assertFalse(scanAndConfirm("lyf://clientscanlogin?data={\"channel\":\"Windows\",\"sign\":\"NOSUCH\"}"));
    }

    @Test
    public void aChatRoomCodeIsKnownByItsKeyword() {
        assertTrue(ScanUtil.identify(RuntimeEnvironment.getApplication(), "lyf://imchatroomqrcode?id=7"));
    }
}
