/*
 * Shows the pending-review status of a live-streaming anchor application, using the
 * face-recognition result passed in as the "faceBean" extra. view() reads that extra first and
 * closes the screen if it is absent. Otherwise it binds the name, the masked card number and three
 * click targets. Clicks toggle card-number masking through isNumberOpen, return to the live
 * square, or, after a confirmation dialog, ask the presenter to revoke the application.
 * anchorApplyUpdateUI then rewrites the same views into a revoked state.
 */
package com.telrilor.live.apply;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telrilor.library.commons.dot.GIOSourcePageInfo;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.live.R;
import com.telrilor.live.bean.LiveFaceBean;
import com.telrilor.live.pop.TipsDialog;
import com.telrilor.live.presenter.LiveUnderReviewPresenterImp;
import com.telrilor.live.presenter.view.ILiveUnderReviewView;

/**
 * Description :直播的申请审核中界面
 */
public class LiveUnderReviewActivity extends LiveBaseActivity implements ILiveUnderReviewView,View.OnClickListener {
    /**
     * Built in view() with this activity as its ILiveUnderReviewView, so it exists only when the
     * faceBean extra was present.
     */
    private LiveUnderReviewPresenterImp presenterImp;

    private ImageView liveUnderReviewImg;
    private TextView liveUnderReviewResult,liveUnderReviewExplain,liveUnderReviewTitle,liveUnderReviewUsername,liveUnderUeviewCardnumber,
            liveUnderReviewGoindex, liveUnderReviewGorevoke;
    private ImageView liveUnderUeviewCardnumberImg;
    /**
     * Starts false, so the number is masked on first display; each tap on the eye icon flips it.
     */
    private boolean isNumberOpen;//值为true时，显示完整证件号

    //人脸识别返回的类
    private LiveFaceBean faceBean;

    @Override
    public int layout() {
        return R.layout.live_under_review_layout;
    }

    @Override
    public void view(Activity act) {
        Goback();

        // Without the extra nothing below runs: no views are bound and presenterImp stays null, so
        // the screen is closed right after the toast.
        if(!getIntent().hasExtra("faceBean")){
            ToastLibUtils.show("输入参数有误");
            this.finish();
            return;
        }else{
            faceBean=(LiveFaceBean)getIntent().getSerializableExtra("faceBean");
        }

        presenterImp=new LiveUnderReviewPresenterImp(this);

        liveUnderReviewImg=(ImageView)findViewById(R.id.live_under_review_img);//控件
        liveUnderReviewResult=(TextView)findViewById(R.id.live_under_review_result);
        liveUnderReviewExplain=(TextView)findViewById(R.id.live_under_review_explain);
        liveUnderReviewTitle=(TextView)findViewById(R.id.live_under_review_title);
        liveUnderReviewUsername=(TextView)findViewById(R.id.live_under_review_username);
        liveUnderUeviewCardnumber=(TextView)findViewById(R.id.live_under_review_cardnumber);

        liveUnderReviewUsername.setText(faceBean.getName());
        // This full number is replaced straight away by showUnderUeviewCardnumber at the end of
        // view(), which masks it while isNumberOpen is false.
        liveUnderUeviewCardnumber.setText( faceBean.getCardNo());

        liveUnderReviewGoindex= (TextView) this.findViewById(R.id.live_under_review_goindex);
        liveUnderReviewGoindex.setOnClickListener(this);
        liveUnderReviewGorevoke= (TextView) this.findViewById(R.id.live_under_review_gorevoke);
        liveUnderReviewGorevoke.setOnClickListener(this);

        liveUnderUeviewCardnumberImg=(ImageView)findViewById(R.id.live_under_review_cardnumber_img);
        liveUnderUeviewCardnumberImg.setOnClickListener(this);
        showUnderUeviewCardnumber();
    }

    @Override
    public void data(Context context) {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    protected void onPause() {
        super.onPause();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.live_under_review_goindex) {
            Bundle extra=new Bundle();
            // Carries analytics source info as the GIO_DATA parcelable to the live square route;
            // finish() then drops this page from the back stack.
            extra.putParcelable("GIO_DATA", new GIOSourcePageInfo("伊主播入驻正在审核","","","APP","返回直播广场icon"));
            ARouter.getInstance().build("/live/LiveSquareActivity").with(extra).navigation(this);
            finish();
        } else if (view.getId() == R.id.live_under_review_cardnumber_img) {
            isNumberOpen=!isNumberOpen;
            showUnderUeviewCardnumber();
        } else if (view.getId() == R.id.live_under_review_gorevoke) {
            // Revocation runs only from the dialog's confirm button; the cancel button has no
            // listener and just closes the dialog.
            new TipsDialog(LiveUnderReviewActivity.this).builder()
                    .setGone().setTitle("撤销提示").setMsg("是否确认撤销申请？").setNegativeButton("取消", null)
                    .setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            anchorApplyLive();
                        }
                    }).show();
        }
    }
    /**
     * Renders the card number from faceBean according to isNumberOpen and sets the eye icon to
     * match; a null number is treated as empty and leaves the text blank. When masked, the first
     * two and last two characters are kept and every character between becomes '*'. For example
     * "ABCDEFG" (length 7) keeps indexes 0, 1, 5 and 6 and shows "AB***FG". Numbers of four or
     * fewer characters meet one of the two conditions at every index, so they appear in full.
     */
    private void showUnderUeviewCardnumber() {
        String cardnumber=faceBean.getCardNo();
        if(cardnumber==null){
            cardnumber="";
        }
        if(isNumberOpen){
            liveUnderUeviewCardnumberImg.setImageResource(R.drawable.live_icon_eye_open);
            liveUnderUeviewCardnumber.setText(cardnumber);
        }else{
            liveUnderUeviewCardnumberImg.setImageResource(R.drawable.live_icon_eye_close);

            // Cleared first because the loop builds the masked text by appending one character at
            // a time onto whatever is already shown.
            liveUnderUeviewCardnumber.setText("");
            for(int i=0;i<cardnumber.length();i++){
                if(i<2||i>=cardnumber.length()-2){
                    liveUnderUeviewCardnumber.append(cardnumber.charAt(i)+"");
                }else{
                    liveUnderUeviewCardnumber.append("*");
                }
            }
        }
    }
    /**
     * 撤销主播申请
     */
    private void anchorApplyLive(){
        presenterImp.anchorApplyLive();
    }
    /**
     * Switches the page into its revoked state by reusing the same views: a new image and texts,
     * and the go-back button relabelled. The revoke button is hidden, so it cannot be triggered a
     * second time.
     */
    @Override
    public void anchorApplyUpdateUI() {
        liveUnderReviewImg.setImageDrawable(getResources().getDrawable(R.drawable.live_under_review_cancel));
        liveUnderReviewResult.setText("撤销成功");
        liveUnderReviewExplain.setText("主播申请已经撤销");
        liveUnderReviewTitle.setText("撤销信息");
        liveUnderReviewGoindex.setText("返回首页");
        liveUnderReviewGorevoke.setVisibility(View.GONE);
    }
}
