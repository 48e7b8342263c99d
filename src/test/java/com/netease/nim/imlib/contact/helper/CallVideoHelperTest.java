package com.netease.nim.imlib.contact.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.netease.nim.imlib.R;
import com.netease.nim.imlib.avchat.AVChatProfile;
import com.netease.nim.imlib.avchat.activity.AVChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** A call is a device here: the picked video call is confirmed and placed, and the call server's refusal closes the call screen with its tip; without the camera no call screen opens. */
@RunWith(RobolectricTestRunner.class)
public class CallVideoHelperTest {

    @Test
    public void aConfirmedVideoCallIsRefused() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CallVideoHelper.CallVideo("10002", host);
        tap(ShadowDialog.getLatestDialog(), "视频通话");
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("拨打视频电话", ((TextView) confirm.findViewById(R.id.content)).getText().toString());
        confirm.findViewById(R.id.ok).performClick();

        Intent call = shadowOf(host).getNextStartedActivity();
        AVChatActivity screen = Robolectric.buildActivity(AVChatActivity.class, call).setup().get();
        assertTrue(screen.isFinishing());
        assertEquals("对方暂时无法接通 (404)", ShadowToast.getTextOfLatestToast());
        assertTrue(!AVChatProfile.getInstance().isAVChatting());
    }

    @Test
    public void withoutTheCameraNoCallScreenOpens() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CallVideoHelper.CallVideo("10002", host);
        tap(ShadowDialog.getLatestDialog(), "语音通话");
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    private static void tap(Dialog dialog, String text) {
        ArrayList<View> found = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }
}
