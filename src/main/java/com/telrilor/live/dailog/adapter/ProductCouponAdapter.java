/*
 * Renders a dialog's list of live-stream coupons as cards and handles their action buttons.
 * getItemViewType picks a layout from the list size, and onCreateViewHolder sizes the cards to
 * fill the screen width. onBindViewHolder hands each coupon and its position to a holder subclass,
 * whose bindUI fills the views. A tap first sends a tracking event and then, by the button type,
 * either requests the coupon from the server or opens the coupon's url. After a successful
 * request, the registered ReceiveListener is told.
 */
package com.telrilor.live.dailog.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.telrilor.library.base.ActivityUtilsKt;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.config.RunningEnv;
import com.telrilor.library.net.OpenV2RetrofitManager;
import com.telrilor.library.net.rx.NetWorkCodeException;
import com.telrilor.library.net.rx.RxManager;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.GrowingIOUtils;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.library.view.AmountTextView;
import com.telrilor.live.R;
import com.telrilor.live.apiservice.LiveApiService;
import com.telrilor.live.bean.LiveCouponBean;
import com.telrilor.live.utils.BankTools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductCouponAdapter extends RecyclerView.Adapter<ProductCouponAdapter.ItemViewHolder> {
    private Context context;
    /**
     * The list is kept by reference, not copied, so the caller owns it, and changes to it show
     * only after the caller notifies this adapter.
     */
    private List<LiveCouponBean> couponBeans;
    /**
     * Optional and may stay null; it is called only after the server confirms a coupon was
     * received.
     */
    private ReceiveListener receiveListener;

    public ProductCouponAdapter(Context context, List<LiveCouponBean> couponBeans) {
        this.context = context;
        this.couponBeans = couponBeans;
    }

    @Override
    public int getItemCount() {
        return couponBeans.size();
    }

    // The layout depends on how many coupons there are: 1, 2, or 3 and more.
    @Override
    public int getItemViewType(int position) {
        // Every row shares one type, so all cards in a list use the same layout: a size of 1 gives
        // type 1, 2 gives type 2, and 3 or more gives type 3.
        if (couponBeans.size() > 2) {
            return 3;
        } else {
            return couponBeans.size();
        }
    }

    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 2, and any value other than 1 or 3, falls through to the two-column layout in the
        // last branch.
        if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.live_item_dialog_product_coupon_1, parent, false);
            return new ItemViewHolder1(view);
        } else if (viewType == 3) {
            View view = LayoutInflater.from(context).inflate(R.layout.live_item_dialog_product_coupon_3, parent, false);
            ConstraintLayout clContent = view.findViewById(R.id.cl_content);
            ViewGroup.LayoutParams params = clContent.getLayoutParams();
            // Three cards share the screen after 62dp of margins; for example, a 1080px screen at
            // density 3 gives (1080 - 186) / 3 = 298px per card.
            params.width = (getScreenWidth() - DensityUtils.dp2px(context, 62)) / 3;
            clContent.setLayoutParams(params);
            return new ItemViewHolder3(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.live_item_dialog_product_coupon_2, parent, false);
            ConstraintLayout clContent = view.findViewById(R.id.cl_content);
            ViewGroup.LayoutParams params = clContent.getLayoutParams();
            // Two cards share the screen after 53dp of margins; at density 3 on 1080px this is
            // (1080 - 159) / 2 = 460px, since integer division drops the half pixel.
            params.width = (getScreenWidth() - DensityUtils.dp2px(context, 53)) / 2;
            clContent.setLayoutParams(params);
            return new ItemViewHolder2(view);
        }
    }

    public void setReceiveListener(ReceiveListener receiveListener) {
        this.receiveListener = receiveListener;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        // The adapter can call the holder's private bindData because Java lets an outer class
        // reach private members of its inner classes.
        holder.bindData(position, couponBeans.get(position));
    }

    /**
     * Base holder for all three layouts: it keeps the bound coupon and position for onClick and
     * receive, and leaves the view filling to bindUI.
     */
    abstract class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        protected LiveCouponBean coupon;
        protected int position;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public abstract void bindUI();

        /**
         * The coupon and position must be stored before bindUI runs, because each subclass reads
         * these fields while filling its views.
         */
        private void bindData(int position, LiveCouponBean couponBean) {
            this.position = position;
            this.coupon = couponBean;
            bindUI();
        }


        @Override
        public void onClick(View v) {
            // Without button data, a tap does nothing at all, not even the tracking event.
            if (coupon != null && coupon.button != null) {
                // The tracking event reports a 1-based position, so the first card is sent as 1,
                // and it is sent for every button type before any action.
                appYZByouhuiquan(coupon.couponName, position + 1, coupon.couponDiscount + "");
                // Type 1 requests the coupon and type 3 opens coupon.url; any other type, 2
                // included, only sends the tracking event.
                if (coupon.button.type == 1) {
                    receive();
                } else if (coupon.button.type == 3) {
                    JumpUtils.toActivity(coupon.url);
                }
            }
        }

        private void receive() {
            // The coupon id is sent as a string under the key "couponId", for example 1024 becomes
            // "1024".
            Map params = new HashMap<>();
            params.put("couponId", coupon.couponId + "");
            RxManager.getInstance().addObserver(OpenV2RetrofitManager.getApiService(LiveApiService.class).receiveCoupon(params), new RxObservableListener<BaseResponse<String>>(null) {
                @Override
                public void onNext(BaseResponse<String> baseResponse) {
                    super.onNext(baseResponse);
                    // Any exception thrown while handling the response, including one from the
                    // listener, is caught and printed here instead of being passed back into the
                    // Rx callback.
                    try {
                        next(baseResponse);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }

                public void next(BaseResponse<String> baseResponse) {
                    if (baseResponse == null) {
                        return;
                    }
                    // A response code of "0" counts as success; any other code shows the server's
                    // msg as a toast and leaves the listener uncalled.
                    if ("0".equals(baseResponse.code)) {
                        ToastLibUtils.show("领取成功");
                        if (receiveListener != null) {
                            receiveListener.onSuccess();
                        }
                    } else {
                        ToastLibUtils.show(baseResponse.msg);

                    }
                }

                @Override
                public void onNetStart(String message) {
                    super.onNetStart(message);
                }

                @Override
                public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {

                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    class ItemViewHolder1 extends ItemViewHolder {
        private AmountTextView tvAmount;
        private TextView tvAmountLeft;
        private TextView tvAmountRight;
        private TextView tvActiveName;
        private TextView tvTerm;
        private TextView tvBtn;

        public ItemViewHolder1(@NonNull View itemView) {
            super(itemView);
            tvAmount = itemView.findViewById(R.id.tv_amount);
            tvAmountLeft = itemView.findViewById(R.id.tv_amount_left);
            tvAmountRight = itemView.findViewById(R.id.tv_amount_right);
            tvActiveName = itemView.findViewById(R.id.tv_active_name);
            tvTerm = itemView.findViewById(R.id.tv_term);
            tvBtn = itemView.findViewById(R.id.tv_btn);
            // In this layout and in ItemViewHolder3, only the button text is clickable;
            // ItemViewHolder2 puts the listener on its ll_btn container instead.
            tvBtn.setOnClickListener(this);
        }

        @Override
        public void bindUI() {
            // A discountType of 1 shows the left label and hides the right one, and any other
            // value does the reverse; the amount is formatted the same way in both cases.
            if (coupon.discountType == 1) {
                tvAmountLeft.setVisibility(View.VISIBLE);
                tvAmountRight.setVisibility(View.GONE);
                tvAmount.setText(BankTools.showNum1(coupon.couponDiscount));
            } else {
                tvAmountLeft.setVisibility(View.GONE);
                tvAmountRight.setVisibility(View.VISIBLE);
                tvAmount.setText(BankTools.showNum1(coupon.couponDiscount));
            }
            tvActiveName.setText(coupon.couponName);
            tvTerm.setText(coupon.couponDesc);
            if (coupon.button != null) {
                // Types 1 to 3 draw the button fully opaque, and any other type draws it at 60%
                // opacity, while the button name is shown either way.
                if (coupon.button.type == 1 || coupon.button.type == 2 || coupon.button.type == 3) {
                    tvBtn.setText(coupon.button.name);
                    tvBtn.setAlpha(1.0f);
                } else {
                    tvBtn.setText(coupon.button.name);
                    tvBtn.setAlpha(0.6f);
                }
            } else {
                tvBtn.setText("");
                tvBtn.setAlpha(0.6f);
            }

        }
    }

    class ItemViewHolder2 extends ItemViewHolder {
        private AmountTextView tvAmount;
        private TextView tvAmountLeft;
        private TextView tvAmountRight;
        private TextView tvActiveName;
        private TextView tvTerm;
        private TextView tvBtn;
        private View vLeftSpan;

        public ItemViewHolder2(@NonNull View itemView) {
            super(itemView);
            vLeftSpan = itemView.findViewById(R.id.v_left_span);
            tvAmount = itemView.findViewById(R.id.tv_amount);
            tvAmountLeft = itemView.findViewById(R.id.tv_amount_left);
            tvAmountRight = itemView.findViewById(R.id.tv_amount_right);
            tvActiveName = itemView.findViewById(R.id.tv_active_name);
            tvTerm = itemView.findViewById(R.id.tv_term);
            tvBtn = itemView.findViewById(R.id.tv_btn);
            itemView.findViewById(R.id.ll_btn).setOnClickListener(this);
        }

        @Override
        public void bindUI() {
            // The left spacer is hidden only on the first card, so the gap appears between cards
            // and not before the first one.
            vLeftSpan.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            if (coupon.discountType == 1) {
                tvAmountLeft.setVisibility(View.VISIBLE);
                tvAmountRight.setVisibility(View.GONE);
                tvAmount.setText(BankTools.showNum1(coupon.couponDiscount));
            } else {
                tvAmountLeft.setVisibility(View.GONE);
                tvAmountRight.setVisibility(View.VISIBLE);
                tvAmount.setText(BankTools.showNum1(coupon.couponDiscount));
            }
            tvActiveName.setText(coupon.couponName);
            tvTerm.setText(coupon.couponDesc);
            if (coupon.button != null) {
                if (coupon.button.type == 1 || coupon.button.type == 2 || coupon.button.type == 3) {
                    tvBtn.setText(coupon.button.name);
                    tvBtn.setAlpha(1.0f);
                } else {
                    tvBtn.setText(coupon.button.name);
                    tvBtn.setAlpha(0.6f);
                }
            } else {
                tvBtn.setText("");
                tvBtn.setAlpha(0.6f);
            }
        }
    }

    class ItemViewHolder3 extends ItemViewHolder {
        private AmountTextView tvAmount;
        private TextView tvAmountLeft;
        private TextView tvAmountRight;
        private TextView tvActiveName;
        private TextView tvTerm;
        private TextView tvBtn;
        private View vLeftSpan;

        public ItemViewHolder3(@NonNull View itemView) {
            super(itemView);
            vLeftSpan = itemView.findViewById(R.id.v_left_span);
            tvAmount = itemView.findViewById(R.id.tv_amount);
            tvAmountLeft = itemView.findViewById(R.id.tv_amount_left);
            tvAmountRight = itemView.findViewById(R.id.tv_amount_right);
            tvActiveName = itemView.findViewById(R.id.tv_active_name);
            tvTerm = itemView.findViewById(R.id.tv_term);
            tvBtn = itemView.findViewById(R.id.tv_btn);
            tvBtn.setOnClickListener(this);
        }

        @Override
        public void bindUI() {
            vLeftSpan.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            if (coupon.discountType == 1) {
                tvAmountLeft.setVisibility(View.VISIBLE);
                tvAmountRight.setVisibility(View.GONE);
                tvAmount.setText(BankTools.showNum1(coupon.couponDiscount));
            } else {
                tvAmountLeft.setVisibility(View.GONE);
                tvAmountRight.setVisibility(View.VISIBLE);
                tvAmount.setText(BankTools.showNum1(coupon.couponDiscount));
            }
            tvActiveName.setText(coupon.couponName);
            tvTerm.setText(coupon.couponDesc);
            if (coupon.button != null) {
                if (coupon.button.type == 1 || coupon.button.type == 2 || coupon.button.type == 3) {
                    tvBtn.setText(coupon.button.name);
                    tvBtn.setAlpha(1.0f);
                } else {
                    tvBtn.setText(coupon.button.name);
                    tvBtn.setAlpha(0.6f);
                }
            } else {
                tvBtn.setText("");
                tvBtn.setAlpha(0.6f);
            }
        }
    }
    /**
     * Sends one tracking event for a coupon tap, with the previous page id, the 1-based position,
     * the coupon name and its discount as text. Any exception is caught and printed, so a tracking
     * failure never stops the receive or jump that follows in onClick.
     */
    private void appYZByouhuiquan(String flowName, int position,String discountPrice) {
        try {
            Map map = new HashMap<>();
            map.put("flowArea_var", "APP伊直播优惠券选择");
            map.put("pre Tracking_var", ActivityUtilsKt.getPreviousPageId());
            map.put("position_var", position + "");
            map.put("flowName_var", flowName);
            map.put("discount_price_var", discountPrice);
            GrowingIOUtils.growingOne("APPYZByouhuiquan", map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The width comes from RunningEnv in pixels and is the base for both card-width formulas in
     * onCreateViewHolder.
     */
    private int getScreenWidth() {

        return RunningEnv.getWindowWidth(context);
    }

    /**
     * Implemented by the host to react after a coupon has been received, for example by reloading
     * the coupon list.
     */
    public interface ReceiveListener {
        public void onSuccess();
    }
}
