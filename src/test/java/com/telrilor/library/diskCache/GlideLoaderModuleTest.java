package com.telrilor.library.diskCache;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.bumptech.glide.Glide;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** Images are cached on disk in the "Images" folder the library's Glide module (registered in the manifest) names. */
@RunWith(RobolectricTestRunner.class)
public class GlideLoaderModuleTest {

    @Test
    public void glideKeepsItsDiskCacheInTheImagesFolder() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Glide.tearDown(); // an earlier test's Glide keeps that test's cache folder
        Glide glide = Glide.get(context);
        Thread worker = new Thread(glide::clearDiskCache);
        worker.start();
        worker.join();
        assertTrue(new File(context.getExternalCacheDir(), "Images").isDirectory());
    }
}
