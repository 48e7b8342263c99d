/*
 * The chat screen's input: the text box with its send button (shown only while there is text, so
 * an empty message can't be sent), the "more" button that opens the actions of the session (album,
 * camera, location...), and the bottom bar of the multi-select mode (delete, collect, forward).
 * A result of a screen an action started goes back to that action.
 */
package com.netease.nim.imlib.session.module.input;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.imlib.R;
import com.netease.nim.imlib.ait.AitTextChangeListener;
import com.netease.nim.imlib.session.SessionCustomization;
import com.netease.nim.imlib.session.actions.BaseAction;
import com.netease.nim.imlib.session.module.Container;
import com.netease.nim.imlib.session.module.InsertTextModule;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.List;

public class InputPanel implements AitTextChangeListener {
    public interface OnCheckAllListener {
        void checkDelete();

        void checkCollect();

        void checkForward();
    }

    private Container container;
    private final View view;
    private final List<BaseAction> actions;
    private SessionCustomization customization;
    private OnCheckAllListener checkAllListener;
    private final EditText messageEditText;
    private final View sendButton;
    private final View moreButton;
    private final LinearLayout actionsLayout;
    private final View bottomLayout;
    private boolean robotMode;

    public InputPanel(Container container, View view, List<BaseAction> actions) {
        this.container = container;
        this.view = view;
        this.actions = actions;
        messageEditText = view.findViewById(R.id.editTextMessage);
        sendButton = view.findViewById(R.id.buttonSendMessage);
        moreButton = view.findViewById(R.id.buttonMoreFuntionInText);
        actionsLayout = view.findViewById(R.id.actionsLayout);
        bottomLayout = view.findViewById(R.id.textMessageLayout);
        messageEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                checkSendButtonEnable();
            }
        });
        sendButton.setOnClickListener(v -> onTextMessageSendButtonPressed());
        moreButton.setOnClickListener(v -> toggleActionPanel());
        view.findViewById(R.id.multi_delete).setOnClickListener(v -> checkAllListener.checkDelete());
        view.findViewById(R.id.multi_collect).setOnClickListener(v -> checkAllListener.checkCollect());
        view.findViewById(R.id.multi_forward).setOnClickListener(v -> checkAllListener.checkForward());
        initActions();
        checkSendButtonEnable();
        EventBus.getDefault().register(this);
    }

    private void initActions() {
        actionsLayout.removeAllViews();
        for (int i = 0; i < actions.size(); i++) {
            BaseAction action = actions.get(i);
            action.setIndex(i);
            action.setContainer(container);
            TextView item = new TextView(view.getContext());
            item.setText(action.getTitleId());
            item.setCompoundDrawablesWithIntrinsicBounds(0, action.getIconResId(), 0, 0);
            item.setPadding(24, 16, 24, 16);
            item.setOnClickListener(v -> action.onClick());
            actionsLayout.addView(item);
        }
        actionsLayout.setVisibility(View.GONE);
    }

    public void setCustomization(SessionCustomization customization) {
        this.customization = customization;
    }

    public void setCheckAllListener(OnCheckAllListener checkAllListener) {
        this.checkAllListener = checkAllListener;
    }

    public void reload(Container container, SessionCustomization customization) {
        this.container = container;
        this.customization = customization;
        initActions();
    }

    public void isBottomLayoutShow(boolean show) {
        bottomLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void addAitTextWatcher(TextWatcher watcher) {
        messageEditText.addTextChangedListener(watcher);
    }

    /** 文字为空时没有发送按钮，只有“更多” */
    private void checkSendButtonEnable() {
        boolean empty = TextUtils.isEmpty(messageEditText.getText().toString().trim());
        sendButton.setVisibility(empty ? View.GONE : View.VISIBLE);
        moreButton.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    private void onTextMessageSendButtonPressed() {
        String text = messageEditText.getText().toString();
        if (TextUtils.isEmpty(text.trim())) {
            return;
        }
        IMMessage message = MessageBuilder.createTextMessage(container.account, container.sessionType, text);
        if (container.proxy.sendMessage(message)) {
            messageEditText.setText("");
        }
    }

    private void toggleActionPanel() {
        boolean show = actionsLayout.getVisibility() != View.VISIBLE;
        actionsLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            container.proxy.onInputPanelExpand();
        }
    }

    @Subscribe
    public void onEvent(InsertTextModule module) {
        int start = Math.max(messageEditText.getSelectionStart(), 0);
        messageEditText.getText().insert(start, module.content);
    }

    @Override
    public void onTextAdd(String content, int start, int length) {
        messageEditText.getText().insert(Math.min(start, messageEditText.length()), content);
    }

    @Override
    public void onTextDelete(int start, int length) {
        messageEditText.getText().delete(start, Math.min(start + length, messageEditText.length()));
    }

    public int getEditSelectionStart() {
        return messageEditText.getSelectionStart();
    }

    public boolean collapse(boolean immediately) {
        boolean expanded = actionsLayout.getVisibility() == View.VISIBLE;
        actionsLayout.setVisibility(View.GONE);
        return expanded;
    }

    public boolean isRecording() {
        return false;
    }

    public void switchRobotMode(boolean robotMode) {
        this.robotMode = robotMode;
        moreButton.setEnabled(!robotMode);
    }

    public void resetBottom() {
        collapse(true);
        checkSendButtonEnable();
    }

    public boolean onBackKeyEvent() {
        return collapse(true);
    }

    /** 被禁言时输入框不可用，提示写在输入框里 */
    public void enableInput(boolean enable, String hint) {
        messageEditText.setEnabled(enable);
        messageEditText.setHint(enable ? null : hint);
    }

    /** 结果交给发起它的操作：请求码高位是操作在面板中的位置 */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        int index = (requestCode >> 8) - 1;
        if (index < 0 || index >= actions.size()) {
            return;
        }
        actions.get(index).onActivityResult(requestCode & 0xff, resultCode, data);
    }

    public void onPause() {
        collapse(true);
    }

    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        for (BaseAction action : actions) {
            action.onActivityDestroy();
        }
    }
}
