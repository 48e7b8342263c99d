/*
 * Shows a team's QR code screen: a header image, the team name and ID, and a QR bitmap that
 * encodes a join link for the team. start hands the Team object over through a static field and
 * passes the ID and name as Intent extras. onCreate then builds the views before initDate fills
 * them, because initDate writes into views that initView looks up. The toolbar icon opens a bottom
 * sheet whose single entry passes the QR container view to FileUtils to save it as a picture.
 */
package com.netease.nim.imlib.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrilor.library.config.HttpConfig;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.FileUtils;
import com.telrilor.library.utils.ToastLibUtils;
import com.netease.nim.imlib.R;
import com.netease.nim.imlib.cache.TeamDataCache;
import com.netease.nim.imlib.common.activity.UI;
import com.netease.nim.imlib.common.ui.imageview.HeadImageView;
import com.netease.nim.imlib.main.util.SpUtil;
import com.netease.nim.imlib.model.ToolBarOptions;
import com.netease.nim.imlib.util.BottomSelectView;
import com.netease.nim.imlib.util.QRCodeUtil;
import com.netease.nim.imlib.util.ToastUtil;
import com.netease.nimlib.sdk.team.model.Team;

public class TeamQRActivity extends UI {

    private static final String TEAM_ID = "TEAM_ID";
    private static final String TEAM_NAME = "TEAM_NAME";
    private HeadImageView qrIvHeader;
    private TextView qrTvName;
    private ImageView qrImage;
    private int mPx;
    private String mTeamName = "";
    private String mTeamId = "";
    private ImageView toolbarMsg;
    private RelativeLayout layoutMyqr;
    /**
     * Static because start has no Intent slot for a Team. It holds the team that initDate uses and
     * stays set after the screen closes.
     */
    private static Team mTeamDeta;
    private TextView mQrTeamId;

    /**
     * 基于已有的群启动群二维码页面
     */
    public static void start(Activity context,Team mTeamDeta,String mTeamName,String mTeamId) {
        // Stored before the activity launches so that onCreate and initDate can read it without a
        // lookup.
        TeamQRActivity.mTeamDeta = mTeamDeta;
        Intent intent = new Intent(context, TeamQRActivity.class);
        intent.putExtra(TEAM_ID, mTeamId);
        intent.putExtra(TEAM_NAME, mTeamName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_activity_team_qr);
        // The same pixel size serves as both the width and the height of the QR bitmap, so the
        // code is square.
        mPx = DensityUtils.dip2px(this, 261);
        Intent intent = getIntent();
        // Either extra may be null. initDate only needs mTeamId when it falls back to the cache or
        // the stored name.
        mTeamId = intent.getStringExtra(TEAM_ID);
        mTeamName = intent.getStringExtra(TEAM_NAME);
        initView();
        initDate();
    }

    /**
     * Chooses the team in this order: the static field from start, then TeamDataCache by mTeamId.
     * If neither gives a team, or any step throws, the user gets a toast and the screen closes.
     */
    private void initDate() {
        try {
            if (mTeamDeta == null) {
                mTeamDeta = TeamDataCache.getInstance().getTeamById(mTeamId);
            }
            if (mTeamDeta != null) {
                // The Team's own name replaces the name passed in the Intent, so the Intent name
                // is never shown.
                mTeamName = mTeamDeta.getName();
                mQrTeamId.setText("群ID:" + mTeamDeta.getId());
                if (TextUtils.isEmpty(mTeamName)) {
                    mTeamName = SpUtil.getInstance().getTeamNameToSP(mTeamId);
                }
                // If the team name is empty and SpUtil has no stored name either, the generic
                // label "群聊" is shown instead.
                qrTvName.setText(TextUtils.isEmpty(mTeamName) ? "群聊" : mTeamName);
                qrIvHeader.loadTeamIconByTeam(mTeamDeta);
                // Only the team ID changes inside the link, so every member sees the same QR for a
                // given team.
                String url = HttpConfig.H5URL + "/activity/im/join?s=dslyf&id=" + mTeamDeta.getId() + "&t=1";
                Bitmap bitmap = QRCodeUtil.createQRCodeBitmap(url, mPx, mPx);
                qrImage.setImageBitmap(bitmap);
            } else {
                ToastUtil.showToast(TeamQRActivity.this, "获取群信息失败，请稍后进入尝试");
                finish();
            }
        } catch (Exception e) {
            // Any failure while loading the team or drawing the QR ends the page, rather than
            // leaving it half filled.
            e.printStackTrace();
            ToastUtil.showToast(TeamQRActivity.this, "获取群信息失败，请稍后进入尝试");
            finish();
        }
    }

    /**
     * Must run before initDate, which writes into qrTvName, mQrTeamId, qrImage and qrIvHeader.
     */
    private void initView() {
        ToolBarOptions options = new ToolBarOptions();
        options.titleString = "群二维码";
        setToolBar(R.id.toolbar, options);
        qrIvHeader = (HeadImageView) findViewById(R.id.qr_iv_header);
        qrTvName = (TextView) findViewById(R.id.qr_tv_name);
        mQrTeamId = (TextView) findViewById(R.id.qr_team_id);
        qrImage = (ImageView) findViewById(R.id.qr_image);
        toolbarMsg = (ImageView) findViewById(R.id.toolbar_msg);
        layoutMyqr = (RelativeLayout) findViewById(R.id.layout_myqr);
        // The toolbar icon is shown only on this screen, where it opens the save sheet.
        toolbarMsg.setVisibility(View.VISIBLE);
        toolbarMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSaveDialog();//保存二维码
            }
        });
    }

    /**
     * Builds a fresh one-item bottom sheet on every tap. Position 0 is the only handled choice.
     */
    private void showSaveDialog() {
        final BottomSelectView selectView = new BottomSelectView.Builder(this).setContents(new String[]{"保存二维码"}).build();
        selectView.setOnItemClick(new BottomSelectView.OnItemClick() {
            @Override
            public void onItem(int position) {
                switch (position) {
                    case 0:
                        // Passes the whole layoutMyqr container to FileUtils, not just the QR
                        // bitmap, so what gets saved depends on that container. Only a failure
                        // gets a toast; the success callback does nothing.
                        FileUtils.downloadPictureByViewBg(TeamQRActivity.this, layoutMyqr, new FileUtils.SavePictureCallBack<String>() {
                            @Override
                            public void downLoadSuccess(String s) {

                            }

                            @Override
                            public void downLoadFail() {
                                ToastLibUtils.show("保存失败");
                            }
                        });
                        break;
                    default:
                        break;
                }
                // Dismisses the sheet for any position, including ones that do nothing.
                selectView.dismiss();
            }
        });
        // Guards against showing a dialog on a closing activity or showing it twice.
        if (!isFinishing() && !selectView.isShowing())
            selectView.show();
    }
}
