package me.jessyan.autosize;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Rect;
import android.util.DisplayMetrics;

import me.jessyan.autosize.internal.CancelAdapt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class WindowWidthAutoAdaptStrategyTest {

    public static class NoAdaptActivity extends Activity implements CancelAdapt {
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void fullWindowScalesTheDesignWidthToTheWindow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new WindowWidthAutoAdaptStrategy().applyAdapt(null, activity);

        // 1080 px / 375 dp = 2.88, dpi 460 (truncated); the resources derive density from the dpi
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        assertEquals(460, metrics.densityDpi);
        assertEquals(460 / 160f, metrics.density, 0f);
        assertEquals(460, activity.getResources().getConfiguration().densityDpi);
    }

    @Test
    @Config(qualifiers = "w800dp-h1280dp-xxhdpi")
    public void splitWindowSnapsToTheNearestWidthTier() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // 1200 px of a 2400 px display: a 400 dp split window, nearest tier 393 dp
        activity.getResources().getConfiguration().windowConfiguration.setBounds(new Rect(0, 0, 1200, 1280 * 3));
        WindowWidthAutoAdaptStrategy.adapter(activity);

        // 393 * 3 / 375 = 3.144, dpi 503
        assertEquals(503, activity.getResources().getDisplayMetrics().densityDpi);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void cancelAdaptActivityKeepsItsDensity() {
        Activity activity = Robolectric.buildActivity(NoAdaptActivity.class).setup().get();
        WindowWidthAutoAdaptStrategy.adapter(activity);

        assertEquals(3f, activity.getResources().getDisplayMetrics().density, 0f);
        assertEquals(480, activity.getResources().getDisplayMetrics().densityDpi);
    }
}
