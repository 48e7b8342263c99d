package com.telrilor.library.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.telrilor.library.R;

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
