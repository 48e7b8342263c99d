/*
 * Feeds a list of ranking items into RecyclerView rows, each showing an image, name, description,
 * prices, sales count and favorite count, with like and cart buttons. onBindViewHolder fills a row
 * through MyViewHolder.setDate, then attaches click listeners that read the same list by position.
 * A like tap calls GoodFavUtils, and its callback writes isfav and favnumber back into the list
 * item so later binds match what the screen showed. The method_stype passed to the constructor
 * decides whether the small corner icon may appear.
 */
package com.telrilor.app.view.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telrilor.app.activity.member.LoginHelper;
import com.telrilor.app.entity.php.HomeRankingBeen;
import com.telrilor.app.utils.AddShopCarUtils;
import com.telrilor.app.utils.GoodFavUtils;
import com.telrilor.app.utils.HomeJumpUtils;
import com.telrilor.app.utils.LikeSetState;
import com.telrilor.app.utils.UIUtils;
import com.telrilor.app.utils.ViewUtils;
import com.umaman.telrilor.R;

import java.util.List;

/**
 * 排行页面的数据适配器
 */
public class RankNewAdapter extends RecyclerView.Adapter<RankNewAdapter.MyViewHolder> {
    /**
     * Kept by reference as passed in; binds and clicks read it, and the like callbacks write into
     * its items.
     */
    private final List<HomeRankingBeen.Item> mDatas;
    private final Context ctx;
    /**
     * Last favorite flag read, shared by all rows: setDate and every like click overwrite it, and
     * the like handler chooses add or remove from the value it has just read.
     */
    private String isfav;
    /**
     * Compared with "product.ranking" in setDate by calling equals on it, so it must not be null.
     */
    private String method_stype;

    public RankNewAdapter(Context ctx, List<HomeRankingBeen.Item> mDatas, String method_stype) {
        this.ctx = ctx;
        this.mDatas = mDatas;
        this.method_stype = method_stype;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null root, so the layout_ params on the XML root are not resolved
        // against the RecyclerView.
        View inflate = View.inflate(ctx, R.layout.layout_ranking, null);
        return new MyViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        //设置为不回收
        holder.setIsRecyclable(false);
        // Fills the widgets from the item at position before the listeners are set; every listener
        // below captures this same position.
        holder.setDate(position);
        //喜欢的点击事件
        holder.iv_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断是否需要登录
                if(LoginHelper.needLogin(ctx)){
                    // The flag is read at click time, so after a favorite is added in this row the
                    // next tap sees "1" and removes it.
                    isfav = mDatas.get(position).isfav;
                    // Any value other than "0" or "1" makes the tap do nothing.
                    if("0".equals(isfav)){
                        //是否喜欢 0: 没喜欢, 1:喜欢了
                        GoodFavUtils.addGoodFav(ctx, mDatas.get(position).product_id, new GoodFavUtils.CallBack() {
                            @Override
                            public void getData(String isFav) {
                                //设置喜欢选中的状态
                                LikeSetState.tvState(holder.iv_like,false,isFav,1);
                                // Cached favnumber is raised by one, e.g. 12 becomes 13.
                                isfav="1";
                                // Storing the flag in the list item keeps it for later binds of
                                // this position.
                                mDatas.get(position).isfav ="1";
                                // Later rebinds show the updated favnumber, since it is written
                                // back along with isfav.
                                int favnumber = mDatas.get(position).favnumber;
                                int i = favnumber+1;
                                mDatas.get(position).favnumber = i;
                                holder.tv_collect.setText(i+"");
                            }
                        });
                    }else if("1".equals(isfav)){
                        // Removal works like the add branch: when the callback returns, the item
                        // is set to "0" and a count of 13 becomes 12.
                        GoodFavUtils.delGoodFav(ctx,mDatas.get(position).product_id, new GoodFavUtils.CallBack() {
                            @Override
                            public void getData(String isFav) {
                                //设置喜欢选中的状态
                                LikeSetState.tvState(holder.iv_like,true,isFav,1);
                                isfav="0";
                                mDatas.get(position).isfav = "0";
                                // Lowers the cached count by one and shows it.
                                mDatas.get(position).favnumber = mDatas.get(position).favnumber - 1;
                                holder.tv_collect.setText(mDatas.get(position).favnumber+"");

                            }
                        });

                    }
                }else{
                    UIUtils.showToastSafe("请先登录");
                }

            }
        });

        //商品整体点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
             // Appends the tapped item's product_id to a fixed URL string and passes it to
             // HomeJumpUtils.dealUrl; unlike the like and cart taps, this one has no login check.
             HomeJumpUtils.dealUrl(ctx,"H5_URL?lyflgi=n&m=pd&pid="+mDatas.get(position).product_id);

            }
        });
        //添加到购物车
        holder.iv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(LoginHelper.needLogin(ctx)){
                // Items without a sku_id are ignored; otherwise a quantity of "1" is sent with
                // type "product".
                if(TextUtils.isEmpty(mDatas.get(position).sku_id)){
                    return;
                }
                AddShopCarUtils.addShopCar(ctx,mDatas.get(position).sku_id,"1","product");
            }}
        });

    }

    @Override
    public int getItemCount() {
        // The row count is the list size, so the list must not be null.
        return mDatas.size();
    }
    /**
     * A non-static inner class, so setDate can read mDatas, method_stype and isfav from the
     * adapter.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_name)
        TextView tv_name;   //商品名字
        @Bind(R.id.tv_new_price)
        TextView tv_new_price;//新的价格
        @Bind(R.id.tv_old_price)
        TextView tv_old_price;//老的价格
        @Bind(R.id.tv_quantity)
        TextView tv_quantity; //销量
        @Bind(R.id.tv_collect)
        TextView tv_collect; //收藏量
        @Bind(R.id.tv_desc)
        TextView tv_desc;  //排行榜出来的  商品描述
        @Bind(R.id.iv_main)
        SimpleDraweeView iv_main; //上面显示图片
        @Bind(R.id.iv_small)
        SimpleDraweeView iv_small; //右下角显示的图标
        @Bind(R.id.iv_like)
        ImageView iv_like;  //喜欢
        @Bind(R.id.iv2)
        ImageView iv2; //购物车

        public MyViewHolder(View itemView) {
            super(itemView);
            // ButterKnife fills the @Bind fields from itemView here; until this runs they are
            // null.
            ButterKnife.bind(this, itemView);

        }

        public void setDate(int position){
            // Copies one item into the widgets; null or empty text values leave a widget as the
            // layout set it, but favnumber and the main image are always written.
            ViewUtils.bindView(iv_main,mDatas.get(position).imgSmallurl);
            //只有排行榜出来的时候，才显示商品图标
            if(method_stype.equals("product.ranking")){
                if(!TextUtils.isEmpty(mDatas.get(position).icon_url)){
                    if(!"".equals(mDatas.get(position).icon_url)){
                        iv_small.setVisibility(View.VISIBLE);
                        ViewUtils.bindView(iv_small,mDatas.get(position).icon_url);
                    }
                }
            }
            if(!TextUtils.isEmpty(mDatas.get(position).name)){
                tv_name.setText(mDatas.get(position).name);
            }
            if(!TextUtils.isEmpty(mDatas.get(position).desc)){
                tv_desc.setText(mDatas.get(position).desc);
            }
            tv_collect.setText(mDatas.get(position).favnumber+"");
            if(!TextUtils.isEmpty(mDatas.get(position).price)){
                // Prices get a ￥ prefix, so "59" shows as "￥59".
                tv_new_price.setText("￥"+mDatas.get(position).price);
            }
            if(!TextUtils.isEmpty(mDatas.get(position).mktprice)){
                tv_old_price.setText("￥"+mDatas.get(position).mktprice);
            }
            //中间添加一条横线
            tv_old_price.getPaint().setFlags(tv_old_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            if(!TextUtils.isEmpty(mDatas.get(position).buy_count)){
                tv_quantity.setText(mDatas.get(position).buy_count);
            }
            //是否喜欢 0: 没喜欢, 1:喜欢了
            if(!TextUtils.isEmpty(mDatas.get(position).isfav)){
                isfav = mDatas.get(position).isfav;
                LikeSetState.tvState(iv_like,true,isfav,1);
            }else{
                iv_like.setImageResource(R.drawable.big_like_lblack);
            }

        }
    }
}
