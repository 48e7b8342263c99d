package com.netease.nim.imlib.redpacket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Gravity;
import android.widget.RadioButton;

import com.netease.nim.imlib.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The red-packet kind picker: the kind it opens with is checked, confirm reports the checked kind. */
@RunWith(RobolectricTestRunner.class)
public class RedPacketTypePopWindowTest {
    private Activity activity;
    private final List<Integer> chosen = new ArrayList<>();

    @Before
    public void open() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private RedPacketTypePopWindow show(int type, boolean listening) {
        RedPacketTypePopWindow window = new RedPacketTypePopWindow(activity, type);
        if (listening) {
            window.setOnRedPacketTypeSelectListener(chosen::add);
        }
        window.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        return window;
    }

    @Test
    public void theCheckedKindIsReportedAndClosesThePicker() {
        RedPacketTypePopWindow window = show(1, true);
        RadioButton normal = window.mMenuView.findViewById(R.id.rb_normal);
        assertTrue(normal.isChecked());

        ((RadioButton) window.mMenuView.findViewById(R.id.rb_luck)).performClick();
        window.mMenuView.findViewById(R.id.btn_confirm).performClick();

        assertEquals(List.of(0), chosen);
        assertFalse(window.isShowing());
    }

    @Test
    public void withoutAListenerConfirmLeavesThePickerOpen() {
        RedPacketTypePopWindow window = show(0, false);
        assertTrue(((RadioButton) window.mMenuView.findViewById(R.id.rb_luck)).isChecked());

        window.mMenuView.findViewById(R.id.btn_confirm).performClick();

        assertTrue(window.isShowing());
    }
}
