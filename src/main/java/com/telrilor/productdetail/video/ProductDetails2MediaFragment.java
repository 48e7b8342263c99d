/*
 * Full-screen dialog that previews a product's media: an optional video tab and an image tab,
 * switched through a ViewPager and a MagicIndicator title strip. initView reads everything from
 * the arguments Bundle, so the arguments must be set before the dialog is shown. When "hasvideo"
 * is set, the first BannerData item is the video and the rest go to
 * ProductDetails2MedialImageFragment. The like and add-to-cart buttons pass their work to the
 * hosting ProductDetails2Fragment or ProductDetails2Activity, and the host reports the like state
 * back through check(). On stop, the current page is mapped back to the caller's original list
 * index and passed to OnSelectListener.
 */
package com.telrilor.productdetail.video;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telrilor.library.base.BaseApplication;
import com.telrilor.library.commons.bean.addCart.AddCartGIOBean;
import com.telrilor.library.commons.bean.user.GlobalUser;
import com.telrilor.library.commons.common.CommonDialogFragment;
import com.telrilor.library.commons.dot.GIOSourcePageInfo;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.library.video.MedialVideoFragment;
import com.telrilor.library.video.view.banner2.BannerData;
import com.telrilor.library.view.CheckedImageLayout;
import com.telrilor.library.view.photoview.activity.HackyViewPager;
import com.telrilor.productdetail.ProductDetails2Activity;
import com.telrilor.productdetail.detail.ProductDetails2Fragment;
import com.telrilor.productdetail2.R;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 商品详情视频播放
 */
public class ProductDetails2MediaFragment extends CommonDialogFragment implements View.OnClickListener {

    private ImageView media_iv_back;

    private HackyViewPager viewPager;
    private MagicIndicator magicIndicator;
    private MedialVideoFragment medialVideoFragment;
    private ProductDetails2MedialImageFragment productDetails2MedialImageFragment;
    private CommonNavigatorAdapter commonNavigatorAdapter;
    /**
     * Tab titles in page order, with the video tab always added first when present. Its size (1 or
     * 2) drives both the title strip and the pager adapter and decides which fragment sits at each
     * position.
     */
    private List<String> tabs = new ArrayList();
    /**
     * Pixel sizes set in initView: dip_4 holds 2dp and dip_20 holds 16dp, used as the indicator
     * line height and width; dip_6 and dip_8 pad the titles and dip_8 also spaces them.
     */
    private int dip_8, dip_4, dip_6, dip_20;
    /**
     * Bottom bar with the like and add-to-cart buttons, slid in from below in initView; its
     * visibility depends on hasvideo, showEatCartBtn and the current page.
     */
    private LinearLayout ll_bottom_lick_cart;
    private ImageView iv_addtocart;
    private CheckedImageLayout iv_like;
    /**
     * Receives the final position from onStop; if it is not set before the dialog stops, no
     * position is reported.
     */
    private OnSelectListener onSelectListener;

    //是否显示爱吃和加购按钮
    boolean showEatCartBtn;
    /**
     * Product values copied from the arguments; they feed the add-to-cart call and its tracking
     * bean, with nulls replaced by empty strings in getAddCartGIOData.
     */
    private String productName, oldPrice, salePrice, mpid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A full-screen theme without a title bar lets the preview cover the whole screen;
        // setStyle only takes effect when called before the dialog is created, which is why it
        // runs here.
        int themes = android.R.style.Theme_Black_NoTitleBar_Fullscreen;
        setStyle(STYLE_NORMAL, themes);
    }

    @Override
    public int bindLayout() {
        return R.layout.productdetail2_activity_product_media;
    }

    @Override
    public void initView(View view) {
        dip_4 = UIUtil.dip2px(getActivity(), 2);
        dip_8 = UIUtil.dip2px(getActivity(), 8);
        dip_6 = UIUtil.dip2px(getActivity(), 6);
        dip_20 = UIUtil.dip2px(getActivity(), 16);
        magicIndicator = (MagicIndicator) view.findViewById(R.id.indicator);
        viewPager = (HackyViewPager) view.findViewById(R.id.viewpager);
        media_iv_back = view.findViewById(R.id.media_iv_back);
        ll_bottom_lick_cart = view.findViewById(R.id.ll_bottom_lick_cart);
        iv_addtocart = view.findViewById(R.id.iv_addtocart);
        iv_like = view.findViewById(R.id.iv_like);

        iv_addtocart.setOnClickListener(this);
        iv_like.setOnClickListener(this);
        media_iv_back.setOnClickListener(this);

        Bundle bundle = getArguments();
        // Without arguments, or later without data, setup stops right after the click listeners,
        // leaving the pager with no adapter.
        if (bundle == null) return;
        boolean checked = bundle.getBoolean("like_eat_check", false);
        // The like/cart bar is allowed by default when the caller does not pass this flag.
        showEatCartBtn = bundle.getBoolean("show_eat_cart_btn", true);
        iv_like.setChecked(checked);
        List<BannerData> data = bundle.getParcelableArrayList("key_data");
        if (data == null) return;
        // -1, the default, means no explicit starting item; a value larger than the list size
        // stops setup here.
        int selection = bundle.getInt("key_selection",-1);
        if (selection > data.size()) return;

        mpid = bundle.getString("MPID");
        productName = bundle.getString("product_name");
        oldPrice = bundle.getString("oldPrice");
        salePrice = bundle.getString("salePrice");
        // When set, data.get(0) is the video and the remaining items are images.
        boolean hasVideo = bundle.getBoolean("hasvideo", false);
        if (hasVideo && data.size() > 0) {
            tabs.add("视频");
            // The video fragment is obtained through ARouter by path and configured with its url
            // before the pager adds it, with keepVoice and keepState both turned on.
            medialVideoFragment = (MedialVideoFragment) ARouter.getInstance().build("/library/MedialVideoFragment").navigation();
            medialVideoFragment.setVideoUrl(data.get(0).url);
            medialVideoFragment.keepVoice(true);
            medialVideoFragment.keepState(true);
        }
        // The bar starts visible only when there is a video, which is the first page shown, and
        // the caller allows it.
        if (hasVideo && showEatCartBtn) {
            ll_bottom_lick_cart.setVisibility(View.VISIBLE);
        } else {
            ll_bottom_lick_cart.setVisibility(View.GONE);
        }

        tabs.add("图片");
        productDetails2MedialImageFragment = new ProductDetails2MedialImageFragment();
        // Drops the video item so the image fragment receives only images.
        if (hasVideo) data = data.subList(1, data.size());
        // The selection shifts down by one to match the shorter list and is clamped at 0, so
        // selection 3 becomes image index 2 and selection 0 or -1 becomes 0; without video it
        // passes through unchanged, including -1.
        if (hasVideo) productDetails2MedialImageFragment.setSelection(data, Math.max(selection - 1,0));
        else productDetails2MedialImageFragment.setSelection(data, selection);




        // Title strip whose adapter reads the tabs list built above for its count and title texts.
        final CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdapter(commonNavigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabs.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                SimplePagerTitleView titleView = new SimplePagerTitleView(context);
                try {
                    titleView.setNormalColor(Color.parseColor("#666666"));
                    titleView.setTextSize(14);
                    titleView.setPadding(dip_8, dip_6, dip_8, dip_6);
                    titleView.setSelectedColor(Color.parseColor("#FEFFFE"));
                    // Titles and pages share the tabs order, so tapping title n jumps the pager to
                    // page n.
                    titleView.setText(tabs.get(index));
                    titleView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            viewPager.setCurrentItem(index);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                try {
                    // Draws an exact-width line, 2dp tall and 16dp wide, with rounded ends and a
                    // white colour; the two interpolators let the line's front and back ends move
                    // at different rates while it slides.
                    indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                    indicator.setLineHeight(dip_4);
                    indicator.setLineWidth(dip_20);
                    indicator.setRoundRadius(UIUtil.dip2px(context, 2));
                    indicator.setStartInterpolator(new AccelerateInterpolator());
                    indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                    indicator.setColors(getResources().getColor(android.R.color.white));
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer(); // must after setNavigator
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // The divider drawable only supplies an 8dp intrinsic width to space the titles apart;
        // SHOW_DIVIDER_MIDDLE places it between titles only, not at the ends.
        titleContainer.setDividerDrawable(new ColorDrawable() {

            @Override
            public int getIntrinsicWidth() {
                return dip_8;
            }
        });
        // Links the indicator to the pager so swipes move the line and highlight the selected
        // title.
        ViewPagerHelper.bind(magicIndicator, viewPager);
        // Returns the two fragments created above rather than new ones: with one tab, position 0
        // is the image fragment; otherwise 0 is the video and 1 the images.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                if (tabs.size() == 1) {
                    return productDetails2MedialImageFragment;
                } else if (position == 0) {
                    return medialVideoFragment;
                } else if (position == 1) {
                    return productDetails2MedialImageFragment;
                }
                return null;
            }

            @Override
            public int getCount() {
                if (tabs == null) return 0;
                return tabs.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                if (tabs == null || tabs.size() <= position) return "";
                return tabs.get(position);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // With video, the bar is hidden on the image page and whenever showEatCartBtn is
                // false, and shown again when the video page returns.
                if (hasVideo && (position != 0 || !showEatCartBtn)) {
                    ll_bottom_lick_cart.setVisibility(View.GONE);
                } else {
                    ll_bottom_lick_cart.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // With a video tab, any explicit selection, including 0, opens on the image tab; the video
        // page stays the start page only when selection is -1.
        if(selection != -1 && tabs.size() > 1){
            viewPager.setCurrentItem(1);
        }

        // Entry animation: the title strip slides down from 100px above over 200ms, then the next
        // animator slides the bottom bar up from 100px below over 500ms.
        ObjectAnimator translationY = ObjectAnimator.ofFloat(magicIndicator, "translationY", -100, 0);
        translationY.setDuration(200);
        translationY.start();
        translationY = ObjectAnimator.ofFloat(ll_bottom_lick_cart, "translationY", 100, 0);
        translationY.setDuration(500);
        translationY.start();

        if (getDialog() != null) {
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        // The key is consumed while the video fragment handles back itself;
                        // otherwise returning false lets the dialog treat it as a normal back
                        // press and close.
                        return onBackPressed() ? false : true;
                    }
                    return false;
                }
            });
        }
    }


    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        if (v == media_iv_back) {
            // dismissAllowingStateLoss lets the back button close the dialog even after the host
            // has saved its state.
            dismissAllowingStateLoss();
        } else if (v == iv_addtocart) {
            // Adding to cart needs the host activity; one unit of mpid is added along with the
            // tracking bean.
            if (getActivity() instanceof ProductDetails2Activity) {
                startActionAnimator(v);
                ((ProductDetails2Activity) getActivity()).addShopCart(mpid, 1,getAddCartGIOData(), false);
            }
        } else if (v == iv_like) {
            // Liking goes through the parent fragment; a logged-out user is sent to the phone
            // verification route instead, with source page info in the bundle.
            if (getParentFragment() instanceof ProductDetails2Fragment) {
                if(!GlobalUser.INSTANCE.isLogin()){
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("GIO_DATA", new GIOSourcePageInfo("视频/图片预览","","","APP",""));
                    JumpUtils.toActivity("lyf://phonenumberverify",bundle);
                    return;
                }
                // The pulse plays first, then the parent is asked for the opposite of the current
                // state; this method leaves iv_like as it is, and check() updates it later.
                startActionAnimator(v);
                ((ProductDetails2Fragment) getParentFragment()).collect(!iv_like.isChecked());
            }
        }
    }
    /**
     * Builds the add-to-cart tracking bean with quantity "1" and empty strings for any null field;
     * returns null if construction throws.
     */
    private AddCartGIOBean getAddCartGIOData() {
        try {
            return new AddCartGIOBean("", "", mpid != null ? mpid :"",
                    "", productName != null ? productName :"", "1", oldPrice != null ? oldPrice :"", salePrice != null ? salePrice : "");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Clears view animations on the overlay controls once the dialog is dismissed.
        ll_bottom_lick_cart.clearAnimation();
        magicIndicator.clearAnimation();
        iv_addtocart.clearAnimation();
        iv_like.clearAnimation();
    }

    /**
     * Press feedback: scales the view to 110%, then 90%, then back to 100% on both axes together
     * over 300ms.
     */
    private void startActionAnimator(View view) {
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(view, "scaleX", 1.1f, 0.9f, 1.0f);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(view, "scaleY", 1.1f, 0.9f, 1.0f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(animatorX).with(animatorY);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.setDuration(300);
        animatorSet.start();
    }


    /**
     * Returns false when the video fragment consumed the back press, or when asking it throws, so
     * the key listener keeps the dialog open; true, including when there is no video, lets it
     * close.
     */
    public boolean onBackPressed() {
        try {
            if (medialVideoFragment != null && medialVideoFragment.onBackPressed()) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Called by the host with the like result. The "cancelled" toast shows only when both flags
     * are false, and iv_like is updated only once initView has created it.
     */
    public void check(boolean checked, boolean collect) {
        try {
            if (!checked && !collect)
                ToastLibUtils.showCustom(BaseApplication.getInstance(), R.drawable.icon_toast_finish, "取消爱吃成功");
            if (iv_like != null) iv_like.setChecked(checked);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            if (onSelectListener == null) return;
            // Maps the page back to the caller's original list, where the video was index 0. The
            // video page gives 0 with the video's pause state, and without video the image index
            // is reported unpaused. On the image page after a video the index gains 1, so image 2
            // becomes 3.
            if (medialVideoFragment != null && viewPager.getCurrentItem() == 0) {
                onSelectListener.onSelected(0, medialVideoFragment.isPagePause);
            } else if (medialVideoFragment == null && viewPager.getCurrentItem() == 0) {
                onSelectListener.onSelected(productDetails2MedialImageFragment.getSelected(), false);
            } else if (medialVideoFragment != null && viewPager.getCurrentItem() == 1) {
                onSelectListener.onSelected(productDetails2MedialImageFragment.getSelected() + 1, medialVideoFragment.isPagePause);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    /**
     * Callback for the position to restore: selection uses the original list indexing with the
     * video first, and pause is the video's paused state, or false when there is no video.
     */
    public interface OnSelectListener {
        void onSelected(int selection, boolean pause);
    }

}
