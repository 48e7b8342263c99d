/*
 * Shows the likes-and-comments message list. On start it wires a RecyclerView to an adapter that
 * shares this activity's list and asks the presenter to load. It then renders whatever the
 * presenter hands to showMessageList: null installs a retry error view, an empty list installs an
 * empty-state view, and a non-empty list is appended. Tapping a row marks it read locally and
 * opens the post detail screen.
 */
package com.telrilor.community.message;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telrilor.community.R;
import com.telrilor.community.message.bean.MessageListBean;
import com.telrilor.library.commons.common.CommonActivity;
import com.telrilor.library.helper.LoadErrorHelper;
import com.telrilor.library.router.RouterUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表
 */
public class MessageListActivity extends CommonActivity<MessageListM, MessageListP> implements MessageList.MessageListV {

    private RecyclerView mRecyclerView;

    /**
     * The same list instance is passed to the adapter in initData, so adding here and calling
     * notifyDataSetChanged is what updates the screen; replacing this reference would detach it
     * from the adapter.
     */
    List<MessageListBean.PullMessage> listBeans = new ArrayList<>();

    private MessageListAdapter mAdapter;

    private View loadErrorView;

    @Override
    public int bindLayout() {
        return R.layout.community_activity_message_list;
    }

    @Override
    public void initView(Activity activity) {
        setTitleText("赞和评论");
        mRecyclerView = findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void initData(Context context) {
        mAdapter = new MessageListAdapter(R.layout.community_item_recycler_message_list, listBeans);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    // Ignores clicks whose position is past the end of the backing list.
                    if (position < listBeans.size()) {
                        MessageListBean.PullMessage bean = listBeans.get(position);
                        // Only the local copy is marked read; "1" is not "0", so the adapter hides
                        // the unread dot after the refresh.
                        bean.hasRead = "1";
                        mAdapter.notifyDataSetChanged();

                        Bundle bundle = new Bundle();
                        if (bean != null) {
                            bundle.putString("feedId", bean.postFeedId);
                        }
                        RouterUtil.navigation(MessageListActivity.this, "/community/DiscoveryPostDetailActivity", bundle);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The load starts only after the adapter exists, since showMessageList writes to mAdapter.
        mPresenter.getMessageList();
    }

    @Override
    public void onNetStart(String api, String tag) {
        super.onNetStart(api, tag);
        showLoading();
    }

    @Override
    public void showMessageList(MessageListBean messageListBean) {
        // The presenter passes null both on a network error and when a response carries no data.
        if (messageListBean == null) {
            //数据加载错误
            loadErrorView = LoadErrorHelper.getLoadErrorView(this, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retry reruns the whole request through the presenter.
                    mPresenter.getMessageList();
                }
            });
            mAdapter.setEmptyView(loadErrorView);
            return;
        }
        if (messageListBean.list != null && messageListBean.list.size() > 0) {
            List<MessageListBean.PullMessage> list = messageListBean.list;
            // Appends rather than replaces, so each successful load adds to what is already shown.
            listBeans.addAll(list);
            mAdapter.notifyDataSetChanged();
        } else {
            // Null or empty lists land here; the adapter shows this view only while it has no
            // rows.
            LayoutInflater mInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View topView = mInflater.inflate(R.layout.discovery_detail_view_empty_data, null, false);
            TextView textView = topView.findViewById(R.id.comment_content);
            textView.setText("暂时还没有赞和评论哦");
            mAdapter.setEmptyView(topView);
        }
    }
}
