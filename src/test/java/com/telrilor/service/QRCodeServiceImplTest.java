package com.telrilor.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telrilor.library.base.BaseApplication;
import com.telrilor.library.commons.constants.ARoutePath;
import com.telrilor.library.commons.service.QRCodeService;
import com.telrilor.library.utils.ImageUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The QR-code route service reads a code from a picture and opens the page a scanned link leads to. */
@RunWith(RobolectricTestRunner.class)
public class QRCodeServiceImplTest {

    @Test
    public void aPictureOfACodeIsReadAndAScannedLinkOpensItsPage() {
        QRCodeService service = (QRCodeService) ARouter.getInstance().build(ARoutePath.App.QRCodeServiceImpl).navigation();
        Bitmap code = ImageUtils.createQRImage("member-8848", 300, 300, Color.BLACK, Color.WHITE);
        assertEquals("member-8848", service.getQRCodeByBitMap(BaseApplication.getInstance(), code));
        Bitmap blank = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        assertNull(service.getQRCodeByBitMap(BaseApplication.getInstance(), blank));

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        service.dealQRCode(host, "http://localhost/coupon/8848");
        Intent opened = shadowOf(host).getNextStartedActivity();
        boolean carriesTheLink = false;
        for (String key : opened.getExtras().keySet()) {
            carriesTheLink |= "http://localhost/coupon/8848".equals(String.valueOf(opened.getExtras().get(key)));
        }
        assertTrue(carriesTheLink);
    }
}
