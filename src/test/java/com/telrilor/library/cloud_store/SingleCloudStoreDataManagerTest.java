package com.telrilor.library.cloud_store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** A store asked for by its code comes from the cache when it is the cached one, else from the server. */
@RunWith(RobolectricTestRunner.class)
public class SingleCloudStoreDataManagerTest {

    @Test
    public void theCachedStoreAnswersAtOnceAndAnotherCodeAsksTheServer() throws Exception {
        GlobalCloudStoreDataManager global = GlobalCloudStoreDataManager.getInstance();
        CloudStoreItemBean cached = new CloudStoreItemBean();
        cached.shopCode = "S1";
        global.updateCloudStoreBeanAndNotify(cached);
        List<Object> heard = new ArrayList<>();
        GetCloudStoreCallBack listener = new GetCloudStoreCallBack() {
            public void getCloudStoreSuccess(CloudStoreItemBean storeBean) { heard.add(storeBean); }
            public void getCloudStoreFail(int errorType) { heard.add(errorType); }
            public void onCloudStoreExpired() { heard.add("expired"); }
        };
        global.registerGetCloudStoreCallBack(listener);
        try {
            List<CloudStoreItemBean> got = new ArrayList<>();
            SingleCloudStoreDataManager.getLastCloudStoreByCode("S1", got::add);
            assertSame(cached, got.get(0));

            // no shop server here: the lookup of another store fails as a network error
            SingleCloudStoreDataManager.getLastCloudStoreByCode("S2", got::add);
            for (int i = 0; i < 150 && heard.isEmpty(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertEquals(1, got.size());
            assertEquals(GetCloudStoreCallBack.netError, heard.get(0));
            assertSame(cached, global.getLastCloudStoreBean());
        } finally {
            global.unregisterGetCloudStoreCallBack(listener);
            global.setCloudStoreExpired();
        }
    }
}
