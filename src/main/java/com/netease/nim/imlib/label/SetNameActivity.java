/*
 * Creates or edits a friend label: a name of at most eight characters plus a list of member
 * accounts. A FriendsUserGroupedBean passed as DATA preloads the name, the member count and the
 * rows. Members are replaced through SelectMembersActivity and removed through a long-press popup,
 * with the rows held in datas and shown by ShowSelectAdapter. createLabel posts the selected
 * accounts to the server, and on a 200 status it appends the label name to each member's "tags"
 * extension field in the friend SDK, finishing once every update has answered.
 */
package com.netease.nim.imlib.label;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telrilor.library.commons.bean.user.GlobalUser;
import com.telrilor.library.commons.router.JumpUtils;
import com.netease.nim.imlib.R;
import com.netease.nim.imlib.cache.FriendDataCache;
import com.netease.nim.imlib.common.activity.UI;
import com.netease.nim.imlib.forward.model.GroupSendModel;
import com.netease.nim.imlib.label.adapter.ShowSelectAdapter;
import com.netease.nim.imlib.label.model.CreateModel;
import com.netease.nim.imlib.label.model.LabelListModel;
import com.netease.nim.imlib.model.ToolBarOptions;
import com.netease.nim.imlib.sync.Common;
import com.netease.nim.imlib.sync.OKhttpHelper;
import com.netease.nim.imlib.util.GsonUtils;
import com.netease.nim.imlib.util.ToastUtil;
import com.netease.nim.imlib.util.TrackerHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.FriendFieldEnum;
import com.netease.nimlib.sdk.friend.model.Friend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SetNameActivity extends UI {
    RecyclerView recyclerview;
    /**
     * Rebuilt by initView whenever datas is replaced.
     */
    private BaseQuickAdapter adapter;

    /**
     * Member rows; the adapter is built on this list object, so replacing the list needs initView
     * again.
     */
    private List<GroupSendModel> datas = new ArrayList<>();

    //选中的标签
    LabelListModel.DataBean.FriendsUserGroupedBean getData = new LabelListModel.DataBean.FriendsUserGroupedBean();

    EditText labelName;
    LinearLayout addLabel;
    private TextView member_title;

    /**
     * Row type codes; only P2P rows are created here.
     */
    public static final int TEAM = 1;
    public static final int P2P = 2;
    /**
     * Number of friend-field update callbacks received in the current createLabel run.
     */
    private int count = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.nim_activity_label_setname);
        ToolBarOptions options = new ToolBarOptions();
        options.titleString = "新建标签";
        setToolBar(R.id.toolbar, options);

        // findView runs first because initView and setData use the views it looks up.
        findView();
        initView();
        // setData adds rows to the same list the adapter already holds, so they show once the list
        // is laid out.
        setData();

        TrackerHelper.tracker("70", "", this);


    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    private void setData() {
        // Each non-null friend in the bean becomes a selected P2P row, and the bean's name fills
        // the text field; any exception here is caught and leaves the screen as far as it got.
        getData = (LabelListModel.DataBean.FriendsUserGroupedBean) getIntent().getSerializableExtra("DATA");
        if (getData != null) {
            try {
                List<LabelListModel.DataBean.FriendsUserGroupedBean.FriendsBean> setGetFriends = getData.getFriends();
                labelName.setText(getData.getGroupName());
                member_title.setText("标签成员(" + setGetFriends.size() + ")");
                for (LabelListModel.DataBean.FriendsUserGroupedBean.FriendsBean friendsBean : setGetFriends) {
                    if (friendsBean == null) {
                        continue;
                    }
                    GroupSendModel groupSendModel = new GroupSendModel(P2P);
                    groupSendModel.setP2pAccount(friendsBean.getUserId());
                    groupSendModel.setSelect(true);
                    datas.add(groupSendModel);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Opens for a new label: there is no DATA, so the name and the list start empty.
     */
    public static final void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, SetNameActivity.class);
        context.startActivity(intent);
    }

    /**
     * Opens for editing an existing label, passing its bean as DATA.
     */
    public static void start(Context context, LabelListModel.DataBean.FriendsUserGroupedBean bean) {
        Intent intent = new Intent();
        intent.setClass(context, SetNameActivity.class);
        intent.putExtra("DATA", bean);
        context.startActivity(intent);
    }

    private void findView() {
        member_title = findView(R.id.member_title);
        labelName = findView(R.id.tv_label_name);
        addLabel = findView(R.id.add_label);
        //添加成员
        findView(R.id.add_label).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current rows so the picker can pre-select them; the picked rows come
                // back in onActivityResult.
                SelectMembersActivity.startForResult(SetNameActivity.this, CODE_SELECT, datas);
            }
        });
        findView(R.id.tv_create).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createLabel();
            }
        });
        labelName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Input longer than eight characters is cut to its first eight, with a toast, and
                // the cursor moves to the end. For example, pasting ten characters keeps the first
                // eight; the setText call triggers this watcher again, but at length eight nothing
                // more happens.
                String editable = s.toString();
                //获取字符串的长度
                int len = editable.length();
                //设置输入字数的限制
                if (len > 8) {
                    //截取字符串
                    ToastUtil.showToast(SetNameActivity.this, "输入内容超出限制,最多8个字符");
                    String newStr = editable.substring(0, 8);
                    //设置新的字符串
                    labelName.setText(newStr);
                    //设置新的光标所在位置
                    labelName.setSelection(newStr.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result is taken as the member list, whatever the request code. A non-empty list
        // replaces datas with a copy; an empty or missing one clears it.
        if (resultCode == RESULT_OK) {
            List<GroupSendModel> datasx = (List<GroupSendModel>) data.getSerializableExtra("DATA");
            if (datasx != null && datasx.size() > 0) {
                member_title.setText("标签成员(" + datasx.size() + ")");
                datas = new ArrayList<>();
                datas.addAll(datasx);
            } else {
                datas.clear();
                member_title.setText("标签成员");
            }
            // The adapter still refers to the old list after the copy above, so it is rebuilt
            // here.
            initView();
        }
    }

    private void initView() {
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        adapter = new ShowSelectAdapter(R.layout.nim_item_groupsend_list, datas);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(SetNameActivity.this, LinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(linearLayoutManager);
        recyclerview.setAdapter(adapter);
        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // position is the row that the popup's action will remove.
                showPopWindows(view, position);
                return true;
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the member's profile page by route, keyed by account id.
                GroupSendModel groupSendModel = datas.get(position);
                Bundle bundle = new Bundle();
                bundle.putString("UID", groupSendModel.getP2pAccount());
                bundle.putString("Key_way", "");
                JumpUtils.toActivity("lyf://impersonalinfo", bundle);
            }
        });
    }

    /**
     * Request code sent with the member picker.
     */
    static final int CODE_SELECT = 99;

    //保存资料

    private void createLabel() {
        // The login token travels as a header, separate from the JSON body.
        Map<String, String> fieldHeader = new HashMap<>();

        fieldHeader.put("token", GlobalUser.INSTANCE.getLoginUt());

        // Empty for a new label; the edited label's id otherwise.
        String group_id = "";
        if (getData != null) {
            group_id = getData.getGroupId();
        }
        String friend_list = "";
        // Joins the selected accounts with commas: accounts a and b give "a,b,", then "a,b" once
        // the trailing comma is cut. With nothing selected the method returns without sending
        // anything.
        for (GroupSendModel groupSendModel : datas) {
            if (groupSendModel.isSelect()) {
                friend_list += groupSendModel.getP2pAccount() + ",";
            }
        }
        if ("".equals(friend_list))
            return;
        //删除，分割的最后一个
        friend_list = friend_list.substring(0, friend_list.length() - 1);

        //请求参数
        Map<String, String> map = new HashMap<>();
        // Body keys as sent: member ids, label name and group id.
        map.put("guest_user_id", friend_list);
        map.put("userGroupName", labelName.getText().toString());
        map.put("group_id", group_id);

        //参数

        String json = GsonUtils.GsonString(map);
        // Posted to the server's /user/group path; the listener below receives the response body
        // or an error.
        OKhttpHelper.sendWithHeader(SetNameActivity.this, fieldHeader, json,
                Common.AdapterPath + "/user/group", true,
                new OKhttpHelper.OnSendSuccessListener() {

                    @Override
                    public void onSendSuccess(String body) {
                        try {
                            Gson getGson = new Gson();
                            CreateModel createModel = getGson.fromJson(body, new TypeToken<CreateModel>() {
                            }.getType());
                            // Status 200 starts tagging; any other status shows the server's
                            // message.
                            if (createModel.getStatus() == 200) {
                                // The counter is reset before the loop so finish runs once
                                // datas.size() update callbacks have arrived, whether or not each
                                // update succeeded.
                                count = 0;
                                //打标签
                                for (GroupSendModel groupSendModel : datas) {
                                    Map<FriendFieldEnum, Object> field = new HashMap<>();
                                    // Every row in datas is updated, selected or not, using the
                                    // friend cache entry for its account.
                                    Friend friend = FriendDataCache.getInstance().getFriendByAccount(groupSendModel.getP2pAccount());
                                    Map<String, Object> extension;
                                    if (friend.getExtension() != null) {
                                        extension = friend.getExtension();
                                    } else {
                                        extension = new HashMap<>();
                                    }
                                    // The "tags" extension holds label names joined by "、". The
                                    // label name is appended only when it is not already present:
                                    // tags "A" with label "B" become "A、B", while "A、B" with label
                                    // "A" stays unchanged.
                                    String exts = extension.get("tags") == null ? "" : extension.get("tags") + "";
                                    if (!"".equals(exts)) {
                                        String[] ex = exts.split("、");
                                        boolean b = true;
                                        for (String s : ex) {
                                            if (s.equals(labelName.getText().toString().trim())) {
                                                b = false;
                                            }
                                        }
                                        if (b) {
                                            exts += ("、" + labelName.getText().toString().trim());
                                        }
                                    } else {
                                        exts = (labelName.getText().toString().trim());
                                    }

                                    // The whole extension map is written back as the EXTENSION
                                    // field, keeping its other keys.
                                    extension.put("tags", exts);
                                    field.put(FriendFieldEnum.EXTENSION, extension);
                                    NIMClient.getService(FriendService.class)
                                            .updateFriendFields(groupSendModel.getP2pAccount() + "", field)
                                            .setCallback(new RequestCallbackWrapper() {
                                        @Override
                                        public void onResult(int code, Object result, Throwable exception) {
                                            count++;
                                            if (count == datas.size()) {
                                                finish();
                                            }
                                        }
                                    });
                                }

                            } else {
                                ToastUtil.showLongToast(SetNameActivity.this, createModel.getMessage() + "");
                            }
                        } catch (Exception e) {
                            ToastUtil.showLongToast(SetNameActivity.this, getResources().getString(R.string.net_error));
                        }

                    }

                    @Override
                    public void onSendFail(String error) {
                        // A network failure only shows a toast; the screen stays open for another
                        // try.
                        ToastUtil.showLongToast(SetNameActivity.this, getResources().getString(R.string.net_error));


                    }
                });

    }

    //显示pop
    private void showPopWindows(View view, int position) {
        //设置contentView
        View contentView = LayoutInflater.from(this).inflate(R.layout.nim_pop_label, null);
        // Focusable popup sized to its content, given a transparent background drawable.
        PopupWindow mPopWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setBackgroundDrawable(new ColorDrawable(0));

        // Measuring with zero specs, which mean UNSPECIFIED, gives the content's natural size
        // before it is shown.
        contentView.measure(0, 0);
        int popWidth = contentView.getMeasuredWidth();
        int popHeight = contentView.getMeasuredHeight();
        int[] location = new int[2];
        // 获取点击按钮的坐标
        view.getLocationOnScreen(location);

        // Centers the popup horizontally over the pressed row and aligns its top with the row's
        // top: a row at x 100 that is 200 wide, with an 80-wide popup, gives x = 100 + 100 - 40 =
        // 160.
        mPopWindow.showAtLocation(view, Gravity.NO_GRAVITY,
                (location[0] + view.getWidth() / 2) - popWidth / 2,
                location[1]);
        mPopWindow.update();

        String txt = (String) view.getTag();

        contentView.findViewById(R.id.tv_copy_txt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the row at the position captured at long-press, refreshes the list and
                // the title count, and dismisses the popup.
                datas.remove(position);
                adapter.notifyDataSetChanged();

                if (mPopWindow != null) {
                    mPopWindow.dismiss();
                }
                member_title.setText("标签成员(" + datas.size() + ")");
            }
        });
    }


}
