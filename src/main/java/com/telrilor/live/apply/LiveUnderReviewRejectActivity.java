/*
 * Shows that a live anchor application was rejected, using the face-recognition result passed as
 * the "faceBean" extra and an optional "remark" extra as the explanation text. view() closes the
 * screen if faceBean is missing. Otherwise it binds the name, the masked card number and the click
 * targets. Clicks toggle masking through isNumberOpen, return to the live square, or reopen the
 * application screen so the user can apply again. Each navigation also finishes this screen.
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
import com.telrilor.live.presenter.view.ILiveApplyView;

/**
 * Description :直播的申请进行拒绝界面
 */
public class LiveUnderReviewRejectActivity extends LiveBaseActivity implements ILiveApplyView,View.OnClickListener {

    private ImageView liveUnderReviewImg;
    private TextView liveUnderReviewResult,liveUnderReviewExplain,liveUnderReviewTitle,liveUnderReviewUsername,liveUnderUeviewCardnumber,
            liveUnderReviewGoindex, liveUnderReviewGorevoke;
    private ImageView liveUnderUeviewCardnumberImg;
    /**
     * False at start, so the first render is masked; each tap on the eye icon flips it and
     * redraws.
     */
    private boolean isNumberOpen;//值为true时，显示完整证件号

    //人脸识别返回的类
    private LiveFaceBean faceBean;

    @Override
    public int layout() {
        return R.layout.live_under_review_reject_layout;
    }
    @Override
    public void view(Activity act) {
        Goback();
        ((TextView) findViewById(R.id.title_text)).setText("主播入驻");
        // Checked before any view lookup; when it fails, every view field stays null and the
        // method returns after closing the screen.
        if(!getIntent().hasExtra("faceBean")){
            ToastLibUtils.show("输入参数有误");
            this.finish();
            return;
        }else{
            faceBean=(LiveFaceBean)getIntent().getSerializableExtra("faceBean");
        }
        liveUnderReviewImg=(ImageView)findViewById(R.id.live_under_review_img);//控件
        liveUnderReviewResult=(TextView)findViewById(R.id.live_under_review_result);
        liveUnderReviewExplain=(TextView)findViewById(R.id.live_under_review_explain);
        liveUnderReviewTitle=(TextView)findViewById(R.id.live_under_review_title);
        liveUnderReviewUsername=(TextView)findViewById(R.id.live_under_review_username);
        liveUnderUeviewCardnumber=(TextView)findViewById(R.id.live_under_review_cardnumber);

        liveUnderReviewUsername.setText(faceBean.getName());
        liveUnderUeviewCardnumber.setText( faceBean.getCardNo());

        liveUnderReviewGoindex= (TextView) this.findViewById(R.id.live_under_review_goindex);
        liveUnderReviewGoindex.setOnClickListener(this);
        liveUnderReviewGorevoke= (TextView) this.findViewById(R.id.live_under_review_gorevoke);
        liveUnderReviewGorevoke.setOnClickListener(this);

        // When sent, the reject reason overrides the explanation text; without it, whatever the
        // layout holds stays.
        if(getIntent().hasExtra("remark")){
            liveUnderReviewExplain.setText(getIntent().getStringExtra("remark"));
        }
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
            // Same route as the pending-review page, but with this page's own analytics source
            // label.
            extra.putParcelable("GIO_DATA", new GIOSourcePageInfo("伊主播入驻未通过","","","APP","返回直播广场icon"));
            ARouter.getInstance().build("/live/LiveSquareActivity").with(extra).navigation(this);
            finish();
        } else if (view.getId() == R.id.live_under_review_cardnumber_img) {
            isNumberOpen=!isNumberOpen;
            showUnderUeviewCardnumber();
        } else if (view.getId() == R.id.live_under_review_gorevoke) {
            // Here the second button restarts the application instead of revoking it, and no
            // extras are passed to the apply screen.
            ARouter.getInstance().build("/live/LiveApplyActivity").navigation(this);
            finish();
        }
    }
    /**
     * Same masking as the pending-review screen: null becomes empty, and while masked only the
     * first two and last two characters show. So "ABCDEFG" becomes "AB***FG", and strings of four
     * or fewer characters show unchanged. The eye icon always reflects isNumberOpen.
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

            // Reset before appending; otherwise the masked characters would be added after the
            // full number set earlier in view().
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
}
