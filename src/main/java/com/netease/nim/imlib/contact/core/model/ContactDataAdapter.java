/*
 * Feeds a ListView with the items its data provider gives for a query, cut into the sections of its
 * group strategy; each row's view holder class is picked by the item's type.
 */
package com.netease.nim.imlib.contact.core.model;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.netease.nim.imlib.contact.core.item.AbsContactItem;
import com.netease.nim.imlib.contact.core.item.MsgItem;
import com.netease.nim.imlib.contact.core.query.IContactDataProvider;
import com.netease.nim.imlib.contact.core.query.TextQuery;
import com.netease.nim.imlib.contact.core.viewholder.AbsContactViewHolder;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ContactDataAdapter extends BaseAdapter {
    private final Context context;
    private final ContactGroupStrategy groupStrategy;
    private final IContactDataProvider dataProvider;
    private final Map<Integer, Class<? extends AbsContactViewHolder<? extends AbsContactItem>>> viewHolderMap = new LinkedHashMap<>();
    private AbsContactDataList datas;
    /** 查询时是否带上通讯录（手机联系人）那一组；setNoFromContacts 之后不带 */
    private boolean fromContacts = true;
    /** 只查这一个单聊会话的消息（聊天设置里的“查找聊天内容”）；null 时不限 */
    private String sessionId;

    public ContactDataAdapter(Context context, ContactGroupStrategy groupStrategy, IContactDataProvider dataProvider) {
        this.context = context;
        this.groupStrategy = groupStrategy;
        this.dataProvider = dataProvider;
    }

    public ContactDataAdapter(Context context, ContactGroupStrategy groupStrategy, IContactDataProvider dataProvider, String sessionId) {
        this(context, groupStrategy, dataProvider);
        this.sessionId = sessionId;
    }

    public void addViewHolder(int key, Class<? extends AbsContactViewHolder<? extends AbsContactItem>> cls) {
        viewHolderMap.put(key, cls);
    }

    public void setNoFromContacts() {
        fromContacts = false;
    }

    public void query(String text) {
        query(text, fromContacts);
    }

    public void query(String text, boolean needPre) {
        List<AbsContactItem> items = dataProvider.provide(new TextQuery(text), needPre);
        if (sessionId != null) {
            items.removeIf(item -> !(item instanceof MsgItem) || !sessionId.equals(((MsgItem) item).getRecord().getSessionId()));
        }
        datas = new AbsContactDataList(groupStrategy, items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas != null ? datas.getCount() : 0;
    }

    @Override
    public Object getItem(int position) {
        return datas != null ? datas.getItem(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        AbsContactItem item = (AbsContactItem) getItem(position);
        int index = 0;
        for (Integer key : viewHolderMap.keySet()) {
            if (item != null && key == item.getItemType()) {
                return index;
            }
            index++;
        }
        return IGNORE_ITEM_VIEW_TYPE;
    }

    @Override
    public int getViewTypeCount() {
        return Math.max(1, viewHolderMap.size());
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AbsContactItem item = (AbsContactItem) getItem(position);
        AbsContactViewHolder holder = convertView == null ? null : (AbsContactViewHolder) convertView.getTag();
        if (holder == null) {
            try {
                holder = viewHolderMap.get(item.getItemType()).newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("no view holder for item type " + item.getItemType(), e);
            }
            holder.create(context);
        }
        holder.refresh(this, position, item);
        View view = holder.getView();
        view.setTag(holder);
        return view;
    }
}
