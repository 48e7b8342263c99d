/*
 * Connects the two view fields of LoginActivity to views found by id in the given source, and
 * clears those fields again on unbind.
 */
package com.telrilor.app.activity.member.login;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.telrilor.app.view.pageIndicator.TabPageIndicator;
import com.umaman.telrilor.R;

public class LoginActivity$$ViewBinder<T extends com.telrilor.app.activity.member.login.LoginActivity> implements ButterKnife.ViewBinder<T>
{
	
	
	//LoginActivity.java
	public void bind(final ButterKnife.Finder finder, final T target, Object source)
	{
		// One variable is reused for both lookups, and each lookup passes the field's name so that
		// a missing id is reported against that field.
		View	view = null;
		//@Bind(R.id.common_viewpager_indicator) TabPageIndicator mCommonViewpagerIndicator;
		view = (View)finder.findRequiredView(source, R.id.common_viewpager_indicator,"field 'mCommonViewpagerIndicator'");
		target.mCommonViewpagerIndicator = (TabPageIndicator)finder.castView(view, R.id.common_viewpager_indicator,"field 'mCommonViewpagerIndicator'");
		
		//@Bind(R.id.common_viewpager) ViewPager mCommonViewpager;
		view = (View)finder.findRequiredView(source, R.id.common_viewpager,"field 'mCommonViewpager'");
		target.mCommonViewpager = (ViewPager)finder.castView(view, R.id.common_viewpager,"field 'mCommonViewpager'");
		
	}

	/**
	 * Nulls both fields so the activity no longer holds the views once it is unbound.
	 */
	public void unbind(T target){
		
		//@Bind(R.id.common_viewpager_indicator) TabPageIndicator mCommonViewpagerIndicator;
		target.mCommonViewpagerIndicator = null;
		
		//@Bind(R.id.common_viewpager) ViewPager mCommonViewpager;
		target.mCommonViewpager = null;
		
	}

}
