/*
 * Fills a list view with recommendation blocks, each a header image above a horizontal row of that
 * block's items. getHolder gives DefaultAdapter an anonymous holder. initView inflates the row and
 * keeps its image and inner RefreshRecyclerView. refreshView reads the bound item with getData(),
 * sets the image and its click target, and attaches or refreshes a RecomlistItemsAdapter built
 * from the item's items, link, title and theme_id. The holder remembers which item its inner
 * adapter was built for, so repeated refreshes of the same item skip rebuilding.
 */
package com.telrilor.app.view.adapter.home;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telrilor.app.activity.other.RankActivity;
import com.telrilor.app.entity.php.HomeRecomlistBean;
import com.telrilor.app.utils.HomeJumpUtils;
import com.telrilor.app.utils.SystemUtils;
import com.telrilor.app.utils.UIUtils;
import com.telrilor.app.utils.ViewUtils;
import com.telrilor.app.view.adapter.DefaultAdapter;
import com.telrilor.app.view.holder.BaseHolder;
import com.telrilor.lyfframework.recyclerview.RefreshRecyclerView;
import com.telrilor.lyfframework.recyclerview.manager.RecyclerMode;
import com.telrilor.lyfframework.recyclerview.manager.RecyclerViewManager;
import com.telrilor.library.config.HttpConfig;
import com.umaman.telrilor.R;

import java.util.List;

public class HomeRecomListAdapter extends DefaultAdapter<HomeRecomlistBean.HomeRecomlistData> {
    /**
     * Used to start activities, count taps and build inner adapters. The row layout itself is
     * inflated with UIUtils.getContext().
     */
    private  Context ctx;
    public HomeRecomListAdapter(Context activity, AbsListView absListView, List<HomeRecomlistBean.HomeRecomlistData> datas) {
        super(activity, absListView, datas);
        ctx=activity;
    }

    @Override
    protected BaseHolder getHolder() {
        return new BaseHolder<HomeRecomlistBean.HomeRecomlistData>() {
            SimpleDraweeView viewById;
            RefreshRecyclerView mRefreshRecyclerView;
            RecomlistItemsAdapter mRecomlistItemsAdapter;
            // The item the inner adapter was last built for, compared by reference, so an equal
            // but different object still causes a rebuild.
            HomeRecomlistBean.HomeRecomlistData mBoundData;

            @Override
            protected View initView() {
                // Inflated without a parent. The two views found here are kept in fields and
                // reused by every refresh.
                View inflate = View.inflate(UIUtils.getContext(), R.layout.layout_recomlist_item_my, null);
                viewById = (SimpleDraweeView) inflate.findViewById(R.id.iv_img);
                mRefreshRecyclerView =(RefreshRecyclerView) inflate.findViewById(R.id.id_recyclerview);
                return inflate;
            }

            @Override
            public void refreshView() {
                // data is final so the listener can capture it. Each refresh replaces the
                // listener, so a tap always uses the item bound last.
                final HomeRecomlistBean.HomeRecomlistData data = getData();
                ViewUtils.bindView(viewById,data.img_url);
                viewById.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The tap is counted under "Recomlist_iv_img" before either branch runs.
                        SystemUtils.umCount(ctx,"Recomlist_iv_img");
                        if (!TextUtils.isEmpty(data.link_url)){
                            // The link is prefixed with the H5 base address, so HomeJumpUtils.dealUrl
                            // receives a full address.
                            HomeJumpUtils.dealUrl(ctx,HttpConfig.H5URL+data.link_url);
                        }else {
                            // A null or empty link_url leads here, and RankActivity gets the
                            // block's title and theme_id as the extras "title" and "theme_id".
                            Intent intent = new Intent(ctx, RankActivity.class);
                            intent.putExtra("title",data.title);
                            intent.putExtra("theme_id",data.theme_id);
                            ctx.startActivity(intent);

                        }

                    }
                });
                // The inner adapter and layout manager are built from the bound item's list, link,
                // title and theme_id whenever the holder is bound to a different item. Rebinding
                // the same item only calls notifyDataSetChanged.
                if (mRecomlistItemsAdapter == null || mBoundData != data){
                    mBoundData = data;
                    // The link passed here carries the same H5 base address even when link_url is
                    // empty.
                    mRecomlistItemsAdapter = new RecomlistItemsAdapter(ctx, data.items,HttpConfig.H5URL+data.link_url,data.title,data.theme_id);
                    // A fresh layout manager is made for each rebuild, because a
                    // LinearLayoutManager can belong to only one RecyclerView. The horizontal
                    // orientation makes the items scroll sideways.
                    LinearLayoutManager layoutManager2 = new LinearLayoutManager(ctx);
                    layoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
                    // RecyclerViewManager attaches the new adapter and manager to the inner list,
                    // passing RecyclerMode.NONE and ctx.
                    RecyclerViewManager.with(mRecomlistItemsAdapter, layoutManager2)
                            .setMode(RecyclerMode.NONE)
                            .into(mRefreshRecyclerView, ctx);
                }else{
                    // For the same item, the existing adapter is kept, and this redraws it so
                    // changes made in place to data.items appear.
                    mRecomlistItemsAdapter.notifyDataSetChanged();
                }
            }
        };
    }
}
