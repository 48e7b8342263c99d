package com.telrilor.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telrilor.library.commons.bean.share.ShareBean;
import com.telrilor.library.commons.service.ShareSdkService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** A share through the MobSdk route service reaches the share platform and reports its outcome. */
@RunWith(RobolectricTestRunner.class)
public class MobSdkServiceImplTest {

    @Test
    public void aTextMessageShareReportsThatNoShareServiceTookIt() {
        ShareSdkService service = (ShareSdkService) ARouter.getInstance().build("/app/MobSdkServiceImpl").navigation();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShareBean bean = new ShareBean();
        bean.title = "好物";
        bean.content = "一起看看";
        bean.linkUrl = "http://localhost/p/1";
        List<String> results = new ArrayList<>();
        service.mobShare(activity, "ShortMessage", bean, new ShareSdkService.ShareCallBack() {
            @Override
            public void selectItem(String type) {
            }

            @Override
            public void shareResult(String type, boolean isShareSuccess, String reason) {
                results.add(type + ":" + isShareSuccess + ":" + reason);
            }

            @Override
            public void dismiss() {
            }

            @Override
            public void show() {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("ShortMessage:false:分享失败"), results);
    }
}
