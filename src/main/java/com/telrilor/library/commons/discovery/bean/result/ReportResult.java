package com.telrilor.library.commons.discovery.bean.result;

/**
 * The community server's answer to a report or a settings change: whether it was taken and its message.
 */
public class ReportResult {
    public boolean result;
    public String msg;
}
