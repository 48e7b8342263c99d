/*
 * Shows a full-screen lottery notice for either a like lottery or a comment lottery, chosen from
 * the arguments. getLayoutId reads the prize type and the join flag and picks the comment layout
 * or the like layout. setWindowAttributes then binds the views and calls fillViews, which relies
 * on those values already being read. A keyword and a click listener set from outside fill in the
 * comment keyword and receive taps on the send view. A tap on the close image or on the root
 * dismisses the dialog.
 */
package com.telrilor.live.dailog;

import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrilor.live.R;
import com.telrilor.live.utils.LiveConstants;

public class LiveLuckingDialogFragment extends LiveBaseDialogFragment {
    private ImageView lotteryIv;
    private TextView titleTv;
    private TextView mtv_send;
    private TextView mtv_keyword;
    private String prizeType;
    private String keyword;
    private int isJoinDraw;
    /**
     * Receives taps on mtv_send; while it is null those taps are ignored.
     */
    private View.OnClickListener onClickListener;
    private float scale;
    private View mrcl_pl;

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Read only once, when fillViews runs, so it has to be set before the dialog's views are
     * built.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    protected int getLayoutId() {
        if (getArguments() != null) {
            // Besides choosing the layout, this is the only place prizeType and isJoinDraw are
            // assigned, so fillViews sees them only if this method has already run.
            prizeType = getArguments().getString(LiveConstants.LIVE_PRIZE_TYPE);
            // If the key is absent, Bundle.getInt gives 0, which fillViews treats as not joined.
            isJoinDraw = getArguments().getInt(LiveConstants.IS_JOIN_DRAW);
        }
        //0：点赞，1：评论
        if ("1".equals(prizeType)) {
            return R.layout.live_lucking_comment_dialog;
        } else {
            return R.layout.live_lucking_dialog;
        }

    }

    @Override
    protected int getDialogStyle() {
        return R.style.dialog2;
    }


    @Override
    protected boolean canCancel() {
        return true;
    }

    @Override
    protected void setWindowAttributes(Window window) {
        WindowManager.LayoutParams params = window.getAttributes();
        scale = getActivity().getApplicationContext().getResources().getDisplayMetrics().density;
        ImageView imageView = (ImageView) findViewById(R.id.close_image);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Taps anywhere on the root view that no child consumes close the dialog as well.
        mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        lotteryIv = (ImageView) findViewById(R.id.image);
        titleTv = (TextView) findViewById(R.id.lottery_title_tv);
        mtv_send = (TextView) findViewById(R.id.mtv_send);
        mtv_keyword = (TextView) findViewById(R.id.mtv_keyword);
        mrcl_pl = findViewById(R.id.mrcl_pl);
        fillViews();
        Display d = getActivity().getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        int width = d.getWidth();
        int height = d.getHeight();
        // The window takes the full display width and height in pixels and is centred; the visible
        // card size comes from the layout.
        params.width = width;
        params.height = height;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);

        mtv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                }
            }
        });
    }


    void fillViews() {
        // Any prizeType other than "0" or "1" gets the like layout from getLayoutId but matches
        // neither branch here, so its title and image stay as the layout defines them.
        if ("1".equals(prizeType)) {//评论
            titleTv.setText("— 评论抽奖 —");
            mtv_keyword.setText(keyword);
            // A user who has joined sees the waiting image and the mrcl_pl row is hidden;
            // otherwise mrcl_pl keeps its layout visibility.
            if (isJoinDraw == 1) {//参与了抽奖
                lotteryIv.setImageResource(R.drawable.live_img_popup_review_lottery_wait);
                mrcl_pl.setVisibility(View.GONE);
            } else {//未参与抽奖
                lotteryIv.setImageResource(R.drawable.live_img_popup_review_lottery);
            }
        } else if ("0".equals(prizeType)) {
            titleTv.setText("— 点赞抽奖 —");
            lotteryIv.setImageResource(R.drawable.live_img_popup_like_lottery);
        }

    }
}
