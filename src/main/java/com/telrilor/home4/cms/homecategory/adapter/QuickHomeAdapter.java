/*
 * Turns a list of CMS floor records into RecyclerView rows, picking a holder class for each
 * floor's view type and letting that holder draw the floor. The base multi-item adapter asks
 * onCreateDefViewHolder for a holder per type. onBindViewHolder then stores the header-adjusted
 * index in mPosition before the base class calls convert, which passes that index and the floor to
 * the holder's bindViewHolder. The cart callback, presenter, channel code, category listener and
 * tabs manager are handed to holders when they are built, so their setters must run before the
 * first layout. Two lookup helpers map a template code or module id back to a data index.
 */
package com.telrilor.home4.cms.homecategory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.home4.R;
import com.telrilor.home4.base.BaseHomeViewHolder;
import com.telrilor.home4.bean.HomeFragmentBean;
import com.telrilor.home4.cms.cloudstore.CSTypeCMSCouponOneNewViewHolder;
import com.telrilor.home4.cms.cloudstore.CSTypeCMSCouponTwoNewViewHolder;
import com.telrilor.home4.cms.cloudstore.CSTypeCMSMFViewHolder;
import com.telrilor.home4.cms.cloudstore.CSTypeCMSProductViewHolder;
import com.telrilor.home4.cms.cloudstore.CSTypeCMSSingleLeftProductViewHolder;
import com.telrilor.home4.cms.cloudstore.CSTypeCMSSingleRightProductViewHolder;
import com.telrilor.home4.cms.cloudstore.CSTypeSpGoodsViewHolder;
import com.telrilor.home4.cms.homecategory.HomeCategoryP;
import com.telrilor.home4.cms.homecategory.viewholder.PresaleTypeCMSProductViewHolder;
import com.telrilor.home4.cms.homecategory.viewholder.TypeCMSCategoryViewHolder;
import com.telrilor.home4.cms.homecategory.viewholder.TypeCMSCouponOneNewViewHolder;
import com.telrilor.home4.cms.homecategory.viewholder.TypeCMSCouponOneViewHolder;
import com.telrilor.home4.cms.homecategory.viewholder.TypeCMSCouponTwoNewViewHolder;
import com.telrilor.home4.cms.homecategory.viewholder.TypeCMSCouponTwoViewHolder;
import com.telrilor.home4.cms.homecategory.viewholder.TypeCMSMFViewHolder;
import com.telrilor.home4.cms.homecategory.viewholder.TypeCMSNavigationTabsViewHolder;
import com.telrilor.home4.cms.homecategory.viewholder.TypeCMSProductViewHolder;
import com.telrilor.home4.cms.homecategory.viewholder.TypeCMSSingleLeftProductViewHolder;
import com.telrilor.home4.cms.homecategory.viewholder.TypeCMSSingleRightProductViewHolder;
import com.telrilor.home4.cms.homecategory.viewholder.TypeCMSSliderViewHolder;
import com.telrilor.home4.cms.homecategory.viewholder.TypeCNViewHolder;
import com.telrilor.home4.cms.homecategory.viewholder.TypeHeadBannerViewHolder;
import com.telrilor.home4.cms.homecategory.viewholder.TypeHotViewHolder;
import com.telrilor.home4.cms.homecategory.viewholder.TypeImageTextViewHolder;
import com.telrilor.home4.cms.homecategory.viewholder.TypeSecViewHolder;
import com.telrilor.home4.cms.homecategory.viewholder.TypeSubjectViewHolder;
import com.telrilor.home4.cms.homecategory.viewholder.TypeTopicViewHolder;
import com.telrilor.home4.constant.HomeViewHolderType;
import com.telrilor.home4.interfaces.ClickAddCart;
import com.telrilor.home4.utils.CMSNavigationTabsManager;
import com.telrilor.home4.viewholder.TypeDefaultViewHolder;
import com.telrilor.home4.viewholder.TypeH5MultipicViewHolder;
import com.telrilor.home4.viewholder.TypeHeadLineViewHolder;
import com.telrilor.home4.viewholder.TypePresaleSpGoodsViewHolder;
import com.telrilor.home4.viewholder.TypeSpGoodsViewHolder;
import com.telrilor.home4.viewholder.TypeSpacingViewHolder;
import com.telrilor.home4.viewholder.cloudstore.CSTypeH5MultipicViewHolder;
import com.telrilor.library.commons.bean.homepager.Ad;

import java.util.List;

/**
 * The view type of each row comes from the floor's multi-item type, so every floor's type must
 * match a case below or it falls back to the default holder.
 */
public class QuickHomeAdapter extends BaseMultiItemQuickAdapter<HomeFragmentBean.FloorData, BaseViewHolder> {
    private ClickAddCart mClickAddCart;
    private HomeCategoryP mHomeCategoryP;
    /**
     * Read directly by TypeADChannelViewHolder on every bind. It is public so the owner can fill
     * it before or after the rows are created.
     */
    public List<Ad> mMallChannelList;
    private TypeCMSCategoryViewHolder.OnCategoryItemClickListener onCategoryItemClickListener;
    private CMSNavigationTabsManager mCMSNavigationTabsManager;
    /**
     * Scratch value that is valid only during one bind. onBindViewHolder writes it just before
     * convert reads it, so it always belongs to the row currently being bound.
     */
    private int mPosition;
    /**
     * Passed by value into the holders for the 2014 and 2022 types when they are created. Changing
     * it later does not reach holders that already exist.
     */
    private String channelCode;

    /**
     * The cart callback and presenter are fixed here because several product and coupon holders
     * receive them at creation time.
     */
    public QuickHomeAdapter(List<HomeFragmentBean.FloorData> data, ClickAddCart clickAddCart, HomeCategoryP homecategoryP) {
        super(data);
        mHomeCategoryP = homecategoryP;
        mClickAddCart = clickAddCart;
    }

    /**
     * Must be called before a 1112 row is first created, because that holder receives the manager
     * once, in its constructor.
     */
    public void setCMSNavigationTabsManager(CMSNavigationTabsManager cmsNavigationTabsManager) {
        mCMSNavigationTabsManager = cmsNavigationTabsManager;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    /**
     * Like the tabs manager, this listener is given to 1111 holders only when they are built, so a
     * later call leaves existing holders with the old value.
     */
    public void setOnCategoryItemClickListener(TypeCMSCategoryViewHolder.OnCategoryItemClickListener listener) {
        this.onCategoryItemClickListener = listener;
    }

    /**
     * Overrides the base factory so that every data row gets a BaseHomeViewHolder subclass, which
     * convert relies on to bind the floor.
     */
    @Override
    protected BaseHomeViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {


        BaseHomeViewHolder baseHomeViewHolder = null;
        // Codes in the 2000 range build the cloudstore (CS) variant of the holder for the matching
        // 1000-range code, often with its own layout. For example, 1018 and 2018 use the
        // two-column goods layout and its CS counterpart.
        switch (viewType) {
            case HomeViewHolderType.TYPE_HEAD: {
                baseHomeViewHolder = new TypeHeadBannerViewHolder(mContext, LayoutInflater.from(mContext).inflate(R.layout.home4_item_banner_pager, parent, false));
                break;
            }

            //营销轮播【横滑】图片轮播,通道入口
            case HomeViewHolderType.TYPE_AD_CHANNEL: {
                baseHomeViewHolder = new TypeADChannelViewHolder(mContext, LayoutInflater.from(mContext).inflate(R.layout.home4_viewholder_mall_channel, parent, false));
                break;
            }
            case HomeViewHolderType.TYPE_H5_MULTIPIC: {
                baseHomeViewHolder = new TypeH5MultipicViewHolder(mContext, LayoutInflater.from(mContext).inflate(R.layout.home4_viewholder_item_pic, parent, false), "cmspage", "115");
                break;
            }
            case HomeViewHolderType.TYPE_H5_MULTIPIC_CS: {
                // Unlike its 1014 sibling, this holder also gets channelCode, read from the field
                // at creation time.
                baseHomeViewHolder = new CSTypeH5MultipicViewHolder(mContext, LayoutInflater.from(mContext).inflate(R.layout.home4_cs_viewholder_item_pic, parent, false), "cmspage", "115", channelCode);
                break;
            }
            //图片文字导航
            case HomeViewHolderType.TYPE_IMAGE_TEXT: {
                baseHomeViewHolder = new TypeImageTextViewHolder(mContext, LayoutInflater.from(mContext).inflate(R.layout.hom4_cms_item_image_text, parent, false));
                break;
            }
            //秒杀
            case HomeViewHolderType.TYPE_SECONDKILL: {
                baseHomeViewHolder = new TypeSecViewHolder(mContext, LayoutInflater.from(mContext).inflate(R.layout.home4_cms_item_sec_kill, parent, false));
                break;

            }
            //会场
            case HomeViewHolderType.TYPE_AD_ENTRANCE: {
                baseHomeViewHolder = new TypeTopicViewHolder(mContext, LayoutInflater.from(mContext).inflate(R.layout.hom4_viewholder_item_topic, parent, false));
                break;
            }
            case HomeViewHolderType.TYPE_RANK: {
                baseHomeViewHolder = new TypeHotViewHolder(mContext, LayoutInflater.from(mContext).inflate(R.layout.home4_cms_item_hot, parent, false));
                break;
            }
            case HomeViewHolderType.TYPE_PRODUCT: {
                baseHomeViewHolder = new TypeCMSProductViewHolder(mContext, LayoutInflater.from(mContext).inflate(R.layout.lib_tow_col_item_goods, parent, false), mClickAddCart);
                break;

            }
            case HomeViewHolderType.TYPE_PRODUCT_CS: {
                baseHomeViewHolder = new CSTypeCMSProductViewHolder(mContext, LayoutInflater.from(mContext).inflate(R.layout.lib_cs_tow_col_item_goods, parent, false), mClickAddCart);
                break;
            }

            case HomeViewHolderType.TYPE_NEWS: {
                baseHomeViewHolder = new TypeHeadLineViewHolder(mContext, LayoutInflater.from(mContext).inflate(R.layout.home4_viewholder_headlines, parent, false));
                break;

            }

            case HomeViewHolderType.TYPE_GOODS_R1C3: {
                baseHomeViewHolder = new TypeSpGoodsViewHolder(mContext, LayoutInflater.from(mContext).inflate(R.layout.home4_viewholder_special_goods, parent, false), mClickAddCart, "cmspage", "115");
                break;
            }
            case HomeViewHolderType.TYPE_GOODS_R1C3_CS: {
                baseHomeViewHolder = new CSTypeSpGoodsViewHolder(mContext, LayoutInflater.from(mContext).inflate(R.layout.home4_cs_viewholder_special_goods, parent, false), mClickAddCart, "cmspage", "115");
                break;
            }

            case HomeViewHolderType.TYPE_SLIDESHOW: {
                baseHomeViewHolder = new TypeSubjectViewHolder(mContext, LayoutInflater.from(mContext).inflate(R.layout.home4_item_subject, parent, false));
                break;
            }

            case HomeViewHolderType.TYPE_SLIDER: {
                baseHomeViewHolder = new TypeCMSSliderViewHolder(mContext, LayoutInflater.from(mContext).inflate(R.layout.home4_cms_item_slider, parent, false));
                break;
            }

            case HomeViewHolderType.TYPE_CHANNEL: {
                baseHomeViewHolder = new TypeCNViewHolder(mContext, LayoutInflater.from(mContext).inflate(R.layout.home4_cms_item_channel, parent, false));
                break;
            }

            case HomeViewHolderType.TYPE_INDEX_CUBE:
                baseHomeViewHolder = new TypeCMSMFViewHolder(mContext, LayoutInflater.from(mContext).inflate(R.layout.hom4_cms_item_mf, parent, false));
                break;
            case HomeViewHolderType.TYPE_INDEX_CUBE_CS:
                baseHomeViewHolder = new CSTypeCMSMFViewHolder(mContext, LayoutInflater.from(mContext).inflate(R.layout.hom4_cs_cms_item_mf, parent, false), channelCode);
                break;

            case HomeViewHolderType.TYPE_PRESALE_GOODS_R1C3:
                // Reuses the same special-goods layout as 1024 but binds it with the presale
                // holder class.
                baseHomeViewHolder = new TypePresaleSpGoodsViewHolder(mContext, LayoutInflater.from(mContext).inflate(R.layout.home4_viewholder_special_goods, parent, false), mClickAddCart, "cmspage", "115");
                break;
            case HomeViewHolderType.TYPE_PRESALE_PRODUCT:
                baseHomeViewHolder = new PresaleTypeCMSProductViewHolder(mContext, LayoutInflater.from(mContext).inflate(R.layout.lib_tow_presale_col_item_goods, parent, false), mClickAddCart);
                break;
            case HomeViewHolderType.TYPE_SPACING:
                baseHomeViewHolder = new TypeSpacingViewHolder(mContext, LayoutInflater.from(mContext).inflate(R.layout.home4_viewholder_spacing, parent, false));
                break;
            case HomeViewHolderType.TYPE_Coupon_one:
                baseHomeViewHolder = new TypeCMSCouponOneViewHolder(mContext, LayoutInflater.from(mContext).inflate(R.layout.home4_viewholder_coupon_one, parent, false), mHomeCategoryP);
                break;
            case HomeViewHolderType.TYPE_Coupon_two:
                baseHomeViewHolder = new TypeCMSCouponTwoViewHolder(mContext, LayoutInflater.from(mContext).inflate(R.layout.home4_viewholder_coupon_two, parent, false), mHomeCategoryP);
                break;
            case HomeViewHolderType.TYPE_Coupon_one_new:
                baseHomeViewHolder = new TypeCMSCouponOneNewViewHolder(mContext, LayoutInflater.from(mContext).inflate(R.layout.home4_viewholder_coupon_one_new, parent, false), mHomeCategoryP);
                break;
            case HomeViewHolderType.TYPE_Coupon_two_new:
                baseHomeViewHolder = new TypeCMSCouponTwoNewViewHolder(mContext, LayoutInflater.from(mContext).inflate(R.layout.home4_viewholder_coupon_two_new, parent, false), mHomeCategoryP);
                break;
            case HomeViewHolderType.TYPE_Coupon_one_CS:
                // The CS coupon holders reuse the exact layouts of 1105 and 1106 and differ only
                // in their holder class.
                baseHomeViewHolder = new CSTypeCMSCouponOneNewViewHolder(mContext, LayoutInflater.from(mContext).inflate(R.layout.home4_viewholder_coupon_one_new, parent, false), mHomeCategoryP);
                break;
            case HomeViewHolderType.TYPE_Coupon_two_CS:
                baseHomeViewHolder = new CSTypeCMSCouponTwoNewViewHolder(mContext, LayoutInflater.from(mContext).inflate(R.layout.home4_viewholder_coupon_two_new, parent, false), mHomeCategoryP);
                break;

            case HomeViewHolderType.SINGLE_GOODS_LEFT:
                baseHomeViewHolder = new TypeCMSSingleLeftProductViewHolder(mContext, LayoutInflater.from(mContext).inflate(R.layout.lib_one_col_item_pic_left_goods, parent, false), mClickAddCart);
                break;
            case HomeViewHolderType.SINGLE_GOODS_LEFT_CS:
                baseHomeViewHolder = new CSTypeCMSSingleLeftProductViewHolder(mContext, LayoutInflater.from(mContext).inflate(R.layout.lib_cs_one_col_item_pic_left_goods, parent, false), mClickAddCart);
                break;
            case HomeViewHolderType.SINGLE_GOODS_RIGHT:
                baseHomeViewHolder = new TypeCMSSingleRightProductViewHolder(mContext, LayoutInflater.from(mContext).inflate(R.layout.lib_one_col_item_pic_right_goods, parent, false), mClickAddCart);
                break;
            case HomeViewHolderType.SINGLE_GOODS_RIGHT_CS:
                baseHomeViewHolder = new CSTypeCMSSingleRightProductViewHolder(mContext, LayoutInflater.from(mContext).inflate(R.layout.lib_cs_one_col_item_pic_right_goods, parent, false), mClickAddCart);
                break;

            case HomeViewHolderType.TYPE_PRODUCT_CATEGORY:
                baseHomeViewHolder = new TypeCMSCategoryViewHolder(mContext, LayoutInflater.from(mContext).inflate(R.layout.home4_viewholder_category_item, parent, false), onCategoryItemClickListener);
                break;
            case HomeViewHolderType.TYPE_NAVIGATION_TABS:
                baseHomeViewHolder = new TypeCMSNavigationTabsViewHolder(mContext, LayoutInflater.from(mContext).inflate(R.layout.home4_navigation_tabs_item, parent, false), mCMSNavigationTabsManager);
                break;
            // Any type with no case gets a plain default row, so this method never returns null to
            // the RecyclerView.
            default:
                baseHomeViewHolder = new TypeDefaultViewHolder(mContext, LayoutInflater.from(mContext).inflate(R.layout.home4_viewholder_default, parent, false));
                break;
        }
        return baseHomeViewHolder;
    }


    /**
     * Runs inside super.onBindViewHolder, after mPosition has been set. Any exception a holder
     * throws while binding is caught and printed, so one broken floor leaves its row partly drawn
     * instead of crashing the list.
     */
    @Override
    protected void convert(BaseViewHolder helper, HomeFragmentBean.FloorData item) {
        try {
            if (helper instanceof BaseHomeViewHolder) {
                ((BaseHomeViewHolder) helper).bindViewHolder(mPosition, item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The base adapter counts header views in the adapter position, so they are subtracted to
        // get the data index. With one header, adapter position 3 becomes index 2, which is what
        // holders receive.
        mPosition = position - getHeaderLayoutCount();
        // Must come after the assignment, because the base class calls convert from here and
        // convert reads mPosition.
        super.onBindViewHolder(holder, position);
    }

    /**
     * Scans the whole list without stopping, so it returns the last index whose templateCode
     * matches, or -1 when none does. Each floor's templateCode must be non-null for equals to run.
     * The result is a data index and does not include header rows.
     */
    public int getTypeIndex(String templateCode) {
        int typeLocation = -1;
        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i).templateCode.equals(templateCode)) {
                typeLocation = i;
            }
        }
        return typeLocation;
    }

    /**
     * Returns the first index whose moduleId matches, or -1. Like getTypeIndex, the result is a
     * data index, not an adapter position.
     */
    public int getTypeCmsModuleId(long moduleId) {
        int typeLocation = -1;
        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i).moduleId == moduleId) {
                typeLocation = i;
                return typeLocation;
            }
        }
        return typeLocation;
    }


    /**
     * Inner, non-static class so it can read the adapter's mMallChannelList and mContext. It shows
     * the channel ads in a grid inside the row.
     */
    private class TypeADChannelViewHolder extends BaseHomeViewHolder<HomeFragmentBean.FloorData> {
        public RecyclerView rvChannel;
        private MallChannelAdapter mallChannelAdapter;

        public TypeADChannelViewHolder(Context context, View view) {
            super(context, view);
            rvChannel = view.findViewById(R.id.rv_channel);
        }

        @Override
        public void bindViewHolder(int position, HomeFragmentBean.FloorData item) {
            // With no channel ads the row is left as it was, and no grid adapter is created yet.
            if (mMallChannelList == null || mMallChannelList.isEmpty())
                return;
            // The grid adapter is built only on the first bind with data; later binds just refresh
            // it.
            if (mallChannelAdapter == null) {
                mallChannelAdapter = new MallChannelAdapter(mContext, mMallChannelList);
                // Column count is the number of ads, capped at 5. Three ads give 3 columns; eight
                // ads give 5 columns over two rows. It is computed only once, when the grid
                // adapter is first built.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, Math.min(mMallChannelList.size(), 5));
                rvChannel.setLayoutManager(gridLayoutManager);
                rvChannel.setAdapter(mallChannelAdapter);
            } else {
                // Redraws the grid from whatever mMallChannelList now holds, without rebuilding
                // the layout manager.
                mallChannelAdapter.notifyDataSetChanged();
            }
        }
    }

}
