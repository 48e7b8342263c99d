package com.alibaba.mobileim;

import com.alibaba.mobileim.contact.IYWContactService;

/** Stand-in for OpenIM's core (see YWIMKit): its contact service. */
public class YWIMCore {

    private final IYWContactService contactService = new IYWContactService();

    public IYWContactService getContactService() {
        return contactService;
    }
}
