package com.telrilor.library.commons.shopcart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.telrilor.library.commons.common.CommonIKnowDialogActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Adding to the mall cart: no product fails at once; a product whose specs can't be looked up is not added. */
@RunWith(RobolectricTestRunner.class)
public class ShopCartHelperTest {

    @Test
    public void nothingIsAddedWithoutAProductOrItsSpecs() throws Exception {
        List<String> results = new ArrayList<>();
        ShopCartCallback callback = (ok, count, needUpdate) -> results.add(ok + "/" + count + "/" + needUpdate);
        ShopCartHelper.addMallShopCart(null, "", 1, null, null, null, callback);
        assertEquals(List.of("false/0/false"), results);

        // no shop server here: the spec lookup of the product fails, the cart is left alone
        CommonIKnowDialogActivity page = Robolectric.buildActivity(CommonIKnowDialogActivity.class).setup().get();
        ShopCartHelper.addMallShopCart(page, "10086", 2, null, null, null, callback);
        for (int i = 0; i < 150 && ShadowToast.getTextOfLatestToast() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("查询商品规格失败"));
        assertEquals(1, results.size());
    }
}
