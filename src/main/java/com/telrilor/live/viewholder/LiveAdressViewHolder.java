/*
 * Holds the views of one address row, a check box plus the address, name and mobile texts, found
 * once when the holder is made so binding code reads fields directly.
 */
package com.telrilor.live.viewholder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telrilor.live.R;

public class LiveAdressViewHolder extends RecyclerView.ViewHolder {

   public CheckBox checkBox;
    public TextView adress, nameText, mobile;
    /**
     * Same object as the inherited itemView, because it is set to the view passed to super.
     */
    public View itemView;

    public LiveAdressViewHolder(View view) {
        super(view);
        itemView = view;
        checkBox = view.findViewById(R.id.adress_check);
        nameText = view.findViewById(R.id.name_text);
        adress = view.findViewById(R.id.adress_text);
        mobile = view.findViewById(R.id.mobile_text);

    }

}
