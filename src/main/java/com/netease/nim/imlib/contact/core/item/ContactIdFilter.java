/*
 * The contact selector's filter by account: with exclude (the default) it takes out the given
 * accounts, otherwise it keeps only them.
 */
package com.netease.nim.imlib.contact.core.item;

import com.netease.nim.imlib.contact_selector.activity.ContactSelectActivity;

import java.util.Collection;

public class ContactIdFilter implements ContactSelectActivity.ContactItemFilter {
    private final Collection<String> ids;
    private final boolean exclude;

    public ContactIdFilter(Collection<String> ids) {
        this(ids, true);
    }

    public ContactIdFilter(Collection<String> ids, boolean exclude) {
        this.ids = ids;
        this.exclude = exclude;
    }

    @Override
    public boolean filter(String account) {
        return exclude == ids.contains(account);
    }
}
