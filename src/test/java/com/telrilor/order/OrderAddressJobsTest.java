package com.telrilor.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;

import com.telrilor.address2.View.SelectCitySideBar;
import com.telrilor.address2.addnew.AddNewAddressActivity;
import com.telrilor.address2.city.ChooseCityActivity;
import com.telrilor.address2.choose.ChooseAddressActivity;
import com.telrilor.library.base.BaseApplication;
import com.telrilor.library.commons.bean.order.ConfirmOrderBean;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.order.orderconfirm.OrderConfirmActivity;
import com.telrilor.order2.orderlist.OrderList2Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The order and address screens open the way the code reaches them, and their input rules hold. */
@RunWith(RobolectricTestRunner.class)
public class OrderAddressJobsTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Follows a JumpUtils link to the activity it starts, and opens that activity. */
    private static <T extends Activity> T open(String link, Bundle extras, Class<T> type) {
        JumpUtils.toActivity(link, extras);
        Intent started = shadowOf(BaseApplication.getInstance()).getNextStartedActivity();
        assertEquals(type.getName(), started.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, started).setup().get();
        idle();
        return activity;
    }

    @Test
    public void addressManagerOpensTheNewAddressForm() {
        ChooseAddressActivity manager = open("lyf://selectaddress", new Bundle(), ChooseAddressActivity.class);
        manager.findViewById(com.telrilor.address.R.id.new_address_btn).performClick();
        idle();

        Intent form = shadowOf(manager).getNextStartedActivity();
        if (form == null) form = shadowOf(BaseApplication.getInstance()).getNextStartedActivity();
        assertEquals(AddNewAddressActivity.class.getName(), form.getComponent().getClassName());
    }

    @Test
    public void newAddressNeedsAConsigneeAndAnElevenDigitPhone() {
        AddNewAddressActivity form = Robolectric.buildActivity(AddNewAddressActivity.class).setup().get();
        idle();

        form.findViewById(com.telrilor.address.R.id.new_address_save).performClick();
        idle();
        assertEquals("收货人不能为空哦", ShadowToast.getTextOfLatestToast());

        // a second tap on the same view within the anti-shake interval would be dropped
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((EditText) form.findViewById(com.telrilor.address.R.id.et_name_receive)).setText("张三");
        ((EditText) form.findViewById(com.telrilor.address.R.id.et_phone)).setText("1380013");
        form.findViewById(com.telrilor.address.R.id.new_address_save).performClick();
        idle();
        assertEquals("请填写正确的手机号", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theCitySideBarShrinksToAShorterLetterList() {
        ChooseCityActivity picker = Robolectric.buildActivity(ChooseCityActivity.class).setup().get();
        idle();
        SelectCitySideBar letters = picker.findViewById(com.telrilor.address.R.id.characterRv);
        int allLetters = letters.getHeight();
        letters.setCrList(new ArrayList<>(List.of("A", "B", "S")));
        idle();
        assertTrue(letters.getHeight() > 0 && letters.getHeight() < allLetters);
    }

    @Test
    public void checkoutWithoutAddressAsksForOneAndSubmitsNothing() {
        ConfirmOrderBean order = new ConfirmOrderBean();
        order.receiverStatus = 1;
        order.amount = "59.00";
        order.productAmount = "59.00";
        order.deliveryFeeTotal = "0";
        order.totalNum = 2;
        order.merchantList = new ArrayList<>();
        Bundle extras = new Bundle();
        extras.putSerializable("key_order_buy_now", order);
        OrderConfirmActivity checkout = open("lyf://orderconfirm", extras, OrderConfirmActivity.class);

        checkout.findViewById(com.telrilor.order.R.id.btn_pay).performClick();
        idle();
        assertEquals("请添加收货地址！", ShadowToast.getTextOfLatestToast());
        assertTrue(checkout.findViewById(com.telrilor.order.R.id.btn_pay).isEnabled());
    }

    @Test
    public void mineTabOrderEntryOpensTheOrderList() {
        Bundle extras = new Bundle();
        extras.putString("TYPECODE", "0");
        extras.putString("STATUSCODE", "10");
        OrderList2Activity list = open("lyf://myorder", extras, OrderList2Activity.class);
        assertNotNull(list.getSupportFragmentManager().getFragments());
        assertTrue(!list.isFinishing());
    }
}
