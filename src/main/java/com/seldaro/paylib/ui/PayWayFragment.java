/*
 * Shows the order summary (outer order id, amount and merchant name) and a single payment-way row
 * that the user can mark or unmark. The row starts marked: isPress is true and the row has the
 * pressed background. Next moves to the card list only while the row is marked; otherwise it shows
 * a prompt.
 */
package com.seldaro.paylib.ui;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seldaro.paylib.OrderInfo;
import com.seldaro.paylib.R;

/**
 * 选择付款方式
 * @ClassName PayWayFragment
 */
public class PayWayFragment extends Fragment {

	private View view; 
	private ImageView bank_icon;
	private TextView merdchant_name;
	private TextView order_id;
	private TextView amount_money;
	private LinearLayout unionpay_layout;
	private Button next_btn;
	private ProgressDialog MyDialog;
	
	private OrderInfo orderInfo;
	private ImageView title_back;
	
	/**
	 * Starts true to match the pressed background set on the row below.
	 */
	private boolean isPress = true;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_pay_way, null);
		orderInfo = ((PayActivity)getActivity()).orderInfo;
		
		title_back = (ImageView)view.findViewById(R.id.title_back);
		title_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Log.i("AllScore", "user cancel!");
				getActivity().onBackPressed();
			}
		});
		
		order_id = (TextView) view.findViewById(R.id.order_id);
		merdchant_name = (TextView) view.findViewById(R.id.merdchant_name);
		amount_money = (TextView) view.findViewById(R.id.amount_money);
		
		bank_icon = (ImageView) view.findViewById(R.id.bank_icon);
		unionpay_layout = (LinearLayout) view.findViewById(R.id.unionpay_layout);
		unionpay_layout.setBackgroundResource(R.drawable.press_select_way);
		next_btn = (Button) view.findViewById(R.id.next_btn);
		
		// The toggle runs once for each touch event delivered, not once per tap, and returning
		// false leaves the event unconsumed.
		unionpay_layout.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(!isPress){
					unionpay_layout.setBackgroundResource(R.drawable.press_select_way);
					isPress = true;
				}
				else{
					unionpay_layout.setBackgroundResource(R.drawable.default_select_way);
					isPress = false;
				}
				return false;
			}
		});
		
		
		//选择付款方式
		next_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Index 2 opens CardListFragment through PayActivity.changeFragment.
				if(isPress){
					((PayActivity)getActivity()).changeFragment(2);
				}else{
					Toast.makeText(getActivity(), getResources().getString(R.string.please_select_way), Toast.LENGTH_LONG).show();
				}
			}
		});	
		
		// Runs after the text views are found, because initData writes into them.
		initData();
		return view;
	}
	
	/**
	 * 初始化数据
	 */
	private void initData(){
		// Reads the activity's orderInfo, the same object held in this fragment's field.
		order_id.setText(((PayActivity)getActivity()).orderInfo.getOutOrderId());
		amount_money.setText(((PayActivity)getActivity()).orderInfo.getOrderAmt());
		merdchant_name.setText(((PayActivity)getActivity()).orderInfo.getMerchantName());
	}

}
