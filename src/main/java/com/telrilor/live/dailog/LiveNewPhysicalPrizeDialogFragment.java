/*
 * Shows the lottery result for one draw record. The record and the current user's "id" are read
 * from the arguments. A user found in the record's drawUser sees the winner background, and for
 * any prizeType other than "0" an address button that closes the dialog and opens
 * LiveAdressActivity. Other users see a second background and a button that only dismisses. After
 * the first layout the prize name is cut to two lines. The window fills the display with a
 * translucent status bar, and the close icon and the root view both dismiss.
 */
package com.telrilor.live.dailog;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrilor.library.utils.GlideUtil;
import com.telrilor.live.LiveAdressActivity;
import com.telrilor.live.R;
import com.telrilor.live.bean.LiveDrawRecordBean;
import com.telrilor.live.utils.LiveConstants;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

public class LiveNewPhysicalPrizeDialogFragment extends LiveBaseDialogFragment {

    private ImageView ivClose;
    private LiveDrawRecordBean liveDrawRecordBean;
    private float scale;
    private ImageView bgImage;
    private ImageView prizeImage;
    private TextView prizeName;
    private TextView bottomBtn;
    private String id_2;
    private TextView remarktext;

    @Override
    protected int getLayoutId() {
        return R.layout.live_physica_prize_new_dialog;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.dialog2;
    }

    @Override
    protected boolean canCancel() {
        return false;
    }

    @Override
    protected void setWindowAttributes(Window window) {
        // The record is read with the untyped Bundle.get and cast; when it is null, every view
        // keeps its layout defaults and only the window setup and close listener below run.
        liveDrawRecordBean = (LiveDrawRecordBean) getArguments().get(LiveConstants.LIVE_PRIZE_INFO);
        id_2 = getArguments().getString("id");
        bgImage = (ImageView) findViewById(R.id.bg_image);
        ivClose = (ImageView) findViewById(R.id.miv_close);
        prizeImage = (ImageView) findViewById(R.id.prize_image);
        prizeName = (TextView) findViewById(R.id.prize_name);
        bottomBtn = (TextView) findViewById(R.id.bottom_btn);
        remarktext = (TextView) findViewById(R.id.remark_text);
        if (liveDrawRecordBean != null) {
            // This contains check is what separates the winner branch from the non-winner branch.
            if (liveDrawRecordBean.drawUser.contains(id_2)) {
                GlideUtil.load(getActivity(), liveDrawRecordBean.pic, prizeImage);
                bgImage.setBackgroundResource(R.drawable.live_img_popup_bg);
                //填写地址
                if ("0".equals(liveDrawRecordBean.prizeType)) {
                    bottomBtn.setVisibility(View.GONE);
                } else {
                    bottomBtn.setVisibility(View.VISIBLE);
                    // IsAddress "0" selects the fill-address label and any other value the
                    // modify-address label; both open the same activity with the record's number
                    // and addressId.
                    if ("0".equals(liveDrawRecordBean.isAddress)) {
                        bottomBtn.setText("填写地址");
                    } else {
                        bottomBtn.setText("修改地址");
                    }
                    bottomBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismiss();
                            Intent intent = new Intent(getActivity(), LiveAdressActivity.class);
                            intent.putExtra("number", liveDrawRecordBean.number);
                            intent.putExtra("addressId", liveDrawRecordBean.addressId);
                            startActivity(intent);
                        }
                    });
                }
            } else {
                bgImage.setBackgroundResource(R.drawable.live_image_popup_bg1);
                GlideUtil.load(getActivity(), liveDrawRecordBean.pic, prizeImage);
                // In this branch the button's visibility is left as the layout has it, and only
                // its text and click action are set.
                bottomBtn.setText("我知道了");
                bottomBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
            }
            prizeName.setText(liveDrawRecordBean.prizeName);
            // The line count is known only after layout, so the cut is deferred to the first
            // global layout.
            prizeName.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener is removed first, so the setText below, which lays the text out
                    // again, does not run the cut a second time.
                    prizeName.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    //保留前两行，末尾替换为省略号
                    if (prizeName.getLineCount() > 2) {
                        // getLineEnd(1) is the offset just past the second line. For example, if
                        // it is 20, the first 17 characters plus "..." are kept, which stays at 20
                        // characters. With two lines or fewer the text is left as it is.
                        int lineEnd = prizeName.getLayout().getLineEnd(1);
                        String text = prizeName.getText().subSequence(0, lineEnd - 3) + "...";
                        prizeName.setText(text);
                    }
                }
            });
            remarktext.setText(liveDrawRecordBean.remark);
        }
        WindowManager.LayoutParams params = window.getAttributes();
        scale = getActivity().getApplicationContext().getResources().getDisplayMetrics().density;
        Display d = getActivity().getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        int width = d.getWidth();
        int height = d.getHeight();
        params.width = width;
        params.height = height;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        // Makes the host activity's status bar translucent, so the full-display window can reach
        // behind it.
        QMUIStatusBarHelper.translucent(getActivity());
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Any tap on the root that no child consumes dismisses the dialog, even though canCancel
        // returns false.
        mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
