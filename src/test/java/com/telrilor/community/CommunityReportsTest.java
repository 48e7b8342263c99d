package com.telrilor.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.telrilor.ShopServerRule;
import com.telrilor.library.commons.bean.user.GlobalUser;
import com.telrilor.community.reportVideo.ReportVideoActivity;
import com.telrilor.community.reportpost.ReportPostActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import shopserver.CommunityMediaPart;

/** Reports of a post and of a short video reach the shop-server stand-in from their screens. */
@RunWith(RobolectricTestRunner.class)
public class CommunityReportsTest {

    @Rule
    public ShopServerRule shopServer = new ShopServerRule();

    @After
    public void logOut() {
        GlobalUser.INSTANCE.loginOut();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aPostReportNeedsAnExplanationAndThenReachesTheServerWithTheChosenKind() throws Exception {
        shopServer.login(ShopServerRule.SEEDED_MOBILE, ShopServerRule.SEEDED_PASSWORD);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportPostActivity.class)
                .putExtra("postId", "P1").putExtra("userid", "U2").putExtra("nickName", "小明");
        ReportPostActivity screen = Robolectric.buildActivity(ReportPostActivity.class, intent).setup().get();
        RecyclerView kinds = screen.findViewById(R.id.rv_report_list);
        kinds.measure(0, 0);
        kinds.layout(0, 0, 1080, 2000);
        CommunityMediaPart part = shopServer.server.part(CommunityMediaPart.class);

        screen.findViewById(R.id.bt_commit).performClick();
        assertEquals("请输入举报说明", ShadowToast.getTextOfLatestToast());
        assertTrue(part.reports.isEmpty());

        kinds.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rl_report_content).performClick();
        ((EditText) screen.findViewById(R.id.et_content)).setText("内容不实");
        screen.findViewById(R.id.bt_commit).performClick();
        await(screen::isFinishing);
        assertTrue(screen.isFinishing());
        JsonObject report = part.reports.get(0);
        assertEquals("P1", report.get("id").getAsString());
        assertEquals("2", report.get("type").getAsString());
        assertEquals("内容不实", report.get("reason").getAsString());
    }

    @Test
    public void aVideoIsReportedForTheReasonTapped() throws Exception {
        shopServer.login(ShopServerRule.SEEDED_MOBILE, ShopServerRule.SEEDED_PASSWORD);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportVideoActivity.class)
                .putExtra("VIDEOID", "V7").putExtra("VIDEOSOURCE", "1");
        ReportVideoActivity screen = Robolectric.buildActivity(ReportVideoActivity.class, intent).setup().get();
        RecyclerView reasons = screen.findViewById(R.id.recyclerView);
        await(() -> reasons.getAdapter().getItemCount() == 5);
        assertEquals(5, reasons.getAdapter().getItemCount());
        reasons.measure(0, 0);
        reasons.layout(0, 0, 1080, 2000);

        reasons.findViewHolderForAdapterPosition(2).itemView.performClick();
        screen.findViewById(R.id.bt_commit).performClick();
        CommunityMediaPart part = shopServer.server.part(CommunityMediaPart.class);
        await(() -> !part.reports.isEmpty() && screen.isFinishing());
        assertEquals("V7", part.reports.get(0).get("id").getAsString());
        assertEquals("虚假广告", part.reports.get(0).get("reason").getAsString());
        assertFalse(ShadowToast.getTextOfLatestToast().isEmpty());
    }
}
