package com.netease.nim.imlib.session.viewholder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.imlib.R;
import com.netease.nim.imlib.redpacket.RedPacketDetailActivity;
import com.netease.nim.imlib.session.activity.P2PMessageActivity;
import com.netease.nim.imlib.session.extension.RedPacketAttachment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.telrilor.ShopServerRule;
import com.telrilor.library.utils.Des3Tool;
import com.telrilor.wallet.pay.mvp.WalletPayM;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * A red packet paid from 伊仔's wallet and sent to a friend: the friend's tap shows it with the title it was sent
 * with, 开 takes it, and its details show the title and the amount taken.
 */
@RunWith(RobolectricTestRunner.class)
public class MsgViewHolderRedPacketTest {
    @Rule
    public ShopServerRule shop = new ShopServerRule();

    private static RecyclerView list(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        return list;
    }

    @Test
    public void aFriendOpensTheRedPacketAndSeesItsTitle() throws Exception {
        shop.imLogin();
        WalletPayM wallet = new WalletPayM();
        Map<String, Object> order = new HashMap<>();
        order.put("payType", "01");
        order.put("amount", "0.50");
        order.put("number", "1");
        order.put("title", "周末快乐");
        order.put("type", "common");
        order.put("scopeType", "00");
        String rpId = wallet.createRedPacketOrder(order).blockingFirst().getData().getRedPacketId();
        Map<String, Object> pay = new HashMap<>();
        pay.put("redPacketId", rpId);
        pay.put("passWord", Des3Tool.desEncrypt("147258"));
        assertEquals("0", wallet.redPacketAffirm(pay).blockingFirst().getCode());
        String friend = shop.server.store().register("13800000009", "abc123456").id;
        RedPacketAttachment attachment = new RedPacketAttachment();
        attachment.setRpId(rpId);
        attachment.setRpContent("周末快乐");
        attachment.setRpTitle("示例红包");
        NIMClient.getService(MsgService.class).sendMessage(MessageBuilder.createCustomMessage(friend, SessionTypeEnum.P2P, "[红包]", attachment), false);

        shop.login("13800000009", "abc123456");
        NIMClient.getService(AuthService.class).login(new LoginInfo(friend, "token"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), P2PMessageActivity.class).putExtra("UID", "10001");
        P2PMessageActivity chat = Robolectric.buildActivity(P2PMessageActivity.class, intent).setup().get();
        list(chat.findViewById(R.id.messageListView)).getChildAt(0).findViewById(R.id.message_item_content).performClick();
        ShopServerRule.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog packet = ShadowDialog.getLatestDialog();
        assertEquals("周末快乐", ((TextView) packet.findViewById(R.id.tv_notice)).getText().toString());

        packet.findViewById(R.id.open).performClick();
        ShopServerRule.waitFor(() -> shadowOf(chat).peekNextStartedActivity() != null);
        Intent details = shadowOf(chat).getNextStartedActivity();
        assertEquals(RedPacketDetailActivity.class.getName(), details.getComponent().getClassName());
        RedPacketDetailActivity detail = Robolectric.buildActivity(RedPacketDetailActivity.class, details).setup().get();
        RecyclerView rows = detail.findViewById(R.id.rcv);
        ShopServerRule.waitFor(() -> list(rows).findViewById(R.id.tv_amount) != null
                && "0.50".equals(((TextView) rows.findViewById(R.id.tv_amount)).getText().toString()));
        assertEquals("周末快乐", ((TextView) rows.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("0.50", ((TextView) rows.findViewById(R.id.tv_amount)).getText().toString());
    }
}
