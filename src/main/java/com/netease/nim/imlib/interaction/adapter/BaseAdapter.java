/*
 * Base of the request-list adapters: keeps the context's inflater and makes subclasses take a new
 * list of system messages through notifyDataSetChanged(List).
 */
package com.netease.nim.imlib.interaction.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.nimlib.sdk.msg.model.SystemMessage;

import java.util.List;

public abstract class BaseAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private final LayoutInflater inflater;

    public BaseAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public LayoutInflater getInflater() {
        return inflater;
    }

    public abstract void notifyDataSetChanged(List<SystemMessage> list);
}
