/*
 * Shows a list of delivery addresses as checkable rows and reports a tapped row's address back
 * through the SaveAdress callback. The checked row is either the one stored in mposition or, on
 * the first matching bind only, the row whose id equals the preselected addressId. getChooseItem
 * reads the same mposition, so it returns a bean only after mposition has been set.
 */
package com.telrilor.live.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telrilor.live.R;
import com.telrilor.live.bean.LiveAdressBean;
import com.telrilor.live.viewholder.LiveAdressViewHolder;

import java.util.List;

public class LiveAdressAdapter extends RecyclerView.Adapter<LiveAdressViewHolder>  {

    private Context mContext;
    private List<LiveAdressBean> liveAdressBeans;
    /**
     * Index of the row the user picked; -1 means no pick, which makes onBindViewHolder fall back
     * to the preselected id and getChooseItem return null.
     */
    private int mposition = -1;
    /**
     * Id of the address to show as checked at first; onBindViewHolder clears it once it matches,
     * so an empty or null value checks nothing.
     */
    private String addressId;
    private SaveAdress saveAdress;

    public LiveAdressAdapter(final Context mContext, List<LiveAdressBean> liveAdressBeans, String addressId, SaveAdress saveAdress) {
        this.mContext = mContext;
        this.liveAdressBeans = liveAdressBeans;
        this.addressId = addressId;
        this.saveAdress = saveAdress;
    }


    @NonNull
    @Override
    public LiveAdressViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.live_adress_item_layout, parent, false);
        final LiveAdressViewHolder liveAdressViewHolder = new LiveAdressViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the tapped row's adapter position and rebinds every row, so the old
                // checked box is cleared and the new one is checked.
                mposition = liveAdressViewHolder.getAdapterPosition();
                notifyDataSetChanged();
            }
        });
        return liveAdressViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull LiveAdressViewHolder holder, final int position) {
        if (position == mposition) {
            holder.checkBox.setChecked(true);
        } else if (!TextUtils.isEmpty(addressId) && addressId.equals(liveAdressBeans.get(position).id)) {
            // 预选地址只生效一次
            holder.checkBox.setChecked(true);
            // Clearing the id means any later rebind, such as after notifyDataSetChanged, decides
            // the check from mposition alone.
            addressId = "";
        } else {
            holder.checkBox.setChecked(false);
        }
        holder.nameText.setText(liveAdressBeans.get(position).consignee);
        holder.mobile.setText(liveAdressBeans.get(position).phone);
        // The three parts are joined with no separator, e.g. areaName "A区", street "B路" and detail
        // "1号" give "A区B路1号".
        holder.adress.setText(liveAdressBeans.get(position).areaName +
                liveAdressBeans.get(position).street +
                liveAdressBeans.get(position).detail);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the same joined address text shown in the row, plus the bean id, to the
                // callback supplied in the constructor.
                mposition = position;
                notifyDataSetChanged();
                saveAdress.save(liveAdressBeans.get(position).areaName +
                        liveAdressBeans.get(position).street +
                        liveAdressBeans.get(position).detail, liveAdressBeans.get(position).id);
            }
        });
    }


    @Override
    public int getItemCount() {
        return liveAdressBeans.size();
    }

    /**
     * Returns null until mposition holds a row index.
     */
    public LiveAdressBean getChooseItem() {
        if (mposition == -1) {
            return null;
        }
        return liveAdressBeans.get(mposition);
    }


    public interface SaveAdress{
        void save(String adress, String addressId);
    }
}
