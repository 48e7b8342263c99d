/*
 * Supplies rows of ad images for an AdapterView, recycling row views through a tagged ViewHolder
 * and loading each ad's imageUrl with GlideUtil. Tapping a row reports its position through the
 * ItemClick callback, which must be set with setItemClick before any tap.
 */
package com.telrilor.home4.cms.homecategory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrilor.home4.R;
import com.telrilor.library.commons.bean.homepager.Ad;
import com.telrilor.library.proxy.ViewClickProxy;
import com.telrilor.library.utils.GlideUtil;

import java.util.List;

public class TopicAdapter extends BaseAdapter {
    public Context context;
    public List<Ad> list;

    public TopicAdapter(Context context, List<Ad> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the host view shows no rows instead of failing.
        return list == null ? 0 : list.size();
    }

    @Override
    public Ad getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id, so callers must tell rows apart by position, not by id.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        try {
            // A recycled view already holds its ViewHolder in its tag, so the findViewById lookups
            // run only when a new row is inflated.
            if (convertView != null) {
                viewHolder = (ViewHolder) convertView.getTag();
            } else {
                convertView = LayoutInflater.from(context).inflate(R.layout.home4_item_topic_item, null);
                viewHolder = new ViewHolder();
                viewHolder.iv_topic = convertView.findViewById(R.id.iv_topic);
                viewHolder.tv_topic_title = convertView.findViewById(R.id.tv_topic_title);
                viewHolder.tv_topic_content = convertView.findViewById(R.id.tv_topic_content);
                convertView.setTag(viewHolder);
            }

            Ad ad = list.get(position);

            GlideUtil.load(context, ad.imageUrl, viewHolder.iv_topic);

            // A new listener is attached on every call, so a recycled view always reports the
            // position it is showing now. The callback is read when the tap happens, so it must be
            // set by then.
            convertView.setOnClickListener(new ViewClickProxy(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClick.itemClick(position);
                }
            }));
        } catch (Exception e) {
            // Errors during binding are only printed, and the view is returned as far as it got.
            e.printStackTrace();
        }
        return convertView;
    }

    public class ViewHolder {
        public ImageView iv_topic;
        public TextView tv_topic_title;
        public TextView tv_topic_content;
    }

    private ItemClick itemClick;

    public void setItemClick(ItemClick _itemClick) {
        this.itemClick = _itemClick;
    }

    /**
     * Receives the tapped row's position as given to getView.
     */
    public interface ItemClick {
        void itemClick(int position);
    }
}
