/*
 * Shows a paged list of messages of one type, taken from the intent extra "type", with the bar
 * title taken from "name". A LoadingPage makes the first request for page pno, fills mMessageList
 * and builds the view, where RecyclerViewManager ties NewMessageAdapter to a RefreshRecyclerView
 * set to BOTTOM mode. Each load-more event creates a new LoadingPage that asks for the next page
 * and appends it to the same list. After 500 ms it ends the refresh indicator and notifies the
 * adapter. Both loaders and the adapter's setData work on that one list field, and each loader
 * overwrites the field been with its response.
 */
package com.telrilor.app.activity.other;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.telrilor.app.api.RunaboutPhp;
import com.telrilor.app.entity.php.MessageCenterBeen;
import com.telrilor.app.utils.UIUtils;
import com.telrilor.app.utils.protocol.MessageCenterProtocol;
import com.telrilor.app.view.LoadingPage;
import com.telrilor.app.view.adapter.messagecenter.NewMessageAdapter;
import com.telrilor.lyfframework.base.ActionBarActivity;
import com.telrilor.lyfframework.recyclerview.RefreshRecyclerView;
import com.telrilor.lyfframework.recyclerview.listener.OnLoadMoreListener;
import com.telrilor.lyfframework.recyclerview.manager.RecyclerMode;
import com.telrilor.lyfframework.recyclerview.manager.RecyclerViewManager;
import com.umaman.telrilor.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * description：消息中心
 */
public class NewMessageActivity extends ActionBarActivity {

    /**
     * Message type from the intent; sent as the "type" request parameter for every page.
     */
    String mType;
    /**
     * List handed to the adapter's setData; the first load replaces its contents and each
     * load-more appends to it.
     */
    List<MessageCenterBeen.MessageData> mMessageList;
    /**
     * Parsed response of the latest request, overwritten by every load.
     */
    MessageCenterBeen been;
    /**
     * Page number of the last request; it starts at 0, so the first request sends "0" and the
     * first load-more sends "1".
     */
    int pno;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Appending "" turns a missing extra into the text "null" rather than passing null to
        // setTitle.
        String intent_title = getIntent().getStringExtra("name") + "";
        getActionTitleBar().setTitle(intent_title);
        mType = getIntent().getStringExtra("type");
        mMessageList = new ArrayList<>();
        // Runs after mMessageList is created, because the loaders and the adapter built inside use
        // that list.
        inintData();
    }

    private void inintData() {
        // The recycler layout is inflated once and returned from createLoadedView, so the
        // load-more callbacks below act on that same RefreshRecyclerView.
        final View mInflate = View.inflate(this, R.layout.refresh_recyclerview, null);
        final RefreshRecyclerView mCommonRefreshRecyclerView1 = mInflate.findViewById(R.id.id_recyclerview);

        LoadingPage mLoadingPage = new LoadingPage(this) {
            NewMessageAdapter newMessageAdapter;

            @Override
            public View createLoadedView() {
                newMessageAdapter = new NewMessageAdapter(NewMessageActivity.this);
                newMessageAdapter.setData(mMessageList, mType);

                RecyclerViewManager.with(newMessageAdapter, new LinearLayoutManager(NewMessageActivity.this))
                        .setMode(RecyclerMode.BOTTOM)
                        .setOnLoadMoreListener(new OnLoadMoreListener() {
                            @Override
                            public void onLoadMore() {

                                // A fresh LoadingPage is built and shown for every load-more event
                                // rather than reusing one.
                                LoadingPage mLoadingPage = new LoadingPage(NewMessageActivity.this) {
                                    @Override
                                    public View createLoadedView() {
                                        // After 500 ms the refresh indicator ends and the adapter
                                        // redraws with the appended rows; no view is returned
                                        // because this page only fetches data.
                                        mWeakHandler.postDelayed(()->{
                                            mCommonRefreshRecyclerView1.onRefreshCompleted();
                                            newMessageAdapter.notifyDataSetChanged();
                                        },500);
                                        return null;
                                    }

                                    @Override
                                    public LoadResult load() {
                                        // Raised before the request, and only a null response
                                        // lowers it again. Example: pno 2 becomes 3; a null
                                        // response sets it back to 2, but an empty page leaves it
                                        // at 3.
                                        pno++;
                                        Map<String, String> map = new ConcurrentHashMap<>();
                                        map.put("method", "message.list");
                                        map.put("type", mType);
                                        map.put("psize", "20");
                                        map.put("pno", pno + "");
                                        MessageCenterProtocol messageCenterProtocol = new MessageCenterProtocol(NewMessageActivity.this);
                                        messageCenterProtocol.HOST = RunaboutPhp.pageQueryMemberMsgListByType;
                                        // The key joins a fixed prefix with pno, so each page gets
                                        // its own key.
                                        been = messageCenterProtocol.load("message16843169" + pno, map);
                                        // A null response, null data or an empty page all end the
                                        // refresh, show a no-more-data toast and return EMPTY.
                                        if (been == null || been.data == null || been.data.size() == 0) {
                                            if (been == null) {
                                                pno--;
                                            }
                                            mCommonRefreshRecyclerView1.onRefreshCompleted();
                                            UIUtils.showToastSafe("无更多数据");
                                            return LoadResult.EMPTY;
                                        } else {
                                            mMessageList.addAll(been.data);
                                        }
                                        return LoadResult.SUCCEED;
                                    }
                                };

                                mLoadingPage.show();
                            }
                        })
                        .into(mCommonRefreshRecyclerView1, NewMessageActivity.this);

                return mInflate;
            }

            @Override
            public LoadResult load() {
                // The first load sends the current pno, which is 0 when the activity opens; null
                // maps to ERROR, missing or empty data to EMPTY.
                Map<String, String> map = new ConcurrentHashMap<>();
                map.put("method", "message.list");
                map.put("type", mType);
                map.put("psize", "20");
                map.put("pno", pno + "");
                MessageCenterProtocol messageCenterProtocol = new MessageCenterProtocol(NewMessageActivity.this);
                messageCenterProtocol.HOST = RunaboutPhp.pageQueryMemberMsgListByType;
                been = messageCenterProtocol.load("message16843169" + pno, map);

                if (been == null) {
                    return LoadResult.ERROR;
                } else if (been.data == null || been.data.size() == 0) {
                    return LoadResult.EMPTY;
                } else if (been != null && been.data != null && been.data.size() > 0) {
                    // Clearing before adding makes the list hold exactly this page, whatever it
                    // held before.
                    mMessageList.clear();
                    mMessageList.addAll(been.data);
                    return LoadResult.SUCCEED;
                } else {
                    return LoadResult.EMPTY;
                }
            }
        };

        // Starts the first load; the LoadingPage itself becomes the content view.
        mLoadingPage.show();
        setContentView(mLoadingPage);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMessageList.clear();
        mMessageList = null;
    }
}
