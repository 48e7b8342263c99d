package com.alibaba.mobileim.lib.model.contact;

/** Stand-in for OpenIM's contact record (see com.alibaba.mobileim.YWIMKit). */
public class Contact {
}
