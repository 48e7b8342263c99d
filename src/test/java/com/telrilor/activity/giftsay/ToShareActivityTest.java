package com.telrilor.activity.giftsay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.telrilor.ShopServerRule;
import com.telrilor.activity.R;
import com.telrilor.library.base.BaseApplication;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.net.OpenV2RetrofitManager;
import com.telrilor.user.apiservice.MineApiService;
import com.telrilor.user.bean.MineWalletECardListBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Gift share from a wallet 伊点卡 (lyf://giftshare): the card's cover, and the share that hands the card on. */
@RunWith(RobolectricTestRunner.class)
public class ToShareActivityTest {

    @Rule
    public ShopServerRule shopServer = new ShopServerRule();

    private ToShareActivity open(String cardCode) {
        Bundle bundle = new Bundle();
        bundle.putString("CARDCODE", cardCode);
        JumpUtils.toActivity("lyf://giftshare", bundle);
        Intent started = shadowOf(BaseApplication.getInstance()).getNextStartedActivity();
        return Robolectric.buildActivity(ToShareActivity.class, started).setup().visible().get();
    }

    private static List<String> cards(int status) {
        List<String> codes = new ArrayList<>();
        MineWalletECardListBean page = OpenV2RetrofitManager.getApiService(MineApiService.class)
                .getMyWalletECardList(Map.of("status", "" + status, "pageNo", "1", "pageSize", "20")).blockingFirst().data;
        for (MineWalletECardListBean.EcardListBean card : page.ecardList) codes.add(card.cardCode);
        return codes;
    }

    @Test
    public void aSharedCardLeavesTheGiversUnusedCards() throws Exception {
        shopServer.login(ShopServerRule.SEEDED_MOBILE, ShopServerRule.SEEDED_PASSWORD);
        ToShareActivity page = open("E20261201");
        RecyclerView covers = page.findViewById(R.id.rv_gift_cover);
        ShopServerRule.waitFor(() -> covers.getAdapter() != null);

        page.findViewById(R.id.tv_to_share).performClick();
        ShopServerRule.waitFor(() -> cards(3).contains("E20261201"));
        assertTrue(cards(3).contains("E20261201"));
        assertTrue(!cards(1).contains("E20261201"));
    }

    @Test
    public void anotherUsersCardIsRefused() throws Exception {
        shopServer.login("13900000009", "abc123456");
        ToShareActivity page = open("E20261201");
        ShopServerRule.waitFor(() -> "该卡不可转赠".equals(ShadowToast.getTextOfLatestToast()));
        page.findViewById(R.id.tv_to_share).performClick();
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
    }
}
