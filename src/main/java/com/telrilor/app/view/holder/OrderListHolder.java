/*
 * Fills one row of the order list from an OrderDetailData. initView inflates the row and binds its
 * views. refreshView reads getData(), so data must be set first, then writes the supplier, order
 * number, status label, product count, freight and total, and chooses which bottom buttons show.
 * It also nests a fresh OrderListProductsHolder for the products and attaches click listeners that
 * capture the current bean, so a tap acts on the order shown at that moment. Repurchase and jump
 * run their requests through LoadingPage subclasses, and jump passes its reply from load to
 * createLoadedView through the sendRedPacketBeen field.
 */
package com.telrilor.app.view.holder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telrilor.app.activity.hybird.LyfWebViewActivity;
import com.telrilor.app.activity.order.EvaluationOrderActivity;
import com.telrilor.app.activity.order.MyorderActivity;
import com.telrilor.app.activity.order.OrderDetailActivity;
import com.telrilor.app.activity.pay.PayActivity;
import com.telrilor.app.api.FireflightPhp;
import com.telrilor.app.entity.php.OrderDetailBean;
import com.telrilor.app.entity.php.PaymentBean;
import com.telrilor.app.entity.php.SendRedPacketBeen;
import com.telrilor.app.utils.GsonUtils;
import com.telrilor.app.utils.HomeJumpUtils;
import com.telrilor.app.utils.ProgressDialogUtils;
import com.telrilor.app.utils.UIUtils;
import com.telrilor.app.utils.protocol.StringProtocol;
import com.telrilor.app.view.LoadingPage;
import com.telrilor.shopcart.ShopCartActivity;
import com.umaman.telrilor.R;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class OrderListHolder extends BaseHolder<OrderDetailBean.OrderDetailData> {
	@Bind(R.id.tv_qname)
	TextView tv_qname;
	@Bind(R.id.tv1)
	TextView orderId;
	@Bind(R.id.tv2)
	TextView orderStute;
	@Bind(R.id.productFragment)
	LinearLayout productFragment;
	@Bind(R.id.tv3)
	TextView num;
	@Bind(R.id.tv4)
	TextView costFrgeit;
	@Bind(R.id.tv5)
	TextView totalAmount;
	@Bind(R.id.iv_middleline)
	ImageView iv_middleline;
	@Bind(R.id.repurchase)
	TextView repurchase;
	@Bind(R.id.tv_jump)
	TextView tv_jump;
	@Bind(R.id.tv6)
	TextView logistics;
	//  付款 提醒发货 评价
	@Bind(R.id.tv7)
	TextView evaluation;
	@Bind(R.id.ll_bottom)
	LinearLayout ll_bottom;
	@Bind(R.id.iv_bottomline)
	ImageView iv_bottomline;

	/**
	 * Written by jump's load step and read by its createLoadedView step; it holds the latest jump
	 * reply for this holder.
	 */
	SendRedPacketBeen sendRedPacketBeen;

	public OrderListHolder(Context context) {
		super(context);
	}

	@Override
	protected View initView() {
		View view = LayoutInflater.from(UIUtils.getContext()).inflate(R.layout.orderlist_item, null);
		ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void refreshView() {
		final OrderDetailBean.OrderDetailData bean = getData();
		if (!TextUtils.isEmpty(bean.supplier_name)) {
			tv_qname.setText(bean.supplier_name);
		}
		if (!TextUtils.isEmpty(bean.order_id)) {
			orderId.setText("订单号:" + bean.order_id);
		}

		// The label changes only when orderstatus is non-empty. Delivered orders (logi_status 1)
		// show awaiting or done review, depending on ass_status. Otherwise shipping and payment
		// with refund_status "-1" give awaiting shipment or awaiting receipt, refund_status "0",
		// "1" or "2" give the after-sale labels, and anything else falls back to the raw
		// orderstatus text.
		if (!TextUtils.isEmpty(bean.orderstatus)) {
			if(bean.logi_status == 1){
				if(bean.ass_status == 0){
					orderStute.setText("待评价");
				}else{
					orderStute.setText("已评价");
				}
			}else {
				// For example, ship_status 0, pay_status 1 and refund "-1" give 待发货, while
				// ship_status 1 with refund "-1" gives 待收货 whatever pay_status is.
				if(bean.ship_status == 0 && bean.pay_status == 1 && bean.refund_status.equals("-1")){
					orderStute.setText("待发货");
				}else if (bean.ship_status == 1 && bean.refund_status.equals("-1")){
					orderStute.setText("待收货");
				} else {
					if(bean.refund_status.equals("0")){
						orderStute.setText("售后申请中");
					}else if (bean.refund_status.equals("1")){
						orderStute.setText("申请已受理");
					}else if (bean.refund_status.equals("2")){
						orderStute.setText("申请已完成");
					}else {
						orderStute.setText(bean.orderstatus);
					}
				}
			}
			// Runs after the cascade, so for supplier id "4" a pay_status of 0, 1 or 3 replaces
			// the label set above; any other pay_status keeps it.
			if (!TextUtils.isEmpty(bean.supplier_id) && "4".equals(bean.supplier_id)) {
				if (bean.pay_status == 0) {
					orderStute.setText("未支付");
				} else if (bean.pay_status == 1) {
					orderStute.setText("已完成");
				} else if (bean.pay_status == 3) {
					orderStute.setText("部分付款");
				}
			}
		}

		// A null or empty product list leaves the count text unchanged.
		if (null != bean.products && bean.products.size() > 0) {
			num.setText("共" + bean.products.size() + "件商品");
		}

		if (!TextUtils.isEmpty(bean.cost_freight)) {
			costFrgeit.setText("运费: ￥" + bean.cost_freight);
		}

		if (!TextUtils.isEmpty(bean.total_amount)) {
			totalAmount.setText("实付: ￥" + bean.total_amount);
		}

		// A recycled row may come from an order that hid the bar, so it starts shown.
		ll_bottom.setVisibility(View.VISIBLE);
		iv_bottomline.setVisibility(View.VISIBLE);
		iv_middleline.setVisibility(View.VISIBLE);
		// Supplier "4" rows never show logistics. pay_status 0 or 3 shows 付款, and pay_status 1
		// hides the whole bottom bar.
		if (!TextUtils.isEmpty(bean.supplier_id) && "4".equals(bean.supplier_id)) {
			logistics.setVisibility(View.GONE);
			if (bean.pay_status == 0 || bean.pay_status == 3) {
				evaluation.setVisibility(View.VISIBLE);
				evaluation.setText("付款");
			} else if (bean.pay_status == 1) {
				ll_bottom.setVisibility(View.GONE);
			}
		} else {
			// For other suppliers, pay_status 0 or 3 shows only 付款, paid but unshipped shows 提醒发货,
			// and paid and shipped or ship_status 6 shows logistics in its place. Any other
			// combination leaves both buttons as they were.
			if (bean.pay_status == 0 || bean.pay_status == 3) {
				evaluation.setVisibility(View.VISIBLE);
				evaluation.setText("付款");
				logistics.setVisibility(View.GONE);
			} else if (bean.pay_status == 1 && bean.ship_status == 0) {
				evaluation.setVisibility(View.VISIBLE);
				evaluation.setText("提醒发货");
			} else if (bean.pay_status == 1 && bean.ship_status == 1) {
				logistics.setVisibility(View.VISIBLE);
				evaluation.setVisibility(View.GONE);
			} else if (bean.ship_status == 6) {
				logistics.setVisibility(View.VISIBLE);
				evaluation.setVisibility(View.GONE);
			}
		}

		// Any refund state other than "-1" hides the bar and both divider lines. It comes after
		// the button choices, so it overrides them.
		if(!bean.refund_status.equals("-1")){
			ll_bottom.setVisibility(View.GONE);
			iv_bottomline.setVisibility(View.GONE);
			iv_middleline.setVisibility(View.GONE);
		}
		// 标记是待评价
		if(bean.logi_status == 1){
			// Checked last, so a delivered order always loses the logistics button. While it is
			// unreviewed, the button reads 评价订单 even if an earlier step set 付款 or 提醒发货.
			logistics.setVisibility(View.GONE);
			if(bean.ass_status == 0){
				evaluation.setVisibility(View.VISIBLE);
				evaluation.setText("评价订单");
			}
		}

		// Visibility is set in both branches, so a row never keeps a jump button left over from
		// earlier data.
		if (!TextUtils.isEmpty(bean.jumptitle)) {
			tv_jump.setVisibility(View.VISIBLE);
			tv_jump.setText(bean.jumptitle);
		} else {
			tv_jump.setVisibility(View.GONE);
		}

		// A new products holder is built on every refresh. removeAllViews runs first, so the
		// container holds only this order's product view instead of gaining one per refresh.
		OrderListProductsHolder productsHolder = new OrderListProductsHolder(context);
		productsHolder.setData(bean.products);
		productFragment.removeAllViews();
		productFragment.addView(productsHolder.getRootView());


		tv_jump.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				jump(bean);
			}
		});

		getRootView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Tapping anywhere on the row opens the order detail with the id and the bean; the
				// cast below requires the holder's context to be a MyorderActivity.
				Intent intent = new Intent(context, OrderDetailActivity.class);
				intent.putExtra("orderId", bean.order_id);
				intent.putExtra("bean", bean);
				((MyorderActivity) context).startActivityForResult(intent, 0);
			}
		});
//物流
		logistics.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens a web page with this order's delivery info, appending the order id as the
				// orderid query parameter.
				Intent intent = new Intent(context, LyfWebViewActivity.class);
				intent.putExtra("url", "http://touch.shop.example/snapdragon/express/toDeliveryInfo.do?orderid=" + bean.order_id);
				((Activity) context).startActivityForResult(intent, 0);
			}
		});
//付款、提醒发货、评价订单
		evaluation.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//tip 付款 待支付
				if(bean.pay_status == 0 || bean.pay_status == 3){
					// Payment is handed to PayActivity as a PaymentBean built from the order's
					// payment code and method name. The checks run in the same order as the
					// display logic: pay, then remind, then review.
					PaymentBean paymentBean = new PaymentBean();
					paymentBean.payment = bean.payment;
					paymentBean.name = bean.paymethod;
					Intent intent = new Intent(context, PayActivity.class);
					intent.putExtra("orderId", bean.order_id);
					intent.putExtra("payment", paymentBean);
					((Activity) context).startActivityForResult(intent, 0);
				} else if (bean.pay_status == 1 && bean.ship_status == 0) {
					//tip 提醒发货 (待发货)
					UIUtils.showToastSafe("提醒成功！");
				} else if (bean.logi_status == 1  && bean.ass_status == 0) {
					//tip 评价订单逻辑提示： 已送达并且未点评才显示点评入口。
					Intent intent = new Intent(context, EvaluationOrderActivity.class);
					intent.putExtra("bean", bean);
					((Activity) context).startActivityForResult(intent, 0);
				} else if (!TextUtils.isEmpty(bean.supplier_id) && "4".equals(bean.supplier_id) && bean.pay_status == 1) {
					Intent intent = new Intent(context, EvaluationOrderActivity.class);
					intent.putExtra("bean", bean);
					((Activity) context).startActivityForResult(intent, 0);
				}
			}
		});

		// Repurchase is hidden for supplier "4". Other rows show it and wire it only when
		// logi_status is 1; otherwise its visibility and listener are left untouched.
		if (!TextUtils.isEmpty(bean.supplier_id) && "4".equals(bean.supplier_id)) {
			repurchase.setVisibility(View.GONE);
		} else {
			// 已送达的订单可再次购买
			if(bean.logi_status == 1){
				repurchase.setVisibility(View.VISIBLE);
				repurchase.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The progress dialog opened here is closed in createLoadedView.
						ProgressDialogUtils.showDialog(context, null);
						LoadingPage loadingPage = new LoadingPage(context) {
							@Override
							public LoadResult load() {
								Map<String, String> map = new ConcurrentHashMap<>();
								map.put("method", "cart.add");
								map.put("order_id", bean.order_id);
								map.put("type", "order");
								StringProtocol protocol = new StringProtocol(context);
								// HOST is set before load so that the cart-add request goes to
								// FireflightPhp.cartAdd.
								protocol.HOST = FireflightPhp.cartAdd;
								String json = protocol.load("addcart" + bean.order_id, map);
								// A null reply counts as EMPTY; any non-null text counts as
								// SUCCEED, whatever its content.
								if (json == null)
									return LoadResult.EMPTY;
								else
									return LoadResult.SUCCEED;
							}

							@Override
							public View createLoadedView() {
								// Returning null supplies no view; this step only closes the
								// dialog and navigates to the cart.
								ProgressDialogUtils.cancleDialog();
								UIUtils.getContext().setCatNumberChaneg(true);
								// Opens the cart; the cart-count flag is set first so the cart
								// refreshes.
								Intent intent = new Intent(context, ShopCartActivity.class);
								intent.putExtra("gotocar", "goto");
								context.startActivity(intent);
								return null;
							}
						};
						loadingPage.show();

					}
				});
			}

		}
	}

	/**
	 * Sends the method named by bean.jumpapi with the order id. A null parse result reports ERROR;
	 * otherwise createLoadedView hands data.url to HomeJumpUtils.dealUrl when it is non-empty, and
	 * returns no view.
	 */
	public void jump(final OrderDetailBean.OrderDetailData bean) {
		LoadingPage loadingPage = new LoadingPage(context) {
			@Override
			public LoadResult load() {
				Map<String, String> map = new ConcurrentHashMap<>();
				map.put("method", bean.jumpapi);
				map.put("order_id", bean.order_id);
				String json = new StringProtocol(context).load("sendred", map);
				// Kept in a field rather than a local variable so that createLoadedView, a
				// separate method, can read it after load.
				sendRedPacketBeen = GsonUtils.json2Bean(json, SendRedPacketBeen.class);
				if (sendRedPacketBeen == null)
					return LoadResult.ERROR;
				else
					return LoadResult.SUCCEED;
			}

			@Override
			public View createLoadedView() {

				if (!TextUtils.isEmpty(sendRedPacketBeen.data.url)) {
					HomeJumpUtils.dealUrl(context, sendRedPacketBeen.data.url);
				}
				return null;
			}
		};

		loadingPage.show();
	}
}
