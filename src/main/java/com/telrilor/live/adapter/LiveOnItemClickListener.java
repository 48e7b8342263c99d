/*
 * Told which live a list item opens: its number, status and cover.
 */
package com.telrilor.live.adapter;

public interface LiveOnItemClickListener {

    void onClick(String liveNum, String status, String liveStatusPic);
}
