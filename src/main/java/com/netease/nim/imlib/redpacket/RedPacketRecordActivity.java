/*
 * 红包记录: the red packets the user has sent, as the red-packet server lists them (the wallet's red
 * packet transactions), with their count and total at the top. Opened from the send screen's
 * "红包记录" and from a packet's detail screen.
 */
package com.netease.nim.imlib.redpacket;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.imlib.R;
import com.netease.nim.imlib.redpacket.adapter.RedPacketRecordAdapter;
import com.netease.nim.imlib.redpacket.model.SendListBean;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.common.CommonActivity;
import com.telrilor.library.net.OpenV2RetrofitManager;
import com.telrilor.library.net.rx.NetWorkCodeException;
import com.telrilor.library.net.rx.RxManager;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.library.utils.ToastLibUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RedPacketRecordActivity extends CommonActivity {

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, RedPacketRecordActivity.class));
    }

    private final List<SendListBean> records = new ArrayList<>();
    private RedPacketRecordAdapter adapter;
    private TextView sumView;
    private TextView emptyView;
    private RxManager rxManager;

    @Override
    public int bindLayout() {
        return R.layout.nim_activity_red_packet_record;
    }

    @Override
    public void initView(Activity activity) {
        setTitleText("红包记录");
        sumView = findViewById(R.id.red_record_sum);
        emptyView = findViewById(R.id.red_record_empty);
        RecyclerView list = findViewById(R.id.red_record_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RedPacketRecordAdapter(records);
        // "00": the sent records, the packet kind in the name column
        adapter.setRedRecordType("00");
        list.setAdapter(adapter);
        rxManager = RxManager.getInstance();
    }

    @Override
    public void initData(Context context) {
        Map<String, String> params = new HashMap<>();
        params.put("recordType", "00");
        rxManager.addObserver(OpenV2RetrofitManager.getApiService(RedPacketApi.class).redpacketRecord(params),
                new RxObservableListener<BaseResponse<List<SendListBean>>>(null) {
                    @Override
                    public void onNext(BaseResponse<List<SendListBean>> response) {
                        super.onNext(response);
                        if (response == null || !"0".equals(response.code)) {
                            ToastLibUtils.show(response == null ? "获取红包记录失败" : response.getAllMessage());
                            show(new ArrayList<>());
                            return;
                        }
                        show(response.data == null ? new ArrayList<>() : response.data);
                    }

                    @Override
                    public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                        super.onNetError(e);
                        ToastLibUtils.show("网络错误");
                        show(new ArrayList<>());
                    }
                });
    }

    private void show(List<SendListBean> list) {
        records.clear();
        records.addAll(list);
        adapter.notifyDataSetChanged();
        BigDecimal total = BigDecimal.ZERO;
        for (SendListBean bean : list) {
            try {
                total = total.add(new BigDecimal(bean.getAmount()));
            } catch (Exception ignored) {
                // an amount that is not a number does not count
            }
        }
        sumView.setText("共发出" + list.size() + "个红包，共" + total.setScale(2, BigDecimal.ROUND_HALF_UP) + "元");
        emptyView.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
