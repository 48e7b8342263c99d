/*
 * Provides a fixed environment-choice service. It returns a hard-coded list of environment names,
 * and both choosing and reporting the current environment resolve to release_Evn.
 */
package com.telrilor.service;

import android.content.Context;

import com.telrilor.library.commons.service.RunnEvnChrooseService;
import com.telrilor.library.config.EvnConstants;

import java.util.ArrayList;
import java.util.List;

public class RunnEvnChrooseServiceImpl implements RunnEvnChrooseService {
    private final static String  evnSp="evnsp";

    @Override
    public void init(Context context) {


    }

    @Override
    public List<String> getEvnList() {
        // Callers get the names in this order, and the two entries marked 已经废弃 are still included.
        List<String> strings = new ArrayList<>();
        strings.add("ztDev_Evn");
        strings.add("test_Evn");
        strings.add("test_fkfb_Evn");
        strings.add("release_Evn");
        strings.add("edu_Evn(已经废弃)");
        strings.add("stg_Evn");
        strings.add("Pro_HW_Evn(已经废弃)");
        return strings;
    }

    @Override
    public void chrooseEvn(String evn,boolean isRestartApp) {
        // Always passes the fixed name release_Evn to EvnConstants.updateEvn; neither evn nor
        // isRestartApp is read here.
        EvnConstants.updateEvn("release_Evn");

    }

    @Override
    public String selectEvnStr() {
        String evnString="release_Evn";


        return evnString;
    }






}
