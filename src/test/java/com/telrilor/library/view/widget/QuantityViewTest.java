package com.telrilor.library.view.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.telrilor.library.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.Continuation;

/**
 * The quantity stepper: its bounds, and the input dialog a tap on the number opens. Taps closer
 * than 200 ms are dropped by the click throttle, so the clock is moved on between them.
 */
@RunWith(RobolectricTestRunner.class)
public class QuantityViewTest {

    private AppCompatActivity activity;
    private QuantityView view;
    private final List<Integer> changed = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        view = new QuantityView(activity);
        view.setConfig(new QuantityView.Config(1, 10, 1, true));
        view.setOnQuantityChangeListener(new QuantityView.OnQuantityChangeListener() {
            @Override
            public Object onBeforeChange(int from, int to, Continuation<? super Boolean> continuation) {
                return true;
            }

            @Override
            public void onAfterChanged(int quantity) {
                changed.add(quantity);
            }
        });
        FrameLayout root = new FrameLayout(activity);
        root.addView(view);
        activity.setContentView(root);
        idle(1000);
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void theNumberTypedInTheDialogBecomesTheQuantity() {
        view.getChildAt(1).performClick();
        idle(10);
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("QuantityInputDialog");
        EditText input = dialog.getView().findViewById(R.id.mEditText);
        assertEquals("1", input.getText().toString());

        input.setText("7");
        dialog.getView().findViewById(R.id.mTvSure).performClick();
        idle(600);
        assertEquals(7, view.getQuantity());
        assertEquals(List.of(7), changed);
    }

    @Test
    public void stepsStopAtTheBoundsAndQuickStepsReportOnlyTheLast() {
        assertFalse(view.getChildAt(0).isEnabled());
        view.getChildAt(0).performClick();
        idle(600);
        assertEquals(1, view.getQuantity());

        idle(250);
        view.getChildAt(2).performClick();
        idle(250);
        view.getChildAt(2).performClick();
        idle(600);
        assertEquals(3, view.getQuantity());
        assertEquals(List.of(3), changed);

        view.setQuantity(10);
        assertFalse(view.getChildAt(2).isEnabled());
        idle(250);
        view.getChildAt(2).performClick();
        assertEquals(10, view.getQuantity());
    }

    @Test
    public void aRefusedChangeGoesBackToTheQuantityBeforeTheTaps() {
        List<String> asked = new ArrayList<>();
        view.setOnQuantityChangeListener(new QuantityView.OnQuantityChangeListener() {
            @Override
            public Object onBeforeChange(int from, int to, Continuation<? super Boolean> continuation) {
                asked.add(from + "->" + to);
                return false;
            }

            @Override
            public void onAfterChanged(int quantity) {
                changed.add(quantity);
            }
        });
        idle(250);
        view.getChildAt(2).performClick();
        idle(250);
        view.getChildAt(2).performClick();
        idle(600);
        assertEquals(List.of("1->3"), asked);
        assertEquals(1, view.getQuantity());
        assertEquals(List.of(), changed);
    }
}
