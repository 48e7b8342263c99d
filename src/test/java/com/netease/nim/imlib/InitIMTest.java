package com.netease.nim.imlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.netease.nim.imlib.main.util.IMRedDotManager;
import com.netease.nim.imlib.sync.Common;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The IM start path: InitIM.config then initIm, as the app's IM service runs them. */
@RunWith(RobolectricTestRunner.class)
public class InitIMTest {

    @Test
    public void configAndInitBringUpTheUiKitAndTheTeamNameCache() {
        Context app = ApplicationProvider.getApplicationContext();

        InitIM.getInstance().setIMPath("http://127.0.0.1:9/").setAppKeySecret("key", "secret").config(app);
        InitIM.getInstance().initIm();
        // the SDK reports the finished init on the main thread, where the UI kit is set up
        shadowOf(Looper.getMainLooper()).idle();

        assertSame(app, IMCache.getContext());
        assertEquals("http://127.0.0.1:9/im/", Common.AdapterPath);
        assertNotNull(NimUIKit.getUserInfoProvider());
        assertEquals(0, IMRedDotManager.getInstance().msgNum);

        // an unnamed team shows "群聊" until a name is cached
        assertEquals("群聊", IMCache.getTeamNameToSP("team-1"));
        IMCache.saveTeamNameToSP("team-1", "家人");
        assertEquals("家人", IMCache.getTeamNameToSP("team-1"));
    }
}
