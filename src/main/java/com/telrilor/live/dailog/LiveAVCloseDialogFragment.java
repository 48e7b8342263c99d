/*
 * Bottom sheet with two actions for an ongoing linked-mic connection: view the other user's
 * profile or break the connection. It reuses the live_interaction_forbidden_dialog layout, hides
 * its lianmai_lin row and relabels two text views. Each choice closes the sheet and is reported
 * through the OnClick listener given to setListener.
 */
package com.telrilor.live.dailog;

import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.telrilor.library.utils.DensityUtils;
import com.telrilor.live.R;

//关闭连麦
public class LiveAVCloseDialogFragment extends LiveBaseDialogFragment {
    /**
     * Optional. While it is null, the two action rows do nothing, not even close the sheet; only
     * the cancel button always closes it.
     */
    private OnClick onClick;
    public void setListener(OnClick onClick){
        this.onClick=onClick;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }

    @Override
    protected int getDialogStyle() {
        return R.style.dialog2;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.live_interaction_forbidden_dialog;
    }

    @Override
    protected void setWindowAttributes(Window window) {
        WindowManager.LayoutParams params =  window.getAttributes();
                window.setWindowAnimations(R.style.bottomToTopAnim);

                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                // Fixed height of 175 dp converted to pixels for the screen density, with no
                // dimming behind the sheet.
                params.height = DensityUtils.dip2px(getContext(), 175);
                params.gravity = Gravity.BOTTOM;
                params.dimAmount = 0;
                window.setAttributes(params);
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        LinearLayout lianmai_lin=findViewById(R.id.lianmai_lin);
        lianmai_lin.setVisibility(View.GONE);
        TextView name_text=findViewById(R.id.name_text);
        name_text.setText("查看资料");
        TextView del_tv=findViewById(R.id.del_tv);
        del_tv.setText("断开连接");
        //查看资料
        name_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The sheet is dismissed before the listener runs, so the handler always starts
                // with the sheet already closing.
                if(onClick!=null){
                    dismiss();
                    onClick.OnClickSee();
                }
            }
        });
        //断开连接
        del_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onClick!=null){
                    dismiss();
                    onClick.OnClickBreak();
                }

            }
        });
    }

    @Override
    protected boolean canCancel() {
        return false;
    }
    /**
     * Callbacks for the two actions; each is called only after the sheet has been dismissed.
     */
    public interface OnClick{
        public void OnClickSee();
        public void OnClickBreak();
    }
}
