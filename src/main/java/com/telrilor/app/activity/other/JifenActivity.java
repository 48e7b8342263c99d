/*
 * Shows a daily prize wheel and handles each draw. onCreate reads the cached home-init JSON to
 * decide whether a score-mall action appears, then initData requests the wheel's prizes and
 * remaining chances and hands the built view to the loading page. A tap on the wheel's start view
 * spins it and calls initPrizeData. That response stops the wheel at the prize's position in mId
 * and installs a listener: its start() picks a win or no-prize dialog by prizeType, and its stop()
 * clears mDrawing. totalTime and mDrawing are shared by the tap handler and both responses.
 */
package com.telrilor.app.activity.other;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telrilor.app.LYFApplication;
import com.telrilor.app.api.Slag;
import com.telrilor.app.entity.java.BaseEntity;
import com.telrilor.app.entity.java.body.CommonBody;
import com.telrilor.app.entity.php.HomeInitEntity;
import com.telrilor.app.entity.php.jifen.JifenBean;
import com.telrilor.app.entity.php.jifen.JifenPrizeBean;
import com.telrilor.app.fragment.modules.HomeFragment;
import com.telrilor.app.utils.GsonUtils;
import com.telrilor.app.utils.LogUtils;
import com.telrilor.app.utils.UIUtils;
import com.telrilor.app.view.java.RxLoadingPage;
import com.telrilor.app.view.luckypan.LuckyView;
import com.telrilor.lyfframework.base.ActionBarActivity;
import com.telrilor.lyfframework.network.Retrofit;
import com.telrilor.lyfframework.network.response.CallException;
import com.telrilor.lyfframework.utils.PreferenceUtils;
import com.telrilor.lyfframework.views.action.TextAction;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.umaman.telrilor.R;
import com.umeng.socialize.Config;

import java.util.ArrayList;

import rx.functions.Action1;

public class JifenActivity extends ActionBarActivity {


    @Bind(R.id.loadPage)
    RxLoadingPage loadPage;
    /**
     * Not bound by ButterKnife: initData takes it from the inflated content layout, so it is null
     * until initData runs.
     */
    LuckyView mLucyView;
    //奖品id
    ArrayList<String> mId;

    //抽奖次数
    String totalTime = "0";
    /**
     * Set while a draw is under way: from the tap that starts it until the wheel stops or the
     * request fails.
     */
    private boolean mDrawing;
    /**
     * One request wrapper reused by both calls; each call replaces its body just before sending,
     * so a send always carries the body set last.
     */
    private BaseEntity mBaseEntity;
    /**
     * API proxy created in onCreate; initData and initPrizeData both need it set first.
     */
    private Slag mSlag;
    /**
     * Stays null when no cached JSON exists, which is why every scoremall check tests it for null
     * first.
     */
    private HomeInitEntity mHomeInitEntity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loadingpage_view);
        ButterKnife.bind(this);

        // The null default means a missing key yields an empty string, so no parse is attempted
        // and mHomeInitEntity stays null.
        String mAsString = PreferenceUtils.getString(HomeFragment.HOME_INIT_CRASH, null);
        if (!TextUtils.isEmpty(mAsString)) {
            mHomeInitEntity = GsonUtils.json2Bean(mAsString, HomeInitEntity.class);
        }

        getActionTitleBar().setTitle("登录奖励");
        mBaseEntity = new BaseEntity();
        Retrofit retrofit = new Retrofit();
        mSlag = retrofit.create(Slag.class);
        TextView title = (TextView) getActionTitleBar().findViewById(R.id.title_txt);
        title.setTextColor(UIUtils.getColor(R.color.app_brand));
        getActionTitleBar().setBackgroundColor(UIUtils.getColor(R.color.white));
        setKatStatusBarColor(UIUtils.getColor(R.color.white));

        // The score-mall action is added only when scoremall is exactly "1"; any other value, or
        // no cached entity, leaves the title bar without it.
        if (mHomeInitEntity != null && !TextUtils.isEmpty(mHomeInitEntity.scoremall) && "1".equals(mHomeInitEntity.scoremall)) {
            TextAction textAction = new TextAction(this, "积分商城");
            textAction.setHorizontalRule(1);
            textAction.getView().setTextColor(UIUtils.getColor(R.color.app_brand));
            textAction.getView().setOnClickListener(v -> {
                Intent intent = new Intent(JifenActivity.this, JifenShopActivity.class);
                startActivity(intent);
            });
            getActionTitleBar().addAction(textAction);
        }

        // Runs last because it uses mBaseEntity, mSlag and the loadPage field that
        // ButterKnife.bind filled in.
        initData();
    }

    private void initData() {

        // The content is built off-screen and attached only when the prize list loads; on failure
        // the user sees just a toast and the loading page stays as it was.
        View view = View.inflate(this, R.layout.activity_jifen, null);
        final TextView mCommonTvHorizontalNumber1 = (TextView) view.findViewById(R.id.common_tv_horizontal_number_1);
        final TextView mCommonTvHorizontalNumber2 = (TextView) view.findViewById(R.id.common_tv_horizontal_number_2);

        final FrameLayout mFlContent = (FrameLayout) view.findViewById(R.id.common_fllayout_horizontal_number_1);
        View mViewContent = View.inflate(this, R.layout.activity_jifen_content, null);
        mLucyView = (LuckyView) mViewContent.findViewById(R.id.luck_draw);
        mFlContent.addView(mViewContent);


        CommonBody body = new CommonBody();
        body.lottery_key = "turnplate";
        mBaseEntity.setBody(body);
        mSlag.getJifen(mBaseEntity).onSuccess(new Action1<JifenBean>() {
            @Override
            public void call(JifenBean jifenBean) {
                if (jifenBean != null && !TextUtils.isEmpty(jifenBean.cost)) {
                    // The rule text is set whenever cost is non-empty, joining maxTimesInfo with
                    // the cost per paid draw.
                    mCommonTvHorizontalNumber2.setText(jifenBean.lotteryChance.maxTimesInfo + ",首次免费，其余每次将使用" + jifenBean.cost + "积分");
                }

                if (jifenBean != null && jifenBean.lotteryChance != null && !TextUtils.isEmpty(jifenBean.lotteryChance.freeTimes) && !TextUtils.isEmpty(jifenBean.lotteryChance.enableBuyTimes)) {
                    // Free and buyable chances are summed into totalTime; for example freeTimes
                    // "1" and enableBuyTimes "2" give "3". Non-numeric values throw
                    // NumberFormatException here.
                    int freeTimes = Integer.parseInt(jifenBean.lotteryChance.freeTimes);
                    int buyTimes = Integer.parseInt(jifenBean.lotteryChance.enableBuyTimes);
                    totalTime = String.valueOf(freeTimes + buyTimes);

                    mCommonTvHorizontalNumber1.setText(Html.fromHtml("<font color='#FFFFFFFF'>您今天还有</font> <font color='#ff6900'>" + totalTime + "</font><font color='#FFFFFFFF'>次抽奖机会</font>"));
                }

                // The three lists are filled at the same index, so wheel slot i shows picUrl and
                // prizeName of userPrize i, and mId.get(i) is the id that initPrizeData later maps
                // back to slot i.
                ArrayList<String> objects = new ArrayList<>();
                ArrayList<String> title = new ArrayList<>();
                mId = new ArrayList<>();
                for (int i = 0; i < jifenBean.userPrize.size(); i++) {
                    objects.add(jifenBean.userPrize.get(i).picUrl);
                    title.add(jifenBean.userPrize.get(i).prizeName);
                    mId.add(jifenBean.userPrize.get(i).prizeId);
                }

                mLucyView.setPrizeImgUrl(objects);
                mLucyView.setText(title);

                mLucyView.mStart.setOnClickListener(v -> {

                            // A tap while chances remain and no draw is under way starts the spin
                            // at once and sends a prize request. The result arrives later and
                            // stops the wheel; taps while it spins are ignored.
                            if (mDrawing) return;
                            // totalTime is compared as a string, and it holds the sum from the
                            // latest response, so "0" means the server reported no free or buyable
                            // chances left.
                            if (totalTime.equals("0")) {
                                UIUtils.showToastSafe("您今日的抽奖次数已用完");
                            } else {
                                mDrawing = true;
                                // The request is sent before the spin starts, and only after
                                // mDrawing was false, so taps start at most one prize request at a
                                // time.
                                initPrizeData(mCommonTvHorizontalNumber1, mCommonTvHorizontalNumber2);

                                mLucyView.start();

                            }
                        }
                );


                // Swaps the loading state for the prepared content view only after the wheel has
                // its prizes and the start handler is attached.
                loadPage.showPage(RxLoadingPage.LoadResult.SUCCEED, view);
            }
        }).onFailure(new Action1<CallException>() {
            @Override
            public void call(CallException e) {
                Toast.makeText(JifenActivity.this, e.getErrorMessage(), Toast.LENGTH_SHORT).show();

            }
        }).execute();
    }


    /**
     * The two label views come from initData, where they are locals. The prize request carries the
     * stored user_mobile, and only a non-empty response that is not "{}" is handled.
     */
    private void initPrizeData(TextView mCommonTvHorizontalNumber1, TextView mCommonTvHorizontalNumber2) {

        CommonBody body1 = new CommonBody();
        body1.lottery_key = "turnplate";
        // Null when no mobile number was stored, in which case user_phone is sent as null.
        String user_mobile = PreferenceUtils.getString("user_mobile", null);
        body1.user_phone = user_mobile;
        mBaseEntity.setBody(body1);
        mSlag.getJifenPrize(mBaseEntity).onSuccess(new Action1<String>() {
            @Override
            public void call(String s) {
                LogUtils.e(s);
                if (!TextUtils.isEmpty(s) && !s.equals("{}")) {
                    final JifenPrizeBean jifenPrizeBean = GsonUtils.json2Bean(s, JifenPrizeBean.class);

                    String prizeId = jifenPrizeBean.prizeId;
                    // Maps the server's prizeId back to a wheel slot. With mId ["a","b","c"] and
                    // prizeId "c", indexOf gives 2 and the wheel stops on slot 2; an id not in mId
                    // gives -1 and stop is not called.
                    int i = mId.indexOf(prizeId);

                    if (i != -1) {
                        mLucyView.stop(i);
                    }

                    // Recomputes chances the same way as initData, so the next tap's "0" check
                    // sees the count from this draw.
                    if (jifenPrizeBean != null && jifenPrizeBean.lotteryChance != null && !TextUtils.isEmpty(jifenPrizeBean.lotteryChance.freeTimes) && !TextUtils.isEmpty(jifenPrizeBean.lotteryChance.enableBuyTimes)) {
                        int freeTimes = Integer.parseInt(jifenPrizeBean.lotteryChance.freeTimes);
                        int buyTimes = Integer.parseInt(jifenPrizeBean.lotteryChance.enableBuyTimes);
                        totalTime = String.valueOf(freeTimes + buyTimes);

                        mCommonTvHorizontalNumber1.setText(Html.fromHtml("<font color='#FFFFFFFF'>您今天还有</font> <font color='#ff6900'>" + totalTime + "</font><font color='#FFFFFFFF'>次抽奖机会</font>"));
                    }

                    // A new listener is installed for each result and captures this
                    // jifenPrizeBean, so the dialog always describes the latest draw.
                    mLucyView.setOnLuckyDrawListener(new LuckyView.OnLuckyDrawListener() {
                        @Override
                        public void start() {
                            // prizeType "0" or "1" shows the win dialog, "2" shows the no-prize
                            // dialog, and any other value shows nothing.
                            if ("0".equals(jifenPrizeBean.prizeType) || "1".equals(jifenPrizeBean.prizeType)) {
                                pirze(jifenPrizeBean);
                            } else if (("2".equals(jifenPrizeBean.prizeType))) {
                                noPrize(jifenPrizeBean);
                            }
                        }

                        @Override
                        public void stop() {
                            // Clearing the flag here is what lets the next tap start another draw.
                            mDrawing = false;
                        }
                    });

                }
            }
        }).onFailure(new Action1<CallException>() {
            @Override
            public void call(CallException e) {
                // A failed request clears the flag so the user can tap again, and shows the
                // server's error message.
                mDrawing = false;
                Toast.makeText(JifenActivity.this, e.getErrorMessage(), Toast.LENGTH_SHORT).show();
            }
        }).execute();


    }

    /**
     * Builds a no-prize dialog from activity_jifen_fail, shows its score-mall button only when
     * scoremall is "1", and spins its image. Any exception while building it is logged instead of
     * thrown.
     */
    private void noPrize(final JifenPrizeBean jifenPrizeBean) {
        UIUtils.getContext();
        //标记用户状态改变
        LYFApplication.setMineChange(true);

        try {
            final Dialog dialog = new Dialog(JifenActivity.this, R.style.transparentDialog);
            // Touches outside do not dismiss it; only the two buttons cancel it.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(R.layout.activity_jifen_fail);
            TextView tv_sure = (TextView) dialog.findViewById(R.id.common_tv_horizontal_number_3);
            if (mHomeInitEntity != null && !TextUtils.isEmpty(mHomeInitEntity.scoremall) && "1".equals(mHomeInitEntity.scoremall)) {
                tv_sure.setVisibility(View.VISIBLE);
            } else {
                tv_sure.setVisibility(View.GONE);
            }
            TextView tv_cancle = (TextView) dialog.findViewById(R.id.common_tv_horizontal_number_2);
            ImageView im_rotation = (ImageView) dialog.findViewById(R.id.common_img_horizontal_number_1);
            TextView mTvNoprize = (TextView) dialog.findViewById(R.id.common_tv_horizontal_number_1);
            if (jifenPrizeBean != null && !TextUtils.isEmpty(jifenPrizeBean.prizeName)) {
                mTvNoprize.setText(jifenPrizeBean.prizeName);
            }

            // Opens the score mall first, then cancels the dialog.
            tv_sure.setOnClickListener(v -> {

                Intent intent = new Intent(JifenActivity.this, JifenShopActivity.class);
                startActivity(intent);
                dialog.cancel();
            });
            tv_cancle.setOnClickListener(v -> {
                dialog.cancel();
            });
            rotateyAnimRun(im_rotation);
            dialog.show();
        } catch (Exception e) {
            LogUtils.e("AlertDialog  Exception:" + e.getMessage());
        }
    }

    /**
     * Works like noPrize but uses activity_jifen_dialog and keeps the dialog in the static
     * Config.dialog. The button lambdas read Config.dialog when clicked, so they cancel whatever
     * it holds at that moment.
     */
    private void pirze(JifenPrizeBean jifenPrizeBean) {
        UIUtils.getContext();
        LYFApplication.setMineChange(true);

        try {
            Config.dialog = new Dialog(JifenActivity.this, R.style.transparentDialog);
            Config.dialog.setCanceledOnTouchOutside(false);
            Config.dialog.setContentView(R.layout.activity_jifen_dialog);
            TextView tv_sure = (TextView) Config.dialog.findViewById(R.id.common_tv_horizontal_number_3);

            if (mHomeInitEntity != null && !TextUtils.isEmpty(mHomeInitEntity.scoremall) && "1".equals(mHomeInitEntity.scoremall)) {
                tv_sure.setVisibility(View.VISIBLE);
            } else {
                tv_sure.setVisibility(View.GONE);
            }
            TextView tv_cancle = (TextView) Config.dialog.findViewById(R.id.common_tv_horizontal_number_2);
            ImageView im_rotation = (ImageView) Config.dialog.findViewById(R.id.common_img_horizontal_number_1);
            TextView mTvPrize = (TextView) Config.dialog.findViewById(R.id.common_tv_horizontal_number_1);

            // The prize name replaces the layout's text only when it is non-empty.
            if (jifenPrizeBean.prizeName != null && !TextUtils.isEmpty(jifenPrizeBean.prizeName)) {
                mTvPrize.setText(jifenPrizeBean.prizeName);
            }

            tv_sure.setOnClickListener(v -> {

                Intent intent = new Intent(JifenActivity.this, JifenShopActivity.class);
                startActivity(intent);
                Config.dialog.cancel();

            });
            tv_cancle.setOnClickListener(v -> {
                Config.dialog.cancel();

            });
            rotateyAnimRun(im_rotation);
            Config.dialog.show();
        } catch (Exception e) {
            LogUtils.e("AlertDialog  Exception:" + e.getMessage());
        }
    }

    /**
     * Turns the view 0 to 360 degrees every 2000 ms at constant speed and restarts forever, so the
     * image makes one full turn every two seconds.
     */
    private void rotateyAnimRun(ImageView view) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", 0f, 360f);
        animator.setDuration(2000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.start();
    }

    /**
     * Creates the back action only once, with the orange back icon. On Lollipop and later it
     * finishes after the exit transition; otherwise it finishes at once. The action is added only
     * when a title bar exists.
     */
    @Override
    public void addDefaultReturnAction() {
        if (mReturnAction == null) {
            mReturnAction = new TextAction(this, "", R.drawable.icon_back_orange, 0);
            mReturnAction.setHorizontalRule(0);
            mReturnAction.getView().setOnClickListener((v) -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    finishAfterTransition();
                } else {
                    finish();
                }
            });
        }

        if (getActionTitleBar() != null)
            getActionTitleBar().addAction(mReturnAction);
    }
}
