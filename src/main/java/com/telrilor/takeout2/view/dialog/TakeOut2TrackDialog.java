/*
 * Shows a list of TrackInfoBean entries as a vertical timeline inside a dialog. The constructor
 * only stores the list; onCreate inflates the layout, narrows the root to the window width minus
 * 50dp, and hands the same list to TrackAdapter, whose convert fills each row's description and
 * time and picks which connector views to set from the row's position.
 */
package com.telrilor.takeout2.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.library.config.RunningEnv;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.takeout2.R;
import com.telrilor.takeout2.order.beans.TrackInfoBean;

import java.util.List;

/**
 * 配送轨迹
 */

public class TakeOut2TrackDialog extends Dialog {
	RecyclerView rv_track;
	TrackAdapter trackAdapter;
	List<TrackInfoBean> data;
	
	/**
	 * The list is kept by reference and read only in onCreate, so it must be filled before the
	 * dialog is first shown.
	 */
	public TakeOut2TrackDialog(Context context, List<TrackInfoBean> data) {
		super(context, R.style.CustomDialog);
		this.data = data;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.takeout2_order_track_layout);
		
		ConstraintLayout rootView = findViewById(R.id.rootView);
		ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
		int dip2px = DensityUtils.dip2px(getContext(), 50);
		// With a 1080px window and density 3, 50dp is 150px, so the root becomes 930px wide.
		layoutParams.width = RunningEnv.getWindowWidth(getContext())- dip2px;
		rootView.setLayoutParams(layoutParams);
		
		rv_track = (RecyclerView)findViewById(R.id.rv_track);
		rv_track.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
		trackAdapter = new TrackAdapter(data);
		rv_track.setAdapter(trackAdapter);
	}
	
	public static class TrackAdapter extends BaseQuickAdapter<TrackInfoBean, BaseViewHolder> {
		
		public TrackAdapter(List<TrackInfoBean> data) {
			super(R.layout.takeout2_order_track_item, data);
		}
		
		@Override
		protected void convert(BaseViewHolder viewHolder, TrackInfoBean item) {
			try {
				viewHolder.setText(R.id.tv_track, item.getDescription());
				viewHolder.setText(R.id.tv_time, item.getTime());
				int position = viewHolder.getAdapterPosition();
				// A single row is both first and last, so it is tested first and passes false for
				// both v_top and v_bottom; the first row passes false for v_top and true for
				// v_bottom, the last row the reverse, and middle rows true for both.
				if (getItemCount() == 1) {
					viewHolder.setGone(R.id.v_bottom, false);
					viewHolder.setGone(R.id.v_top, false);
				} else if (position == 0) {
					viewHolder.setGone(R.id.v_top, false);
					viewHolder.setGone(R.id.v_bottom,true);
				} else if (position == getData().size() - 1) {
					viewHolder.setGone(R.id.v_bottom, false);
					viewHolder.setGone(R.id.v_top,true);
				} else {
					viewHolder.setGone(R.id.v_bottom, true);
					viewHolder.setGone(R.id.v_top,true);
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
