/*
 * Lists red envelopes sent or received, chosen by the isFrom extra: "send" picks the sent header,
 * API method and host, and any other value picks the received ones. onCreate inflates the matching
 * header and sets the method, then loadRedData wraps the list in a LoadingPage whose load fetches
 * the first page into bean and whose createLoadedView fills the header and adapter from it. The
 * adapter fetches later pages of 20 and opens RedDescriptionActivity for a tapped row.
 */
package com.telrilor.app.activity.member.redpacket;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.telrilor.app.api.RunaboutPhp;
import com.telrilor.app.entity.php.RedenvelopesDetailBean;
import com.telrilor.app.entity.php.RedenvelopesListBean;
import com.telrilor.app.utils.protocol.MyRedenvelopesDetailProtocol;
import com.telrilor.app.view.BaseListView;
import com.telrilor.app.view.LoadingPage;
import com.telrilor.app.view.adapter.DefaultAdapter;
import com.telrilor.app.view.holder.BaseHolder;
import com.telrilor.app.view.holder.RedListHodler;
import com.telrilor.lyfframework.base.ActionBarActivity;
import com.umaman.telrilor.R;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 红包详情
 */
public class MyRedenvelopesDetailActivity extends ActionBarActivity {

    private BaseListView listView;
    /**
     * "send" selects sent envelopes; every other value selects received ones.
     */
    private String isFrom;
    /**
     * Set once in onCreate; both loaders read it to choose the host.
     */
    private String method;
    private View header;
    /**
     * Holds the latest response: load stores it for createLoadedView, and onLoadMore overwrites it
     * with each later page.
     */
    private RedenvelopesDetailBean bean;
    private TextView username;// 名字
    /**
     * getRedNumber and getGoodNumber are assigned only in received mode and sendRedNumber only in
     * sent mode; the others stay null.
     */
    private TextView getRedNumber;// 领取红包数量
    private TextView getGoodNumber;// 领取最佳红包数量
    private TextView sendRedNumber;// 发出红包数量
    private TextView allMoney;// 领取/发出红包总额数量
    /**
     * Page number sent with the first request; nothing here assigns it, so it is 0.
     */
    private int pno;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listView = new BaseListView(this);
        Intent intent = getIntent();
        isFrom = intent.getStringExtra("isFrom");
        // A missing isFrom extra makes this call throw NullPointerException.
        if (isFrom.equals("send")) {
            // 拿到头布局控件
            header = LayoutInflater.from(this).inflate(
                    R.layout.my_sendred_header, null);
            username = (TextView) header.findViewById(R.id.userName);
            sendRedNumber = (TextView) header.findViewById(R.id.sendRedNumber);
            allMoney = (TextView) header.findViewById(R.id.allMoney);
            method = "redpacket.sendred";
            getActionTitleBar().setTitle("发出的红包");

        } else {
            // 拿到头布局控件
            header = LayoutInflater.from(this).inflate(
                    R.layout.my_getred_header, null);
            username = (TextView) header.findViewById(R.id.userName);
            getRedNumber = (TextView) header.findViewById(R.id.getRedNumber);
            getGoodNumber = (TextView) header.findViewById(R.id.getGoodNumber);
            allMoney = (TextView) header.findViewById(R.id.allMoney);
            method = "redpacket.getred";
            getActionTitleBar().setTitle("收到的红包");

        }
        // 给listview添加头条目
        listView.addHeaderView(header, null, false);

        // 加载数据
        loadRedData();

    }

    /*
 *加载数据红包数据
 */
    private void loadRedData() {
        // 在父控件放置动态加载页面
        LoadingPage loadingPage = new LoadingPage(this) {
            @Override
            public View createLoadedView() {
                // Each branch touches only the header views that onCreate inflated for the same
                // isFrom value, since the others are null.
                username.setText(bean.data.name);
                if (isFrom.equals("send")) {
                    allMoney.setText(bean.data.totalamount);
                    sendRedNumber.setText(bean.data.totalnum);
                    listView.setAdapter(new RedDetailListAdapter(listView, bean.data.sendred));
                } else {
                    listView.setAdapter(new RedDetailListAdapter(listView, bean.data.getred));
                    getRedNumber.setText(bean.data.getnum);
                    allMoney.setText(bean.data.getamount);
                    getGoodNumber.setText(bean.data.bestred);
                }
                return listView;
            }

            @Override
            public LoadResult load() {
                // Requests page pno with a page size of 20; the size must match the 20 used in
                // hasMore and onLoadMore.
                Map<String, String> params = new ConcurrentHashMap<String, String>();
                params.put("method", method);
                params.put("psize", "20");
                params.put("pno", pno + "");
                MyRedenvelopesDetailProtocol protocol = new MyRedenvelopesDetailProtocol(
                        MyRedenvelopesDetailActivity.this);
                // method was set from isFrom, so this choice of host matches the chosen header.
                if (method.equals("redpacket.sendred")) {
                    protocol.HOST = RunaboutPhp.redpacketSendList;
                } else {
                    protocol.HOST = RunaboutPhp.redpacketReceiveList;
                }
                bean = protocol.load("reddetail", params);
                // Only a null bean counts as EMPTY; a response with an empty list still returns
                // SUCCEED.
                if (bean == null) {
                    return LoadResult.EMPTY;
                } else {
                    return LoadResult.SUCCEED;
                }
            }
        };
        loadingPage.show();
        // The LoadingPage replaces the whole content view, and the list becomes its loaded view.
        setContentView(loadingPage);
    }

    private class RedDetailListAdapter extends DefaultAdapter<RedenvelopesListBean> {
        public RedDetailListAdapter(AbsListView absListView, List<RedenvelopesListBean> list) {
            super(absListView, list);
        }

        @Override
        protected BaseHolder getHolder() {
            // The holder gets isFrom so each row is drawn for sent or received mode.
            return new RedListHodler(isFrom);
        }

        /**
         * With 40 rows this returns true and with 35 it returns false; with 0 rows, 0 % 20 is 0,
         * so an empty list also reports more.
         */
        @Override
        public boolean hasMore() {
            // True while every page so far came back full (20 rows), so a short page ends loading.
            return getData() != null && getData().size() % 20 == 0;
        }

        @Override
        public List<RedenvelopesListBean> onLoadMore() {
            Map<String, String> params = new ConcurrentHashMap<String, String>();
            params.put("method", method);
            params.put("psize", "20");
            // The page index comes from the rows already held: after a first page of 20 rows, 20 /
            // 20 sends pno 1.
            params.put("pno", getCount() / 20 + "");
            MyRedenvelopesDetailProtocol protocol = new MyRedenvelopesDetailProtocol(MyRedenvelopesDetailActivity.this);
            if (method.equals("redpacket.sendred")) {
                protocol.HOST = RunaboutPhp.redpacketSendList;
            } else {
                protocol.HOST = RunaboutPhp.redpacketReceiveList;
            }
            // The page index is appended to the first argument, e.g. "reddetail1" for the second
            // page, so each page differs from the first load's "reddetail".
            bean = protocol.load("reddetail" + getCount() / 20, params);
            // A failed request and a page with no rows both return null.
            if (bean == null) {
                return null;
            } else if (isFrom.equals("send")) {
                if (bean.data.sendred == null || bean.data.sendred.size() <= 0) {
                    return null;
                } else {
                    return bean.data.sendred;
                }
            } else {
                if (bean.data.getred == null || bean.data.getred.size() <= 0) {
                    return null;
                } else {
                    return bean.data.getred;
                }
            }
        }

        /*
         *listveiw item点击事件展示详情
         */
        @Override
        public void onItemClickInner(View view, int position) {
            super.onItemClickInner(view, position);
            Intent intent = new Intent(MyRedenvelopesDetailActivity.this, RedDescriptionActivity.class);
            // The cast throws ClassCastException unless RedenvelopesListBean is Serializable.
            intent.putExtra("bean", (Serializable) getData().get(position));
            // tag 1 marks a sent envelope and tag 2 a received one for RedDescriptionActivity.
            if (isFrom.equals("send")) {
                intent.putExtra("tag", 1);
            } else {
                intent.putExtra("tag", 2);
            }
            startActivity(intent);
        }
    }
}
