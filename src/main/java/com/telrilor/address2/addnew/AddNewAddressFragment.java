/*
 * Runs the screen that creates or edits a delivery address. It fills the form from a passed-in
 * AddressBean, or from one fetched by id, or prefills only the login phone for a new address. On
 * save it validates the input, then either sends an AddressRequest to the presenter or, for an
 * order-bound edit, asks the presenter to check the address first. Presenter results come back
 * through the view-contract callbacks, which update the form or finish the host activity with a
 * result. The chosen location lives in adCode, adName, cityName, provinceName, lan, lon,
 * currentLocation and poiItemBean, and the last source used wins: map picker, region popup or
 * suggestion click. Floating lists for consignees, phones and POI suggestions sit at absolute
 * screen positions, and the activity forwards touches to touchEvent so that outside taps can close
 * them.
 */
package com.telrilor.address2.addnew;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telrilor.address.R;
import com.telrilor.address.bean.ConsigneesBean;
import com.telrilor.address2.View.ITextWatcher;
import com.telrilor.address2.View.TextWatcherWrapper;
import com.telrilor.address2.addnew.adapter.AddressAdapter;
import com.telrilor.address2.addnew.adapter.LableAdapter;
import com.telrilor.address2.addnew.adapter.PhoneAdapter;
import com.telrilor.address2.addnew.adapter.ReceiverAdapter;
import com.telrilor.address2.addnew.callback.TouchEventCallBack;
import com.telrilor.address2.bean.Area;
import com.telrilor.address2.bean.LableBean;
import com.telrilor.address2.city.bean.POIItemBean;
import com.telrilor.address2.city.bean.POISearchBean;
import com.telrilor.address2.pop.CopySelectPopWindow;
import com.telrilor.address2.pop.EditeAddressTipPopWindow;
import com.telrilor.address2.pop.HouseNunTipPopWindow;
import com.telrilor.address2.pop.SelectMapTipPopWindow;
import com.telrilor.library.commons.bean.address.AddressBean;
import com.telrilor.library.commons.bean.address.AddressCheckBean;
import com.telrilor.library.commons.bean.address.AddressRequest;
import com.telrilor.library.commons.bean.address.CopyAddress;
import com.telrilor.library.commons.bean.address.DeleteAddress;
import com.telrilor.library.commons.bean.user.GlobalUser;
import com.telrilor.library.commons.common.CommonFragment;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.config.RunningEnv;
import com.telrilor.library.helper.location.bean.MapLocation;
import com.telrilor.library.proxy.ViewClickProxy;
import com.telrilor.library.utils.ClipBoardUtil;
import com.telrilor.library.utils.CommonKeyBoardHelperUtil;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.PhoneUtils;
import com.telrilor.library.utils.PreferencesUtils;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.library.view.LoadMoreAndFooterView;
import com.telrilor.library.view.dialog.CommonDialog;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.telrilor.library.view.popup.IMQMUIQuickAction;
import com.telrilor.library.view.widget.NameLengthFilter;
import com.telrilor.library.view.widget.RoundConstraintLayout;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.tbruyelle.rxpermissions2.Permission;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * One instance handles clicks, long clicks, adapter item clicks, text changes, keyboard show and
 * hide, and forwarded activity touches. onClick and onItemClick dispatch by comparing the source
 * view, or by checking the adapter type, so a new clickable view needs both a listener
 * registration and a branch there.
 */
public class AddNewAddressFragment extends CommonFragment<AddNewAddressM, AddNewAddressP> implements ITextWatcher, AddNewAddressContract.IAddNewAddressV, View.OnClickListener, AddAddressPopWindow.OnAddressCodeSelectedListener, View.OnLongClickListener, BaseQuickAdapter.OnItemClickListener, CommonKeyBoardHelperUtil.OnKeyBoardStatusChangeListener, TouchEventCallBack {
    /**
     * Request code (1002) for the location picker started in mapSelectAddress; onActivityResult
     * matches it together with RESULT_OK to apply the picked location.
     */
    public static final int SELECT_AREA_CODE = 1000 + 2;
    private TextView new_address_save, tv_area, tvCopyText, tvCopyAddress;
    private EditText et_area_details, mEdName, et_phone, et_house_number;
    private ImageView btn_set_address_default, tv_location, mAddressBook, clear_phone, clear_receiver, clear_area_details, clear_house_number;
    private LinearLayout mLinearLayout;
    private NestedScrollView mNestedScrollView;
    private AddAddressPopWindow addressPopWindow;
    private TextView tvLable, tv_noLocation_hint;
    private RecyclerView recyclerView, phoneRecyclerView, receiverRecyclerView, addressRecyclerView;
    private LableAdapter lableAdapter;
    private ReceiverAdapter receiverAdapter;
    private PhoneAdapter phoneAdapter;
    private AddressAdapter addressAdapter;
    private RoundConstraintLayout receiverRoundConstraintLayout, phoneConstraintLayout, addressConstraintLayout;
    private View hr15, hr17, hr18, hr25, hr19;
    private CheckBox male, female;
    /**
     * Non-null means edit mode. fillAddress copies it into the form, saveAddress calls
     * addressUpdate instead of addressAdd, getAddressRequest adds its id, and the result dialogs
     * change their buttons.
     */
    private AddressBean addressBean;
    private boolean isDefault;
    /**
     * Address id from the arguments. When no addressBean was passed, initData fetches the address
     * by this id, and getAddress later sets addressBean and fills the form.
     */
    private String addressId;
    private CommonDialog saveAddressDialog;
    private EditeAddressTipPopWindow tipPopWindow;
    private HouseNunTipPopWindow houseNunTipPopWindow;
    private SelectMapTipPopWindow selectMapTipPopWindow;
    /**
     * GET_CONTACT_REQUEST_CODE tags the contact-picker intent so that onActivityResult routes its
     * result to fillNameAndPhone. onRequestPermissionsResult matches
     * GET_CONTACT_PERMISSION_REQUEST_CODE.
     */
    private final int GET_CONTACT_PERMISSION_REQUEST_CODE = 1, GET_CONTACT_REQUEST_CODE = 2;//选择联系人
    private CopySelectPopWindow copySelectPopWindow;
    /**
     * Receiver gender: 0 none, 1 male, 2 female, as fillAddress's inline comments mark. onClick
     * keeps it in step with the two mutually exclusive check boxes, and the value is sent in
     * AddressRequest.
     */
    private int sex = 0;
    /**
     * Screen coordinates of hr19, hr15 and hr17, captured when the suggestion, receiver and phone
     * lists were last shown. touchEvent adds them to the layout bounds for hit-testing. They stay
     * 0 until the matching list has been shown once.
     */
    private int currentX, currentY, currentReceiverX, currentReceiverY, currentPhoneX, currentPhoneY;
    /**
     * Past consignees from the presenter. A non-empty list makes focus on the name field open the
     * receiver list, and its size picks that list's height.
     */
    private List<ConsigneesBean> mConsigneesBeanList;
    /**
     * Distinct phones taken from mConsigneesBeanList in first-seen order. It backs the phone list
     * and its height.
     */
    private List<String> phoneList;
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Name of the checked label, found by getAddressRequest. The field keeps its earlier value
     * when no label is checked at the time of building the request.
     */
    private String selectLable = "";
    /**
     * True when the coordinates are both 0, and also after any detail text change, because
     * afterTxtChange sets it. On save it routes to a warning dialog instead of saving or checking
     * directly.
     */
    private boolean isShowTakeoutDialog;
    private String shopCode;
    private POIItemBean poiItemBean;
    /**
     * Address type from the arguments. For value 2 the detail must come from the map: the detail
     * field stays unfocusable while the region text is empty, and tapping it opens the map picker.
     */
    private int address_type;
    /**
     * Set just before a suggestion click rewrites the detail text, so that this text change does
     * not start another suggestion search. afterTxtChange clears it after that one change.
     */
    private boolean isFillAddress;
    /**
     * mCityName, mCityCode and copyAddressDetail come from a recognised clipboard address and seed
     * the map picker once; mapSelectAddress empties copyAddressDetail after use. A non-empty
     * orderCode binds the edit to an order and adds a server check before the result is returned.
     */
    private String adName, inputKeyWord, cityName, adCode, mCityCode, mCityName, fromType, orderCode, copyAddressDetail;
    /**
     * Next POI page to request. It resets to 1 on focus or a new keyword and goes up by one on
     * each successful search response, including an empty one.
     */
    private int pages = 1;
    /**
     * Coordinates of the chosen location. Both 0 means no coordinates, which sets
     * isShowTakeoutDialog and, with shouldLocation, shows the no-location hint.
     */
    double lan = 0, lon = 0;
    /**
     * Region code sent with order checks. checkAddressWithOrderCode overwrites it in the order
     * addressBean, currentLocation, poiItemBean, so the last non-null source wins.
     */
    String regionCodeWithOrderCode = "";
    /**
     * Result of the map picker. It is cleared when the region popup or a suggestion is chosen, so
     * getAddressRequest and mapSelectAddress never use an older pick.
     */
    private MapLocation currentLocation;
    private String provinceName;
    private boolean isSaveAndUse = false;
    /**
     * From the arguments. When true, missing coordinates show tv_noLocation_hint, and save opens
     * showEditAddressDialog, which only informs and neither saves nor checks.
     */
    private boolean shouldLocation;
    /**
     * Last detail text filled from a stored address or a map pick. addressReset puts it back when
     * the presenter rejects the entered detail.
     */
    private String lastSelectAddressDetails;
    /**
     * Set once any suggestion has been clicked. From then on touchEvent treats every outside tap
     * with the keyboard hidden as a reason to close suggestions and undo the form shift.
     */
    private boolean isClickAddressItem;
    private CommonKeyBoardHelperUtil keyBoardHelperUtil;

    /**
     * Upward shift applied to mLinearLayout while the detail or house-number field has focus:
     * tv_area's top plus 12dp.
     */
    private int mTranslationY;
    /**
     * Tracks the keyboard as reported by CommonKeyBoardHelperUtil. touchEvent only closes fields
     * while this is false.
     */
    private boolean isShowKeyBoard;


    @Override
    public int bindLayout() {
        return R.layout.address_add_new_address_fragment;
    }


    @Override
    public void initView(View view) {
        try {
            // Keyboard listening starts here and stops in onDestroy through onDestory, so the two
            // calls must stay paired.
            keyBoardHelperUtil = new CommonKeyBoardHelperUtil(requireActivity());
            keyBoardHelperUtil.setOnKeyBoardStatusChangeListener(this);
            keyBoardHelperUtil.onCreate();

            mNestedScrollView=view.findViewById(R.id.mNestedScrollView);
            tv_noLocation_hint = view.findViewById(R.id.tv_noLocation_hint);
            mLinearLayout = view.findViewById(R.id.mLinearLayout);
            clear_area_details = view.findViewById(R.id.clear_area_details);
            clear_receiver = view.findViewById(R.id.clear_receiver);
            clear_house_number = view.findViewById(R.id.clear_house_number);
            receiverRoundConstraintLayout = view.findViewById(R.id.receiverRoundConstraintLayout);
            phoneConstraintLayout = view.findViewById(R.id.phoneConstraintLayout);
            addressConstraintLayout = view.findViewById(R.id.addressConstraintLayout);
            receiverRecyclerView = view.findViewById(R.id.receiverRecyclerView);
            phoneRecyclerView = view.findViewById(R.id.phoneRecyclerView);
            addressRecyclerView = view.findViewById(R.id.addressRecyclerView);
            hr15 = view.findViewById(R.id.hr15);
            hr17 = view.findViewById(R.id.hr17);
            hr18 = view.findViewById(R.id.hr18);
            hr25 = view.findViewById(R.id.hr25);
            hr19 = view.findViewById(R.id.hr19);
            tvLable = view.findViewById(R.id.tvLable);
            et_house_number = view.findViewById(R.id.et_house_number);
            mEdName = view.findViewById(R.id.et_name_receive);
            recyclerView = view.findViewById(R.id.recyclerView);
            et_phone = view.findViewById(R.id.et_phone);
            et_area_details = view.findViewById(R.id.et_area_details);
            tv_area = view.findViewById(R.id.tv_area);
            male = view.findViewById(R.id.male);
            female = view.findViewById(R.id.female);
            tv_location = view.findViewById(R.id.tv_location);
            tvCopyAddress = view.findViewById(R.id.tvCopyAddress);
            clear_phone = view.findViewById(R.id.clear_phone);
            mAddressBook = view.findViewById(R.id.address_book);
            btn_set_address_default = (ImageView) view.findViewById(R.id.btn_set_address_default);
            new_address_save = (TextView) view.findViewById(R.id.new_address_save);
            tvCopyText = (TextView) view.findViewById(R.id.tvCopyText);

            // Save and paste clicks go through ViewClickProxy, which is built around this
            // listener. Most other views call onClick directly.
            ViewClickProxy viewClickProxy = new ViewClickProxy(this);
            new_address_save.setOnClickListener(viewClickProxy);
            tvCopyText.setOnClickListener(viewClickProxy);


            tv_location.setOnClickListener(this);
            mEdName.setOnClickListener(this);
            et_phone.setOnClickListener(this);
            et_area_details.setOnClickListener(this);
            // A long press on the detail field opens the copy action popup through onLongClick.
            et_area_details.setOnLongClickListener(this);
            male.setOnClickListener(this);
            female.setOnClickListener(this);
            tv_area.setOnClickListener(this);
            tvCopyAddress.setOnClickListener(this);

            // Labels are laid out three per row.
            GridLayoutManager manager = new GridLayoutManager(getContext(), 3);
            recyclerView.setLayoutManager(manager);
            lableAdapter = new LableAdapter(R.layout.address_item_lable);
            recyclerView.setAdapter(lableAdapter);
            lableAdapter.setOnItemClickListener(this);
            // The label adapter is bound to its RecyclerView so that notifyDataSetChanged in
            // updateLableSelected and onItemClick refreshes this list.
            lableAdapter.bindToRecyclerView(recyclerView);
            //receiverRecyclerView
            receiverRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            receiverAdapter = new ReceiverAdapter(R.layout.address_item_receiver);
            receiverRecyclerView.setAdapter(receiverAdapter);
            receiverRoundConstraintLayout.setBackgroundResource(R.drawable.address_bg_lable_shape_maincolor2);
            receiverAdapter.setOnItemClickListener(this);

            //phoneRecyclerView
            phoneRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            phoneAdapter = new PhoneAdapter(R.layout.address_item_receiver);
            phoneRecyclerView.setAdapter(phoneAdapter);
            phoneConstraintLayout.setBackgroundResource(R.drawable.address_bg_lable_shape_maincolor2);
            phoneAdapter.setOnItemClickListener(this);
            phoneConstraintLayout.setOnClickListener(this);

            //addressRecyclerView
            addressRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            addressAdapter = new AddressAdapter(R.layout.address_item_address_list);
            addressRecyclerView.setAdapter(addressAdapter);
            addressConstraintLayout.setBackgroundResource(R.drawable.address_bg_lable_shape_maincolor2);
            addressAdapter.setOnItemClickListener(this);
            // Reaching the end of the suggestion list asks for the next page. getRecommendAddress
            // reads pages, which setPOISearchBean has already moved forward.
            LoadMoreAndFooterView loadMoreAndFooterView = new LoadMoreAndFooterView();
            addressAdapter.setLoadMoreView(loadMoreAndFooterView);
            addressAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    getRecommendAddress();
                }
            }, addressRecyclerView);
            addressConstraintLayout.setOnClickListener(this);
            // Must run after every view above has been looked up, since the listeners it adds
            // touch those fields.
            setListener();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setListener() {
        // Registers as the activity's touch callback so that touchEvent sees the touches used to
        // close the floating lists.
        if (this.getActivity() != null && getActivity() instanceof AddNewAddressActivity) {
            ((AddNewAddressActivity) this.getActivity()).setTouchEventCallBack(this);
        }

        // Any scroll hides the three floating lists, since they were placed with absolute
        // coordinates captured when shown. The suggestion data is also cleared, so
        // showReconmendAddressDialog does not bring back stale results.
        mNestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (receiverRoundConstraintLayout.getVisibility() == View.VISIBLE) {
                    receiverRoundConstraintLayout.setVisibility(View.GONE);
                }
                if (phoneConstraintLayout.getVisibility() == View.VISIBLE) {
                    phoneConstraintLayout.setVisibility(View.GONE);
                }
                if (addressConstraintLayout.getVisibility() == View.VISIBLE) {
                    addressConstraintLayout.setVisibility(View.GONE);
                    if (addressAdapter != null) {
                        addressAdapter.setNewData(null);
                    }
                }
            }
        }) ;


        // Focus on the name field opens the consignee list only when there are past consignees.
        // Losing focus always hides both the list and the clear button.
        mEdName.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                if (mConsigneesBeanList != null && mConsigneesBeanList.size() > 0) {
                    showReceiverDialog();
                }
                clear_receiver.setVisibility(TextUtils.isEmpty(mEdName.getText().toString().trim()) ? View.GONE : View.VISIBLE);
            } else {
                receiverRoundConstraintLayout.setVisibility(View.GONE);
                clear_receiver.setVisibility(View.GONE);
            }
        });

        // Same focus pattern for the phone field, using the distinct phone list.
        et_phone.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                if (phoneList != null && phoneList.size() > 0) {
                    showPhoneDialog();
                }
                clear_phone.setVisibility(TextUtils.isEmpty(et_phone.getText().toString().trim()) ? View.GONE : View.VISIBLE);
            } else {

                phoneConstraintLayout.setVisibility(View.GONE);
                clear_phone.setVisibility(View.GONE);
            }
        });
        et_area_details.setOnFocusChangeListener((v, hasFocus) -> {

            if (hasFocus) {
                // Posted so tv_area has been laid out before its top is read. Example: a top of
                // 300px plus 12dp at density 3 (36px) gives translationY -336. pages is reset so
                // that focus always starts the search from page 1.
                tv_area.post(() -> {
                    pages = 1;
                    mTranslationY = tv_area.getTop() + DensityUtils.dp2px(getContext(), 12);
                    mLinearLayout.setTranslationY(-mTranslationY);
                    getRecommendAddress();
                });
                clear_area_details.setVisibility(TextUtils.isEmpty(et_area_details.getText().toString().trim()) ? View.GONE : View.VISIBLE);
            } else {
                // Losing focus undoes the shift and drops the suggestions, so the next focus
                // starts from an empty list.
                tv_area.post(() ->  mLinearLayout.setTranslationY(0));
                addressConstraintLayout.setVisibility(View.GONE);
                clear_area_details.setVisibility(View.GONE);
                if (addressAdapter != null) {
                    addressAdapter.setNewData(null);
                }
            }

        });

        // The house-number field shifts the form like the detail field but does no search.
        et_house_number.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                tv_area.post(() -> {
                    mTranslationY = tv_area.getTop() + DensityUtils.dp2px(getContext(), 12);
                    mLinearLayout.setTranslationY(-mTranslationY);
                });
                clear_house_number.setVisibility(TextUtils.isEmpty(et_house_number.getText().toString().trim()) ? View.GONE : View.VISIBLE);
            } else {
                tv_area.post(() ->  mLinearLayout.setTranslationY(0));
                clear_house_number.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Copies addressBean into the form, and into the location fields that save reads, so an
     * untouched edit resubmits the stored region, area code and coordinates.
     */
    private void fillAddress() {
        try {
            lan = addressBean.getLatitude();
            lon = addressBean.getLongitude();
            isShowTakeoutDialog = (lan == 0) && (lon == 0);
            mEdName.setText(addressBean.getConsignee());
            et_phone.setText(addressBean.getPhone());
            // The region text is province, city and area joined with no separator. String.format
            // writes a null part as "null".
            tv_area.setText(String.format("%s%s%s", addressBean.getProvinceName(), addressBean.getCityName(), addressBean.getAreaName()));
            lastSelectAddressDetails = addressBean.getDetail();
            et_area_details.setText(lastSelectAddressDetails);
            provinceName = addressBean.getProvinceName();
            cityName = addressBean.getCityName();
            adName = addressBean.getAreaName();
            adCode = addressBean.getAreaCode();
            // The stored flag counts as default only when it equals 1.
            isDefault = 1 == addressBean.getIsDefault();
            btn_set_address_default.setSelected(isDefault);
            // An empty stored room number leaves the field's current text in place.
            if (!TextUtils.isEmpty(addressBean.getRoomNumber())) {
                et_house_number.setText(addressBean.getRoomNumber());
            }

            sex = addressBean.getSex();
            if (sex == 0) {//不区分
                female.setChecked(false);
                male.setChecked(false);
            } else if (sex == 1) {//男
                male.setChecked(true);
                female.setChecked(false);
            } else if (sex == 2) {//女
                female.setChecked(true);
                male.setChecked(false);
            }
            // Labels may load before or after the address. Both fillAddress and setAddressLable
            // call this, so whichever arrives last selects the stored label.
            updateLableSelected();
            if (isShowTakeoutDialog && shouldLocation) {
                tv_noLocation_hint.setVisibility(View.VISIBLE);
            } else {
                tv_noLocation_hint.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 选中当前地址已保存的标签
     */
    private void updateLableSelected() {
        // Selects the first label whose name equals the stored label, trimmed, then stops. It does
        // nothing until both the address and a non-empty label list exist.
        if (addressBean != null && lableAdapter != null && lableAdapter.getData().size() > 0) {
            for (int i = 0; i < lableAdapter.getData().size(); i++) {
                if (!TextUtils.isEmpty(addressBean.getLabel()) && addressBean.getLabel().trim().equals(lableAdapter.getData().get(i).getName())) {
                    lableAdapter.getData().get(i).setChecked(true);
                    lableAdapter.setSelectPosition(i);
                    lableAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }

    }


    /**
     * Reads the arguments and picks the mode. A passed addressBean fills the form at once. An id
     * alone fetches the address. Neither starts a new address, prefilled with the login phone when
     * there is one. Label and consignee lists are requested whenever arguments exist.
     */
    @Override
    public void initData() {
        try {
            Bundle bundle = getArguments();
            if (bundle != null) {
                addressBean = bundle.getParcelable("current_address");
                shouldLocation=bundle.getBoolean("should_location",false);
                isSaveAndUse = bundle.getBoolean("IS_SAVE_AND_USE", false);
                addressId = bundle.getString("ADDRESSID");
                address_type = bundle.getInt("ADDRESSTYPE", 0);
                orderCode = bundle.getString("ORDERCODE");
                fromType = bundle.getString("BUSINESSLINETYPE");
                shopCode = bundle.getString("STORECODE");
                if (addressBean != null) {
                    showTipPop();
                    fillAddress();

                } else if (!TextUtils.isEmpty(addressId)) {
                    mPresenter.addressGet(addressId);
                    showTipPop();
                } else {
                    if (!TextUtils.isEmpty(GlobalUser.INSTANCE.getUserInfo().getLoginPhone())) {
                        et_phone.setText(GlobalUser.INSTANCE.getUserInfo().getLoginPhone());
                    }
                }
                // Requested in every mode with arguments. The replies arrive through
                // setAddressLable and setConsignees.
                mPresenter.getAddDddressLable();
                mPresenter.getConsignees();
                if (isSaveAndUse) {
                    new_address_save.setText("保存并使用");
                }
            }

            // The map tip is shown only for a brand-new address, with neither a bean nor an id.
            if (addressBean == null && TextUtils.isEmpty(addressId)) {
                showSelectMapTipPop();

            }

            btn_set_address_default.setOnClickListener(new ViewClickProxy(this));
            // Watchers are attached after the synchronous fill above, so that this first fill
            // neither starts a suggestion search nor goes through afterTxtChange.
            setTextWatcher();
            clear_phone.setOnClickListener(this);
            clear_receiver.setOnClickListener(this);
            clear_house_number.setOnClickListener(this);
            clear_area_details.setOnClickListener(this);
            tv_location.setOnClickListener(new ViewClickProxy(this));
            mAddressBook.setOnClickListener(new ViewClickProxy(this));
            // The copy-address button is shown only when some detail text is already present.
            if (!TextUtils.isEmpty(et_area_details.getText().toString())) {
                tvCopyAddress.setVisibility(View.VISIBLE);
            } else {
                tvCopyAddress.setVisibility(View.GONE);
            }
            // For type 2 the detail field accepts focus only once a region is shown. Otherwise
            // onClick sends the tap to the map picker.
            if (address_type == 2) {
                if (TextUtils.isEmpty(tv_area.getText().toString().trim())) {
                    et_area_details.setFocusable(false);
                    et_area_details.setFocusableInTouchMode(false);
                } else {
                    et_area_details.setFocusable(true);
                    et_area_details.setFocusableInTouchMode(true);
                }
                et_area_details.setHint("请从定位地图选择地址");
            } else {
                et_area_details.setFocusable(true);
                et_area_details.setFocusableInTouchMode(true);
                et_area_details.setHint("选择定位后自动带入/直接输入");
            }

            changeSaveBtnBackground();
            // Order-bound screens relabel the save button, with one text for an edit and another
            // for a new address.
            if (!TextUtils.isEmpty(orderCode)) {
                new_address_save.setText((addressBean != null || !TextUtils.isEmpty(addressId)) ? "修改并使用" : "保存并使用");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows a one-time tip anchored below hr18. The preference is written only after the tip is
     * really shown, and tapping it reads the clipboard. The 500 ms delayed callback checks that
     * the activity is still alive first.
     */
    private void showTipPop() {
        try {
            if (PreferencesUtils.getBoolean("USER_CLICK_EIDTE_ADDRESS_TIP", false)) {
                return;
            }
            mEdName.postDelayed(() -> {
                try {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        int[] location = new int[2];
                        hr18.getLocationOnScreen(location);
                        if (tipPopWindow == null) {
                            // The popup is built once, with a y offset equal to hr18's screen y
                            // minus the status bar height, and later calls reuse that instance.
                            tipPopWindow = new EditeAddressTipPopWindow(getContext(), location[1] - QMUIStatusBarHelper.getStatusbarHeight(getContext()));

                        }
                        tipPopWindow.setOnClickRootListener(this::getClipboardData);
                        if (!tipPopWindow.isShowing()) {
                            tipPopWindow.showAtLocation(mEdName, Gravity.TOP, 0, 0);
                            PreferencesUtils.putBoolean("USER_CLICK_EIDTE_ADDRESS_TIP", true);
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }, 500);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * One-time tip anchored below hr19. It is chained from the map tip's click and, when tapped,
     * goes on to read the clipboard.
     */
    private void showHouseNumTipPop() {
        try {
            if (PreferencesUtils.getBoolean("USER_CLICK_HOUSE_NUM_TIP", false)) {
                return;
            }
            mEdName.post(() -> {
                try {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        int[] location = new int[2];
                        hr19.getLocationOnScreen(location);
                        if (houseNunTipPopWindow == null) {
                            houseNunTipPopWindow = new HouseNunTipPopWindow(getContext(), location[1] - QMUIStatusBarHelper.getStatusbarHeight(getContext()));
                        }
                        houseNunTipPopWindow.setOnClickRootListener(this::getClipboardData);
                        if (!houseNunTipPopWindow.isShowing()) {
                            houseNunTipPopWindow.showAtLocation(mEdName, Gravity.TOP, 0, 0);
                            PreferencesUtils.putBoolean("USER_CLICK_HOUSE_NUM_TIP", true);
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * One-time tip for new addresses, anchored below hr17. Tapping it opens the house-number tip,
     * so the tips form a chain that ends in a clipboard check.
     */
    private void showSelectMapTipPop() {
        try {
            if (PreferencesUtils.getBoolean("USER_CLICK_SELECT_MAP_TIP", false)) {
                return;
            }
            mEdName.postDelayed(() -> {
                try {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        int[] location = new int[2];
                        hr17.getLocationOnScreen(location);
                        if (selectMapTipPopWindow == null) {
                            selectMapTipPopWindow = new SelectMapTipPopWindow(getContext(), location[1] - QMUIStatusBarHelper.getStatusbarHeight(getContext()));
                        }
                        selectMapTipPopWindow.setOnClickRootListener(this::showHouseNumTipPop);
                        if (!selectMapTipPopWindow.isShowing()) {
                            selectMapTipPopWindow.showAtLocation(mEdName, Gravity.TOP, 0, 0);
                            PreferencesUtils.putBoolean("USER_CLICK_SELECT_MAP_TIP", true);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }, 500);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Each field gets a watcher routed to afterTxtChange and a length filter (15, 30, 11 and 256
     * characters). setFilters replaces any filters set before, so each field carries only this
     * one.
     */
    public void setTextWatcher() {
        try {
            et_house_number.addTextChangedListener(new TextWatcherWrapper(et_house_number, this));
            et_house_number.setFilters(new InputFilter[]{new NameLengthFilter(15, "门牌号过长")});
            mEdName.addTextChangedListener(new TextWatcherWrapper(mEdName, this));
            mEdName.setFilters(new InputFilter[]{new NameLengthFilter(30, "收货人名称过长")});
            et_phone.addTextChangedListener(new TextWatcherWrapper(et_phone, this));
            et_phone.setFilters(new InputFilter[]{new NameLengthFilter(11, "手机号最多11位")});
            tv_area.addTextChangedListener(new TextWatcherWrapper(tv_area, this));
            et_area_details.addTextChangedListener(new TextWatcherWrapper(et_area_details, this));
            et_area_details.setFilters(new InputFilter[]{new NameLengthFilter(256, "详细地址过长")});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the contact picker at once if READ_CONTACTS is granted. Otherwise it asks first.
     */
    private void checkContactPermission() {
        try {
            if (checkPermissionsIsGranted(Manifest.permission.READ_CONTACTS)) {
                intentToContact();
            } else {
                requestPermission();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * If the user refuses, they are sent to the app's permission settings instead of seeing a
     * toast.
     */
    private void requestPermission() {
        requestRxPermissionsEach(R.string.string_contact_content, (Permission permission) -> {
            if (permission.granted) {
                intentToContact();
            } else {
                PhoneUtils.gotoPermissionSetting(this.getActivity(), R.string.string_contact_content);
            }
        }, Manifest.permission.READ_CONTACTS);

    }

    /**
     * Picks from phone data rows, so the returned URI points to a row that carries both a display
     * name and a number.
     */
    private void intentToContact() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setType("vnd.android.cursor.dir/phone_v2");
        startActivityForResult(intent, GET_CONTACT_REQUEST_CODE);
    }


    /**
     * Handles results tagged GET_CONTACT_PERMISSION_REQUEST_CODE, reading only the first grant
     * result since a single permission is involved.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == GET_CONTACT_PERMISSION_REQUEST_CODE) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                intentToContact();
            } else {
                ToastLibUtils.show("获取权限失败");
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == AddNewAddressFragment.SELECT_AREA_CODE && resultCode == Activity.RESULT_OK) {
            //选择地址
            poiItemBean = null;
            currentLocation = data.getParcelableExtra("SELECTLOCATION");
            if (currentLocation != null) {
                // The region text is built from the picked province, city and district. The detail
                // is the picked address plus the area text.
                tv_area.setText(currentLocation.province + currentLocation.city + currentLocation.district);
                lastSelectAddressDetails = currentLocation.address + currentLocation.getArea();
                et_area_details.setText(lastSelectAddressDetails);
                try {
                    if (et_area_details.hasFocus()) {
                        et_area_details.setSelection(lastSelectAddressDetails.length());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Warns only when a region had already been set and the picked area code differs
                // from it.
                if (!TextUtils.isEmpty(adCode) && !adCode.equals(currentLocation.adCode)) {
                    ToastLibUtils.show("所在地区已同步修改");
                }
                provinceName = currentLocation.province;
                cityName = currentLocation.city;
                adName = currentLocation.district;
                adCode = currentLocation.adCode;
                // For type 2 a map pick unlocks typing in the detail field.
                if (address_type == 2) {
                    et_area_details.setFocusable(true);
                    et_area_details.setFocusableInTouchMode(true);
                }
                lan = currentLocation.lan;
                lon = currentLocation.lon;
                // Recomputed after setText, because the detail watcher has just set the flag to
                // true.
                isShowTakeoutDialog = (lan == 0) && (lon == 0);
                if (isShowTakeoutDialog && shouldLocation) {
                    tv_noLocation_hint.setVisibility(View.VISIBLE);
                } else {
                    tv_noLocation_hint.setVisibility(View.GONE);
                }
            }

        } else if (requestCode == GET_CONTACT_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            fillNameAndPhone(data);
        }
    }

    /**
     * Reads name and number from the picked row; if the cursor returns several rows, the last one
     * wins. The number is normalised by removing "+86 ", dashes, underscores and spaces, so "+86
     * 100-0000-0000" becomes "10000000000". Neither field changes unless a number was found.
     */
    private void fillNameAndPhone(Intent data) {
        try {
            if (data == null || getActivity() == null) {
                return;
            }
            String phoneNumber = null;
            String contactName = null;
            //得到ContentResolver对象
            ContentResolver cr = getActivity().getContentResolver();
            Cursor cursor = null;

            Uri uri = data.getData();
            if (uri != null) {
                cursor = cr.query(uri, new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
            }

            while (cursor != null && cursor.moveToNext()) {
                contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                phoneNumber = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            }

            if (cursor != null) {
                cursor.close();
            }

            if (!TextUtils.isEmpty(phoneNumber)) {
                phoneNumber = phoneNumber.replace("+86 ", "").replace("-", "").replace("_", "").replace(" ", "");
            }
            if (!TextUtils.isEmpty(phoneNumber)) {
                et_phone.setText(phoneNumber);
                mEdName.setText(contactName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Dispatches on the id of the watched view. Detail edits drive suggestions and the copy
     * button, and name, detail and phone edits refresh the save button's look.
     */
    @Override
    public void afterTxtChange(TextWatcherWrapper ww) {
        try {
            TextView view = ww.getTv();
            if (view.getId() == R.id.et_area_details) {
                // Any detail change, typed or set in code, marks the address as edited by hand
                // until a location source recomputes the flag.
                isShowTakeoutDialog = true;
                inputKeyWord = view.getText().toString().trim();
                pages = 1;
                // Searches only while the user is in the field, and skips the change that a
                // suggestion click caused.
                if (et_area_details.hasFocus() && !isFillAddress) {
                    getRecommendAddress();
                }
                if (!TextUtils.isEmpty(view.getText().toString()) && view.getText().toString().trim().length() > 0) {
                    tvCopyAddress.setVisibility(View.VISIBLE);
                } else {
                    tvCopyAddress.setVisibility(View.GONE);
                }
                if (et_area_details.hasFocus() && !TextUtils.isEmpty(view.getText().toString()) && view.getText().toString().trim().length() > 0) {
                    clear_area_details.setVisibility(View.VISIBLE);
                } else {
                    clear_area_details.setVisibility(View.GONE);
                }

                // Cleared after the single change it was meant to suppress.
                isFillAddress = false;
                changeSaveBtnBackground();
            } else if (view.getId() == R.id.et_name_receive) {
                // Typing a name hides the consignee list, so it shows only while the field is
                // empty.
                if (mEdName.hasFocus() && !TextUtils.isEmpty(view.getText().toString()) && view.getText().toString().trim().length() > 0) {
                    clear_receiver.setVisibility(View.VISIBLE);
                    receiverRoundConstraintLayout.setVisibility(View.GONE);
                } else {
                    clear_receiver.setVisibility(View.GONE);
                }
                changeSaveBtnBackground();
            } else if (view.getId() == R.id.et_house_number) {
                if (!TextUtils.isEmpty(view.getText().toString()) && view.getText().toString().trim().length() > 0) {
                    clear_house_number.setVisibility(View.VISIBLE);
                } else {
                    clear_house_number.setVisibility(View.GONE);
                }
            } else if (view.getId() == R.id.et_phone) {
                // Typing a phone hides the phone list in the same way.
                if (et_phone.hasFocus() && !TextUtils.isEmpty(view.getText().toString()) && view.getText().toString().trim().length() > 0) {
                    clear_phone.setVisibility(View.VISIBLE);
                    phoneConstraintLayout.setVisibility(View.GONE);
                } else {
                    clear_phone.setVisibility(View.GONE);
                }
                changeSaveBtnBackground();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取地址推荐
     */
    private void getRecommendAddress() {
        if (!TextUtils.isEmpty(adName) && !TextUtils.isEmpty(inputKeyWord)) {
            HashMap<String, String> areaSearchParam = new HashMap<String, String>();
            areaSearchParam.put("city", adName);
            areaSearchParam.put("cityCode", adCode);
            mPresenter.getSearchPOI(inputKeyWord, areaSearchParam, pages);
        } else if (!TextUtils.isEmpty(PreferencesUtils.getString("GLOBAL_LATITUDE")) && !"0".equals(PreferencesUtils.getString("GLOBAL_LATITUDE"))) {
            HashMap<String, String> areaSearchParam = new HashMap<String, String>();
            areaSearchParam.put("latitude", PreferencesUtils.getString("GLOBAL_LATITUDE"));
            areaSearchParam.put("longitude", PreferencesUtils.getString("GLOBAL_LONGITUDE"));
            mPresenter.getSearchMapPOI(inputKeyWord, areaSearchParam, pages);
        }

    }

    /**
     * The clipboard is cleared first, so onResume does not recognise the same text again. All
     * other dialogs and tips are dismissed, so only the paste confirmation shows.
     */
    private void showCopyPop(CopyAddress copyAddress) {
        ClipBoardUtil.clear();
        if (saveAddressDialog != null && saveAddressDialog.isShowing()) {
            saveAddressDialog.dismiss();
        }
        if (tipPopWindow != null && tipPopWindow.isShowing()) {
            tipPopWindow.dismiss();
        }
        if (copySelectPopWindow != null && copySelectPopWindow.isShowing()) {
            copySelectPopWindow.dismiss();
        }
        if (houseNunTipPopWindow != null && houseNunTipPopWindow.isShowing()) {
            houseNunTipPopWindow.dismiss();
        }
        if (selectMapTipPopWindow != null && selectMapTipPopWindow.isShowing()) {
            selectMapTipPopWindow.dismiss();
        }
        mEdName.postDelayed(() -> {
            try {
                if (getActivity() != null && !getActivity().isFinishing()) {

                    // The popup is built with the first CopyAddress and reused afterwards. Each
                    // call registers a new confirm listener, which reads the city name and code
                    // from the copyAddress of that call.
                    if (copySelectPopWindow == null) {
                        copySelectPopWindow = new CopySelectPopWindow(getContext(), copyAddress);
                    }
                    if (!copySelectPopWindow.isShowing()) {
                        copySelectPopWindow.showAtLocation(mEdName, Gravity.CENTER, 0, 0);
                    }
                    copySelectPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {

                        }
                    });

                    // Fills only the non-empty name and phone. An address-only result (detail but
                    // no name, phone or detail address) goes straight to the map picker. Anything
                    // else shows the paste toast, which opens the map picker afterwards if a
                    // detail was copied.
                    copySelectPopWindow.setOnClickConfirmListener((name, phone, detailAddress, copyAddressDetail) -> {
                        if (!TextUtils.isEmpty(name)) {
                            mEdName.setText(name);
                        }
                        if (!TextUtils.isEmpty(phone)) {
                            et_phone.setText(phone);
                        }
                        this.copyAddressDetail = copyAddressDetail;
                        mCityName = copyAddress.getCityName();
                        mCityCode = copyAddress.getCityCode();
                        if (!TextUtils.isEmpty(copyAddressDetail) && TextUtils.isEmpty(name) && TextUtils.isEmpty(phone) && TextUtils.isEmpty(detailAddress)) {//只有地址
                            mapSelectAddress();
                        } else {
                            showCopySucced();
                        }
                    });

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }, 500);
    }

    @Override
    public void onResume() {
        super.onResume();
        // && binds tighter than ||. The clipboard is therefore read either for a new address once
        // the house-number tip has been seen, or in any mode once the edit tip has been seen.
        if (addressBean == null && TextUtils.isEmpty(addressId) && PreferencesUtils.getBoolean("USER_CLICK_HOUSE_NUM_TIP", false) || PreferencesUtils.getBoolean("USER_CLICK_EIDTE_ADDRESS_TIP", false)) {
            getClipboardData();
        }
    }

    private void getClipboardData() {
        String clipboardStr = ClipBoardUtil.paste();
        clipboardStr = clipboardStr.trim();
        if (!TextUtils.isEmpty(clipboardStr)) {
            // Passes false, so a failed recognition stays silent. getCopyAddress shows its toast
            // only for manual pastes.
            mPresenter.addressCopy(clipboardStr, false);
        }
    }

    /**
     * On success it finishes the activity with RESULT_OK, the address type and a fixed result-code
     * extra. On failure it only shows the server message.
     */
    @Override
    public void addressAdd(boolean b, String des) {
        if (b) {
            if (getActivity() != null) {
                Intent mIntent = new Intent();
                mIntent.putExtra("SELECTTYPE", address_type);
                mIntent.putExtra("ADD_ADDRESS_RESULT_CODE_KEY", 203333);
                getActivity().setResult(Activity.RESULT_OK, mIntent);
                getActivity().finish();
            }
        } else {
            ToastLibUtils.show(des);
        }
    }

    /**
     * Shows the message and puts back the last picked or stored detail, with the cursor at its end
     * when the field has focus.
     */
    @Override
    public void addressReset(String detailAddress) {
        ToastLibUtils.show(detailAddress);
        try {
            if (!TextUtils.isEmpty(lastSelectAddressDetails)) {
                et_area_details.setText(lastSelectAddressDetails);
                if (et_area_details.hasFocus()) {
                    et_area_details.setSelection(lastSelectAddressDetails.length());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * On success it returns the updated address and type to the caller and finishes.
     */
    @Override
    public void addressUpdate(boolean b, AddressBean addressBean, String des) {
        if (b) {
            ToastLibUtils.show("修改成功");
            if (getActivity() != null) {
                Intent intent = new Intent();
                intent.putExtra("SELECTTYPE", address_type);
                intent.putExtra("select_address", (android.os.Parcelable) addressBean);
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }
        } else {
            ToastLibUtils.show(des);

        }

    }

    /**
     * Posts a DeleteAddress event through EventBus carrying the deleted id, so subscribers
     * elsewhere can drop it, then finishes with RESULT_OK.
     */
    @Override
    public void addressDelete(Boolean aBoolean, String deleteAddressId, String des) {
        if (aBoolean) {
            ToastLibUtils.show("删除成功");
            DeleteAddress deleteAddress = new DeleteAddress();
            deleteAddress.addressId = deleteAddressId;
            EventBus.getDefault().post(deleteAddress);
            if (getActivity() != null) {
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            }
        } else {
            ToastLibUtils.show(des);

        }
    }

    /**
     * Completes the fetch-by-id path in initData. The fetched bean makes the screen behave as an
     * edit from here on.
     */
    @Override
    public void getAddress(Boolean aBoolean, AddressBean address) {
        if (aBoolean && address != null) {
            addressBean = address;
            fillAddress();
        }
    }

    /**
     * Shows the paste popup when any of consignee, phone, area name or detail was recognised. The
     * "no text" toast appears only for a manual paste.
     */
    @Override
    public void getCopyAddress(Boolean aBoolean, CopyAddress copyAddress, boolean manuallitCopy) {
        if (copyAddress != null && (!TextUtils.isEmpty(copyAddress.getConsignee()) || !TextUtils.isEmpty(copyAddress.getPhone()) || !TextUtils.isEmpty(copyAddress.getAreaName()) || !TextUtils.isEmpty(copyAddress.getDetail()))) {
            showCopyPop(copyAddress);
        } else {
            if (manuallitCopy) {
                ToastLibUtils.show("未识别到文本，请复制后重试！");
            }
        }
    }

    /**
     * Builds unchecked label items, then reselects the stored label. An empty or failed reply
     * hides the whole label row.
     */
    @Override
    public void setAddressLable(Boolean aBoolean, List<String> lables) {
        if (aBoolean && lables != null && lables.size() > 0) {
            List<LableBean> addressBeanResult = new ArrayList<>();
            hr25.setVisibility(View.VISIBLE);
            tvLable.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            for (String item : lables) {
                LableBean lableBean = new LableBean(item, false);
                addressBeanResult.add(lableBean);
            }
            lableAdapter.setNewData(addressBeanResult);
            updateLableSelected();
        } else {
            hr25.setVisibility(View.GONE);
            tvLable.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
        }

    }

    /**
     * Phones are deduplicated in first-seen order, so consignees with phones A, B, A give [A, B].
     * A failed or empty reply leaves both lists unset, so focusing the fields shows nothing.
     */
    @Override
    public void setConsignees(Boolean aBoolean, List<ConsigneesBean> consigneesBeanList) {
        if (aBoolean && consigneesBeanList != null && consigneesBeanList.size() > 0) {
            mConsigneesBeanList = consigneesBeanList;
            receiverAdapter.setNewData(consigneesBeanList);
            phoneList = new ArrayList<>();
            for (ConsigneesBean item : consigneesBeanList) {
                if (!phoneList.contains(item.getPhone())) {
                    phoneList.add(item.getPhone());
                }
            }
            phoneAdapter.setNewData(phoneList);
        }
    }

    /**
     * On failure it marks load-more failed. On success pages moves forward even for an empty page,
     * which ends load-more. Page 1 replaces the data and later pages append. Every path ends in
     * showReconmendAddressDialog, which shows the list only if the adapter holds data.
     */
    @Override
    public void setPOISearchBean(POISearchBean poiSearchBean, int pageIndex, Boolean isSuccess) {
        try {
            if (!isSuccess) {
                addressAdapter.loadMoreFail();
                showReconmendAddressDialog();
                return;
            }
            pages++;
            if (poiSearchBean == null || poiSearchBean.getList() == null || poiSearchBean.getList().size() == 0) {
                addressAdapter.loadMoreEnd();
                showReconmendAddressDialog();
                return;
            }
            if (poiSearchBean.getList().size() > 0) {
                if (pageIndex == 1) {
                    addressAdapter.setNewData(poiSearchBean.getList());
                } else {
                    addressAdapter.addData(poiSearchBean.getList());
                    addressAdapter.loadMoreComplete();
                }
            }
            showReconmendAddressDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Acts only with a success, a bean and an order code. fromAddressChange tells a suggestion
     * click (true) from a save (false). A fee change or an out-of-range address is a toast for a
     * suggestion and a dialog for a save. A clean check either applies the suggestion or returns
     * the request to the caller.
     */
    @Override
    public void setAddressCheckBean(AddressCheckBean addressCheckBean, Boolean success, Boolean isOutRange, boolean fromAddressChange, POIItemBean poiItemBean) {

        try {
            if (success && addressCheckBean != null && !TextUtils.isEmpty(orderCode)) {
                if (addressCheckBean.isIsDeliveryFeeChange()) {
                    if (fromAddressChange) {
                        ToastLibUtils.show("抱歉，地址导致运费变化，暂不支持修改");
                    } else {
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            showModifyFail();
                        }
                    }


                } else {
                    if (fromAddressChange) {
                        selectAddressSucessWithAssociate(poiItemBean);
                    } else {
                        if (getActivity() != null) {
                            Intent mIntent = new Intent();
                            mIntent.putExtra("SELECTTYPE", address_type);
                            mIntent.putExtra("ORDERCODE", orderCode);
                            // The built request is handed back in the result instead of being
                            // saved here, together with the order code and a fixed result-code
                            // extra.
                            mIntent.putExtra("ADDRESS_REQUEST_BEAN", getAddressRequest());
                            mIntent.putExtra("ADD_ADDRESS_RESULT_CODE_KEY", 203335);
                            getActivity().setResult(Activity.RESULT_OK, mIntent);
                            getActivity().finish();
                        }
                    }

                }
            } else if (isOutRange) {
                if (fromAddressChange) {
                    ToastLibUtils.show("抱歉。当前所选地址超出配送范围");
                } else {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        showBeyondDistributionDialog();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * An edit gets a single button. A new address gets a second button that saves anyway through
     * saveAddress.
     */
    private void showModifyFail() {
        try {
            CommonDialog beyondDistributionDialog = new CommonDialog(getActivity());
            beyondDistributionDialog.setTitle("修改失败").setSingle((addressBean != null || !TextUtils.isEmpty(addressId)))
                    .setMessage("新地址会导致运费变化，换个地址试试吧～").setNegtive("重新修改").setPositive((addressBean == null && TextUtils.isEmpty(addressId)) ? "仍然保存" : "朕知道了").setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                @Override
                public void onPositiveClick() {
                    beyondDistributionDialog.dismiss();
                    if (addressBean == null && TextUtils.isEmpty(addressId)) {
                        saveAddress();
                    }
                }

                @Override
                public void onNegativeClick() {
                    beyondDistributionDialog.dismiss();
                }
            });

            if (!beyondDistributionDialog.isShowing()) {
                beyondDistributionDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Posted so hr19's screen position is measured after layout. The list is as wide as the window
     * minus 130dp, and its y is hr19's y minus 44dp minus the status bar. Example: y 900px at
     * density 3 with a 72px status bar gives 900 - 132 - 72 = 696.
     */
    private void showReconmendAddressDialog() {
        hr19.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (addressAdapter != null && addressAdapter.getData().size() > 0) {
                        int[] location = new int[2];

                        hr19.getLocationOnScreen(location);
                        currentX = location[0];
                        currentY = location[1];
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) addressConstraintLayout.getLayoutParams();
                        layoutParams.width = RunningEnv.getWindowWidth(getActivity()) - DensityUtils.dip2px(getContext(), 130);

                        addressConstraintLayout.setX(currentX);
                        addressConstraintLayout.setY(currentY - DensityUtils.dp2px(getContext(), 44) - QMUIStatusBarHelper.getStatusbarHeight(getContext()));
                        addressConstraintLayout.setLayoutParams(layoutParams);
                        addressConstraintLayout.setVisibility(View.VISIBLE);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The height follows the consignee count: one gives 40dp, two give 80dp, and three or more (or
     * none) give 120dp. The width is the window minus 170dp, and the list is placed below hr15
     * with the same y offset as the suggestion list.
     */
    private void showReceiverDialog() {
        hr15.post(new Runnable() {
            @Override
            public void run() {
                try {
                    int[] location = new int[2];
                    hr15.getLocationOnScreen(location);
                    currentReceiverX = location[0];
                    currentReceiverY = location[1];
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) receiverRoundConstraintLayout.getLayoutParams();
                    layoutParams.width = RunningEnv.getWindowWidth(getActivity()) - DensityUtils.dip2px(getContext(), 170);
                    if (mConsigneesBeanList != null && mConsigneesBeanList.size() == 1) {
                        layoutParams.height = DensityUtils.dip2px(getContext(), 40);
                    } else if (mConsigneesBeanList != null && mConsigneesBeanList.size() == 2) {
                        layoutParams.height = DensityUtils.dip2px(getContext(), 80);
                    } else {
                        layoutParams.height = DensityUtils.dip2px(getContext(), 120);
                    }
                    receiverRoundConstraintLayout.setX(currentReceiverX);
                    receiverRoundConstraintLayout.setY(currentReceiverY - DensityUtils.dp2px(getContext(), 44) - QMUIStatusBarHelper.getStatusbarHeight(getContext()));
                    receiverRoundConstraintLayout.setLayoutParams(layoutParams);
                    receiverRoundConstraintLayout.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });
    }

    /**
     * Same placement for the phone list below hr17, with a width of the window minus 228dp and
     * heights of 40, 80 or 120dp by the number of phones.
     */
    private void showPhoneDialog() {
        hr17.post(new Runnable() {
            @Override
            public void run() {
                try {
                    int[] location = new int[2];
                    hr17.getLocationOnScreen(location);
                    currentPhoneX = location[0];
                    currentPhoneY = location[1];
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) phoneConstraintLayout.getLayoutParams();
                    layoutParams.width = RunningEnv.getWindowWidth(getActivity()) - DensityUtils.dip2px(getContext(), 228);
                    if (phoneList != null && phoneList.size() == 1) {
                        layoutParams.height = DensityUtils.dip2px(getContext(), 40);
                    } else if (phoneList != null && phoneList.size() == 2) {
                        layoutParams.height = DensityUtils.dip2px(getContext(), 80);
                    } else {
                        layoutParams.height = DensityUtils.dip2px(getContext(), 120);
                    }
                    phoneConstraintLayout.setX(currentPhoneX);
                    phoneConstraintLayout.setY(currentPhoneY - DensityUtils.dp2px(getContext(), 44) - QMUIStatusBarHelper.getStatusbarHeight(getContext()));
                    phoneConstraintLayout.setLayoutParams(layoutParams);
                    phoneConstraintLayout.setVisibility(View.VISIBLE);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Requests tagged "recommendAddressTag" run without the loading indicator. All other requests
     * show it.
     */
    @Override
    public void onNetStart(String requestCode, String msg) {
        super.onNetStart(requestCode, msg);
        if (!TextUtils.isEmpty(requestCode) && "recommendAddressTag".equals(requestCode)) {
        } else {
            showLoading();
        }

    }

    /**
     * The delete dialog needs addressBean. Without it, the confirm button returns early and leaves
     * the dialog open.
     */
    public void deleteAddress() {
        CommonDialog commonDialog = new CommonDialog(getActivity());
        commonDialog.setTitle("删除地址").setMessage("确认 删除该收货地址吗？");
        commonDialog.setPositive("删除").setNegtive("取消").setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                if (addressBean == null) {
                    return;
                }
                String addressId = addressBean.getId();
                mPresenter.addressDelete(addressId);
                commonDialog.dismiss();
            }

            @Override
            public void onNegativeClick() {
                commonDialog.dismiss();
            }
        }).setCanceledOnTouch(true).show();
    }


    /**
     * Disposes subscriptions, stops keyboard tracking and closes any open popup or dialog before
     * the fragment goes.
     */
    @Override
    public void onDestroy() {
        if (!compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }
        if (keyBoardHelperUtil != null) {
            keyBoardHelperUtil.onDestory();
        }
        if (saveAddressDialog != null && saveAddressDialog.isShowing()) {
            saveAddressDialog.dismiss();
        }
        if (tipPopWindow != null && tipPopWindow.isShowing()) {
            tipPopWindow.dismiss();
        }
        if (copySelectPopWindow != null && copySelectPopWindow.isShowing()) {
            copySelectPopWindow.dismiss();
        }

        if (houseNunTipPopWindow != null && houseNunTipPopWindow.isShowing()) {
            houseNunTipPopWindow.dismiss();
        }
        if (selectMapTipPopWindow != null && selectMapTipPopWindow.isShowing()) {
            selectMapTipPopWindow.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        try {
            // The two boxes exclude each other. Unchecking the only checked box sets sex back to
            // 0.
            if (v == male) {
                if (male.isChecked()) {
                    sex = 1;
                    female.setChecked(false);
                } else {
                    if (!male.isChecked() && !female.isChecked()) {
                        sex = 0;
                    }
                }

            } else if (v == female) {
                if (female.isChecked()) {
                    sex = 2;
                    male.setChecked(false);
                } else {
                    if (!male.isChecked() && !female.isChecked()) {
                        sex = 0;
                    }

                }
            } else if (v == tvCopyText) {
                // A manual paste passes true, so an unrecognised clipboard shows a toast. An empty
                // clipboard shows the same toast without a request.
                String clipboardStr = ClipBoardUtil.paste();
                clipboardStr = clipboardStr.trim();
                if (!TextUtils.isEmpty(clipboardStr)) {
                    mPresenter.addressCopy(clipboardStr, true);
                } else {
                    ToastLibUtils.show("未识别到文本，请复制后重试！");
                }
            } else if (v == new_address_save) {
                // Checks run in form order and stop at the first failure. The phone must have 11
                // digits after removing "+86 ", spaces, dashes and underscores, so "100 0000 0000"
                // passes.
                if (TextUtils.isEmpty(mEdName.getText().toString().trim())) {
                    ToastLibUtils.show("收货人不能为空哦");
                    return;
                }
                if (TextUtils.isEmpty(et_phone.getText().toString().trim()) || et_phone.getText().toString().trim().replace("+86 ", "").replace(" ", "").replace("-", "").replace("_", "").length() != 11) {
                    ToastLibUtils.show("请填写正确的手机号");
                    return;
                }
                if (TextUtils.isEmpty(tv_area.getText().toString().trim())) {
                    ToastLibUtils.show("请先选择所在地区");
                    return;
                }
                if (TextUtils.isEmpty(et_area_details.getText().toString().trim())) {
                    ToastLibUtils.show("详细地址不能为空哦");
                    return;
                }
                if (!TextUtils.isEmpty(et_house_number.getText().toString().trim()) && et_house_number.getText().toString().trim().length() > 15) {
                    ToastLibUtils.show("门牌号过长");
                    return;
                }

                // Hand-edited or coordinate-less addresses go through a dialog. With
                // shouldLocation this only informs; otherwise the dialog offers the map or
                // proceeds, with wording for order mode or plain save.
                if (isShowTakeoutDialog) {
                    if (shouldLocation) {
                        showEditAddressDialog();
                    } else {
                        if (!TextUtils.isEmpty(orderCode)) {
                            showSaveDialog("编辑后的详细地址可能\n不支持外卖配送如需外卖配送，请从地图选择", "去地图选择", "确认并使用");
                        } else {
                            showSaveDialog("编辑后的详细地址不支持外卖配送\n如需外卖配送，请从地图选择", "去地图选择", "确认并保存");
                        }
                    }

                } else {
                    // An order with a business type is checked by the server first. Anything else
                    // is saved directly.
                    if (!TextUtils.isEmpty(fromType) && !TextUtils.isEmpty(orderCode)) {
                        checkAddressWithOrderCode();
                    } else {
                        saveAddress();
                    }

                }
            } else if (v == clear_phone) {
                et_phone.setText("");
            } else if (v == clear_receiver) {
                mEdName.setText("");
            } else if (v == clear_area_details) {
                et_area_details.setText("");
            } else if (v == clear_house_number) {
                et_house_number.setText("");
            } else if (v == tv_location) {
                mapSelectAddress();
            } else if (v == mAddressBook) {
                checkContactPermission();
            } else if (v == btn_set_address_default) {
                // The toggle flips the shown state and keeps isDefault equal to it.
                isDefault = !btn_set_address_default.isSelected();
                btn_set_address_default.setSelected(isDefault);
            } else if (v == tv_area) {
                showAddressPopWindow();
            } else if (v == tvCopyAddress) {

                // Copies the region text plus the detail, joined with no separator.
                setCopyData(tv_area.getText().toString().trim(), et_area_details.getText().toString().trim());
            } else if (v == mEdName) {
                mEdName.setFocusable(true);
                mEdName.setFocusableInTouchMode(true);
                mEdName.requestFocus();
            } else if (v == et_phone) {
                et_phone.setFocusable(true);
                et_phone.setFocusableInTouchMode(true);
                et_phone.requestFocus();
            } else if (v == et_area_details) {
                // For type 2, a tap on an empty, unfocused detail field opens the map instead of
                // the keyboard.
                if (et_area_details.hasFocus() || !TextUtils.isEmpty(et_area_details.getText().toString().trim()) || address_type != 2) {
                    et_area_details.setFocusable(true);
                    et_area_details.setFocusableInTouchMode(true);
                    et_area_details.requestFocus();
                } else {
                    mapSelectAddress();
                }


            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds the check request from the latest location source. The detail is sent only when
     * non-empty. Coordinates go in as boxed doubles, 0 when none was picked. false and null mark
     * it as a save check, not a suggestion.
     */
    private void checkAddressWithOrderCode() {
        HashMap<String, Object> areaSearchParam = new HashMap<String, Object>();
        if (addressBean != null) {
            regionCodeWithOrderCode = addressBean.getAreaCode();
        }
        if (currentLocation != null) {
            regionCodeWithOrderCode = currentLocation.adCode;
        }
        if (poiItemBean != null) {
            regionCodeWithOrderCode = poiItemBean.getAdCode();
        }
        if (!TextUtils.isEmpty(regionCodeWithOrderCode)) {
            areaSearchParam.put("regionCode", regionCodeWithOrderCode);
        }
        if (!TextUtils.isEmpty(et_area_details.getText().toString())) {
            areaSearchParam.put("detailAddress", et_area_details.getText().toString());
        }
        areaSearchParam.put("latitude", lan);
        areaSearchParam.put("longitude", lon);
        areaSearchParam.put("orderCode", orderCode);
        mPresenter.addressCheck(areaSearchParam, fromType, false, null);
    }


    /**
     * Same button rules as showModifyFail: only a new address offers saving anyway.
     */
    private void showBeyondDistributionDialog() {
        try {
            CommonDialog beyondDistributionDialog = new CommonDialog(getActivity());
            beyondDistributionDialog.setTitle("超出配送范围啦～").setSingle((addressBean != null || !TextUtils.isEmpty(addressId)))
                    .setMessage("换个地址试试吧～").setPositive((addressBean == null && TextUtils.isEmpty(addressId)) ? "仍然保存" : "朕知道了").setNegtive("重新修改").setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                @Override
                public void onPositiveClick() {
                    beyondDistributionDialog.dismiss();
                    if (addressBean == null && TextUtils.isEmpty(addressId)) {
                        saveAddress();
                    }
                }

                @Override
                public void onNegativeClick() {
                    beyondDistributionDialog.dismiss();
                }
            });

            if (!beyondDistributionDialog.isShowing()) {
                beyondDistributionDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The message reuses the no-location hint text. The only button closes the dialog without
     * saving.
     */
    private void showEditAddressDialog() {
        CommonDialog commonDialog = new CommonDialog(getActivity());
        commonDialog.setTitle("地址未补充完整哟～");
        commonDialog.setMessage(tv_noLocation_hint.getText().toString());
        commonDialog.setPositive("朕知道了");
        commonDialog.setSingle(true);
        commonDialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                commonDialog.dismiss();
            }

            @Override
            public void onNegativeClick() {


            }

        });
        commonDialog.show();
    }

    /**
     * Changes only the look; onClick still runs every validation. The button looks active when
     * name, phone, region and detail are all non-blank.
     */
    private void changeSaveBtnBackground() {
        if (!TextUtils.isEmpty(mEdName.getText().toString().trim()) && !TextUtils.isEmpty(et_phone.getText().toString().trim()) && !TextUtils.isEmpty(tv_area.getText().toString().trim()) && !TextUtils.isEmpty(et_area_details.getText().toString().trim())) {
            new_address_save.setBackgroundResource(R.drawable.address_pay_btn_bg);
        } else {
            new_address_save.setBackgroundResource(R.drawable.address_pay_btn_bg_unverified);
        }
    }

    /**
     * Confirming checks with the server only when fromType is "4" and an order code exists; any
     * other case saves directly. The negative button opens the map picker.
     */
    private void showSaveDialog(String title, String negText, String positive) {
        try {
            saveAddressDialog = new CommonDialog(getActivity());
            saveAddressDialog.setTitle("提示").setMessage(title).setNegtive(negText).setPositive(positive).setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                @Override
                public void onPositiveClick() {

                    saveAddressDialog.dismiss();
                    if (!TextUtils.isEmpty(fromType) && (fromType.equals("4")) && !TextUtils.isEmpty(orderCode)) {
                        checkAddressWithOrderCode();
                    } else {
                        saveAddress();
                    }

                }

                @Override
                public void onNegativeClick() {
                    mapSelectAddress();
                    saveAddressDialog.dismiss();
                }

            });
            if (!saveAddressDialog.isShowing()) {
                saveAddressDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * getAddressRequest runs once as a guard, which shows its own toast when it fails, and again
     * to build the request that is sent.
     */
    private void saveAddress() {
        try {
            if (getAddressRequest() == null) {
                return;
            }
            //提交服务器
            if (addressBean != null) {
                mPresenter.addressUpdate(getAddressRequest());
            } else {
                mPresenter.addressAdd(getAddressRequest());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds the request from the current fields. In edit mode the short name comes from the
     * stored address, then the map pick, then the POI pick, the last one found winning; a map pick
     * also overwrites lan and lon. A phone that is not 11 digits after normalising gives a toast
     * and null, and so does any exception.
     */
    private AddressRequest getAddressRequest() {
        try {
            if (lableAdapter != null && lableAdapter.getData().size() > 0) {
                for (LableBean item : lableAdapter.getData()) {
                    if (item.isChecked()) {
                        selectLable = item.getName();
                        break;
                    }
                }
            }
            AddressRequest addressRequest = null;
            if (addressBean != null) {
                //修改
                String receiverNameStr = mEdName.getText().toString();
                String phoneStr = et_phone.getText().toString().trim().replace("+86 ", "").replace(" ", "").replace("-", "").replace("_", "");
                String addressDetail = et_area_details.getText().toString();
                String detailShortName = addressBean.getDetailShortName();
                if (currentLocation != null) {
                    detailShortName = currentLocation.aoiName;
                    lan = currentLocation.lan;
                    lon = currentLocation.lon;
                }
                if (poiItemBean != null) {
                    detailShortName = poiItemBean.getName();
                }

                if (phoneStr.length() != 11) {
                    ToastLibUtils.show("请填写正确的手机号码");
                    return null;
                }
                // The house number is sent as typed, not trimmed. Edit mode also carries the id
                // and the region names held in the fields.
                addressRequest = new AddressRequest(receiverNameStr, sex, phoneStr, adCode, addressDetail, detailShortName, lan, lon, selectLable, et_house_number.getText().toString());
                addressRequest.isDefault = isDefault ? 1 : 0;
                addressRequest.id = addressBean.getId();
                addressRequest.adName = adName;
                addressRequest.cityName = cityName;
                addressRequest.provinceName = provinceName;
            } else {
                String receiverNameStr = mEdName.getText().toString();
                String phoneStr = et_phone.getText().toString().trim().replace("+86 ", "").replace(" ", "").replace("-", "").replace("_", "");
                String addressDetail = et_area_details.getText().toString();

                if (phoneStr.length() != 11) {
                    ToastLibUtils.show("请填写正确的手机号码");
                    return null;
                }
                String detailShortName = null;
                if (currentLocation != null) {
                    detailShortName = currentLocation.aoiName;
                }
                if (poiItemBean != null) {
                    detailShortName = poiItemBean.getName();
                }
                // A new address takes its short name from the map pick or the POI pick, otherwise
                // null, and its coordinates from lan and lon as they stand.
                addressRequest = new AddressRequest(receiverNameStr, sex, phoneStr, adCode, addressDetail, detailShortName, lan, lon, selectLable, et_house_number.getText().toString());
                addressRequest.isDefault = isDefault ? 1 : 0;
            }


            return addressRequest;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * Seeds the picker from the first source present: the copied detail (used once and then
     * emptied), the map pick, the stored address, then the POI pick. Order screens also pass the
     * order code, business type and store code. It starts with SELECT_AREA_CODE so that
     * onActivityResult can match the result.
     */
    private void mapSelectAddress() {
        try {
            Bundle bundle = new Bundle();
            if (!TextUtils.isEmpty(copyAddressDetail)) {
                bundle.putString("SELECT_ADDRESS_NAME", copyAddressDetail);
                bundle.putString("CITYNAME", mCityName);
                bundle.putString("CITYCODE", mCityCode);
                bundle.putInt("SELECT_ADDRESS_NAME_TAG", 2033334);
                copyAddressDetail = "";
            } else {
                if (currentLocation != null) {
                    bundle.putString("SELECT_ADDRESS_NAME", currentLocation.aoiName);
                    bundle.putDouble("SELECT_LATITUDE", currentLocation.lan);
                    bundle.putDouble("SELECT_LONGITUDE", currentLocation.lon);
                    bundle.putString("CITYNAME", currentLocation.city);
                    bundle.putString("CITYCODE", currentLocation.cityCode);
                } else if (addressBean != null && TextUtils.isEmpty(copyAddressDetail)) {
                    //圈位置
                    bundle.putString("SELECT_ADDRESS_NAME", addressBean.getDetailShortName());
                    bundle.putDouble("SELECT_LATITUDE", addressBean.getLatitude());
                    bundle.putDouble("SELECT_LONGITUDE", addressBean.getLongitude());
                    bundle.putString("CITYNAME", addressBean.getCityName());
                    bundle.putString("CITYCODE", addressBean.getCityCode());
                } else if (poiItemBean != null) {
                    //圈位置
                    bundle.putString("SELECT_ADDRESS_NAME", poiItemBean.getName());
                    bundle.putDouble("SELECT_LATITUDE", poiItemBean.getLan());
                    bundle.putDouble("SELECT_LONGITUDE", poiItemBean.getLon());
                    bundle.putString("CITYNAME", poiItemBean.getCityName());
                    bundle.putString("CITYCODE", poiItemBean.getCityCode());
                }
            }
            if (!TextUtils.isEmpty(orderCode)) {
                bundle.putString("ORDERCODE", orderCode);
                bundle.putString("BUSINESSLINETYPE", fromType);
                bundle.putString("STORECODE", shopCode);
            }
            JumpUtils.startActivityForResult(getActivity(), SELECT_AREA_CODE, "lyf://locationpoiselect", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void showAddressPopWindow() {
        try {
            // Returns early while the popup is showing, so repeated taps do not stack copies.
            if (addressPopWindow != null && addressPopWindow.isVisible()) {
                return;
            }
            FragmentManager childFragmentManager = getChildFragmentManager();
            addressPopWindow = new AddAddressPopWindow();
            addressPopWindow.show(childFragmentManager, null);
            // Runs the pending show() transaction now, so the dialog fragment is attached before
            // its listener is set.
            childFragmentManager.executePendingTransactions();
            addressPopWindow.setOnAddressCodeSelectedListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * A region chosen from the popup drops the map and POI picks and walks up the tree: the area
     * is the district, its parent the city and its grandparent the province; a missing level
     * becomes null. Coordinates stay as they were.
     */
    @Override
    public void OnAddressSelected(Area area) {
        currentLocation = null;
        poiItemBean = null;
        adName = area.name;
        regionCodeWithOrderCode = area.code;
        if (area.parent != null) {
            cityName = area.parent.name;
        } else {
            cityName = null;
        }
        if (area.parent != null && area.parent.parent != null) {
            provinceName = area.parent.parent.name;
        } else {
            provinceName = null;
        }

        adCode = area.code;
        String allName = getAllName(area);
        tv_area.setText(allName);
        changeSaveBtnBackground();
    }

    /**
     * Recurses to the root first, then appends each name, so province P, city C and district D
     * give "PCD". A null name adds nothing.
     */
    private String getAllName(Area area) {
        if (area == null) {
            return "";
        }
        String name = area.name;
        String p = getAllName(area.parent);
        return p + (name != null ? name : "");
    }

    /**
     * An empty detail field shows nothing. An unfocused field is made unfocusable for a moment,
     * and showGlobalActionPopup restores focusability 500 ms later. Returning false leaves the
     * event to default handling.
     */
    @Override
    public boolean onLongClick(View v) {
        if (TextUtils.isEmpty(et_area_details.getText().toString().trim())) {
            return false;
        }
        if (!et_area_details.hasFocus()) {
            et_area_details.setFocusable(false);
            et_area_details.setFocusableInTouchMode(false);
        }
        showGlobalActionPopup(v);
        return false;
    }

    /**
     * One dark "copy" action with an arrow, placed above the view when it fits, kept 24dp from the
     * side edges. It copies only the detail text, without the region.
     */
    private void showGlobalActionPopup(View view) {
        try {
            IMQMUIQuickAction quickActionAction = new IMQMUIQuickAction(getContext(), -2, -2);
            quickActionAction.actionWidth(QMUIDisplayHelper.dp2px(getContext(), 68)).actionHeight(QMUIDisplayHelper.dp2px(getContext(), 44)).paddingHor(QMUIDisplayHelper.dp2px(getContext(), 0));
            quickActionAction.preferredDirection(0);
            quickActionAction.edgeProtection(QMUIDisplayHelper.dp2px(getContext(), 24), 0, QMUIDisplayHelper.dp2px(getContext(), 24), QMUIDisplayHelper.dp2px(getContext(), 20));
            quickActionAction.bgColor(ContextCompat.getColor(getContext(), R.color.base_000000));
            quickActionAction.radius(QMUIDisplayHelper.dp2px(getContext(), 8));
            quickActionAction.arrow(true);
            quickActionAction.offsetYIfTop(-QMUIDisplayHelper.dp2px(getContext(), 39));
            quickActionAction.arrowSize(QMUIDisplayHelper.dp2px(getContext(), 10), QMUIDisplayHelper.dp2px(getContext(), 5));

            IMQMUIQuickAction.Action copyAction = new IMQMUIQuickAction.Action().text("复制").onClick(new IMQMUIQuickAction.OnClickListener() {
                @Override
                public void onClick(IMQMUIQuickAction quickAction, IMQMUIQuickAction.Action action, int pos) {

                    quickAction.dismiss();
                    setCopyData("", et_area_details.getText().toString().trim());
                }
            });
            quickActionAction.addAction(copyAction);

            view.postDelayed(() -> {
                et_area_details.setFocusable(true);
                et_area_details.setFocusableInTouchMode(true);
            }, 500);
            quickActionAction.show(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the region plus the detail to the system clipboard with no separator, then shows a
     * success tip for 1 s.
     */
    private void setCopyData(String provice, String detailAddress) {
        try {
            ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText(null, provice + detailAddress);
            clipboardManager.setPrimaryClip(clipData);
            QMUITipDialog tipDialog = new QMUITipDialog.Builder(getContext()).setIconType(2).setTipWord("复制成功").create();
            tipDialog.show();
            mEdName.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tipDialog.dismiss();


                }
            }, 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * After 500 ms the tip closes, and if a copied detail is still pending it opens the map
     * picker, which uses that detail up.
     */
    private void showCopySucced() {
        try {
            QMUITipDialog tipDialog = new QMUITipDialog.Builder(getContext()).setIconType(2).setTipWord("粘贴成功").create();
            tipDialog.show();
            mEdName.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tipDialog.dismiss();
                    if (!TextUtils.isEmpty(copyAddressDetail)) {
                        mapSelectAddress();
                    }

                }
            }, 500);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            // Single choice: tapping a label flips it and unchecks every other label, so a second
            // tap leaves none checked.
            if (adapter instanceof LableAdapter) {
                List<LableBean> data = adapter.getData();
                for (int i = 0; i < data.size(); i++) {
                    if (i == position) {
                        data.get(i).setChecked(!data.get(i).isChecked());
                    } else {
                        data.get(i).setChecked(false);
                    }
                }
                lableAdapter.setSelectPosition(position);
                lableAdapter.notifyDataSetChanged();
            } else if (adapter instanceof ReceiverAdapter) {
                // Fills only the non-empty name and phone of the chosen consignee, with the cursor
                // moved to the end only in the focused field.
                ConsigneesBean consigneesBean = (ConsigneesBean) adapter.getData().get(position);
                if (!TextUtils.isEmpty(consigneesBean.getConsignee())) {
                    mEdName.setText(consigneesBean.getConsignee());
                    if (mEdName.hasFocus()) {
                        mEdName.setSelection(consigneesBean.getConsignee().length());
                    }
                }
                if (!TextUtils.isEmpty(consigneesBean.getPhone())) {
                    String phone = consigneesBean.getPhone();
                    et_phone.setText(phone);
                    if (et_phone.hasFocus()) {
                        et_phone.setSelection(phone.length());
                    }
                }
                receiverRoundConstraintLayout.setVisibility(View.GONE);

            } else if (adapter instanceof PhoneAdapter) {
                String phone = (String) adapter.getData().get(position);
                if (!TextUtils.isEmpty(phone)) {
                    et_phone.setText(phone);
                    if (et_phone.hasFocus()) {
                        et_phone.setSelection(phone.length());
                    }
                }
                phoneConstraintLayout.setVisibility(View.GONE);
            } else if (adapter instanceof AddressAdapter) {
                // The map pick is dropped and the suggestion kept. Order screens check the address
                // with the server first, and setAddressCheckBean then applies it only if the fee
                // is unchanged.
                currentLocation = null;
                isFillAddress = true;
                isClickAddressItem = true;

                poiItemBean = (POIItemBean) adapter.getData().get(position);
                if (!TextUtils.isEmpty(fromType) && !TextUtils.isEmpty(orderCode)) {
                    checkAddressWithOrderCodeWithAssociate(poiItemBean);
                } else {
                    selectAddressSucessWithAssociate(poiItemBean);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies a suggestion: warns when a different area code was already set, then writes the
     * region and detail text. The flag is recomputed after setText, because the detail watcher has
     * just set it to true. The list is hidden and emptied.
     */
    private void selectAddressSucessWithAssociate(POIItemBean poiItemBean) {
        if (!TextUtils.isEmpty(adCode) && !adCode.equals(poiItemBean.getAdCode())) {
            ToastLibUtils.show("所在地区已同步修改");
        }
        adName = poiItemBean.getAdName();
        adCode = poiItemBean.getAdCode();
        String rigionString = poiItemBean.getPname() + poiItemBean.getCityName() + poiItemBean.getAdName();
        tv_area.setText(rigionString);
        String detailAddress = poiItemBean.getIncompleteDetailAddress() + poiItemBean.getName();
        et_area_details.setText(detailAddress);
        if (et_area_details.hasFocus()) {
            et_area_details.setSelection(detailAddress.length());
        }
        addressConstraintLayout.setVisibility(View.GONE);
        if (addressAdapter != null) {
            addressAdapter.setNewData(null);
        }
        lan = poiItemBean.getLan();
        lon = poiItemBean.getLon();
        isShowTakeoutDialog = (lan == 0) && (lon == 0);
    }

    /**
     * Detail is sent only when the POI has a detail address, but the value sent is the incomplete
     * address plus the POI name, which is the same text selectAddressSucessWithAssociate puts in
     * the field.
     */
    private void checkAddressWithOrderCodeWithAssociate(POIItemBean poiItemBean) {
        HashMap<String, Object> areaSearchParam = new HashMap<String, Object>();

        if (!TextUtils.isEmpty(poiItemBean.getAdCode())) {
            areaSearchParam.put("regionCode", poiItemBean.getAdCode());
        }
        if (!TextUtils.isEmpty(poiItemBean.getDetailAddress())) {
            areaSearchParam.put("detailAddress", poiItemBean.getIncompleteDetailAddress() + poiItemBean.getName());
        }
        areaSearchParam.put("latitude", poiItemBean.getLan());
        areaSearchParam.put("longitude", poiItemBean.getLon());
        areaSearchParam.put("orderCode", orderCode);
        mPresenter.addressCheck(areaSearchParam, fromType, true, poiItemBean);
    }

    @Override
    public void OnKeyBoardPop(int keyboardHeight) {
        isShowKeyBoard=true;
    }

    /**
     * When the keyboard closes, focused detail or house-number fields lose focus and undo the
     * shift. Visible phone or consignee lists close along with their field's focus.
     */
    @Override
    public void OnKeyBoardClose(int prevKeyboardHeight) {
        try {
            isShowKeyBoard=false;
            if (et_area_details.hasFocus()) {
                addressConstraintLayout.setVisibility(View.GONE);
                if (addressAdapter != null) {
                    addressAdapter.setNewData(null);
                }
                et_area_details.clearFocus();
                tv_area.post(() -> mLinearLayout.setTranslationY(0));
            }
            if (et_house_number.hasFocus()) {
                et_house_number.clearFocus();
                tv_area.post(() ->  mLinearLayout.setTranslationY(0));
            }
            if (phoneConstraintLayout.getVisibility() == View.VISIBLE) {
                phoneConstraintLayout.setVisibility(View.GONE);
                et_phone.clearFocus();
            }
            if (receiverRoundConstraintLayout.getVisibility() == View.VISIBLE) {
                receiverRoundConstraintLayout.setVisibility(View.GONE);
                mEdName.clearFocus();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Returns true for touches on a visible clear button (a 30dp square from its screen position)
     * or inside a floating list's bounds, which are its layout bounds offset by the captured
     * anchor coordinates. Any other touch, with the keyboard hidden, closes suggestions and the
     * house-number shift, then returns false.
     */
    @Override
    public boolean touchEvent(MotionEvent motionEvent) {
        try {
            int addressTop = addressConstraintLayout.getTop() + currentY;
            int addressLeft = addressConstraintLayout.getLeft() + currentX;
            int addressRight = addressLeft + addressConstraintLayout.getRight();
            int addressBottom = addressTop + addressConstraintLayout.getBottom();
            int receiverTop = receiverRoundConstraintLayout.getTop() + currentReceiverY;
            int receiverLeft = receiverRoundConstraintLayout.getLeft() + currentReceiverX;
            int receiverRight = receiverLeft + receiverRoundConstraintLayout.getRight();
            int receiverBottom = receiverTop + receiverRoundConstraintLayout.getBottom();

            int phoneTop = phoneConstraintLayout.getTop() + currentPhoneY;
            int phoneLeft = phoneConstraintLayout.getLeft() + currentPhoneX;
            int phoneRight = phoneLeft + phoneConstraintLayout.getRight();
            int phoneBottom = phoneTop + phoneConstraintLayout.getBottom();


            int y = (int) motionEvent.getY();
            int x = (int) motionEvent.getX();
            if (clear_receiver.getVisibility() == View.VISIBLE) {
                int[] clear_receiver_location = new int[2];
                clear_receiver.getLocationOnScreen(clear_receiver_location);
                int clear_receiver_top = clear_receiver_location[1];
                int clear_receiver_left = clear_receiver_location[0];
                int clear_receiver_right = clear_receiver_left + DensityUtils.dip2px(getContext(), 30);
                int clear_receiver_bottom = clear_receiver_top + DensityUtils.dip2px(getContext(), 30);

                if (y > clear_receiver_top && y < clear_receiver_bottom && x > clear_receiver_left && x < clear_receiver_right) {
                    return true;
                }
            }
            if (clear_phone.getVisibility() == View.VISIBLE) {
                int[] clear_phone_location = new int[2];
                clear_phone.getLocationOnScreen(clear_phone_location);
                int clear_phone_top = clear_phone_location[1];
                int clear_phone_left = clear_phone_location[0];
                int clear_phone_right = clear_phone_left + DensityUtils.dip2px(getContext(), 30);
                int clear_phone_bottom = clear_phone_top + DensityUtils.dip2px(getContext(), 30);

                if (y > clear_phone_top && y < clear_phone_bottom && x > clear_phone_left && x < clear_phone_right) {
                    return true;
                }
            }
            if (clear_area_details.getVisibility() == View.VISIBLE) {
                int[] clear_area_details_location = new int[2];
                clear_area_details.getLocationOnScreen(clear_area_details_location);
                int clear_area_details_top = clear_area_details_location[1];
                int clear_area_details_left = clear_area_details_location[0];
                int clear_area_details_right = clear_area_details_left + DensityUtils.dip2px(getContext(), 30);
                int clear_area_details_bottom = clear_area_details_top + DensityUtils.dip2px(getContext(), 30);

                if (y > clear_area_details_top && y < clear_area_details_bottom && x > clear_area_details_left && x < clear_area_details_right) {
                    return true;
                }
            }

            if (clear_house_number.getVisibility() == View.VISIBLE) {
                int[] clear_house_number_location = new int[2];
                clear_house_number.getLocationOnScreen(clear_house_number_location);
                int clear_house_number_top = clear_house_number_location[1];
                int clear_house_number_left = clear_house_number_location[0];
                int clear_house_number_right = clear_house_number_left + DensityUtils.dip2px(getContext(), 30);
                int clear_house_number_bottom = clear_house_number_top + DensityUtils.dip2px(getContext(), 30);

                if (y > clear_house_number_top && y < clear_house_number_bottom && x > clear_house_number_left && x < clear_house_number_right) {
                    return true;
                }
            }
            if (y > addressTop && y < addressBottom && x > addressLeft && x < addressRight) {
                return true;
            }
            if (y > receiverTop && y < receiverBottom && x > receiverLeft && x < receiverRight) {
                return true;
            }
            if (y > phoneTop && y < phoneBottom && x > phoneLeft && x < phoneRight) {
                return true;
            }
            // The suggestion state is closed when its list is visible, a suggestion was clicked
            // before, or the detail field is focused, but only while the keyboard is hidden.
            if (addressConstraintLayout.getVisibility() == View.VISIBLE || isClickAddressItem || et_area_details.hasFocus()) {
                if (!isShowKeyBoard) {
                    addressConstraintLayout.setVisibility(View.GONE);
                    if (addressAdapter != null) {
                        addressAdapter.setNewData(null);
                    }
                    et_area_details.clearFocus();
                    tv_area.post(() -> mLinearLayout.setTranslationY(0));

                }
            }
            if (et_house_number.hasFocus()) {
                if (!isShowKeyBoard) {
                    et_house_number.clearFocus();
                    tv_area.post(() ->  mLinearLayout.setTranslationY(0));
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
