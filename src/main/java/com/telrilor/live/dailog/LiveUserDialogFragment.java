/*
 * Shows a bottom-anchored profile sheet for a streamer, built from a serialized LiverInfoBean in
 * the fragment arguments. It fills in the avatar, name, counts, up to three recent stream covers
 * with status badges, and a follow toggle. setWindowAttributes looks up most views, wires the
 * profile-opening clicks and then calls initData, which fills the views and binds the cover and
 * follow listeners; the window is then sized to full width at the bottom. Follow toggles are
 * reported through the optional FollowLiver callback, and the checkbox state is copied back into
 * the bean before the profile page opens.
 */
package com.telrilor.live.dailog;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.view.widget.CircleImageView;
import com.telrilor.live.LivePlaybackActivity;
import com.telrilor.live.LiverInfoActivity;
import com.telrilor.live.R;
import com.telrilor.live.bean.LiverInfoBean;
import com.telrilor.live.utils.LiveConstants;

public class LiveUserDialogFragment extends LiveBaseDialogFragment {
    private RelativeLayout noliveLayout;
    private CircleImageView headImage;
    private TextView name;
    private TextView gzPerson;
    private TextView liveTime;
    private TextView likeNum;
    private ImageView videoImage1;
    private ImageView videoImage2;
    private ImageView videoImage3;
    private CheckBox gzCheck;
    /**
     * Set in initData from the arguments; its isFollow is overwritten from the checkbox state
     * before it is passed to LiverInfoActivity.
     */
    private LiverInfoBean liverInfoBean;
    private Bundle bundle;
    private RelativeLayout layout1;
    private RelativeLayout layout2;
    private RelativeLayout layout3;
    private TextView text1;
    private TextView text2;
    private TextView text3;

    @Override
    protected int getLayoutId() {
        return R.layout.live_dialog_live_user_layout;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.dialog2;
    }


    /**
     * Needs the views found in setWindowAttributes, gzCheck included, and an argument bundle
     * holding a LiverInfoBean under LiveConstants.LIVE_INFO; without the bundle or bean the first
     * dereference throws a NullPointerException.
     */
    public void initData() {
        bundle = getArguments();
        liverInfoBean = (LiverInfoBean) bundle.getSerializable(LiveConstants.LIVE_INFO);
        GlideUtil.load(getActivity(), liverInfoBean.pic, headImage);
        name.setText(liverInfoBean.name);
        gzPerson.setText(liverInfoBean.followNum);
        liveTime.setText(liverInfoBean.times);
        likeNum.setText(liverInfoBean.likeNums);
        // The cover containers and their status labels are looked up here rather than in
        // setWindowAttributes, and must be found before the listeners and the loop below use them.
        layout1 = (RelativeLayout) findViewById(R.id.video_image1_layout);
        layout2 = (RelativeLayout) findViewById(R.id.video_image2_layout);
        layout3 = (RelativeLayout) findViewById(R.id.video_image3_layout);
        text1 = (TextView) findViewById(R.id.video_image1_statu);
        text2 = (TextView) findViewById(R.id.video_image2_statu);
        text3 = (TextView) findViewById(R.id.video_image3_statu);
        // Each cover opens LivePlaybackActivity with the "number" of its list entry (layout1 uses
        // index 0, layout2 index 1, layout3 index 2); the entry is read when clicked, not when
        // bound.
        layout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), LivePlaybackActivity.class);
                intent.putExtra("number", liverInfoBean.liveInfoResponseList.get(0).number);
                startActivity(intent);
            }
        });
        layout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), LivePlaybackActivity.class);
                intent.putExtra("number", liverInfoBean.liveInfoResponseList.get(1).number);
                startActivity(intent);
            }
        });
        layout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), LivePlaybackActivity.class);
                intent.putExtra("number", liverInfoBean.liveInfoResponseList.get(2).number);
                startActivity(intent);
            }
        });
        // A null or empty list shows noliveLayout and leaves the cover layouts as the layout file
        // sets them.
        if (liverInfoBean.liveInfoResponseList != null && liverInfoBean.liveInfoResponseList.size() > 0) {
            // Each pass rewrites the covers for indices up to i, so the last pass decides the
            // result, and indices above 2 match no branch. Example with two entries: pass 0 shows
            // layout1 and hides layouts 2 and 3, then pass 1 shows layout1 and layout2 and hides
            // layout3. A layout whose cover string is empty keeps the visibility an earlier pass
            // or the layout file gave it.
            for (int i = 0; i < liverInfoBean.liveInfoResponseList.size(); i++) {
                if (i == 0) {
                    if (!TextUtils.isEmpty(liverInfoBean.liveInfoResponseList.get(0).squareCover)) {
                        layout1.setVisibility(View.VISIBLE);
                        layout2.setVisibility(View.INVISIBLE);
                        layout3.setVisibility(View.INVISIBLE);
                        GlideUtil.load(getActivity(), liverInfoBean.liveInfoResponseList.get(0).squareCover,
                                videoImage1);
                    }
                    // The badge is set even when the cover is empty, so a layout that is not shown
                    // still gets its label text.
                    statusText(liverInfoBean.liveInfoResponseList.get(0).status, text1);
                } else if (i == 1) {
                    if (!TextUtils.isEmpty(liverInfoBean.liveInfoResponseList.get(0).squareCover)) {
                        layout1.setVisibility(View.VISIBLE);
                        GlideUtil.load(getActivity(), liverInfoBean.liveInfoResponseList.get(0).squareCover,
                                videoImage1);
                    }
                    if (!TextUtils.isEmpty(liverInfoBean.liveInfoResponseList.get(1).squareCover)) {
                        layout2.setVisibility(View.VISIBLE);
                        GlideUtil.load(getActivity(), liverInfoBean.liveInfoResponseList.get(1).squareCover,
                                videoImage2);
                    }
                    // Hidden with no condition: with two entries there is no third cover to show.
                    layout3.setVisibility(View.INVISIBLE);
                    statusText(liverInfoBean.liveInfoResponseList.get(0).status, text1);
                    statusText(liverInfoBean.liveInfoResponseList.get(1).status, text2);

                } else if (i == 2) {
                    if (!TextUtils.isEmpty(liverInfoBean.liveInfoResponseList.get(0).squareCover)) {
                        layout1.setVisibility(View.VISIBLE);
                        GlideUtil.load(getActivity(), liverInfoBean.liveInfoResponseList.get(0).squareCover,
                                videoImage1);
                    }
                    if (!TextUtils.isEmpty(liverInfoBean.liveInfoResponseList.get(1).squareCover)) {
                        layout2.setVisibility(View.VISIBLE);
                        GlideUtil.load(getActivity(), liverInfoBean.liveInfoResponseList.get(1).squareCover,
                                videoImage2);
                    }
                    if (!TextUtils.isEmpty(liverInfoBean.liveInfoResponseList.get(2).squareCover)) {
                        layout3.setVisibility(View.VISIBLE);
                        GlideUtil.load(getActivity(), liverInfoBean.liveInfoResponseList.get(2).squareCover,
                                videoImage3);
                    }
                    statusText(liverInfoBean.liveInfoResponseList.get(0).status, text1);
                    statusText(liverInfoBean.liveInfoResponseList.get(1).status, text2);
                    statusText(liverInfoBean.liveInfoResponseList.get(2).status, text3);
                }
            }
        } else {
            noliveLayout.setVisibility(View.VISIBLE);
        }

        // isFollow "0" starts the box checked with the "+ 关注" label; any other value, null
        // included, starts it unchecked with "取消关注". The avatar and user_page_text handlers write
        // the same mapping back into the bean.
        if ("0".equals(liverInfoBean.isFollow)) {
            gzCheck.setChecked(true);
            gzCheck.setText("+ 关注");
        } else {
            gzCheck.setChecked(false);
            gzCheck.setText("取消关注");
        }
        // Bound after the initial setChecked so that setting the starting state does not reach
        // followLiver; after this, each toggle updates the label and reports the new checked
        // state.
        gzCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    gzCheck.setText("+ 关注");
                } else {
                    gzCheck.setText("取消关注");
                }
                // followLiver is optional; without it a toggle only changes the label.
                if (null != followLiver)
                    followLiver.follw(isChecked);
            }
        });
    }

    /**
     * "15" and "16" get the live_or_jb_bg background with "预告" and "直播中"; any other value, null
     * included, gets live_gray_jb_bg with "回放". Every branch clears compound drawables and sets 5
     * dp of horizontal padding through DensityUtils.dip2px. The padding is applied after the
     * background because setting a background drawable can replace a view's padding.
     */
    public void statusText(String status, TextView text) {
        if ("15".equals(status)) {
            text.setText("预告");
            text.setBackgroundResource(R.drawable.live_or_jb_bg);
            text.setCompoundDrawables(null, null, null, null);
            text.setPadding(DensityUtils.dip2px(getContext(), 5), 0, DensityUtils.dip2px(getContext(), 5), 0);
        } else if ("16".equals(status)) {
            text.setText("直播中");
            text.setBackgroundResource(R.drawable.live_or_jb_bg);
            text.setCompoundDrawables(null, null, null, null);
            text.setPadding(DensityUtils.dip2px(getContext(), 5), 0, DensityUtils.dip2px(getContext(), 5), 0);
        } else {
            text.setText("回放");
            text.setCompoundDrawables(null, null, null, null);
            text.setBackgroundResource(R.drawable.live_gray_jb_bg);
            text.setPadding(DensityUtils.dip2px(getContext(), 5), 0, DensityUtils.dip2px(getContext(), 5), 0);
        }
    }

    @Override
    protected boolean canCancel() {
        return false;
    }

    /**
     * Also acts as the view setup step: it finds views, binds the profile clicks, runs initData,
     * and only then changes the window attributes.
     */
    @Override
    protected void setWindowAttributes(Window window) {
        noliveLayout = (RelativeLayout) findViewById(R.id.no_live_layout);
        headImage = (CircleImageView) findViewById(R.id.head_image);
        name = (TextView) findViewById(R.id.user_name);
        gzPerson = (TextView) findViewById(R.id.gz_person);
        liveTime = (TextView) findViewById(R.id.live_times);
        likeNum = (TextView) findViewById(R.id.like_num);
        videoImage1 = (ImageView) findViewById(R.id.video_image1);
        videoImage2 = (ImageView) findViewById(R.id.video_image2);
        videoImage3 = (ImageView) findViewById(R.id.video_image3);
        // Opening the profile copies the checkbox state into liverInfoBean.isFollow (checked gives
        // "0", unchecked gives "1") so LiverInfoActivity receives the current follow state, then
        // closes this dialog. The user_page_text handler below does the same.
        headImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), LiverInfoActivity.class);
                if (gzCheck.isChecked()) {
                    liverInfoBean.isFollow = "0";
                } else {
                    liverInfoBean.isFollow = "1";
                }
                intent.putExtra(LiveConstants.LIVE_INFO, liverInfoBean);
                startActivityForResult(intent, 0);
                dismiss();
            }
        });
        findViewById(R.id.user_page_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), LiverInfoActivity.class);
                if (gzCheck.isChecked()) {
                    liverInfoBean.isFollow = "0";
                } else {
                    liverInfoBean.isFollow = "1";
                }
                intent.putExtra(LiveConstants.LIVE_INFO, liverInfoBean);
                startActivityForResult(intent, 0);
                dismiss();
            }
        });
        // Must be assigned before initData, which reads and binds gzCheck; the click handlers
        // above only read it when clicked, so they can be bound first.
        gzCheck = (CheckBox) findViewById(R.id.gz_check);
        initData();
        // Full width, content height and pinned to the bottom, entering with the bottomToTopAnim
        // animation.
        WindowManager.LayoutParams wlp = window.getAttributes();
        window.setWindowAnimations(R.style.bottomToTopAnim);
        wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        wlp.gravity = Gravity.BOTTOM;
        window.setAttributes(wlp);
    }

    /**
     * Receives follow toggles; may stay null.
     */
    private FollowLiver followLiver;

    public void setFollowLiver(FollowLiver followLiver) {
        this.followLiver = followLiver;
    }

    /**
     * isChecked true corresponds to the "+ 关注" label state set in initData.
     */
    public interface FollowLiver {
        void follw(boolean isChecked);
    }

}
