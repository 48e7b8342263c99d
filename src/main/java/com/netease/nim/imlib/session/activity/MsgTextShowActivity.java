/*
 * Shows one IM text message full screen with its emoji rendered, and lets the user select part of
 * it to copy, select all, or forward. A SelectTextHelper handles selection, and its listener
 * stores the latest selection in selectContent. Tapping forward copies that into forwardContent
 * and opens a chooser for a result. When the chooser returns, each chosen contact or team gets a
 * new text message built from forwardContent and sent through the NIM message service. A tap
 * outside an open selection popup first closes the popup, and otherwise closes the screen.
 */
package com.netease.nim.imlib.session.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.telrilor.library.base.BaseActivity;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.selecttext.SelectTextHelper;
import com.telrilor.library.utils.LogUtilsLib;
import com.telrilor.library.utils.PhoneUtils;
import com.telrilor.library.utils.ToastLibUtils;
import com.netease.nim.imlib.NimUIKit;
import com.netease.nim.imlib.R;
import com.netease.nim.imlib.common.util.string.StringUtil;
import com.telrilor.library.utils.ClipboardUtils;
import com.netease.nim.imlib.forward.ForwardChooseActivity;
import com.netease.nim.imlib.forward.model.GroupSendModel;
import com.netease.nim.imlib.session.emoji.MoonUtil;
import com.netease.nim.imlib.util.IMPushConfigPayloadHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MemberPushOption;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.ArrayList;

public class MsgTextShowActivity extends BaseActivity {

    /**
     * Extra key under which start() puts the message and initView reads it back with
     * getSerializableExtra.
     */
    public static final String IntentKey_Content = "IntentKey_Content";
    // 转发全部选择
    private static final int REQUEST_CODE_FORWARD_ALL = 3;
    /**
     * selectContent always holds the most recent selection reported by the helper, while
     * forwardContent is the copy taken when forward is tapped, so the text sent after the chooser
     * returns is the one captured at that tap.
     */
    private String selectContent, forwardContent;
    private SelectTextHelper mSelectableTextHelper;
    private IMMessage imMessage;

    /**
     * The message goes in through the Serializable putExtra overload, which matches the
     * getSerializableExtra cast in initView.
     */
    public static void start(Context context, IMMessage imMessage) {
        Intent intent = new Intent(context, MsgTextShowActivity.class);
        intent.putExtra(IntentKey_Content, imMessage);
        context.startActivity(intent);
    }

    @Override
    public int bindLayout() {
        return R.layout.nim_activity_msg_text_show;
    }

    /**
     * Reads the message, renders it into the TextView, and only then builds the selection helper
     * on that same TextView, so the helper wraps the already rendered text.
     */
    @Override
    public void initView(Activity root) {
        TextView textView = root.findViewById(R.id.tv_content);
        FrameLayout fl_content = root.findViewById(R.id.fl_content);
        // 消息展示
        imMessage = (IMMessage) getIntent().getSerializableExtra(IntentKey_Content);
        // The null check is needed because mSelectableTextHelper is assigned further down this
        // method; when a popup is showing, the first tap only resets the selection and a second
        // tap finishes.
        fl_content.setOnClickListener(v -> {
            if (mSelectableTextHelper != null && mSelectableTextHelper.isPopShowing()) {
                mSelectableTextHelper.reset();
            } else {
                finish();
            }
        });
        // Fills textView with the message body, with emoji turned into images, before the
        // selection helper is attached.
        MoonUtil.identifyFaceExpression(NimUIKit.getContext(), textView, imMessage, 0, 1.15f);
        // 创建SelectableTextHelper
        mSelectableTextHelper = new SelectTextHelper.Builder(textView)
                .setCursorHandleColor(getResources().getColor(R.color.mainColor))//游标颜色。
                .setCursorHandleSizeInDp(20)//游标大小 单位dp。
                .setSelectedColor(getResources().getColor(R.color.half_main_color))//设置选中的背景颜色。
                .setSelectAll(false)//单击是否全选。
                .setScrollShow(true)//滑动时是否继续显示Pop和CursorHandle。
                .setSelectedAllNoPop(false)//长按是否只进行全选，不弹出完整Pop。
                .setMagnifierShow(false)//设置是否展示放大镜。
                .setPopSpanCount(5)//Pop每行的数量。
                .setPopStyle(R.drawable.shape_color_c333333_radius_8, R.drawable.ic_arrow)//背景样式和箭头样式。
                .addItem(R.drawable.nim_icon_quick_action_copy, "复制", () -> {
                    // Copies selectContent, the last selection reported by onTextSelected, then
                    // resets the helper the same way the background tap does.
                    ClipboardUtils.copy(MsgTextShowActivity.this, selectContent);
                    ToastLibUtils.show("已复制");
                    mSelectableTextHelper.reset();
                })
                .addItem(R.drawable.nim_icon_quick_action_select_all, "全选", () -> mSelectableTextHelper.selectAll())
                .addItem(R.drawable.nim_icon_quick_action_forward, "转发", () -> {
                    // Forwarding needs a non-empty selection; a null or empty selectContent only
                    // shows a prompt and opens no chooser.
                    if (TextUtils.isEmpty(selectContent)) {
                        ToastLibUtils.show("请选择内容");
                        return;
                    }
                    doForward(selectContent);
                })
                .build();
        //是否可以选中
        mSelectableTextHelper.setEnableSelect(!BaseMessageActivity.isCheckItem);
        mSelectableTextHelper.setSelectListener(new SelectTextHelper.OnSelectListener() {
            @Override
            public void onTextSelected(CharSequence content) {
                // Copy and forward read this field rather than asking the helper, so it must be
                // kept up to date on every selection.
                selectContent = content.toString();
                //选中了内容
                LogUtilsLib.i("App___", "onTextSelected:" + content);
            }

            @Override
            public void onDismiss() {
                //显示文本消失
                LogUtilsLib.i("App___", "onDismiss");
            }

            @Override
            public void onClick(View v, boolean isSelectAllClick) {
                // When isSelectAllClick is true the screen stays open; any other plain tap on the
                // text closes it, like the background tap.
                if (isSelectAllClick) return;
                finish();
            }

            @Override
            public void onLongClick(View v) {
                //显示文本长按
                LogUtilsLib.i("App___", "onLongClick");
            }

            @Override
            public void onReset() {
                //重置
                LogUtilsLib.i("App___", "onReset");
            }

            @Override
            public void onDismissCustomPop() {
                //自定义Pop消失
                LogUtilsLib.i("App___", "onDismissCustomPop");
            }

            @Override
            public void onSelectAllShowCustomPop() {
            }

            @Override
            public void onScrolling() {
                //滚动
                LogUtilsLib.i("App___", "onScrolling");
            }

            @Override
            public void onClickUrl(String url) {
                //点击了链接
                if (TextUtils.isEmpty(url))
                    return;

                // Prefixes are compared on a lowercased copy so "TEL:" and "tel:" match alike, but
                // the original url is what gets parsed and opened.
                String lowerCase = url.toLowerCase();
                if (lowerCase.startsWith("tel:")) {
                    Uri uri = Uri.parse(url);
                    // For "tel:123" the scheme-specific part is "123", which is passed on as the
                    // number to call.
                    String phone = uri.getSchemeSpecificPart();
                    PhoneUtils.toCallPhoneActivity(MsgTextShowActivity.this, phone);
                } else if (lowerCase.startsWith("mailto:")) {
                    Uri uri = Uri.parse(url);
                    String email = uri.getSchemeSpecificPart();
                    StringUtil.sendMail(MsgTextShowActivity.this, email);
                } else if (lowerCase.startsWith("http")
                        || lowerCase.startsWith("https")
                        || lowerCase.startsWith("lyf")) {
                    // Web links and lyf-prefixed links go to the app router; links with any other
                    // scheme are ignored.
                    JumpUtils.toActivity(url);
                }
            }
        });
    }

    @Override
    public void initData(Context context) {
    }

    //转发选中的内容
    private void doForward(String selectContent) {
        // Takes a copy of the selection at tap time, because selectContent can still change while
        // the chooser is open.
        this.forwardContent = selectContent;
        // The chooser's result comes back to onActivityResult under REQUEST_CODE_FORWARD_ALL.
        ForwardChooseActivity.startActivityForResult(this, REQUEST_CODE_FORWARD_ALL, "");
    }

    @Override
    protected boolean setStatusBar() {
        QMUIDisplayHelper.setFullScreen(this);
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 多选转发
        if (requestCode == REQUEST_CODE_FORWARD_ALL) {
            // Any failure here is caught and only printed, such as a null data intent or an extra
            // of another type, and in that case nothing is sent.
            try {
                ArrayList<GroupSendModel> groupSendModels =
                        (ArrayList<GroupSendModel>) data.getSerializableExtra("RESULT_DATA");
                if (groupSendModels != null) {
                    for (GroupSendModel groupSendModel : groupSendModels) {
                        // Item type 2 is sent to the p2p account, and every other type is treated
                        // as a team using getTeamId; each recipient gets its own message, so three
                        // picks send three messages and show three toasts.
                        if (groupSendModel.getItemType() == 2) {
                            // 私聊
                            doForwardMessage(groupSendModel.getP2pAccount(), SessionTypeEnum.P2P);
                        } else {
                            // 群聊
                            doForwardMessage(groupSendModel.getTeamId(), SessionTypeEnum.Team);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void doForwardMessage(String account, SessionTypeEnum sessionTypeEnum) {
        // forwardContent is only set by doForward; when it is empty, every recipient shows the
        // prompt and nothing is sent.
        if (TextUtils.isEmpty(forwardContent)) {
            ToastLibUtils.show("请选择内容！");
            return;
        }
        IMMessage im = MessageBuilder.createTextMessage(
                account, sessionTypeEnum, forwardContent);
        // 构造推送文本
        MemberPushOption pushOption = new MemberPushOption();
        // Push is not forced, but forwardContent is still set as the push text; appendPushConfig
        // then adds the app's push config to the message before it is sent.
        pushOption.setForcePush(false);
        pushOption.setForcePushContent(forwardContent);
        im.setMemberPushOption(pushOption);
        IMPushConfigPayloadHelper.appendPushConfig(im);
        // 发送消息
        NIMClient.getService(MsgService.class).sendMessage(im, false);
        // The toast appears as soon as sendMessage is called, without waiting for the send result.
        ToastLibUtils.show("已发送");
    }
}
