/*
 * Orders address-book entries by the pinyin of their names, "#" (no letter) last.
 */
package com.netease.nim.imlib.main.widget;

import com.netease.nim.imlib.main.model.ContactModel;
import com.netease.nim.imlib.main.util.Cn2Spell;

import java.util.Comparator;

public class PinyinComparator implements Comparator<ContactModel.FriendsBean> {
    @Override
    public int compare(ContactModel.FriendsBean o1, ContactModel.FriendsBean o2) {
        String first = key(o1.getName());
        String second = key(o2.getName());
        if (first.startsWith("#") != second.startsWith("#")) {
            return first.startsWith("#") ? 1 : -1;
        }
        return first.compareTo(second);
    }

    private static String key(String name) {
        String pinyin = name == null ? "" : Cn2Spell.getPinYin(name).toUpperCase();
        return pinyin.isEmpty() || !Character.isLetter(pinyin.charAt(0)) ? "#" + pinyin : pinyin;
    }
}
