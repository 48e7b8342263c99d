/*
 * List adapter that shows one row per bank card, with the bank name, an icon loaded through a
 * shared image fetcher and a highlighted background for the selected card. getView inflates a row
 * only when no recycled view is given, and bindView then fills it from the card at that position
 * using the ViewHolder stored as the row's tag.
 */
package com.seldaro.paylib;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldaro.paylib.ui.CardListFragment;
import com.seldaro.paylib.util.ImageCache;
import com.seldaro.paylib.util.ImageFetcher;
import com.seldaro.paylib.util.ImageResizer;

import java.util.ArrayList;

public class BankAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private Context mContext;
	private ArrayList<CardListFragment.BankCard> bankCard;
	private final ImageResizer mImageWorker;

	public BankAdapter(Activity activity, ArrayList<CardListFragment.BankCard> bankCard) {
		mContext = activity;
		mInflater = LayoutInflater.from(mContext);
		this.bankCard = bankCard;
		int mImageThumbSize = 360;

		ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams("thumbs");
		// The memory cache gets a sixth of the app's heap limit in bytes; with a memory class of
		// 96 MB that is 96 × 1048576 / 6 = 16777216 bytes.
		cacheParams.memCacheSize = 1024 * 1024 * Constants.getMemoryClass(mContext) / 6;
		mImageWorker = new ImageFetcher(mContext, mImageThumbSize);
		mImageWorker.setImageCache(ImageCache.findOrCreateCache(mContext, cacheParams));
	}

	@Override
	public int getCount() {
		return bankCard.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return (long) position;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row already carries its ViewHolder tag from createView, so only a missing
		// view is inflated.
		View bankView = convertView;
		if (bankView == null) {
			bankView = createView(position);
		}
		bindView(bankView, position);
		return bankView;
	}

	private View createView(int position) {
		ViewHolder vHolder = new ViewHolder();
		View view = mInflater.inflate(R.layout.bank_list_item, null);

		vHolder.bank_icon = (ImageView) view.findViewById(R.id.bank_icon);
		vHolder.bank_name = (TextView) view.findViewById(R.id.bank_name);
		vHolder.bank_layout = (LinearLayout) view.findViewById(R.id.bank_layout);		
		view.setTag(vHolder);

		return view;
	}

	@SuppressLint("ResourceAsColor")
	private void bindView(View itemView, int position) {
		ViewHolder vHolder = (ViewHolder) itemView.getTag();
		
		// Both branches set the background because a recycled row may still hold the highlight of
		// the card it showed before.
		if (bankCard.get(position).isSelected()) {
			vHolder.bank_layout.setBackgroundResource(R.drawable.press_select_way);
		} else {
			// Color.alpha of a value below 2^24 is 0, and resource id 0 removes the background.
			vHolder.bank_layout.setBackgroundResource(Color.alpha(16777215));
		}
		
		mImageWorker.loadImage(bankCard.get(position).getBankIcon(),vHolder.bank_icon,R.drawable.bank_loading);
		vHolder.bank_name.setText(bankCard.get(position).getBankName());
	}
	
	public class ViewHolder {
		public LinearLayout bank_layout;
		public ImageView bank_icon;
		public TextView bank_name;
	}
}
