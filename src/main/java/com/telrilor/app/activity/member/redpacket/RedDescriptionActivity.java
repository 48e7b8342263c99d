package com.telrilor.app.activity.member.redpacket;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.telrilor.app.api.RunaboutPhp;
import com.telrilor.app.entity.php.RedDescriptionBean;
import com.telrilor.app.entity.php.RedenvelopesListBean;
import com.telrilor.app.utils.protocol.RedDescriptionProtocol;
import com.telrilor.app.view.BaseListView;
import com.telrilor.app.view.LoadingPage;
import com.telrilor.app.view.adapter.DefaultAdapter;
import com.telrilor.app.view.holder.BaseHolder;
import com.telrilor.app.view.holder.RedDetailListHodler;
import com.telrilor.lyfframework.base.ActionBarActivity;
import com.umaman.telrilor.R;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One red envelope ("bean", a RedenvelopesListBean; "tag" 1 sent, 2 received): its sender, sum,
 * time and state over the list of who opened it and what each got.
 */
public class RedDescriptionActivity extends ActionBarActivity {

    private RedenvelopesListBean item;
    private boolean sent;
    private RedDescriptionBean bean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        item = (RedenvelopesListBean) getIntent().getSerializableExtra("bean");
        sent = getIntent().getIntExtra("tag", 1) == 1;
        getActionTitleBar().setTitle("红包详情");
        final BaseListView listView = new BaseListView(this);
        View header = LayoutInflater.from(this).inflate(R.layout.reddetaillist_item, null);
        ((TextView) header.findViewById(R.id.name)).setText(item.login_name);
        ((TextView) header.findViewById(R.id.amount)).setText(item.sub_amount + "元");
        ((TextView) header.findViewById(R.id.time)).setText(item.send_time);
        ((TextView) header.findViewById(R.id.result)).setText(item.red_status == null ? "" : item.red_status + " " + item.send_num + "/" + item.number);
        listView.addHeaderView(header, null, false);
        LoadingPage page = new LoadingPage(this) {
            @Override
            public View createLoadedView() {
                listView.setAdapter(new DefaultAdapter<RedenvelopesListBean>(listView, bean.data) {
                    @Override
                    protected BaseHolder getHolder() {
                        return new RedDetailListHodler();
                    }

                    @Override
                    public boolean hasMore() {
                        return false;
                    }
                });
                return listView;
            }

            @Override
            public LoadResult load() {
                Map<String, String> params = new ConcurrentHashMap<>();
                params.put("method", sent ? "redpacket.senddetail" : "redpacket.getdetail");
                params.put("red_id", item.red_id == null ? "" : item.red_id);
                RedDescriptionProtocol protocol = new RedDescriptionProtocol(RedDescriptionActivity.this);
                protocol.HOST = sent ? RunaboutPhp.redpacketSendDetail : RunaboutPhp.redpacketReceiveDetail;
                bean = protocol.load("reddescription", params);
                return bean == null || bean.data == null ? LoadResult.EMPTY : LoadResult.SUCCEED;
            }
        };
        page.show();
        setContentView(page);
    }
}
