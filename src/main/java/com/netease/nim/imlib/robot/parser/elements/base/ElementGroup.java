/*
 * Element that holds a list of child elements of one subtype, filled by subclasses through the
 * protected add methods.
 */
package com.netease.nim.imlib.robot.parser.elements.base;

import java.util.ArrayList;
import java.util.List;

public abstract class ElementGroup<T extends Element> extends Element {

    /**
     * Stays null until an add method runs, so getElements returns null for a group never added to;
     * a null element or list still creates an empty list.
     */
    private List<T> elements;

    protected void addElement(T element) {
        if (elements == null) {
            elements = new ArrayList<>();
        }

        if (element != null) {
            elements.add(element);
        }
    }

    protected void addElements(List<T> elist) {
        if (elements == null) {
            elements = new ArrayList<>();
        }

        if (elist != null) {
            elements.addAll(elist);
        }
    }

    /**
     * Returns the live list, so changes by callers alter this group.
     */
    public List<T> getElements() {
        return elements;
    }
}
