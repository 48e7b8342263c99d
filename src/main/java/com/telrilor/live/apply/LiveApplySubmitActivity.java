/*
 * Collects a real name and ID-card number for the signed-in user, whose avatar, nickname and phone
 * are shown above the form. On submit it checks the input and packs it into a LiveFaceBean. It
 * then routes to the face-proving screen with that bean as the "faceBean" extra and closes itself.
 * No request is made here; the bean is the only thing passed on.
 */
package com.telrilor.live.apply;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telrilor.library.commons.bean.user.GlobalUser;
import com.telrilor.library.commons.bean.user.UserBean;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.utils.RegexUtils;
import com.telrilor.library.utils.StringUtils;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.library.view.widget.CircleImageView;
import com.telrilor.live.R;
import com.telrilor.live.bean.LiveFaceBean;
import com.telrilor.live.presenter.view.ILiveApplyView;

public class LiveApplySubmitActivity extends LiveBaseActivity implements ILiveApplyView, View.OnClickListener {
    private CircleImageView liveApplyHeadImage;
    private TextView liveApplyNameText, liveApplyPhoneText, liveApplysubmitBtn;
    private ImageView liveApplyScanImg;
    private EditText etName, etNo;

    @Override
    public int layout() {
        return R.layout.live_apply_submit_layout;
    }

    @Override
    public void view(Activity activity) {
        super.Goback();
        liveApplyHeadImage = findViewById(R.id.live_apply_head_image);
        liveApplyNameText = findViewById(R.id.live_apply_name_text);
        liveApplyPhoneText = findViewById(R.id.live_apply_phone_text);
        liveApplyScanImg = findViewById(R.id.live_apply_scan_img);
        liveApplysubmitBtn = findViewById(R.id.live_apply_submit_btn);
        liveApplysubmitBtn.setOnClickListener(this);
        etName = findViewById(R.id.et_name);
        etNo = findViewById(R.id.et_no);
        UserBean userInfo = GlobalUser.INSTANCE.getUserInfo();
        liveApplyNameText.setText(userInfo.getNickname());
        liveApplyPhoneText.setText(userInfo.getLoginPhone());
        GlideUtil.load(this, userInfo.getHeadPicUrl(), liveApplyHeadImage);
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
        if (view.getId() == R.id.live_apply_submit_btn) {
            // The checks run in a fixed order: name, then non-empty ID number, then ID format. The
            // first failure shows a toast and returns, so the screen only navigates once all three
            // pass.
            LiveFaceBean liveFaceBean = new LiveFaceBean();
            // Input is trimmed before the check, so a name of only spaces counts as empty.
            liveFaceBean.setName(etName.getText().toString().trim());
            if(StringUtils.isEmpty(liveFaceBean.getName())) {
                ToastLibUtils.show("请输入真实姓名");
                return;
            }
            liveFaceBean.setCardNo(etNo.getText().toString().trim());
            if(StringUtils.isEmpty(liveFaceBean.getCardNo())) {
                ToastLibUtils.show("请输入身份证号");
                return;
            }
            // This format check only runs on a non-empty number, because the empty case has
            // already returned above.
            if(!RegexUtils.isIDCard(liveFaceBean.getCardNo())) {
                ToastLibUtils.show("身份证输入有误, 请您重新输入身份证");
                return;
            }
            // The bean travels as a Serializable extra under "faceBean". The receiving screen must
            // read it with that same key.
            ARouter.getInstance().build("/live/LiveFaceProvingActivity")
                    .withSerializable("faceBean", liveFaceBean).navigation(this);
            // Finishing here means back from face proving skips this form, and any typed values
            // are dropped.
            LiveApplySubmitActivity.this.finish();
        }
    }
}
