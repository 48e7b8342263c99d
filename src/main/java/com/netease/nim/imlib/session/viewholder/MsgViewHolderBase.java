/*
 * Base of the chat's message view holders. Each row (nim_message_item) has the time, the avatars
 * left and right, the sender's name, the content frame that the holder's own layout fills, the
 * failed-send alert, the sending progress and the multi-select tick. A received message sits on the
 * left with the other's avatar, a sent one on the right; a system message sits in the middle. A tap
 * on the content goes to onItemClick (in multi-select mode it ticks the message), a long press to
 * onItemLongClick and then to the adapter's listener.
 */
package com.netease.nim.imlib.session.viewholder;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.imlib.R;
import com.netease.nim.imlib.cache.NimUserInfoCache;
import com.netease.nim.imlib.common.ui.imageview.HeadImageView;
import com.netease.nim.imlib.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.imlib.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nim.imlib.common.ui.recyclerview.holder.RecyclerViewHolder;
import com.netease.nim.imlib.common.util.sys.TimeUtil;
import com.netease.nim.imlib.session.activity.BaseMessageActivity;
import com.netease.nim.imlib.session.module.list.MsgAdapter;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public abstract class MsgViewHolderBase extends RecyclerViewHolder<BaseMultiItemFetchLoadAdapter, BaseViewHolder, IMMessage> {

    protected Context context;
    protected View view;
    protected IMMessage message;
    protected FrameLayout contentContainer;
    protected View alertButton;

    private TextView timeTextView;
    private TextView nameTextView;
    private HeadImageView avatarLeft;
    private HeadImageView avatarRight;
    private View sendingProgress;
    private CheckBox checkBox;
    private LinearLayout contentRow;

    public MsgViewHolderBase(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    protected abstract int getContentResId();

    protected abstract void inflateContentView();

    protected abstract void bindContentView();

    protected boolean isSystemMessage() {
        return false;
    }

    protected boolean isShowMessageBackground() {
        return true;
    }

    protected int leftBackground() {
        return R.drawable.nim_message_item_left_selector;
    }

    protected int rightBackground() {
        return R.drawable.nim_message_item_right_selector;
    }

    protected void onItemClick() {
    }

    protected boolean onItemLongClick() {
        return false;
    }

    protected boolean isReceivedMessage() {
        return message.getDirect() == MsgDirectionEnum.In;
    }

    protected MsgAdapter getMsgAdapter() {
        return (MsgAdapter) getAdapter();
    }

    protected <T extends View> T findViewById(int id) {
        return view.findViewById(id);
    }

    protected void setLayoutParams(int width, int height, View... views) {
        for (View v : views) {
            ViewGroup.LayoutParams params = v.getLayoutParams();
            params.width = width;
            params.height = height;
            v.setLayoutParams(params);
        }
    }

    @Override
    public void convert(BaseViewHolder holder, IMMessage data, int position, boolean isScrolling) {
        view = holder.getConvertView();
        context = view.getContext();
        message = data;
        inflate();
        refresh();
    }

    private void inflate() {
        timeTextView = view.findViewById(R.id.message_item_time);
        nameTextView = view.findViewById(R.id.message_item_nickname);
        avatarLeft = view.findViewById(R.id.message_item_portrait_left);
        avatarRight = view.findViewById(R.id.message_item_portrait_right);
        alertButton = view.findViewById(R.id.message_item_alert);
        sendingProgress = view.findViewById(R.id.message_item_progress);
        checkBox = view.findViewById(R.id.message_item_check);
        contentRow = view.findViewById(R.id.message_item_content_row);
        contentContainer = view.findViewById(R.id.message_item_content);
        if (contentContainer.getChildCount() == 0) {
            LayoutInflater.from(context).inflate(getContentResId(), contentContainer, true);
        }
        inflateContentView();
    }

    private void refresh() {
        boolean showTime = getMsgAdapter().needShowTime(message);
        timeTextView.setVisibility(showTime ? View.VISIBLE : View.GONE);
        if (showTime) {
            timeTextView.setText(TimeUtil.getTimeShowString(message.getTime(), false));
        }

        boolean system = isSystemMessage();
        boolean received = isReceivedMessage();
        avatarLeft.setVisibility(!system && received ? View.VISIBLE : View.GONE);
        avatarRight.setVisibility(!system && !received ? View.VISIBLE : View.GONE);
        HeadImageView avatar = received ? avatarLeft : avatarRight;
        if (!system) {
            avatar.loadBuddyAvatar(message.getFromAccount());
        }
        nameTextView.setVisibility(system ? View.GONE : View.VISIBLE);
        nameTextView.setText(NimUserInfoCache.getInstance().getUserDisplayNameEx(message.getFromAccount()));
        nameTextView.setGravity(received ? Gravity.START : Gravity.END);
        contentRow.setGravity(system ? Gravity.CENTER_HORIZONTAL : received ? Gravity.START : Gravity.END);

        if (isShowMessageBackground() && !system) {
            contentContainer.setBackgroundResource(received ? leftBackground() : rightBackground());
        } else {
            contentContainer.setBackground(null);
        }

        MsgStatusEnum status = message.getStatus();
        alertButton.setVisibility(status == MsgStatusEnum.fail ? View.VISIBLE : View.GONE);
        sendingProgress.setVisibility(status == MsgStatusEnum.sending ? View.VISIBLE : View.GONE);
        alertButton.setOnClickListener(v -> getMsgAdapter().getEventListener().onFailedBtnClick(message));

        checkBox.setVisibility(BaseMessageActivity.isCheckItem ? View.VISIBLE : View.GONE);
        checkBox.setChecked(BaseMessageActivity.isChekcMap.containsKey(message.getUuid()));

        contentContainer.setOnClickListener(v -> {
            if (BaseMessageActivity.isCheckItem) {
                if (BaseMessageActivity.isChekcMap.remove(message.getUuid()) == null) {
                    BaseMessageActivity.isChekcMap.put(message.getUuid(), message);
                }
                getMsgAdapter().notifyDataSetChanged();
            } else {
                onItemClick();
            }
        });
        contentContainer.setOnLongClickListener(v -> {
            if (!onItemLongClick() && !BaseMessageActivity.isCheckItem && getMsgAdapter().getEventListener() != null) {
                getMsgAdapter().getEventListener().onViewHolderLongClick(contentContainer, view, message);
            }
            return true;
        });

        bindContentView();
    }
}
