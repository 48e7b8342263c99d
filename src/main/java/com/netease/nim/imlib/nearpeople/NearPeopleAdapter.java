/*
 * Binds each nearby user in the shared list to a row showing avatar, name, distance and a friend
 * label. A row tap passes that user's id and a source label to the contact event listener. The
 * list is the activity's own instance, so its in-place changes show once the activity notifies the
 * adapter.
 */
package com.netease.nim.imlib.nearpeople;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.netease.nim.imlib.R;
import com.netease.nim.imlib.common.ui.imageview.HeadImageView;
import com.netease.nim.imlib.core.NimUIKitImpl;

import java.util.List;

public class NearPeopleAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<NearPeopleModel.DataBean> peopleModels;

    /**
     * Keeps the caller's list reference rather than a copy; getItemCount and onBindViewHolder read
     * whatever the list holds at that moment.
     */
    public NearPeopleAdapter(Context context, List<NearPeopleModel.DataBean> peopleModels) {
        this.mContext = context;
        this.peopleModels = peopleModels;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.nim_item_nearpeople, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The instanceof check guards the cast, because the adapter is declared with the raw
        // ViewHolder type.
        if (holder instanceof ViewHolder) {
            final NearPeopleModel.DataBean nearPeopleBean = peopleModels.get(position);
            ViewHolder viewHolder = (ViewHolder) holder;
            // The placeholder image shows until the avatar loads.
            RequestOptions mRequestOptions = new RequestOptions().placeholder(R.drawable.nim_replactimage);
            Glide.with(mContext).asBitmap().load(nearPeopleBean.getAvatar()).apply(mRequestOptions).into(viewHolder.avatar);
            viewHolder.name.setText(nearPeopleBean.getUserName());
            viewHolder.distance.setText(nearPeopleBean.getDistance());

            // A new listener is set on each bind, so a recycled row opens the user it now shows.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NimUIKitImpl.getContactEventListener().onItemClick(mContext, nearPeopleBean.getUserId(),"附近的人添加");
                }
            });

            // The label is set in both branches because a recycled row would otherwise keep the
            // previous user's text.
            if (nearPeopleBean.isFriend()) {
                viewHolder.isfriend.setText("（朋友）");
            } else {
                viewHolder.isfriend.setText("");
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return peopleModels == null ? 0 : peopleModels.size();
    }

    /**
     * Looks up the row's views once per inflated row, so binding reuses them without repeated
     * lookups.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private HeadImageView avatar;
        private TextView name;
        private TextView distance;
        private TextView isfriend;

        public ViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.avatar);
            name = itemView.findViewById(R.id.tv_name);
            distance = itemView.findViewById(R.id.tv_distance);
            isfriend = itemView.findViewById(R.id.tv_isfriend);
        }
    }
}
