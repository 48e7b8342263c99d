/*
 * Builds two dialogs on a transparent style: a notice whose image and link come from home data
 * cached as JSON in preferences, and a gift dialog that renders a coupon barcode string as a QR
 * code. The constructor parses the cached data once. showLyfnoticeDialog then checks two stored
 * preferences to decide whether to show the notice again. Each call replaces mDialog, so only the
 * last dialog built is reachable through it.
 */
package com.telrilor.app.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telrilor.app.entity.php.CardCouponListEntity;
import com.telrilor.app.entity.php.HomeInitEntity;
import com.telrilor.app.utils.GsonUtils;
import com.telrilor.app.utils.HomeJumpUtils;
import com.telrilor.app.utils.UIUtils;
import com.telrilor.lyfframework.utils.FrescoUtils;
import com.telrilor.lyfframework.utils.PreferenceUtils;
import com.telrilor.lyfframework.utils.ViewUtils;
import com.umaman.telrilor.R;
import com.xys.libzxing.zxing.encoding.EncodingUtils;

import java.util.HashMap;

public class LyfnoticeDialog {
    /**
     * Reassigned by each show method, so dismissing it affects only the most recently built
     * dialog.
     */
    public Dialog mDialog;
    public Context mContext;
    /**
     * Stays null when nothing is cached under "home_init_crash" or parsing fails, since the
     * constructor swallows every exception.
     */
    HomeInitEntity mHomeInitEntity;

    public LyfnoticeDialog(Context context) {
        try{
            mContext = context;
            ViewUtils.init(context);
            String mAsString = PreferenceUtils.getString("home_init_crash", "");
            if (!TextUtils.isEmpty(mAsString)) {
                mHomeInitEntity = GsonUtils.json2Bean(mAsString, HomeInitEntity.class);
            }
        }catch (Exception e){

        }
    }

    /**
     * 首页广告弹框
     */
    public void showLyfnoticeDialog(int layout) {
        try{
            String linurl = PreferenceUtils.getString("NOTICEURL", "");
            String guideVersion = PreferenceUtils.getString("SHOW_NEWUSER_VERSION", "0");
            // Shows the dialog when the link changed or the stored version is not "434"; writing
            // "434" and the link then suppresses it for later runs. A null entity throws here, and the catch
            // below hides it.
            if (!mHomeInitEntity.lyfnotice.linkurl.equals(linurl) || !"434".equals(guideVersion)){
                // The preferences are written before the dialog is built, so a failure while
                // building it still suppresses the next showing.
                PreferenceUtils.edit().putString("SHOW_NEWUSER_VERSION", "434").putString("NOTICEURL", mHomeInitEntity.lyfnotice.linkurl).apply();
                mDialog = new Dialog(mContext, R.style.transparentDialog);
                mDialog.setContentView(layout);
                SimpleDraweeView simpleDraweeView = (SimpleDraweeView) mDialog.findViewById(R.id.img);
                // The image is loaded only when an image URL exists; otherwise the dialog is shown
                // without it.
                if (mHomeInitEntity != null && mHomeInitEntity.lyfnotice != null && !TextUtils.isEmpty(mHomeInitEntity.lyfnotice.imgurl))
                    FrescoUtils.displayAutoRatioFromURL(simpleDraweeView, mHomeInitEntity.lyfnotice.imgurl);
                simpleDraweeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the image hands the notice link to HomeJumpUtils.dealUrl and
                        // leaves the dialog open.
                        HomeJumpUtils.dealUrl(mContext, mHomeInitEntity.lyfnotice.linkurl);
                    }
                });
                // Outside touches cannot close it; only the close view below dismisses it.
                mDialog.setCanceledOnTouchOutside(false);
                mDialog.findViewById(R.id.common_img_horizontal_number_1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mDialog != null && mDialog.isShowing()) {
                            mDialog.dismiss();
                        }

                    }
                });
                mDialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
                mDialog.show();
            }
        }catch(Exception e){

        }
    }
    /***
     * 显示转赠二维码的dialog
     */
    public void showCodeDialog(int layout, CardCouponListEntity.DataEntity code, View.OnClickListener listener) {
        mDialog = new Dialog(mContext, R.style.transparentDialog);
        mDialog.setContentView(layout);
        // With an empty barcode the dialog is built but never shown, yet the listener below is
        // still attached.
        if (!TextUtils.isEmpty(code.present_barcode)) {
            // Parses the barcode string into key-value pairs; only the "title" entry is read.
            HashMap<String, String> stringStringHashMap = HomeJumpUtils.dealUrlKeyValue(code.present_barcode);
            SimpleDraweeView simpleDraweeView = (SimpleDraweeView) mDialog.findViewById(R.id.common_img_horizontal_number_1);
            TextView mTivle = (TextView) mDialog.findViewById(R.id.common_tv_horizontal_number_1);
            TextView mTivle2 = (TextView) mDialog.findViewById(R.id.common_tv_horizontal_number_2);
            TextView mTivle3 = (TextView) mDialog.findViewById(R.id.common_tv_horizontal_number_3);

            // Both title texts are set only when intro is non-empty, but their wording comes from
            // the parsed title.
            if (!TextUtils.isEmpty(code.intro)) {
                mTivle.setText("转赠" + stringStringHashMap.get("title"));
                mTivle2.setText("打开示例商城APP扫描二维码即可获赠" + stringStringHashMap.get("title"));
            }
            if (!TextUtils.isEmpty(code.amount)) {
                mTivle3.setText(code.amount + "元");
            }
            // The QR code encodes the whole barcode string in a square of 180 dp converted to
            // pixels.
            Bitmap qrCode = EncodingUtils.createQRCode(code.present_barcode, UIUtils.dip2px(180), UIUtils.dip2px(180), null);
            simpleDraweeView.setImageBitmap(qrCode);
            mDialog.show();
        }
        // The caller's listener handles taps on this second view; this class attaches no dismiss
        // of its own to the code dialog.
        mDialog.findViewById(R.id.common_img_horizontal_number_2).setOnClickListener(listener);
    }
}
