package com.seldaro.paylib.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ListView;
import android.widget.TextView;

import com.seldaro.paylib.Constants;
import com.seldaro.paylib.LibHttpClient;
import com.seldaro.paylib.OrderInfo;
import com.seldaro.paylib.R;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The pay library's screens against a pay server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {

	private HttpServer server;
	/** answers and received request bodies by method name */
	private final Map<String, String> answers = new ConcurrentHashMap<>();
	private final Map<String, String> bodies = new ConcurrentHashMap<>();
	private String result;

	@Before
	public void startServer() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			String method = exchange.getRequestURI().getPath().substring(1);
			bodies.put(method, new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			String answer = answers.get(method);
			byte[] out = answer == null ? new byte[0] : answer.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(answer == null ? 404 : 200, out.length == 0 ? -1 : out.length);
			try (OutputStream os = exchange.getResponseBody()) {
				os.write(out);
			}
		});
		server.start();
		LibHttpClient.SERVER_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
		AllScorePayTask.handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				result = (String) msg.obj;
			}
		};
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	private static OrderInfo order() {
		OrderInfo order = new OrderInfo();
		order.setMerchantId("M1");
		order.setOutOrderId("OUT1");
		order.setSysId("S1");
		order.setOrderAmt("12.00");
		order.setCallbackUrl("http://shop/cb");
		order.setOutAcctId("U1");
		order.setSubject("礼盒");
		order.setGoodsUrl("http://shop/g");
		return order;
	}

	private PayActivity open(OrderInfo order) {
		Intent intent = new Intent().putExtra("ORDER_INFO", order);
		return Robolectric.buildActivity(PayActivity.class, intent).setup().get();
	}

	/** Runs the main looper until cond holds (the requests run on worker threads). */
	private static void waitFor(Callable<Boolean> cond) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!cond.call()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void cardListLoadsBanksAndTheChosenOneGoesToTheCardForm() throws Exception {
		answers.put("bankList", "{\"code\":\"200\",\"result\":[{\"bankName\":\"工商银行\",\"bankCode\":\"ICBC\",\"bankIcon\":\""
				+ LibHttpClient.SERVER_URL + "icbc.png\"}]}");
		PayActivity activity = open(order());
		assertTrue(activity.getFragmentManager().findFragmentById(R.id.pay_fragment) instanceof CardListFragment);
		ListView list = (ListView) activity.findViewById(R.id.list_view);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		assertEquals("sysId=S1&merchantId=M1&tranType=02&acctAttr=01", bodies.get("bankList"));

		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		activity.findViewById(R.id.next_btn).performClick();
		activity.getFragmentManager().executePendingTransactions();

		assertTrue(activity.getFragmentManager().findFragmentById(R.id.pay_fragment) instanceof CardInfoFragment);
		assertEquals("工商银行借记卡", ((TextView) activity.findViewById(R.id.card_type)).getText().toString());
	}

	@Test
	public void refusedPaymentShowsTheServersReasonAndReportsFailure() throws Exception {
		answers.put("pay", "{\"code\":\"E01\",\"msg\":\"余额不足\"}");
		OrderInfo order = order();
		order.setOrderId("O1");
		order.setOrderTime("20240101120000");
		order.setBankCode("ICBC");
		order.setCardAttr("01");
		PayActivity activity = open(order);
		activity.changeFragment(Constants.CARD_INFO_FRAGMENT);
		activity.getFragmentManager().executePendingTransactions();
		((TextView) activity.findViewById(R.id.msm)).setText("123456");
		activity.findViewById(R.id.next_btn).performClick();

		waitFor(() -> activity.getFragmentManager().findFragmentById(R.id.pay_fragment) instanceof ResultFailFragment);
		assertEquals("余额不足", ((TextView) activity.findViewById(R.id.error_info)).getText().toString());
		// the sign is the MD5 of the plain values, the body carries the URL-encoded ones
		String plain = "orderId=O1&merchantId=M1&transAmt=12.00&notifyUrl=http://shop/cb&validCode=123456"
				+ "&orderTime=20240101120000&outOrderId=OUT1&bankCode=ICBC";
		String body = bodies.get("pay");
		assertTrue(body, body.startsWith("orderId=O1&merchantId=M1&transAmt=12.00&notifyUrl=http%3A%2F%2Fshop%2Fcb&validCode="));
		assertTrue(body, body.endsWith("&orderTime=20240101120000&outOrderId=OUT1&bankCode=ICBC&sign=" + md5(plain)));

		activity.findViewById(R.id.next_btn).performClick();
		assertEquals("1", result);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aPayAnswerAfterThePersonLeftThePayScreenIsDropped() throws Exception {
		answers.put("bankList", "{\"code\":\"200\",\"result\":[{\"bankName\":\"工商银行\",\"bankCode\":\"ICBC\",\"bankIcon\":\""
				+ LibHttpClient.SERVER_URL + "icbc.png\"}]}");
		answers.put("pay", "{\"code\":\"E01\",\"msg\":\"余额不足\"}");
		ActivityController<PayActivity> controller = Robolectric.buildActivity(PayActivity.class,
				new Intent().putExtra("ORDER_INFO", order())).setup();
		PayActivity activity = controller.get();
		ListView list = (ListView) activity.findViewById(R.id.list_view);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		activity.findViewById(R.id.next_btn).performClick();
		activity.getFragmentManager().executePendingTransactions();
		activity.orderInfo.setOrderId("O1");
		activity.orderInfo.setOrderTime("20240101120000");
		((TextView) activity.findViewById(R.id.msm)).setText("123456");
		activity.findViewById(R.id.next_btn).performClick();
		// the answer waits on the main thread while the person cancels the waiting dialog and leaves
		long end = System.currentTimeMillis() + 10000;
		while (!bodies.containsKey("pay") || cardFormWorkerRunning()) {
			if (System.currentTimeMillis() > end) {
				fail("no answer");
			}
			Thread.sleep(20);
		}
		ShadowDialog.getLatestDialog().cancel();
		activity.findViewById(R.id.title_back).performClick();
		assertTrue(activity.isFinishing());
		controller.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idle();

		assertTrue(activity.isDestroyed());
	}

	@Test
	public void payTaskReportsTheFirstMissingFieldAndOpensNothing() {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		OrderInfo order = order();
		order.setSysId("");
		new AllScorePayTask(host).pay(order, AllScorePayTask.handler);
		assertEquals("Sys Id is null!", result);
		assertNull(bodies.get("index"));
		assertNull(shadowOf(host).getNextStartedActivity());
	}

	@Test
	public void payTaskOpensPayActivityWithTheServersOrder() {
		answers.put("index", "{\"code\":\"200\",\"result\":{\"merchantId\":\"M1\",\"merchantName\":\"优选商城\",\"orderId\":\"P9\"}}");
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		new AllScorePayTask(host).pay(order(), AllScorePayTask.handler);

		assertEquals("merchantId=M1&orderId=OUT1", bodies.get("index"));
		Intent started = shadowOf(host).getNextStartedActivity();
		assertEquals(PayActivity.class.getName(), started.getComponent().getClassName());
		OrderInfo sent = (OrderInfo) started.getSerializableExtra("ORDER_INFO");
		assertEquals("优选商城", sent.getMerchantName());
		assertEquals("P9", sent.getOrderId());
	}

	/** whether a request thread of the card form is still running */
	private static boolean cardFormWorkerRunning() {
		for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
			for (StackTraceElement frame : stack) {
				if (frame.getClassName().startsWith(CardInfoFragment.class.getName() + "$")) {
					return true;
				}
			}
		}
		return false;
	}

	private static String md5(String text) throws Exception {
		byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
		return String.format("%032x", new BigInteger(1, d));
	}
}
