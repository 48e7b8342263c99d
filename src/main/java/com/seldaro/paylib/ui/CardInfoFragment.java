/*
 * Collects card and cardholder details for a payment in two steps. The resend button validates the
 * fields, stores them in the activity's shared order object and posts a signed sendValidCode
 * request. The next button sends the typed SMS code with a signed pay request. Both requests run
 * on background threads and pass their raw response to one handler, which tells them apart by
 * message what: 0 for the code request, 1 for payment. The code request must succeed first,
 * because its response fills the order id and order time that the pay request reads.
 */
package com.seldaro.paylib.ui;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seldaro.paylib.LibHttpClient;
import com.seldaro.paylib.OrderInfo;
import com.seldaro.paylib.R;
import com.seldaro.paylib.util.AESCrypt;
import com.seldaro.paylib.util.Md5Encrypt;

import java.net.URLEncoder;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CardInfoFragment extends Fragment {

	private TextView amount_money, card_type;
	private EditText card_no, user_name, valid_data, cvv2, id_no, phone_no, msm;
	private Button resend, next_btn;

	private LinearLayout valid_layout, cvv2_layout, id_no_layout;

	private ImageView title_back;
	private View view;

	/**
	 * Same object as PayActivity's orderInfo field, so every setter called here changes what the
	 * activity and later screens read.
	 */
	private OrderInfo orderInfo;
	/**
	 * Replaced by each request, so the handler cancels whichever dialog was shown last.
	 */
	private ProgressDialog myDialog;

	/**
	 * Receives worker-thread results as messages and runs them on the thread whose looper it was
	 * bound to when created. It cancels the progress dialog before anything else.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			myDialog.cancel();
			// Stops once the fragment is detached, because both branches below use the activity.
			if (getActivity() == null) return;
			// Pay result: code 200 copies company, orderId and transAmt into the order and moves
			// to fragment 5, 500X moves to fragment 6, and any other code stores the server msg
			// and moves to fragment 4.
			if (msg.what == 1) {
				JSONObject response;
				try {
					response = new JSONObject(msg.obj.toString());
					// The code is compared as an object, so it must arrive as the JSON string
					// "200"; a numeric 200 would take the else branch.
					if (response.get("code").equals("200")) {
						JSONObject result = response.getJSONObject("result");
						orderInfo.setMerchantName(result
								.getString("company"));
						orderInfo.setOrderId(result.getString("orderId"));
						orderInfo.setOrderAmt(result.getString("transAmt"));
						((PayActivity) getActivity()).changeFragment(5);

					} else if (response.get("code").equals("500X")) {
						((PayActivity) getActivity()).changeFragment(6);
					} else {
						orderInfo.setMsg(response.getString("msg"));
						((PayActivity) getActivity()).changeFragment(4);
					}
				} catch (JSONException e) {
					// A response that is not valid JSON, or lacks a read field, keeps the user on
					// this screen and shows a toast that the payment result is unknown.
					e.printStackTrace();
					Toast.makeText(getActivity(), "订单支付结果未知,请稍后查询订单状态!", Toast.LENGTH_LONG).show();
				}
			} else if (msg.what == 0) {
				myDialog.cancel();
				try {
					final JSONObject response = new JSONObject(msg.obj.toString());
					if (response.get("code").equals("200")) {
						JSONObject result = response.getJSONObject("result");
						String orderId = result.getString("orderId");
						String orderTime = result.getString("orderTime");
						// The pay request later sends these two values, so payment works only
						// after this success branch has run.
						orderInfo.setOrderId(orderId);
						orderInfo.setOrderTime(orderTime);
						getActivity().runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(getActivity(), "验证码发送成功", Toast.LENGTH_LONG).show();
							}
						});

					} else {
						getActivity().runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// Starts empty so the failure toast still shows when the response
								// has no msg field.
								String msg = "";
								try {
									msg = response.getString("msg");
								} catch (JSONException e) {
									e.printStackTrace();
								}
								Toast.makeText(getActivity(), "验证码发送失败! " +  msg, Toast.LENGTH_LONG).show();
							}
						});
					}
				} catch (JSONException e) {

					e.printStackTrace();
				}
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.fragment_card_info, null);
		orderInfo = ((PayActivity) getActivity()).orderInfo;
		// Pans the window so the focused field stays visible when the soft keyboard opens.
		getActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

		title_back = (ImageView) view.findViewById(R.id.title_back);
		title_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().onBackPressed();
			}
		});

		amount_money = (TextView) view.findViewById(R.id.amount_money);
		card_type = (TextView) view.findViewById(R.id.card_type);

		valid_layout = (LinearLayout) view.findViewById(R.id.valid_layout);
		cvv2_layout = (LinearLayout) view.findViewById(R.id.cvv2_layout);
		id_no_layout = (LinearLayout) view.findViewById(R.id.id_no_layout);

		card_no = (EditText) view.findViewById(R.id.card_no);
		user_name = (EditText) view.findViewById(R.id.user_name);
		valid_data = (EditText) view.findViewById(R.id.valid_data);
		cvv2 = (EditText) view.findViewById(R.id.cvv2);
		id_no = (EditText) view.findViewById(R.id.id_no);
		phone_no = (EditText) view.findViewById(R.id.phone_no);
		msm = (EditText) view.findViewById(R.id.msm);

		resend = (Button) view.findViewById(R.id.resend);
		next_btn = (Button) view.findViewById(R.id.next_btn);

		// Card attribute 01 asks for an ID number. Any other value asks for validity date and CVV2
		// instead.
		if (orderInfo.getCardAttr().equals("01")) {
			id_no_layout.setVisibility(View.VISIBLE);
			valid_layout.setVisibility(View.GONE);
			cvv2_layout.setVisibility(View.GONE);
		} else {
			id_no_layout.setVisibility(View.GONE);
			valid_layout.setVisibility(View.VISIBLE);
			cvv2_layout.setVisibility(View.VISIBLE);
		}
		amount_money.setText(orderInfo.getOrderAmt() + "元");
		// Only 01 and 02 set a label. Other values leave card_type with its layout text.
		if (orderInfo.getCardAttr().equals("01")) {
			card_type.setText(orderInfo.getBankName() + "借记卡");
		} else if (orderInfo.getCardAttr().equals("02")) {
			card_type.setText(orderInfo.getBankName() + "信用卡");
		}
		resend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Checks run in screen order and stop at the first empty required field. Fields
				// that passed earlier checks are already stored in the order when a later check
				// fails.
				if (isNullValue1(card_no)) {
					Toast.makeText(getActivity(), "请输入卡号!", Toast.LENGTH_LONG)
							.show();
					return;
				}

				orderInfo.setCardNo(card_no.getText().toString());

				if (isNullValue1(user_name)) {
					Toast.makeText(getActivity(), "请输入持卡人姓名!",
							Toast.LENGTH_LONG).show();
					return;
				}
				orderInfo.setFullName(user_name.getText().toString());

				// Validity and CVV2 are stored whenever typed, even for 01 cards, so they go out
				// with the code request in that case too.
				if (!isNullValue1(valid_data)) {
					orderInfo.setValidDate(valid_data.getText().toString());
				}

				if (!isNullValue1(cvv2)) {
					orderInfo.setCvv2(cvv2.getText().toString());
				}

				if (isNullValue1(phone_no)) {
					Toast.makeText(getActivity(), "请输入手机号!", Toast.LENGTH_LONG)
							.show();
					return;
				}

				orderInfo.setMobile(phone_no.getText().toString());

				// Per-type required fields: 01 needs the ID number; others need CVV2 and then
				// validity, each checked before it is stored.
				if (orderInfo.getCardAttr().equals("01")) {
					if (isNullValue1(id_no)) {
						Toast.makeText(getActivity(), "请输入持卡人身份证号码!",
								Toast.LENGTH_LONG).show();
						return;
					}
					orderInfo.setIdCard(id_no.getText().toString());
				} else {
					if (isNullValue1(cvv2)) {
						Toast.makeText(getActivity(), "请输入卡片背面签名栏末三位数字!",
								Toast.LENGTH_LONG).show();
						return;
					}
					orderInfo.setCvv2(cvv2.getText().toString());
					if (isNullValue1(valid_data)) {
						Toast.makeText(getActivity(), "请输入卡片有效期!",
								Toast.LENGTH_LONG).show();
						return;
					}
					orderInfo.setValidDate(valid_data.getText().toString());
				}
				// Reached only when every required field for the card type is filled.
				getVerifyCode();
			}
		});

		next_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Sends no request without a code; the order's stored validCode stays unchanged.
				if (isNullValue1(msm)) {
					Toast.makeText(getActivity(), "请输入验证码!", Toast.LENGTH_LONG)
							.show();
				} else {
					orderInfo.setValidCode(msm.getText().toString());
					// Cancelable, so the user can dismiss it while the request continues; the
					// handler still processes the result.
					myDialog = ProgressDialog.show(getActivity(), null,
							"订单支付中...", true);
					myDialog.setCancelable(true);
					new Thread(new Runnable() {
						@Override
						public void run() {
							// LinkedHashMap keeps insertion order, so the request map and the sign
							// map list the same keys in the same order.
							LinkedHashMap<String, String> parame = new LinkedHashMap<String, String>();

							parame.put("orderId", orderInfo.getOrderId());
							parame.put("merchantId", orderInfo.getMerchantId());
							parame.put("transAmt", orderInfo.getOrderAmt());
							parame.put("notifyUrl",
									URLEncoder.encode(orderInfo
											.getCallbackUrl()));
							parame.put(
									"validCode",
									URLEncoder.encode(AESCrypt
											.encryptBase64(orderInfo
													.getValidCode())));

							parame.put("orderTime", orderInfo.getOrderTime());
							parame.put("outOrderId", orderInfo.getOutOrderId());
							parame.put("bankCode", orderInfo.getBankCode());
							
							// The signature is computed over the plain values, not the encoded ones
							LinkedHashMap<String, String> parameMd5 = new LinkedHashMap<String, String>();

							parameMd5.put("orderId", orderInfo.getOrderId());
							parameMd5.put("merchantId", orderInfo.getMerchantId());
							parameMd5.put("transAmt", orderInfo.getOrderAmt());
							parameMd5.put("notifyUrl",
									orderInfo.getCallbackUrl());
							parameMd5.put("validCode",
									orderInfo.getValidCode());

							parameMd5.put("orderTime", orderInfo.getOrderTime());
							parameMd5.put("outOrderId", orderInfo.getOutOrderId());
							parameMd5
									.put("bankCode", orderInfo.getBankCode());

							// The sign is the MD5 of the plain-value map turned into a string. It
							// is added last, so it is not part of the signed string itself.
							parame.put("sign",
									Md5Encrypt.md5(LibHttpClient
											.paramesToString(parameMd5)));

							// Blocks only this worker thread. Whatever the post returns goes to
							// the handler as what 1.
							String result = LibHttpClient.post("pay", parame);
							Message msg = new Message();
							msg.obj = result;
							msg.what = 1;
							mHandler.sendMessage(msg);

						}
					}).start();

				}
			}
		});
		return view;
	}

	/**
	 * Posts the code request on one thread and starts a 60-second resend lockout on another. Both
	 * are launched on every call.
	 */
	private void getVerifyCode() {
		myDialog = ProgressDialog.show(getActivity(), null, "验证码发送中...", true);
		myDialog.setCancelable(true);
		new Thread(new Runnable() {
			@Override
			public void run() {
				LinkedHashMap<String, String> parame = new LinkedHashMap<String, String>();
				LinkedHashMap<String, String> parameMd5 = new LinkedHashMap<String, String>();

				parame.put("bankCode", orderInfo.getBankCode());
				parame.put("transAmt", orderInfo.getOrderAmt());
				// Card number, mobile and ID are AES-encrypted to Base64 and then URL-encoded.
				// Their sign entries below use the plain values.
				parame.put("cardNo", URLEncoder.encode(AESCrypt.encryptBase64(orderInfo.getCardNo())));

				parame.put("mobile", URLEncoder.encode(AESCrypt.encryptBase64(orderInfo.getMobile())));
				parame.put("merchantId", orderInfo.getMerchantId());
				parame.put("cvv2", orderInfo.getCvv2());
				parame.put("idCard", URLEncoder.encode(AESCrypt.encryptBase64(orderInfo.getIdCard())));
				parame.put("fullName", URLEncoder.encode(orderInfo.getFullName()));
				parame.put("validDate", orderInfo.getValidDate());
				parame.put("merchantName", URLEncoder.encode(orderInfo.getMerchantName()));
				parame.put("cardAttr", orderInfo.getCardAttr());
				parame.put("outAcctId", orderInfo.getOutAcctId());
				parame.put("outOrderId", orderInfo.getOutOrderId());
				parame.put("subject", URLEncoder.encode(orderInfo.getSubject()));
				parame.put("goodsUrl", orderInfo.getGoodsUrl());
				parame.put("notifyUrl", URLEncoder.encode(orderInfo.getCallbackUrl()));
				parame.put("sysId", orderInfo.getSysId());
				
				// The signature is computed over the plain values, not the encoded ones
				parameMd5.put("bankCode", orderInfo.getBankCode());
				parameMd5.put("transAmt", orderInfo.getOrderAmt());
				parameMd5.put("cardNo",orderInfo.getCardNo());

				parameMd5.put("mobile", orderInfo.getMobile());
				parameMd5.put("merchantId", orderInfo.getMerchantId());
				parameMd5.put("cvv2", orderInfo.getCvv2());
				parameMd5.put("idCard", orderInfo.getIdCard());
				parameMd5.put("fullName", orderInfo.getFullName());
				parameMd5.put("validDate", orderInfo.getValidDate());
				parameMd5.put("merchantName", orderInfo.getMerchantName());
				parameMd5.put("cardAttr", orderInfo.getCardAttr());
				parameMd5.put("outAcctId", orderInfo.getOutAcctId());
				parameMd5.put("outOrderId", orderInfo.getOutOrderId());
				parameMd5.put("subject", orderInfo.getSubject());
				parameMd5.put("goodsUrl", orderInfo.getGoodsUrl());
				parameMd5.put("notifyUrl", orderInfo.getCallbackUrl());
				parameMd5.put("sysId", orderInfo.getSysId());
				
				// Built from parameMd5 in insertion order, so reordering puts here changes the
				// sign.
				String parameStr = LibHttpClient.paramesToString(parameMd5);
				
				parame.put("sign",
						Md5Encrypt.md5(parameStr));
				// The raw response goes to the handler as what 0, where a 200 code stores orderId
				// and orderTime.
				String result = LibHttpClient.post("sendValidCode", parame);
				Message msg = new Message();
				msg.obj = result;
				msg.what = 0;
				mHandler.sendMessage(msg);
			}
		}).start();
		// 60-second countdown before the code can be requested again
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Example trace: the button shows the label followed by (60), then (59), and so on
				// down to (1), one step per second, while staying disabled. This runs
				// independently of the request thread, so the lockout holds even when sending
				// fails.
				for (int i = 60; i > 0; i--) {
					final int j = i;
					// Stops counting once the fragment is detached, since getActivity would then
					// return null.
					if (getActivity() == null) {
						break;
					}
					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							resend.setText(getResources().getString(
									R.string.send_verification)
									+ "(" + j + ")");
							resend.setEnabled(false);
						}
					});
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}

				// The button is re-enabled and relabelled only while the fragment is still
				// attached.
				if (getActivity() != null) {
					getActivity().runOnUiThread(new Runnable() {

						@Override
						public void run() {
							resend.setEnabled(true);
							resend.setText(R.string.send_verification);

						}
					});
				}

			}
		}).start();

	}

	/**
	 * True only when the field's text is empty. Spaces count as input and pass the check.
	 */
	private boolean isNullValue1(TextView v) {
		return (v.getText().toString() == null || v.getText().toString()
				.equals(""));
	}
}
