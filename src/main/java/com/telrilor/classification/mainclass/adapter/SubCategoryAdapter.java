/*
 * Multi-type adapter for the flat list built in ClassificationM: view types 0 to 3 give product
 * rows, subcategory headers, the top banner and the footer, each with its own holder that binds
 * itself through bindViewHolder. The public listener and footer fields are handed to holders as
 * they are created, and moveSubToPosition scrolls a given flat-list index to a fixed offset from
 * the top, then reports through smoothScrollByFinishCallBack.
 */
package com.telrilor.classification.mainclass.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.telrilor.classification.R;
import com.telrilor.classification.bean.ProducTitletListBean;
import com.telrilor.classification.mainclass.ProductControlListener;
import com.telrilor.classification.mainclass.viewholder.BaseClassViewHolder;
import com.telrilor.classification.mainclass.viewholder.FooterViewHolder;
import com.telrilor.classification.mainclass.viewholder.ProductViewHolder;
import com.telrilor.classification.mainclass.viewholder.SelectionViewHolder;
import com.telrilor.classification.mainclass.viewholder.TopBannerViewHolder;
import com.telrilor.classification.view.ClassRefreshFooter;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.view.banner.scroll.ScrollVisibleListener;

import java.util.List;

public class SubCategoryAdapter extends BaseMultiItemQuickAdapter<ProducTitletListBean, BaseClassViewHolder> {

    /**
     * These fields are read only in onCreateViewHolder, so they must be set before holders are
     * created; holders already made keep the values they were given.
     */
    public ProductControlListener addCartListener;
    public ClassRefreshFooter classRefreshFooter;
    public ScrollVisibleListener scrollVisibleListener;
    public SubCategoryAdapter(List<ProducTitletListBean> data) {
        super(data);
    }

    @Override
    public BaseClassViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stored because moveSubToPosition needs mContext for dip2px.
        mContext = parent.getContext();
        BaseClassViewHolder baseClassViewHolder = null;
        switch (viewType){
            case 0://商品行
                Context context = parent.getContext();
                View view = LayoutInflater.from(context).inflate(R.layout.classification_item_goods, parent, false);
                baseClassViewHolder=new ProductViewHolder(context,view,addCartListener);
                break;
            case 1://二级分类title
                Context productContext = parent.getContext();
                View productView = LayoutInflater.from(productContext).inflate(R.layout.classification_item_selection, parent, false);
                baseClassViewHolder=new SelectionViewHolder(productContext,productView,addCartListener);
                break;
            case 2://顶部banner
                Context topBannerContext = parent.getContext();
                baseClassViewHolder=new TopBannerViewHolder(scrollVisibleListener,topBannerContext,LayoutInflater.from(topBannerContext).inflate(R.layout.classification_item_banner, parent, false));
                break;
            case 3://底部footer
                Context FooterContext = parent.getContext();
                baseClassViewHolder=new FooterViewHolder(FooterContext,classRefreshFooter,LayoutInflater.from(FooterContext).inflate(R.layout.classification_item_footer, parent, false));
                break;
            default:
                // Any other type falls back to the base adapter's own holder creation.
                baseClassViewHolder= super.onCreateViewHolder(parent,viewType);
                break;
        }


        return baseClassViewHolder;
    }

    @Override
    protected void convert(BaseClassViewHolder helper, ProducTitletListBean item) {
        helper.bindViewHolder(item);
    }

    public void moveSubToPosition(final RecyclerView mRecyclerView, final int position,final smoothScrollByFinishCallBack finishCallBack) {

        int firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0)); //第一个可见view的position
        int lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1)); //最后一个可见view的position

        // An off-screen target is jumped to first, then the method reruns after 100 ms to finish
        // with a smooth scroll; a target that never becomes attached keeps rescheduling.
        if (position < firstItem) {  //目标view第一个可见view之前
            mRecyclerView.scrollToPosition(position); //使用RecyclerView自带方法,滑动到当前位置
            mRecyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    moveSubToPosition(mRecyclerView , position,finishCallBack);
                }
            }, 100);//延迟执行
        } else if (position <= lastItem) {
            //目标view在可见的Item中，向下滑动相应的偏移量
            int childIndex =  position- firstItem;
            // A childIndex outside the attached children does nothing, and the callback is then
            // never called.
            if (childIndex >= 0 && childIndex < mRecyclerView.getChildCount()) {
                View childAt = mRecyclerView.getChildAt(childIndex);
                int top = childAt.getTop();
                // Non-zero targets stop 40dp minus 3 px below the top: with top 500 px and dip2px
                // returning 120, the scroll is 500 - 117 = 383 px, while position 0 scrolls by its
                // full top.
                if (position!=0){
                    mRecyclerView.smoothScrollBy(0, top-(DensityUtils.dip2px(mContext, 40f)-3));
                }else {
                    mRecyclerView.smoothScrollBy(0, top);
                }
                // Called right after the smooth scroll starts, not when it ends.
                if (finishCallBack!=null){
                    finishCallBack.smoothScrollByFinish();
                }
            }
        } else {  //目标view在不存在，向下滑动
            mRecyclerView.scrollToPosition(position);
            mRecyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    moveSubToPosition(mRecyclerView,position,finishCallBack);
                }
            }, 100);
        }
    }

    public interface smoothScrollByFinishCallBack{
        void smoothScrollByFinish();
    }
}
