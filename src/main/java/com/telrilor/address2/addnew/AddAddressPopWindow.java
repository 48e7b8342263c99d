/*
 * Bottom-sheet dialog that hosts AddressSelectAreaFragment as a child and relays the Area it picks
 * to an OnAddressCodeSelectedListener, then closes itself. initView embeds the child fragment and
 * subscribes to it, and onActivityCreated styles the dialog window. onDismiss drops the listener,
 * so a caller must set it again before each showing.
 */
package com.telrilor.address2.addnew;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.telrilor.address.R;
import com.telrilor.address2.bean.Area;
import com.telrilor.library.commons.common.CommonDialogFragment;
import com.telrilor.library.config.RunningEnv;

public class AddAddressPopWindow extends CommonDialogFragment implements AddressSelectAreaFragment.OnItemSelectListener {

    private OnAddressCodeSelectedListener onAddressCodeSelectedListener;


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window win = getDialog().getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        // Full screen width, content height, bottom gravity and a transparent window background,
        // with the AnimBottom style for enter and exit animations.
        params.width = RunningEnv.getWindowWidth(getContext());
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.windowAnimations = R.style.AnimBottom;
        win.setAttributes(params);
        win.setGravity(Gravity.BOTTOM);
        win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public int bindLayout() {
        return R.layout.address_layout_address_popwindow;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView(View mContentView) {
        try {
            AddressSelectAreaFragment addressSelectAreaFragment = new AddressSelectAreaFragment();
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.vp_location, addressSelectAreaFragment);
            // Committing with state loss allowed avoids an exception if state was already saved.
            // executePendingTransactions then runs the add right away instead of later.
            transaction.commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
            addressSelectAreaFragment.setOnItemSelectListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void OnAddressSelected(Area area) {
        try {
            if (onAddressCodeSelectedListener != null) {
                onAddressCodeSelectedListener.OnAddressSelected(area);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Dismisses even when the listener throws, since that exception is caught and printed
        // above.
        dismissAllowingStateLoss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Cleared so that a dismissed dialog keeps no reference to the caller's listener.
        onAddressCodeSelectedListener = null;
    }

    public void setOnAddressCodeSelectedListener(OnAddressCodeSelectedListener onItemSelectListener) {
        this.onAddressCodeSelectedListener = onItemSelectListener;
    }


    public interface OnAddressCodeSelectedListener {
        void OnAddressSelected(Area area);
    }
}
