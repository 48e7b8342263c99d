/*
 * The records of a merged-forward message (MsgViewHolderMergerForward opens it with the message's
 * content and title): the forwarded messages one row each through MsgRecordAdapter, the pictures
 * among them paged in the image watcher.
 */
package com.netease.nim.imlib.session.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.imlib.R;
import com.netease.nim.imlib.session.adapter.MsgRecordAdapter;
import com.netease.nim.imlib.session.module.MergerForwardModel;
import com.netease.nim.imlib.util.GsonUtils;
import com.telrilor.library.commons.common.CommonActivity;
import com.telrilor.library.view.imagewatcher.GlideSimpleLoader;
import com.telrilor.library.view.imagewatcher.ImageWatcherHelper;

import java.util.ArrayList;
import java.util.List;

public class ForwardMsgRecordActivity extends CommonActivity {

    private static final String CONTENT = "CONTENT";
    private static final String TITLE = "TITLE";

    public static void start(Context context, String content, String title) {
        Intent intent = new Intent(context, ForwardMsgRecordActivity.class);
        intent.putExtra(CONTENT, content);
        intent.putExtra(TITLE, title);
        context.startActivity(intent);
    }

    @Override
    public int bindLayout() {
        return R.layout.nim_activity_forward_msg_record;
    }

    @Override
    public void initView(Activity activity) {
        setTitleText(getIntent().getStringExtra(TITLE));
        MergerForwardModel model = GsonUtils.GsonToBean(getIntent().getStringExtra(CONTENT), MergerForwardModel.class);
        List<MergerForwardModel.ForwardBean> list = model == null ? null : model.getForward();
        List<Uri> imageList = new ArrayList<>();
        if (list != null) {
            for (MergerForwardModel.ForwardBean bean : list) {
                if (bean.getMessageType() == 1 && bean.getUrl() != null) {
                    imageList.add(Uri.parse(bean.getUrl()));
                }
            }
        }
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new MsgRecordAdapter(this, list, imageList, ImageWatcherHelper.with(this, new GlideSimpleLoader())));
    }

    @Override
    public void initData(Context context) {
    }
}
