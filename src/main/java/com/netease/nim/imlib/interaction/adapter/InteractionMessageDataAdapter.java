/*
 * Feeds a ListView from an AbsContactDataList and picks each row's view holder class by the item's
 * type. Holder classes are registered per item type with addViewHolder, and that one map drives
 * both the view type count and each position's type index. getView reuses the holder stored as the
 * row view's tag, or else builds the registered class reflectively and calls create once. It then
 * refreshes the holder with the item and the current letter flag. updateData swaps in a new data
 * set and triggers a redraw.
 */
package com.netease.nim.imlib.interaction.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.netease.nim.imlib.contact.core.item.AbsContactItem;
import com.netease.nim.imlib.contact.core.model.AbsContactDataList;
import com.netease.nim.imlib.contact.core.model.ContactGroupStrategy;
import com.netease.nim.imlib.contact.core.query.IContactDataProvider;
import com.netease.nim.imlib.contact.core.viewholder.AbsContactViewHolder;

import java.util.HashMap;
import java.util.Map;

public class InteractionMessageDataAdapter extends BaseAdapter {
	// 上下文
	private Context context;

	// 联系人分组策略
	private ContactGroupStrategy groupStrategy;

	// 联系人数据集
	private AbsContactDataList datas;

	// 联系人提供者
	private IContactDataProvider dataProvider;

	// 联系项Item的view holder
	private final Map<Integer, Class<? extends AbsContactViewHolder<? extends AbsContactItem>>> viewHolderMap;

	// 是否显示Contact的字母
	private boolean showC = true;

	public InteractionMessageDataAdapter(Context context, ContactGroupStrategy groupStrategy, IContactDataProvider dataProvider) {
		this.context = context;
		this.groupStrategy = groupStrategy;
		this.dataProvider = dataProvider;
		// Keyed by item type. Register every holder before the adapter is attached, because
		// ListView reads getViewTypeCount when the adapter is set and the type indexes below
		// depend on this map.
		this.viewHolderMap = new HashMap<>(6);
	}

	public void addViewHolder(int key, Class<? extends AbsContactViewHolder<? extends AbsContactItem>> cls) {
		viewHolderMap.put(key, cls);
	}

	@Override
	public int getCount() {
		return (datas != null) ? datas.getCount() : 0;
	}

	@Override
	public Object getItem(int position) {
		return (datas != null) ? datas.getItem(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean isEmpty() {
		// With no data set yet, the list reports empty, which matches getCount returning 0.
		return datas != null ? datas.isEmpty() : true;
	}

	@Override
	public int getItemViewType(int position) {
		AbsContactItem item = (AbsContactItem) getItem(position);
		if (item == null) {
			return -1;
		}

		// 获取Item的类型，在ViewHolder列表中进行对比
		int itemType = item.getItemType();
		// The returned type is a slot in the map's key order, not the item type itself. With keys
		// {1, 5}, an item of type 5 maps to whichever slot 5 occupies, always 0 or 1. That stays
		// below getViewTypeCount() and is stable while the map is unchanged.
		Integer[] keys = viewHolderMap.keySet().toArray(new Integer[viewHolderMap.size()]);
		for (int i = 0; i < keys.length; i++) {
			if (keys[i] == itemType) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public int getViewTypeCount() {
		return viewHolderMap.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 先获得Item数据
		AbsContactItem item = (AbsContactItem) getItem(position);
		if (item == null) {
			return null;
		}

		// 优先复用convertView上的holder
		AbsContactViewHolder viewHolder = null;
		try {
			if (convertView != null) {
				// A recycled row carries the holder set as its tag by an earlier call, so its
				// inflated views are reused.
				viewHolder = (AbsContactViewHolder) convertView.getTag();
			}

			// 如果没有取到ViewHolder，则按item类型重新创建
			if (viewHolder == null) {
				// The holder class comes from the item type, the same key used when registering it
				// with addViewHolder.
				viewHolder = viewHolderMap.get(item.getItemType()).newInstance();
				if (viewHolder != null) {
					viewHolder.create(context);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (viewHolder == null) {
			return null;
		}

		// 刷新ViewHolder，并返回真正的Contact View
		viewHolder.setShowC(showC);
		viewHolder.refresh(this, position, item);
		View view = viewHolder.getView();
		if (view != null) {
			// Tagging lets the next call with this row as convertView skip reflection and create.
			view.setTag(viewHolder);
		}
		return view;
	}

	// 设置新的数据并通知刷新
	public void updateData(AbsContactDataList newDataSet) {
		datas = newDataSet;
		notifyDataSetChanged();
	}
}
