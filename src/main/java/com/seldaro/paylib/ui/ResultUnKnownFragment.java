/*
 * Shows the screen for an unknown payment result. Both the back arrow and the next button report
 * "0" through PayActivity.setPayResult, which also finishes the activity, so neither control
 * returns to an earlier screen.
 */
package com.seldaro.paylib.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.seldaro.paylib.R;

public class ResultUnKnownFragment extends Fragment {
	private View view;
	private Button next_btn;
	private ImageView title_back;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_result_unknown, null);
		
		title_back = (ImageView)view.findViewById(R.id.title_back);
		next_btn = (Button) view.findViewById(R.id.next_btn);
		title_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((PayActivity) getActivity()).setPayResult("0");
			}
		});	
		
		next_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((PayActivity) getActivity()).setPayResult("0");
			}
		});	
		return view;
	}
}
