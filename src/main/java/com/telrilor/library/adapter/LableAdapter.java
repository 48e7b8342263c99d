/*
 * Loads each string into the row's image as an image address through GlideUtil. Null items are
 * skipped, and load errors are only printed.
 */
package com.telrilor.library.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.library.R;
import com.telrilor.library.utils.GlideUtil;

public class LableAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


	public LableAdapter(int layoutResId) {
		super(layoutResId);
	}

	@Override
	protected void convert(BaseViewHolder helper, String item) {
		if (item == null) {
			return;
		}
		try {
			GlideUtil.loadNoReplace(mContext, item, (ImageView) helper.getView(R.id.imageLable));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
