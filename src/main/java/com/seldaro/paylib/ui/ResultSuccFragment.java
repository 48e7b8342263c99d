/*
 * Shows the success screen with the merchant, the order id and the amount, and a summary line
 * built from a format string. Both the next button and the back arrow report "-1" through
 * setPayResult, which finishes the hosting activity.
 */
package com.seldaro.paylib.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldaro.paylib.OrderInfo;
import com.seldaro.paylib.R;

/**
 * 支付成功返回界面
 * @ClassName ResultSuccFragment
 */
public class ResultSuccFragment extends Fragment {

	private View view;
	private Button next_btn;
	private TextView merdchant_name;
	private TextView order_id;
	private TextView amount_money;
	private OrderInfo orderInfo;
	private TextView pay_result_info;
	private ImageView title_back;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_result_succ, null);
		orderInfo = ((PayActivity)getActivity()).orderInfo;
		merdchant_name = (TextView) view.findViewById(R.id.merdchant_name);
		order_id = (TextView) view.findViewById(R.id.order_id);
		amount_money = (TextView) view.findViewById(R.id.amount_money);
		next_btn = (Button) view.findViewById(R.id.next_btn);
		pay_result_info = (TextView) view.findViewById(R.id.pay_result_info);
		// The tarding_succ resource is a format pattern that receives the order amount as its
		// argument.
		pay_result_info.setText(String.format(getResources().getString(R.string.tarding_succ),
				orderInfo.getOrderAmt()));
		merdchant_name.setText(orderInfo.getMerchantName());
		// This screen shows getOrderId, while PayWayFragment shows getOutOrderId.
		order_id.setText(orderInfo.getOrderId());
		// For example, an amount of "12.50" is shown as "12.50元".
		amount_money.setText(orderInfo.getOrderAmt() + "元");
		title_back = (ImageView)view.findViewById(R.id.title_back);
		
		next_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((PayActivity) getActivity()).setPayResult("-1");
			}
		});	
		
		// The back arrow ends the flow with the success code instead of returning to an earlier
		// screen.
		title_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((PayActivity) getActivity()).setPayResult("-1");
			}
		});
		return view;
	}
	
}
