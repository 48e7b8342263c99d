package com.telrilor.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telrilor.ShopServerRule;
import com.telrilor.library.commons.router.JumpUtils;

import com.telrilor.library.commons.bean.user.ThirdPartBindItem;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The user's screens of the mine tab against the stand-in, opened by their links (the seeded user). */
@RunWith(RobolectricTestRunner.class)
public class UserJobsTest {

    @Rule
    public ShopServerRule shopServer = new ShopServerRule();

    @Before
    public void logIn() throws Exception {
        shopServer.login(ShopServerRule.SEEDED_MOBILE, ShopServerRule.SEEDED_PASSWORD);
    }

    @SuppressWarnings("unchecked")
    private static Activity open(String link) throws Exception {
        JumpUtils.startActivity(RuntimeEnvironment.getApplication(), link, null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity activity = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        idle();
        return activity;
    }

    private static <A extends Activity> A open(Class<A> screen) throws Exception {
        A activity = Robolectric.buildActivity(screen).setup().get();
        idle();
        return activity;
    }

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(40);
        }
    }

    private static int rows(Activity activity, int list) {
        return ((BaseQuickAdapter<?, ?>) ((RecyclerView) activity.findViewById(list)).getAdapter()).getData().size();
    }

    @Test
    public void aCardBoundOnTheBindScreenShowsInTheECardList() throws Exception {
        assertEquals(1, rows(open("lyf://ecardlist"), R.id.recycleview));
        Activity bind = open("lyf://bindecard");
        ((TextView) bind.findViewById(R.id.et_card_num)).setText("E20261203");
        ((TextView) bind.findViewById(R.id.et_password)).setText("801203");
        bind.findViewById(R.id.bind_ecard_btn_img).performClick();
        idle();
        assertEquals(2, rows(open("lyf://ecardlist"), R.id.recycleview));
    }

    @Test
    public void theCollectionsListTheUsersFavourites() throws Exception {
        Activity collections = open("lyf://mycollection");
        assertEquals(2, rows(collections, R.id.mRecyclerViewGoods));
        // each row prints its price (每日坚果750g first)
        assertEquals("¥89.9", ((TextView) collections.findViewById(R.id.mRecyclerViewGoods).findViewById(R.id.tv_normal_price)).getText().toString());
    }

    @Test
    public void theVersionRecordEndsItsListWhenAllVersionsFitOnOnePage() throws Exception {
        Activity record = open(com.telrilor.user.activity.VersionRecodeActivity.class);
        // the seeded two versions, then the end row ("没有更多了"), with no further page asked for
        assertEquals(2, rows(record, R.id.mRecyclerView));
        assertEquals(android.view.View.VISIBLE, record.findViewById(R.id.mRecyclerView).findViewById(R.id.ll_loadfinish).getVisibility());
    }

    @Test
    public void theRedemptionScreenOpensWithItsTitle() throws Exception {
        Activity redemption = open(com.telrilor.user.activity.wallet.MineWalletRedemptionActivity.class);
        assertEquals("提货券", ((TextView) redemption.findViewById(R.id.common_content_tv)).getText().toString());
    }

    @Test
    public void theCollectionsEditorBarShowsAndTheListMovesUpOverTheHiddenFilterBar() throws Exception {
        Activity collections = open("lyf://mycollection");
        com.telrilor.user.fragment.GoodsCollectionFragment goods = null;
        for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) collections).getSupportFragmentManager().getFragments()) {
            if (f instanceof com.telrilor.user.fragment.GoodsCollectionFragment) goods = (com.telrilor.user.fragment.GoodsCollectionFragment) f;
        }
        android.view.ViewGroup.MarginLayoutParams list = (android.view.ViewGroup.MarginLayoutParams) collections.findViewById(R.id.mSmartRefreshLayout).getLayoutParams();
        goods.setEditorMode();
        assertEquals(android.view.View.VISIBLE, collections.findViewById(R.id.mRlEditor).getVisibility());
        assertEquals(0, list.topMargin);
        goods.setDefaultMode();
        assertEquals(android.view.View.GONE, collections.findViewById(R.id.mRlEditor).getVisibility());
        assertEquals(net.lucode.hackware.magicindicator.buildins.UIUtil.dip2px(collections, 40), list.topMargin);
    }

    @Test
    public void thePointsPageShowsTheWalletsPointsAndTheirRecordsByKind() throws Exception {
        androidx.fragment.app.FragmentActivity points = (androidx.fragment.app.FragmentActivity) open("lyf://integralvc");
        assertEquals("500", ((TextView) points.findViewById(R.id.tv_count)).getText().toString());
        // 全部, 收入, 支出: the seeded three records, two of them in, one out
        java.util.List<Integer> pages = new java.util.ArrayList<>();
        for (androidx.fragment.app.Fragment page : points.getSupportFragmentManager().getFragments()) {
            pages.add(((BaseQuickAdapter<?, ?>) ((RecyclerView) page.getView().findViewById(R.id.recycleview)).getAdapter()).getData().size());
        }
        assertEquals(java.util.Arrays.asList(3, 2, 1), pages);
    }

    @Test
    public void theMemberCodeOffersTheWalletsDefaultPayWay() throws Exception {
        Activity code = open(com.telrilor.user.onecode.OneQrCodeActivity.class);
        assertEquals("余额（剩余¥88.00）", ((TextView) code.findViewById(R.id.tv_select_cardname)).getText().toString());
    }

    @Test
    public void aPayWayPickedInThePickerIsTheOnlyOneChecked() throws Exception {
        Activity code = open(com.telrilor.user.onecode.OneQrCodeActivity.class);
        java.util.List<com.telrilor.library.commons.bean.wallet.WalletCardListBean> cards = java.util.Arrays.asList(new com.google.gson.Gson().fromJson(
                "[{payType:'01',balance:'88.00',selected:true},{payType:'02',bankName:'工商银行',lastCardNo:'3445'}]", com.telrilor.library.commons.bean.wallet.WalletCardListBean[].class));
        RecyclerView list = new com.telrilor.user.onecode.CardSelectPopWindow(code, cards, null).getContentView().findViewById(R.id.rv_content);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        android.widget.ImageView balance = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_select);
        assertEquals(R.drawable.lib_common_selected_false, shadowOf(balance.getDrawable()).getCreatedFromResId());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theAccountSecurityListsTheSignInAccountsAndUnbindsOne() throws Exception {
        com.telrilor.user.activity.AccountSecurityActivity security = open(com.telrilor.user.activity.AccountSecurityActivity.class);
        RecyclerView list = security.findViewById(R.id.rv_bind);
        java.util.List<ThirdPartBindItem> accounts = ((BaseQuickAdapter<ThirdPartBindItem, ?>) list.getAdapter()).getData();
        assertEquals(2, accounts.size());
        assertEquals("伊仔的微信", accounts.get(0).getNickName());
        assertEquals(false, accounts.get(1).isBind());
        security.unBind(accounts.get(0));
        idle();
        accounts = ((BaseQuickAdapter<ThirdPartBindItem, ?>) list.getAdapter()).getData();
        assertEquals(false, accounts.get(0).isBind());
    }

    @Test
    public void theLoveAccountListsTheProjects() throws Exception {
        assertEquals(2, rows(open("lyf://loveaccount"), R.id.mRecyclerView));
    }

    @Test
    public void aDeviceDeletedInTheDeviceListIsLoggedOut() throws Exception {
        Activity devices = open(com.telrilor.user.activity.DeviceManagerActivity.class);
        RecyclerView list = devices.findViewById(R.id.recyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        // the two seeded phones, then this one
        assertEquals(3, rows(devices, R.id.recyclerView));
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_delete).performClick();
        idle();
        assertEquals(2, rows(devices, R.id.recyclerView));
    }

    @Test
    public void aLoneDecimalPointOnTheYCardRechargeAsksForAValidAmount() throws Exception {
        Activity ycard = open("lyf://youdiancardrecharge");
        ((TextView) ycard.findViewById(R.id.tv_recharge_amount)).setText(".");
        ycard.findViewById(R.id.tv_recharge).performClick();
        assertEquals("请输入正确的充值金额", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCardsDetailDropsTheTermsOfAStoreCardShownBefore() throws Exception {
        // the user's 伊点卡50元 made a 上报伊点卡 (isWalStoreECard 2), then 伊点卡100元 bound beside it
        shopServer.server.store().seed("user-wallet-pay-login").getAsJsonArray("ecards").get(0).getAsJsonObject().addProperty("isWalStoreECard", 2);
        Activity bind = open("lyf://bindecard");
        ((TextView) bind.findViewById(R.id.et_card_num)).setText("E20261203");
        ((TextView) bind.findViewById(R.id.et_password)).setText("801203");
        bind.findViewById(R.id.bind_ecard_btn_img).performClick();
        idle();
        RecyclerView list = open("lyf://ecardlist").findViewById(R.id.recycleview);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        android.app.Dialog detail = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("伊点卡50元", ((TextView) detail.findViewById(R.id.card_title)).getText().toString());
        assertEquals("永久有效", ((TextView) detail.findViewById(R.id.valid_time_text_detail)).getText().toString());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        assertEquals("伊点卡100元", ((TextView) detail.findViewById(R.id.card_title)).getText().toString());
        assertEquals("", ((TextView) detail.findViewById(R.id.valid_time_text_detail)).getText().toString());
        assertEquals("", ((TextView) detail.findViewById(R.id.use_read_text1)).getText().toString());
    }
}
