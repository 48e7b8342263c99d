/*
 * Starts a payment: pay validates the order fields, posts the merchant and order ids to the server
 * while a progress dialog is shown, and on a code "200" reply copies the returned merchant and
 * order details into the order and opens PayActivity with it. Validation failures, unparsable
 * replies and, later, the trade status from setPayResult are reported by calling handleMessage
 * directly on the handler that the last pay call stored in a static field. Other server replies
 * are shown as a toast with the reply's msg.
 */
package com.seldaro.paylib.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.seldaro.paylib.LibHttpClient;
import com.seldaro.paylib.OrderInfo;

import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AllScorePayTask {
	private Context mContext;
	private ProgressDialog myDialog;
	protected static String resultStr;
	/**
	 * Static, so a later setPayResult reaches the handler of the most recent pay call; each new
	 * pay call replaces it.
	 */
	public static Handler handler;

	public AllScorePayTask(Context context) {
		mContext = context;
	}

	public void pay(final OrderInfo orderInfo, Handler handler) {
		AllScorePayTask.handler = handler;
		if (!checkData(orderInfo, handler))
			return;

		// 生成订单
		((Activity) mContext).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				myDialog = ProgressDialog.show(mContext, null, "订单生成中,请稍后...", true);
				myDialog.setCancelable(true);
			}
		});

		LinkedHashMap<String, String> parame = new LinkedHashMap<String, String>();
		parame.put("merchantId", orderInfo.getMerchantId());
		parame.put("orderId", orderInfo.getOutOrderId());

		// post returns the reply string, so this thread waits for it; that is why the dialog is
		// opened and closed through runOnUiThread.
		String result = LibHttpClient.post("index", parame);
		// The dialog is put up on the UI thread, so it is closed there too, after it exists.
		((Activity) mContext).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				myDialog.cancel();
			}
		});
		try {
			final JSONObject jsonObject = new JSONObject(result);
			// get returns the raw JSON value, so only the string "200" matches; a numeric 200
			// would be an Integer and take the else branch.
			if (jsonObject.get("code").equals("200")) {
				JSONObject jsonObj = jsonObject.getJSONObject("result");
				// The server's merchantId, merchantName and orderId overwrite the order's values
				// before it is handed to PayActivity under the ORDER_INFO key.
				orderInfo.setMerchantId(jsonObj.getString("merchantId"));
				orderInfo.setMerchantName(jsonObj.getString("merchantName"));
				orderInfo.setOrderId(jsonObj.getString("orderId"));
				Intent myIntent = new Intent(mContext, PayActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("ORDER_INFO", orderInfo);
				myIntent.putExtras(bundle);
				mContext.startActivity(myIntent);
			} else {
				((Activity) mContext).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try {
							Toast.makeText(mContext, jsonObject.getString("msg"), Toast.LENGTH_LONG).show();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});

			}
		} catch (JSONException e) {
			e.printStackTrace();
			Log.e("AllScorePay", "Invalid server response!");
			Message msg = Message.obtain();
			msg.obj = "Invalid server response!";
			// handleMessage is called directly, so the handler runs on this thread rather than
			// being queued to its looper.
			handler.handleMessage(msg);
		}
	}

	/**
	 * Passes a trade status to the handler stored by the last pay call; pay must have run first,
	 * or handler is null.
	 */
	protected void setPayResult(String tradeStatus) {
		Message msg = Message.obtain();
		msg.obj = tradeStatus;
		handler.handleMessage(msg);
	}

	/**
	 * Checks the eight required fields in a fixed order and stops at the first one that is null or
	 * zero-length; for example, with both merchantId and sysId missing only "MerchantId is null!"
	 * is logged and sent to the handler.
	 */
	private boolean checkData(OrderInfo orderInfo, Handler handler) {
		if (TextUtils.isEmpty(orderInfo.getMerchantId())) {
			Log.e("AllScorePay", "MerchantId is null!");
			Message msg = Message.obtain();
			msg.obj = "MerchantId is null!";
			handler.handleMessage(msg);
			return false;
		} else if (TextUtils.isEmpty(orderInfo.getOutOrderId())) {
			Log.e("AllScorePay", "outOrder is null!");
			Message msg = Message.obtain();
			msg.obj = "outOrder is null!";
			handler.handleMessage(msg);
			return false;
		} else if (TextUtils.isEmpty(orderInfo.getSysId())) {
			Log.e("AllScorePay", "Sys Id is null!");
			Message msg = Message.obtain();
			msg.obj = "Sys Id is null!";
			handler.handleMessage(msg);
			return false;
		} else if (TextUtils.isEmpty(orderInfo.getOrderAmt())) {
			Log.e("AllScorePay", "OrderAmt is null!");
			Message msg = Message.obtain();
			msg.obj = "OrderAmt is null!";
			handler.handleMessage(msg);
			return false;
		} else if (TextUtils.isEmpty(orderInfo.getCallbackUrl())) {
			Log.e("AllScorePay", "CallbackUrl is null!");
			Message msg = Message.obtain();
			msg.obj = "CallbackUrl is null!";
			handler.handleMessage(msg);
			return false;
		} else if (TextUtils.isEmpty(orderInfo.getOutAcctId())) {
			Log.e("AllScorePay", "OutAcctId is null!");
			Message msg = Message.obtain();
			msg.obj = "OutAcctId is null!";
			handler.handleMessage(msg);
			return false;
		} else if (TextUtils.isEmpty(orderInfo.getSubject())) {
			Log.e("AllScorePay", "Subject is null!");
			Message msg = Message.obtain();
			msg.obj = "Subject is null!";
			handler.handleMessage(msg);
			return false;
		} else if (TextUtils.isEmpty(orderInfo.getGoodsUrl())) {
			Log.e("AllScorePay", "GoodsUrl is null!");
			Message msg = Message.obtain();
			msg.obj = "GoodsUrl is null!";
			handler.handleMessage(msg);
			return false;
		}

		return true;
	}
}
