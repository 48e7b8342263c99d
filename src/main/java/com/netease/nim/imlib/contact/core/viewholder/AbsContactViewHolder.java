/*
 * Base class for the contact-list row holders. create stores the context before it calls inflate,
 * so subclasses may use context inside inflate. Subclasses then bind an item of type T at a list
 * position through refresh. The InteractionMessageDataAdapter overload of refresh does nothing
 * unless a subclass overrides it.
 */
package com.netease.nim.imlib.contact.core.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.netease.nim.imlib.contact.core.item.AbsContactItem;
import com.netease.nim.imlib.contact.core.model.ContactDataAdapter;
import com.netease.nim.imlib.interaction.adapter.InteractionMessageDataAdapter;

public abstract class AbsContactViewHolder<T extends AbsContactItem> {
    protected View view;

    protected Context context;

    public final View getView() {
        return view;
    }

    /**
     * Call this before refresh or getView, because view and context stay null until it runs.
     */
    public void create(Context context) {
        this.context = context;
        this.view = inflate(LayoutInflater.from(context));
    }

    public abstract View inflate(LayoutInflater layoutInflater);

    public abstract void refresh(ContactDataAdapter contactAdapter, int position, T item);

    /**
     * Subclasses that don't use this flag leave it as an empty method.
     */
    public abstract void setShowC(boolean isShowC);

    /**
     * 简单的message
     */
    public void refresh(InteractionMessageDataAdapter contactAdapter, int position, T item) {
    }
}
