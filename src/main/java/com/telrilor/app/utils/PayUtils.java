/*
 * Starts a payment for one order through a channel chosen by a type string. pay puts the order id,
 * amount and channel into a shared map, and the matching private method shows a progress dialog
 * and runs a LoadingPage whose load() posts that map to the order-pay endpoint and stores the
 * returned bean in a field. createLoadedView then reads that field to hand off: to a payment SDK
 * class, to the WeChat client, to a browser intent, or to the caller's callback for card payments.
 * Card payments get their card number, password and callback through cardPay.
 */
package com.telrilor.app.utils;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.telrilor.app.activity.pay.PayActivity;
import com.telrilor.app.api.MenasorPhp;
import com.telrilor.app.entity.php.AlipayInfoBean;
import com.telrilor.app.entity.php.AllscorepayInfoBean;
import com.telrilor.app.entity.php.CardPayInfoBean;
import com.telrilor.app.entity.php.CcbpayBean;
import com.telrilor.app.entity.php.ChinapaymobileInfoBean;
import com.telrilor.app.entity.php.WxpayInfoBean;
import com.telrilor.app.utils.alipay.Alipay;
import com.telrilor.app.utils.alipay.Allscorepay;
import com.telrilor.app.utils.protocol.AlipayProtocol;
import com.telrilor.app.utils.protocol.AllscorepayProtocol;
import com.telrilor.app.utils.protocol.CardPayInfoProtocol;
import com.telrilor.app.utils.protocol.CcbpayProtocol;
import com.telrilor.app.utils.protocol.ChinapaymobileProtocol;
import com.telrilor.app.utils.protocol.WxpayProtocol;
import com.telrilor.app.view.LoadingPage;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PayUtils {
	/**
	 * The activity used for dialogs, SDK objects and startActivity calls in every channel.
	 */
	private PayActivity context;
	/**
	 * Created without an app id; sendPayReq registers the id returned by the server before
	 * sending.
	 */
	final IWXAPI msgApi;
	PayReq req;
	/**
	 * Request parameters for the current payment; replaced on each pay call and read by the load()
	 * of the flow that call starts.
	 */
	private Map<String, String> map;

	private AlipayInfoBean alipayInfoBean;
	private WxpayInfoBean wxpayInfoBean;
	private AllscorepayInfoBean allscorepayInfoBean;
	private ChinapaymobileInfoBean chinapaymobileInfoBean;
	private CcbpayBean ccbpayBean;
	private CardPayInfoBean cardPayInfoBean;
	/**
	 * Set through cardPay and read by the ycardpay flow, together with pwd.
	 */
	private String card_no;
	private String pwd;
	/**
	 * Receives the card-payment outcome; set by cardPay and used by both card flows.
	 */
	private CardPayResultCallback result;

	private static PayUtils payUtils;

	/**
	 * Builds a new instance on every call and overwrites the static reference, so no payment state
	 * carries over from an earlier call.
	 */
	public static PayUtils getInstance(PayActivity context) {
		payUtils = new PayUtils(context);
		return payUtils;
	}

	public PayUtils(PayActivity context) {
		this.context = context;
		msgApi = WXAPIFactory.createWXAPI(context, null);

	}

	public void pay(String type, String orderId, String toPayAmount) {
		// ConcurrentHashMap rejects null values, so a null orderId, amount or type throws
		// NullPointerException here.
		map = new ConcurrentHashMap<String, String>();
		map.put("orderid", orderId);
		map.put("method", "order.pay");
		map.put("topay", toPayAmount);
		map.put("payment", type);
		// A type matching none of the branches records nothing and starts no payment.
		if (type.equals("ycardpay")) {
			SystemUtils.umCount(context, "pay_ycardpay");
			ycardPay();
		} else if (type.equals("ucardpay")) {
			SystemUtils.umCount(context,"pay_ucardpay");
			ucardPay();
		} else if (type.equals("alipay")) {
			SystemUtils.umCount(context,"pay_alipay");
			alipay();
		} else if (type.equals("chinapaymobile")) {
			SystemUtils.umCount(context,"pay_chinapaymobile");
			chinapaymobile();
		} else if (type.equals("ccbpay")) {
			SystemUtils.umCount(context,"pay_ccbpay");
			ccbpay();
		} else if (type.equals("wxpay")) {
			SystemUtils.umCount(context,"pay_wxpay");
			// WeChat pay starts only when the client is installed and new enough for payments;
			// otherwise the user is asked to install it.
			boolean isPaySupported = isWXAppInstalledAndSupported();
			if (isPaySupported) {
				wxpay();
			} else {
				UIUtils.showToastSafe("请安装微信客户端");
			}
		}
		else if (type.equals("allscorepay")){
			SystemUtils.umCount(context,"pay_allscorepay");
			allscorepay();
		}
	}
	
	private boolean isWXAppInstalledAndSupported() {
		// Uses its own API object, separate from msgApi, to check that the client is installed and
		// that its supported API level reaches the SDK's pay minimum.
		IWXAPI msgApi = WXAPIFactory.createWXAPI(context, null);
		msgApi.registerApp("YOUR_WX_APP_ID");
		boolean isPaySupported = msgApi.isWXAppInstalled()
				&& msgApi.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT;
		return isPaySupported;
	}

	private void allscorepay() {
		ProgressDialogUtils.showDialog(context, null);
		// createLoadedView reads allscorepayInfoBean, which load() fills, and returns null as its
		// view: the page is used to run the request and then start the payment.
		LoadingPage loadingPage = new LoadingPage(context) {

			@Override
			public View createLoadedView() {
				ProgressDialogUtils.cancleDialog();
				Allscorepay allscorepay = new Allscorepay(context);
				allscorepay.pay(allscorepayInfoBean);
				return null;
			}

			@Override
			public LoadResult load() {

				AllscorepayProtocol protocol = new AllscorepayProtocol(context);
				protocol.HOST = MenasorPhp.orderPay;
				allscorepayInfoBean = protocol.load("allscorepay", map);

				// A null bean means the request produced nothing; the dialog is closed here as
				// well as in createLoadedView so it goes away on either outcome.
				if (allscorepayInfoBean == null) {
					ProgressDialogUtils.cancleDialog();
					return LoadResult.ERROR;
				}
				return LoadResult.SUCCEED;
			}

		};
		loadingPage.show();
	}

	public void cardPay(String type, String orderId, String toPayAmount,
			String card_no, String pwd, CardPayResultCallback result) {
		// Stores the card data and callback before calling pay, so the card flows find them in
		// place when their load() runs.
		this.card_no = card_no;
		this.pwd = pwd;
		this.result = result;
		pay(type, orderId, toPayAmount);
	}

	private void alipay() {
		ProgressDialogUtils.showDialog(context, null);
		LoadingPage loadingPage = new LoadingPage(context) {

			@Override
			public View createLoadedView() {
				ProgressDialogUtils.cancleDialog();
				Alipay alipay = new Alipay(context);
				alipay.pay(alipayInfoBean);
				return null;
			}

			@Override
			public LoadResult load() {

				AlipayProtocol protocol = new AlipayProtocol(context);
				protocol.HOST = MenasorPhp.orderPay;
				alipayInfoBean = protocol.load("alipay", map);

				if (alipayInfoBean == null) {
					ProgressDialogUtils.cancleDialog();
					return LoadResult.ERROR;
				}
				return LoadResult.SUCCEED;
			}

		};
		loadingPage.show();
	}

	private void wxpay() {
		ProgressDialogUtils.showDialog(context, null);
		LoadingPage loadingPage = new LoadingPage(context) {

			@Override
			public View createLoadedView() {
				ProgressDialogUtils.cancleDialog();
				// Copies the server-signed fields one by one into a PayReq for the WeChat client.
				req = new PayReq();
				req.appId = wxpayInfoBean.data.appid;
				req.partnerId = wxpayInfoBean.data.partnerid;
				req.prepayId = wxpayInfoBean.data.prepayid;
				// Fixed package value the WeChat SDK uses for app payments, not taken from the
				// server.
				req.packageValue = "Sign=WXPay";
				req.nonceStr = wxpayInfoBean.data.noncestr;
				req.timeStamp = wxpayInfoBean.data.timestamp;
				req.sign = wxpayInfoBean.data.sign;
				sendPayReq(req);
				return null;
			}

			@Override
			public LoadResult load() {

				WxpayProtocol protocol = new WxpayProtocol(context);
				protocol.HOST = MenasorPhp.orderPay;
				wxpayInfoBean = protocol.load("wxpay", map);

				if (wxpayInfoBean == null) {
					ProgressDialogUtils.cancleDialog();
					return LoadResult.ERROR;
				}
				return LoadResult.SUCCEED;
			}

		};
		loadingPage.show();
	}

	private void chinapaymobile() {
		ProgressDialogUtils.showDialog(context, null);

		LoadingPage loadingPage = new LoadingPage(context) {

			@Override
			public View createLoadedView() {

				ProgressDialogUtils.cancleDialog();
				// Builds the payment page address from the order's ChrCode, TransId and Sign, with
				// a return scheme as the url parameter, and opens it with ACTION_VIEW in whichever
				// app handles it.
				final String url = "https://mpos.quanminfu.com:8018/umsFrontWebQmjf/umspay?chrCode="
						+ chinapaymobileInfoBean.data.ChrCode
						+ "&"
						+ "tranId="
						+ chinapaymobileInfoBean.data.TransId
						+ "&"
						+ "merSign="
						+ chinapaymobileInfoBean.data.Sign
						+ "&"
						+ "url="
						+ "chinamobile://";

				Uri uri = Uri.parse(url);
				Intent it = new Intent(Intent.ACTION_VIEW, uri);
				context.startActivity(it);
				return null;
			}

			@Override
			public LoadingPage.LoadResult load() {

				// 加载数据
				ChinapaymobileProtocol chinapaymobileProtocol = new ChinapaymobileProtocol(
						context);
				chinapaymobileProtocol.HOST = MenasorPhp.orderPay;
				chinapaymobileInfoBean = chinapaymobileProtocol.load("chinapaymobile",
						map);

				if (chinapaymobileInfoBean == null) {
					ProgressDialogUtils.cancleDialog();
					return LoadResult.ERROR;
				}
				return LoadingPage.LoadResult.SUCCEED;
			}

		};
		loadingPage.show();
	}

	private void ccbpay() {
		ProgressDialogUtils.showDialog(context, null);

		LoadingPage loadingPage = new LoadingPage(context) {

			@Override
			public View createLoadedView() {

				ProgressDialogUtils.cancleDialog();

				// The bank payment page address arrives ready-made from the server and is opened
				// as is.
				final String url = ccbpayBean.data.requestUrl;
				Uri uri = Uri.parse(url);
				Intent it = new Intent(Intent.ACTION_VIEW, uri);
				context.startActivity(it);

				return null;
			}

			@Override
			public LoadingPage.LoadResult load() {

				// 加载数据
				CcbpayProtocol ccbpayProtocol = new CcbpayProtocol(context);
				ccbpayProtocol.HOST = MenasorPhp.orderPay;
				ccbpayBean = ccbpayProtocol.load("ccbpay", map);

				if (ccbpayBean == null) {
					ProgressDialogUtils.cancleDialog();
					return LoadResult.ERROR;
				}
				return LoadingPage.LoadResult.SUCCEED;
			}

		};
		loadingPage.show();
	}

	private void ucardPay() {
		ProgressDialogUtils.showDialog(context, null);

		LoadingPage loadingPage = new LoadingPage(context) {

			@Override
			public View createLoadedView() {

				ProgressDialogUtils.cancleDialog();

				// Hands the loaded bean to the caller; when the request returns nothing, load()
				// passes null instead, so a null argument means failure.
				result.result(cardPayInfoBean);

				return null;
			}

			@Override
			public LoadingPage.LoadResult load() {

				// 加载数据
				CardPayInfoProtocol cardPayInfoProtocol = new CardPayInfoProtocol(
						context);
				cardPayInfoProtocol.HOST = MenasorPhp.orderPay;
				cardPayInfoBean = cardPayInfoProtocol.load("ucardpay", map);

				if (cardPayInfoBean == null) {
					ProgressDialogUtils.cancleDialog();
					result.result(null);
					return LoadResult.ERROR;
				}
				return LoadingPage.LoadResult.SUCCEED;
			}

		};
		loadingPage.show();
	}

	private void ycardPay() {
		ProgressDialogUtils.showDialog(context, null);

		LoadingPage loadingPage = new LoadingPage(context) {

			@Override
			public View createLoadedView() {

				ProgressDialogUtils.cancleDialog();

				result.result(cardPayInfoBean);

				return null;
			}

			@Override
			public LoadingPage.LoadResult load() {

				// 加载数据
				CardPayInfoProtocol cardPayInfoProtocol = new CardPayInfoProtocol(
						context);
				cardPayInfoProtocol.HOST = MenasorPhp.orderPay;
				// The card number and the password, encrypted with ThreeDes.encryResult, join the
				// shared map only for this channel; a null card_no makes the put throw.
				map.put("ycardno", card_no);
				map.put("ycardpwd", ThreeDes.encryResult(pwd));
				cardPayInfoBean = cardPayInfoProtocol.load("ycardpay", map);

				if (cardPayInfoBean == null) {
					ProgressDialogUtils.cancleDialog();
					result.result(null);
					return LoadResult.ERROR;
				}
				return LoadingPage.LoadResult.SUCCEED;
			}

		};
		loadingPage.show();
	}

	/**
	 * Registers the app id from the server response on msgApi, then hands the request to the
	 * WeChat client.
	 */
	private void sendPayReq(PayReq req) {
		msgApi.registerApp(req.appId);
		msgApi.sendReq(req);
	}

	/**
	 * Called with the server's bean on success and with null when the request returned nothing.
	 */
	public interface CardPayResultCallback {
		public void result(CardPayInfoBean cardPayInfoBean);
	}

}
