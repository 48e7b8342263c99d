package com.telrilor.library.block.recordblock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** A voice clip under a second is thrown away; a longer one is kept and reported effective. */
@RunWith(RobolectricTestRunner.class)
public class AudioManagerBlockTest {

    @Test
    public void shortClipIsDeletedAndLongClipIsKept() {
        String dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "lyf").getAbsolutePath();
        AudioManagerBlock recorder = AudioManagerBlock.getInstance(dir);
        List<Boolean> verdicts = new ArrayList<>();
        recorder.setRecordStatusUpdateListener(new RecordStatusUpdateListener() {
            @Override
            public void recordingProgressUpdate(int progress, boolean complete) {
            }

            @Override
            public void recordingTimeUpdate(long time) {
            }

            @Override
            public void isEffective(boolean effective) {
                verdicts.add(effective);
            }
        });

        recorder.prepareAudio();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        recorder.stop();
        assertNull(recorder.getCurrentFilePath());

        recorder.prepareAudio();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        recorder.stop();
        assertNotNull(recorder.getCurrentFilePath());
        assertEquals(2000, recorder.getCurrentRecordTime());

        assertEquals(List.of(false, true), verdicts);
    }
}
