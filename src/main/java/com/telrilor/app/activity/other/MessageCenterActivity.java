/*
 * Shows the message categories in a vertical list inside a LoadingPage that becomes the activity's
 * content. load() fetches the category JSON as a string from RunaboutPhp.listMemberMsgCategory.
 * createLoadedView() parses it with GsonUtils into NewMessageCendterBean, building the adapter and
 * attaching it to the recycler on the first success and refreshing it on later loads.
 */
package com.telrilor.app.activity.other;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.telrilor.app.api.RunaboutPhp;
import com.telrilor.app.entity.php.messagecenter.NewMessageCendterBean;
import com.telrilor.app.utils.GsonUtils;
import com.telrilor.app.utils.protocol.StringProtocol;
import com.telrilor.app.view.LoadingPage;
import com.telrilor.app.view.adapter.messagecenter.NewMessageCenterAdapter;
import com.telrilor.lyfframework.base.ActionBarActivity;
import com.telrilor.lyfframework.recyclerview.RefreshRecyclerView;
import com.telrilor.lyfframework.recyclerview.manager.RecyclerMode;
import com.telrilor.lyfframework.recyclerview.manager.RecyclerViewManager;
import com.umaman.telrilor.R;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MessageCenterActivity extends ActionBarActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActionTitleBar().setTitle("消息中心");
        inintData();
    }

    private void inintData() {
        LoadingPage loadingPage = new LoadingPage(this) {
            // The layout and its recycler are inflated when the LoadingPage is constructed, so
            // createLoadedView returns the same view each time.
            View mInflate = View.inflate(MessageCenterActivity.this, R.layout
                    .refresh_recyclerview, null);
            RefreshRecyclerView mCommonRefreshRecyclerView1 = (RefreshRecyclerView) mInflate.findViewById
                    (R.id.id_recyclerview);
            private String result;
            private NewMessageCenterAdapter newMessageCenterAdapter;

            @Override
            public View createLoadedView() {

                // An empty result skips parsing and returns the inflated layout with no adapter
                // attached.
                if (!TextUtils.isEmpty(result)) {

                    NewMessageCendterBean newMessageCendterBean = GsonUtils.json2Bean(result, NewMessageCendterBean.class);

                    if (newMessageCenterAdapter == null) {
                        newMessageCenterAdapter = new NewMessageCenterAdapter(MessageCenterActivity.this);
                        newMessageCenterAdapter.setData(newMessageCendterBean.data);
                        RecyclerViewManager.with(newMessageCenterAdapter,
                                new LinearLayoutManager(MessageCenterActivity.this)).setMode(RecyclerMode.NONE)
                                .into(mCommonRefreshRecyclerView1, MessageCenterActivity.this);
                    } else {
                        newMessageCenterAdapter.setData(newMessageCendterBean.data);
                        newMessageCenterAdapter.notifyDataSetChanged();
                    }
                }
                return mInflate;
            }

            @Override
            public LoadResult load() {
                Map<String, String> params = new ConcurrentHashMap<String, String>();
                params.put("method", "message.category");
                StringProtocol stringProtocol = new StringProtocol(MessageCenterActivity.this);
                // HOST is set on this protocol instance before load, so the request goes to the
                // message-category address.
                stringProtocol.HOST = RunaboutPhp.listMemberMsgCategory;
                result = stringProtocol.load("newmessagecenteractivity", params);
                // A null or empty response is treated as ERROR; any text, even text that is not
                // valid JSON, counts as SUCCEED and is parsed in createLoadedView.
                return TextUtils.isEmpty(result) ? LoadResult.ERROR : LoadResult
                        .SUCCEED;
            }
        };
        loadingPage.show();
        // The LoadingPage itself becomes the content view; no layout file is set for this
        // activity.
        setContentView(loadingPage);
    }
}
