/*
 * Previews an image from a URL and, when send is tapped, posts a ScreenPicEvent with the URL,
 * target id and session type on the default EventBus, then closes; cancel only closes. The screen
 * sends nothing itself, and whatever subscribes to ScreenPicEvent does the sending.
 */
package com.netease.nim.imlib.session.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.netease.nim.imlib.R;
import com.netease.nim.imlib.contact.core.viewholder.ScreenPicEvent;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import org.greenrobot.eventbus.EventBus;

/**
 * 发送快速照片页面
 */
public class SendScreenPicActivity extends AppCompatActivity {

    /**
     * Extra keys shared by startActivity and intents(); the picture URL travels under JUMP.
     */
    public static final String SESSIONTYPEENUM = "SessionTypeEnum";
    public static final String JUMP = "jump";
    public static final String ID = "id";

    private TextView cancel;
    private TextView send;
    private String mPicUrl;
    private SessionTypeEnum mTypeEnum;
    private String mId;


    private ImageView image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_activity_send_screen_pic);
        // intents() must run before views(), since views() loads mPicUrl into the image; in the
        // other order Glide would get null.
        intents();
        views();
        initListener();
    }

    private void initListener() {
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label "快速照片" goes first, followed by the URL, id and session type read in
                // intents(); a missing extra is passed on as null.
                EventBus.getDefault().post(new ScreenPicEvent("快速照片", mPicUrl, mId, mTypeEnum));
                finish();
            }
        });
    }

    private void intents() {
        mPicUrl = getIntent().getStringExtra(JUMP);
        mTypeEnum = (SessionTypeEnum) getIntent().getSerializableExtra(SESSIONTYPEENUM);
        mId = getIntent().getStringExtra(ID);
    }

    public static void startActivity(Context context, String picUrl, String id, SessionTypeEnum typeEnum) {
        Intent intent = new Intent(context, SendScreenPicActivity.class);
        intent.putExtra(JUMP, picUrl);
        intent.putExtra(ID, id);
        intent.putExtra(SESSIONTYPEENUM, typeEnum);
        // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context, such as the application context,
        // start this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private void views() {
        cancel = findViewById(R.id.cancel);
        send = findViewById(R.id.send);
        image = findViewById(R.id.image);

        Glide.with(this).load(mPicUrl).into(image);

    }
}
