package com.netease.nim.imlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import org.robolectric.RuntimeEnvironment;

import com.netease.nim.imlib.avchat.receiver.PhoneCallStateObserver;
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
        Context app = RuntimeEnvironment.getApplication();

        InitIM.getInstance().setIMPath("http://127.0.0.1:9/").setAppKeySecret("key", "secret").config(app);
        InitIM.getInstance().initIm();
        // the SDK reports the finished init on the main thread, where the UI kit is set up
        shadowOf(Looper.getMainLooper()).idle();

        assertSame(app, IMCache.getContext());
        assertEquals("http://127.0.0.1:9/im/", Common.AdapterPath);
        assertEquals(0, IMRedDotManager.getInstance().msgNum);
        // the phone-state receiver registered by the init observer now tracks calls
        Intent ringing = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING);
        app.sendBroadcast(ringing);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PhoneCallStateObserver.PhoneCallStateEnum.INCOMING_CALL,
                PhoneCallStateObserver.getInstance().getPhoneCallState());

        // an unnamed team shows "群聊" until a name is cached
        assertEquals("群聊", IMCache.getTeamNameToSP("team-1"));
        IMCache.saveTeamNameToSP("team-1", "家人");
        assertEquals("家人", IMCache.getTeamNameToSP("team-1"));
    }
}
