package com.telrilor.shopcart;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.telrilor.library.commons.bean.shopcart.ShopCartBean;
import com.telrilor.shopcart.popwindow.ChangeGifActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ChangeGifActivityTest {

    private static ShopCartBean.GiftProducts gift(String mpId, String name) {
        ShopCartBean.GiftProducts gift = new ShopCartBean.GiftProducts();
        gift.mpId = mpId;
        gift.giftName = name;
        return gift;
    }

    private static ChangeGifActivity open(boolean canSelect, ShopCartBean.GiftProductList gifts) {
        ShopCartBean.Promotion promotion = new ShopCartBean.Promotion();
        promotion.promotionId = 7;
        promotion.promotionType = 1005;
        // the cart's changeGif puts these extras (ShopCartFragment.changeGif)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChangeGifActivity.class)
                .putExtra("SHOP_CAR_PROMOTION_FlAG", canSelect)
                .putExtra("SHOP_CAR_PROMOTION", promotion)
                .putExtra("SHOP_CAR_PROMOTION_PRODUCT", gifts);
        ChangeGifActivity page = Robolectric.buildActivity(ChangeGifActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    private static void tapRow(ChangeGifActivity page, int row) {
        RecyclerView list = page.findViewById(R.id.recyclerview_changegif_list);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // taps come a second apart, past the row's double-tap guard
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tappingAGiftChecksItAndTappingAgainUnchecksIt() {
        ShopCartBean.GiftProductList gifts = new ShopCartBean.GiftProductList();
        gifts.canSelectedGiftsNum = 1;
        gifts.giftProducts = new ArrayList<>();
        gifts.giftProducts.add(gift("101", "保温杯"));
        gifts.giftProducts.add(gift("102", "帆布袋"));
        ChangeGifActivity page = open(true, gifts);
        assertEquals(2, page.getAdapter().getItemCount());

        tapRow(page, 1);
        assertEquals(0, page.getAdapter().getDatas().get(0).checked);
        assertEquals(1, page.getAdapter().getDatas().get(1).checked);

        tapRow(page, 1);
        assertEquals(0, page.getAdapter().getDatas().get(1).checked);
    }

    @Test
    public void giftsThatCantBeChosenIgnoreTaps() {
        ShopCartBean.GiftProductList gifts = new ShopCartBean.GiftProductList();
        gifts.giftProducts = new ArrayList<>();
        gifts.giftProducts.add(gift("101", "保温杯"));
        gifts.giftProducts.add(gift("102", "帆布袋"));
        ChangeGifActivity page = open(false, gifts);

        tapRow(page, 0);
        assertEquals(0, page.getAdapter().getDatas().get(0).checked);
    }
}
