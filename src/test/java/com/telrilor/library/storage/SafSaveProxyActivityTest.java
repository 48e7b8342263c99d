package com.telrilor.library.storage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Saving a picture where the user chooses: the system's create-document picker, then a copy into the chosen document. */
@RunWith(RobolectricTestRunner.class)
public class SafSaveProxyActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> outcome = new ArrayList<>();

    private SafSaveProxyActivity.SaveCallback callback() {
        return new SafSaveProxyActivity.SaveCallback() {
            public void onSuccess(List<String> savedTargets) { outcome.addAll(savedTargets); }
            public void onFailure() { outcome.add("failed"); }
        };
    }

    private ShadowActivity.IntentForResult openPicker(SafSaveProxyActivity[] proxy) throws Exception {
        File picture = new File(context.getCacheDir(), "poster.png");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        SafSaveProxyActivity.saveFile(context, new SafSaveProxyActivity.SaveItem(picture, "poster.png", "image/png"), callback());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        proxy[0] = Robolectric.buildActivity(SafSaveProxyActivity.class, started).setup().get();
        return shadowOf(proxy[0]).getNextStartedActivityForResult();
    }

    @Test
    public void theChosenDocumentReceivesThePicture() throws Exception {
        SafSaveProxyActivity[] proxy = {null};
        ShadowActivity.IntentForResult picker = openPicker(proxy);
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, picker.intent.getAction());
        assertEquals("poster.png", picker.intent.getStringExtra(Intent.EXTRA_TITLE));

        Uri target = Uri.parse("content://com.android.externalstorage.documents/document/primary%3APictures%2Fposter.png");
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        shadowOf(context.getContentResolver()).registerOutputStream(target, written);
        shadowOf(proxy[0]).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(target));
        for (int i = 0; i < 100 && outcome.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(List.of(target.toString()), outcome);
        assertArrayEquals(new byte[]{1, 2, 3}, written.toByteArray());
        assertTrue(proxy[0].isFinishing());
    }

    @Test
    public void aCancelledPickerReportsFailure() throws Exception {
        SafSaveProxyActivity[] proxy = {null};
        ShadowActivity.IntentForResult picker = openPicker(proxy);
        shadowOf(proxy[0]).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
        assertEquals(List.of("failed"), outcome);
        assertTrue(proxy[0].isFinishing());
    }
}
