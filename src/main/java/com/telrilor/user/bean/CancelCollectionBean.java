/*
 * Wraps a list of mpId strings in a single object.
 */
package com.telrilor.user.bean;

import java.util.List;

public class CancelCollectionBean {

    public List<String> mpIds;
}
