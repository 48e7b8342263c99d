package com.telrilor.lyfframework.base;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Message;

import com.telrilor.lyfframework.manager.AppManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The old framework's activities join the activity stack while alive; late messages are dropped. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    public static class Screen extends BaseActivity {
        boolean handled;
    }

    @Test
    public void activityIsOnTopWhileAliveAndItsHandlerIgnoresMessagesAfterDestroy() {
        ActivityController<Screen> controller = Robolectric.buildActivity(Screen.class).setup();
        Screen screen = controller.get();
        assertSame(screen, AppManager.getAppManager().getTopActivity());

        BaseActivity.WeakHandler handler = new BaseActivity.WeakHandler(screen) {
            @Override
            public void handleMessage(Message msg) {
                screen.handled = true;
            }
        };
        handler.sendEmptyMessageDelayed(1, 1000);
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));

        assertFalse(screen.handled);
        assertNotSame(screen, AppManager.getAppManager().getTopActivity());
    }
}
