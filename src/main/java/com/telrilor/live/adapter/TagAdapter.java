/*
 * Shows TagBean tags in a RecyclerView and keeps one selected by toggling the beans' isSelect
 * flags, with the selected index remembered in selectPosition. Binding styles a row orange with a
 * check icon when its bean is selected, and grey otherwise. A click moves the flag from the
 * remembered row to the clicked one and redraws the whole list.
 */
package com.telrilor.live.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.telrilor.live.R;
import com.telrilor.live.bean.TagBean;
import com.telrilor.live.viewholder.TagViewHolder;

import java.util.List;

public class TagAdapter extends RecyclerView.Adapter<TagViewHolder> {
  private Context mContext;
  private List<TagBean> tags;
  /**
   * Starts at 0, so the first click clears the first tag's flag whether or not it was ever set.
   */
  private int selectPosition = 0;

  public TagAdapter(Context mContext, List<TagBean> tags) {
    this.mContext = mContext;
    this.tags = tags;
  }

  @Override
  public TagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View rootView = LayoutInflater.from(mContext).inflate(R.layout.live_tag_item_layout, parent, false);
    return new TagViewHolder(rootView);
  }

  @Override
  public void onBindViewHolder(TagViewHolder holder, final int position) {
    TagBean bean = tags.get(position);
    final boolean isSelect = bean.isSelect;
    holder.tvTag.setText(bean.tag);
    // Color comes only from the bean's flag, so the flags in tags are what decide the drawing, not
    // selectPosition.
    holder.tvTag.setTextColor(Color.parseColor(isSelect ? "#fd6800" : "#666666"));
    holder.rlTag.setBackgroundResource(isSelect ? R.drawable.live_tab_line_bg_5 : R.drawable.live_tag_default);
    holder.ivTag.setVisibility(isSelect ? View.VISIBLE: View.GONE);

    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Both the old flag and the new flag must be written before notifyDataSetChanged.
        // Otherwise the redraw would show two selected tags, or none.
        if (selectPosition >= 0) {
          tags.get(selectPosition).isSelect = false;
        }
        tags.get(position).isSelect = true;
        selectPosition = position;
        notifyDataSetChanged();
      }
    });
  }

  @Override
  public int getItemCount() {
    return tags.size();
  }
}
