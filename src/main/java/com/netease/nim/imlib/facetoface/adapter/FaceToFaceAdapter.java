/*
 * RecyclerView adapter that shows one row per UserListBean, inflating nim_item_face and filling in
 * its avatar and name asynchronously. Each bind asks NimUserInfoCache for the user's profile by
 * user id. On success the callback loads the avatar through Glide and sets the name. On failure it
 * shows the default avatar and an empty name. The list is kept by reference, so the caller must
 * notify the adapter after changing it.
 */
package com.netease.nim.imlib.facetoface.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.netease.nim.imlib.R;
import com.netease.nim.imlib.cache.NimUserInfoCache;
import com.netease.nim.imlib.facetoface.model.SearchFaceGroupModel;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.List;

public class FaceToFaceAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<SearchFaceGroupModel.UserListBean> mListBeans;

    public FaceToFaceAdapter(Context mContext, List<SearchFaceGroupModel.UserListBean> mListBeans) {
        this.mContext = mContext;
        this.mListBeans = mListBeans;
    }

    /**
     * 加载布局创建ViewHolder
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.nim_item_face, parent, false);
        return new ViewHolder(view);
    }

    /**
     * 为View中的控件赋值
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        SearchFaceGroupModel.UserListBean userListBean = mListBeans.get(position);
        // Only holders created by onCreateViewHolder get filled; any other holder type is left
        // untouched.
        if (holder instanceof ViewHolder){
            final ViewHolder viewHolder = (ViewHolder) holder;
            final Object userId = userListBean.getUser_id();
            viewHolder.itemView.setTag(userId);

            // The row's views are written only inside this callback, so nothing is set until the
            // remote lookup answers.
            NimUserInfoCache.getInstance().getUserInfoFromRemote(userListBean.getUser_id(), new RequestCallback<NimUserInfo>() {
                @Override
                public void onSuccess(NimUserInfo param) {
                    if (userId == null || !userId.equals(viewHolder.itemView.getTag())) {
                        return;
                    }
                    // Glide is bound to mContext and shows the default avatar as a placeholder
                    // until the bitmap arrives; centerCrop fills the ImageView.
                    Glide.with(mContext).asBitmap().load(param.getAvatar()).apply(new RequestOptions().centerCrop().placeholder(R.drawable.nim_avatar_default)).into(viewHolder.mImageView);
                    viewHolder.mName.setText(param.getName());

                }

                @Override
                public void onFailed(int code) {
                    // On a failure code the row is reset, so it does not keep an avatar or name
                    // from an earlier bind of this holder.
                    if (userId == null || !userId.equals(viewHolder.itemView.getTag())) {
                        return;
                    }
                    viewHolder.mImageView.setImageResource(R.drawable.nim_avatar_default);
                    viewHolder.mName.setText("");
                }

                @Override
                public void onException(Throwable exception) {
                    if (userId == null || !userId.equals(viewHolder.itemView.getTag())) {
                        return;
                    }
                    viewHolder.mImageView.setImageResource(R.drawable.nim_avatar_default);
                    viewHolder.mName.setText("");
                }
            });
        }

    }

    /**
     * 总的条数
     */
    @Override
    public int getItemCount() {
        return mListBeans.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        public ImageView mImageView;
        public TextView mName;

        public ViewHolder(View itemView) {
            super(itemView);
            // The views are looked up once here and reused on every rebind of this holder.
            mImageView = (ImageView) itemView.findViewById(R.id.iv_icon);
            mName = (TextView) itemView.findViewById(R.id.name);
        }
    }
}
