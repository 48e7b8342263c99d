/*
 * Shows the failure screen with the message from orderInfo.getMsg(). Both the back arrow and the
 * next button report "1" through setPayResult, which also finishes the hosting activity.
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

public class ResultFailFragment extends Fragment {

	private View view;
	private Button next_btn;
	private TextView error_info;
	private OrderInfo orderInfo;
	private ImageView title_back;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_result_fail, null);
		orderInfo = ((PayActivity)getActivity()).orderInfo;
		next_btn = (Button) view.findViewById(R.id.next_btn);
		error_info = (TextView) view.findViewById(R.id.error_info);
		// The message is whatever an earlier step of the flow stored in the shared order.
		error_info.setText(orderInfo.getMsg());
		title_back = (ImageView)view.findViewById(R.id.title_back);
		
		// The back arrow does not pop the back stack; it ends the whole flow with the failure
		// code.
		title_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((PayActivity) getActivity()).setPayResult("1");
			}
		});
		
		
		next_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((PayActivity) getActivity()).setPayResult("1");
			}
		});	
		return view;
	}

}
