/*
 * Backs a list of hot search tags with one list that callers can append to through setDatas or
 * replace through clearAndAddAll. getView inflates a row with a text tag and an icon, or reuses
 * one, and then binds it according to the element's runtime type. An Ad shows its name. A
 * HotWordsBean shows its word and, if it has an icon URL, its icon. Any other element shows its
 * toString.
 */
package com.telrilor.search2.adapters;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrilor.library.commons.bean.homepager.Ad;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.search2.R;
import com.telrilor.search2.bean.HotWordsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索热词
 */
public class SearchHotWordAdapter<T> extends BaseAdapter {

    /**
     * The list is final and is only changed in place. getItem and getView index it directly, so
     * every position they receive must be less than its size.
     */
    private final List<T> mDataList = new ArrayList<>();


    /**
     * This appends and does not replace. A null or empty input adds nothing, but the list is still
     * told to refresh.
     */
    public void setDatas(List<T> datas) {
        if (datas != null && !datas.isEmpty()) {
            mDataList.addAll(datas);
        }
        notifyDataSetChanged();
    }


    /**
     * Clearing first makes this a full replace, so passing null or an empty list leaves the
     * adapter empty.
     */
    public void clearAndAddAll(List<T> datas) {
        mDataList.clear();
        setDatas(datas);
    }


    @Override
    public int getCount() {
        return mDataList == null ? 0 : mDataList.size();

    }


    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }


    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids change whenever items are inserted or removed
        // before a row.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.search2_item_search_hot_tag, null);
            holder.tv_tag = (TextView) convertView.findViewById(R.id.tv_tag);
            holder.mIvIcon = (ImageView) convertView.findViewById(R.id.mIvIcon);
            // Storing the holder on the view lets a recycled row skip inflation and the
            // findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        T data = mDataList.get(position);
        if (data instanceof Ad) {
            //通用广告类
            Ad ad = (Ad) data;
            //填充数据
            holder.tv_tag.setText(ad.name);
        } else if (data instanceof HotWordsBean) {
            //搜索热词
            HotWordsBean hotWords = (HotWordsBean) data;
            holder.tv_tag.setText(hotWords.getHotWord());
            // Rows are recycled, so the icon is hidden explicitly when the URL is empty. Otherwise
            // a reused row could still show an earlier word's icon.
            if (TextUtils.isEmpty(hotWords.getIconUrl())) {
                holder.mIvIcon.setVisibility(View.GONE);
            } else {
                holder.mIvIcon.setVisibility(View.VISIBLE);
                GlideUtil.load(holder.mIvIcon.getContext(),hotWords.getIconUrl(), holder.mIvIcon);
            }
        } else {
            // The fallback binding for any element that is neither an Ad nor a HotWordsBean.
            holder.tv_tag.setText(mDataList.get(position).toString());
        }
        return convertView;
    }

    public static class ViewHolder {
        private TextView tv_tag;
        private ImageView mIvIcon;
    }
}
