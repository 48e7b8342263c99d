/*
 * Shows a centred dialog with a shop name and a three-column grid of per-product tax entries, plus
 * a confirm button and a tip row. The builder-style setters must be called before the view is
 * created, because onViewCreated reads the name and list once. An optional listener gets
 * onclickTip on a tip-row tap, and onCancle when the fragment is destroyed.
 * Back and menu keys are swallowed, so the dialog closes through the confirm button or a touch
 * outside.
 */
package com.telrilor.library.view.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;

import com.telrilor.library.ItemDecoration.GridSpacingItemDecoration;
import com.telrilor.library.R;
import com.telrilor.library.adapter.TaxDetailListAdapter;
import com.telrilor.library.commons.bean.order.ConfirmOrderBean;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.view.widget.MaxHeightRecyclerView;

import java.util.List;

public class TaxDetailsDialog extends DialogFragment implements View.OnClickListener {
    private String mShopName;
    private TextView tvShopName;
    private AppCompatTextView tvTips;
    private TextView tvConfirm;
    /**
     * Optional; every call site checks it for null, so leaving it unset only skips the callbacks.
     */
    private OnClickTipListenter listenter;
    private LinearLayout linerTip;

    public TaxDetailsDialog setListenter(OnClickTipListenter listenter) {
        this.listenter = listenter;
        return this;
    }

    public static TaxDetailsDialog build() {
        return new TaxDetailsDialog();
    }

    public TaxDetailsDialog setShopName(String shopName) {
        this.mShopName = shopName;
        return this;
    }
    /**
     * Handed as is to the adapter's setNewData in onViewCreated. Setting it later does not refresh
     * the grid.
     */
    private List<ConfirmOrderBean.ProductTaxesEntity> mTaxList;

    public TaxDetailsDialog setTaxList(List<ConfirmOrderBean.ProductTaxesEntity> taxList) {
        mTaxList = taxList;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(STYLE_NORMAL, R.style.DialogChoose);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup container, @androidx.annotation.Nullable Bundle savedInstanceState) {
        getDialog().getWindow().setDimAmount(0.4f);
        return inflater.inflate(R.layout.lib_dialog_tax_detail, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MaxHeightRecyclerView recyclerView;
        tvConfirm = view.findViewById(R.id.tvConfirm);
        tvTips = view.findViewById(R.id.tvTips);
        linerTip = view.findViewById(R.id.linerTip);
        tvShopName = view.findViewById(R.id.tvShopName);
        recyclerView =  view.findViewById(R.id.recyclerView);
        // This runs outside the try block, so a missing view here throws out of onViewCreated. A
        // null name shows as empty text.
        tvShopName.setText(mShopName);
        try {
            // One grid cell is (screen width minus the pixels for 167dp) / 3. Here 95dp is the
            // window inset used in onStart, and 72dp is further padding. The maximum height is two
            // cells plus 20dp, so at most two rows show before scrolling. Example: width 1080 and
            // 501px for 167dp give a cell of 193, so the maximum is 386 + 60 = 446 at density 3.
            recyclerView.setMaxHeight(((int) ((DensityUtils.getScreenSize().x - DensityUtils.dip2px(view.getContext(), 95 + 72)) * 1.0 / 3.0)) * 2 + DensityUtils.dip2px(view.getContext(), 20));
            // The minimum is one cell plus 38dp, so a single row still gets room. In the same
            // example that is 193 + 114 = 307.
            recyclerView.setMinHeight(((int) ((DensityUtils.getScreenSize().x - DensityUtils.dip2px(view.getContext(), 95 + 72)) * 1.0 / 3.0)) + DensityUtils.dip2px(view.getContext(), 38));
            // The decoration's column count of 3 must match the GridLayoutManager span on the next
            // line, or the spacing misaligns.
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, DensityUtils.dip2px(view.getContext(), 12), false));
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
            TaxDetailListAdapter adapter = new TaxDetailListAdapter(R.layout.lib_tax_detail_item);
            recyclerView.setAdapter(adapter);
            adapter.setNewData(mTaxList);
            // The click listeners are attached last inside the try block, so if any earlier step
            // throws, both buttons stay unresponsive.
            tvConfirm.setOnClickListener(this);
            linerTip.setOnClickListener(this);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置右侧图片
     */
    private void setTipRightDrawable() {
        try {
            String html = getContext().getString(R.string.note_regulations, R.drawable.lib_icon_instructions_1);
            tvTips.setText(Html.fromHtml(html, new Html.ImageGetter() {
                @Override
                public Drawable getDrawable(String s) {
                    Drawable drawable = null;
                    try {
                        int drawableId = Integer.valueOf(s);
                        drawable = getResources().getDrawable(drawableId);
                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    } catch(Exception e) {
                        e.printStackTrace();
                    }
                    return drawable;
                }
            }, null));
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = this.getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        // Cancel stays enabled so a touch outside still closes the dialog. The key listener below
        // is what stops the back key.
        this.getDialog().setCancelable(true);
        this.getDialog().setCanceledOnTouchOutside(true);

        //点击back也不能关闭
        this.getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent arg2) {
                // Returning true marks the key as handled, so the dialog's default back handling,
                // which would cancel it, never runs. The menu key is swallowed the same way, and
                // all other keys pass through.
                if(keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                if(keyCode == KeyEvent.KEYCODE_MENU) {
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            // Sets the window to the full display width minus the pixels for 95dp, with height
            // wrapping the content. For example, 1080 minus 285 gives 795px at density 3.
            dialog.getWindow().setLayout(displayMetrics.widthPixels - DensityUtils.dip2px(getContext(), 95), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This fires each time the fragment resumes, including the first show and every return
        // from another screen. The tip text is set again each time.
        setTipRightDrawable();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs on any destruction, whether from confirm, a touch outside, or the host going away,
        // so onCancle is the single close signal.
        if (listenter != null) {
            listenter.onCancle();
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.tvConfirm) {
            dismiss();
        } else if (viewId == R.id.linerTip) {
            // The listener is notified before the web page opens, and the dialog itself stays
            // open.
            if (listenter != null) {
                listenter.onclickTip();
            }
            JumpUtils.toWebActivity(getContext(), "https://m.shop.example/cms/view/h5/article/1021175400000091.html");
        }
    }

    public interface OnClickTipListenter {
        void onclickTip();

        void onCancle();
    }
}
