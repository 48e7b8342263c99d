package com.telrilor.library.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** A saved draft's video path is turned into one the app can still read. */
@RunWith(RobolectricTestRunner.class)
public class DraftAssetMigratorTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private static String read(String path) throws Exception {
        return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void appFilesStayAndOutsideFilesAreCopiedIn() throws Exception {
        File own = new File(context.getFilesDir(), "draft.mp4");
        Files.write(own.toPath(), "own".getBytes(StandardCharsets.UTF_8));
        assertEquals(own.getAbsolutePath(), DraftAssetMigrator.migrateVideo(context, own.getAbsolutePath(), 1000));

        File outside = File.createTempFile("old_draft", ".mp4");
        Files.write(outside.toPath(), "outside".getBytes(StandardCharsets.UTF_8));
        String migrated = DraftAssetMigrator.migrateVideo(context, outside.getAbsolutePath(), 1000);
        assertNotEquals(outside.getAbsolutePath(), migrated);
        assertEquals("draft_migrated", new File(migrated).getParentFile().getName());
        assertEquals("outside", read(migrated));

        assertNull(DraftAssetMigrator.migrateVideo(context, "/sdcard/DCIM/gone.mp4", 1000));
    }

    @Test
    public void aNamelessContentUriIsCopiedUnderTheDraftPrefixAsVideo() throws Exception {
        Uri uri = Uri.parse("content://drafts");
        shadowOf(context.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream("clip".getBytes(StandardCharsets.UTF_8)));

        String migrated = DraftAssetMigrator.migrateVideo(context, uri.toString(), 1000);
        String name = new File(migrated).getName();
        assertTrue(name, name.startsWith("draft_migrated_") && name.endsWith(".mp4"));
        assertEquals("clip", read(migrated));
    }
}
