/*
 * Connects SettingActivity's annotated fields and click handlers to the views of its inflated
 * layout. ButterKnife.bind, called from the activity's onCreate after setContentView, reaches
 * bind. bind looks up each view by id, casts it into the matching field and, for clickable views,
 * installs a debouncing listener that calls the activity method. unbind, reached from onDestroy,
 * clears the same fields while the listeners stay on the views, so bind and unbind must name the
 * same set of fields.
 */
package com.telrilor.app.activity.other;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.umaman.telrilor.R;

/**
 * The bound on T lets the generated code assign the package-private fields and call the handlers
 * of SettingActivity, or of any subclass, directly.
 */
public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * source is the object whose views are searched, here the activity itself; finder decides how
     * the lookup is done for that kind of source.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, so each listener below captures target rather than
        // view and calls the handler on the activity.
        View view;
        // findRequiredView throws an exception quoting the description string when the id is
        // absent from the layout, so a renamed or deleted id fails at bind time instead of leaving
        // a null field to crash later.
        view = finder.findRequiredView(source, R.id.common_lllayout_horizontal_number_1, "field 'mCommonLllayoutHorizontalNumber1' and method 'clickOne'");
        // castView casts to the field's declared type, LinearLayout here; a layout element of a
        // different type fails at this point, again quoting the description.
        target.mCommonLllayoutHorizontalNumber1 = finder.castView(view, R.id.common_lllayout_horizontal_number_1, "field 'mCommonLllayoutHorizontalNumber1'");
        // DebouncingOnClickListener drops further clicks until the current one has been posted, so
        // a fast double tap calls clickOne once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickOne();
            }
        });
        view = finder.findRequiredView(source, R.id.common_lllayout_horizontal_number_2, "field 'mCommonLllayoutHorizontalNumber2' and method 'updata'");
        target.mCommonLllayoutHorizontalNumber2 = finder.castView(view, R.id.common_lllayout_horizontal_number_2, "field 'mCommonLllayoutHorizontalNumber2'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.updata();
            }
        });
        view = finder.findRequiredView(source, R.id.common_lllayout_horizontal_number_3, "field 'mCommonLllayoutHorizontalNumber3' and method 'tell'");
        target.mCommonLllayoutHorizontalNumber3 = finder.castView(view, R.id.common_lllayout_horizontal_number_3, "field 'mCommonLllayoutHorizontalNumber3'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tell();
            }
        });
        view = finder.findRequiredView(source, R.id.common_lllayout_horizontal_number_4, "field 'mCommonLllayoutHorizontalNumber4' and method 'about'");
        target.mCommonLllayoutHorizontalNumber4 = finder.castView(view, R.id.common_lllayout_horizontal_number_4, "field 'mCommonLllayoutHorizontalNumber4'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.about();
            }
        });
        view = finder.findRequiredView(source, R.id.common_lllayout_horizontal_number_6, "field 'mCommonLllayoutHorizontalNumber6' and method 'clean'");
        target.mCommonLllayoutHorizontalNumber6 = finder.castView(view, R.id.common_lllayout_horizontal_number_6, "field 'mCommonLllayoutHorizontalNumber6'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clean();
            }
        });
        // The progress bar and the loading frame get fields but no listener; clean shows and hides
        // the frame itself.
        view = finder.findRequiredView(source, R.id.common_loading_progressbar, "field 'mCommonLoadingProgressbar'");
        target.mCommonLoadingProgressbar = finder.castView(view, R.id.common_loading_progressbar, "field 'mCommonLoadingProgressbar'");
        view = finder.findRequiredView(source, R.id.fl_loading, "field 'mFlLoading'");
        target.mFlLoading = finder.castView(view, R.id.fl_loading, "field 'mFlLoading'");
        // An ImageView rather than a row, showing that the same lookup, cast and listener pattern
        // applies to any View type.
        view = finder.findRequiredView(source, R.id.common_img_horizontal_number_1, "field 'mCommonImgHorizontalNumber1' and method 'shopTitle'");
        target.mCommonImgHorizontalNumber1 = finder.castView(view, R.id.common_img_horizontal_number_1, "field 'mCommonImgHorizontalNumber1'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.shopTitle();
            }
        });
        view = finder.findRequiredView(source, R.id.common_tv_horizontal_number_1, "field 'mCommonTvHorizontalNumber1'");
        target.mCommonTvHorizontalNumber1 = finder.castView(view, R.id.common_tv_horizontal_number_1, "field 'mCommonTvHorizontalNumber1'");
        view = finder.findRequiredView(source, R.id.common_lllayout_horizontal_number_7, "field 'mCommonLllayoutHorizontalNumber7' and method 'appStore'");
        target.mCommonLllayoutHorizontalNumber7 = finder.castView(view, R.id.common_lllayout_horizontal_number_7, "field 'mCommonLllayoutHorizontalNumber7'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.appStore();
            }
        });
        // The field is declared as ClickShowTextView in the activity, and castView returns the
        // field's own type, so the cast target follows that declaration.
        view = finder.findRequiredView(source, R.id.common_tv_horizontal_number_2, "field 'mCommonTvHorizontalNumber2' and method 'logoutBotton'");
        target.mCommonTvHorizontalNumber2 = finder.castView(view, R.id.common_tv_horizontal_number_2, "field 'mCommonTvHorizontalNumber2'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.logoutBotton();
            }
        });
        view = finder.findRequiredView(source, R.id.common_lllayout_horizontal_number_8, "field 'mCommonLllayoutHorizontalNumber8' and method 'memberInfo'");
        target.mCommonLllayoutHorizontalNumber8 = finder.castView(view, R.id.common_lllayout_horizontal_number_8, "field 'mCommonLllayoutHorizontalNumber8'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.memberInfo();
            }
        });
        view = finder.findRequiredView(source, R.id.common_lllayout_horizontal_number_9, "field 'mCommonLllayoutHorizontalNumber9' and method 'accountSafe'");
        target.mCommonLllayoutHorizontalNumber9 = finder.castView(view, R.id.common_lllayout_horizontal_number_9, "field 'mCommonLllayoutHorizontalNumber9'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.accountSafe();
            }
        });
        // The last lookup; onCreate fills mTvPhone from preferences only after bind has returned,
        // so the field is already set by then.
        view = finder.findRequiredView(source, R.id.tv_phone, "field 'mTvPhone'");
        target.mTvPhone = finder.castView(view, R.id.tv_phone, "field 'mTvPhone'");
    }

    /**
     * Nulls every field that bind set, so the activity holds no view references after onDestroy;
     * code that reads these fields afterwards, such as clean's onPostExecute, has to check for
     * null.
     */
    @Override public void unbind(T target) {
        target.mCommonLllayoutHorizontalNumber1 = null;
        target.mCommonLllayoutHorizontalNumber2 = null;
        target.mCommonLllayoutHorizontalNumber3 = null;
        target.mCommonLllayoutHorizontalNumber4 = null;
        target.mCommonLllayoutHorizontalNumber6 = null;
        target.mCommonLoadingProgressbar = null;
        target.mFlLoading = null;
        target.mCommonImgHorizontalNumber1 = null;
        target.mCommonTvHorizontalNumber1 = null;
        target.mCommonLllayoutHorizontalNumber7 = null;
        target.mCommonTvHorizontalNumber2 = null;
        target.mCommonLllayoutHorizontalNumber8 = null;
        target.mCommonLllayoutHorizontalNumber9 = null;
        target.mTvPhone = null;
    }
}
