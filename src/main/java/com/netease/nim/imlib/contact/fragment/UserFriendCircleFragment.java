/*
 * Shows an account's feed as a two-column staggered grid and passes loading requests to the
 * presenter. initData, and every onResume after 500 ms, request page 1. checkLoadMore asks for the
 * next page once the last visible item is within 80 positions of the end. Each reply from the
 * presenter replaces the adapter's whole list, or clears it and shows the empty-state layout when
 * the first page brought nothing or the request failed; an empty later page keeps the list. The
 * account comes from the fragment's arguments, set by newInstance.
 */
package com.netease.nim.imlib.contact.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.telrilor.library.commons.common.CommonFragment;
import com.telrilor.library.commons.discovery.CommCallBack;
import com.telrilor.library.commons.discovery.bean.FriendMessage;
import com.telrilor.library.utils.DensityUtils;
import com.netease.nim.imlib.R;
import com.netease.nim.imlib.contact.adapter.UserFriendCircleAdapter;

import java.util.ArrayList;
import java.util.List;

public class UserFriendCircleFragment extends CommonFragment<FriendM,FriendP> implements Friend.FriendV, CommCallBack {

    RecyclerView mRecyclerView;
    private LinearLayout mUnDetaLayout;
    private UserFriendCircleAdapter mUserFriendCircleAdapter;
    private FragmentActivity mActivity;
    private List<FriendMessage> mDatas =new ArrayList<>();
    /**
     * The account passed to newInstance for this instance, kept in the fragment's arguments.
     */
    private String mAccount;
    private Handler mHandler = new Handler();

    public static UserFriendCircleFragment newInstance(String account){
        UserFriendCircleFragment fragment = new UserFriendCircleFragment();
        Bundle args = new Bundle();
        args.putString("account", account);
        fragment.setArguments(args);
        fragment.mAccount = account;
        return fragment;
    }

    @Override
    public int bindLayout() {
        return R.layout.nim_fragment_user_friendcircle;
    }

    @Override
    public void initView(View rootView) {
        mActivity = getActivity();
        if (getArguments() != null) {
            mAccount = getArguments().getString("account");
        }
        mRecyclerView = rootView.findViewById(R.id.rv_detail_song);
        mUnDetaLayout = rootView.findViewById(R.id.un_deta);


        // Two vertical columns; layout exceptions are caught and printed so they do not propagate
        // out of layout.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL){
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        };
        mRecyclerView.setLayoutManager(staggeredGridLayoutManager);
        mUserFriendCircleAdapter = new UserFriendCircleAdapter(mDatas,mActivity);
        mUserFriendCircleAdapter.setCommunityCallBack(this);
        mUserFriendCircleAdapter.setActivity(mActivity);
        // 10 dp converted to pixels, applied to each column's outer edge.
        final int dividerLeft = DensityUtils.dip2px(getContext(), 10.0F);
        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                try {
                    int pos = parent.getChildAdapterPosition(view);
                    int itemViewType = mUserFriendCircleAdapter.getItemViewType(pos);
                    // 这些类型的条目不加间距
                    if (itemViewType == 1365 || itemViewType == 273 || itemViewType == 819) {
                        return;
                    }
                    //判断是左列还是右列
                    StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
                    int spanIndex = layoutParams.getSpanIndex();
                    // The left column gets the gap on its left and the right column on its right,
                    // so this decoration adds none at the middle seam.
                    if (spanIndex == 0) {
                        //左列
                        outRect.left = dividerLeft;
                        outRect.right = 0;
                    }else {
                        //右列
                        outRect.right = dividerLeft;
                        outRect.left = 0;
                    }
                    outRect.top = 0;
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        };
        mRecyclerView.addItemDecoration(itemDecoration);
        mRecyclerView.setAdapter(mUserFriendCircleAdapter);
    }

    @Override
    public void initData() {
        // Shows loading, then asks for page 1 of the account stored by newInstance.
        showLoading();
        mPresenter.refreshPostList(true,mAccount);
    }


    @Override
    public void viewShowFriendHome(boolean isSuccess, int pageNo,List<FriendMessage> data) {
        // Only a successful, non-empty page fills the list; failures and an empty first page fall
        // through to the empty state.
        if(isSuccess&&data!=null && data.size()!=0){
            try{
                mUnDetaLayout.setVisibility(View.GONE);
                View view = LayoutInflater.from(mActivity).inflate(R.layout.lib_main_rv_footer, null);
                mUserFriendCircleAdapter.setFooterView(view);
                // The first page replaces the list; later pages are appended to it.
                if (pageNo == 1) {
                    mUserFriendCircleAdapter.getData().clear();
                }
                mUserFriendCircleAdapter.addData(data);
                mUserFriendCircleAdapter.notifyDataSetChanged();
            }catch (Exception e){
                e.printStackTrace();
            }
        }else if(isSuccess && pageNo>1){
            // An empty later page (the end of the feed) keeps the posts already shown.
        }else{
            try{
                // Shown for network errors and an empty first page.
                mUnDetaLayout.setVisibility(View.VISIBLE);
                mUserFriendCircleAdapter.getData().clear();
                mUserFriendCircleAdapter.notifyDataSetChanged();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public void checkLoadMore() {
        try {
            // The cast holds because initView installs a StaggeredGridLayoutManager; any exception
            // here is printed, not thrown.
            StaggeredGridLayoutManager gridLayoutManager = (StaggeredGridLayoutManager) mRecyclerView.getLayoutManager();

            //得到最后一个Item
            int[] into = new int[2];
            // One entry per span, so the array of size 2 matches the two columns.
            int[] ints = gridLayoutManager.findLastVisibleItemPositions(into);
            int lastItem = findPosition(ints,false);
            // Loads more within 80 items of the end: with 100 items, a last visible position of 20
            // loads more while 19 does not; with fewer than 80 items any position qualifies.
            if (lastItem >= gridLayoutManager.getItemCount() - 80) {
                mPresenter.loadMorePostList(mAccount);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }


    /**
     * 取出最大位置，min 为 true 时取出最小位置
     *
     * @param ints
     */
    private int findPosition(int[] ints, boolean min) {
        // Starts from the first entry, so an empty array throws.
        int position = ints[0];
        for (int i : ints) {
            if (min) {
                //min
                if (i < position) {
                    position = i;
                }
            } else {
                //max
                if (i > position) {
                    position = i;
                }
            }
        }
        return position;
    }

    @Override
    public void onResume() {
        super.onResume();
        // 延迟刷新数据
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(mPresenter!=null && !TextUtils.isEmpty(mAccount)){
                    mPresenter.refreshPostList(true,mAccount);
                }
            }
        },500);

    }

    public void loadIng(){
        // Restarts from page 1, clearing cursors and discarding replies to earlier requests.
        mPresenter.refreshPostList(true,mAccount);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mHandler!=null){
            // Removes the pending delayed refresh so it cannot run after the fragment is
            // destroyed.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void isExpandPostContent(int position, boolean isExpanded) {

    }

    @Override
    public void comment(final int position, final String postId, String commentId, final String parentCommentId, String topicSubject) {
    }


    @Override
    public void deleteComments( int position,  String postId,  String topicSubject) {

    }

    @Override
    public void favorite( int position,  String requestBody) {

    }


    @Override
    public void reportPost( int position,  FriendMessage postLabelExtra) {

    }

    @Override
    public void showDeleteDialog( int position,  FriendMessage frendmgs) {

    }
}
