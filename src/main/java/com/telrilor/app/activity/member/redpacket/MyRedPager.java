package com.telrilor.app.activity.member.redpacket;

import android.view.View;
import android.widget.RelativeLayout;

import com.umaman.telrilor.R;

/**
 * The first page of MyRedenvelopesActivity's flipper: the choice of the envelopes received and
 * those sent, each turning the flipper to its page (setDisplay: 0 sent, 1 received).
 */
public class MyRedPager {

    public MyRedPager(final MyRedenvelopesActivity activity, RelativeLayout layout) {
        View view = View.inflate(activity, R.layout.myred_pager, layout);
        view.findViewById(R.id.common_tv_horizontal_number_1).setOnClickListener(v -> {
            activity.getActionTitleBar().setTitle("收到的红包");
            activity.setDisplay(1);
        });
        view.findViewById(R.id.common_tv_horizontal_number_2).setOnClickListener(v -> {
            activity.getActionTitleBar().setTitle("发出的红包");
            activity.setDisplay(0);
        });
    }
}
