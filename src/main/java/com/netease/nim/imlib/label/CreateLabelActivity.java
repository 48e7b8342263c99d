/*
 * Screen that lists the user's friend label groups and lets the user create, open or delete them.
 * onCreate shows the list saved in preferences, and onResume fetches the current list from the
 * server, saves it back and rebuilds the RecyclerView. A row tap opens SetNameActivity with that
 * group, and a long press shows a popup whose button deletes the group on the server. After a
 * deletion, each member friend's tags extension is rewritten without that group name and sent
 * through the NIM FriendService, then the list is fetched again.
 */
package com.netease.nim.imlib.label;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telrilor.library.commons.bean.user.GlobalUser;
import com.netease.nim.imlib.NimUIKit;
import com.netease.nim.imlib.R;
import com.netease.nim.imlib.cache.FriendDataCache;
import com.netease.nim.imlib.common.activity.UI;
import com.netease.nim.imlib.util.Preferences;
import com.netease.nim.imlib.label.adapter.LabelListAdapter;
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

public class CreateLabelActivity extends UI {

    RecyclerView recyclerview;
    private BaseQuickAdapter adapter;
    /**
     * Shared by the adapter and both click listeners. It is replaced whole from the cache or the
     * server, and a new adapter is built around it each time, so list positions match indexes into
     * this list.
     */
    private List<LabelListModel.DataBean.FriendsUserGroupedBean> datas = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_activity_create_label);
        ToolBarOptions options = new ToolBarOptions();
        options.titleString = "标签";
        setToolBar(R.id.toolbar, options);
        findView();
        // The cache is read before initView so the last saved labels appear at once, before
        // onResume fetches fresh data.
        getCache();
        initView();
        TrackerHelper.tracker("72", "", CreateLabelActivity.this);

    }

    private void getCache() {
        String label = Preferences.getLabelList(NimUIKit.getAccount());
        try {
            // Any failure here is swallowed, such as a missing or malformed cached string. datas
            // is then left as it was, which is the empty list on first creation.
            LabelListModel listModel = new Gson().fromJson(label, LabelListModel.class);
            datas = listModel.getData().getFriendsUserGrouped();
        } catch (Exception e) {
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen returns to the foreground, so changes made while another
        // screen was on top are reloaded.
        getList();
    }

    private void findView() {
        LinearLayout create_label = findView(R.id.create_label);
        create_label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opened without a group, unlike the row tap, which passes the tapped group.
                SetNameActivity.start(CreateLabelActivity.this);
            }
        });

    }

    public static final void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, CreateLabelActivity.class);
        context.startActivity(intent);
    }

    private void getList() {
        Map<String, String> map = new HashMap<>();
        // The login token from GlobalUser goes in the header map and identifies whose groups are
        // returned.
        map.put("token", GlobalUser.INSTANCE.getLoginUt());
        OKhttpHelper.getWithHeader(this, map, Common.AdapterPath + "friends_with_user_group",
                new OKhttpHelper.OnSendSuccessListener() {

                    @Override
                    public void onSendSuccess(String result) {
                        try {
                            LabelListModel model = new Gson().fromJson(result, new TypeToken<LabelListModel>() {
                            }.getType());
                            // datas is replaced before initView so the new adapter and the
                            // listeners read the same list. The model is re-serialized into
                            // preferences for getCache on the next create.
                            datas = model.getData().getFriendsUserGrouped();
                            Preferences.saveLabelList(NimUIKit.getAccount(), GsonUtils.GsonString(model));
                            initView();
                        } catch (Exception e) {
                            // On a parse failure, the previous list stays on screen and nothing is
                            // saved.
                            e.printStackTrace();
                        }
                    }


                    @Override
                    public void onSendFail(String error) {
                        ToastUtil.showLongToast(CreateLabelActivity.this, "哎呀,网络出错了");

                    }
                });
    }

    private void initView() {
        // Called on create and after every fetch. Each call builds a fresh LabelListAdapter and
        // fresh listeners instead of updating the old ones.
        recyclerview = findViewById(R.id.recyclerview);

        adapter = new LabelListAdapter(R.layout.nim_item_label_list, datas);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // datas is read at click time, and it is the same list this adapter was built
                // with.
                SetNameActivity.start(CreateLabelActivity.this, datas.get(position));
            }
        });

        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                showPopWindows(view, datas.get(position));
                return true;
            }
        });

    }

    private void showPopWindows(View anchorView, final LabelListModel.DataBean.FriendsUserGroupedBean friendsUserGroupedBean) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.nim_pop_label, null);
        final PopupWindow mPopWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A transparent background together with the focusable flag lets a touch outside the popup
        // dismiss it.
        mPopWindow.setBackgroundDrawable(new ColorDrawable(0));

        // Measuring with UNSPECIFIED gives the content's natural size before it is shown, which
        // the centring below needs.
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int popupWidth = contentView.getMeasuredWidth();  //  获取测量后的view的宽度
        int popupHeight = contentView.getMeasuredHeight();  //  获取测量后的view的高度
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        // 弹窗水平居中于锚点视图，顶部与锚点对齐
        int x = location[0] + anchorView.getWidth() / 2 - popupWidth / 2;
        int y = location[1];
        mPopWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, x, y);
        mPopWindow.update();
        String copyContent = (String) anchorView.getTag();

        View tv_copy_txt_btn = contentView.findViewById(R.id.tv_copy_txt);
        tv_copy_txt_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup's only button deletes the long-pressed group, captured when the popup
                // was built, then closes the popup.
                deleteGroup(friendsUserGroupedBean);
                if (mPopWindow != null) mPopWindow.dismiss();
            }
        });

    }

    private void deleteGroup(final LabelListModel.DataBean.FriendsUserGroupedBean friendsUserGroupedBean) {
        Map<String, String> map = new HashMap<>();
        map.put("token", GlobalUser.INSTANCE.getLoginUt());
        // An empty map is serialized as the request body, and the group is identified only by the
        // id in the path.
        Map<String, String> map2 = new HashMap<>();

        OKhttpHelper.deleteWithHeader(this, map, GsonUtils.GsonString(map2), Common.AdapterPath + "deleteUserGroupById/" + friendsUserGroupedBean.getGroupId(),
                new OKhttpHelper.OnSendSuccessListener() {

                    @Override
                    public void onSendSuccess(String result) {
                        // Runs only after the server confirms the deletion. Each member friend's
                        // local tags extension is rewritten without the deleted group name and
                        // pushed to NIM.
                        List<LabelListModel.DataBean.FriendsUserGroupedBean.FriendsBean> friends = friendsUserGroupedBean.getFriends();
                        for (LabelListModel.DataBean.FriendsUserGroupedBean.FriendsBean friend : friends) {
                            if (friend != null) {
                                Map<FriendFieldEnum, Object> friendsMap = new HashMap<>();
                                Friend friendByAccount = FriendDataCache.getInstance().getFriendByAccount(friend.getUserId());
                                Map<String, Object> extension = null;
                                // A friend with no extension gets a new map, so the tags written
                                // below still reach the update.
                                if (friendByAccount.getExtension() != null) {
                                    extension = friendByAccount.getExtension();
                                } else {
                                    extension = new HashMap<>();
                                }
                                // 从好友的标签列表中移除被删除的分组名
                                String tags = extension.get("tags") == null ? "" : extension.get("tags") + "";
                                StringBuffer buffer = new StringBuffer();
                                if (!"".equals(tags)) {
                                    // Tags are one string joined by '、'. Every segment not equal
                                    // to the deleted group name is re-appended, with a separator
                                    // after each one except the last segment.
                                    String[] groupAdds = tags.split("、");
                                    for (int i = 0; i < groupAdds.length; i++) {
                                        String s = groupAdds[i];
                                        if (!s.equals(friendsUserGroupedBean.getGroupName())) {
                                            if (i == groupAdds.length - 1) {
                                                buffer.append(s);
                                            } else {
                                                buffer.append(s + "、");
                                            }
                                        }
                                    }
                                    String tag = buffer.toString();
                                    if (tag.length() > 0) {
                                        // A trailing separator is left only when the last segment
                                        // was the one removed. 'A、B、C' minus C builds 'A、B、',
                                        // which is trimmed to 'A、B', while 'A、B、C' minus A builds
                                        // 'B、C' and is kept as is.
                                        String end = tag.charAt(tag.length() - 1) + "";
                                        if ("、".equals(end)) {
                                            extension.put("tags", tag.substring(0, tag.length() - 1));
                                        } else {
                                            extension.put("tags", tag);
                                        }
                                    } else {
                                        // Removing the only tag leaves an empty buffer, which is
                                        // stored as an empty string.
                                        extension.put("tags", "");
                                    }
                                    // Only friends whose tags string was non-empty reach this
                                    // point, so only they get an extension update.
                                    friendsMap.put(FriendFieldEnum.EXTENSION, extension);


                                    // Each friend is updated in its own asynchronous call, and the
                                    // callback ignores the result code.
                                    NIMClient.getService(FriendService.class).updateFriendFields(friend.getUserId(), friendsMap).setCallback(new RequestCallbackWrapper<Void>() {

                                        @Override
                                        public void onResult(int code, Void result, Throwable exception) {
                                        }
                                    });
                                }
                            }
                        }
                        // getList runs right after the loop without waiting for the friend updates
                        // to finish. It reloads the group list from the server.
                        getList();
                    }

                    @Override
                    public void onSendFail(String error) {
                        // On failure nothing local is touched: friend tags and the shown list stay
                        // as they were.
                        ToastUtil.showLongToast(CreateLabelActivity.this, getResources().getString(R.string.net_error));

                    }
                });
    }


}
