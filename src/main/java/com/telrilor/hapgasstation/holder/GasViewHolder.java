/*
 * Renders one article row and handles its taps. The constructor looks up the row's views once and
 * registers this holder as their click listener. dealData runs on every bind: it stores the
 * activity, the item and the position for onClick, then fills the texts, the follow badge and the
 * divider, and sizes an image strip from the screen width. onClick compares the tapped view
 * against the fields. Row, like and comment taps go to the callback, the avatar and name open the
 * subject link, follow requests attention, and share opens a share service whose result is
 * reported to the server and logged per platform. The analytics service is fetched lazily and
 * cached.
 */
package com.telrilor.hapgasstation.holder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.hapgasstation.GasApi;
import com.telrilor.hapgasstation.GasListClickCallBack;
import com.telrilor.hapgasstation.R;
import com.telrilor.hapgasstation.model.GasBean;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.share.ShareBean;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.commons.service.DotService;
import com.telrilor.library.commons.service.ShareService;
import com.telrilor.library.commons.service.impl.ShareCallBackImpl;
import com.telrilor.library.config.RunningEnv;
import com.telrilor.library.net.RetrofitManager;
import com.telrilor.library.net.rx.RxManager;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.library.view.QRadiusImageView;

public class GasViewHolder extends BaseViewHolder implements View.OnClickListener {
    /**
     * Receives row, like, comment and follow taps; when it is null, a row tap does nothing and
     * like or comment taps only log their event.
     */
    private GasListClickCallBack gasListClickCallBack;
    /**
     * Null until getService first resolves it, then reused for every event.
     */
    private DotService dotService;

    private final QRadiusImageView iv_image1; //图片1
    private final QRadiusImageView iv_photo; //头像
    private final QRadiusImageView iv_image3; //图片3
    private final QRadiusImageView iv_image2; //图片2
    private final LinearLayout ll_content; //内容布局
    private final TextView tv_title; //标题
    private final TextView tv_time; //时间
    private final TextView tv_content; //内容
    private final ImageView iv_like; //点赞图片
    private final TextView tv_like_count; //点赞数
    private final ImageView iv_comment; //评论图片
    private final TextView tv_comment_count; //评论数
    private final ImageView iv_share; //分享图片
    private final TextView tv_share; //分享文字
    private final TextView tv_releasing;
    private final TextView tv_guanzhu; //关注
    private final View view_line; //分隔线
    private final int image1Width;

    /**
     * These three are set by dealData and read by onClick, so a tap always acts on the item and
     * position of the latest bind.
     */
    private GasBean bean;
    private Activity activity;
    private int position;

    /**
     * Field initializers run after super(itemView), so itemView is already set here; the width is
     * read once per holder and used to size the images in dealData.
     */
    private final int screenWidth = RunningEnv.getWindowWidth(itemView.getContext());

    public GasViewHolder(View itemView,GasListClickCallBack gasListClickCallBack) {
        super(itemView);

        iv_image1 = itemView.findViewById(R.id.iv_image1);
        iv_image2 = itemView.findViewById(R.id.iv_image2);
        iv_image3 = itemView.findViewById(R.id.iv_image3);
        tv_releasing = itemView.findViewById(R.id.tv_releasing);
        tv_guanzhu = itemView.findViewById(R.id.tv_guanzhu);
        iv_like = itemView.findViewById(R.id.iv_like);
        iv_comment = itemView.findViewById(R.id.iv_comment);
        iv_photo = itemView.findViewById(R.id.iv_photo);
        tv_title = itemView.findViewById(R.id.tv_title);
        tv_time = itemView.findViewById(R.id.tv_time);
        ll_content = itemView.findViewById(R.id.ll_content);
        tv_content = itemView.findViewById(R.id.tv_content);
        tv_like_count = itemView.findViewById(R.id.tv_like_count);
        tv_comment_count = itemView.findViewById(R.id.tv_comment_count);
        iv_share = itemView.findViewById(R.id.iv_share);
        tv_share = itemView.findViewById(R.id.tv_share);
        view_line = itemView.findViewById(R.id.view_line);
        image1Width = iv_image1.getLayoutParams().width;

        // These views get the listener once here; itemView and tv_guanzhu get it again in dealData
        // on every bind.
        iv_like.setOnClickListener(this);
        tv_like_count.setOnClickListener(this);
        iv_comment.setOnClickListener(this);
        tv_comment_count.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        tv_share.setOnClickListener(this);
        iv_photo.setOnClickListener(this);
        tv_title.setOnClickListener(this);

        this.gasListClickCallBack = gasListClickCallBack;
    }

    /**
     * Must run before any tap is handled, since onClick dereferences bean and activity. Any
     * exception, for example from a null articleTotal, is printed and skips every later step, so a
     * recycled row keeps what its previous bind set for those views.
     */
    public void dealData(Activity activity,GasBean bean,int position,int list_size){
        try {
            this.activity = activity;
            this.position = position;
            this.bean = bean;
            GlideUtil.load(activity,bean.subjectLogo,iv_photo);
            tv_title.setText(bean.subjectName);
            tv_content.setText(bean.title); //文章标题
            tv_time.setText(bean.createTimeStr); //文章发布时间
            // articleTotal must be non-null here, otherwise the catch below skips the divider,
            // view count, follow badge and images.
            tv_like_count.setText(String.valueOf(bean.articleTotal.likeCount));
            tv_comment_count.setText(String.valueOf(bean.articleTotal.commentCount));

            // Example: with list_size 5, position 4 hides the divider and positions 0 to 3 show
            // it. Both branches are needed because a recycled holder keeps its previous
            // visibility.
            if(list_size == (position+1)){ //底部一条线，除了最后一个item
                view_line.setVisibility(View.GONE);
            }else {
                view_line.setVisibility(View.VISIBLE);
            }

            // A null or empty view count shows as 0 instead of the text left over from a recycled
            // row.
            if(!TextUtils.isEmpty(bean.viewCt)){
                tv_releasing.setText(bean.viewCt);
            }else {
                tv_releasing.setText("0");
            }


            itemView.setOnClickListener(this);

            // Only the value 1 counts as followed; any other value gets the unfollowed style.
            if(bean.isUserAttention == 1){//已关注
                tv_guanzhu.setBackground(activity.getResources().getDrawable(R.drawable.lib_gray_shape));
                tv_guanzhu.setTextColor(activity.getResources().getColor(R.color.base_C8C8C8));
                tv_guanzhu.setText("已关注");
            }else {//未关注
                tv_guanzhu.setBackground(activity.getResources().getDrawable(R.drawable.lib_themecolor_shape));
                tv_guanzhu.setTextColor(activity.getResources().getColor(R.color.mainColor));
                tv_guanzhu.setText("关注");
            }

            tv_guanzhu.setOnClickListener(this);

            // The layout is chosen by image count: one wide image, two squares, or three squares
            // for three or more URLs, where any URL past the third is ignored. With no list, the
            // single titleUrl is used.
            if(bean.titleUrlList != null && bean.titleUrlList.size() >0){
                int iamge_size = bean.titleUrlList.size();
                if(iamge_size == 1){
                    iv_image1.setVisibility(View.VISIBLE);
                    iv_image2.setVisibility(View.GONE);
                    iv_image3.setVisibility(View.GONE);

                    ViewGroup.LayoutParams layoutParams = ll_content.getLayoutParams();
                    // The strip height is half of the screen width less 30dp; e.g. a 1080px width
                    // with dip2px returning 90 gives (1080-90)*0.5 = 495px. Only the height of
                    // iv_image1 is computed, and its width is reset to what the layout gives it.
                    layoutParams.height = (int) ((screenWidth - DensityUtils.dip2px(activity,30)) * 0.5);
                    ll_content.setLayoutParams(layoutParams);
                    iv_image1.getLayoutParams().height = layoutParams.height;
                    iv_image1.getLayoutParams().width = image1Width;

                    GlideUtil.load(activity,bean.titleUrlList.get(0),iv_image1);

                }else if(iamge_size == 2){
                    iv_image1.setVisibility(View.VISIBLE);
                    iv_image2.setVisibility(View.VISIBLE);
                    iv_image3.setVisibility(View.GONE);

                    ViewGroup.LayoutParams layoutParams = ll_content.getLayoutParams();
                    // Each square side is half of the width less 38dp; e.g. 1080px with 114px for
                    // the margin gives 483px, applied to the height and width of both images.
                    layoutParams.height = (int) ((screenWidth - DensityUtils.dip2px(activity,38)) * 0.5);
                    ll_content.setLayoutParams(layoutParams);
                    iv_image1.getLayoutParams().height = layoutParams.height;
                    iv_image1.getLayoutParams().width = layoutParams.height;
                    iv_image2.getLayoutParams().height = layoutParams.height;
                    iv_image2.getLayoutParams().width = layoutParams.height;

                    GlideUtil.load(activity,bean.titleUrlList.get(0),iv_image1);
                    GlideUtil.load(activity,bean.titleUrlList.get(1),iv_image2);
                }else {
                    iv_image1.setVisibility(View.VISIBLE);
                    iv_image2.setVisibility(View.VISIBLE);
                    iv_image3.setVisibility(View.VISIBLE);

                    ViewGroup.LayoutParams layoutParams = ll_content.getLayoutParams();
                    // Each square side is a third of the width less 46dp; e.g. 1080px with 138px
                    // gives 942*0.3333, truncated to 313px.
                    layoutParams.height = (int) ((screenWidth - DensityUtils.dip2px(activity,46)) * 0.3333);
                    ll_content.setLayoutParams(layoutParams);
                    iv_image1.getLayoutParams().height = layoutParams.height;
                    iv_image1.getLayoutParams().width = layoutParams.height;
                    iv_image2.getLayoutParams().height = layoutParams.height;
                    iv_image2.getLayoutParams().width = layoutParams.height;
                    iv_image3.getLayoutParams().height = layoutParams.height;
                    iv_image3.getLayoutParams().width = layoutParams.height;

                    GlideUtil.load(activity,bean.titleUrlList.get(0),iv_image1);
                    GlideUtil.load(activity,bean.titleUrlList.get(1),iv_image2);
                    GlideUtil.load(activity,bean.titleUrlList.get(2),iv_image3);

                }
            }else {
                // Same sizing as the single-image case, but it loads bean.titleUrl, which covers
                // items whose titleUrlList is null or empty.
                iv_image1.setVisibility(View.VISIBLE);
                iv_image2.setVisibility(View.GONE);
                iv_image3.setVisibility(View.GONE);

                ViewGroup.LayoutParams layoutParams = ll_content.getLayoutParams();
                layoutParams.height = (int) ((screenWidth - DensityUtils.dip2px(activity,30)) * 0.5);
                ll_content.setLayoutParams(layoutParams);
                iv_image1.getLayoutParams().height = layoutParams.height;
                iv_image1.getLayoutParams().width = image1Width;

                GlideUtil.load(activity,bean.titleUrl,iv_image1);
            }


        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        try {
            if(v == itemView){
                if(gasListClickCallBack != null){
                    gasListClickCallBack.positionClick(position,bean);
                }
            }else if(v == iv_like || v == tv_like_count){//点赞
                if(gasListClickCallBack != null){
                    gasListClickCallBack.positionClick(position,bean);
                }
                getService().addEvent("mainpage", "129", null);
            } else if(v == iv_comment || v == tv_comment_count){//评论
                if(gasListClickCallBack != null){
                    gasListClickCallBack.positionClick(position,bean);
                }
                    getService().addEvent("mainpage", "130", null);
            }else if(v == iv_photo || v == tv_title){

                // The avatar and the name both open bean.subjectLinkUrl in the web activity.
                JumpUtils.toWebActivity(activity, bean.subjectLinkUrl);

            } else if(v == tv_guanzhu){//关注

                // The follow request is sent only when needLogin returns false, and the callback
                // receives the subject id rather than the position.
                if(!JumpUtils.needLogin()){ //不需要登录
                    gasListClickCallBack.attentionClick(bean.subjectId);
                }
            } else if(v == iv_share || v == tv_share){//分享
                // This event is logged before the share sheet opens, so it counts share taps
                // rather than finished shares.
                getService().addEvent("mainpage", "131", null);
                // Built from the article's link, summary, title and share URL; the server report
                // below sends shareBean.id.
                final ShareBean shareBean = ShareBean.getShareBean(bean.shareLinkUrl, bean.summary, bean.title, bean.shareUrl);
                shareBean.channel = bean.shareChanel;

                // The share service is looked up by its router path on every share tap, not cached
                // like the analytics service.
                ShareService shareService = (ShareService)ARouter.getInstance().build("/share/ShareServiceImpl").navigation();
                shareService.showShare(activity, shareBean, new ShareCallBackImpl() {
                    @Override
                    public void shareResult(String platformName, boolean b, String msg) {
                        // Runs for each share result: it shows the message, reports the share to
                        // the server, then logs an event chosen by platform name.
                        ToastLibUtils.show(msg);

                        //通知后台接口，分享文章成功
                        RxManager.getInstance().addObserver(RetrofitManager.getApiService(GasApi.class).articleshowTotal(shareBean.id), new RxObservableListener<BaseResponse<Boolean>>(null){

                            // The response is not inspected; the listener is built with null and
                            // only the base onNext runs.
                            @Override
                            public void onNext(BaseResponse<Boolean> response) {
                                super.onNext(response);

                            }
                        });
                        //第三方分享完成
                        try {
                            // Platform names are matched exactly and case-sensitively, and an
                            // unmatched name logs no per-platform event. The inner catch keeps a
                            // logging failure from reaching the outer handler.
                            if("QQ".equals(platformName)){
                                getService().addEvent("mainpage", "132", null);

                            }else if("QZone".equals(platformName)){
                                getService().addEvent("mainpage", "138", null);
                            }else if("Wechat".equals(platformName)){
                                getService().addEvent("mainpage", "133", null);
                            }else if("WechatMoments".equals(platformName)){
                                getService().addEvent("mainpage", "134", null);
                            }else if("IM".equals(platformName)){
                                getService().addEvent("mainpage", "136", null);

                            }else if("ShortMessage".equals(platformName)){
                                getService().addEvent("mainpage", "135", null);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Resolves the analytics service through the router on first use and returns the cached
     * instance afterwards.
     */
    public DotService getService() {
        if (dotService == null) {
            dotService = (DotService) ARouter.getInstance().build("/library/DotServiceImpl").navigation();
        }
        return dotService;
    }
}
