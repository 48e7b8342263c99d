package com.telrilor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.telrilor.ShopServerRule.form;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.telrilor.ShopServerRule;
import com.telrilor.app.activity.member.card.CardcouponsActivity;
import com.telrilor.app.activity.member.card.CardcouponsDetailActivity;
import com.telrilor.app.activity.other.MyLikeActivity;
import com.telrilor.app.activity.product.QiangGouActivity;
import com.telrilor.app.api.Hound;
import com.telrilor.app.api.HoundPhp;
import com.telrilor.app.api.RunaboutPhp;
import com.telrilor.app.entity.java.BaseEntity;
import com.telrilor.app.entity.java.body.CommonBody;
import com.telrilor.app.entity.php.BaseBean;
import com.telrilor.app.entity.php.ProductListBeen;
import com.telrilor.app.entity.php.QiangGouEntity;
import com.telrilor.app.event.GoodFavEvent;
import com.telrilor.app.fragment.QiangGouFragment;
import com.telrilor.app.utils.GsonUtils;
import com.telrilor.app.utils.protocol.MyLikeProtocol;
import com.telrilor.app.utils.protocol.StringProtocol;
import com.telrilor.lyfframework.network.Retrofit;
import com.umaman.telrilor.R;

import de.greenrobot.event.EventBus;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The older likes, cards and flash-sale screens in the older login's session: MyLikeActivity (the
 * user's favourites; a product detail read comes first among the footprints), CardcouponsActivity
 * (its coupon row opens the user's coupons of the wallet) and QiangGouActivity (the day's slots, the running
 * one with its products; an unknown slot is refused).
 */
@RunWith(RobolectricTestRunner.class)
public class OlderTabsTest {

    @Rule
    public ShopServerRule shopServer = new ShopServerRule();

    private static void call(com.telrilor.lyfframework.network.response.Observer<?> request) throws Exception {
        Object[] result = new Object[1];
        request.onSuccess(t -> result[0] = t).onFailure(e -> result[0] = e).execute();
        ShopServerRule.waitFor(() -> result[0] != null);
        assertNotNull(result[0]);
    }

    @Before
    public void logInTheOlderWay() throws Exception {
        shopServer.olderLogin();
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void myLikesShowTheFavouritesAndTheDetailsLookedAt() throws Exception {
        View likes = Robolectric.buildActivity(MyLikeActivity.class).setup().get().getWindow().getDecorView();
        ShopServerRule.waitFor(() -> shows(likes, "夏威夷果500g"));
        assertTrue(shows(likes, "每日坚果750g"));
        assertTrue(shows(likes, "夏威夷果500g"));

        CommonBody product = new CommonBody();
        product.goods_id = "3004";
        BaseEntity<CommonBody> detail = new BaseEntity<>();
        detail.setBody(product);
        call(new Retrofit().create(Hound.class).getOPGoodsInfoByGoodsId(detail));
        MyLikeProtocol footprints = new MyLikeProtocol(RuntimeEnvironment.getApplication());
        footprints.HOST = RunaboutPhp.queryMemberFootPrints;
        ProductListBeen seen = footprints.load("t", form("method", "member.footprints", "psize", "20", "pno", "0"));
        assertEquals("3004", seen.data.get(0).product_id);
    }

    @Test
    public void theCouponRowOpensTheUsersCouponsOfTheWallet() throws Exception {
        CardcouponsActivity wallet = Robolectric.buildActivity(CardcouponsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        wallet.findViewById(R.id.couponRelative).performClick();
        Intent coupons = shadowOf(wallet).getNextStartedActivity();
        assertEquals(CardcouponsDetailActivity.class.getName(), coupons.getComponent().getClassName());
        assertEquals("coupon.list", coupons.getStringExtra("isFrom"));
        View list = Robolectric.buildActivity(CardcouponsDetailActivity.class, coupons).setup().get().getWindow().getDecorView();
        ShopServerRule.waitFor(() -> shows(list, "满99减10") && shows(list, "满59减5"));
        // the usable coupon on the first page, the used one on the 已使用 page beside it
        assertTrue(shows(list, "满99减10"));
        assertTrue(shows(list, "满59减5"));
    }

    @Test
    public void theFlashSaleShowsTheRunningSlotsProducts() throws Exception {
        View sale = Robolectric.buildActivity(QiangGouActivity.class).setup().get().getWindow().getDecorView();
        ShopServerRule.waitFor(() -> shows(sale, "仅剩"));
        assertTrue(shows(sale, "抢购中"));
        assertTrue(shows(sale, "仅剩"));

        StringProtocol slot = new StringProtocol(RuntimeEnvironment.getApplication());
        slot.HOST = HoundPhp.getQianggouData;
        BaseBean refused = GsonUtils.json2Bean(slot.load("t", form("method", "qianggou.index", "timeid", "9")), BaseBean.class);
        assertEquals("抢购场次不存在", refused.msg);
    }

    @Test
    public void aFavouriteChangedWhileASlotsPageHasNoProductsLeavesItWithoutFailing() throws Exception {
        QiangGouEntity.QiangGouData.timeScroll slot = new QiangGouEntity.QiangGouData.timeScroll();
        slot.timeID = "9";
        Bundle args = new Bundle();
        args.putParcelable("timeScroll", slot);
        Fragment page = QiangGouFragment.newInstance();
        page.setArguments(args);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        ShopServerRule.waitFor(() -> ((ViewGroup) page.getView()).getChildAt(0).getVisibility() != View.VISIBLE);
        GoodFavEvent favourite = new GoodFavEvent();
        favourite.setGood_id("3001");
        favourite.setIsFav("1");
        EventBus.getDefault().post(favourite);
        // EventBus logs (under its tag "Event") what a subscriber throws instead of passing it on
        assertTrue(ShadowLog.getLogsForTag("Event").stream().allMatch(log -> log.throwable == null));
    }

    @Test
    public void aRunningSlotsCountdownShownAgainGoesOnWithTheTimeLeft() throws Exception {
        QiangGouEntity.QiangGouData.timeScroll slot = new QiangGouEntity.QiangGouData.timeScroll();
        slot.timeID = "1";
        slot.status = "2";
        slot.etimestamp = System.currentTimeMillis() / 1000 + 3600;
        Bundle args = new Bundle();
        args.putParcelable("timeScroll", slot);
        Fragment page = QiangGouFragment.newInstance();
        page.setArguments(args);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        ShopServerRule.waitFor(() -> page.getView().findViewById(R.id.common_tv_horizontal_number_4) != null
                && ((TextView) page.getView().findViewById(R.id.common_tv_horizontal_number_4)).getText().length() > 0);
        TextView left = page.getView().findViewById(R.id.common_tv_horizontal_number_4);
        String before = left.getText().toString();
        host.getSupportFragmentManager().beginTransaction().hide(page).commitNow();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMinutes(10));
        host.getSupportFragmentManager().beginTransaction().show(page).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(before + " then " + left.getText(), seconds(before) - seconds(left.getText().toString()) >= 600);
    }

    private static int seconds(String hhmmss) {
        String[] parts = hhmmss.split(":");
        return Integer.parseInt(parts[0]) * 3600 + Integer.parseInt(parts[1]) * 60 + Integer.parseInt(parts[2]);
    }
}
