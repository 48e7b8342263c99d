/*
 * Shows a bottom-anchored chat input for a live chat room. On send, empty text just closes the
 * dialog. Text that contains any of the comma-separated sensitive words shows a warning and closes
 * the dialog. Otherwise it builds a chat room text message tagged with the user's nickname and
 * paid-member flag, and passes it to the SendMessage callback. The window is set up in onStart,
 * the keyboard is shown shortly after onCreate, and dismiss hides the keyboard before closing.
 */
package com.telrilor.live.dailog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.telrilor.library.commons.bean.user.UserBean;
import com.telrilor.library.helper.AccountLoginHelper;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.live.R;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import java.util.HashMap;
import java.util.Map;

public class LiveInputDialog extends Dialog {

    private Activity context;
    private InputMethodManager mInputMethodManager;
    private EditText mInput;
    private String roomId;
    private String isMember;
    private String userName;
    private TextView sendText;
    private UserBean accountInfo;
    /**
     * Set only by the six-argument constructor; when it is null or empty, no word check is made.
     */
    private String sensitiveWords;
    private SendMessage sendMessage;

    /**
     * Receives the built message from the send button; this dialog does not send anything to the
     * chat room itself, and always passes true as the second argument.
     */
    public interface SendMessage {
        void sendmessage(ChatRoomMessage chatRoomMessage, boolean isIntoChatRoom);
    }

    /**
     * Takes the account info once here, so the nickname and paid-member flag in the message
     * reflect the account at the time the dialog was built.
     */
    public LiveInputDialog(Activity context, SendMessage sendmessage, String roomId, String userName, String isMember) {
        super(context, R.style.CustomDialog);
        this.context = context;
        sendMessage = sendmessage;
        this.roomId = roomId;
        this.userName = userName;
        this.isMember = isMember;
        accountInfo = AccountLoginHelper.getAccountInfo();
        mInputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public LiveInputDialog(Activity context, SendMessage sendmessage, String roomId, String userName, String isMember, String sensitiveWords) {
        super(context, R.style.CustomDialog);
        this.context = context;
        sendMessage = sendmessage;
        this.roomId = roomId;
        this.userName = userName;
        this.isMember = isMember;
        this.sensitiveWords=sensitiveWords;
        accountInfo = AccountLoginHelper.getAccountInfo();
        mInputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * Makes the window full width and wrap-height, anchors it to the bottom with no dimming behind
     * it, and gives it a transparent background.
     */
    private void setWindow() {
        Window window = getWindow();
        DisplayMetrics metric = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(metric);
        window.setLayout(metric.widthPixels, getWindow().getAttributes().height);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        lp.dimAmount = 0.0f;
        window.setAttributes(lp);
        // 设置背景为透明
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // ADJUST_NOTHING keeps the window from being resized when the keyboard opens;
        // STATE_VISIBLE asks for the keyboard when the window gets focus.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every show, after the content view from onCreate exists.
        setWindow();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_input_dialog);
        mInput = (EditText) findViewById(R.id.edit);
        sendText = (TextView) findViewById(R.id.send_text);
        mInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //文本变化前调用
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //文本变化时调用

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The toast appears only when the length reaches exactly 30, so it shows once each
                // time that length is hit, not for every edit after it.
                if (mInput.getText().toString().length() == 30) {
                    ToastLibUtils.show("最多只能输入30个字");
                }

                //文本变化后调用
            }
        });
        // The 200 ms delay gives the window time to attach before focus is requested and the
        // keyboard is forced open.
        mInput.postDelayed(new Runnable() {
            @Override
            public void run() {
                mInput.requestFocus();
                mInputMethodManager.showSoftInput(mInput, InputMethodManager.SHOW_FORCED);
            }
        }, 200);
        sendText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(mInput.getText().toString())) {
                    dismiss();

                } else {
                    // Splits the list on commas and uses a plain substring match. For example,
                    // "ab,cd" rejects "xxabyy". An empty entry such as the one produced by
                    // "ab,,cd" matches any text.
                    if (!TextUtils.isEmpty(sensitiveWords)) {
                        String[] split = sensitiveWords.split(",");
                        for (int i=0;i<split.length;i++){
                            if (mInput.getText().toString().contains(split[i])) {
                                ToastLibUtils.show("您的评论包含敏感词汇，请重新编辑");
                                LiveInputDialog.this.dismiss();
                                return;
                            }
                        }
                    }
                    final ChatRoomMessage chatRoomMessage = ChatRoomMessageBuilder.createChatRoomTextMessage(roomId, mInput.getText().toString());

                    // The remote extension carries type "0", the sender's nickname, and "1" or "0"
                    // for paid membership, so receivers can label the message.
                    Map<String, Object> ext = new HashMap<>();
                    ext.put("type", "0");
                    ext.put("name", accountInfo.getNickname());
                    ext.put("members", accountInfo.paidMember?"1":"0");
                    chatRoomMessage.setRemoteExtension(ext);

                    sendMessage.sendmessage(chatRoomMessage, true);
                    // The field is cleared before closing, so the next show starts empty.
                    mInput.setText("");
                    dismiss();

                }
            }
        });

    }

    @Override
    public void dismiss() {
        // The keyboard is hidden while the input still has a window token, before super.dismiss
        // detaches the window.
        if (mInputMethodManager != null) {
            //强制隐藏
            mInputMethodManager.hideSoftInputFromWindow(mInput.getWindowToken(), 0);
        }
        super.dismiss();
    }


}
