/*
 * Carries a post id together with its up flag, and has no behaviour.
 */
package com.telrilor.community.event;

public class StarEvent
{
    public int upFlag;
    public String postId;
}
