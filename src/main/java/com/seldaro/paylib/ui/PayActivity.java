/*
 * Hosts the payment flow. It reads the OrderInfo passed in the intent under "ORDER_INFO", shows
 * CardListFragment first and swaps fragments when asked. The fragments share the order through the
 * orderInfo field and end the flow through setPayResult.
 */
package com.seldaro.paylib.ui;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.os.Message;
import android.widget.LinearLayout;

import com.seldaro.paylib.OrderInfo;
import com.seldaro.paylib.R;

public class PayActivity extends Activity {

	protected String resultStr;
	protected OrderInfo orderInfo;
	private FragmentManager fragmentManager;

	LinearLayout pay_fragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay);

		// This must be set before the first fragment's onCreateView runs, because every fragment
		// reads this field.
		orderInfo = (OrderInfo) getIntent().getSerializableExtra("ORDER_INFO");

		pay_fragment = (LinearLayout) findViewById(R.id.pay_fragment);

		fragmentManager = getFragmentManager();

		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		Fragment fragment = new CardListFragment();
		fragmentTransaction.add(R.id.pay_fragment, fragment);
		fragmentTransaction.commit();
	}

	/**
	 * frament切换方法
	 * 
	 * @param fragmentIndex
	 */
	public void changeFragment(int fragmentIndex) {
		// Maps indexes 1 to 6 to a new instance of the matching fragment; for example, 3 is the
		// card-info screen and 5 is the success screen.
		FragmentManager fragmentManager = getFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		Fragment fragment = null;

		switch (fragmentIndex) {
		case 1:
			fragment = new PayWayFragment();
			break;
		case 2:
			fragment = new CardListFragment();
			break;
		case 3:
			fragment = new CardInfoFragment();
			break;
		case 4:
			fragment = new ResultFailFragment();
			break;
		case 5:
			fragment = new ResultSuccFragment();
			break;
		case 6:
			fragment = new ResultUnKnownFragment();
			break;
		}

		// Every switch goes on the back stack, so the back key returns to the previous screen.
		fragmentTransaction.addToBackStack(null);
		fragmentTransaction.replace(R.id.pay_fragment, fragment);
		fragmentTransaction.commit();
	}

	/**
	 * 设置支付结果
	 * @param resultStr
	 */
	protected void setPayResult(String resultStr) {
		System.out.println("==============resultStr:"+resultStr);
		// Passes the result code in msg.obj: "-1" from the success screen, "1" from failure and
		// "0" from unknown. Calling handleMessage directly runs it synchronously on this thread,
		// before finish closes the activity.
		Message msg = Message.obtain();
		msg.obj = resultStr;
		AllScorePayTask.handler.handleMessage(msg);
		finish();
	}

}
