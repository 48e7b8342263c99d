package com.telrilor.library.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.telrilor.library.R;
import com.telrilor.library.commons.bean.shopcart.ShopCartBean;
import com.telrilor.library.commons.event.ModifyShopCartEvent;
import com.telrilor.library.view.shopcartview.CloudStoreShopCartView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The cart of a borrowed store ("草船借箭") and the factory that picks it. */
@RunWith(RobolectricTestRunner.class)
public class TemporaryCSCartManagerTest {

    private final List<ModifyShopCartEvent> events = new ArrayList<>();

    @Subscribe
    public void onEvent(ModifyShopCartEvent event) {
        events.add(event);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void aNewCartReachesTheBarTheCountListenerAndThenTheStorePage() {
        EventBus.getDefault().register(this);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CloudStoreShopCartView bar = new CloudStoreShopCartView(activity, null);
        activity.setContentView(bar);
        TemporaryCSCartManager manager = new TemporaryCSCartManager("S001");
        int[] counts = {-1};
        manager.setOnTemporaryCartCountChangeListener(count -> {
            counts[0] = count;
            return kotlin.Unit.INSTANCE;
        });
        manager.addCloudStoreShopCartView(bar);

        ShopCartBean cart = new ShopCartBean();
        cart.summary = new ShopCartBean.Summary();
        cart.summary.totalNum = 3;
        cart.summary.amount = 30.0;
        manager.updateShopCartView(cart);
        assertEquals(3, counts[0]);
        assertEquals("3", ((TextView) bar.findViewById(R.id.tvShopCartNum)).getText().toString());
        assertEquals(0, events.size());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(1, events.size());
        assertEquals("S001", events.get(0).getShopCode());
        manager.destroy();
    }

    @Test
    public void aBorrowedStoreWithoutItsCodeRefusesToAddAtOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CloudStoreManagerFactory factory = new CloudStoreManagerFactory("1", "");
        Object[] result = new Object[2];
        factory.addShopCart(activity, "sku1", 1, null, null, null, (isSuccess, quantity, needUpdate) -> {
            result[0] = isSuccess;
            result[1] = quantity;
        });
        assertFalse((Boolean) result[0]);
        assertEquals(0, result[1]);
        factory.destroy();
    }
}
