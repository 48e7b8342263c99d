package com.telrilor.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.tabs.TabLayout;
import com.telrilor.ShopServerRule;
import com.telrilor.library.utils.PreferencesUtils;
import com.telrilor.live.apply.LiveApplySubmitActivity;
import com.telrilor.live.apply.LiveCouponCreateActivity;
import com.telrilor.live.apply.LiveFaceProvingActivity;
import com.telrilor.live.apply.LiveSearchActivity;
import com.telrilor.live.utils.LiveConstants;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/** The live part's screens as the program reaches them: the square's route, applying as an anchor, creating a room's coupon, the search history. */
@RunWith(RobolectricTestRunner.class)
public class LiveJobsTest {

    @Rule
    public ShopServerRule shopServer = new ShopServerRule();

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void squareRouteOpensTheSquareWithItsFixedTabsThenTheServersLabels() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ARouter.getInstance().build("/live/LiveSquareActivity").navigation(app);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LiveSquare2Activity.class.getName(), started.getComponent().getClassName());

        LiveSquare2Activity square = Robolectric.buildActivity(LiveSquare2Activity.class, started).setup().get();
        TabLayout tabs = square.findViewById(R.id.live_square2_tablayout);
        waitFor(() -> tabs.getTabCount() > 0);
        String[] expected = {"关注", "精选", "美食", "美妆"};
        assertEquals(expected.length, tabs.getTabCount());
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], ((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.text_view)).getText().toString());
        }
    }

    @Test
    public void applyFormChecksNameAndIdCardBeforeFaceProving() {
        LiveApplySubmitActivity form = Robolectric.buildActivity(LiveApplySubmitActivity.class).setup().get();
        EditText name = form.findViewById(R.id.et_name);
        EditText idCard = form.findViewById(R.id.et_no);

        name.setText("   ");
        form.findViewById(R.id.live_apply_submit_btn).performClick();
        assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());

        name.setText("张三");
        form.findViewById(R.id.live_apply_submit_btn).performClick();
        assertEquals("请输入身份证号", ShadowToast.getTextOfLatestToast());

        idCard.setText("110105194912310021");
        form.findViewById(R.id.live_apply_submit_btn).performClick();
        assertEquals("身份证输入有误, 请您重新输入身份证", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(form).getNextStartedActivity());

        idCard.setText("11010519491231002x");
        form.findViewById(R.id.live_apply_submit_btn).performClick();
        Intent next = shadowOf(form).getNextStartedActivity();
        assertEquals(LiveFaceProvingActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void couponCreationNeedsAnActivityName() {
        LiveCouponCreateActivity create = Robolectric.buildActivity(LiveCouponCreateActivity.class,
                new Intent().putExtra(LiveConstants.LIVE_NUMBER, "L1001")).setup().get();
        ((TextView) create.findViewById(R.id.et_activity_name)).setText("  ");
        create.findViewById(R.id.live_apply_zb_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请填写活动名称", ShadowToast.getTextOfLatestToast());
        assertTrue(create.findViewById(R.id.live_apply_zb_btn).isEnabled());
    }

    @Test
    public void searchHistoryShowsAndKeepsTenWhenAKeywordIsSearchedAgain() {
        PreferencesUtils.putString(LiveSearchActivity.live_search_history,
                "[\"坚果\",\"牛肉干\",\"鸭脖\",\"瓜子\",\"蛋黄酥\",\"燕麦\",\"果干\",\"肉脯\",\"海苔\",\"话梅\"]");
        LiveSearchActivity search = Robolectric.buildActivity(LiveSearchActivity.class).setup().get();
        View history = search.findViewById(R.id.ll_history);
        RecyclerView rows = search.findViewById(R.id.rcv_history);
        assertEquals(View.VISIBLE, history.getVisibility());
        assertEquals(10, rows.getAdapter().getItemCount());

        EditText keyword = search.findViewById(R.id.et_keyword);
        keyword.setText("鸭脖");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(View.VISIBLE, history.getVisibility());
        assertEquals(10, rows.getAdapter().getItemCount());
        assertEquals("[\"鸭脖\",\"坚果\",\"牛肉干\",\"瓜子\",\"蛋黄酥\",\"燕麦\",\"果干\",\"肉脯\",\"海苔\",\"话梅\"]",
                PreferencesUtils.getString(LiveSearchActivity.live_search_history));
    }
}
