/*
 * Works out whether a fragment is really in front of the user: resumed, not hidden, its user-visible
 * hint set (pager pages), and its parent fragment visible too. BaseFragment/BaseDialogFragment
 * forward their lifecycle here and get onVisibleToUserChanged once per change. A child whose hint
 * is set while its parent is not visible waits (isWaitingShowToUser) and is shown when the parent
 * becomes visible; a visible child is set waiting again when its parent leaves.
 */
package com.telrilor.library.base;

import androidx.fragment.app.Fragment;

import java.util.List;

public class FragmentUserVisibleController {

    private final Fragment fragment;
    private final UserVisibleCallback callback;
    private boolean waitingShowToUser;
    private boolean visible;

    public FragmentUserVisibleController(Fragment fragment, UserVisibleCallback callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    public void activityCreated() {
        if (fragment.getUserVisibleHint() && !parentVisible()) {
            // 父 Fragment 还不可见：先不显示，等父 Fragment 可见时再显示
            callback.setWaitingShowToUser(true);
            callback.callSuperSetUserVisibleHint(false);
        }
    }

    public void resume() {
        update(true);
    }

    public void pause() {
        update(true);
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser && !parentVisible()) {
            callback.setWaitingShowToUser(true);
            callback.callSuperSetUserVisibleHint(false);
            return;
        }
        if (fragment.isResumed()) {
            update(false);
        }
        if (fragment.isAdded()) {
            List<Fragment> children = fragment.getChildFragmentManager().getFragments();
            for (Fragment child : children) {
                if (!(child instanceof UserVisibleCallback)) {
                    continue;
                }
                UserVisibleCallback childCallback = (UserVisibleCallback) child;
                if (isVisibleToUser && childCallback.isWaitingShowToUser()) {
                    childCallback.setWaitingShowToUser(false);
                    child.setUserVisibleHint(true);
                } else if (!isVisibleToUser && child.getUserVisibleHint()) {
                    child.setUserVisibleHint(false);
                    childCallback.setWaitingShowToUser(true);
                }
            }
        }
    }

    public boolean isWaitingShowToUser() {
        return waitingShowToUser;
    }

    public void setWaitingShowToUser(boolean waitingShowToUser) {
        this.waitingShowToUser = waitingShowToUser;
    }

    public boolean isVisibleToUser() {
        return fragment.isResumed() && !fragment.isHidden() && fragment.getUserVisibleHint() && parentVisible();
    }

    /**
     * Reports a change of visibility, once per change.
     */
    private void update(boolean invokeInResumeOrPause) {
        boolean now = isVisibleToUser();
        if (now != visible) {
            visible = now;
            callback.onVisibleToUserChanged(now, invokeInResumeOrPause);
        }
    }

    private boolean parentVisible() {
        Fragment parent = fragment.getParentFragment();
        if (parent == null) {
            return true;
        }
        if (parent instanceof UserVisibleCallback) {
            return ((UserVisibleCallback) parent).isVisibleToUser();
        }
        return parent.isVisible() && parent.getUserVisibleHint();
    }

    public interface UserVisibleCallback {
        void setWaitingShowToUser(boolean waitingShowToUser);

        boolean isWaitingShowToUser();

        boolean isVisibleToUser();

        void callSuperSetUserVisibleHint(boolean isVisibleToUser);

        void onVisibleToUserChanged(boolean isVisibleToUser, boolean invokeInResumeOrPause);
    }
}
