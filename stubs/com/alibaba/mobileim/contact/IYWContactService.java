package com.alibaba.mobileim.contact;

/** Stand-in for OpenIM's contact service (see com.alibaba.mobileim.YWIMKit): keeps the callbacks. */
public class IYWContactService {

    private IYWContactProfileCallback profileCallback;
    private IYWCrossContactProfileCallback crossProfileCallback;

    public void setContactProfileCallback(IYWContactProfileCallback callback) {
        profileCallback = callback;
    }

    public void setCrossContactProfileCallback(IYWCrossContactProfileCallback callback) {
        crossProfileCallback = callback;
    }
}
