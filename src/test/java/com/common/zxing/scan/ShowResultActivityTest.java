package com.common.zxing.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.common.zxing.R;
import com.telrilor.library.base.BaseApplication;
import com.telrilor.library.commons.constants.ARoutePath;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A scanned text that is no link shows on its result screen, reached by its route. */
@RunWith(RobolectricTestRunner.class)
public class ShowResultActivityTest {

    @Test
    public void theScannedTextShowsAndATapCopiesIt() {
        ARouter.getInstance().build(ARoutePath.zxing.ShowResultActivity).withString("loadUrl", "plain text 123").navigation(BaseApplication.getInstance());
        Intent intent = shadowOf(BaseApplication.getInstance()).getNextStartedActivity();
        assertEquals(ShowResultActivity.class.getName(), intent.getComponent().getClassName());

        ShowResultActivity activity = Robolectric.buildActivity(ShowResultActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TextView result = activity.findViewById(R.id.tv_result);
        assertEquals("plain text 123", result.getText().toString());
        result.performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("plain text 123", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void anEmptyResultClosesTheScreen() {
        Intent intent = new Intent().putExtra("loadUrl", "");
        ShowResultActivity activity = Robolectric.buildActivity(ShowResultActivity.class, intent).setup().get();
        assertTrue(activity.isFinishing());
    }
}
