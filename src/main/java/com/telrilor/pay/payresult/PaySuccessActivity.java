/*
 * Runs the screen shown after an order is paid, with the amount, a scratch card, an optional ad, a
 * group-join card, a share-red-packet entry and a two-column recommendation grid. initView binds
 * the views and wires the scroll-driven title bar, and initData reads "orderCode" from the intent
 * and fires the first mPresenter requests. Results come back through the PaySuccessV methods;
 * payInfo then starts the guess-you-like and red-packet requests and page tracking. Callbacks
 * store fansGroup, paySuccessInfoBean and shareBean, which onClick reads later, so taps that need
 * them do nothing or re-query until those callbacks have run.
 */
package com.telrilor.pay.payresult;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.telrilor.library.base.ActivityUtilsKt;
import com.telrilor.library.commons.bean.homepager.Ad;
import com.telrilor.library.commons.bean.lib.ShareRedPacketBean;
import com.telrilor.library.commons.bean.lib.ShareRedPacketFissionBean;
import com.telrilor.library.commons.bean.pay.PaySuccessInfoBean;
import com.telrilor.library.commons.bean.product.FuncBean;
import com.telrilor.library.commons.bean.share.ShareBean;
import com.telrilor.library.commons.common.CommonActivity;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.commons.service.IMChatService;
import com.telrilor.library.commons.service.ShareService;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.utils.GrowingIOUtils;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.library.utils.UiUtils;
import com.telrilor.library.view.QRadiusImageView;
import com.telrilor.library.view.dialog.ChooseDialogV2;
import com.telrilor.library.view.dialog.ShareGiftDialog;
import com.telrilor.library.view.recmmend.RecommendAdapter;
import com.telrilor.library.view.recmmend.RecommendBean;
import com.telrilor.library.view.widget.ScratchView;
import com.telrilor.pay.R;
import com.telrilor.pay.beans.FansGroup;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One onClick serves every clickable view and picks the action by comparing the view reference
 * against the bound fields.
 */
public class PaySuccessActivity extends CommonActivity<PaySuccessM, PaySuccessP> implements View.OnClickListener, PaySuccess.PaySuccessV {

    private TextView tv_money,tv_check,tv_go_on,scratch_text_tip;
    private String orderId;


    private Button btn_joingroup,btn_scratch_start,btn_checklook;
    private LinearLayout ll_addJoinGroup;
    private QRadiusImageView iv_groupicon;
    private TextView iv_grouptitle,iv_groupdex,tv_guess_like;
    private LinearLayout ll_dex_icon;
    private ChooseDialogV2 instance;
    private FansGroup fansGroup;
    private  ImageView  iv_pay_com;
    private ScratchView scratch_view;
    private  RelativeLayout rl_pay_gif;
    /**
     * dip45 holds 40 dp in pixels; added to mStatusbarHeight it is both the title background
     * height and the scroll distance over which that background fades in.
     */
    private  int dip45,mStatusbarHeight;
    private RelativeLayout rl_title_bg;
    private  RelativeLayout rl_red_fission;
    private ImageView iv_red_fission;
    private RecyclerView rv_like;
    private RecommendAdapter adapter;
    private ConsecutiveScrollerLayout rs_scrollview;
    private  String takeURL;//如果跳转携带的此参数，说明是到家
    private ShareBean shareBean;

    /**
     * pageNo is never changed here, so totalCount is recorded from the first page only and
     * guessYouLike is always asked for page 1.
     */
    private int pageNo=1;
    private int totalCount=0;
    /**
     * Passed unchanged to every queryFansGroup and joinFansGroup call.
     */
    public String groupType= "401";




    /**
     *  资源id
     */
    @Override
    public int bindLayout() {
        return R.layout.pay_activity_pay_success;
    }

    @Override
    protected boolean setStatusBar() {
        QMUIStatusBarHelper.translucent(this);// 沉浸式状态栏
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
        // Returning true tells CommonActivity the status bar has been styled here: translucent, so
        // content draws under it, with dark-mode icons to match the white title.
        return true;
    }

    /**
     * 初始化
     *
     * @param activity
     */
    @Override
    public void initView(Activity activity) {
        // If any binding step throws, the rest of the setup is skipped and the exception is only
        // printed; the callbacks below each catch their own exceptions.
        try{
            //****通用
            setTitleStyleWhite();
            setTitleBarBgTransparent();
            setTitleLineGone(View.GONE);
            mStatusbarHeight = QMUIStatusBarHelper.getStatusbarHeight(this);
            //控件
            orderId=getIntent().getStringExtra("orderCode");
            // Only its emptiness is checked, in onClick, to choose where "continue shopping" goes.
            takeURL=getIntent().getStringExtra("TakeURL");
            iv_groupicon=findViewById(R.id.iv_groupicon);
            iv_grouptitle=findViewById(R.id.iv_grouptitle);
            iv_groupdex=findViewById(R.id.iv_groupdex);
            tv_guess_like=findViewById(R.id.tv_guess_like);
            btn_joingroup=findViewById(R.id.btn_joingroup);
            ll_addJoinGroup=findViewById(R.id.ll_addJoinGroup);
            ll_dex_icon=findViewById(R.id.ll_dex_icon);
            tv_money=findViewById(R.id.tv_money);
            tv_check=findViewById(R.id.tv_check);
            tv_go_on=findViewById(R.id.tv_go_on);
            iv_pay_com=findViewById(R.id.iv_pay_com);
            scratch_view = findViewById(R.id.scratch_view);
            btn_scratch_start = findViewById(R.id.btn_scratch_start);
            btn_checklook = findViewById(R.id.btn_checklook);
            scratch_text_tip = findViewById(R.id.scratch_text_tip);
            rl_pay_gif = findViewById(R.id.rl_pay_gif);
            rs_scrollview = findViewById(R.id.rs_scrollview);
            rl_title_bg = findViewById(R.id.rl_title_bg);
            rl_red_fission=findViewById(R.id.rl_red_fission);
            iv_red_fission=findViewById(R.id.iv_red_fission);

            //透明度
            dip45= DensityUtils.dip2px(this, 40);
            // The title area covers the translucent status bar, and the top padding keeps its
            // content below it.
            rl_title_bg.getLayoutParams().height = dip45 + mStatusbarHeight;
            rl_title_bg.setPadding(0, mStatusbarHeight, 0, 0);
            try {
                // mutate() gives this view its own drawable state, so the alpha change doesn't
                // reach other users of the same background resource; it starts fully transparent.
                rl_title_bg.getBackground().mutate().setAlpha(0);
            }
            catch (Exception e){
                e.printStackTrace();
            }
            rl_like_title=findViewById(R.id.rl_like_title);
            rv_like = findViewById(R.id.rv_like);
            // Two-column vertical grid for the recommendations.
            GridLayoutManager layoutManager = new GridLayoutManager(this,2);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            rv_like.setLayoutManager(layoutManager);
            // Starts with no data; likeList appends each page that arrives.
            adapter=new RecommendAdapter(null);
            rv_like.setAdapter(adapter);
            rv_like.setFocusable(false);

            //监听
            tv_check.setOnClickListener(this);
            tv_go_on.setOnClickListener(this);
            btn_scratch_start.setOnClickListener(this);
            btn_checklook.setOnClickListener(this);
            tv_money.setOnClickListener(this);
            btn_joingroup.setOnClickListener(this);
            rl_red_fission.setOnClickListener(this);
            scratch_view.setEraseStatusListener(new ScratchView.EraseStatusListener() {
                @Override
                public void onProgress(int percent) {
                }
                @Override
                public void onCompleted(View view) {
                    //刮完后清除和隐藏画板
                    scratch_view.clear();
                    scratch_view.setVisibility(View.GONE);
                }
            });
            // The watermark drawable and its numeric parameters are passed straight to
            // ScratchView.
            scratch_view.setWatermarkCustomer(R.drawable.mark_repeat_bg, -30, -60, 1.2f, 0.0f, 0.4f);
            // Erasing stays off until redEnvelop reports success.
            scratch_view.setEnabled(false);
            //滚动时渐变标题栏背景，并切换标题栏颜色
            rs_scrollview.setOnVerticalScrollChangeListener(new ConsecutiveScrollerLayout.OnScrollChangeListener() {
                // Remembers the current title style so the colour swap runs once per crossing of
                // the threshold rather than on every scroll event.
                boolean isblack=false;
                @Override
                public void onScrollChange(View scrollerLayout, int scrollY, int oldScrollY, int scrollState) {
                    try {
                        // With a 72 px status bar and dip45 of 120 px the divisor is 192: scrollY
                        // 96 gives f 0.5 and alpha 127, scrollY 192 gives 255, and anything beyond
                        // is clamped to 255.
                        float f = (float) scrollY / (float) (dip45 + mStatusbarHeight);
                        int calpha = (int) (255 * f);
                        if (calpha > 255) {
                            calpha = 255;
                        }
                        // A negative scrollY (overscroll) ends up as alpha 1, not 0.
                        if (calpha < 0) {
                            calpha = 1;
                        }
                        rl_title_bg.getBackground().mutate().setAlpha(calpha);
                        // With the 192 px divisor above, the title turns dark once scrollY passes
                        // about 115 px and turns white again below that.
                        if (f > 0.6) {
                            if (!isblack) {
                                backView.setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);
                                setTitleText("支付成功");
                                setTitleStyleBlack();
                                QMUIStatusBarHelper.setStatusBarLightMode(PaySuccessActivity.this);
                                isblack = true;
                            }
                        } else {
                            if (isblack) {
                                backView.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
                                setTitleText("");
                                setTitleStyleWhite();
                                QMUIStatusBarHelper.setStatusBarDarkMode(PaySuccessActivity.this);
                                isblack = false;
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Guarded because tv_guess_like stays null if initView threw before binding it.
        if(tv_guess_like!=null){
            tv_guess_like.setText(R.string.guess_you_featured);
        }
    }

    /**
     * 查询私林团
     * @param isSuccess
     * @param message
     * @param fansGroup
     */
    @Override
    public void queryFansGroup(boolean isSuccess, String message, FansGroup fansGroup) {
        try {
            // On success the group is cached for btn_joingroup; on failure or a null group only
            // the message is shown and any earlier cached group is kept.
            if(isSuccess&&fansGroup!=null){
                this.fansGroup=fansGroup;
                GlideUtil.load(PaySuccessActivity.this,fansGroup.groupProfilePhoto,iv_groupicon);
                iv_grouptitle.setText(fansGroup.groupName);
                iv_groupdex.setText(fansGroup.groupDes);
                if(fansGroup.iconAndWord!=null&&fansGroup.iconAndWord.size()>0){
                    // Cleared first because this callback can run again (tapping tv_money
                    // re-queries), which would otherwise duplicate the rows.
                    ll_dex_icon.removeAllViews();
                    List<FansGroup.IconAndWordBean> icons=fansGroup.iconAndWord;
                    for(FansGroup.IconAndWordBean ib:icons){
                        ViewGroup itemgroup=(ViewGroup) View.inflate(PaySuccessActivity.this,R.layout.pay_item_paysuccess_group,null);
                        ImageView imageView =itemgroup.findViewById(R.id.iv_icon);
                        GlideUtil.load(PaySuccessActivity.this,ib.url,imageView);
                        TextView tv_des =itemgroup.findViewById(R.id.iv_des);
                        tv_des.setText(ib.des);
                        // Zero width with weight 1 splits the row evenly, e.g. three entries each
                        // take a third of ll_dex_icon.
                        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(0,ViewGroup.LayoutParams.MATCH_PARENT);
                        layoutParams.weight=1;
                        ll_dex_icon.addView(itemgroup,layoutParams);
                    }
                }
            }else{
                ToastLibUtils.show(message);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void joinFansGroup(boolean isSuccess,String groupId,String msg,FansGroup fansGroup) {
       try {
           // On success the chat for the returned groupId opens right after the toast.
           if(isSuccess){
               ToastLibUtils.show(msg);
               jumpTeamGroup(groupId);
           }else{
               // A failure that still carries a group offers that group through showJoin;
               // confirming calls joinFansGroup again with its id, so this can repeat while joins
               // keep failing.
               if(fansGroup!=null){
                   showJoin(fansGroup.groupID,fansGroup.groupName);
               }else{
                   ToastLibUtils.show(msg);
               }
           }
       }catch (Exception e){
           e.printStackTrace();
       }
    }

    /**
     * 查询红包
     * @param busRedPacket
     */
    @Override
    public void shareRedPacket(ShareRedPacketBean busRedPacket) {
        try{
            // The entry becomes visible whenever the packet is active with share info, but
            // shareBean is built only when title and linkUrl are both non-empty; otherwise tapping
            // the entry does nothing.
            if(busRedPacket!=null&&busRedPacket.isRedActive&&busRedPacket.redPacketShareInfo!=null){
                ShareRedPacketFissionBean fissionBean=busRedPacket.redPacketShareInfo;
                GlideUtil.load(this,busRedPacket.redEntranceUrl,iv_red_fission);
                rl_red_fission.setVisibility(View.VISIBLE);
                if(!TextUtils.isEmpty(fissionBean.title)&&!TextUtils.isEmpty(fissionBean.linkUrl)){
                    // Three share-channel keys, copied in this order into the list
                    // ShareBean.getShareBean takes.
                    String[] share_items = new String[]{
                            "WechatMoments",
                            "Wechat",
                            "IM",
                    };
                    List<String> share_options=new ArrayList<String>();
                    for(int i=0;i<share_items.length;i++){
                        share_options.add(share_items[i]);
                    }
                    shareBean= ShareBean.getShareBean(fissionBean.linkUrl,fissionBean.subTitle,fissionBean.title,fissionBean.friendPhotoUrl,share_options);
                    shareBean.shareDialogTitle="把红包分享给好友";
                }
            }else{
                rl_red_fission.setVisibility(View.GONE);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }



    /**
     * 打开或者创建私林团
     * @param Id
     */
    private void jumpTeamGroup(String Id){
        try{
            // The service is looked up by route path on every call; nothing happens if the lookup
            // yields null or the id is empty.
            IMChatService imChatService=(IMChatService) ARouter.getInstance().build("/app/IMChatServiceImpl").navigation();
            if(imChatService!=null&&!TextUtils.isEmpty(Id)){
                imChatService.startTeamMsg(PaySuccessActivity.this,Id);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void initData(Context context) {
        try{
            orderId=getIntent().getStringExtra("orderCode");
            // Three requests are started in this order; payInfo later triggers the guess-you-like
            // and red-packet requests.
            mPresenter.payInfo(orderId);
            mPresenter.getAd("img_pay_spread");
            mPresenter.queryFansGroup(groupType);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void showJoin(String groupID,String groupName){
        // The dialog is kept in instance so the callback can dismiss it; it closes on either
        // choice and only a confirm starts a new join.
        instance=ChooseDialogV2.getInstance(new ChooseDialogV2.ChrooseCallBack() {
            @Override
            public void call(boolean isOk) {
                instance.dismiss();
                if(isOk){
                    mPresenter.joinFansGroup(groupID,groupName,groupType);
                }
            }
        });
        instance.setTextDes("抱歉，该群已满员，已为您分配新的群组，现在加入？ ", "加入", "再想想");
        instance.show(getSupportFragmentManager(), "addgroup");
    }

    private PaySuccessInfoBean paySuccessInfoBean;

    @Override
    public void payInfo(PaySuccessInfoBean paySuccessInfoBean) {
        try{
            this.paySuccessInfoBean=paySuccessInfoBean;
            // The gift dialog is shown only when needGuide equals 2.
            if(paySuccessInfoBean.needGuide==2){
                toShowGiftDialog(paySuccessInfoBean);
            }
            // The amount string goes through UiUtils.getDoubleForDouble before being formatted
            // into the label.
            tv_money.setText(String.format("订单金额 ￥%s",UiUtils.getDoubleForDouble(paySuccessInfoBean.amount)));
            //请求商品的猜你喜欢
            if(paySuccessInfoBean.childOrderList!=null){
                // Collects every product's mpId across child orders and packages, each followed by
                // a comma, e.g. products 11 and 12 give "11,12,"; with no childOrderList no
                // recommendation request is made.
                StringBuilder builder=new StringBuilder();
                for(PaySuccessInfoBean.ChildOrderListBean childOrderListBean:paySuccessInfoBean.childOrderList){
                    List<PaySuccessInfoBean.ChildOrderListBean.PackageListBean> packageListBeans=childOrderListBean.packageList;
                    if(packageListBeans==null){
                        continue;
                    }
                    for(PaySuccessInfoBean.ChildOrderListBean.PackageListBean packageListBean:packageListBeans){
                        List<PaySuccessInfoBean.ChildOrderListBean.PackageListBean.ProductListBean> productListBeans=packageListBean.productList;
                        if(productListBeans==null){
                            continue;
                        }
                        for(PaySuccessInfoBean.ChildOrderListBean.PackageListBean.ProductListBean productListBean:productListBeans){
                            builder.append(productListBean.mpId+",");
                        }
                    }
                }
                mPresenter.guessYouLike(pageNo,builder.toString());
            }
            // Uses the orderCode from the result, not orderId from the intent.
            mPresenter.shareRedPacket(paySuccessInfoBean.orderCode);
            // Runs after paySuccessInfoBean is stored so the tracked amount is filled in.
            gioPageLoad();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private ShareGiftDialog dialog;
    private void toShowGiftDialog(PaySuccessInfoBean  paySuccessInfoBean){
        // Avoids showing a dialog over an activity that is already closing.
        if (isFinishing()) {
            return;
        }
        dialog=new ShareGiftDialog(this, R.style.NobackDialog,paySuccessInfoBean);
        dialog.show();
    }

    @Override
    public void onNetStart(String tag, String method) {
        super.onNetStart(tag, method);
        // The loading indicator is shown only for the scratch-card and join-group requests; other
        // requests start silently.
        if ("redEnvelop".equals(tag)||"joinFansGroup".equals(tag)) {
            showLoading();
        }
    }

    private RelativeLayout rl_like_title;
    @Override
    public void likeList(RecommendBean recommendBean) {
        try{
            // A null or empty page is ignored, so the recommendation title stays hidden when
            // nothing comes back.
            if(recommendBean!=null&&recommendBean.getDataList()!=null&&!recommendBean.getDataList().isEmpty()){
                //初始化总的
                if(pageNo == 1){
                    totalCount=recommendBean.getTotalNum();
                }
                rl_like_title.setVisibility(View.VISIBLE);
                adapter.addData(recommendBean.getDataList());
                // The footer is removed before adding it again so only one footer stays below the
                // appended items.
                adapter.removeAllFooterView();
                View footerView = getLayoutInflater().inflate(R.layout.pay_item_footer_layout, rv_like, false);
                adapter.addFooterView(footerView);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }



    /**
     * 初始化广告
     */
    @Override
    public void initAd(FuncBean funcBean) {
        try{
            // Entries named "img_pay_scratch" only reveal the scratch area, and "img_pay_spread"
            // entries fill iv_pay_com; with several spread entries the last one sets the image and
            // the click handler.
            if(funcBean!=null&&funcBean.img_pay_spread!=null&&funcBean.img_pay_spread.size()>0){
                List<Ad> adList=funcBean.img_pay_spread;
                for(Ad ad:adList){
                    if(ad!=null){
                        if("img_pay_scratch".equalsIgnoreCase(ad.name)){
                            rl_pay_gif.setVisibility(View.VISIBLE);
                        }else if("img_pay_spread".equalsIgnoreCase(ad.name)){
                            updateAd(ad);
                        }
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void updateAd(Ad adSource){
        try{
            iv_pay_com.setVisibility(View.VISIBLE);
            GlideUtil.load(this,adSource.imageUrl,iv_pay_com);
            iv_pay_com.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try{
                        //跳转逻辑
                        if(!TextUtils.isEmpty(adSource.linkUrl)&&!adSource.linkUrl.contains("orderCode")){
                            if(adSource.linkUrl.contains("?")){
                                adSource.linkUrl=adSource.linkUrl+"&orderCode="+orderId;
                            }else{
                                adSource.linkUrl=adSource.linkUrl+"?orderCode="+orderId;
                            }
                        }
                        JumpUtils.toActivity(PaySuccessActivity.this,adSource);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }



    @Override
    public void redEnvelop(boolean status, String toast) {
        //刮刮乐：请求成功后允许刮开
        if (status){
            // Erasing is enabled, the start button disappears and the tip shows the returned text;
            // on failure the card stays locked and the button stays available to retry.
            scratch_view.setEnabled(true);
            btn_scratch_start.setVisibility(View.GONE);
            scratch_text_tip.setText(toast);
        }else {
            ToastLibUtils.show(toast);
        }
    }

    @Override
    public void onClick(View v) {
        try {
            if(v==tv_check){
                // Opens the order list with the fixed TYPECODE and STATUSCODE values, then records
                // the click.
                Bundle bundle=new Bundle();
                bundle.putString("TYPECODE","0");
                bundle.putString("STATUSCODE","10");
                JumpUtils.toActivity("lyf://myorder",bundle);
                gioActionClick("APP支付后看订单icon","APPSCZFOKchankandingd");
            }else if(v==tv_go_on){
                // An empty takeURL means the user arrived from the regular shop, so the main page
                // opens with Index_Tag pointing at its home tab; otherwise the other home route
                // opens. The screen finishes in both cases.
                if(TextUtils.isEmpty(takeURL)){
                    //否则跳到电商首页
                    Bundle bundle1=new Bundle();
                    bundle1.putString(Index_Tag,"lyf://index_home");
                    JumpUtils.toActivity("lyf://mainpage",bundle1);
                }else{
                    //说明是从到家来的
                    JumpUtils.toActivity("lyf://otohome",new Bundle());
                }
                gioActionClick("APP支付后继续购icon","APPSCZFOKjixugou");
                finish();
            }else if(v==btn_checklook){
                // Clicks are blocked for 300 ms so a quick double tap cannot open the coupon page
                // twice.
                btn_checklook.setClickable(false);
                JumpUtils.toActivity("lyf://coupon");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        btn_checklook.setClickable(true);
                    }
                }, 300);
            }else if(v==btn_scratch_start){
                // The result arrives in redEnvelop, which unlocks the scratch card.
                mPresenter.redEnvelop(orderId);
            }else if(v==btn_joingroup){
                gioActionClick("APP支付后加群icon","APPSCZFOKjiaqun");
                // isJoinedGroup "0" starts a join and "1" opens the chat; any other value does
                // nothing. Without a cached group the group is queried again instead.
                if(fansGroup!=null&&!TextUtils.isEmpty(fansGroup.groupID)){
                    if("0".equals(fansGroup.isJoinedGroup)){
                        mPresenter.joinFansGroup(fansGroup.groupID,fansGroup.groupName,groupType);
                    }else if("1".equals(fansGroup.isJoinedGroup)){
                        jumpTeamGroup(fansGroup.groupID);
                    }
                }else{
                    mPresenter.queryFansGroup(groupType);
                }

            }else if(v==tv_money){
                // Tapping the amount also re-queries the group, refreshing the group card.
                mPresenter.queryFansGroup(groupType);
            }else if(v==rl_red_fission){
                // shareBean is null until shareRedPacket builds it, so early taps are ignored.
                if(shareBean!=null) {
                    ShareService shareService = (ShareService) ARouter.getInstance().build("/share/ShareServiceImpl").navigation();
                    shareService.showShare(this, shareBean, null);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //=================================GIO 跳转数据收集
    public void gioPageLoad(){
        try {
            // The amount stays empty if the pay info has not arrived yet, and orderId is sent as
            // an empty string when null.
            String amount="";
            if(paySuccessInfoBean!=null){
                amount=paySuccessInfoBean.amount;
            }
            Map paramsMap = new HashMap<>();
            paramsMap.put("flowArea_var","APP商城支付成功加载");
            paramsMap.put("pre Tracking_var",ActivityUtilsKt.getPreviousPageId());
            paramsMap.put("skuId_var","");
            paramsMap.put("goodsAmount_var","");
            paramsMap.put("productTotlePrice_var",amount);
            paramsMap.put("order_code",orderId==null?"":orderId);
            paramsMap.put("productName_var","");
            paramsMap.put("sourcePositionId_var","");
            // The source-page data is merged last, so any key it shares with the entries above
            // replaces them.
            paramsMap.putAll(ActivityUtilsKt.getGioSourcePageData(this));
            GrowingIOUtils.growingOne("APPJZshangchengzhifuok",paramsMap);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Sends one click event named by the event argument, with flowArea_var as given; its payload
     * has a few more empty fields than the page-load one and no source-page data.
     */
    public void gioActionClick(String flowArea_var,String event){
        try {
            String amount="";
            if(paySuccessInfoBean!=null){
                amount=paySuccessInfoBean.amount;
            }
            Map paramsMap = new HashMap<>();
            paramsMap.put("flowArea_var",flowArea_var);
            paramsMap.put("pre Tracking_var",ActivityUtilsKt.getPreviousPageId());
            paramsMap.put("skuId_var","");
            paramsMap.put("pageId_var","");
            paramsMap.put("goodsAmount_var","");
            paramsMap.put("campaignName_var","");
            paramsMap.put("discount_price_var","");
            paramsMap.put("productTotlePrice_var",amount);
            paramsMap.put("order_code",orderId==null?"":orderId);
            paramsMap.put("productName_var","");
            GrowingIOUtils.growingOne(event,paramsMap);
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
