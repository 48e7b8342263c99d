package me.jessyan.autosize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplitScreenMonitorTest {

    public static class MonitoredActivity extends Activity {
    }

    @After
    public void tearDown() {
        SplitScreenMonitor.setListener(null);
    }

    @Test
    public void reportsTheFirstStateAndThenOnlyFlips() {
        List<SplitScreenMonitor.Snapshot> reports = new ArrayList<>();
        SplitScreenMonitor.setListener((activity, snapshot) -> reports.add(snapshot));
        Activity activity = Robolectric.buildActivity(MonitoredActivity.class).setup().get();

        SplitScreenMonitor.notifyState(activity, false, 1f);
        SplitScreenMonitor.notifyState(activity, false, 1f);
        SplitScreenMonitor.notifyState(activity, true, 1f);

        assertEquals(2, reports.size());
        assertEquals(SplitScreenMonitor.KIND_CHANGE, reports.get(0).eventKind);
        assertNull(reports.get(0).prevSplit);
        assertTrue(reports.get(1).isSplitByMax);
        assertEquals(Boolean.FALSE, reports.get(1).prevSplit);
        assertEquals(reports.get(0).changeSeq + 1, reports.get(1).changeSeq);
    }
}
