/*
 * Shows a list of BaseAction entries as icon-and-title cells and runs an entry's onClick when its
 * cell is tapped. setData copies the caller's list into the adapter's own list and refreshes every
 * row. onCreateViewHolder inflates one cell layout per holder, and onBindViewHolder fills that
 * cell from the entry at its position.
 */
package com.netease.nim.imlib.session.module.input;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telrilor.library.proxy.ViewClickProxy;
import com.netease.nim.imlib.R;
import com.netease.nim.imlib.session.actions.BaseAction;

import java.util.ArrayList;
import java.util.List;

public class ActionRecyclerViewAdapter extends RecyclerView.Adapter<ActionRecyclerViewAdapter.ActionHolder>{

    private List<BaseAction> dataList=new ArrayList<>();
    private Context mContext;
    public ActionRecyclerViewAdapter(RecyclerView recyclerView) {
        mContext=recyclerView.getContext();
    }

    /**
     * A null list is ignored and the current rows stay. Otherwise the contents are replaced, so
     * later changes to the caller's list are not seen until setData runs again.
     */
    public void setData(List<BaseAction> list){
        if(list!=null){
            dataList.clear();
            dataList.addAll(list);
            notifyDataSetChanged();
        }
    }
    @Override
    public ActionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=LayoutInflater.from(mContext).inflate(R.layout.nim_actions_item_layout,parent,false);
        return new ActionHolder(view);
    }

    @Override
    public void onBindViewHolder(ActionHolder holder, final int position) {
        BaseAction action= dataList.get(position);
        holder.imageView.setBackgroundResource(action.getIconResId());
        holder.textView.setText(mContext.getString(action.getTitleId()));
        // The listener reads dataList at click time, using the position captured when this holder
        // was bound.
        holder.itemView.setOnClickListener(new ViewClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dataList.get(position).onClick();
            }
        }));
    }

    @Override
    public int getItemCount() {
        return dataList==null?0:dataList.size();
    }

    class ActionHolder extends RecyclerView.ViewHolder{

        ImageView imageView;
        TextView textView;
        public ActionHolder(View itemView) {
            super(itemView);
            imageView=itemView.findViewById(R.id.imageView);
            textView=itemView.findViewById(R.id.textView);
        }
    }
}
