/*
 * Shows a CMS page by hosting one HomeCMSFragment inside a title bar with back, share and more
 * buttons. initView first sends two analytics page events built from the intent's source extras,
 * then binds the bar. initData creates the fragment through the router and passes it the PAGEID
 * extra; the fragment reports its title back through getFragmentTitle. setShareInfo and
 * setShareLink store share data that is read only when share is tapped. The more button opens a
 * popup menu that is rebuilt on every open, and onClick handles both the bar buttons and the popup
 * items.
 */
package com.telrilor.home4.cms.tab;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telrilor.home4.R;
import com.telrilor.library.commons.bean.share.ShareBean;
import com.telrilor.library.commons.common.CommonActivity;
import com.telrilor.library.commons.dot.GIOSourcePageInfo;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.commons.service.IMChatService;
import com.telrilor.library.commons.service.ShareService;
import com.telrilor.library.commons.service.impl.ShareCallBackImpl;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.GoodsExposureUtils;
import com.telrilor.library.utils.GrowingIOUtils;
import com.telrilor.library.utils.ToastLibUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Registers itself as the fragment's title listener in initData, so titles reach tvTitle only
 * after the fragment has been created there.
 */
public class CMSActivity extends CommonActivity implements HomeCMSFragment.CMSFragmentTitleListener {


    /**
     * Created once in initData and never replaced; onActivityResult forwards results to it while
     * it is non-null.
     */
    private HomeCMSFragment cmsFragment;
    /**
     * Read from the PAGEID extra in initData and reused for the fragment arguments, the cmsPV
     * event and the share schema and mini-program path. If the extra is absent it stays null, and
     * string concatenation then writes the text null into both share strings.
     */
    private String pageId;

    private TextView tvTitle;
    private ImageView iv_more;
    private ImageView iv_share;
    private ImageView iv_shopcart;
    private TextView tv_cart_msg;
    /**
     * A new PopupWindow replaces this on every showPop call; it is null until the menu is first
     * opened.
     */
    private PopupWindow mPopWindow;
    private LinearLayout ll_message;
    private LinearLayout ll_home;
    private LinearLayout ll_share;
    private LinearLayout ll_search;
    private LinearLayout ll_shopcart;
    /**
     * Starts true and is set back to true by the popup's dismiss listener; onClick reads it
     * together with mPopWindow to choose between dismissing and showing the menu.
     */
    private boolean isDismiss = true;
    /**
     * Stays null until setShareInfo is called; while null the popup hides its share row and share
     * taps return without doing anything.
     */
    private ShareBean shareBean;

    /**
     * When non-empty at share time, the share is switched to this short link; an empty or null
     * value leaves the bean's link fields untouched.
     */
    private String link;
    private View view_divider_share;
    private boolean hideShare;

    /**
     * Makes the status bar translucent with dark icons and returns true to report that the status
     * bar has been handled.
     */
    @Override
    protected boolean setStatusBar() {
        QMUIStatusBarHelper.translucent(this);        // 沉浸式状态栏
        // 设置状态栏深色浅色字体
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        return true;
    }

    @Override
    public int bindLayout() {
        return R.layout.home_activity_cms;
    }

    @Override
    public void initView(Activity activity) {
        // The analytics calls are wrapped so a failure there cannot stop the title bar from being
        // bound below.
        try {
            nativePageView();
            Intent intent = getIntent();
            String sourcePage = intent.getStringExtra("SOURCEPAGE");
            String sourceArea = intent.getStringExtra("SOURCEAREA");
            String sourcePosition = intent.getStringExtra("SOURCEPOSITION");
            String sourcePositionId = intent.getStringExtra("SOURCEPOSITIONID");
            String gioSourceCode = intent.getStringExtra("GIOSOURCECODE");

            // Missing extras are sent as empty strings; for example, an intent without SOURCEAREA
            // produces sourceArea_var equal to "".
            cxPageView(sourcePage == null ? "" : sourcePage,
                    sourceArea == null ? "" : sourceArea,
                    sourcePosition == null ? "" : sourcePosition,
                    sourcePositionId == null ? "" : sourcePositionId,
                    gioSourceCode == null ? "" : gioSourceCode);

        } catch (Exception e) {
            e.printStackTrace();
        }

        Intent intent = getIntent();
        String isHideShare = intent.getStringExtra("HIDESHARE");
        // Comparing from the literal side is null-safe, so an absent HIDESHARE extra gives false
        // and the share icon stays visible; only the exact text 1 hides it.
        hideShare = "1".equals(isHideShare);

        tvTitle = activity.findViewById(R.id.tv_title);
        tvTitle.getPaint().setFakeBoldText(true);
        iv_more = findViewById(com.telrilor.library.R.id.iv_more);
        iv_shopcart = findViewById(R.id.iv_shopcart);
        iv_share = findViewById(R.id.iv_share);
        if (hideShare){
            iv_share.setVisibility(View.GONE);
        } else {
            iv_share.setVisibility(View.VISIBLE);
        }
        activity.findViewById(R.id.iv_back).setOnClickListener(this);
        iv_more.setOnClickListener(this);
        iv_shopcart.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        // The cart icon is always hidden here, so the cart can only be opened from the popup
        // menu's cart row.
        iv_shopcart.setVisibility(View.GONE);
        tv_cart_msg = (TextView) findViewById(R.id.tv_cart_msg);
    }

    /**
     * The null check stops a second fragment from being added if this runs again.
     * commitAllowingStateLoss lets the add go through even after the activity state has been
     * saved, at the cost of that transaction possibly being lost on restore.
     */
    @Override
    public void initData(Context context) {
        //获取页面ID
        pageId = getIntent().getStringExtra("PAGEID");
        FragmentManager fm = getSupportFragmentManager();
        if (cmsFragment == null) {
            cmsFragment = (HomeCMSFragment) ARouter.getInstance().build("/home4/HomeCMSFragment").navigation();
            Bundle bundle = new Bundle();
            bundle.putString("PAGEID", pageId);
            cmsFragment.setArguments(bundle);
            cmsFragment.setCmsFragmentTitleListener(this);
            fm.beginTransaction().add(R.id.rl_content, cmsFragment).commitAllowingStateLoss();
        }
    }

    public void setShareInfo(ShareBean shareBean) {
        this.shareBean = shareBean;
    }

    public void setShareLink(String link) {
        this.link = link;
    }

    /**
     * Sends the cmsPV event keyed by pageId, so it carries null unless initData has already read
     * PAGEID.
     */
    @Override
    public void initEnterDotService() {
        Map<String, Object> mapCMSStart = new HashMap<>();
        mapCMSStart.put("campaignName_var", pageId);
        GrowingIOUtils.growingOne("cmsPV", mapCMSStart);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clears the goods exposure map whenever the page leaves the foreground.
        GoodsExposureUtils.INSTANCE.removeGoodMap();
    }

    @Override
    public void onClick(View view) {
        // The back button is matched by id; every other target is matched by identity against
        // fields. Popup row fields stay null until showPop has run, so those comparisons fail
        // harmlessly. Any exception thrown by routing or sharing is caught and printed.
        try {
            int id = view.getId();
            if (R.id.iv_back == id) {
                finish();//返回按钮
            } else if (view == iv_more) {
                //更多
                if (mPopWindow != null && !isDismiss) {
                    mPopWindow.dismiss();
                } else {
                    showPop();
                }
            } else if (view == ll_message) {
                IMChatService imChatService = (IMChatService) ARouter.getInstance().build("/app/IMChatServiceImpl").navigation();
                imChatService.startSystemMsg(this);
            } else if (view == ll_home) {
                JumpUtils.toActivity("lyf://mainpage");
            } else if (view == ll_share || view == iv_share) {
                if (shareBean == null) {
                    return;
                }
                shareBean.channel = ShareBean.getCustemerChannel(new String[]{"copylink", "PosterV2"});
                shareBean._local_type = 1;
                shareBean._schema = "lyf://cmspage" + "?body={\"pageId\":" + pageId + "}";
                shareBean.isMiniProgram = true;
                shareBean.originalId = "YOUR_MINI_PROGRAM_ORIGINAL_ID";
                StringBuilder sb = new StringBuilder();
                // For pageId 123 this builds packageE/pages/cmsPage/cmsPage?pageId=123.
                sb.append("packageE/pages/cmsPage/cmsPage?pageId=").append(pageId);
                if (!TextUtils.isEmpty(link)) {
                    shareBean.isShareShortLink = true;
                    shareBean.linkUrl = link;
                }
                shareBean.miniProgramPage = sb.toString();
                ShareService shareService = (ShareService) ARouter.getInstance().build("/share/ShareServiceImpl").navigation();
                // The callback shows the reported reason as a toast whether or not the share
                // succeeded.
                shareService.showShare(this, shareBean, new ShareCallBackImpl() {
                    @Override
                    public void shareResult(String channel, boolean isSuccess, String reason) {
                        ToastLibUtils.show(reason);
                    }
                });
            } else if (view == ll_search) {
                Bundle bundle = new Bundle();
                // Tags the search jump with this page as its source so the next page can report
                // where the user came from.
                GIOSourcePageInfo gio_data = new GIOSourcePageInfo("CMS", "", "", "APP", "搜索");
                bundle.putParcelable("GIO_DATA", gio_data);
                JumpUtils.toActivity("lyf://search", bundle);
            } else if (view == ll_shopcart || view == iv_shopcart) {
                Bundle bundle = new Bundle();
                GIOSourcePageInfo gio_data = new GIOSourcePageInfo("CMS", "", "", "APP", "购物车icon");
                bundle.putParcelable("GIO_DATA", gio_data);
                JumpUtils.toActivity("lyf://shoppingcar", bundle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inflates a fresh menu and rebinds the row fields on every call, so onClick always compares
     * against the rows of the latest popup. The share row and its divider are shown only when
     * shareBean is set.
     */
    public void showPop() {
        View contentView = LayoutInflater.from(this).inflate(com.telrilor.library.R.layout.lib_webview_menu, null);
        ll_message = contentView.findViewById(com.telrilor.library.R.id.ll_message);
        ll_home = contentView.findViewById(com.telrilor.library.R.id.ll_home);
        ll_share = contentView.findViewById(com.telrilor.library.R.id.ll_share);
        ll_search = contentView.findViewById(com.telrilor.library.R.id.ll_search);
        ll_shopcart = contentView.findViewById(com.telrilor.library.R.id.ll_shopcart);
        view_divider_share = contentView.findViewById(com.telrilor.library.R.id.view_divider_share);

        ll_message.setOnClickListener(this);
        ll_home.setOnClickListener(this);
        ll_share.setOnClickListener(this);
        ll_search.setOnClickListener(this);
        ll_shopcart.setOnClickListener(this);

        if (shareBean == null) {
            ll_share.setVisibility(View.GONE);
            view_divider_share.setVisibility(View.GONE);
        } else {
            ll_share.setVisibility(View.VISIBLE);
            view_divider_share.setVisibility(View.VISIBLE);
        }
        mPopWindow = new PopupWindow(contentView);
        // -2 is the WRAP_CONTENT value, so the popup sizes itself to the menu's content.
        mPopWindow.setWidth(-2);
        mPopWindow.setHeight(-2);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the activity window to 0.9 while the menu is open; the dismiss listener restores it
        // to 1.0.
        lp.alpha = 0.9f;//设置透明度
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
        mPopWindow.setFocusable(true);
        // Focusable, a background drawable and outside touchability together let a tap outside the
        // popup or the back key dismiss it.
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopWindow.update();
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);
                //其中 isDismiss 是自己的定义的一个 boolean 变量
                isDismiss = true;
                iv_more.setEnabled(true);
            }
        });

        mPopWindow.setOutsideTouchable(true);//允许外部点击
        // The menu drops below the more button and is pulled up 10dp to overlap it. The button
        // stays disabled until the dismiss listener re-enables it, which blocks a second popup
        // from opening on top.
        mPopWindow.showAsDropDown(iv_more, 0, -DensityUtils.dip2px(this, 10));
        iv_more.setEnabled(false);
    }

    @Override
    public void getFragmentTitle(String title) {
        // Null or empty titles are ignored, so the bar keeps whatever text it already shows.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
    }

    /**
     * 页面PV上传
     */
    private void nativePageView() {
        Map<String, Object> map = new HashMap<>();
        map.put("prePageId_var", GrowingIOUtils.getLastPageId());
        String pageId = TextUtils.isEmpty(dotschema) ? "" : dotschema;
        map.put("pageId_var", pageId);
        map.put("pageName_var", "新品首发||量版专区");
        GrowingIOUtils.growingOne("nativePageView", map);
    }

    /**
     * 填埋进入时来源
     */
    private void cxPageView(String sourcePage, String sourceArea, String sourcePosition,
                            String sourcePositionId, String gioSourceCode) {
        Map<String, Object> map = new HashMap<>();
        map.put("sourcePage_var", sourcePage);
        map.put("sourceArea_var", sourceArea);
        map.put("sourcePosition_var", sourcePosition);
        map.put("sourcePositionId_var", sourcePositionId);
        map.put("gioSourceCode_var", gioSourceCode);
        GrowingIOUtils.growingOne("cxPageView", map);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is passed on to the fragment explicitly after the activity's own handling.
        if (cmsFragment != null){
            cmsFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Returns the cart badge view, which is null until initView has run.
     */
    public TextView getTvShopCart() {
        return tv_cart_msg;
    }

}
