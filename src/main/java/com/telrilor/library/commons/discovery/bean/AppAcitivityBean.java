package com.telrilor.library.commons.discovery.bean;

import java.util.List;

/**
 * The activities the discovery page shows above its posts.
 */
public class AppAcitivityBean {
    public List<HotBean> list;
}
