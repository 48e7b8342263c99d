package com.telrilor.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telrilor.ShopServerRule;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.net.OpenV2RetrofitManager;
import com.telrilor.live.apiservice.LiveApiService;
import com.telrilor.live.apply.LiveApplyActivity;
import com.telrilor.live.apply.LiveBroadcastActivity;
import com.telrilor.live.apply.LiveCameraActivity;
import com.telrilor.live.apply.LiveDataActivity;
import com.telrilor.live.apply.LiveProductAddActivity;
import com.telrilor.live.apply.LiveStartActivity;
import com.telrilor.live.apply.LiveUnderReviewRejectActivity;
import com.telrilor.library.commons.bean.user.LiveAnchorUserInfo;
import com.telrilor.live.bean.LiveCouponBean;
import com.telrilor.live.bean.PkResultBean;
import com.telrilor.live.dailog.LianMaiListDialogFragment;
import com.telrilor.live.dailog.LianMaiPkResultFragment;
import com.telrilor.live.dailog.LiveCouponDialogFragment;
import com.telrilor.live.bean.LiveReportBean;
import com.telrilor.live.bean.LiveRoomBean;
import com.telrilor.live.utils.LiveConstants;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shopserver.Store;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The live jobs against the shop-server stand-in: the square's room cards, a room and a playback
 * with their anchor, claiming a room's coupon, reporting, becoming an anchor by the review state,
 * going live and finishing, the anchor's rooms and their data, editing a planned room.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomJobsTest {

    @Rule
    public ShopServerRule shopServer = new ShopServerRule();

    private static LiveApiService api() {
        return OpenV2RetrofitManager.getApiService(LiveApiService.class);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean shows(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    @Test
    public void theSquareShowsTheRoomCardsOfALabel() throws Exception {
        LiveSquare2Activity square = Robolectric.buildActivity(LiveSquare2Activity.class).setup().get();
        com.google.android.material.tabs.TabLayout tabs = square.findViewById(R.id.live_square2_tablayout);
        waitFor(() -> tabs.getTabCount() == 4);
        tabs.getTabAt(2).select();
        View root = square.getWindow().getDecorView();
        waitFor(() -> cards(root, "家常菜现场做"));
        assertTrue(cards(root, "家常菜现场做"));
        assertTrue(cards(root, "周末烘焙回放"));
    }

    /** Lays out the label pages' room grids as a screen would and looks for a card showing the text. */
    private static boolean cards(View v, String text) {
        if (v instanceof androidx.recyclerview.widget.RecyclerView && v.getId() == R.id.recycler_view) {
            v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            v.layout(0, 0, 1080, 1920);
            if (shows(v, text)) return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (cards(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    @Test
    public void aRoomAndAPlaybackShowTheirAnchor() throws Exception {
        LiveActivity room = Robolectric.buildActivity(LiveActivity.class, new Intent().putExtra(LiveConstants.LIVE_NUM, "L1001")).setup().get();
        waitFor(() -> shows(room.getWindow().getDecorView(), "小厨娘"));
        assertTrue(shows(room.getWindow().getDecorView(), "小厨娘"));

        LivePlaybackActivity playback = Robolectric.buildActivity(LivePlaybackActivity.class, new Intent().putExtra("number", "L1003")).setup().get();
        TextView anchor = playback.findViewById(R.id.liver_name);
        waitFor(() -> "小厨娘".contentEquals(anchor.getText()));
        assertEquals("小厨娘", anchor.getText().toString());
    }

    @Test
    public void aLoggedInViewerJoinsTheRoomsChatAndComments() throws Exception {
        shopServer.login(ShopServerRule.SEEDED_MOBILE, ShopServerRule.SEEDED_PASSWORD);
        // the app's login goes on to the IM login, which the room's chat room needs
        waitFor(() -> com.netease.nimlib.sdk.impl.SdkCore.getAccount() != null);
        LiveActivity room = Robolectric.buildActivity(LiveActivity.class, new Intent().putExtra(LiveConstants.LIVE_NUM, "L1001")).setup().get();
        View screen = room.getWindow().getDecorView();
        waitFor(() -> shows(screen, "小厨娘"));
        View input = screen.findViewById(R.id.edit_text);
        assertTrue(input.isEnabled());

        input.performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.send_text).performClick();
        assertTrue(!dialog.isShowing());

        input.performClick();
        dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.edit)).setText("好香呀");
        androidx.recyclerview.widget.RecyclerView.Adapter<?> chat = ((androidx.recyclerview.widget.RecyclerView) screen.findViewById(R.id.chat_list)).getAdapter();
        int before = chat.getItemCount();
        dialog.findViewById(R.id.send_text).performClick();
        waitFor(() -> chat.getItemCount() > before);
        assertEquals(before + 1, chat.getItemCount());
    }

    @Test
    public void aLoggedOutViewerClosesThePlaybackWithoutBeingAskedToLogIn() throws Exception {
        LivePlaybackActivity playback = Robolectric.buildActivity(LivePlaybackActivity.class, new Intent().putExtra("number", "L1003")).setup().get();
        waitFor(() -> "小厨娘".contentEquals(((TextView) playback.findViewById(R.id.liver_name)).getText()));
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        playback.findViewById(R.id.close_live).performClick();
        assertTrue(playback.isFinishing());
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void theReportResultGoesBackToTheRoomOnBackAlone() throws Exception {
        ReportResultActivity result = Robolectric.buildActivity(ReportResultActivity.class).setup().get();
        result.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        result.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        result.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(LiveActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(result.isFinishing());
    }

    @Test
    public void thePlaybacksProductWindowAddsToTheUsersCart() throws Exception {
        shopServer.login(ShopServerRule.SEEDED_MOBILE, ShopServerRule.SEEDED_PASSWORD);
        LivePlaybackActivity playback = Robolectric.buildActivity(LivePlaybackActivity.class, new Intent().putExtra("number", "L1003")).setup().get();
        waitFor(() -> "小厨娘".contentEquals(((TextView) playback.findViewById(R.id.liver_name)).getText()));
        playback.findViewById(R.id.share_image).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "雪媚娘蛋黄酥6枚"));
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.iv_add_shop_cart).performClick();
        Store.User user = shopServer.server.store().usersByMobile.get(ShopServerRule.SEEDED_MOBILE);
        waitFor(() -> !user.cart.isEmpty());
        assertEquals(1, user.cart.get("3007").num);
    }

    @Test
    public void aRoomsCouponIsClaimedOnce() throws Exception {
        shopServer.login(ShopServerRule.SEEDED_MOBILE, ShopServerRule.SEEDED_PASSWORD);
        Map<String, String> coupon = new HashMap<>();
        coupon.put("couponId", "LC1");
        assertEquals("0", api().receiveCoupon(coupon).blockingFirst().code);
        assertEquals("您已领取过该优惠券", api().receiveCoupon(coupon).blockingFirst().message);
        List<LiveCouponBean> coupons = api().liveCoupons("L1001").blockingFirst().data;
        assertEquals(1, coupons.get(0).button.isDisable);
        assertEquals(0, coupons.get(1).button.isDisable);
    }

    @Test
    public void aReportNeedsItsType() throws Exception {
        shopServer.login(ShopServerRule.SEEDED_MOBILE, ShopServerRule.SEEDED_PASSWORD);
        LiveReportBean report = new LiveReportBean();
        report.liveNumber = "L1001";
        report.content = "";
        assertEquals("请选择举报类型", api().report(report).blockingFirst().message);
        report.type = "2";
        assertEquals("0", api().report(report).blockingFirst().data.status);
    }

    @Test
    public void becomingAnAnchorFollowsTheReview() throws Exception {
        shopServer.login("13900000004", "abc123456");
        LiveSquare2Activity square = Robolectric.buildActivity(LiveSquare2Activity.class).setup().get();
        square.findViewById(R.id.live_anchor_image).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(LiveUnderReviewRejectActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        // after the refusal the application starts again
        assertEquals("0", api().anchorApplyLive().blockingFirst().code);
        square.findViewById(R.id.live_anchor_image).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(LiveApplyActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void goingLiveNeedsATitleAndOnlyTheAnchorFinishes() throws Exception {
        shopServer.login(ShopServerRule.SEEDED_MOBILE, ShopServerRule.SEEDED_PASSWORD);
        Map<String, Object> room = new HashMap<>();
        room.put("title", "  ");
        assertEquals("请输入直播标题", api().roomFastStart(room).blockingFirst().message);
        room.put("title", "今晚包饺子");
        LiveRoomBean live = api().roomFastStart(room).blockingFirst().data;
        assertEquals("16", live.status);

        shopServer.login("13900000009", "abc123456");
        assertEquals("您还不是主播", api().closeLiveRoom(live.number, new HashMap<>()).blockingFirst().message);
        shopServer.login(ShopServerRule.SEEDED_MOBILE, ShopServerRule.SEEDED_PASSWORD);
        BaseResponse<Integer> closed = api().closeLiveRoom(live.number, new HashMap<>()).blockingFirst();
        assertEquals("0", closed.code);
        assertEquals("17", api().getFinishLiveInfo(live.number).blockingFirst().data.status);
        assertEquals("今晚包饺子", api().liveOnDataV2(live.number).blockingFirst().data.getLiveInfo().getTitle());
    }

    /** The view showing the text on the screen laid out as a device draws it (the lists make their rows). */
    private static View shown(android.app.Activity activity, String text) {
        return shown(activity.getWindow().getDecorView(), text);
    }

    private static View shown(View root, String text) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : found.get(0);
    }

    @Test
    public void theAnchorsPageListsHisRoomsAndAnEndedOneOpensItsData() throws Exception {
        shopServer.login(ShopServerRule.SEEDED_MOBILE, ShopServerRule.SEEDED_PASSWORD);
        LiveStartActivity page = Robolectric.buildActivity(LiveStartActivity.class).setup().get();
        waitFor(() -> shown(page, "家常菜现场做") != null && shown(page, "腊八粥教学") != null);
        assertTrue(shown(page, "周末烘焙回放") != null);
        shown(page, "查看数据").performClick();
        Intent data = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LiveDataActivity.class.getName(), data.getComponent().getClassName());
        assertEquals("L1003", data.getStringExtra(LiveConstants.LIVE_NUM));
    }

    @Test
    public void aPlannedRoomNeedsItsTitleAndIsReleasedWithThePickedTime() throws Exception {
        shopServer.login(ShopServerRule.SEEDED_MOBILE, ShopServerRule.SEEDED_PASSWORD);
        Intent plan = new Intent().putExtra(LiveConstants.LIVE_INFO, api().getLiveBroadcastBean("L1004").blockingFirst().data);
        LiveBroadcastActivity editor = Robolectric.buildActivity(LiveBroadcastActivity.class, plan).setup().get();
        TextView title = editor.findViewById(R.id.etTitle);
        assertEquals("腊八粥教学", title.getText().toString());
        title.setText(" ");
        editor.findViewById(R.id.tvRelease).performClick();
        waitFor(() -> "请输入直播标题".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("请输入直播标题", ShadowToast.getTextOfLatestToast());

        title.setText("腊八粥和腊八蒜");
        editor.findViewById(R.id.llTime).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.live_picker_confirm).performClick();
        Thread.sleep(1100); // the buttons take one click a second
        editor.findViewById(R.id.tvRelease).performClick();
        waitFor(editor::isFinishing);
        Map<String, String> waiting = new HashMap<>();
        waiting.put("type", "1");
        LiveAnchorUserInfo row = api().anchorList("A1001", waiting).blockingFirst().data.getRows().get(0);
        assertEquals("腊八粥和腊八蒜", row.getTitle());
        assertEquals("15", row.status);
        assertTrue(row.getStartTime().startsWith(String.valueOf(Calendar.getInstance().get(Calendar.YEAR))));
    }

    @Test
    public void theAnchorEndsHisLiveFromTheCameraScreen() throws Exception {
        shopServer.login(ShopServerRule.SEEDED_MOBILE, ShopServerRule.SEEDED_PASSWORD);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE,
                android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.CAMERA);
        LiveAnchorUserInfo live = api().anchorList("A1001", new HashMap<>()).blockingFirst().data.getRows().get(0);
        Intent intent = new Intent().putExtra(LiveConstants.LIVE_NUM, "L1001").putExtra(LiveConstants.LIVE_ROOM_INFO, live);
        LiveCameraActivity camera = Robolectric.buildActivity(LiveCameraActivity.class, intent).setup().get();
        waitFor(() -> camera.findViewById(R.id.stop_camera_tv) != null);
        camera.findViewById(R.id.stop_camera_tv).performClick();
        waitFor(() -> camera.findViewById(R.id.rl_root).getVisibility() == View.VISIBLE);
        assertEquals("56", ((TextView) camera.findViewById(R.id.tv_like_num)).getText().toString());
        camera.findViewById(R.id.tv_close).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_cancel).performClick();
        waitFor(camera::isFinishing);
        assertEquals("17", api().getFinishLiveInfo("L1001").blockingFirst().data.status);
    }

    @Test
    public void theLinkMicListShowsTheOtherAnchorsWithTheirAccounts() throws Exception {
        shopServer.login(ShopServerRule.SEEDED_MOBILE, ShopServerRule.SEEDED_PASSWORD);
        LiveStartActivity host = Robolectric.buildActivity(LiveStartActivity.class).setup().get();
        LianMaiListDialogFragment list = new LianMaiListDialogFragment();
        list.setLiveRoomBean(new LiveRoomBean());
        list.show(host.getSupportFragmentManager(), "lianmai");
        waitFor(() -> list.getDialog() != null && shown(list.getDialog().getWindow().getDecorView(), "美妆小铺") != null);
        assertTrue(shown(list.getDialog().getWindow().getDecorView(), shopServer.server.store().usersByMobile.get("13800000002").id) != null);
    }

    @Test
    public void aPkResultShownAsTheScreenGoesToTheBackgroundClosesItselfWithoutFailing() throws Exception {
        org.robolectric.android.controller.ActivityController<LiveStartActivity> controller = Robolectric.buildActivity(LiveStartActivity.class).setup();
        PkResultBean.DataBean result = new com.google.gson.Gson().fromJson("{number:'L1001',numberNum:'120',pkNumberNum:'80',type:'1'}", PkResultBean.DataBean.class);
        LianMaiPkResultFragment dialog = LianMaiPkResultFragment.newInstance("L1001", result);
        dialog.show(controller.get().getSupportFragmentManager(), "pk");
        waitFor(() -> dialog.getDialog() != null && shown(dialog.getDialog().getWindow().getDecorView(), "我方种草") != null);

        controller.pause().saveInstanceState(new android.os.Bundle()).stop();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(15));
        assertTrue(!dialog.isAdded());
    }

    @Test
    public void theRoomsCouponDialogListsItsCoupons() throws Exception {
        shopServer.login(ShopServerRule.SEEDED_MOBILE, ShopServerRule.SEEDED_PASSWORD);
        LiveStartActivity host = Robolectric.buildActivity(LiveStartActivity.class).setup().get();
        LiveCouponDialogFragment coupons = new LiveCouponDialogFragment();
        android.os.Bundle args = new android.os.Bundle();
        args.putSerializable(LiveConstants.LIVE_NUMBER, "L1001");
        coupons.setArguments(args);
        coupons.show(host.getSupportFragmentManager(), "coupons");
        waitFor(() -> coupons.getDialog() != null && shown(coupons.getDialog().getWindow().getDecorView(), "共2张优惠券") != null);
        assertTrue(shown(coupons.getDialog().getWindow().getDecorView(), "满50减10") != null);
        assertTrue(shown(coupons.getDialog().getWindow().getDecorView(), "满100减25") != null);
        // none pushed yet: each row offers 推送, and a push marks its row 已推送
        assertTrue(shown(coupons.getDialog().getWindow().getDecorView(), "已推送") == null);
        shown(coupons.getDialog().getWindow().getDecorView(), "推送").performClick();
        waitFor(() -> shown(coupons.getDialog().getWindow().getDecorView(), "已推送") != null);
        assertEquals("推送优惠券成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addingProductsListsTheCategoriesOfEachServiceType() throws Exception {
        shopServer.login(ShopServerRule.SEEDED_MOBILE, ShopServerRule.SEEDED_PASSWORD);
        android.app.Activity add = Robolectric.buildActivity(LiveProductAddActivity.class, new Intent().putExtra(LiveConstants.LIVE_NUMBER, "L1001")).setup().get();
        waitFor(() -> shown(add, "肉类零食") != null);
        assertTrue(shown(add, "坚果炒货") != null);
    }

    @Test
    public void addingProductsOffersAllOfThemBeforeTheCategories() throws Exception {
        shopServer.login(ShopServerRule.SEEDED_MOBILE, ShopServerRule.SEEDED_PASSWORD);
        android.app.Activity add = Robolectric.buildActivity(LiveProductAddActivity.class, new Intent().putExtra(LiveConstants.LIVE_NUMBER, "L1001")).setup().get();
        waitFor(() -> shown(add, "肉类零食") != null);
        View all = shown(add, "全部");
        assertTrue(all instanceof TextView && "全部".contentEquals(((TextView) all).getText()));
    }

    @Test
    public void theFollowTabOfAUserWhoFollowsNoAnchorSaysSo() throws Exception {
        shopServer.login(ShopServerRule.SEEDED_MOBILE, ShopServerRule.SEEDED_PASSWORD);
        LiveSquare2Activity square = Robolectric.buildActivity(LiveSquare2Activity.class).setup().get();
        com.google.android.material.tabs.TabLayout tabs = square.findViewById(R.id.live_square2_tablayout);
        waitFor(() -> tabs.getTabCount() == 4);
        tabs.getTabAt(0).select();
        BooleanSupplier saysSo = () -> {
            for (androidx.fragment.app.Fragment f : square.getSupportFragmentManager().getFragments()) {
                if (f instanceof com.telrilor.live.fragment.LiveSquareFlowFragment && f.getView() != null) return shown(f.getView(), "未获取直播间信息") != null;
            }
            return false;
        };
        waitFor(saysSo);
        assertTrue(saysSo.getAsBoolean());
    }

    @Test
    public void aNewPlansCoverIsUploaded() throws Exception {
        shopServer.login(ShopServerRule.SEEDED_MOBILE, ShopServerRule.SEEDED_PASSWORD);
        LiveBroadcastActivity plan = Robolectric.buildActivity(LiveBroadcastActivity.class).setup().get();
        java.io.File cover = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "cover.png");
        java.nio.file.Files.write(cover.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        plan.uploadCover(cover.getPath());
        waitFor(() -> plan.findViewById(R.id.ivCoverClear).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, plan.findViewById(R.id.ivCoverClear).getVisibility());
    }
}
