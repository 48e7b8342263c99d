/*
 * Shows a row of selectable product tags, where only one tag may be checked. setTags copies the
 * caller's tags into the adapter's own list, and each bind paints a tag from its isCheck flag.
 * Tapping an unchecked tag clears every flag, checks the tapped one, redraws the list and reports
 * the tag's serviceType and id to the TagChangeListener.
 */
package com.telrilor.live.dailog.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telrilor.live.R;
import com.telrilor.live.bean.ProductTag;

import java.util.ArrayList;
import java.util.List;

public class ProductTagAdapter extends RecyclerView.Adapter<ProductTagAdapter.ItemViewHolder> {
    /**
     * The adapter owns this list; the same objects are passed to each holder, so clearing isCheck
     * in a click handler updates every row.
     */
    private List<ProductTag> tags = new ArrayList<>();
    /**
     * Only stored and returned here; binding reads isCheck, not this value, so setting it neither
     * redraws nor changes the selection.
     */
    private int activeTagId = 0;
    private TagChangeListener tagChangeListener;
    private Context context;

    public ProductTagAdapter(Context context) {
        this.context = context;
    }

    public int getActiveTagId() {
        return activeTagId;
    }

    public void setActiveTagId(int activeTagId) {
        this.activeTagId = activeTagId;
    }

    /**
     * The old tags are always cleared, so passing null or an empty list leaves the row empty after
     * the redraw.
     */
    public void setTags(List<ProductTag> tags) {
        this.tags.clear();
        if (tags != null) {
            this.tags.addAll(tags);
        }
        notifyDataSetChanged();
    }

    public void setTagChangeListener(TagChangeListener tagChangeListener) {
        this.tagChangeListener = tagChangeListener;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.live_item_dialog_product_tag, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        holder.bind(position, tags.get(position), tags);
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        private View vLeftSpan;
        private TextView tvName;
        private ProductTag tag;


        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            vLeftSpan = itemView.findViewById(R.id.v_left_span);
            tvName = itemView.findViewById(R.id.tv_name);
        }

        public void bind(int position, ProductTag tag, List<ProductTag> productTags) {
            this.tag = tag;
            // Unlike the coupon cards, the spacer shows only before the first tag, which gives the
            // row a leading gap.
            vLeftSpan.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            tvName.setText(tag.name);
            if (tag.isCheck) {
                tvName.setBackgroundResource(R.drawable.live_product_tag_1);
                tvName.setTextColor(Color.parseColor("#FD6800"));
                tvName.getPaint().setFakeBoldText(true);
            } else {
                tvName.setBackgroundResource(R.drawable.live_product_tag_2);
                tvName.setTextColor(Color.parseColor("#666666"));
                tvName.getPaint().setFakeBoldText(false);
            }

            // The listener is set again on each bind, so it always refers to the tag currently
            // shown in this holder.
            tvName.setOnClickListener(v -> {
                // Tapping a tag that is already checked does nothing, so the listener never fires
                // twice for the same choice.
                if (tag.isCheck) {
                    return;
                }
                for (ProductTag productTag : productTags) {
                    productTag.isCheck = false;
                }
                tag.isCheck = true;
                notifyDataSetChanged();
                if (tagChangeListener != null) {
                    // The listener receives the tag's serviceType as the type and its id as tagId,
                    // after the redraw has been requested.
                    tagChangeListener.onChange(tag.serviceType, tag.id);
                }
            });
        }
    }

    public interface TagChangeListener {
        public void onChange(int type, int tagId);
    }
}
