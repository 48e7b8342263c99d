/*
 * Shows a dialog listing payment options and passes the tapped row's position to an
 * OnItemClickDeal. One static Dialog is shared across calls: each call first dismisses any open
 * one, builds a new one with the given title and list, and clears the static reference when that
 * dialog is dismissed or an item is tapped.
 */
package com.telrilor.app.utils;

import android.app.Dialog;
import android.content.Context;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.telrilor.app.entity.php.PaymentBean;
import com.telrilor.app.view.adapter.DefaultAdapter;
import com.telrilor.app.view.holder.BaseHolder;
import com.telrilor.app.view.holder.PaymentListHolder;
import com.umaman.telrilor.R;

import java.util.List;

public class PopWindowsUtils {

	private static Dialog dialog;

	public PopWindowsUtils() {
		super();
	}

	public static void popwindow(final Context context,
			final List<PaymentBean> paymentBeans, String title,
			final OnItemClickDeal deal) {
		// A null or empty list shows nothing and leaves any open dialog in place.
		if (paymentBeans != null && paymentBeans.size() > 0) {
			if (dialog != null) {
				dialog.dismiss();
				dialog = null;
			}
			if (dialog == null) {
				dialog = new Dialog(context, R.style.transparentDialog);

				dialog.setContentView(R.layout.popwindow_item);
				// Captured so the dismiss listener clears the static field only while it still
				// points to this dialog, not to a newer one shown later.
				final Dialog current = dialog;
				dialog.setOnDismissListener(d -> {
					if (dialog == current) {
						dialog = null;
					}
				});

				ListView listview = (ListView) dialog.findViewById(R.id.listview);
				TextView text = (TextView) dialog.findViewById(com.umeng.sharesdk.R.id.title);
				text.setText(title);
				listview.setAdapter(new PaymentListAdapter(listview,
						paymentBeans));

				// Dismisses before calling back, so the handler can open another dialog without
				// this one still showing.
				listview.setOnItemClickListener((parent, view, position, id) -> {
					if (dialog != null) {
						dialog.dismiss();
						dialog = null;
					}
					deal.dealClick(position);
				});
				dialog.show();
			} else {
				dialog.dismiss();
				dialog.show();
			}
		}
	}

	private static class PaymentListAdapter extends DefaultAdapter<PaymentBean> {

		public PaymentListAdapter(AbsListView listView,
								  List<PaymentBean> paymentBeans) {
			super(listView, paymentBeans);
		}

		@Override
		protected BaseHolder getHolder() {
			return new PaymentListHolder();
		}

		@Override
		public boolean hasMore() {
			return false;
		}

	}

	public interface OnItemClickDeal {
		public void dealClick(int position);
	}

}
