/*
 * Shows the user's address list, fetched with a "consignee.list" request through a LoadingPage
 * inside fl_content, and lets the user add, edit, delete or set a default address. addressListBean
 * holds the fetched list and is shared by the adapter and every request callback. Delete and
 * set-default change that list in place and refresh the adapter rather than reloading it. Adding
 * opens AddressDetailActivity for a result, and onActivityResult leaves edit mode and reloads
 * everything. With an "isFrom" extra the screen acts as a picker: a tap or the back key returns
 * address data with the GET_ADDRESS_INFO result code, and "good" also makes the tapped row the
 * default and posts a DefaultAddressEvent.
 */
package com.telrilor.app.activity.member.address;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telrilor.app.activity.member.LoginHelper;
import com.telrilor.app.activity.order.OrderComfirmActivity2;
import com.telrilor.app.api.RunaboutPhp;
import com.telrilor.app.entity.php.AddressListBean;
import com.telrilor.app.entity.php.ConsigneeBean;
import com.telrilor.app.entity.php.HomeInitEntity;
import com.telrilor.app.event.DefaultAddressEvent;
import com.telrilor.app.utils.ACache;
import com.telrilor.app.utils.ArrayTimeUtils;
import com.telrilor.app.utils.GsonUtils;
import com.telrilor.app.utils.ProgressDialogUtils;
import com.telrilor.app.utils.UIUtils;
import com.telrilor.app.utils.protocol.AddressRemoveProtocol;
import com.telrilor.app.utils.protocol.MyAddressProtocol;
import com.telrilor.app.utils.protocol.StringProtocol;
import com.telrilor.app.view.BaseListView;
import com.telrilor.app.view.LoadingPage;
import com.telrilor.app.view.adapter.DefaultAdapter;
import com.telrilor.app.view.holder.AddressListHolder;
import com.telrilor.app.view.holder.BaseHolder;
import com.telrilor.app.view.sweet.SweetAlertDialog;
import com.telrilor.lyfframework.base.ActionBarActivity;
import com.telrilor.lyfframework.utils.PreferenceUtils;
import com.telrilor.lyfframework.views.action.TextAction;
import com.telrilor.lyfframework.views.clickshow.ClickShowRelativeLayout;
import com.umaman.telrilor.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MyaddressActivity extends ActionBarActivity {

    @Bind(R.id.common_fllayout_horizontal_number_1)
    FrameLayout fl_content;

    @Bind(R.id.common_rllayout_horizontal_number_1)
    ClickShowRelativeLayout addressAddRelative;

    /**
     * Null until a load finishes, and null again after a failed load; its data list is the list
     * the adapter shows.
     */
    private AddressListBean addressListBean;

    private AddressListAdapter adapter;

    //编辑状态
    private boolean isEdit;
    /**
     * Parsed from the cached "home_init_crash" preference in onCreate; stays null when that
     * preference is empty, and then setDefualt looks up no arrival times.
     */
    private HomeInitEntity mHomeInitEntity;
    private String mAsString;
    /**
     * Set from the city whose name appears in the chosen address's area; when no city matches they
     * keep the values from an earlier call, or null.
     */
    private String mArrivalTime1;
    private String mArrivalTime2;
    private TextAction mTextAction;
    private String mExpirytime;
    private ACache mACache;
    /**
     * Any non-empty value puts the screen in pick mode; the value "good" also makes a tap set the
     * default address.
     */
    private String isFrom;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.address_list);

        // Binding must come before initContent and the click listener, since both use the bound
        // views.
        ButterKnife.bind(this);
        isFrom = getIntent().getStringExtra("isFrom");
        initContent();

        getActionTitleBar().setTitle("收货地址");

        // An empty string stands for no cached data, so parsing is skipped and mHomeInitEntity
        // stays null.
        mAsString = PreferenceUtils.getString("home_init_crash", "");
        if (!TextUtils.isEmpty(mAsString)) {
            mHomeInitEntity = GsonUtils.json2Bean(mAsString, HomeInitEntity.class);
        }

        addressAddRelative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyaddressActivity.this, AddressDetailActivity.class);
                // onActivityResult does not check this request code and reloads the list after any
                // return.
                startActivityForResult(intent, 0);
            }
        });

        //编辑按钮
        mTextAction = new TextAction(this, "编辑");
        mTextAction.setHorizontalRule(1);
        // Toggles edit mode: sets every AddressBean's isEdit to the new state, swaps the action
        // label and refreshes the adapter; nothing is sent to the server.
        mTextAction.getView().setOnClickListener(v -> {
            // With no loaded list, or an empty one, only a toast is shown and the mode stays as it
            // was.
            if (addressListBean != null && addressListBean.data.size() > 0) {

                if (isEdit) {
                    isEdit = false;
                    mTextAction.setText("编辑");

                    for (AddressListBean.AddressBean addressBean : addressListBean.data) {
                        addressBean.isEdit = false;
                    }
                    adapter.setData(addressListBean.data);
                    adapter.notifyDataSetChanged();
                } else {
                    isEdit = true;
                    mTextAction.setText("保存");
                    for (AddressListBean.AddressBean addressBean : addressListBean.data) {
                        addressBean.isEdit = true;
                    }
                    adapter.setData(addressListBean.data);
                    adapter.notifyDataSetChanged();
                }
            } else {
                UIUtils.showToastSafe("无地址数据可编辑");
            }
        });
        getActionTitleBar().addAction(mTextAction);
    }

    /**
     * Replaces whatever fl_content holds with a fresh LoadingPage, so each call reloads the whole
     * list and builds a new adapter.
     */
    private void initContent() {
        LoadingPage loadingPage = new LoadingPage(this) {
            @Override
            public View createLoadedView() {
                BaseListView listView = new BaseListView(MyaddressActivity.this);
                // Relies on load having set addressListBean with a non-null data list.
                adapter = new AddressListAdapter(MyaddressActivity.this, listView, addressListBean.data);
                listView.setAdapter(adapter);
                // The edit action is shown only when at least one address exists.
                if (addressListBean.data.size() > 0) {
                    mTextAction.setVisible(true);
                } else {
                    mTextAction.setVisible(false);
                }
                return listView;
            }

            @Override
            public LoadResult load() {
                // 直接请求的参数
                Map<String, String> params = new ConcurrentHashMap<>();
                params.put("method", "consignee.list");

                MyAddressProtocol protocol = new MyAddressProtocol(MyaddressActivity.this);
                // HOST is set on the protocol before load, so the request goes to the address-list
                // endpoint.
                protocol.HOST = RunaboutPhp.memberAddrsList;
                addressListBean = protocol.load("myaddress", params);
                // Null means the request failed. An answer without a data list counts as an empty
                // list, and an empty list shows the empty page.
                if (addressListBean != null && addressListBean.data == null) addressListBean.data = new ArrayList<>();
                return addressListBean == null ? LoadResult.ERROR : (addressListBean.data.size() == 0 ? LoadResult.EMPTY : LoadResult.SUCCEED);
            }
        };

        fl_content.removeAllViews();
        fl_content.addView(loadingPage);
        loadingPage.show();
    }

    /**
     * The removal request starts only from the confirm button, and the dialog switches to its done
     * text straight away, without waiting for the request result.
     */
    public void delete(final AddressListBean.AddressBean bean) {
        new SweetAlertDialog(this, 3)
                .setTitleText("温馨提示")
                .setContentText("确定要删除选中的收货地址吗？")
                .setCancelText("取消删除")
                .setConfirmText("确定删除")
                .showCancelButton(true)
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismiss();
                    }
                })
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        addressRemove(bean);
                        sDialog.setTitleText("已删除")
                                .setConfirmText("OK")
                                .setContentText("")
                                .showCancelButton(false)
                                .setCancelClickListener(null)
                                .setConfirmClickListener(null)
                                .changeAlertType(2);
                    }
                })
                .show();
    }

    /**
     * Sends a "consignee.consent" request for bean.addr_id. On success it marks only that address
     * as default in the local list, refreshes the adapter and calls LoginHelper.saveDetailAddr; in
     * "good" mode it also builds a delivery time and closes.
     */
    public void setDefualt(final AddressListBean.AddressBean bean) {

        // The progress dialog is closed in createLoadedView after a successful load, and in load
        // when the answer is empty.
        ProgressDialogUtils.showDialog(MyaddressActivity.this, null);
        LoadingPage loadingPage = new LoadingPage(this) {

            // Raw reply kept by load so that createLoadedView can parse the server time from it.
            private String result;
            private ConsigneeBean consigneeBean;

            @Override
            public View createLoadedView() {
                ProgressDialogUtils.cancleDialog();

                // Exactly the entries whose addr_id equals bean's end with "1", compared with
                // equals on the strings; e.g. ids "5", "7", "9" with bean "7" give "0", "1", "0".
                for (AddressListBean.AddressBean addressBean : addressListBean.data) {
                    if (addressBean.addr_id.equals(bean.addr_id)) {
                        addressBean.isdefault = "1";
                    } else {
                        addressBean.isdefault = "0";
                    }
                }
                adapter.setData(addressListBean.data);
                adapter.notifyDataSetChanged();
                LoginHelper.saveDetailAddr();
                UIUtils.showToastSafe("设置成功");
                // Only a caller tagged "good" gets the time lookup, the event and the close; other
                // callers stay on the list.
                if (!TextUtils.isEmpty(isFrom) && isFrom.equals("good")) {
                    if (!TextUtils.isEmpty(result)) {
                        consigneeBean = GsonUtils.json2Bean(result, ConsigneeBean.class);
                    }
                    if (mHomeInitEntity != null && mHomeInitEntity.citys != null) {
                        // The outer loop starts at index 1, so the first top-level entry is not
                        // searched. Matching is by substring: a city name found anywhere in
                        // bean.area counts, and a later match overwrites an earlier one, so the
                        // last match wins.
                        for (int i = 1; i < mHomeInitEntity.citys.size(); i++) {
                            for (int j = 0; j < mHomeInitEntity.citys.get(i).citys.size(); j++) {
                                String name = mHomeInitEntity.citys.get(i).citys.get(j).name;
                                if (bean.area.contains(mHomeInitEntity.citys.get(i).citys.get(j).name)) {
                                    mArrivalTime1 = mHomeInitEntity.citys.get(i).citys.get(j).arrival_time1;
                                    mArrivalTime2 = mHomeInitEntity.citys.get(i).citys.get(j).arrival_time2;
                                    mExpirytime = mHomeInitEntity.citys.get(i).citys.get(j).expiry_time;
                                }
                            }
                        }
                    }
                    // The time string is built by ArrayTimeUtils from the matched city's two
                    // arrival times, its expiry time and the server time in the reply.
                    String arrayTime = ArrayTimeUtils.getArrayTime(mArrivalTime1, mArrivalTime2, mExpirytime, consigneeBean.servertime);
                    DefaultAddressEvent defaultAddressEvent = new DefaultAddressEvent();
                    defaultAddressEvent.setTime(arrayTime);
                    defaultAddressEvent.setAddress(bean.area);
                    // Posted on the default EventBus with the chosen address's area before the
                    // screen finishes.
                    EventBus.getDefault().post(defaultAddressEvent);
                    finish();
                }
                // This LoadingPage is never added to a layout; it only drives the request and this
                // callback, so no view is needed.
                return null;
            }

            @Override
            public LoadResult load() {
                // 直接请求的参数
                Map<String, String> params = new ConcurrentHashMap<>();
                params.put("method", "consignee.consent");
                params.put("addr_id", bean.addr_id);

                StringProtocol addressProtocol = new StringProtocol(MyaddressActivity.this);
                addressProtocol.HOST = RunaboutPhp.memberAddrsDefault;
                result = addressProtocol.load("setDefault", params);
                if (TextUtils.isEmpty(result)) {
                    // Dialog calls are made on the UI thread, so the cancel is posted through
                    // runOnUiThread.
                    MyaddressActivity.this.runOnUiThread(ProgressDialogUtils::cancleDialog);
                }
                // Any non-empty reply counts as success; its content is not checked.
                return TextUtils.isEmpty(result) ? LoadResult.ERROR : LoadResult.SUCCEED;
            }
        };
        loadingPage.show();
    }

    /**
     * 删除收货地址
     */
    private void addressRemove(final AddressListBean.AddressBean bean) {

        // Same pattern as setDefualt: a LoadingPage that is never shown in a layout runs the
        // "consignee.remove" request and, on success, updates the local list.
        LoadingPage loadingPage = new LoadingPage(this) {

            @Override
            public View createLoadedView() {
                // List.remove(Object) matches with equals, so this relies on bean being an element
                // of addressListBean.data, as the row passed to delete is.
                addressListBean.data.remove(bean);
                adapter.setData(addressListBean.data);
                adapter.notifyDataSetChanged();
                // Hides the edit action once the last address is gone, the same rule that
                // initContent applies after the first load.
                if (addressListBean.data.size() > 0) {
                    mTextAction.setVisible(true);
                } else {
                    mTextAction.setVisible(false);
                }
                LoginHelper.saveDetailAddr();
                UIUtils.showToastSafe("删除成功");
                return null;
            }

            @Override
            public LoadResult load() {
                // 直接请求的参数
                Map<String, String> params = new ConcurrentHashMap<>();
                params.put("method", "consignee.remove");
                params.put("addr_id", bean.addr_id);

                AddressRemoveProtocol addressProtocol = new AddressRemoveProtocol(MyaddressActivity.this);
                addressProtocol.HOST = RunaboutPhp.memberAddrsDelete;
                String result = addressProtocol.load("removeaddress", params);

                // As with set-default, any non-empty reply is taken as success.
                return TextUtils.isEmpty(result) ? LoadResult.ERROR : LoadResult.SUCCEED;
            }
        };
        loadingPage.show();
    }

    @Override
    public void onBackPressed() {
        // dealBackFinish does nothing unless isFrom is non-empty.
        super.onBackPressed();
        dealBackFinish();
    }

    private void dealBackFinish() {
        // Hands the whole current list back under "beans" with GET_ADDRESS_INFO; if no list ever
        // loaded, the bundle goes back empty.
        if (!TextUtils.isEmpty(isFrom)) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            if (addressListBean != null) {
                bundle.putSerializable("beans", addressListBean);
            }
            intent.putExtras(bundle);
            setResult(OrderComfirmActivity2.GET_ADDRESS_INFO, intent);
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In pick mode the back key is consumed here, so the result is set before closing; other
        // keys, and every key outside pick mode, get the default handling.
        if (!TextUtils.isEmpty(isFrom)) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    dealBackFinish();
                    return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Lists the rows with AddressListHolder, and hasMore returns false.
     */
    private class AddressListAdapter extends DefaultAdapter<AddressListBean.AddressBean> {

        /**
         * The list given at construction; the "good" path reads the tapped row from it, while the
         * pick path reads it through getData().
         */
        private List<AddressListBean.AddressBean> mData;

        public AddressListAdapter(Context ctx, AbsListView absListView, List<AddressListBean.AddressBean> list) {
            super(absListView, list);
            mData = list;
        }

        @Override
        protected BaseHolder getHolder() {
            return new AddressListHolder(MyaddressActivity.this);
        }

        @Override
        public boolean hasMore() {
            return false;
        }


        @Override
        public void onItemClickInner(View view, int position) {
            super.onItemClickInner(view, position);
            // Pick mode returns the tapped address as "bean" and finishes; outside pick mode a tap
            // only shows a toast, and only in edit mode.
            if (!TextUtils.isEmpty(isFrom)) {
                AddressListBean.AddressBean t = getData().get(position);
                Intent intent = new Intent();
                intent.putExtra("bean", t);
                setResult(OrderComfirmActivity2.GET_ADDRESS_INFO, intent);
                finish();
            } else {
                if (isEdit) {
                    UIUtils.showToastSafe("编辑状态不能进行本操作");
                }
            }

            //商品详情跳转
            if (!TextUtils.isEmpty(isFrom) && isFrom.equals("good")) {
                setDefualt(mData.get(position));
            }
        }
    }

    /**
     * 刷新地址列表
     */
    private void updateListr() {
        // Reloads addressListBean from the list endpoint without touching the adapter or
        // fl_content, so nothing on screen changes until the adapter is refreshed.
        LoadingPage loadingPage = new LoadingPage(this) {

            @Override
            public View createLoadedView() {
                return null;
            }

            @Override
            public LoadResult load() {
                // 直接请求的参数
                Map<String, String> params = new ConcurrentHashMap<>();
                params.put("method", "consignee.list");

                MyAddressProtocol protocol = new MyAddressProtocol(MyaddressActivity.this);
                protocol.HOST = RunaboutPhp.memberAddrsList;
                addressListBean = protocol.load("myaddress", params);
                if (addressListBean != null && addressListBean.data == null) addressListBean.data = new ArrayList<>();
                return addressListBean == null ? LoadResult.ERROR : (addressListBean.data.size() == 0 ? LoadResult.EMPTY : LoadResult.SUCCEED);
            }
        };
        loadingPage.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from a started activity, whatever its request or result code, leaves edit
        // mode and rebuilds the list.
        isEdit = false;
        mTextAction.setText("编辑");
        initContent();
    }
}
