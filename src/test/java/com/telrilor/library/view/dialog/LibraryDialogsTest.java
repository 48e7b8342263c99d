package com.telrilor.library.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.telrilor.library.R;
import com.telrilor.library.commons.bean.order.ConfirmOrderBean;
import com.telrilor.library.commons.bean.wallet.WalletBankItemBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** Dialogs of library/view/dialog: what they check and what they report. */
@RunWith(RobolectricTestRunner.class)
public class LibraryDialogsTest {

    private final Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

    @Test
    public void realNameInputWantsANameAndAnEighteenCharacterId() {
        String[] submitted = new String[1];
        AuthInputDialog dialog = new AuthInputDialog.Builder(activity).setOnSubmitListener(new AuthInputDialog.OnSubmitListener() {
            @Override
            public void onSubmit(Dialog d, String name, String idNumber) {
                submitted[0] = name + "/" + idNumber;
            }

            @Override
            public void onCancel() {
            }
        }).show();
        EditText name = dialog.findViewById(R.id.etName);
        EditText id = dialog.findViewById(R.id.etIdNumber);

        name.setText(" 张三 ");
        id.setText("11010119900307123");
        dialog.findViewById(R.id.tvSubmit).performClick();
        assertNull(submitted[0]);

        id.setText("11010119900307123X");
        dialog.findViewById(R.id.tvSubmit).performClick();
        assertEquals("张三/11010119900307123X", submitted[0]);
        assertTrue(dialog.isShowing());
    }

    @Test
    public void invalidAddressFieldsShowTheirMessageValidOnesDoNot() {
        AddressInvalidDialog dialog = new AddressInvalidDialog(activity, Arrays.asList(
                new AddressInvalidDialog.AddressFieldItem("area", "所在地区", true, "ignored"),
                new AddressInvalidDialog.AddressFieldItem("detail", "详细地址", false, "不能少于5个字")));
        boolean[] confirmed = new boolean[1];
        dialog.setOnDialogActionListener(new AddressInvalidDialog.OnDialogActionListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
                confirmed[0] = true;
            }
        });
        dialog.show();

        LinearLayout rows = dialog.findViewById(R.id.ll_address_dialog_fields);
        assertEquals(2, rows.getChildCount());
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.tv_field_message).getVisibility());
        assertEquals("(不能少于5个字)", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_field_message)).getText().toString());

        dialog.findViewById(R.id.btn_address_dialog_confirm).performClick();
        assertTrue(confirmed[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void taxDetailsShowIncludedTaxOrItsAmountPerProduct() {
        ConfirmOrderBean.ProductTaxesEntity included = new ConfirmOrderBean.ProductTaxesEntity();
        included.taxFree = true;
        ConfirmOrderBean.ProductTaxesEntity charged = new ConfirmOrderBean.ProductTaxesEntity();
        charged.tax = 12.5;
        TaxDetailsDialog.build().setShopName("海外仓").setTaxList(Arrays.asList(included, charged))
                .show(((AppCompatActivity) activity).getSupportFragmentManager(), "tax");
        shadowOf(Looper.getMainLooper()).idle();

        TaxDetailsDialog dialog = (TaxDetailsDialog) ((AppCompatActivity) activity).getSupportFragmentManager().findFragmentByTag("tax");
        RecyclerView list = dialog.getView().findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 2000);
        assertEquals("海外仓", ((TextView) dialog.getView().findViewById(R.id.tvShopName)).getText().toString());
        assertEquals("已含税", ((TextView) list.getChildAt(0).findViewById(R.id.tvMapName)).getText().toString());
        assertEquals("￥12.50", ((TextView) list.getChildAt(1).findViewById(R.id.tvMapName)).getText().toString());

        dialog.getView().findViewById(R.id.tvConfirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(((AppCompatActivity) activity).getSupportFragmentManager().findFragmentByTag("tax"));
    }

    @Test
    public void authorizingWithoutAnAppBeanStillReportsTheConsent() {
        Boolean[] allowed = new Boolean[1];
        GetInfoDialog dialog = new GetInfoDialog(activity);
        dialog.setData(null);
        dialog.setAuthCallBack((isOk, code) -> allowed[0] = isOk);
        dialog.show();

        dialog.findViewById(R.id.bt_ok).performClick();
        assertEquals(Boolean.TRUE, allowed[0]);
        assertFalse(dialog.isShowing());
    }

    private static WalletBankItemBean bank(String name, boolean cantSelect) {
        WalletBankItemBean bean = new WalletBankItemBean();
        bean.setBankName(name);
        bean.setCantSelect(cantSelect);
        return bean;
    }

    @Test
    public void payWayPickerGreysTheShortBalanceAndReportsTheChosenBank() {
        String[] picked = new String[1];
        BankCardSelectDialog dialog = new BankCardSelectDialog(activity, R.style.Theme_Light_NoTitle_Dialog,
                (parent, bankName, position, id) -> picked[0] = bankName,
                Arrays.asList(bank("余额", false), bank("招商银行", true), bank("工商银行", false)), "选择支付方式", "0", null);
        dialog.show();
        ListView list = dialog.findViewById(R.id.dialog_list);

        TextView balance = list.getAdapter().getView(0, null, list).findViewById(R.id.dialog_item_bt);
        assertEquals("余额 (余额不足)", balance.getText().toString());
        assertEquals(Color.parseColor("#999999"), balance.getCurrentTextColor());
        list.performItemClick(null, 0, 0);
        list.performItemClick(null, 1, 1);
        assertNull(picked[0]);

        list.performItemClick(null, 2, 2);
        assertEquals("工商银行", picked[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void transferWarningReportsTheNoRemindChoice() {
        AppCompatActivity host = (AppCompatActivity) activity;
        Boolean[] checked = new Boolean[1];
        TransferWarningDialogFragment.showSafe(host.getSupportFragmentManager(), new TransferWarningDialogFragment.OnDialogActionListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm(boolean isChecked) {
                checked[0] = isChecked;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        TransferWarningDialogFragment fragment = (TransferWarningDialogFragment) host.getSupportFragmentManager().findFragmentByTag("TransferWarningDialogFragment");
        fragment.getView().findViewById(R.id.cb_no_remind_today).performClick();
        fragment.getView().findViewById(R.id.btn_confirm).performClick();
        assertEquals(Boolean.TRUE, checked[0]);
    }
}
