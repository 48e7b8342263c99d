package com.telrilor;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.InputStream;

/**
 * Host tooling (registered in robolectric.properties): on a device MediaStore.Images.Media.getBitmap
 * decodes the picture its address points at; Robolectric's own shadow hands back a blank bitmap named
 * after the address, so a picked picture's content (a QR code the scan screen reads) was lost. Here it
 * decodes the content resolver's stream, as the framework does.
 */
@Implements(MediaStore.Images.Media.class)
public class DevicePictureBitmap {
    @Implementation
    protected static Bitmap getBitmap(ContentResolver resolver, Uri url) throws IOException {
        try (InputStream in = resolver.openInputStream(url)) {
            return BitmapFactory.decodeStream(in);
        }
    }
}
