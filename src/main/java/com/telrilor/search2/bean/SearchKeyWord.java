/*
 * The one suggestion of the old /api/search/auto answer; nothing reads its fields.
 */
package com.telrilor.search2.bean;

import java.io.Serializable;

public class SearchKeyWord implements Serializable {
}
