/*
 * Shows a friend-circle page that, as written, only ever displays its empty-state container.
 * bindLayout names the layout, and initView takes the inflated view and forces the un_deta
 * container visible. The presenter view callbacks and the comment, favorite, delete and report
 * actions have empty bodies, so no list data reaches the screen.
 */
package com.netease.nim.imlib.contact.fragment.userphoto;

import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.telrilor.library.commons.common.CommonFragment;
import com.telrilor.library.commons.discovery.CommCallBack;
import com.telrilor.library.commons.discovery.bean.FriendMessage;
import com.netease.nim.imlib.R;
import com.netease.nim.imlib.contact.adapter.UserFriendCircleAdapter;
import com.netease.nim.imlib.contact.fragment.Friend;
import com.netease.nim.imlib.contact.fragment.FriendM;
import com.netease.nim.imlib.contact.fragment.FriendP;

import java.util.ArrayList;
import java.util.List;

public class UserPhotoFragment extends CommonFragment<FriendM, FriendP> implements Friend.FriendV, CommCallBack {

    /**
     * Takes no arguments, so nothing here sets mAccount or any other field before the fragment is
     * attached.
     */
    public static UserPhotoFragment newInstance() {
        return new UserPhotoFragment();
    }

    private FragmentActivity mActivity;
    private LinearLayout mUnDetaLayout;
    /**
     * Static, so one value is shared by every instance of this fragment rather than held per page.
     */
    private static String mAccount;


    public void loadIng() {


    }

    @Override
    public void viewShowFriendHome(boolean isSuccess, int count, List<FriendMessage> data) {

    }


    RecyclerView mRecyclerView;
    private UserFriendCircleAdapter mUserFriendCircleAdapter;
    /**
     * Starts as an empty list, so code that reads it never sees null even though nothing here
     * fills it.
     */
    private List<FriendMessage> mDatas = new ArrayList<>();

    @Override
    public int bindLayout() {
        return R.layout.nim_fragment_user_friendcircle;
    }

    @Override
    public void initView(View view) {
        // getActivity returns null if the fragment is not attached, so mActivity is only reliable
        // when initView runs on an attached fragment.
        this.mActivity = getActivity();
        // The cast requires un_deta in nim_fragment_user_friendcircle to be a LinearLayout, and a
        // missing id would make the next line throw.
        mUnDetaLayout = (LinearLayout) view.findViewById(R.id.un_deta);
        mUnDetaLayout.setVisibility(View.VISIBLE);

    }


    @Override
    public void initData() {

    }

    @Override
    public void deleteComments(int position, String friendId, String commentsId) {

    }

    @Override
    public void comment(final int position, final String content, final String commentsId, String replyUserId, String friendId) {

    }

    @Override
    public void favorite(final int position, String friendId) {

    }

    @Override
    public void showDeleteDialog(int position, FriendMessage friendMessage) {
    }

    @Override
    public void reportPost(int position, FriendMessage friendMessage) {

    }

    @Override
    public void isExpandPostContent(int position, boolean isExpand) {
    }

}
