package com.telrilor.lyfframework.base;

import androidx.fragment.app.Fragment;

/**
 * The older screens' fragment base (their hosts are FragmentActivities): onFragmentShowed when
 * the fragment comes into sight (resumed while visible, made visible by its pager or unhidden),
 * onFragmentHidden when it goes out of sight.
 */
public class BaseFragment extends Fragment {

    private boolean mShowing;

    @Override
    public void onResume() {
        super.onResume();
        changeShowing(getUserVisibleHint() && !isHidden());
    }

    @Override
    public void onPause() {
        super.onPause();
        changeShowing(false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isResumed()) {
            changeShowing(isVisibleToUser && !isHidden());
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isResumed()) {
            changeShowing(!hidden && getUserVisibleHint());
        }
    }

    private void changeShowing(boolean showing) {
        if (showing != mShowing) {
            mShowing = showing;
            if (showing) {
                onFragmentShowed();
            } else {
                onFragmentHidden();
            }
        }
    }

    protected void onFragmentShowed() {
    }

    protected void onFragmentHidden() {
    }
}
