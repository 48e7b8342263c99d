/*
 * Screen that shows a captured bank card image with an editable card number filled in from the
 * intent's `IdentifyBank`. Submit strips spaces from the number, posts it in a `CardNoMessage` on
 * the default EventBus and closes. Back instead reopens the camera route and closes. Destroying
 * the screen deletes the image file it was given, so the photo never outlives this screen.
 */
package com.telrilor.wallet.takephoto;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telrilor.library.commons.bean.user.CardNoMessage;
import com.telrilor.library.commons.common.CommonActivity;
import com.telrilor.library.config.RunningEnv;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.utils.LogUtilsLib;
import com.telrilor.library.utils.StringUtils;
import com.telrilor.library.view.ECardTextWatcher;
import com.telrilor.wallet.R;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class BankCardSureActivity extends CommonActivity {


    @Override
    public int bindLayout() {
        return R.layout.wallet_bank_card_sure_activity;
    }
    private ImageView ivBank;
    private EditText etBankCard;
    private IdentifyBank identifyBank;
    private ImageView iv_num_clear;

    @Override
    public void initView(Activity mActivity) {
        setTitleText("确认卡号");
        ivBank = (ImageView) mActivity.findViewById(R.id.iv_bank);
        etBankCard = (EditText) mActivity.findViewById(R.id.et_bankcard);
        iv_num_clear=(ImageView)mActivity.findViewById(R.id.iv_num_clear);
        iv_num_clear.setOnClickListener(this);
        mActivity.findViewById(R.id.bt_submit).setOnClickListener(this);
        // The card field is bound to `ECardTextWatcher` with the value 9999, and the clear icon is
        // passed to `StringUtils.operateCha` along with the field.
        ECardTextWatcher.bind(etBankCard, 9999);
        StringUtils.operateCha(etBankCard,iv_num_clear);
    }

    private void gotoRectCamera() {
        ARouter.getInstance()
                .build("/wallet/RectCameraActivity")
                .navigation(this);
        // The screen finishes right after starting the camera, so going back replaces this screen
        // rather than stacking a new camera on top of it.
        finish();
    }

    private String imagePath;

    @Override
    public void initData(Context mContext) {
        imagePath = getIntent().getStringExtra("Key_Image_path");
        identifyBank = (IdentifyBank) getIntent().getSerializableExtra("Key_Bank_Info");
        if (identifyBank != null) {
            etBankCard.setText(identifyBank.getBankCardNumber());
        }
        // The preview is sized to the card ratio 85.6:54. For a window width of 1080, the width is
        // 1030 and the height is (int)(1030*54/85.6) = (int)(55620/85.6) = 649.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ivBank.getLayoutParams();
        lp.width = RunningEnv.getWindowWidth(this) - 50;
        lp.height = (int) (lp.width * 54 / 85.6);
        ivBank.setLayoutParams(lp);



        GlideUtil.loadNoReplace(this, imagePath, ivBank);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The title bar back button is sent through `onBackPressed`, so it too returns to
                // the camera instead of just closing.
                onBackPressed();
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This runs whether the screen ended by submit or by back, so the image file from the
        // intent is always removed. The result of `delete()` is only logged.
        if (imagePath != null) {
            File file = new File(imagePath);
            if (file.exists()) {
                boolean delete = file.delete();
                LogUtilsLib.e("BankCardSureActivity", "delete:" + imagePath + "    " + delete);
            }
        }
    }

    @Override
    public void onBackPressed() {
        gotoRectCamera();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.bt_submit) {
            // Every space is stripped from the shown text before posting, so subscribers get the
            // number with no spaces.
            String cardNo = etBankCard.getText().toString().replace(" ", "");
            EventBus.getDefault().post(new CardNoMessage(cardNo));
finish();
        } else if(view.getId() == R.id.iv_num_clear){
            etBankCard.setText("");
        }
    }
}
