/*
 * Runs an identity check by face scan before an anchor application is sent. The screen reads a
 * serializable face bean from the intent and shows consent text with a tappable link. The next
 * button needs the checkbox ticked, then a confirm dialog. Confirming hands the bean to the
 * presenter, which calls back openCloudFaceService; that starts the cloud face SDK and, once login
 * succeeds, the scan. A passed scan sends the name and ID number through the presenter, and
 * applySuccess moves on to the review screen. faceBean is set in view() and read by every later
 * step.
 */
package com.telrilor.live.apply;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.config.EvnConstants;
import com.telrilor.library.utils.LogUtilsLib;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.library.view.dialog.CommonDialog;
import com.telrilor.live.R;
import com.telrilor.live.bean.LiveFaceBean;
import com.telrilor.live.bean.SaveAnchorInfo;
import com.telrilor.live.presenter.LiveFaceProvingPresenterImp;
import com.telrilor.live.presenter.view.ILiveFaceProvingView;
import com.tencent.cloud.huiyansdkface.facelight.api.WbCloudFaceVerifySdk;
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyLoginListener;
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyResultListener;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceError;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceVerifyResult;
import com.tencent.cloud.huiyansdkface.facelight.process.FaceVerifyStatus;

public class LiveFaceProvingActivity extends LiveBaseActivity implements ILiveFaceProvingView,View.OnClickListener{
    private LiveFaceProvingPresenterImp presenterImp;
    private CheckBox livFaceProvingCb;
    private TextView liveFaceProvingTest;
    /**
     * Set once in view() from the intent extra; every later step reads its name and card number,
     * so it must not be null once view() returns.
     */
    private LiveFaceBean faceBean;
    @Override
    public int layout() {
        return R.layout.live_face_proving_layout;
    }

    @Override
    public void view(Activity activity) {
        Goback();
        // Without the extra there is nothing to verify, so the screen shows a toast and closes at
        // once. The return stops the presenter and views from being set up.
        if(!getIntent().hasExtra("faceBean")){
            ToastLibUtils.show("输入参数有误");
            finish();
            return;
        }
        faceBean = (LiveFaceBean) getIntent().getSerializableExtra("faceBean");
        presenterImp = new LiveFaceProvingPresenterImp(this);
        livFaceProvingCb = (CheckBox) findViewById(R.id.live_face_proving_cb);
        liveFaceProvingTest = (TextView) findViewById(R.id.live_face_proving_test);
        TextView  livFaceProvingNextBtn = (TextView) findViewById(R.id.live_face_proving_next_btn);
        livFaceProvingNextBtn.setOnClickListener(this);
        TextView textView = (TextView)findViewById(R.id.tv_tip);
        // The tip is built from the bean's name, so a null name shows as the text null here.
        textView.setText(String.format("人脸识别验证你的身份信息，请确认为 %s 本人操作",faceBean.getName()));
    }

    @Override
    public void data(Context context) {
        SettingText();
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
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if(id==R.id.live_face_proving_next_btn){
            // checkPrivacy shows its own toast when the box is unticked, so this just stops.
            if (!checkPrivacy()) {
                return;
            }
            identity();
        }
    }

    /**
     * 人脸识别
     */
    private void identity() {
        // A second confirm step shown after the checkbox passes. Only its positive button starts
        // the presenter's identity request.
        CommonDialog commonDialog = new CommonDialog(this);
        commonDialog.setTitle("提示");
        commonDialog.setMessage("为了保障个人身份信息安全，优品汇app需要您的面部信息进行身份核验"
                + "，请确认为【" + faceBean.getName() + "】本人操作（认证方式由CA提供）。核验信息需要使用您的相机权限，勾选同意身份信息核验协议并点击“下一步”即开启权限进行核验");
        commonDialog.setPositive("下一步");
        commonDialog.setNegtive("取消");
        commonDialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                commonDialog.dismiss();
                // The presenter gets the whole bean. The face service opens only when it calls
                // openCloudFaceService on this view.
                presenterImp.identity(faceBean);
            }

            @Override
            public void onNegativeClick() {
                commonDialog.dismiss();

            }
        });
        commonDialog.show();
    }

    /**
     * 刷脸请求
     *
     * @param mode
     * @param userId
     * @param idCard
     * @param orderNo
     * @param name
     * @param nonce
     */
    @Override
    public void openCloudFaceService(FaceVerifyStatus.Mode mode, String userId, String idCard, String orderNo, String
            name, String nonce) {
        // The loading shown here is hidden in both login callbacks below. It is not hidden in the
        // result callback.
        showLoading();
        Log.d("App___", "openCloudFaceService");
        Bundle data = new Bundle();
        // A null name becomes an empty string; the other values are passed on as given. The app id
        // and secret come from the current environment constants.
        WbCloudFaceVerifySdk.InputData inputData = new WbCloudFaceVerifySdk.InputData(name == null ?
                "" : name, idCard, EvnConstants.CurrentEvn.FACE_APP_ID, "1.0.0", userId, nonce, orderNo, mode, EvnConstants.CurrentEvn.FACE_APP_SECRET);
        data.putSerializable("inputData",inputData);
        data.putString("compareType","idCard");//姓名和身份证号
        data.putString("colorMode","black");//black表示使用黑色主题
        //是否录制视频
        data.putBoolean("videoUpload",true);
        //是否将资源文件拷贝至内卡
        data.putBoolean("copyAssetsToSdCard",false);
        data.putBoolean("returnVideo",false);
        //是否播放提示音
        data.putBoolean("playVoice",true);
        //是否开启SDK内部打印输出
        data.putBoolean("isEnableLog",false);

        Log.d("App___", "WbCloudFaceVerifySdk initSdk");
        // initSdk logs in with the bundle above. Verification can only start from onLoginSuccess,
        // so the two steps are nested, not called one after the other.
        WbCloudFaceVerifySdk.getInstance().initSdk(this, data, new WbCloudFaceVerifyLoginListener() {
            @Override
            public void onLoginSuccess() {
                Log.i("App___", "onLoginSuccess");
                hideLoading();
                WbCloudFaceVerifySdk.getInstance().startWbFaceVerifySdk(LiveFaceProvingActivity.this,
                        new WbCloudFaceVerifyResultListener() {
                            @Override
                            public void onFinish(WbFaceVerifyResult result) {
                                // A null result or a null error only logs, so the user sees no
                                // message in those cases.
                                if (null != result) {
                                    if (result.isSuccess()) {
                                        Log.d("App___", "刷脸成功! Sign=" + result.getSign() + "; liveRate=" +
                                                result.getLiveRate() + "; similarity=" + result.getSimilarity());
                                        // Only a passed scan goes on to submit identity data. All
                                        // failures stay on this screen so the user can try again.
                                        saveAnchorInfo();
                                    } else {
                                        WbFaceError error = result.getError();
                                        if (null != error) {
                                            Log.d("App___", "刷脸失败！domain=" + error.getDomain() +
                                                    " ;code= " + error.getCode() + " ;desc=" + error.getDesc() + ";reason=" + error.getReason());
                                            // The compare-server domain marks a failed face match,
                                            // so the live rate and similarity are logged as well.
                                            // The toast is shown the same way for every failure
                                            // domain.
                                            if (error.getDomain().equals("WBFaceErrorDomainCompareServer")) {
                                                Log.d("App___", "对比失败，liveRate=" + result.getLiveRate() + "; similarity=" +
                                                        result.getSimilarity());
                                            }
                                            ToastLibUtils.show("刷脸失败!" + error.getDesc());
                                            LogUtilsLib.e("刷脸失败!" + error.getDesc());
                                        } else {
                                            Log.e("App___", "sdk返回error为空！");
                                        }
                                    }
                                } else {
                                    Log.e("App___", "sdk返回结果为空！");
                                }
                            }
                        });
            }

            @Override
            public void onLoginFailed(WbFaceError error) {
                Log.i("App___", "onLoginFailed!");
                hideLoading();
                if (null != error) {
                    Log.d("App___", "登录失败！domain=" + error.getDomain() + " ;code= " + error.getCode() + " ;desc=" +
                            error.getDesc() + ";reason=" + error.getReason());
                    // A params-domain error gets its own message. Every other domain, and a null
                    // error, gets the generic load-failure toast.
                    if (error.getDomain().equals("WBFaceErrorDomainParams")) {
                        ToastLibUtils.show("传入参数有误！");
                    } else {
                        ToastLibUtils.show("加载刷脸功能失败！");
                    }
                } else {
                    ToastLibUtils.show("加载刷脸功能失败！");
                    Log.e("App___", "sdk返回error为空！");
                }
            }
        });
    }

    /**
     * 提交身份信息
     */
    private void saveAnchorInfo() {
        // Loading stays visible until the presenter replies. applySuccess then leaves this screen.
        showLoading();
        SaveAnchorInfo saveAnchorInfo = new SaveAnchorInfo();
        saveAnchorInfo.setIdentityCode(faceBean.getCardNo());
        saveAnchorInfo.setName(faceBean.getName());
        // The ID number comes from the bean's card number and is set as the identity code.
        presenterImp.saveAnchorInfo(saveAnchorInfo);

    }

    @Override
    public void applySuccess() {
        //申请成功
        ARouter.getInstance().build("/live/LiveUnderReviewActivity").withSerializable("faceBean",faceBean).navigation(this);
        // Closing here keeps the user from going back into verification after a successful apply.
        finish();
    }

    private void SettingText() {
        // The text is 36 characters long. Indices 29 and 30 are the full stop and the first
        // character of the six-character link text, so the range 30 to 36 covers just that tail.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("你同意服务优品汇APP及腾讯使用并传送相关数据用户身份核验。查看协议详情");
        // Size 40 is in pixels, because AbsoluteSizeSpan's one-argument constructor is not
        // dip-scaled. It covers indices 0 to 36, the whole string.
        spannableStringBuilder.setSpan(new AbsoluteSizeSpan(40),0,36, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Only the link text, indices 30 to 36, is coloured. The hard-coded indices must be
        // updated if the sentence changes.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FD6800")),30,36, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The clickable span uses the same 30 to 36 range as the colour, so the coloured part is
        // exactly the tappable part.
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                JumpUtils.toWebActivityForResult(LiveFaceProvingActivity.this,
                        "https://m.shop.example/view/h5/article/1420347790532608.html?hideHeader=1"
                        , true, "", 0, 0);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Removes the underline ClickableSpan draws by default, leaving colour as the only
                // link cue.
                ds.setUnderlineText(false);
            }
        },30,36, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A fully transparent highlight hides the background flash a tapped link would show.
        liveFaceProvingTest.setHighlightColor(Color.parseColor("#00000000"));
        // Spans do not get clicks without LinkMovementMethod, so this call is needed for the link
        // to open.
        liveFaceProvingTest.setMovementMethod(LinkMovementMethod.getInstance());
        liveFaceProvingTest.setText(spannableStringBuilder);
    }

    /**
     * 检查法律声明
     */
    public boolean checkPrivacy() {
        // Treats a missing checkbox as not agreed. The flow is blocked rather than crashing.
        if (livFaceProvingCb == null) {
            return false;
        }
        boolean isChecked = livFaceProvingCb.isChecked();
        if (!isChecked) {
            ToastLibUtils.show("请阅读并同意相关协议");
        }
        // true only when the box is ticked. The toast is shown only on the false path.
        return isChecked;
    }
}
