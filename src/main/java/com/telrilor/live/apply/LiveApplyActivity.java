/*
 * Shows the signed-in user's avatar, nickname and login phone, and its single button opens the
 * submit screen through ARouter and then closes this one. Layout and setup arrive through the
 * layout and view hooks that LiveBaseActivity maps onto CommonActivity.
 */
package com.telrilor.live.apply;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telrilor.library.commons.bean.user.GlobalUser;
import com.telrilor.library.commons.bean.user.UserBean;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.view.widget.CircleImageView;
import com.telrilor.live.R;
import com.telrilor.live.presenter.view.ILiveApplyView;

public class LiveApplyActivity extends LiveBaseActivity implements ILiveApplyView, View.OnClickListener {

    private CircleImageView liveApplyHeadImage;
    private TextView liveApplyNameText, liveApplyPhoneText,liveApplyAbBtn;


    @Override
    public int layout() {
        return R.layout.live_apply_layout;
    }

    @Override
    public void view(Activity activity) {
        // Wires the back icon to finish(); it uses findViewById, so the layout must already be
        // inflated.
        super.Goback();
        liveApplyAbBtn=(TextView)findViewById(R.id.live_apply_zb_btn);
        liveApplyAbBtn.setOnClickListener(this);
        // The user record is read directly with no null check, so this screen expects a signed-in
        // user.
        UserBean userInfo = GlobalUser.INSTANCE.getUserInfo();
        liveApplyHeadImage = findViewById(R.id.live_apply_head_image);
        liveApplyNameText = findViewById(R.id.live_apply_name_text);
        liveApplyPhoneText = findViewById(R.id.live_apply_phone_text);
        liveApplyNameText.setText(userInfo.getNickname());
        liveApplyPhoneText.setText(userInfo.getLoginPhone());
        GlideUtil.load(this,userInfo.getHeadPicUrl(),liveApplyHeadImage);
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
        if (view.getId()==R.id.live_apply_zb_btn){
            ARouter.getInstance().build("/live/LiveApplySubmitActivity")
                    .navigation(LiveApplyActivity.this);
            // Finishing after navigating takes this screen off the back stack, so back from the
            // submit screen does not return here.
            LiveApplyActivity.this.finish();
        }
    }
}
