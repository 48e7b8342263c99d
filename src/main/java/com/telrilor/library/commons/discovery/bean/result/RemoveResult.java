package com.telrilor.library.commons.discovery.bean.result;

/**
 * The community server's answer to a post deleted.
 */
public class RemoveResult {
    /** "0" when the post was removed */
    public String status;
}
