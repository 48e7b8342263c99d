/*
 * A row of the contact lists and searches: a friend (type 1) or a team (type 2), with its id, the
 * name it shows, its avatar and phone, and a flag ("99" marks a "more" row).
 */
package com.netease.nim.imlib.contact.core.model;

public interface IContact {
    int TYPE_FRIEND = 1;
    int TYPE_TEAM = 2;

    String getContactId();

    int getContactType();

    String getDisplayName();

    String getPhotoUrl();

    String getPhone();

    String getFlag();
}
