package com.telrilor.takeout2.homepager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telrilor.ShopServerRule;
import com.telrilor.takeout2.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The takeout home of a chosen store, opened the way the store list opens it (store code and the
 * place), shows the store and its hot products from the shop-server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class TakeOut2HomeActivityTest {

    @Rule
    public ShopServerRule shopServer = new ShopServerRule();

    @Test
    public void theHomeOfAChosenStoreShowsTheStoreAndItsHotProducts() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TakeOut2HomeActivity.class)
                .putExtra("STORECODE", "T001").putExtra("LONGITUDE", 121.4737).putExtra("LATITUDE", 31.2304);
        TakeOut2HomeActivity home = Robolectric.buildActivity(TakeOut2HomeActivity.class, intent).setup().get();
        TextView storeName = home.findViewById(R.id.shop_name);
        for (int i = 0; i < 50 && !"城南店".contentEquals(storeName.getText()); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("城南店", storeName.getText().toString());
        RecyclerView hot = home.findViewById(R.id.hot_products_list);
        for (int i = 0; i < 30 && (hot.getAdapter() == null || hot.getAdapter().getItemCount() < 2); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, hot.getAdapter().getItemCount());
    }
}
