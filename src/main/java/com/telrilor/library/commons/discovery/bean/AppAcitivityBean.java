package com.telrilor.library.commons.discovery.bean;

/**
 * The activities the discovery page shows above its posts.
 */
public class AppAcitivityBean {
}
