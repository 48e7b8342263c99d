/*
 * Screen for choosing which server-side groups, used as tags, a friend belongs to. initData
 * fetches every group the user owns, then getPersonGroups fetches the friend's current groups, and
 * setGroup draws one chip per group in the lower layout, pre-selecting the friend's groups.
 * eidtList holds the selected tags and is shared by the lower chips, the text field's Done action,
 * the long-press delete popup and commitEdit. editInGroup toggles membership in eidtList and
 * redraws the top layout. commitEdit posts the group names, then writes a joined tag string into
 * the friend's extension and finishes. The network callbacks use myflowlayout and commit, which
 * initViews assigns after initData has only started the first request.
 */
package com.netease.nim.imlib.group;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.telrilor.library.commons.bean.user.GlobalUser;
import com.netease.nim.imlib.NimUIKit;
import com.netease.nim.imlib.R;
import com.netease.nim.imlib.cache.FriendDataCache;
import com.netease.nim.imlib.contact.model.UserGroupSearchModel;
import com.netease.nim.imlib.group.model.ItemModel;
import com.netease.nim.imlib.group.model.UserGroupModel;
import com.netease.nim.imlib.search.FlowLayout;
import com.netease.nim.imlib.sync.Common;
import com.netease.nim.imlib.sync.OKhttpHelper;
import com.netease.nim.imlib.util.GsonUtils;
import com.netease.nim.imlib.util.ToastUtil;
import com.netease.nim.imlib.util.TrackerHelper;
import com.netease.nim.imlib.util.IOSDialog;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.FriendFieldEnum;
import com.netease.nimlib.sdk.friend.model.Friend;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description : 分组编辑界面
 */
public class GroupEditActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Read into key with a default of -1; startActivity never puts it, so launches through that
     * helper always get -1.
     */
    private static final String EXTRA_KEY = "EXTRA_KEY";
    public static String EXTRA_DATA = "extra_data";
    public static String EXTRA_GROUP = "extra_group";
    private FlowLayout myflowlayout;

    private TextView cancel, commit;

    private EditText mEidt;

    /**
     * Set to true by a chip tap, any text change in mEidt (including clears made by the code
     * itself) or a popup delete; until then the commit button is grey and ignores clicks.
     */
    private boolean isEidt;
    private String mAccount;

    private List<String> mGroups = new ArrayList<>();

    private String mSub_title;



    /**
     * Selected tags in insertion order, which is also the order of the submitted groups and of the
     * joined tag string; membership is decided with ItemModel.equals.
     */
    private List<ItemModel> eidtList = new ArrayList<>();
    private FlowLayout mFlowLayout_top;
    private String addGroup;
    private int key;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_activity_group_edit);

        initData();
        initViews();
        TrackerHelper.tracker("71", "", this);
    }

    /**
     * 获取用户所有分组
     */
    private void initData() {
        // Reads the launch extras, then starts the first of two chained GET requests, each sending
        // the login token in a token header map.
        key = getIntent().getIntExtra(EXTRA_KEY, -1);
        mAccount = getIntent().getStringExtra(EXTRA_DATA);
        addGroup = getIntent().getStringExtra(EXTRA_GROUP);
        eidtList.clear();
        mGroups.clear();

        Map<String, String> map = new HashMap<>();
        map.put("token", GlobalUser.INSTANCE.getLoginUt());
        OKhttpHelper.getWithHeader(this, map, Common.AdapterPath + "friends_with_user_group", new OKhttpHelper.OnSendSuccessListener() {
            @Override
            public void onSendSuccess(final String msg) {
                try {
                    Gson gson = new Gson();
                    Type type = new TypeToken<UserGroupModel>() {
                    }.getType();
                    UserGroupModel userGroupModel = gson.fromJson(msg, type);
                    int status = userGroupModel.getStatus();
                    // Only status 200 continues to the second request; other statuses, parse
                    // exceptions and onSendFail leave the lower layout empty with no message.
                    if (status == 200) {
                        UserGroupModel.DataBean dataBean = userGroupModel.getData();
                        getPersonGroups(dataBean.getFriendsUserGrouped());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSendFail(String error) {
            }
        });

    }

    /**
     * 获取用户的标签
     */
    private void getPersonGroups(final List<UserGroupModel.DataBean.FriendsUserGroupedBean> friendsUserGrouped) {
        Map<String, String> map = new HashMap<>();
        map.put("token", GlobalUser.INSTANCE.getLoginUt());
        // The friend's account is appended to the path; if the data is null it becomes an empty
        // list, so every group is then drawn unselected.
        OKhttpHelper.getWithHeader(this, map, Common.AdapterPath + "person_groups/" + mAccount, new OKhttpHelper.OnSendSuccessListener() {
            @Override
            public void onSendSuccess(final String msg) {
                try {

                    Gson gson = new Gson();
                    Type type = new TypeToken<UserGroupSearchModel>() {
                    }.getType();
                    UserGroupSearchModel model = gson.fromJson(msg, type);
                    int status = model.getStatus();
                    if (status == 200) {
                        List<String> data = model.getData();
                        if (data == null) {
                            data = new ArrayList<>();
                        }
                        setGroup(friendsUserGrouped, data);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSendFail(String error) {
                ToastUtil.showLongToast(GroupEditActivity.this, "哎呀,网络出错了");
            }
        });

    }

    /**
     * 设置所有分组，用户已在的分组标记为选中
     */
    private void setGroup(final List<UserGroupModel.DataBean.FriendsUserGroupedBean> friendsUserGrouped, List<String> data) {
        final List<ItemModel> mModelList = new ArrayList<>();
        // One ItemModel and one chip per group, with the group name as tag and the group id as id;
        // the + "" concatenation turns a null name into the text "null" instead of throwing.
        for (UserGroupModel.DataBean.FriendsUserGroupedBean filterModel : friendsUserGrouped) {
            String dic_values = filterModel.getGroupName() + "";
            ItemModel itemModel = new ItemModel(dic_values + "", false);
            itemModel.setId(filterModel.getGroupId() + "");
            mModelList.add(itemModel);
            View inflate = LayoutInflater.from(GroupEditActivity.this).inflate(R.layout.nim_search_label_tv, myflowlayout, false);
            final TextView tv = (TextView) inflate.findViewById(R.id.tv_his);
            // Each of the friend's group names that equals this tag marks the model clicked, adds
            // it through editInGroup and colours the chip green. A name listed twice calls
            // editInGroup twice, and the second call removes it again.
            for (String string : data) {
                if (string.equals(itemModel.getTag())) {
                    itemModel.setClick(true);
                    editInGroup(itemModel);
                    tv.setTextColor(getResources().getColor(R.color.lyf_color));
                    tv.setBackgroundResource(R.drawable.nim_border_green);
                }
            }


            // A tap looks up the model whose tag equals the chip's text (on duplicate names the
            // last match wins), swaps grey and green, flips isClick, then lets editInGroup toggle
            // it in or out of eidtList.
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isEidt = true;
                    ItemModel bean = null;
                    for (ItemModel busPlaceBean : mModelList) {
                        if (busPlaceBean.tag.equals(tv.getText().toString())) {
                            bean = busPlaceBean;
                        }
                    }
                    if (bean != null) {
                        if (bean.isClick) {
                            tv.setTextColor(Color.parseColor("#3f3e3e"));
                            tv.setBackgroundResource(R.drawable.nim_border_grey);
                        } else {
                            tv.setTextColor(getResources().getColor(R.color.lyf_color));
                            tv.setBackgroundResource(R.drawable.nim_border_green);
                        }
                        bean.setClick(!bean.isClick);
                    }
                    editInGroup(bean);
                }
            });

            tv.setText(dic_values);
            myflowlayout.addView(inflate);
        }

    }

    /**
     * 设置自己所在分组,刷新顶部已选分组
     */
    private void editInGroup(ItemModel itemModel) {
        // Toggle: a model not yet in eidtList is appended; one already there is removed, and any
        // lower chip showing the same text is reset to grey. For example, with [A] selected,
        // tapping B gives [A, B], and tapping A then gives [B] with A's lower chip grey.
        boolean isHave = false;
        /**
         * 这里进行判断，重合的话就作差，去掉。
         */
        for (ItemModel eidtModel : eidtList) {
            if (itemModel.equals(eidtModel)) {
                isHave = true;
            }
        }
        if (!isHave) {
            eidtList.add(itemModel);
        } else {
            eidtList.remove(itemModel);
            int childCount = myflowlayout.getChildCount();
            for (int i = 0; i < childCount; i++) {
                TextView child = (TextView) myflowlayout.getChildAt(i).findViewById(R.id.tv_his);
                if (child.getText().toString().equals(itemModel.getTag())) {
                    child.setTextColor(Color.parseColor("#3f3e3e"));
                    child.setBackgroundResource(R.drawable.nim_border_grey);
                }
            }

        }

        // The top layout is cleared and fully rebuilt from eidtList on every call, so it always
        // mirrors the list's current order.
        mFlowLayout_top = findViewById(R.id.flowlayout_top);
        mFlowLayout_top.removeAllViews();
        for (final ItemModel eidtModel : eidtList) {
            View inflate = LayoutInflater.from(GroupEditActivity.this).inflate(R.layout.nim_search_label_tv, mFlowLayout_top, false);
            final TextView tv = (TextView) inflate.findViewById(R.id.tv_his);
            tv.setTextColor(getResources().getColor(R.color.lyf_color));
            tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.nim_border_green));

            tv.setText(eidtModel.getTag() + "");

            // A long press opens the delete popup for this tag; returning false leaves the event
            // unconsumed.
            tv.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    initPopup(tv, eidtModel);
                    return false;
                }
            });
            mFlowLayout_top.addView(inflate);
        }
        // The commit colour reflects isEidt, not whether eidtList changed.
        if (isEidt) {
            commit.setTextColor(getResources().getColor(R.color.lyf_color));
        } else {
            commit.setTextColor(getResources().getColor(R.color.gray_text));

        }

    }

    /**
     * 初始化布局
     */
    private void initViews() {
        myflowlayout = (FlowLayout) findViewById(R.id.myflowlayout);
        cancel = (TextView) findViewById(R.id.cancel);
        cancel.setOnClickListener(this);
        commit = (TextView) findViewById(R.id.commit);
        commit.setOnClickListener(this);
        mEidt = (EditText) findViewById(R.id.edittext);
        mEidt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                isEidt = true;
                commit.setTextColor(getResources().getColor(R.color.lyf_color));
                String trim_s = s.toString();
                // Input over 8 characters is cut to its first 8. The setText call fires
                // onTextChanged again with 8 characters, which passes the check, so it does not
                // loop. Typing a 9th character on "abcdefgh" restores "abcdefgh" with the cursor
                // at the end.
                if (trim_s.length() > 8) {
                    ToastUtil.showToast(GroupEditActivity.this, "输入内容超出限制,最多8个字符");
                    trim_s = trim_s.substring(0, 8);
                    mEidt.setText(trim_s);
                    mEidt.setSelection(trim_s.length());
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mEidt.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // On Done, text equal to an already selected tag is just cleared and the action
                // consumed by returning true. Other non-blank text becomes a new selected
                // ItemModel, and false is returned so default IME handling still runs.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    String trim = v.getText().toString();
                    if (TextUtils.isEmpty(trim.trim())) {
                        return false;
                    }
                    for (ItemModel deahDate : eidtList) {
                        if (deahDate.tag.equals(trim)) {
                            mEidt.setText("");
                            return true;
                        }
                    }
                    ItemModel itemModel = new ItemModel(trim + "", true);
                    editInGroup(itemModel);
                    mEidt.setText("");
                }
                return false;
            }

        });
    }

    /**
     * Puts only the friend's account; EXTRA_GROUP and EXTRA_KEY are left unset.
     */
    public static void startActivity(Context context, String account) {
        Intent intent = new Intent(context, GroupEditActivity.class);
        intent.putExtra(EXTRA_DATA, account);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cancel) {
            cancelEdit();
        } else if (id == R.id.commit) {
            // Clicks on commit do nothing until some edit has set isEidt.
            if (!isEidt) {
                return;
            }
            commitEdit();
        }
    }

    /**
     * 取消编辑，用于判断用户有无编辑，防止误操作
     */
    private void cancelEdit() {
        // With no selected tags the screen closes at once, even if tags were selected and later
        // removed. Otherwise a dialog offers to save, which calls commitEdit, or to leave without
        // saving.
        if (eidtList.size() == 0) {
            finish();
        } else {
            final IOSDialog dialog = new IOSDialog(GroupEditActivity.this, R.style.CustomDialog, R.layout.nim_dialog_black);
            dialog.show();
            final TextView cancel = (TextView) dialog.findViewById(R.id.cancel);
            TextView msg = (TextView) dialog.findViewById(R.id.msg);
            TextView ok = (TextView) dialog.findViewById(R.id.ok);
            msg.setText("保存本次编辑?");
            ok.setText("保存");
            cancel.setText("不保存");
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog closes right away, but the activity finishes only later, inside
                    // commitEdit's friend-update callback.
                    commitEdit();
                    dialog.dismiss();
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    finish();
                }
            });
        }
    }

    /**
     * 0 means the pending text in mEidt is new, and -1 means it equals a tag already in eidtList.
     */
    private int stage = 0;

    private void commitEdit() {
        stage = 0;
        // Text typed without pressing Done is still submitted: when it is non-empty and new, it is
        // appended to eidtList as a selected tag before the request is built.
        String trim = mEidt.getText().toString().trim();
        if (!TextUtils.isEmpty(trim)) {
            for (ItemModel deahDate : eidtList) {
                if (deahDate.tag.equals(trim)) {
                    stage = -1;
                }
            }
        }
        if (stage == 0) {
            if (!TextUtils.isEmpty(trim)) {
                eidtList.add(new ItemModel(trim, true));
            }
        }
        /**
         * 拼接提交字符串
         */
        StringBuffer stringBuffer = new StringBuffer();
        List<String> groups = new ArrayList<>();
        // Tags longer than 8 characters are left out of both groups and the joined string. The
        // separator "、" follows every item except the last, so [A, B, C] gives "A、B、C" and [A]
        // gives "A".
        for (int i = 0; i < eidtList.size(); i++) {
            ItemModel eidtListBean = eidtList.get(i);
            String classify_inten = eidtListBean.getTag();
            if (classify_inten.length() <= 8) {
                groups.add(classify_inten);
                if (i != eidtList.size() - 1 && eidtList.size() != 1) {
                    stringBuffer.append(eidtListBean.tag + "、");
                } else {
                    stringBuffer.append(eidtListBean.tag);
                }
            }


        }
        // The body is JSON of the form {"groups": [...]} sent to a path made from the current
        // user's account followed by the friend's account, with the login token in the header map.
        Map<String, String> map = new HashMap<>();
        map.put("token", GlobalUser.INSTANCE.getLoginUt());
        Map<String, Object> sObject = new HashMap<>();
        sObject.put("groups", groups);
        String string = GsonUtils.GsonString(sObject);
        OKhttpHelper.sendWithHeader(this, map, string, Common.AdapterPath + "addGroupToFriend/" + NimUIKit.getAccount() + "/" + mAccount, true, new OKhttpHelper.OnSendSuccessListener() {
            @Override
            public void onSendSuccess(String msg) {
                try {
                    JsonParser jsonParser = new JsonParser();
                    JsonObject jobj = jsonParser.parse(msg).getAsJsonObject();
                    int status = jobj.get("status").getAsInt();
                    // Only status 200 updates the friend. Any other status does nothing and the
                    // screen stays open, while exceptions and send failures show the network error
                    // toast.
                    if (status == 200) {
                        /**
                         * 将选择的标签保存到好友的扩展字段
                         */
                        Map<FriendFieldEnum, Object> map = new HashMap<>();
                        Map<String, Object> extensionMap = new HashMap<>();
                        Friend friendByAccount = FriendDataCache.getInstance().getFriendByAccount(mAccount);

                        // The friend's existing extension map is reused when present, so other
                        // keys are kept and only "tags" is set to the StringBuffer of joined
                        // names.
                        if (friendByAccount.getExtension() != null) {
                            extensionMap = friendByAccount.getExtension();
                        }
                        extensionMap.put("tags", stringBuffer);
                        map.put(FriendFieldEnum.EXTENSION, extensionMap);
                        NIMClient.getService(FriendService.class).updateFriendFields(mAccount, map).setCallback(new RequestCallbackWrapper() {
                            @Override
                            public void onResult(int code, Object result, Throwable exception) {
                                // finish runs whatever code the friend update returns, so a failed
                                // update also closes the screen.
                                finish();
                            }
                        });
                    }
                } catch (Exception e) {
                    ToastUtil.showLongToast(GroupEditActivity.this, getString(R.string.net_error));
                }
            }

            @Override
            public void onSendFail(String error) {
                ToastUtil.showLongToast(GroupEditActivity.this, getString(R.string.net_error));
            }
        });

    }

    /**
     * 长按标签弹出菜单，对标签进行删除
     */
    private void initPopup(TextView tv, final ItemModel eidtModel) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Popup with one delete action for the long-pressed top tag.
        View popupView = inflater.inflate(R.layout.nim_popup_process, null);
        final PopupWindow popupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        popupView.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isEidt = true;
                // Delete clears isClick and passes the model to editInGroup. The model is in
                // eidtList, so it is removed, the matching lower chip turns grey and the top
                // layout is rebuilt.
                eidtModel.setClick(false);
                editInGroup(eidtModel);
                popupWindow.dismiss();
            }
        });
        popupWindow.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        // A PopupWindow needs a background drawable for outside touches to dismiss it, so an empty
        // BitmapDrawable is set together with setOutsideTouchable.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        // Shown 10 pixels right of and 10 pixels below the long-pressed tag.
        popupWindow.showAsDropDown(tv, 10, 10);
    }
}
