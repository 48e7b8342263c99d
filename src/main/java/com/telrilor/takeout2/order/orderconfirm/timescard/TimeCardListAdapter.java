/*
 * List adapter that holds the selection state for deduction cards. Each TimeCartListBean carries
 * its own flags (__isSelect, __currentNum), and the adapter keeps the overall cap maxSelect and
 * the running total selectNum, both of which the activity also sets. Tapping a row goes through
 * selectPosition, and the plus and minus buttons change one card's count. After each change the
 * shared selectData list is rebuilt by updateSelectCount and passed with the total to
 * SelectCallBack.
 */
package com.telrilor.takeout2.order.orderconfirm.timescard;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.takeout2.R;
import com.telrilor.takeout2.order.orderconfirm.bean.ProductCouponSelectionListBean;
import com.telrilor.takeout2.order.orderconfirm.bean.TimeCartListBean;

import java.util.ArrayList;
import java.util.List;

public class TimeCardListAdapter extends BaseMultiItemQuickAdapter<TimeCartListBean, BaseViewHolder> {

    /**
     * Cap on the total number of uses across all cards; it is 0 until the activity sets it, and at
     * 0 every new selection is refused.
     */
    public int maxSelect = 0;
    /**
     * Running total of uses over all cards. updateSelectCount recomputes it, so a value written
     * from outside only lasts until the next recompute.
     */
    public int selectNum = 0;
    private SelectCallBack selectCallBack;
    /**
     * List rebuilt in place by updateSelectCount; the same object goes both to the callback and to
     * the activity.
     */
    private ArrayList<ProductCouponSelectionListBean> selectData = new ArrayList<>();
    private LayoutInflater layoutInflater;

    public TimeCardListAdapter(List<TimeCartListBean> data, Context context) {
        super(data);
        this.mContext = context;
        layoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(layoutInflater.inflate(R.layout.lib_timecard_new_select, parent, false));
    }

    @Override
    protected void convert(final BaseViewHolder holder, final TimeCartListBean item) {
        try {
            holder.setText(R.id.use_time, "有效期至" + item.endTime);
            // Type 2 cards show the uses left for today; all other types show the total uses left.
            if (item.cardType == 2) {
                holder.setText(R.id.tv_tip, "今日可用" + item.availableNum + "次");
            } else {
                holder.setText(R.id.tv_tip, "剩余" + item.availableNum + "次");
            }
            TextView coupon_name = holder.getView(R.id.coupon_name);
            coupon_name.setText(item.discountCouponName);
            ImageView coupon_selected = holder.getView(R.id.iv_header);
            ImageView imageCard = holder.getView(R.id.imageCard);
            if (!TextUtils.isEmpty(item.productCouponUrl)) {
                GlideUtil.load(coupon_selected.getContext(), item.productCouponUrl, coupon_selected);
            }

            if (!TextUtils.isEmpty(item.cardTypeImg)) {
                imageCard.setVisibility(View.VISIBLE);
                GlideUtil.load(imageCard.getContext(), item.cardTypeImg, imageCard);
            } else {
                imageCard.setVisibility(View.GONE);
            }

            CheckBox checkBox = holder.getView(R.id.coupon_selected);
            final TextView tv_text = holder.getView(R.id.tv_text);


            checkBox.setChecked(item.__isSelect);

            tv_text.setText(String.valueOf(item.__currentNum));

            final ImageView ivAdd = holder.getView(R.id.iv_add);
            final ImageView ivJian = holder.getView(R.id.iv_jian);
            // Plus and minus only act on selected cards; a card is turned on or off by tapping its
            // row.
            if (item.__isSelect) {
                // Plus works only while the overall cap has room and this card is below its own
                // maxNumForUse; for example, cap 5 with a total of 5 turns plus off on every row.
                // The null listener matters because rows are recycled and would otherwise keep an
                // older listener.
                if (maxSelect - selectNum > 0 && item.__currentNum < item.maxNumForUse) {
                    ivAdd.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            item.__currentNum += 1;
                            tv_text.setText(String.valueOf(item.__currentNum));
                            updateSelectCount();
                            // A full refresh is needed because the new total changes which rows
                            // still allow plus.
                            notifyDataSetChanged();

                            if (selectCallBack != null) {
                                selectCallBack.select(selectData, selectNum);
                            }
                        }
                    });
                } else {
                    ivAdd.setOnClickListener(null);
                }

                // Minus stops at 1, so the buttons never take a selected card down to 0; removing
                // a card goes through selectPosition.
                if (item.__currentNum <= 1) {
                    ivJian.setOnClickListener(null);
                } else {
                    ivJian.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            item.__currentNum -= 1;
                            tv_text.setText(String.valueOf(item.__currentNum));
                            updateSelectCount();
                            notifyDataSetChanged();

                            if (selectCallBack != null) {
                                selectCallBack.select(selectData, selectNum);
                            }
                        }
                    });
                }
            } else {
                ivAdd.setOnClickListener(null);
                ivJian.setOnClickListener(null);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Rebuilds selectData from every card with a positive count and stores the sum of those counts
     * in selectNum. For example, counts 2, 0 and 1 give two entries and a total of 3. Errors are
     * logged, and the list is returned as far as it was built.
     */
    public ArrayList<ProductCouponSelectionListBean> updateSelectCount() {
        try {
            selectData.clear();
            int total = 0;
            List<TimeCartListBean> selectItem = getData();
            for (TimeCartListBean bean : selectItem) {
                if (bean.__currentNum > 0) {
                    total += bean.__currentNum;

                    selectData.add(new ProductCouponSelectionListBean(bean.cardOrderNo, bean.__currentNum));
                }
            }
            selectNum = total;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return selectData;
    }


    public void selectPosition(int position) {

        try {
            TimeCartListBean bean = getData().get(position);


            // Tapping a selected card clears it, including its server-side selectedNum, and the
            // totals are then rebuilt from the remaining cards before they are reported.
            if (bean.__isSelect) {
                bean.selectedNum = 0;
                bean.__currentNum = 0;
                bean.__isSelect = false;
                selectNum = 0;
                notifyDataSetChanged();
                updateSelectCount();
                if (selectCallBack != null) {
                    selectCallBack.select(selectData, selectNum);
                }
                return;
            }

            // Totals are recomputed first so that the cap check uses the current counts.
            updateSelectCount();

            if (selectNum >= maxSelect) {
                ToastLibUtils.show("已达使用上限！");
                return;
            }

            // A newly selected card takes as many uses as both the room left and its own limit
            // allow. With cap 5, total 3 and maxNumForUse 4 it gets 2 and the total becomes 5;
            // with maxNumForUse 1 it gets 1.
            int cha = maxSelect - selectNum;

            if (cha < bean.maxNumForUse) {
                bean.__currentNum = cha;
                selectNum += cha;
            } else {
                bean.__currentNum = bean.maxNumForUse;
                selectNum += bean.maxNumForUse;
            }

            // Added directly instead of recomputing, because the card's count is now set and the
            // card was not yet in the list.
            selectData.add(new ProductCouponSelectionListBean(bean.cardOrderNo, bean.__currentNum));

            bean.__isSelect = true;
            notifyDataSetChanged();
            if (selectCallBack != null) {
                selectCallBack.select(selectData, selectNum);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void setSelectCallBack(SelectCallBack selectCallBack) {
        this.selectCallBack = selectCallBack;
    }

    public interface SelectCallBack {
        void select(List<ProductCouponSelectionListBean> productCouponSelectionList, int count);
    }
}
