/*
 * Popup that inflates the phone-selection layout and lists phone strings in a vertical
 * RecyclerView. The constructor inflates and configures the window. setData builds a fresh adapter
 * over the given list. setOnItemClick attaches a listener to that adapter, so setData must run
 * first, and the listener must be set again after every setData because each call creates a new
 * adapter.
 */
package com.telrilor.address2.View;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telrilor.address.R;
import com.telrilor.address2.View.adapter.PhoneListAdapter;

import java.util.List;

public class PhoneListPopWindow extends PopupWindow {
    private Context mContext;
    private final View mContentViewChild;
    private RecyclerView mPhoneList;
    private com.telrilor.address2.View.adapter.PhoneListAdapter mAdapter;

    public PhoneListPopWindow(Context context) {
        this.mContext = context;
        mContentViewChild = LayoutInflater.from(mContext).inflate(R.layout.address_popu_select_phone, null);
        init();
    }

    void init() {
        setContentView(mContentViewChild);
        // A transparent background together with outside-touchable and focusable lets a tap
        // outside the popup dismiss it.
        setBackgroundDrawable(mContext.getResources().getDrawable(R.color.transparent));
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        mPhoneList = mContentViewChild.findViewById(R.id.phone_list);
        mPhoneList.setLayoutManager(new LinearLayoutManager(mContext));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    public void setData(List<String> phoneList) {
        mAdapter = new com.telrilor.address2.View.adapter.PhoneListAdapter(phoneList);
        if (mPhoneList != null) {
            mAdapter.bindToRecyclerView(mPhoneList);
        }

    }

    public void setOnItemClick(BaseQuickAdapter.OnItemClickListener onItemClickListener){
        // A null listener is ignored, leaving any earlier listener on the adapter in place.
        if (onItemClickListener != null){
            mAdapter.setOnItemClickListener(onItemClickListener);
        }
    }


}
