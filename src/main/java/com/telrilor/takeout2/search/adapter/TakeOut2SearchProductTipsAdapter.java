/*
 * Binds search suggestion rows, choosing per item between two blocks inside the same row view: a
 * plain suggestion, or an entry for a product at another store. The caller sets the current search
 * key before refreshing, and each bound suggestion highlights that key. The caller also registers
 * one listener, which receives plain-row, left-button and right-button taps together with the
 * tapped item.
 */
package com.telrilor.takeout2.search.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.view.SignKeyWordTextView;
import com.telrilor.takeout2.R;
import com.telrilor.takeout2.bean.SuggestDataBean;

import java.util.List;

/**
 * TakeOut 商品列表
 */
public class TakeOut2SearchProductTipsAdapter extends BaseQuickAdapter<SuggestDataBean.SuggestWordListDTO, BaseViewHolder> {

    /**
     * Starts empty so highlighting has a non-null key before setCurrentSearchKey is first called.
     * It is read at bind time, so a new key shows only on rows bound afterwards.
     */
    private String mCurrentSearchKey = "";
    private OnBtnClickLinstener onBtnClickLinstener;

    public TakeOut2SearchProductTipsAdapter(List<SuggestDataBean.SuggestWordListDTO> data) {
        super(R.layout.takeout2_item_search_tips,data);
    }

    public void setCurrentSearchKey(String currentSearchKey){
        this.mCurrentSearchKey = currentSearchKey;
    }

    public void setOnBtnClickLinstener(OnBtnClickLinstener onBtnClickLinstener) {
        this.onBtnClickLinstener = onBtnClickLinstener;
    }

    @Override
    protected void convert(BaseViewHolder helper, SuggestDataBean.SuggestWordListDTO item) {
        if(item == null){
            return;
        }
        //是否为其他门店的商品
        if (TextUtils.equals(item.getIsOtherStore(), "1")) {
            // Only the exact string "1" selects this branch; null or any other value falls to the
            // plain suggestion. setGone(id, true) shows a view and false hides it as GONE, so
            // exactly one block is visible. The else branch swaps them back because rows are
            // recycled between the two kinds.
            helper.setGone(R.id.rlSearchResult, false).setGone(R.id.otherStore, true);
            if (!TextUtils.isEmpty(item.getIconUrl())) {
                GlideUtil.load(mContext, item.getIconUrl(), (ImageView) helper.getView(R.id.imgShop));
            } else {
                helper.setImageDrawable(R.id.imgShop, null);
            }
            if (!TextUtils.isEmpty(item.getSuggestWord())) {
                SignKeyWordTextView tv = helper.getView(R.id.tvProductName);
                tv.setSignText(mCurrentSearchKey);
                tv.setText(item.getSuggestWord());
            }

            // A missing store name or distance is written as an empty string, which also clears
            // text left over from a recycled row.
            helper.setText(R.id.tvNearStore, mContext.getResources().getString(R.string.near_store, !TextUtils.isEmpty(item.getStoreName()) ? item.getStoreName() : ""))
                    .setText(R.id.shop_distance_text, !TextUtils.isEmpty(item.getDistance()) ? item.getDistance() : "");
            View imgLeft = helper.getView(R.id.mCurrentStore);
            View imgRight = helper.getView(R.id.mGoStore);
            // Listeners are set again on each bind so they capture the current item. The listener
            // field is checked at tap time, so a listener registered later still receives taps.
            imgLeft.setOnClickListener(view -> {
                if(onBtnClickLinstener!=null){
                    onBtnClickLinstener.onLeftClick(item);
                }
            });
            imgRight.setOnClickListener(view -> {
                if(onBtnClickLinstener!=null){
                    onBtnClickLinstener.onRightClick(item);
                }
            });
        } else {
            helper.setGone(R.id.rlSearchResult, true).setGone(R.id.otherStore, false);
            if (!TextUtils.isEmpty(item.getSuggestWord())) {
                SignKeyWordTextView tv = helper.getView(R.id.tv_name);
                tv.setSignText(mCurrentSearchKey);
                tv.setText(item.getSuggestWord());
            }
            if(!TextUtils.isEmpty(item.getIconUrl())){
                GlideUtil.load(mContext,item.getIconUrl(),(ImageView) helper.getView(R.id.imgSearch));
            } else {
                helper.setImageDrawable(R.id.imgSearch, null);
            }
            helper.getView(R.id.rlSearchResult).setOnClickListener(view->{
                if(onBtnClickLinstener!=null){
                    onBtnClickLinstener.onItemsClick(item);
                }
            });
        }
    }

    /**
     * onItemsClick comes only from plain rows; onLeftClick and onRightClick come only from the two
     * buttons of another-store rows.
     */
    public interface OnBtnClickLinstener {
        void onItemsClick(SuggestDataBean.SuggestWordListDTO item);
        void onLeftClick(SuggestDataBean.SuggestWordListDTO item);
        void onRightClick(SuggestDataBean.SuggestWordListDTO item);
    }
}
