/*
 * Shows the user's delivery addresses in a list and, depending on the SELECTTYPE extra, either
 * just manages them or lets the user pick one and hand it back to the caller. initView reads the
 * launch extras and wires the adapter and listeners. initData builds request parameters and asks
 * the presenter for either the paged address list or the store-scoped list. The presenter then
 * calls back into the show methods, which fill the adapter. The shared index field drives paging:
 * it is set back to 1 before every full reload and goes up after each successful page. A picked
 * address is returned directly, saved through the presenter, or first checked against the order by
 * the presenter, whose verdict arrives in setAddressCheckBean.
 */
package com.telrilor.address2.choose;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telrilor.address.R;
import com.telrilor.address2.View.SpacesItemDecoration;
import com.telrilor.address2.choose.adapter.ChooseAddressListAdapter;
import com.telrilor.address2.choose.mvp.ChooseAddressContract;
import com.telrilor.address2.choose.mvp.ChooseAddressM;
import com.telrilor.address2.choose.mvp.ChooseAddressP;
import com.telrilor.address2.pop.TipPopWindow;
import com.telrilor.library.commons.bean.address.AddressBean;
import com.telrilor.library.commons.bean.address.AddressCheckBean;
import com.telrilor.library.commons.bean.address.AddressRequest;
import com.telrilor.library.commons.bean.address.AddressTipsBean;
import com.telrilor.library.commons.bean.address.DeleteAddress;
import com.telrilor.library.commons.bean.address.SelectAddressBean;
import com.telrilor.library.commons.common.CommonActivity;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.proxy.AdapterChildItemClickProxy;
import com.telrilor.library.proxy.ViewClickProxy;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.PreferencesUtils;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.library.view.ErrorLoadView;
import com.telrilor.library.view.LoadMoreAndFooterView;
import com.telrilor.library.view.dialog.CommonDialog;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.telrilor.library.view.popup.IMQMUIQuickAction;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Registers itself for child clicks, load-more and two long-click callbacks: the adapter's generic
 * long-click opens a copy popup, while the adapter's own long-click interface opens a delete
 * confirmation.
 */
public class ChooseAddressActivity extends CommonActivity<ChooseAddressM, ChooseAddressP>
        implements ChooseAddressContract.ChooseAddressV,
        BaseQuickAdapter.OnItemLongClickListener,
        BaseQuickAdapter.RequestLoadMoreListener,
        BaseQuickAdapter.OnItemChildClickListener,
        ChooseAddressListAdapter.OnItemLongClickListener {
    private RecyclerView myAddressList;                 //地址列表
    private ChooseAddressListAdapter mAdapter;          //数据适配器
    /**
     * Next page to request; starts at 1, is set back to 1 before each full reload, and goes up by
     * one after every successful page response, empty pages included.
     */
    private int index = 1;                              //分页页码
    private TextView mNewAddressBtn;                            //新增收货地址
    /**
     * Order whose address is being chosen, if any; when non-empty, a picked address is checked
     * against this order before it is returned, and the top tips are fetched.
     */
    private String orderCode;
    /**
     * Business line forwarded to the address editor and to the presenter's address check.
     */
    private String fromType;
    /**
     * Store scope for the store-address query and the cloud save; when empty, the store-address
     * request is sent as type 1 with no code.
     */
    private String storeCode;
    /**
     * Mode from SELECTTYPE, default 0: 0 manages my addresses, 1 and 3 pick from the paged list, 2
     * and 4 pick from the store-scoped list, and 4 is treated as a cloud-warehouse address.
     */
    private int addressType;
    /**
     * When true, a pick in mode 2 or 3 without order context needs both coordinates nonzero;
     * otherwise the user is asked to complete the address first.
     */
    private boolean shouldLocation;
    /**
     * Used by both the new-address button and the per-row edit button, so both results go through
     * the same refresh branch in onActivityResult.
     */
    private static final int ADD_NEW_ADDRESS_CODE = 1000;
    /**
     * Request code for the completion edit started from showEditAddressDialog; a successful result
     * is forwarded to this screen's caller as the selection.
     */
    private final int EDIT_ADDRESS_CODE = 1001;
    /**
     * Created lazily the first time the tip is shown, then reused.
     */
    private TipPopWindow tipPopWindow;
    /**
     * Stays hidden until showAddressTips receives both tip messages.
     */
    private TextView tv_top_notify;

    @Override
    public int bindLayout() {
        return R.layout.address_my_address_activity;
    }

    @Override
    public void initView(Activity activity) {
        // All launch extras are read first, because the adapter setup, tips request and later
        // click branches depend on them.
        storeCode = getIntent().getStringExtra("STORECODE");
        shouldLocation = getIntent().getBooleanExtra("should_location", false);//是否需要定位
        orderCode = getIntent().getStringExtra("ORDERCODE");
        fromType = getIntent().getStringExtra("BUSINESSLINETYPE");
        String addressid = getIntent().getStringExtra("ADDRESSID");
        addressType = getIntent().getIntExtra("SELECTTYPE", 0);
        myAddressList = (RecyclerView) findViewById(R.id.my_address_list);
        tv_top_notify = findViewById(R.id.tv_top_notify);
        mNewAddressBtn = (TextView) findViewById(R.id.new_address_btn);
        setTitleText("我的收货地址");
        myAddressList.setLayoutManager(new LinearLayoutManager(this));
        // Adds a 12dp gap between rows.
        myAddressList.addItemDecoration(new SpacesItemDecoration(DensityUtils.dp2px(this,12.0F)));

        // Starts with no data; rows arrive later through the show callbacks.
        mAdapter = new ChooseAddressListAdapter(null, this);
        // A preselected address id marks the current choice in the list.
        if (!TextUtils.isEmpty(addressid)) {
            mAdapter.setSelectedAddressid(addressid);
        }

        // Tips are fetched only when an order is present; mode 4 requests tip type 1 and every
        // other mode requests 0.
        if (!TextUtils.isEmpty(orderCode)) {
            mPresenter.getAddressTips(addressType==4?1:0);
        }


        myAddressList.setAdapter(mAdapter);
        mNewAddressBtn.setOnClickListener(new ViewClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The local copy shadows the field, so mapping mode 4 to 2 for the editor leaves
                // the activity's own mode unchanged.
                int addressType = ChooseAddressActivity.this.addressType;
                if(addressType == 4) addressType = 2;//云仓地址等同于o2o地址
                Bundle bundle = new Bundle();
                // Order fields are forwarded only when an order is present, so the editor gets the
                // same context this screen has.
                if (!TextUtils.isEmpty(orderCode)) {
                    bundle.putString("ORDERCODE", orderCode);
                    bundle.putString("BUSINESSLINETYPE", fromType);
                    bundle.putString("STORECODE", storeCode);
                }
                bundle.putInt("ADDRESSTYPE", addressType);
                // The result comes back to onActivityResult under ADD_NEW_ADDRESS_CODE.
                JumpUtils.startActivityForResult(ChooseAddressActivity.this, ADD_NEW_ADDRESS_CODE, "lyf://addressinfo", bundle);

            }
        }));
        // Load-more requests reach onLoadMoreRequested, which reruns initData with the current
        // index.
        mAdapter.setLoadMoreView(new LoadMoreAndFooterView());
        mAdapter.setOnLoadMoreListener(this, myAddressList);
        // Child clicks are routed through a proxy wrapper around this activity rather than
        // directly.
        mAdapter.setOnItemChildClickListener(new AdapterChildItemClickProxy(this));
        mAdapter.setOnItemLongClickListener(this);
        // Second long-click hook, the adapter's own interface, which leads to the delete dialog.
        mAdapter.setLongClickListener(this);
    }

    @Override
    public void initData(Context context) {
        // Rebuilt on every call, so each request carries only the current page or store scope.
        HashMap params = new HashMap<>();
        // Modes 0, 1 and 3 send the same request of 40 per page. The index is passed along so the
        // response callback knows whether to replace the list or append to it.
        if (addressType == 0) {//获取我的地址
            params.put("pageNum", "" + index);
            params.put("pageSize", "40");
            mPresenter.getSelectAddress(params, index);
        } else if (addressType == 1 || addressType == 3) //选择地址
        {
            params.put("pageNum", "" + index);
            params.put("pageSize", "40");
            mPresenter.getSelectAddress(params, index);
        } else if (addressType == 2 || addressType == 4) //选择o2o地址
        {
            // With a store code the query uses type 2 plus the code; otherwise it uses type 1
            // alone.
            if (!TextUtils.isEmpty(storeCode)) {
                params.put("type", "2");//有storeCode，查2
                params.put("storeCode", storeCode);
            } else {
                params.put("type", "1");//否则查1
            }
            // This request is not paged: one bean comes back, and showO2OAddressList splits it
            // into in-range and out-of-range groups.
            mPresenter.getO2OSelectAddress(params);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both adding and per-row editing land here, whatever the resultCode.
        if (requestCode == ADD_NEW_ADDRESS_CODE) {//刷新列表
            try {
                if (data != null) {
                    // The outcome is read from an extra rather than resultCode and defaults to 0
                    // when absent.
                    int resultCodeAdd = data.getIntExtra("ADD_ADDRESS_RESULT_CODE_KEY", 0);
                    // For this code a success tip is shown, and a delayed post on the list view
                    // removes it after 1000 ms.
                    if (resultCodeAdd == 203333) {
                        QMUITipDialog tipDialog = new QMUITipDialog.Builder(this)
                                .setIconType(2)
                                .setTipWord("新增成功")
                                .create();
                        tipDialog.show();
                        myAddressList.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                tipDialog.dismiss();
                            }
                        }, 1000);
                    } else if (resultCodeAdd == 203335) {
                        // For this code the address comes back already prepared for the order, so
                        // it is relayed to this screen's caller under the same keys and the screen
                        // closes.
                        AddressRequest bean = data.getParcelableExtra("ADDRESS_REQUEST_BEAN");
                        int selectType = data.getIntExtra("SELECTTYPE", 0);
                        Intent intent = new Intent();
                        intent.putExtra("ORDERCODE", orderCode);
                        intent.putExtra("SELECTTYPE", selectType);
                        intent.putExtra("ADDRESS_REQUEST_BEAN", bean);
                        intent.putExtra("ADD_ADDRESS_RESULT_CODE_KEY", 203335);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
                // Reached after either branch, and also when data is null or the code matches
                // neither, so the list is reloaded from page 1.
                index = 1;
                initData(this);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (requestCode == EDIT_ADDRESS_CODE && resultCode == RESULT_OK) {
            if(data == null) return;
            AddressBean addressBean = data.getParcelableExtra("select_address");
            if(addressBean == null) return;
            Intent intent = new Intent();
            // Same keys as the direct pick in onItemChildClick, so the caller reads a single
            // format.
            intent.putExtra("select_address_id", addressBean.getId());
            intent.putExtra("select_address", (android.os.Parcelable) addressBean);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void showO2OAddressList(SelectAddressBean bean) {
        try {
            // For this list the empty view is created once and kept across refreshes.
            if (mAdapter.getEmptyView() == null) {
                ErrorLoadView emptyView = new ErrorLoadView(this);
                emptyView.setActionVisibility(View.GONE);
                emptyView.setErrorImage(R.drawable.lib_def_nolocation);
                emptyView.setErrorText("暂时还没有填写地址哦");
                mAdapter.setEmptyView(emptyView);
            }
            // A null bean clears the list, which leaves the empty view showing.
            if (bean == null) {
                mAdapter.setNewData(null);
                return;
            }
            ArrayList<AddressBean> addressBeans = new ArrayList<>();
            if (bean.getWithinAddressList() != null) {//范围内
                addressBeans.addAll(bean.getWithinAddressList());
            }
            if (bean.getWithoutAddressList() != null && bean.getWithoutAddressList().size() > 0) {
                // A placeholder bean of item type 1 is inserted only when out-of-range addresses
                // exist; row taps ignore it. Example: 2 in-range and 3 out-of-range addresses give
                // 6 rows, with the placeholder at position 2.
                AddressBean addressBean = new AddressBean();
                addressBean.setItemType(1);
                addressBeans.add(addressBean);//区域分割线
                addressBeans.addAll(bean.getWithoutAddressList());
            }
            mAdapter.setNewData(addressBeans);
            // The whole list comes in a single response, so load-more is ended right away.
            mAdapter.loadMoreEnd(true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void showAddressList(ArrayList<AddressBean> list, int pageNum, boolean isSuccessful) {
        try {
            // On success, a null or empty page ends load-more and any other page completes the
            // current load.
            if (isSuccessful) {
                if (list != null && list.size() > 0) {
                    mAdapter.loadMoreComplete();
                } else {
                    mAdapter.loadMoreEnd(true);
                }
                // Page 1 replaces the data and installs the plain empty view with no action
                // button; later pages are appended.
                if (pageNum == 1) {
                    mAdapter.setNewData(list);
                    ErrorLoadView emptyView = new ErrorLoadView(this);
                    emptyView.setActionVisibility(View.GONE);
                    emptyView.setErrorImage(R.drawable.lib_def_nolocation);
                    emptyView.setErrorText("暂时还没有填写地址哦");
                    mAdapter.setEmptyView(emptyView);
                } else {
                    mAdapter.addData(list);
                }
                // Advanced on every successful response, so the next load-more asks for the
                // following page.
                index++;
            } else {
                // After a page-1 failure, a retry empty view is installed and the list is cleared;
                // its action reruns initData with the unchanged index, so page 1 is requested
                // again. A failure on a later page only marks load-more as failed.
                if (pageNum == 1) {
                    ErrorLoadView emptyView = new ErrorLoadView(this);
                    mAdapter.setEmptyView(emptyView);
                    emptyView.setOnActionListener(new ErrorLoadView.OnActionListener() {
                        @Override
                        public void onAction(View view) {
                            initData(ChooseAddressActivity.this);
                        }
                    });
                    mAdapter.setNewData(null);
                }
                mAdapter.loadMoreFail();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void showCloudAddressList(List<AddressBean> dataList, int pageNum, boolean isSuccessful) {
        try {
            if (isSuccessful) {
                if (dataList != null && dataList.size() > 0) {
                    mAdapter.loadMoreComplete();
                } else {
                    mAdapter.loadMoreEnd(true);
                }
                if (pageNum == 1) {
                    mAdapter.setNewData(dataList);
                    ErrorLoadView emptyView = new ErrorLoadView(this);
                    emptyView.setActionVisibility(View.GONE);
                    emptyView.setErrorImage(R.drawable.lib_def_nolocation);
                    emptyView.setErrorText("暂时还没有填写地址哦");
                    mAdapter.setEmptyView(emptyView);
                } else {
                    mAdapter.addData(dataList);
                }
                index++;
            } else {
                if (pageNum == 1) {
                    ErrorLoadView emptyView = new ErrorLoadView(this);
                    mAdapter.setEmptyView(emptyView);
                    emptyView.setOnActionListener(new ErrorLoadView.OnActionListener() {
                        @Override
                        public void onAction(View view) {
                            initData(ChooseAddressActivity.this);
                        }
                    });
                    mAdapter.setNewData(null);
                }
                mAdapter.loadMoreFail();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void showAddressTips(AddressTipsBean bean) {
        // The banner appears only when both messages are non-empty; otherwise it stays hidden.
        if (bean != null && !TextUtils.isEmpty(bean.notAvailableMsg) && !TextUtils.isEmpty(bean.availableMsg)) {
            //将 提示文案 放到显示 Text
            tv_top_notify.setVisibility(View.VISIBLE);
            // The available message is shown in orange followed by the unavailable one in grey,
            // joined into one line by HTML font tags.
            tv_top_notify.setText(Html.fromHtml("<font color='#FD6800'>" + bean.availableMsg + "</font>" + "<font color='#999999'>" + bean.notAvailableMsg + "</font>"));
        }
    }

    /**
     * Shows the tip popup only while the preference flag is unset; the flag is written right after
     * the first show, so later calls return early.
     */
    private void showTipPop() {
        try {
            boolean isCanShow = !PreferencesUtils.getBoolean("USER_CLICK_ADDRESS_TIP", false);
            if (!isCanShow) {
                return;
            }
            // Posted on the list with a 500 ms delay; the activity may be closing by then, so it
            // checks isFinishing before showing anything.
            myAddressList.postDelayed(() -> {
                try {
                    if (!isFinishing()) {
                        if (tipPopWindow == null) {
                            tipPopWindow = new TipPopWindow(ChooseAddressActivity.this, null);
                        }
                        if (!tipPopWindow.isShowing()) {
                            tipPopWindow.showAtLocation(myAddressList, Gravity.TOP, 0, 0);
                            PreferencesUtils.putBoolean("USER_CLICK_ADDRESS_TIP", true);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }, 500);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Called with the delete outcome; a failed delete does nothing here.
     */
    @Override
    public void addressDelete(Boolean isSuccessful, String addressId, String message) {
        if (isSuccessful) {
            DeleteAddress bean = new DeleteAddress();
            bean.addressId = addressId;
            // The deleted id is posted on the default EventBus as a DeleteAddress, and the list
            // then reloads from page 1.
            EventBus.getDefault().post(bean);
            ToastLibUtils.show("删除成功");
            index = 1;
            initData(this);
        }
    }

    /**
     * Closes the screen once a saved selection is reported as successful.
     */
    @Override
    public void onSuccessSelectAddress() {
        finish();
    }

    @Override
    public void setAddressCheckBean(AddressCheckBean addressCheckBean, Boolean isLoadSuccessful, Boolean isShowFail, AddressBean address) {
        try {
            if (isLoadSuccessful && addressCheckBean != null && !TextUtils.isEmpty(orderCode)) {
                if (addressCheckBean.isIsDeliveryFeeChange()) {
                    // No dialog is shown while the activity is finishing.
                    if (isFinishing()) {
                        return;
                    }
                    showModifyAddressDialog("修改失败", "新地址会导致运费变化，换个地址试试吧～");
                } else {
                    AddressRequest addressRequest = new AddressRequest(address.getConsignee(),
                            address.getSex(),
                            address.getPhone(),
                            address.getAreaCode(),
                            address.getDetail(),
                            address.getDetailShortName(),
                            address.getLatitude(),
                            address.getLongitude(),
                            address.getLabel(),
                            address.getRoomNumber());
                    // The id is copied only when present, so a request built from an address with
                    // no id carries none.
                    if (!TextUtils.isEmpty(address.getId())) {
                        addressRequest.id = address.getId();
                    }
                    Intent intent = new Intent();
                    intent.putExtra("ORDERCODE", orderCode);
                    intent.putExtra("SELECTTYPE", addressType);
                    intent.putExtra("ADDRESS_REQUEST_BEAN", addressRequest);
                    intent.putExtra("ADD_ADDRESS_RESULT_CODE_KEY", 203335);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            } else {
                if (isShowFail) {
                    if (isFinishing()) {
                        return;
                    }
                    showModifyAddressDialog("超出配送范围啦～", "换个地址试试吧～");
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Single-button notice dialog; both button callbacks only dismiss it.
     */
    private void showModifyAddressDialog(String title, String desc) {
        try {
            CommonDialog beyondDistributionDialog = new CommonDialog(this);
            beyondDistributionDialog.setTitle(title)
                    .setSingle(true)
                    .setMessage(desc)
                    .setPositive("朕知道了")
                    .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick() {
                            beyondDistributionDialog.dismiss();
                        }

                        @Override
                        public void onNegativeClick() {
                            beyondDistributionDialog.dismiss();
                        }
                    });

            if (!beyondDistributionDialog.isShowing()) {
                beyondDistributionDialog.show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // One bean, looked up by position in the adapter data, serves both the edit button and the
        // row tap.
        AddressBean user = (AddressBean) adapter.getData().get(position);

        // The edit button opens the editor with the current bean under the add request code, so
        // its result refreshes the list just as adding does.
        if (view.getId() == R.id.edit_my_addr_btn) {
            int addressType = this.addressType;
            if(addressType == 4) addressType = 2;//云仓地址等同于o2o地址
            Bundle bundle = new Bundle();
            if (!TextUtils.isEmpty(orderCode)) {
                bundle.putString("ORDERCODE", orderCode);
                bundle.putString("BUSINESSLINETYPE", fromType);
                bundle.putString("STORECODE", storeCode);
            }
            bundle.putInt("ADDRESSTYPE", addressType);
            bundle.putParcelable("current_address", user);
            JumpUtils.startActivityForResult(this, ADD_NEW_ADDRESS_CODE, "lyf://addressinfo", bundle);
        } else if (view.getId() == R.id.rcl_root) {
            // Placeholder divider rows are ignored, and tapping an unavailable address only shows
            // a toast.
            if (user.getItemType() == 1) return;
            if (!user.isAilviliable()) {
                ToastLibUtils.show("该地址超出配送范围");
                return;
            }
            // Mode 0 only manages addresses, so tapping a row does nothing.
            if (addressType == 0) {
                return;//什么也不做
            } else if (addressType == 1)//普通地址
            {
                // With no order context, the choice is saved through the presenter; with one, the
                // address goes through the order check instead.
                if (TextUtils.isEmpty(fromType) || TextUtils.isEmpty(orderCode)) {//上一层没有传fromType和orderCode
                    mPresenter.saveSelectAddress(user.getId());
                    return;
                }
                checkAddressWithOrderCode(user);
            } else if (addressType == 2 || addressType == 3)
            {
                // In modes 2 and 3 with no order context, the bean is returned directly. The
                // exception is when location is required and either coordinate is exactly 0; then
                // the completion dialog opens instead.
                if (TextUtils.isEmpty(fromType) || TextUtils.isEmpty(orderCode)) {//上一层没有传fromType和orderCode
                    if (shouldLocation && (user.getLongitude() == 0 || user.getLatitude() == 0)) {
                        showEditAddressDialog(user.getId());
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("select_address_id", user.getId());
                        intent.putExtra("select_address", (android.os.Parcelable) user);
                        setResult(RESULT_OK, intent);
                        finish();
                        return;
                    }
                    return;
                }
                checkAddressWithOrderCode(user);
            }
            // This is a separate if after the chain above, so mode 4 is handled here. With no
            // order context it saves through the cloud call with the store code; otherwise it goes
            // through the order check.
            if(addressType == 4){//云仓地址
                if (TextUtils.isEmpty(fromType) || TextUtils.isEmpty(orderCode)) {//上一层没有传fromType和orderCode
                    mPresenter.saveCloudAddress(user.getId(), storeCode);
                    return;
                }
                checkAddressWithOrderCode(user);
            }

        }
    }

    /**
     * Region and detail are added only when non-empty, while coordinates and the order code are
     * always sent. The bean and business line go along so setAddressCheckBean can build the
     * request from the same address.
     */
    private void checkAddressWithOrderCode(AddressBean addressBean) {
        HashMap<String, Object> stringObjectMap = new HashMap<>();
        if (!TextUtils.isEmpty(addressBean.getAreaCode())) {
            stringObjectMap.put("regionCode", addressBean.getAreaCode());
        }
        if (!TextUtils.isEmpty(addressBean.getDetail())) {
            stringObjectMap.put("detailAddress", addressBean.getDetail());
        }
        stringObjectMap.put("latitude", addressBean.getLatitude());
        stringObjectMap.put("longitude", addressBean.getLongitude());
        stringObjectMap.put("orderCode", orderCode);
        mPresenter.addressCheck(stringObjectMap, addressBean, fromType);
    }

    private void showEditAddressDialog(String id) {
        // Without an id there is nothing to edit, so no dialog is shown.
        if(id == null) return;
        CommonDialog dialog = new CommonDialog(this);
        dialog.setTitle("当前地址信息缺失");
        dialog.setMessage("把信息补充完整试试吧～");
        dialog.setNegtive("取消");
        dialog.setPositive("修改地址");
        dialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                Bundle bundle = new Bundle();
                // Opens the editor for this id with the save-and-use and location flags set; the
                // result returns under EDIT_ADDRESS_CODE.
                bundle.putString("ADDRESSID", id);
                bundle.putBoolean("IS_SAVE_AND_USE", true);
                bundle.putBoolean("should_location", true);
                JumpUtils.startActivityForResult(ChooseAddressActivity.this, EDIT_ADDRESS_CODE, "lyf://addressinfo", bundle);
            }

            @Override
            public void onNegativeClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        // Opens the copy popup for the pressed row; returning false reports the long click as not
        // consumed.
        AddressBean bean = (AddressBean) adapter.getData().get(position);
        showGlobalActionPopup(view, bean);
        return false;
    }

    private void showGlobalActionPopup(View view, final AddressBean bean) {
        try {
            IMQMUIQuickAction groupQuickAction = new IMQMUIQuickAction(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Sizes are given in dp and converted to pixels for the current display.
            groupQuickAction.actionWidth(QMUIDisplayHelper.dp2px(this, 68)).actionHeight(QMUIDisplayHelper.dp2px(this, 44)).paddingHor(QMUIDisplayHelper.dp2px(this, 0));
            groupQuickAction.preferredDirection(0);
            groupQuickAction.edgeProtection(QMUIDisplayHelper.dp2px(this, 24), 0, QMUIDisplayHelper.dp2px(this, 24), QMUIDisplayHelper.dp2px(this, 20));
            groupQuickAction.bgColor(ContextCompat.getColor(this, R.color.base_000000));
            groupQuickAction.radius(QMUIDisplayHelper.dp2px(this, 8));
            groupQuickAction.arrow(true);
            groupQuickAction.offsetYIfTop(-QMUIDisplayHelper.dp2px(this, 39));
            groupQuickAction.arrowSize(QMUIDisplayHelper.dp2px(this, 10), QMUIDisplayHelper.dp2px(this, 5));
            groupQuickAction.addAction(new IMQMUIQuickAction.Action().text("复制").onClick(new IMQMUIQuickAction.OnClickListener() {
                @Override
                public void onClick(IMQMUIQuickAction quickAction, IMQMUIQuickAction.Action action, int position) {
                    try {
                        // Dismisses the popup first, then copies the consignee, phone, region
                        // (province, city and area joined) and detail as labelled lines, and shows
                        // a tip that is removed after 1000 ms.
                        quickAction.dismiss();
                        ((ClipboardManager) getSystemService(CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText(null, "收货人: " + bean.getConsignee() + "\n" + "手机号码: " + bean.getPhone() + "\n" + "所在地区: " + bean.getProvinceName() + bean.getCityName() + bean.getAreaName() + "\n" + "详细地址: " + bean.getDetail()));
                        QMUITipDialog tipDialog = new QMUITipDialog.Builder(ChooseAddressActivity.this)
                                .setIconType(2)
                                .setTipWord("复制成功")
                                .create();
                        tipDialog.show();
                        myAddressList.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                tipDialog.dismiss();
                            }
                        }, 1000);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }));
            groupQuickAction.show(view);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Reuses initData with the current index: the paged modes fetch the next page, while the
        // store modes reload the whole list.
        initData(this);
    }

    @Override
    public void onNetStart(String type, String tag) {
        super.onNetStart(type, tag);
        // Every request start shows the loading indicator.
        showLoading();
    }

    @Override
    public void onNetFinish(String type, String tag) {
        super.onNetFinish(type, tag);
        // After every request finishes, the tip popup gets another chance to appear, subject to
        // the preference flag.
        showTipPop();
    }

    @Override
    public void onItemLongClick(BaseQuickAdapter adapter, View view, AddressBean item, int position) {


        final AddressBean bean = (AddressBean) adapter.getData().get(position);
        CommonDialog commonDialog = new CommonDialog(ChooseAddressActivity.this);
        commonDialog
                .setTitle("删除地址")
                .setMessage("确认 删除该收货地址吗？");

        commonDialog.setPositive("删除")
                .setNegtive("取消")
                .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        // The id is read when the user confirms, from the bean captured at
                        // long-click time.
                        String dialogAddressId = bean.getId();
                        mPresenter.addressDelete(dialogAddressId);
                        commonDialog.dismiss();
                    }

                    @Override
                    public void onNegativeClick() {
                        commonDialog.dismiss();
                    }
                })
                .setCanceledOnTouch(true)
                .show();
    }
}
