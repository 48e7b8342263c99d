package com.telrilor.app.view.adapter.mine;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telrilor.app.entity.php.mine.MineMenuItemEntity;
import com.telrilor.app.view.addresswhell.cascade.activity.ResourceUtil;
import com.umaman.telrilor.R;

import java.util.List;

/**
 * The grid of the mine tabs' menu: each entry's icon (a mipmap named by img) and title.
 */
public class MineMenuAdapter extends RecyclerView.Adapter<MineMenuAdapter.MenuHolder> {

    private final Context mContext;
    private final List<MineMenuItemEntity> mMenuList;

    public MineMenuAdapter(Context context, List<MineMenuItemEntity> menuList) {
        mContext = context;
        mMenuList = menuList;
    }

    public List<MineMenuItemEntity> getMenuList() {
        return mMenuList;
    }

    @Override
    public MenuHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MenuHolder(View.inflate(mContext, R.layout.mine_menu_item, null));
    }

    @Override
    public void onBindViewHolder(MenuHolder holder, int position) {
        MineMenuItemEntity item = mMenuList.get(position);
        holder.title.setText(item.getTitle());
        holder.icon.setImageResource(ResourceUtil.getMipmapId(mContext, item.getImg()));
    }

    @Override
    public int getItemCount() {
        return mMenuList == null ? 0 : mMenuList.size();
    }

    static class MenuHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;

        MenuHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.mine_menu_icon);
            title = (TextView) itemView.findViewById(R.id.mine_menu_title);
        }
    }
}
