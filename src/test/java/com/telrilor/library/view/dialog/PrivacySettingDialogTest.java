package com.telrilor.library.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.telrilor.library.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The privacy dialog of the first start: declining closes it, agreeing leaves closing to the host. */
@RunWith(RobolectricTestRunner.class)
public class PrivacySettingDialogTest {

    @Test
    public void declineClosesAgreeOnlyTells() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> taps = new ArrayList<>();
        PrivacySettingDialog dialog = new PrivacySettingDialog(activity, false);
        dialog.setOnExitClick(new PrivacySettingDialog.OnExitClick() {
            @Override
            public void cancel() {
                taps.add("cancel");
            }

            @Override
            public void confirm() {
                taps.add("confirm");
            }
        });
        dialog.show();
        dialog.findViewById(R.id.tv_dialog_confirm).performClick();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_dialog_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("[confirm, cancel]", taps.toString());
    }
}
