/*
 * Builds a centered dialog for an order's freight or tax details. The caller chains build(),
 * setShopName, setTaxList and setListenter to store the shop name, the product tax entries and a
 * listener before showing it. Creation applies the DialogChoose style and a 0.6 dim and inflates
 * lib_dialog_order_freight. onViewCreated then sizes the window to the running window width with
 * wrapped height. show removes any earlier add of this same instance before showing it, and
 * exceptions from show, setup and clicks are printed rather than thrown.
 */
package com.telrilor.library.view.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.telrilor.library.R;
import com.telrilor.library.commons.bean.order.ConfirmOrderBean;
import com.telrilor.library.config.RunningEnv;

import java.util.List;

public class OrderFreightDialog extends DialogFragment implements View.OnClickListener {

    private String mShopName;
    private List<ConfirmOrderBean.ProductTaxesEntity> mTaxList;
    private LinearLayout linerTip;
    private TextView tvShopName;
    private AppCompatTextView tvTips;
    private TextView tvConfirm;
    private OnClickTipListenter listenter;

    /**
     * Each setter only stores its argument and returns this, so the setters can be chained in any
     * order after build().
     */
    public OrderFreightDialog setListenter(OnClickTipListenter listenter) {
        this.listenter = listenter;
        return this;
    }

    public static OrderFreightDialog build() {
        return new OrderFreightDialog();
    }

    public OrderFreightDialog setShopName(String mShopName) {
        this.mShopName = mShopName;
        return this;
    }

    public OrderFreightDialog setTaxList(List<ConfirmOrderBean.ProductTaxesEntity> taxList) {
        this.mTaxList = taxList;
        return this;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogChoose);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The dialog already exists here, since DialogFragment creates it before inflating the
        // view, so the dim can be set on its window.
        getDialog().getWindow().setDimAmount(0.6f);
        return inflater.inflate(R.layout.lib_dialog_order_freight, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {

            Window dialogWindow = getDialog().getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Width follows RunningEnv.getWindowWidth for the host activity, and WRAP_CONTENT lets
            // the height follow the layout.
            lp.width = RunningEnv.getWindowWidth(getActivity());
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            dialogWindow.setAttributes(lp);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // Clears an earlier add of this same instance before showing; any exception is printed
            // and the dialog is simply not shown.
            manager.beginTransaction().remove(this).commit();
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        try {
            int id = v.getId();
            // A click with either id closes the dialog; other ids are ignored.
            if (id == R.id.imageClose) {
                dismiss();
            } else if (id == R.id.imageBg) {
                dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Declares a tip-click callback and a cancel callback for the host to implement.
     */
    public interface OnClickTipListenter {
        void onclickTip();

        void onCancle();
    }
}
