/*
 * Shows a full-screen app update prompt. Values from setData decide between an optional layout
 * (thanks, update, close icon) and a mandatory one (a single update button). Both update buttons
 * look up UpdateVersionService through ARouter and queue a download with the stored URL, title and
 * description. The dialog is never cancelable by back or an outside touch; an optional
 * onKeyListener can still react to keys.
 */
package com.telrilor.library.view.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telrilor.library.R;
import com.telrilor.library.commons.service.UpdateVersionService;

public class UpdateDialog extends DialogFragment implements View.OnClickListener {

    private TextView buttom_thx;
    private TextView buttom_update;
    private TextView buttom_update_ok;
    private ImageView image_close;
    private TextView testResult;
    private LinearLayout update, must_update;
    /**
     * Read only in initView, so changing it after the view exists has no visible effect.
     */
    public boolean isMust;
    private String des, downloadUrl, title;
    /**
     * Applied in onActivityCreated only when non-null, so it must be assigned before the dialog is
     * shown.
     */
    public DialogInterface.OnKeyListener onKeyListener;

    @Override
    public void onClick(View v) {
        try {
            if(v == image_close) {
                // This uses the state-loss-tolerant dismiss, so it does not throw if the host
                // already saved its state. The other buttons use plain dismiss.
                dismissAllowingStateLoss();
            }else if(v == buttom_thx) {
                dismiss();
            }else if(v == buttom_update) {
                //加载下载服务
                UpdateVersionService updateVersionService = (UpdateVersionService)
                        ARouter.getInstance().build("/update/UpdateVersionServiceImpl").navigation();
                // If the route lookup yields null, this line throws, and the catch below prints it
                // without dismissing.
                updateVersionService.addDownloadTask(getContext(), downloadUrl, title, des);

                dismiss();
            }else if(v == buttom_update_ok) {
                //加载下载服务
                UpdateVersionService updateVersionService = (UpdateVersionService)
                        ARouter.getInstance().build("/update/UpdateVersionServiceImpl").navigation();
                // There is no dismiss here, so the mandatory prompt stays up after the download is
                // queued. Every further tap queues another task.
                updateVersionService.addDownloadTask(getContext(), downloadUrl, title, des);
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only stores the values; initView reads them once during onCreateView. Call this before
     * showing, because later calls do not update the views.
     */
    public void setData(String des, boolean isMust, String downloadUrl, String title) {
        this.des = des;
        this.isMust = isMust;
        this.downloadUrl = downloadUrl;
        this.title = title;
    }

    public void initView(View view) {
        try {
            testResult = (TextView) view.findViewById(R.id.testResult);
            buttom_thx = (TextView) view.findViewById(R.id.buttom_thx);
            buttom_update = (TextView) view.findViewById(R.id.buttom_update);
            buttom_update_ok = (TextView) view.findViewById(R.id.buttom_update_ok);
            image_close = (ImageView) view.findViewById(R.id.image_close);
            update = (LinearLayout) view.findViewById(R.id.update);
            must_update = (LinearLayout) view.findViewById(R.id.must_update);

            image_close.setOnClickListener(this);
            buttom_thx.setOnClickListener(this);
            buttom_update.setOnClickListener(this);
            buttom_update_ok.setOnClickListener(this);

            // Mandatory mode also hides the close icon, leaving no way to close the dialog. In
            // optional mode the close icon keeps its layout visibility.
            if(isMust == true) {
                update.setVisibility(View.GONE);
                must_update.setVisibility(View.VISIBLE);
                image_close.setVisibility(View.GONE);
            }else {
                update.setVisibility(View.VISIBLE);
                must_update.setVisibility(View.GONE);
            }
            // An empty description keeps the layout's default text.
            if(!TextUtils.isEmpty(des)) {
                testResult.setText(des);
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    public static UpdateDialog getInstance() {
        return new UpdateDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(savedInstanceState != null) {
            des = savedInstanceState.getString("des");
            isMust = savedInstanceState.getBoolean("isMust");
            downloadUrl = savedInstanceState.getString("downloadUrl");
            title = savedInstanceState.getString("title");
        }
        // Style 0 is STYLE_NORMAL, paired with the DialogProgress theme.
        setStyle(0, R.style.DialogProgress);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("des", des);
        outState.putBoolean("isMust", isMust);
        outState.putString("downloadUrl", downloadUrl);
        outState.putString("title", title);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup container, @androidx.annotation.Nullable Bundle savedInstanceState) {
        getDialog().getWindow().setDimAmount(0.6f);
        View view = inflater.inflate(R.layout.lib_update_dialog2, container, false);
        try {
            // The window fills the whole screen, with 60% dimming set just above.
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            initView(view);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = this.getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        // Both cancel routes are off in every mode. The optional prompt therefore closes only
        // through its close or thanks buttons or the update button, and the mandatory one not at
        // all.
        this.getDialog().setCancelable(false);
        this.getDialog().setCanceledOnTouchOutside(false);
        if(onKeyListener != null) {
            this.getDialog().setOnKeyListener(onKeyListener);
        }
    }
}
