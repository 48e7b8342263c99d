/*
 * The search history of the old /api/search/searchHistoryList answer; nothing reads its fields.
 */
package com.telrilor.search2.bean;

import java.io.Serializable;

public class SearchHistoryData implements Serializable {
}
