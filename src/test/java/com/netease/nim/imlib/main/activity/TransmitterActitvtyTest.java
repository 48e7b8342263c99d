package com.netease.nim.imlib.main.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.netease.nim.imlib.InitIM;
import com.netease.nim.imlib.R;
import com.netease.nim.imlib.forward.ForwardChooseActivity;
import com.netease.nim.imlib.forward.model.GroupSendModel;
import com.netease.nim.imlib.session.activity.P2PMessageActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.telrilor.library.commons.bean.share.ShareBean;
import com.telrilor.library.commons.service.ShareSdkService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** A product page's share to 聊聊: the chosen chat gets the product's card and the share reports success. */
@RunWith(RobolectricTestRunner.class)
public class TransmitterActitvtyTest {

    @Test
    public void aProductSharedToAChatLandsThereAsItsCard() {
        InitIM.getInstance().setIMPath("http://127.0.0.1:9/").config(RuntimeEnvironment.getApplication());
        NIMClient.getService(AuthService.class).login(new LoginInfo("share-a", "token"));
        ShareSdkService service = (ShareSdkService) ARouter.getInstance().build("/app/MobSdkServiceImpl").navigation();
        Activity product = Robolectric.buildActivity(Activity.class).setup().get();
        ShareBean bean = new ShareBean();
        bean.title = "每日坚果750g";
        bean.content = "30袋混合坚果";
        bean.price = "89.9";
        bean._schema = "lyf://productdetail?body={\"mpId\":\"3001\"}";
        List<String> results = new ArrayList<>();
        service.mobShare(product, "IM", bean, new ShareSdkService.ShareCallBack() {
            @Override
            public void selectItem(String type) {
            }

            @Override
            public void shareResult(String type, boolean isShareSuccess, String reason) {
                results.add(type + ":" + isShareSuccess);
            }

            @Override
            public void dismiss() {
            }

            @Override
            public void show() {
            }
        });

        Intent transmit = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        TransmitterActitvty transmitter = Robolectric.buildActivity(TransmitterActitvty.class, transmit).setup().get();
        Intent chooser = shadowOf(transmitter).getNextStartedActivityForResult().intent;
        assertEquals(ForwardChooseActivity.class.getName(), chooser.getComponent().getClassName());
        GroupSendModel target = new GroupSendModel(ForwardChooseActivity.P2P);
        target.setP2pAccount("share-b");
        ArrayList<GroupSendModel> chosen = new ArrayList<>();
        chosen.add(target);
        shadowOf(transmitter).receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra(ForwardChooseActivity.RESULT_DATA, chosen));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("IM:true"), results);

        Intent chat = new Intent(RuntimeEnvironment.getApplication(), P2PMessageActivity.class).putExtra("UID", "share-b");
        P2PMessageActivity activity = Robolectric.buildActivity(P2PMessageActivity.class, chat).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.messageListView);
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("89.9元  【每日坚果750g】", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("30袋混合坚果", ((TextView) list.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());
    }
}
