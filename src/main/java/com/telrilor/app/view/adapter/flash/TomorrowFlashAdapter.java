/*
 * Displays item rows in a RecyclerView from a list of ItemsData passed in through setData. Each
 * row shows an image, names, a price, a struck-through market price, a start time, a follow count
 * and a follow toggle. onBindViewHolder attaches two click handlers and then calls the holder's
 * setDate, which copies the item's non-empty strings into the views that ButterKnife bound.
 * Tapping the image opens GoodDetailActivity; tapping the toggle, when LoginHelper.needLogin(ctx)
 * returns true, flips is_focus, posts it to flash.focus inside a LoadingPage and updates the row
 * in place. The item objects in the list are shared state, because the toggle writes is_focus and
 * focusnum back into them.
 */
package com.telrilor.app.view.adapter.flash;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telrilor.app.activity.member.LoginHelper;
import com.telrilor.app.activity.product.GoodDetailActivity;
import com.telrilor.app.api.HoundPhp;
import com.telrilor.app.entity.php.FlashFocusBean;
import com.telrilor.app.entity.php.TodayFlashBean;
import com.telrilor.app.utils.GsonUtils;
import com.telrilor.app.utils.ProgressDialogUtils;
import com.telrilor.app.utils.UIUtils;
import com.telrilor.app.utils.ViewUtils;
import com.telrilor.app.utils.protocol.StringProtocol;
import com.telrilor.app.view.BadgeView;
import com.telrilor.app.view.LoadingPage;
import com.umaman.telrilor.R;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TomorrowFlashAdapter extends RecyclerView.Adapter<TomorrowFlashAdapter.MyViewHolder>{

    private final LinearLayoutManager mLinearLayoutManager;
    private BadgeView badge = null;
    public TomorrowFlashAdapter(Context ctx) {
        this.ctx = ctx;
        mLinearLayoutManager = new LinearLayoutManager(ctx);

    }
    private Context ctx;
    private List<TodayFlashBean.TodayFlashData.ItemsData> mDatas;
    /**
     * Keeps a reference to the caller's list instead of a copy. It must be called before the
     * RecyclerView asks for getItemCount, which reads mDatas.size().
     */
    public void setData(List<TodayFlashBean.TodayFlashData.ItemsData> list, String servertime){
        this.mDatas = list;
        mServertime = servertime;
    }
    private String mServertime;
    private int lefttime;
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(ctx, R.layout.fragment_tomorrowflash_item, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final TomorrowFlashAdapter.MyViewHolder holder, final int position) {

        // The handler captures the position from bind time and reads mDatas.get(position) on each
        // tap.
        holder.commonRllayoutHorizontalNumber2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if(LoginHelper.needLogin(ctx)){
                    ProgressDialogUtils.showDialog(ctx, "");
                    // createLoadedView reads result and the is_focus value that load sets, so it
                    // depends on load having run first.
                    LoadingPage loadingPage = new LoadingPage(ctx) {
                        private String result;
                        private FlashFocusBean flashFocusBean;

                        @Override
                        public View createLoadedView() {
                            // Closes the dialog opened just before this LoadingPage was built.
                            ProgressDialogUtils.cancleDialog();

                            // An empty or null response leaves flashFocusBean null, and then no
                            // toast is shown.
                            if (!TextUtils.isEmpty(result)) {
                                flashFocusBean = GsonUtils.json2Bean(result, FlashFocusBean.class);
                            }
                            // load has already flipped is_focus, so "0" here means the item was
                            // just unfollowed and the count drops by one. For example, focusnum
                            // "12" becomes "11".
                            if ("0".equals(mDatas.get(position).is_focus)) {
                                holder.commonTvHorizontalNumber10.setText("我要约");
                                holder.commonImgHorizontalNumber2.setBackground(ctx.getResources().getDrawable(R.mipmap.icon_flash_warn));
                                // An empty or non-numeric focusnum throws NumberFormatException
                                // here, and the count then stays as shown.
                                try {
                                    int focusnum = Integer.valueOf(mDatas.get(position).focusnum);
                                    mDatas.get(position).focusnum = String.valueOf(focusnum - Integer.valueOf(1));
                                    holder.commonTvHorizontalNumber9.setText(mDatas.get(position).focusnum);
                                } catch (NumberFormatException e) {
                                }
                            } else {
                                holder.commonTvHorizontalNumber10.setText("已关注");
                                holder.commonImgHorizontalNumber2.setBackground(ctx.getResources().getDrawable(R.mipmap.icon_flash_checkwarn));
                                try {
                                    int focusnum = Integer.valueOf(mDatas.get(position).focusnum);
                                    mDatas.get(position).focusnum = String.valueOf(focusnum + Integer.valueOf(1));
                                    holder.commonTvHorizontalNumber9.setText(mDatas.get(position).focusnum);
                                } catch (NumberFormatException e) {
                                }
                            }
                            if (flashFocusBean != null) {
                                Toast.makeText(ctx, flashFocusBean.data, Toast.LENGTH_SHORT).show();
                            }
                            // No view is returned; the row's existing views were updated above.
                            return null;
                        }

                        @Override
                        public LoadResult load() {


                            // ConcurrentHashMap rejects null values, so a null target_id throws
                            // NullPointerException at this put.
                            Map<String,String> map = new ConcurrentHashMap<String, String>();
                            map.put("method","flash.focus");
                            map.put("target_id",mDatas.get(position).target_id);

                            // is_focus is changed in the shared item before the request goes out,
                            // so the stored value stays flipped whatever the server answers. For
                            // any value other than "0" or "1", no isfocus parameter is sent.
                            if ("0".equals(mDatas.get(position).is_focus)) {
                                mDatas.get(position).is_focus = "1";
                                map.put("isfocus",mDatas.get(position).is_focus);
                            } else if ("1".equals(mDatas.get(position).is_focus)) {
                                mDatas.get(position).is_focus = "0";
                                map.put("isfocus",mDatas.get(position).is_focus);
                            }
                            StringProtocol stringProtocol = new StringProtocol(ctx);
                            // HOST is set before load so the request goes to the flash.focus
                            // address.
                            stringProtocol.HOST = HoundPhp.getFlashFocus;
                            result = stringProtocol.load("flash.focus",map);



                            // Only a null result counts as an error. An empty string counts as
                            // success, and createLoadedView then skips parsing it.
                            if (null == result) {
                                return LoadResult.ERROR;
                            }
                            return LoadResult.SUCCEED;
                        }
                    };

                    loadingPage.show();
                }


            }
        });

        // Opens the detail screen and passes the item's product_id as goods_id.
        holder.commonImgHorizontalNumber1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ctx, GoodDetailActivity.class);
                intent.putExtra("goods_id", mDatas.get(position).product_id);
                ctx.startActivity(intent);
            }
        });

        holder.setDate(position);
    }


    @Override
    public int getItemCount() {
        // Throws NullPointerException if setData has not been called yet.
        return mDatas.size();
    }

    /**
     * Not static, so setDate can read the adapter's mDatas and ctx directly.
     */
    class MyViewHolder extends RecyclerView.ViewHolder{
        @Bind(R.id.common_img_horizontal_number_1)
        SimpleDraweeView commonImgHorizontalNumber1;
        @Bind(R.id.common_tv_horizontal_number_2)
        TextView commonTvHorizontalNumber2;
        @Bind(R.id.common_tv_horizontal_number_3)
        TextView commonTvHorizontalNumber3;
        @Bind(R.id.common_tv_horizontal_number_4)
        TextView commonTvHorizontalNumber4;
        @Bind(R.id.common_tv_horizontal_number_5)
        TextView commonTvHorizontalNumber5;
        @Bind(R.id.common_tv_horizontal_number_6)
        TextView commonTvHorizontalNumber6;
        @Bind(R.id.common_tv_horizontal_number_7)
        TextView commonTvHorizontalNumber7;
        @Bind(R.id.common_rllayout_horizontal_number_2)
        RelativeLayout commonRllayoutHorizontalNumber2;
        @Bind(R.id.common_tv_horizontal_number_9)
        TextView commonTvHorizontalNumber9;
        @Bind(R.id.common_tv_horizontal_number_10)
        TextView commonTvHorizontalNumber10;
        @Bind(R.id.common_img_horizontal_number_2)
        ImageView commonImgHorizontalNumber2;
        @Bind(R.id.common_lllayout_horizontal_number_1)
        LinearLayout commonLinelayoutHorizontalNumber1;

        public MyViewHolder(View pView) {
            super(pView);
            // Fills the @Bind fields through the ViewBinder. It must run before setDate touches
            // them.
            ButterKnife.bind(this,pView);
        }

        /**
         * Each view is written only when its source string is non-empty. An empty value leaves
         * what a recycled holder showed for an earlier row.
         */
        public void setDate(final int position) {
            if (!TextUtils.isEmpty(mDatas.get(position).banner_img)) {

                ViewUtils.bindView(commonImgHorizontalNumber1, mDatas.get(position).banner_img);
            }
            // Needs both short_name and colour. Color.parseColor throws IllegalArgumentException
            // on a colour it cannot read, and the cast expects the view's background to be a
            // GradientDrawable.
            if (!TextUtils.isEmpty(mDatas.get(position).short_name) && !TextUtils.isEmpty(mDatas.get(position).colour)) {
                commonTvHorizontalNumber3.setText(mDatas.get(position).short_name);
                commonTvHorizontalNumber3.setTextColor(Color.parseColor(mDatas.get(position).colour));
                GradientDrawable bgShape=(GradientDrawable)commonTvHorizontalNumber3.getBackground();
                // Draws a 1-pixel border in the same colour as the text.
                bgShape.setStroke(1,Color.parseColor(mDatas.get(position).colour));
            }
            if (!TextUtils.isEmpty(mDatas.get(position).name)) {
                commonTvHorizontalNumber4.setText(mDatas.get(position).name);
            }

            if (!TextUtils.isEmpty(mDatas.get(position).price)) {

                // A price of "59" is shown as "￥59".
                commonTvHorizontalNumber5.setText("￥"+mDatas.get(position).price);
            }
            if (!TextUtils.isEmpty(mDatas.get(position).mktprice)) {
                commonTvHorizontalNumber6.setText("￥"+mDatas.get(position).mktprice);
                // setFlags adds strike-through to the paint's flags, so its other flags stay.
                commonTvHorizontalNumber6.getPaint().setFlags(commonTvHorizontalNumber6.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }
            if (!TextUtils.isEmpty(mDatas.get(position).starttime)) {
                commonTvHorizontalNumber7.setText(mDatas.get(position).starttime);
                // The same starttime string goes into two views.
                commonTvHorizontalNumber2.setText(mDatas.get(position).starttime);



            }
            if (!TextUtils.isEmpty(mDatas.get(position).focusnum)) {

                commonTvHorizontalNumber9.setText(mDatas.get(position).focusnum);
            }
            // A value other than "0" or "1" leaves the label and icon as they were. Only "1" sets
            // the toggle's background colour.
            if (!TextUtils.isEmpty(mDatas.get(position).is_focus)) {
                if ("0".equals(mDatas.get(position).is_focus)) {
                    commonTvHorizontalNumber10.setText("我要约");
                    commonImgHorizontalNumber2.setBackground(ctx.getResources().getDrawable(R.mipmap.icon_flash_warn));
                } else if ("1".equals(mDatas.get(position).is_focus)) {
                    commonTvHorizontalNumber10.setText("已关注");
                    commonImgHorizontalNumber2.setBackground(ctx.getResources().getDrawable(R.mipmap.icon_flash_checkwarn));
                    commonRllayoutHorizontalNumber2.setBackgroundColor(UIUtils.getColor(R.color.flash_highbule));
                }
            }
            // Only the first row shows this layout. Visibility is set in both branches, so a
            // recycled holder that was used for row 0 hides it again.
            if(position == 0){
                commonLinelayoutHorizontalNumber1.setVisibility(View.VISIBLE);
            }else{
                commonLinelayoutHorizontalNumber1.setVisibility(View.GONE);
            }
        }

    }
}
