/*
 * Shows the signed-in user's QR card: avatar, nickname, gender icon and a line with constellation
 * and location. It also shows a QR code that encodes a join link carrying the member id, with the
 * avatar as its centre logo. onCreate loads the user from GlobalUser and the matching NimUserInfo
 * from the NIM UserService, binds the views in initView, then fills them in initDate. An exception
 * during that setup is printed and the screen stays partly filled. The toolbar icon opens a sheet
 * that saves the card layout as a picture.
 */
package com.netease.nim.imlib.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.telrilor.library.commons.bean.user.GlobalUser;
import com.telrilor.library.commons.bean.user.UserBean;
import com.telrilor.library.config.HttpConfig;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.FileUtils;
import com.telrilor.library.view.widget.SquareImageView;
import com.netease.nim.imlib.R;
import com.netease.nim.imlib.cache.NimUserInfoCache;
import com.netease.nim.imlib.common.activity.UI;
import com.netease.nim.imlib.common.ui.imageview.HeadImageView;
import com.netease.nim.imlib.model.ToolBarOptions;
import com.netease.nim.imlib.util.BottomSelectView;
import com.netease.nim.imlib.util.ContellationUtil;
import com.netease.nim.imlib.util.GlideUtil;
import com.netease.nim.imlib.util.QRCodeUtil;
import com.netease.nim.imlib.util.Utils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import me.jessyan.autosize.internal.CancelAdapt;

import org.json.JSONException;
import org.json.JSONObject;

public class MyQRActivity extends UI implements CancelAdapt {

    private Bitmap mBitmap;

    /**
     * Built by initLoc as the constellation, a space, then the location.
     */
    private String areaRemark = "";

    private ImageView qrIvSex;
    private TextView qrTvName;
    private TextView qrTvLoc;
    private HeadImageView qrIvHeader;
    private SquareImageView qrImage;
    private ImageView toolbarMsg;
    private RelativeLayout layoutMyqr;
    private UserBean mUserBean;
    private NimUserInfo mUserInfo;
    /**
     * Starts at "1" and becomes "2" once initLoc appends the location, so the location is appended
     * at most once per activity instance.
     */
    private String mLoctionType = "1";
    private int mPx;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, MyQRActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_activity_myqr);
        mPx = DensityUtils.dip2px(this, 261);
        try {
            mUserBean = GlobalUser.INSTANCE.getUserInfo();
            UserService userService = NIMClient.getService(UserService.class);
            mUserInfo = userService.getUserInfo(mUserBean.getMemberId());
            // initView must run before initDate, which writes into the views it finds; an
            // exception in either skips the rest of setup.
            initView();
            initDate();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * 适配字体大小设置
     */
    @Override
    public Resources getResources() {
        // Applies a freshly defaulted Configuration on every call, which resets fontScale to 1, so
        // text keeps its default size whatever the system font setting is.
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    private void initDate() {

        try {
            String headPicUrl = mUserBean.getHeadPicUrl();
            GlideUtil.load(this, headPicUrl, qrIvHeader);
            qrTvName.setText(mUserBean.getNickname());

            // Male and female get their own icons; any other gender value hides the icon.
            if (mUserInfo.getGenderEnum() == GenderEnum.MALE) {
                qrIvSex.setVisibility(View.VISIBLE);
                qrIvSex.setBackgroundResource(R.drawable.nim_male);

            } else if (mUserInfo.getGenderEnum() == GenderEnum.FEMALE) {
                qrIvSex.setVisibility(View.VISIBLE);
                qrIvSex.setBackgroundResource(R.drawable.nim_female);
            } else {
                qrIvSex.setVisibility(View.GONE);
            }
            initLoc();
            // Without an avatar URL the QR code is drawn here with the placeholder bitmap;
            // otherwise it is generated in the Glide callback below.
            if (TextUtils.isEmpty(headPicUrl)) {
                mBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.nim_replactimage);
                qrImage.setImageBitmap(QRCodeUtil.createQRCodeWithLogo(HttpConfig.H5URL + "/activity/im/join?s=dslyf&id=" + mUserBean.getMemberId() + "&t=0", mBitmap));

            } else {
                Glide.with(MyQRActivity.this).asBitmap().load(headPicUrl).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        // Runs once Glide has decoded the avatar. The QR code is drawn with this
                        // bitmap as its logo, or with the placeholder when no bitmap arrives.
                        if (resource != null) {
                            mBitmap = resource;
                        } else {
                            mBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.nim_replactimage);
                        }
                        // The link joins the H5 base URL, the join path and the member id; member
                        // id 123, for example, gives ".../activity/im/join?s=dslyf&id=123&t=0".
                        Bitmap qrCode = QRCodeUtil.createQRCodeWithLogo(HttpConfig.H5URL + "/activity/im/join?s=dslyf&id=" + mUserBean.getMemberId() + "&t=0", mBitmap);
                        qrImage.setImageBitmap(qrCode);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        onResourceReady(null, null);
                    }
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initLoc() {
        // 加载地址
        String birth = mUserInfo.getBirthday();
        if (!TextUtils.isEmpty(birth)) {
            // The birthday is read as year-month-day, so "1995-03-21" gives getConstellation(3,
            // 21). A value that does not split into three numeric parts throws past this method,
            // which catches only JSONException. initDate's catch absorbs it, and the location text
            // is not set.
            String[] split = birth.split("-");
            areaRemark = ContellationUtil.getConstellation(Integer.parseInt(split[1]), Integer.parseInt(split[2])) + " ";
        }

        // 扩展字段中带有位置信息时追加位置
        String extension = mUserInfo.getExtension();
        // The contains check skips parsing when the key is absent. Malformed JSON still raises
        // JSONException, which is printed and leaves areaRemark holding only the constellation.
        if (!TextUtils.isEmpty(extension) && extension.contains("NTESUserExtAtLocation")) {
            JSONObject object;
            try {
                object = new JSONObject(extension);
                Object o = object.get("NTESUserExtAtLocation");
                String loc = o.toString();
                // 只追加一次
                if ("1".equals(mLoctionType)) {
                    mLoctionType = "2";
                    // An empty location falls back to the user's alias from NimUserInfoCache;
                    // otherwise Utils.getUserLocation formats the stored value.
                    areaRemark = areaRemark + (TextUtils.isEmpty(loc) ? NimUserInfoCache.getInstance().getAlias(mUserInfo.getAccount()) : Utils.getUserLocation(loc));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        qrTvLoc.setText(areaRemark);
    }

    private void initView() {
        ToolBarOptions options = new ToolBarOptions();
        options.titleString = "我的二维码";
        setToolBar(R.id.toolbar, options);
        qrIvHeader = (HeadImageView) findViewById(R.id.qr_iv_header);
        qrTvName = (TextView) findViewById(R.id.qr_tv_name);
        qrIvSex = (ImageView) findViewById(R.id.qr_iv_sex);
        qrTvLoc = (TextView) findViewById(R.id.qr_tv_loc);
        qrImage = (SquareImageView) findViewById(R.id.qr_image);
        toolbarMsg = (ImageView) findViewById(R.id.toolbar_msg);
        layoutMyqr = (RelativeLayout) findViewById(R.id.layout_myqr);
        toolbarMsg.setVisibility(View.VISIBLE);

        // Tapping the toolbar icon opens the save sheet.
        toolbarMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSaveDialog();
            }
        });


    }

    /**
     * Offers a single "save QR code" choice. Position 0 renders layoutMyqr to a picture through
     * FileUtils, with empty success and failure callbacks, and any choice dismisses the sheet.
     */
    private void showSaveDialog() {
        String[] pop = new String[]{"保存二维码"};
        BottomSelectView bottomSelectView = new BottomSelectView.Builder(this).setContents(pop).build();
        bottomSelectView.setOnItemClick(position -> {
            if (position == 0) {
                FileUtils.downloadPictureByViewBg(this, layoutMyqr, new FileUtils.SavePictureCallBack<String>() {
                    @Override
                    public void downLoadSuccess(String path) {

                    }

                    @Override
                    public void downLoadFail() {

                    }
                });
            }
            bottomSelectView.dismiss();
        });
        // The sheet is shown only while the activity is not finishing and the sheet is not already
        // showing.
        if (!isFinishing() && !bottomSelectView.isShowing()) {
            bottomSelectView.show();
        }
    }
}
