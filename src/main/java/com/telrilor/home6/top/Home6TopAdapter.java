/*
 * Supplies the top section of a home page as a RecyclerView with many row kinds: each data item's
 * integer view type picks one holder class, and binding is handed to that holder. Listeners for
 * scrolling, banner visibility, cart adding and a guide callback are stored on the adapter and
 * passed into holders only when the holders are constructed. They must therefore be set before
 * rows are created, because a later change never reaches an existing holder. Recycling is
 * forwarded to the holder's own onRecycle hook.
 */
package com.telrilor.home6.top;

import android.app.Activity;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.telrilor.home4.interfaces.ClickAddCart;
import com.telrilor.home5.scroll.BannerScrollVisibleListener;
import com.telrilor.home5.scroll.ScrollVisibleListener;
import com.telrilor.home5.top.holder.base.BaseHome5TopViewHolder;
import com.telrilor.home6.bean.Home6TopDataBean;
import com.telrilor.home6.bean.Home6TopType;
import com.telrilor.home6.top.callback.OnGuideCallBackListener;
import com.telrilor.home6.top.holder.Banner6ViewHolder;
import com.telrilor.home6.top.holder.BannerMinViewHolder;
import com.telrilor.home6.top.holder.Categorize6ViewHolder;
import com.telrilor.home6.top.holder.FunctionEntranceViewHolderV3;
import com.telrilor.home6.top.holder.KingNew5ViewHolder;
import com.telrilor.home6.top.holder.KingNew6ViewHolder;
import com.telrilor.home6.top.holder.SearchV4ViewHolder;
import com.telrilor.home6.top.holder.ServiceEntranceViewHolderV2;
import com.telrilor.home6.top.holder.SpaceView6Holder;
import com.telrilor.home6.top.holder.TopBigMall6ViewHolder;
import com.telrilor.home6.top.holder.TopNewOrOlder6ViewHolder;
import com.telrilor.home6.top.holder.TopNewUserViewHolder;
import com.telrilor.home6.top.holder.TopNotic6ViewHolder;
import com.telrilor.home6.top.holder.TopUserInfoViewHolderV2;
import com.telrilor.home6.top.holder.ZTO6ViewHolder;

import java.util.List;

public class Home6TopAdapter extends BaseMultiItemQuickAdapter<Home6TopDataBean, BaseHome5TopViewHolder> {

    /**
     * Activity handed to most holders at creation and kept for the adapter's lifetime.
     */
    private Activity context;

    /**
     * Public and also settable through its setter; read only in onCreateViewHolder, for banner
     * rows of type 5.
     */
    public BannerScrollVisibleListener bannerScrollVisibleListener;
    /**
     * Passed to the banner, notice, mini-banner and function-entrance rows (types 5, 11, 22 and
     * 28).
     */
    public ScrollVisibleListener scrollVisibleListener;
    /**
     * Given only to the new-user row, type 7.
     */
    public ClickAddCart clickAddCart;
    /**
     * Given only to the user-info row, type 1; a holder that already exists keeps the listener it
     * was built with.
     */
    private OnGuideCallBackListener onGuideCallBackListener;

    public void setOnGuideCallBackListener(OnGuideCallBackListener onGuideCallBackListener) {
        this.onGuideCallBackListener = onGuideCallBackListener;
    }

    public Home6TopAdapter(Activity context, List<Home6TopDataBean> data) {
        super(data);
        this.context = context;
    }

    public void setBannerScrollVisibleListener(BannerScrollVisibleListener bannerScrollVisibleListener) {
        this.bannerScrollVisibleListener = bannerScrollVisibleListener;
    }

    public void setScrollVisibleListener(ScrollVisibleListener scrollVisibleListener) {
        this.scrollVisibleListener = scrollVisibleListener;
    }

    public void setClickAddCart(ClickAddCart clickAddCart) {
        this.clickAddCart = clickAddCart;
    }

    /**
     * Maps the view type to a holder. Types 9 and 12 share one holder class, and any type not
     * listed, such as 2 or 30, gets a SpaceView6Holder instead of an error.
     */
    @Override
    public BaseHome5TopViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case Home6TopType.Type_user:
                TopUserInfoViewHolderV2 topUserInfoViewHolder = new TopUserInfoViewHolderV2(context, parent);
                topUserInfoViewHolder.setOnGuideCallBackListener(onGuideCallBackListener);
                return topUserInfoViewHolder;
            case Home6TopType.Type_bullyScreen:
                return new TopBigMall6ViewHolder(context, parent);
            case Home6TopType.Type_banner:
                return new Banner6ViewHolder(scrollVisibleListener, bannerScrollVisibleListener, context, parent);
            case Home6TopType.Type_new_user:
                return new TopNewUserViewHolder(context, parent, clickAddCart);
            case Home6TopType.Type_newOrOlder:
                return new TopNewOrOlder6ViewHolder(context, parent);
            case Home6TopType.Type_ztoAdvertisement1:
            case Home6TopType.Type_ztoAdvertisement2:
                return new ZTO6ViewHolder(context, parent);
            case Home6TopType.Type_notice:
                return new TopNotic6ViewHolder(scrollVisibleListener, context, parent);
            case Home6TopType.Type_categorize:
                return new Categorize6ViewHolder(context, parent);
            case Home6TopType.Type_serviceEntranceV2:
                return new ServiceEntranceViewHolderV2(context, parent);
            case Home6TopType.Type_jinGangV5:
                return new KingNew5ViewHolder(context, parent);
            case Home6TopType.Type_bannerMin:
                return new BannerMinViewHolder(scrollVisibleListener, context, parent);
            case Home6TopType.Type_New_Search:
                return new SearchV4ViewHolder(context, parent);
            case Home6TopType.Type_functionEntranceV3:
                return new FunctionEntranceViewHolderV3(scrollVisibleListener, parent);
            case Home6TopType.Type_jinGangV6:
                return new KingNew6ViewHolder(context, parent);
            default:
                return new SpaceView6Holder(context, parent);
        }
    }

    /**
     * Each holder binds itself; the position it receives is the adapter position at bind time.
     */
    @Override
    protected void convert(BaseHome5TopViewHolder helper, Home6TopDataBean item) {
        helper.bindViewHolder(helper.getAdapterPosition(), item);
    }

    @Override
    public void onViewRecycled(BaseHome5TopViewHolder holder) {
        super.onViewRecycled(holder);
        // Runs after the base recycling, so every holder type gets its onRecycle call whenever
        // RecyclerView recycles its view.
        holder.onRecycle();
    }
}
