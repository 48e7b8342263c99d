package com.telrilor.library.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Bottom sheets of the app (comments, ...) open fully expanded at the screen's height. */
@RunWith(RobolectricTestRunner.class)
public class BaseBottomSheetDialogTest {

    public static class CommentsSheet extends BaseBottomSheetDialog {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            TextView text = new TextView(inflater.getContext());
            text.setText("评论");
            return text;
        }
    }

    @Test
    public void theSheetOpensExpandedAtFullHeight() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CommentsSheet sheet = new CommentsSheet();
        sheet.show(host.getSupportFragmentManager(), "comments");
        shadowOf(Looper.getMainLooper()).idle();

        int screenHeight = host.getResources().getDisplayMetrics().heightPixels;
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, sheet.behavior.getState());
        assertEquals(screenHeight, sheet.behavior.getPeekHeight());
    }
}
