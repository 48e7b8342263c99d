/*
 * Shows the user's saved expression images followed by one extra add tile, with checkboxes for
 * choosing images in edit mode. The item count is always one more than the list size, and the last
 * position is the add tile, whose click calls addPic. Other positions load the image at that index
 * and report checkbox changes through checkSelect. setEdit toggles checkbox visibility, update
 * swaps the list, and reset swaps it and leaves edit mode; each redraws every row.
 */
package com.netease.nim.imlib.session.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.netease.nim.imlib.R;
import com.netease.nim.imlib.session.module.ExpressionModel;

import java.util.List;

/**
 * 我的表情-我喜欢的表情
 */
public class ExpressLoveAdapter extends RecyclerView.Adapter<ExpressLoveAdapter.ExpressViewHolder> {

    private Context context;
    private List<ExpressionModel> list;
    private OnExpressAdapterClick onExpressAdapterClick;
    private boolean isEdit;

    public ExpressLoveAdapter(Context context, List<ExpressionModel> list, OnExpressAdapterClick onExpressAdapterClick) {
        this.context = context;
        this.list = list;
        this.onExpressAdapterClick = onExpressAdapterClick;
    }

    @Override
    public ExpressViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ExpressViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.nim_item_express_love, parent, false));
    }

    @Override
    public void onBindViewHolder(ExpressViewHolder holder, final int position) {
        //添加图片图标
        if (list == null || list.size() <= 0) {
            holder.ivAdd.setVisibility(View.VISIBLE);
            holder.ivExpress.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onExpressAdapterClick != null) {
                        onExpressAdapterClick.addPic();
                    }
                }
            });
            holder.cb.setVisibility(View.GONE);
            return;
        }

        // A position equal to the list size is the trailing add tile. For example, with 3 images,
        // positions 0 to 2 are images and position 3 is the add tile.
        if (list.size() > 0 && position == list.size()) {
            holder.ivAdd.setVisibility(View.VISIBLE);
            holder.ivExpress.setVisibility(View.GONE);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onExpressAdapterClick != null) {
                        onExpressAdapterClick.addPic();
                    }
                }
            });
            holder.cb.setVisibility(View.GONE);

        } else {
            holder.ivAdd.setVisibility(View.GONE);
            holder.ivExpress.setVisibility(View.VISIBLE);

            // fitCenter keeps the whole image visible, RESOURCE caches the decoded and transformed
            // result on disk, and a failed load shows the error drawable.
            RequestOptions options = new RequestOptions().fitCenter().diskCacheStrategy(DiskCacheStrategy.RESOURCE).error(R.drawable.nim_default_img_failed);
            Glide.with(context).load(list.get(position).getPath()).apply(options).into(holder.ivExpress);

            holder.cb.setVisibility(isEdit ? View.VISIBLE : View.GONE);
            //防止刷新错误
            holder.cb.setOnCheckedChangeListener(null);
            // Every rebind shows the item's own select flag, which the owner sets in checkSelect, so
            // a box scrolled away and back keeps its check.
            holder.cb.setChecked(list.get(position).isSelect());
            //选中
            holder.cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (onExpressAdapterClick != null) {
                        onExpressAdapterClick.checkSelect(isChecked, position);
                    }
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the add tile, so a null list still yields that single tile.
        return list != null ? 1 + list.size() : 1;
    }

    public interface OnExpressAdapterClick {
        void addPic();

        void checkSelect(boolean isCheck, int position);
    }

    public void update(List<ExpressionModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setEdit(boolean isEdit) {
        this.isEdit = isEdit;
        notifyDataSetChanged();
    }

    /**
     * Replaces the list and leaves edit mode in one redraw, which hides all checkboxes; a box
     * shown again shows its item's select flag.
     */
    public void reset(List<ExpressionModel> list) {
        this.list = list;
        this.isEdit = false;
        notifyDataSetChanged();
    }

    class ExpressViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivExpress;
        private AppCompatCheckBox cb;
        private ImageView ivAdd;

        public ExpressViewHolder(View itemView) {
            super(itemView);
            ivExpress = itemView.findViewById(R.id.iv_express);
            cb = itemView.findViewById(R.id.checkbox);
            ivAdd = itemView.findViewById(R.id.iv_add);
        }
    }
}
