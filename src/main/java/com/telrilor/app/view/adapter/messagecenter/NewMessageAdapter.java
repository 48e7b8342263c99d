/*
 * Shows message entries in a RecyclerView, one row per item of the list passed to setData along
 * with a type string. onBindViewHolder fills each ListHolder from its item and attaches a click
 * listener, which acts only when the type is "pmt" and the item's link_url is non-empty, passing
 * that URL to HomeJumpUtils.dealUrl. setData must run before the list is laid out, since mData
 * starts null and getItemCount reads its size.
 */
package com.telrilor.app.view.adapter.messagecenter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telrilor.app.entity.php.MessageCenterBeen;
import com.telrilor.app.utils.HomeJumpUtils;
import com.umaman.telrilor.R;

import java.util.List;

public class NewMessageAdapter extends RecyclerView.Adapter<NewMessageAdapter.ListHolder> {
    private Context mContext;
    private List<MessageCenterBeen.MessageData> mData;
    private  String mType;
    public NewMessageAdapter(Context activity) {
        mContext = activity;
    }

    @Override
    public ListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = View.inflate(mContext, R.layout.item_message_center, null);
        return new ListHolder(inflate);
    }

    @Override
    public void onBindViewHolder(ListHolder holder, int position) {
        holder.setData(mData.get(position));

        // The listener reads the item again through the position captured at bind time, and mType
        // must be non-null because equals is called on it.
        holder.itemView.setOnClickListener(view -> {
            if(mType.equals("pmt")){
                if(!TextUtils.isEmpty(mData.get(position).link_url)){
                    HomeJumpUtils.dealUrl(mContext, mData.get(position).link_url);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }



   /**
    * Replaces the list and the click type without notifying the adapter, so the caller must
    * trigger the refresh.
    */
   public void setData(List<MessageCenterBeen.MessageData> data,String type) {
       mData = data;
       mType = type;
   }

    public class ListHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_stats)
        TextView mTvStats;
        @Bind(R.id.tv_time)
        TextView mTvTime;
        @Bind(R.id.tv_info)
        TextView mTvInfo;


        public ListHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }



        /**
         * Each view is set only when its value is non-empty; otherwise it keeps whatever text it
         * already shows.
         */
        public void setData(MessageCenterBeen.MessageData data) {
            if (data != null && !TextUtils.isEmpty(data.title)) {
                mTvStats.setText(data.title);
            }

            if (data != null && !TextUtils.isEmpty(data.content)) {
                mTvInfo.setText(data.content);
            }


            if (data != null && !TextUtils.isEmpty(data.create_time)) {
                mTvTime.setText(data.create_time);
            }

        }

    }
}
