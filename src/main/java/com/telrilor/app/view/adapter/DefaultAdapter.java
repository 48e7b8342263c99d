package com.telrilor.app.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telrilor.app.view.holder.BaseHolder;

import java.util.List;

/**
 * The older list adapter: each row is a BaseHolder of getHolder(). While hasMore() the list ends
 * in a "more" row; when that row shows, onLoadMore() runs on a worker thread and what it returns
 * is added (nothing more ends the list). A row's click reaches onItemClickInner.
 */
public abstract class DefaultAdapter<T> extends BaseAdapter implements AdapterView.OnItemClickListener {

    protected Context context;
    protected AbsListView mListView;
    protected List<T> mDatas;
    private boolean mLoading;
    private boolean mNoMore;
    /** The row whose holder getHolder() is making (subclasses fill it from this position). */
    protected int mPosition;

    public DefaultAdapter(AbsListView view, List<T> datas) {
        this(view == null ? null : view.getContext(), view, datas);
    }

    public DefaultAdapter(Context context, AbsListView view, List<T> datas) {
        this.context = context;
        mListView = view;
        mDatas = datas;
        if (view != null) {
            view.setOnItemClickListener(this);
        }
    }

    public List<T> getData() {
        return mDatas;
    }

    public void setData(List<T> datas) {
        mDatas = datas;
        mNoMore = false;
        notifyDataSetChanged();
    }

    private int dataCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    private boolean showsMore() {
        return hasMore() && !mNoMore && dataCount() > 0;
    }

    @Override
    public int getCount() {
        return dataCount() + (showsMore() ? 1 : 0);
    }

    @Override
    public Object getItem(int position) {
        return position < dataCount() ? mDatas.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position < dataCount() ? 0 : 1;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == 1) {
            TextView more = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            more.setText("加载更多...");
            loadMore();
            return more;
        }
        mPosition = position;
        BaseHolder<T> holder = convertView != null && convertView.getTag() instanceof BaseHolder
                ? (BaseHolder<T>) convertView.getTag() : getHolder();
        holder.setData(mDatas.get(position));
        return holder.getRootView();
    }

    private void loadMore() {
        if (mLoading) {
            return;
        }
        mLoading = true;
        new Thread(() -> {
            List<T> more = onLoadMore();
            com.telrilor.app.utils.UIUtils.runInMainThread(() -> {
                mLoading = false;
                if (more == null || more.isEmpty()) {
                    mNoMore = true;
                } else if (mDatas != null) {
                    mDatas.addAll(more);
                }
                notifyDataSetChanged();
            });
        }).start();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mListView instanceof android.widget.ListView) {
            position -= ((android.widget.ListView) mListView).getHeaderViewsCount();
        }
        if (position >= 0 && position < dataCount()) {
            onItemClickInner(view, position);
        }
    }

    public void onItemClickInner(View view, int position) {
    }

    public boolean hasMore() {
        return true;
    }

    public List<T> onLoadMore() {
        return null;
    }

    protected abstract BaseHolder getHolder();
}
