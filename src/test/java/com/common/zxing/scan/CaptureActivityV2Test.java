package com.common.zxing.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.common.zxing.R;
import com.telrilor.ShopServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The scan screen sends a read code to the server and goes where its answer leads. */
@RunWith(RobolectricTestRunner.class)
public class CaptureActivityV2Test {

    @Rule
    public ShopServerRule shopServer = new ShopServerRule();

    private static void await(Activity screen) throws InterruptedException {
        for (int i = 0; i < 50 && !screen.isFinishing(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static ScanQRCodeFragment scanScreen() {
        CaptureActivityV2 screen = Robolectric.buildActivity(CaptureActivityV2.class).setup().get();
        return (ScanQRCodeFragment) screen.getSupportFragmentManager().findFragmentById(R.id.fr_view);
    }

    @Test
    public void aProductCodeOpensTheProductAndAnUnknownCodeItsResultScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ScanQRCodeFragment scan = scanScreen();
        TextView hint = scan.getView().findViewById(R.id.tv_scan_des);
        assertEquals("对准条形码/二维码进行识别", hint.getText().toString());
        scan.getActivity().findViewById(R.id.bottom_click_yicard).performClick();
        assertEquals(" 扫描伊点卡背面条形码，识别卡号", hint.getText().toString());
        scan.getActivity().findViewById(R.id.bottom_click_scan).performClick();

        String link = "https://shop.example/item?mpId=3001";
        scan.onResultCallback(link);
        await(scan.getActivity());
        assertTrue(scan.getActivity().isFinishing());
        assertEquals(link, shadowOf(scan.getActivity()).getResultIntent().getStringExtra("SCAN_RESULT"));
        assertEquals("3001", shadowOf(app).getNextStartedActivity().getStringExtra("MPID"));

        ScanQRCodeFragment again = scanScreen();
        again.onResultCallback("no-such-code");
        await(again.getActivity());
        Intent result = shadowOf(app).getNextStartedActivity();
        assertEquals(ShowResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("无法识别的二维码", result.getStringExtra("title"));
    }
}
