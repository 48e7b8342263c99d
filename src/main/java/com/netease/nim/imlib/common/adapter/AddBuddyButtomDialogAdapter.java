/*
 * Horizontal list of ready-made greeting phrases in the add-friend dialog; tapping one hands its
 * text to the listener.
 */
package com.netease.nim.imlib.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.imlib.R;

public class AddBuddyButtomDialogAdapter extends RecyclerView.Adapter<AddBuddyButtomDialogAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(String name);
    }

    private final Context context;
    private final String[] names;
    private OnItemClickListener listener;

    public AddBuddyButtomDialogAdapter(Context context, String[] names) {
        this.context = context;
        this.names = names;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.nim_addbuddy_phrase_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final String name = names[position];
        holder.name.setText(name);
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(name);
            }
        });
    }

    @Override
    public int getItemCount() {
        return names == null ? 0 : names.length;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_phrase);
        }
    }
}
