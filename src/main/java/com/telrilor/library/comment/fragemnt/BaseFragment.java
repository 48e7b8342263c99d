/*
 * Base fragment that builds a fragment of any class through its no-argument constructor with the
 * given argument bundle, and caches that bundle in args during onCreate for subclasses.
 */
package com.telrilor.library.comment.fragemnt;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * 所有fragment的基类
 */

public class BaseFragment extends Fragment {

    protected Bundle args;

    //更好的新建Fragment
    public static <T extends Fragment> T newInstance(Class tClass, Bundle args){
        Fragment fragment = null;
        try {
            fragment = (Fragment) tClass.newInstance();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        fragment.setArguments(args);
        return (T) fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // args stays null until this runs, so subclasses read it in onCreateView or later.
        args = getArguments();
    }

}
