package com.telrilor.app.activity.member.redpacket;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrilor.app.api.RunaboutPhp;
import com.telrilor.app.entity.php.RedenvelopesDetailBean;
import com.telrilor.app.utils.protocol.MyRedenvelopesDetailProtocol;
import com.telrilor.app.view.LoadingPage;
import com.umaman.telrilor.R;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The second page of MyRedenvelopesActivity's flipper: the sums of the envelopes sent (send) or
 * received, on the header MyRedenvelopesDetailActivity also shows; "查看明细" opens that list.
 */
public class MySendRedPager {

    private final boolean send;
    private RedenvelopesDetailBean bean;

    public MySendRedPager(final MyRedenvelopesActivity activity, LinearLayout layout, boolean send) {
        this.send = send;
        layout.removeAllViews();
        final View header = View.inflate(activity, send ? R.layout.my_sendred_header : R.layout.my_getred_header, null);
        LoadingPage page = new LoadingPage(activity) {
            @Override
            public View createLoadedView() {
                RedenvelopesDetailBean.RedenvelopesDetailData data = bean.data;
                ((TextView) header.findViewById(R.id.userName)).setText(data.name);
                ((TextView) header.findViewById(R.id.allMoney)).setText(send ? data.totalamount : data.getamount);
                if (send) {
                    ((TextView) header.findViewById(R.id.sendRedNumber)).setText(data.totalnum);
                } else {
                    ((TextView) header.findViewById(R.id.getRedNumber)).setText(data.getnum);
                    ((TextView) header.findViewById(R.id.getGoodNumber)).setText(data.bestred);
                }
                return header;
            }

            @Override
            public LoadResult load() {
                Map<String, String> params = new ConcurrentHashMap<>();
                params.put("method", send ? "redpacket.sendred" : "redpacket.getred");
                params.put("psize", "20");
                params.put("pno", "0");
                MyRedenvelopesDetailProtocol protocol = new MyRedenvelopesDetailProtocol(activity);
                protocol.HOST = send ? RunaboutPhp.redpacketSendList : RunaboutPhp.redpacketReceiveList;
                bean = protocol.load("reddetail", params);
                return bean == null || bean.data == null ? LoadResult.EMPTY : LoadResult.SUCCEED;
            }
        };
        layout.addView(page, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        TextView detail = new TextView(activity);
        detail.setId(R.id.common_tv_horizontal_number_1);
        detail.setText("查看明细");
        detail.setOnClickListener(v -> activity.startActivity(new Intent(activity, MyRedenvelopesDetailActivity.class)
                .putExtra("isFrom", send ? "send" : "get")));
        layout.addView(detail);
        page.show();
    }
}
