package com.telrilor.community.home.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telrilor.community.R;
import com.telrilor.library.utils.ToastLibUtils;

/**
 * The input at the bottom of the circle of friends for a comment on a post, or a reply to the
 * named user. An empty comment is refused; a written one goes to the commit listener.
 */
public class CommentPopWindow extends PopupWindow {

    public interface OnCommitClick {
        void sendMsg(String result);
    }

    private final Activity activity;
    private final EditText input;
    private OnCommitClick onCommitClick;

    public CommentPopWindow(Activity activity, String replyName) {
        super(activity);
        this.activity = activity;
        LinearLayout root = new LinearLayout(activity);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(20, 16, 20, 16);
        input = new EditText(activity);
        input.setId(R.id.edittext_send);
        input.setHint(TextUtils.isEmpty(replyName) ? "评论" : "回复" + replyName);
        root.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView send = new TextView(activity);
        send.setId(R.id.tv_send);
        send.setText("发送");
        send.setPadding(24, 12, 24, 12);
        send.setOnClickListener(v -> {
            String text = input.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                ToastLibUtils.show("请输入评论内容！");
                return;
            }
            if (onCommitClick != null) {
                onCommitClick.sendMsg(text);
            }
        });
        root.addView(send);
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOutsideTouchable(true);
        setFocusable(true);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    public void show(View parent) {
        if (!activity.isFinishing()) {
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            input.requestFocus();
        }
    }

    public void setOnCommitClick(OnCommitClick onCommitClick) {
        this.onCommitClick = onCommitClick;
    }
}
