/*
 * Holds the TeamContact list passed in by reference, without a copy, so it may be null.
 */
package com.netease.nim.imlib.session.module;

import com.netease.nim.imlib.contact.core.model.TeamContact;

import java.util.List;

public class SearchTeamMember {
    public List<TeamContact> contacts;

    public SearchTeamMember(List<TeamContact> contacts) {
        this.contacts = contacts;
    }
}
