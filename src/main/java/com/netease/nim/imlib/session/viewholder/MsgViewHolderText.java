/*
 * Shows a text message bubble with emoji rendering, an optional team-announcement badge and a
 * selectable-text layer built with SelectTextHelper, whose popup offers copy, select all and
 * forward. Every bind rebuilds the helper and wires its callbacks. Two taps within 500 ms open the
 * text full-screen. Long press and select-all post a delayed runnable that asks the adapter's
 * event listener for its long-click menu. Scrolling cancels a queued selection reset. During
 * binding the holder registers itself on the default EventBus. DissmissAllPop events then reset
 * the selection at once or after DISMISS_DELAY, and OnContextDestroy unregisters the holder. While
 * the static BaseMessageActivity.isCheckItem is set, selection, the double tap and the long-click
 * menu are all suppressed.
 */
package com.netease.nim.imlib.session.viewholder;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.selecttext.SelectTextHelper;
import com.telrilor.library.utils.LogUtilsLib;
import com.telrilor.library.utils.PhoneUtils;
import com.telrilor.library.utils.ToastLibUtils;
import com.netease.nim.imlib.NimUIKit;
import com.netease.nim.imlib.R;
import com.netease.nim.imlib.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.imlib.common.util.string.StringUtil;
import com.telrilor.library.utils.ClipboardUtils;
import com.netease.nim.imlib.session.activity.BaseMessageActivity;
import com.netease.nim.imlib.session.activity.MsgTextShowActivity;
import com.netease.nim.imlib.session.emoji.MoonUtil;
import com.netease.nim.imlib.session.module.DissmissAllPop;
import com.netease.nim.imlib.session.module.OnContextDestroy;
import com.qmuiteam.qmui.widget.textview.QMUILinkTextView;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 文本消息展示ViewHolder
 */

public class MsgViewHolderText extends MsgViewHolderBase {

    private static final String TAG = "MsgViewHolderText";
    // 显示自定义PopMenu的延时
    private static final int SHOW_DELAY = 150;
    /**
     * Delay in milliseconds used when a DissmissAllPop event does not ask for an immediate reset.
     */
    private static final int DISMISS_DELAY = 120;
    /**
     * Rebuilt on every bind, so the runnables and event handlers always act on the most recent
     * helper.
     */
    private SelectTextHelper mSelectableTextHelper;
    // View
    protected QMUILinkTextView bodyTextView;
    private View msg_root;
    private TextView nim_text_announcement;
    /**
     * Last text reported by onTextSelected; copy and forward act on it, and it stays null until
     * something is selected.
     */
    private String selectContent;
    /**
     * Time of the last lone tap, used to detect a double tap; 0 means no first tap is pending.
     */
    private long downTime;

    public MsgViewHolderText(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_text;
    }


    @Override
    protected void inflateContentView() {
        bodyTextView = (QMUILinkTextView) findViewById(R.id.nim_message_item_text_body);
        msg_root = findViewById(R.id.msg_root);
        nim_text_announcement = (TextView) findViewById(R.id.nim_text_announcement);
    }

    @Override
    protected void bindContentView() {
        // The bubble background is set on every bind because a recycled holder may switch between
        // a received and a sent message.
        layoutDirection();
        Context context = bodyTextView.getContext();
        if (context == null) {
            context = NimUIKit.getContext();
        }
        Map<String, Object> extensionMap = message.getRemoteExtension();
        // The flag is read only when the key exists, and its value is unboxed as a Boolean.
        if(extensionMap != null
                && extensionMap.containsKey("isTeamAnnouncement")
                && (boolean)extensionMap.get("isTeamAnnouncement")){
            nim_text_announcement.setVisibility(View.VISIBLE);
        }else{
            nim_text_announcement.setVisibility(View.GONE);
        }
        // Builds the body text with emoji image spans from the message content.
        MoonUtil.identifyFaceExpression(context, bodyTextView, message, ImageSpan.ALIGN_BOTTOM);

        // An effectively final copy so the popup lambdas and the listener can capture the context.
        final Context finalContext = context;
        // Configures the selection handles and colours, the select-all behaviour, and a popup laid
        // out five items per row with copy, select all and forward.
        mSelectableTextHelper = new SelectTextHelper.Builder(bodyTextView)
                .setCursorHandleColor(context.getResources().getColor(R.color.mainColor))
                .setCursorHandleSizeInDp(16)
                .setSelectedColor(context.getResources().getColor(R.color.half_main_color))
                .setSelectAll(true)
                .setScrollShow(true)
                .setSelectedAllNoPop(true)
                .setMagnifierShow(false)
                .setPopSpanCount(5)
                .setPopStyle(R.drawable.shape_color_c333333_radius_8, R.drawable.ic_arrow)
                .addItem(R.drawable.nim_icon_quick_action_copy, "复制", () -> {
                    ClipboardUtils.copy(finalContext, selectContent);
                    ToastLibUtils.show("已复制");
                })
                .addItem(R.drawable.nim_icon_quick_action_select_all, "全选", () -> mSelectableTextHelper.selectAll())
                .addItem(R.drawable.nim_icon_quick_action_forward, "转发", () -> {
                    // Forwarding is refused with a toast when nothing is selected.
                    if(TextUtils.isEmpty(selectContent)){
                        ToastLibUtils.show("请选择内容");
                        return;
                    }
                    getMsgAdapter().getEventListener().doForwardText(selectContent);
                })
                .build();
        // text selection is disabled while in check mode
        mSelectableTextHelper.setEnableSelect(!BaseMessageActivity.isCheckItem);
        mSelectableTextHelper.setSelectListener(new SelectTextHelper.OnSelectListener() {

            @Override
            public void onClick(View v, boolean isTextViewClickEvent) {
                // The double-tap check runs first, then the base item-click handling.
                clickTextView();
                onItemClick();
            }

            @Override
            public void onLongClick(View v) {
                // The menu is not shown at once; it is posted after SHOW_DELAY, and each repost
                // cancels the pending one, so bursts of events show it only once.
                postShowCustomPop(SHOW_DELAY);
                LogUtilsLib.i(TAG, "onLongClick");
            }

            @Override
            public void onTextSelected(CharSequence content) {
                selectContent = content.toString();
                LogUtilsLib.i(TAG, "onTextSelected:" + content);
            }

            @Override
            public void onDismiss() {
                LogUtilsLib.i(TAG, "onDismiss");
            }

            @Override
            public void onClickUrl(String url) {
                if(!TextUtils.isEmpty(url)){
                    // Matching is done on a lower-cased copy, but the original URL is parsed. For
                    // "TEL:123", the scheme-specific part "123" is passed to the dialer.
                    String lowerCaseUrl = url.toLowerCase();
                    if(lowerCaseUrl.startsWith("tel:")){
                        String phone = Uri.parse(url).getSchemeSpecificPart();
                        PhoneUtils.toCallPhoneActivity(finalContext,phone);
                    }else if(lowerCaseUrl.startsWith("mailto:")){
                        String email = Uri.parse(url).getSchemeSpecificPart();
                        StringUtil.sendMail(finalContext,email);
                    }else if(lowerCaseUrl.startsWith("http") || lowerCaseUrl.startsWith("https")){
                        JumpUtils.toActivity(url);
                    }else if(lowerCaseUrl.startsWith("lyf")){
                        JumpUtils.toActivity(url);
                    }
                }
            }

            @Override
            public void onSelectAllShowCustomPop() {
                postShowCustomPop(SHOW_DELAY);
                LogUtilsLib.i(TAG, "onSelectAllShowCustomPop");
            }

            @Override
            public void onReset() {
                // Both a reset and a popup dismissal tell the event listener to dismiss its custom
                // popup.
                getMsgAdapter().getEventListener().onDismissCustomPop();
                LogUtilsLib.i(TAG, "onReset");
            }

            @Override
            public void onDismissCustomPop() {
                getMsgAdapter().getEventListener().onDismissCustomPop();
                LogUtilsLib.i(TAG, "onDismissCustomPop");
            }

            @Override
            public void onScrolling() {
                // Cancels any reset queued by postReset.
                removeShowSelectView();
                LogUtilsLib.i(TAG, "onScrolling");
            }
        });
        // bindContentView runs on every rebind, and the default EventBus rejects registering the
        // same subscriber twice, hence the check.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }


    protected String getDisplayText() {
        return message.getContent();
    }

    @Override
    protected int leftBackground() {
        return 0;
    }

    @Override
    protected int rightBackground() {
        return 0;
    }

    private final Runnable mShowCustomPopRunnable = new Runnable() {
        @Override
        public void run() {
            // If the base onItemLongClick handles the event and returns true, the listener is not
            // called.
            boolean longClick = onItemLongClick();
            if(!longClick && getMsgAdapter().getEventListener() != null){
                if(!BaseMessageActivity.isCheckItem){
                    getMsgAdapter().getEventListener().onViewHolderLongClick(contentContainer, view, message);
                }
            }
        }
    };

    private void postShowCustomPop(int delay) {
        // Removing before posting keeps at most one pending run.
        bodyTextView.removeCallbacks(mShowCustomPopRunnable);
        bodyTextView.postDelayed(mShowCustomPopRunnable, delay);
    }

    private final Runnable mShowSelectViewRunnable = () -> mSelectableTextHelper.reset();
    @Override
    protected boolean isSystemMessage() {
        return false;
    }

    //根据布局方向，显示相应的气泡背景
    private void layoutDirection() {
        if (isReceivedMessage()) {
            msg_root.setBackgroundResource(R.drawable.nim_message_item_left_selector);
        } else {
            msg_root.setBackgroundResource(R.drawable.nim_message_item_right_selector);
        }
    }

    private void clickTextView(){
        if(BaseMessageActivity.isCheckItem){
            return;
        }
        // Example: taps at 1000 ms and 1300 ms differ by 300, which is under 500, so the
        // full-screen view opens. downTime is then reset to 0, so a third tap starts a new pair.
        // The very first tap compares against 0, so it only records its time.
        if ((System.currentTimeMillis() - downTime) < 500) {//双击打开新界面，需要放大显示
            downTime = 0;
            MsgTextShowActivity.start(context, message);
        } else {
            downTime = System.currentTimeMillis();
        }
    }

    public void postReset(int delay) {
        // Same debounce as postShowCustomPop: a newer request replaces a pending reset.
        bodyTextView.removeCallbacks(mShowSelectViewRunnable);
        bodyTextView.postDelayed(mShowSelectViewRunnable, delay);
    }

    private void removeShowSelectView() {
        bodyTextView.removeCallbacks(mShowSelectViewRunnable);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DissmissAllPop dissmissAllPop) {
        // An immediate reset cancels any queued reset first, so it does not fire again later;
        // otherwise the reset waits DISMISS_DELAY.
        if(dissmissAllPop.isReset()){
            if(mSelectableTextHelper != null){
                bodyTextView.removeCallbacks(mShowSelectViewRunnable);
                mSelectableTextHelper.reset();
            }
        }else {
            postReset(DISMISS_DELAY);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OnContextDestroy context) {
        // After this the holder receives no popup events until its next bind registers it again.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }
}
