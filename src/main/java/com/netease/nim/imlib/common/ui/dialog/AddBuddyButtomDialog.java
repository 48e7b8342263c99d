/*
 * Bottom-sheet dialog for composing a verification message for a friend or group request. The
 * constructor fixes the mode: fromType "addTeam" shows the team, "InviteFriend" shows the given
 * user info with gender, and anything else shows the account's title name. onCreate lays out the
 * window, then assignViews binds the views and fills them in through initrecyclerView and
 * initDeta. The send button hands the final text to the registered OnSendClickListener, so
 * setOnSendClickListener must be called before the user taps send.
 */
package com.netease.nim.imlib.common.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.imlib.NimUIKit;
import com.netease.nim.imlib.R;
import com.netease.nim.imlib.common.adapter.AddBuddyButtomDialogAdapter;
import com.netease.nim.imlib.common.ui.imageview.HeadImageView;
import com.netease.nim.imlib.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

/**
 * The gravity, layout size and animation are set on the window in onCreate.
 */
public class AddBuddyButtomDialog extends Dialog {

    private TextView mTvTip;
    private EditText edMsg;
    private TextView mTvMsg;
    private Button sendMsg;
    private String mMsg;

    private int layoutRes = R.layout.nim_addbuddybuttom_dialog_layout;

    private OnSendClickListener listener;
    private Context context;
    private RecyclerView recyclerView;
    private ImageView genderImg;
    private TextView name;
    private NimUserInfo mNimUserInfo;
    private Team mTeam;
    private HeadImageView userHeadImage;
    private String mAccount;
    /**
     * Compared by exact string in initDeta, and any value that matches no mode falls through to
     * the plain friend branch.
     */
    private String fromType = "";

    /**
     * The team mode uses mTeam and leaves mNimUserInfo null.
     */
    public AddBuddyButtomDialog(Context context, Team team,String account,String fromType) {
        super(context, R.style.dialog_full);
        this.context = context;
        this.mTeam = team;
        this.fromType = fromType;
        this.mAccount = account;
    }

    /**
     * No fromType is passed, so it stays "" and initDeta takes the default friend branch.
     */
    public AddBuddyButtomDialog(Context context, NimUserInfo nimUserInfo , String account) {
        super(context,R.style.dialog_full);
        this.context = context;
        this.mNimUserInfo = nimUserInfo;
        this.mAccount = account;

    }

    /**
     * mName is declared further down, but its "" initializer runs before this body, so the
     * userName passed here is the value that is kept.
     */
    public AddBuddyButtomDialog(Context context, NimUserInfo nimUserInfo , String account,String fromType,String userName) {
        super(context,R.style.dialog_full);
        this.context = context;
        this.mNimUserInfo = nimUserInfo;
        this.mAccount = account;
        this.fromType = fromType;
        this.mName = userName;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.main_menu_animstyle);
        setContentView(layoutRes);
        // The width and height are set after setContentView, so the dialog spans the screen width
        // and is only as tall as its content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(true);
        setCancelable(true);

        assignViews();
    }

    private void assignViews() {
        name = (TextView) (findViewById(R.id.name));

        mTvTip = (TextView) (findViewById(R.id.tv_tip));

        mTvMsg = (TextView) (findViewById(R.id.tv_msg));

        edMsg = (EditText) (findViewById(R.id.ed_msg));

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        sendMsg = (Button) (findViewById(R.id.send_msg));

        userHeadImage = (HeadImageView) (findViewById(R.id.user_head_image));

        genderImg = (ImageView) (findViewById(R.id.gender_img));

        // Focus goes to the message box first, so dismiss later finds an EditText to hide the
        // keyboard for.
        edMsg.requestFocus();
        // 初始化recyclerView
        initrecyclerView();
        // 初始化数据
        initDeta();
    }

    /**
     * These fixed phrases feed the horizontal chip list, and tapping one replaces the whole
     * message text.
     */
    private String [] nameList = new String[]{"你好呀，老朋友！", "好久不见了，老朋友！", "真的是你！！", "加我好友"};

    private void initrecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        AddBuddyButtomDialogAdapter adapter = new AddBuddyButtomDialogAdapter(context, nameList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new AddBuddyButtomDialogAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String name) {
                edMsg.setText(name);
            }
        });
    }

    private String  mName  = "";
    private String addFriendTip = "你需要发送验证申请，等待对方通过";
    private String addTeamTip = "您需要发送验证消息，并等待管理员或群主通过";

    /**
     * Every mode first gets the friend tip and a default "我是" message built from the current
     * user's display name, or from the raw account when no user info is available.
     */
    private void initDeta() {
        mTvTip.setText(addFriendTip);
        // 展示默认的用户信息
        final String account = NimUIKit.getAccount();
        final UserInfo userInfo = NimUIKit.getUserInfoProvider().getUserInfo(account);

        if (userInfo != null) {
            mMsg = "我是" + userInfo.getName();
        } else {
            mMsg = "我是" + account;
        }

        edMsg.setText(mMsg);
        // Moves the cursor to the end of the default text so typing appends to it.
        edMsg.setSelection(mMsg.length());

        // Team mode hides the phrase list and the message label, and falls back to "群聊" when the
        // team is null or its name is empty.
        if ("addTeam".equals(fromType)) {
            mTvTip.setText(addTeamTip);
            recyclerView.setVisibility(View.INVISIBLE);
            genderImg.setVisibility(View.GONE);
            mTvMsg.setVisibility(View.INVISIBLE);
            userHeadImage.loadTeamIconByTeam(mTeam);
            String teamName = "群聊";
            if (mTeam != null){
                teamName  = mTeam.getName();
            }
            name.setText(TextUtils.isEmpty(teamName)?"群聊":teamName);

        } else if ("InviteFriend".equals(fromType)) {
            userHeadImage.loadBuddyAvatar(mAccount);

            // If mNimUserInfo is null, the exception is caught here, the gender icon is hidden and
            // the name is left unset.
            try {
                if (mNimUserInfo.getGenderEnum() == GenderEnum.MALE) {
                    genderImg.setVisibility(View.VISIBLE);
                    genderImg.setBackgroundResource(R.drawable.nim_male);
                } else if (mNimUserInfo.getGenderEnum() == GenderEnum.FEMALE) {
                    genderImg.setVisibility(View.VISIBLE);
                    genderImg.setBackgroundResource(R.drawable.nim_female);
                } else {
                    genderImg.setVisibility(View.GONE);
                }

                name.setText(""+mName);
            } catch (Exception e) {
                genderImg.setVisibility(View.GONE);
                e.printStackTrace();
            }
        } else {

            // Only the default friend branch caps the typed message at 10 characters.
            edMsg.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});

            userHeadImage.loadBuddyAvatar(mAccount, null);
            genderImg.setVisibility(View.GONE);

            String userTitleName3 = UserInfoHelper.getUserTitleName3(mAccount, SessionTypeEnum.P2P, false,null);

            name.setText(""+userTitleName3);
        }




        // The click handler captures account and userInfo from this call, so the empty-text
        // fallback uses the same default message that initDeta built.
        sendMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mMsg = edMsg.getText().toString();
                // Without a listener a tap does nothing, and the dialog stays open.
                if (listener != null) {
                    // An empty box is never sent as is, because it is replaced with the default
                    // message.
                    if (TextUtils.isEmpty(mMsg)) {
                        if (userInfo != null) {
                            mMsg = "我是" + userInfo.getName();
                        } else {
                            mMsg = "我是" + account;
                        }
                    }
                    listener.onSendClick(mMsg);
                    // The dialog closes only after the listener has received the text.
                    dismiss();
                }
            }
        });

    }

    public interface OnSendClickListener {
        void onSendClick(String message);
    }

    public void setOnSendClickListener(OnSendClickListener listener) {
        this.listener = listener;
    }

    /**
     * Hides the soft keyboard before closing, but only when the focused view is an EditText, since
     * that is the only case that has a window token to clear.
     */
    @Override
    public void dismiss() {
        View view = getCurrentFocus();
        if (view instanceof EditText) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        super.dismiss();
    }
}
