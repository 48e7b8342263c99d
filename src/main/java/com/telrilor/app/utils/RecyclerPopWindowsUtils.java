/*
 * Shows a titled list of country codes in a single dialog and reports the tapped row's position to
 * the caller. A static field tracks the dialog on screen, so a new call closes any earlier one
 * before building its own. Tapping a row dismisses the dialog before calling the caller's handler,
 * and a dismiss listener clears the field when the current dialog closes any other way. A null or
 * empty list shows nothing.
 */
package com.telrilor.app.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.telrilor.app.entity.php.CountryCodeBean;
import com.telrilor.app.view.adapter.CountryCodeAdapter;
import com.telrilor.lyfframework.recyclerview.RefreshRecyclerView;
import com.telrilor.lyfframework.recyclerview.adapter.RefreshRecyclerViewAdapter;
import com.telrilor.lyfframework.recyclerview.manager.RecyclerMode;
import com.telrilor.lyfframework.recyclerview.manager.RecyclerViewManager;
import com.umaman.telrilor.R;

import java.util.List;

public class RecyclerPopWindowsUtils {

    public interface OnItemClickDeal {
        void dealClick(int position);//点击中所做的事情
    }

    /**
     * This is the dialog currently shown, or null. All calls share it, and the dismiss listener or
     * an item click clears it.
     */
    private static Dialog dialog;

    public static void popwindow(final Context context, List<CountryCodeBean> countryCodeBean, String title, final OnItemClickDeal deal) {
        if (countryCodeBean != null && countryCodeBean.size() > 0) {
            // An open dialog is closed first, so the new list and title replace it instead of
            // stacking a second dialog.
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
            if (dialog == null) {
                dialog = new Dialog(context, R.style.transparentDialog);
                dialog.setContentView(R.layout.pop_country_code);
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        // The field is cleared only if the closed dialog is still the current one,
                        // so a late dismiss of a replaced dialog cannot null out a newer one.
                        if (dialog == dialogInterface) {
                            dialog = null;
                        }
                    }
                });
                RefreshRecyclerView pop_recyclerView = (RefreshRecyclerView) dialog.findViewById(R.id.pop_recyclerView);
                TextView text = (TextView) dialog.findViewById(R.id.common_tv_vertical_number_1);
                text.setText(title);
                CountryCodeAdapter adapter = new CountryCodeAdapter(context, countryCodeBean);
                // The adapter is bound to the list with a LinearLayoutManager, which is vertical
                // by default, and a click listener for each row.
                RecyclerViewManager.with(adapter, new LinearLayoutManager(context))
                        .setMode(RecyclerMode.NONE)
                        .setOnItemClickListener(new RefreshRecyclerViewAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(RecyclerView.ViewHolder holder, int position) {
                                // The dialog is closed and cleared before the handler runs, so the
                                // handler can open another popup without this one still showing.
                                if (dialog != null) {
                                    dialog.dismiss();
                                    dialog = null;
                                }
                                deal.dealClick(position);
                            }
                        }).into(pop_recyclerView, context);
                dialog.show();
            } else {
                dialog.dismiss();
                dialog.show();
            }
        }
    }
}
