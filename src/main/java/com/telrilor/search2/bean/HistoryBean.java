/*
 * The browsing history (the old /api/my/foot/list answer; nothing reads its fields).
 */
package com.telrilor.search2.bean;

import java.io.Serializable;

public class HistoryBean implements Serializable {
}
