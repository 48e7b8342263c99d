/*
 * Displays a Yidou card with a fixed title and subtitle and an amount parsed from the
 * YiDouAttachment's JSON content. The amount may sit nested under a yidou object or at the top
 * level. bindContentView therefore tries the nested model first and falls back to the top-level
 * one.
 */
package com.netease.nim.imlib.session.viewholder;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.netease.nim.imlib.R;
import com.netease.nim.imlib.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.imlib.session.extension.YiDouAttachment;
import com.netease.nim.imlib.session.model.YdouParseModel;
import com.netease.nim.imlib.session.model.YdouParseSendModel;

public class MsgViewHolderYD extends MsgViewHolderBase {

    private TextView title;
    private TextView date;
    private TextView type;
    private TextView tv;
    private ImageView yes;
    private YiDouAttachment mYiDouAttachment;

    /**
     * 卡片样式
     */
    private FrameLayout background;


    public MsgViewHolderYD(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_custom_yidou;
    }

    @Override
    protected void inflateContentView() {
        title = (TextView) view.findViewById(R.id.tv_title);
        date = (TextView) view.findViewById(R.id.tv_date);
        type = (TextView) view.findViewById(R.id.tv_type);
        tv = (TextView) view.findViewById(R.id.tv);
        yes = (ImageView) view.findViewById(R.id.yes);
        background = (FrameLayout) findViewById(R.id.background);
    }

    @Override
    protected void bindContentView() {
        // Without an attachment the method returns early, and the views keep whatever they showed
        // before.
        if (message.getAttachment() == null) {
            return;
        }
        mYiDouAttachment = (YiDouAttachment) message.getAttachment();
        title.setText("伊豆");
        date.setText("可用于伊豆商城");
        tv.setText("");
        // Any parse or null failure is swallowed, leaving tv empty.
        try {
            // Unwraps an object stored as an escaped string: {"yidou":"{\"amount\":5}"} loses its
            // backslashes and the quotes around the braces, becoming {"yidou":{"amount":5}}.
            // Backslashes elsewhere in the content are removed too.
            String s = mYiDouAttachment.getContent().replace("\\", "").replace("\"{", "{").replace("}\"", "}");

            Gson gson = new Gson();
            YdouParseModel ydouParseModel = gson.fromJson(s, new TypeToken<YdouParseModel>() {
            }.getType());

            // 没有嵌套的伊豆字段时按发送格式解析
            if (ydouParseModel.getYidou() == null) {
                // With no nested yidou field, the content is parsed again in the send format,
                // where the amount is at the top level.
                YdouParseSendModel ydouParseSendModel = gson.fromJson(s, new TypeToken<YdouParseSendModel>() {
                }.getType());
                tv.setText(ydouParseSendModel.getAmount() + "");
            } else {
                tv.setText(ydouParseModel.getYidou().getAmount() + "");
            }
        } catch (Exception e) {

        }
    }


    @Override
    protected void onItemClick() {
        super.onItemClick();

    }

    @Override
    protected boolean isSystemMessage() {
        return false;
    }

    @Override
    protected boolean isShowMessageBackground() {
        return false;
    }

}
