/*
 * Shows a popup where the user picks one value per spec property and a quantity, then confirms a
 * buy, add-to-cart or spec-only choice. initDataByInfo supplies the rule and product list. Each
 * tag tap updates the property-to-value map through onSelectTag and calls refreshInfo. refreshInfo
 * asks the server for updated properties, then fetches the matching product, and initData redraws
 * the list from that reply. The quantity editor reports into inputNumber. Confirm checks that
 * every named property has a value, and dismiss always reports the current product and quantity
 * back through ActionCallback.
 */
package com.telrilor.library.commons.productdetails.productspec;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrilor.library.R;
import com.telrilor.library.base.BaseActivity;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.productdetails.productspec.bean.NewSpecBean;
import com.telrilor.library.commons.productdetails.productspec.bean.ProductAggregationForm;
import com.telrilor.library.commons.productdetails.productspec.bean.SpecProductBean;
import com.telrilor.library.commons.productdetails.productspec.preview.ViewPagerImageActivity;
import com.telrilor.library.commons.productdetails.productspec.utils.KeyboardChangeListener;
import com.telrilor.library.commons.productdetails.productspec.viewholder.EditNumber;
import com.telrilor.library.commons.productdetails.productspec.viewholder.PresaleTagSelect;
import com.telrilor.library.net.OpenV2RetrofitManager;
import com.telrilor.library.net.rx.NetWorkCodeException;
import com.telrilor.library.net.rx.RxManager;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.library.view.QRadiusImageView;
import com.telrilor.library.view.widget.BasePopupWindow;
import com.telrilor.library.view.widget.PriceAreaView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 新的商品规格选择pop
 */
public class NewSpecPopWindow extends BasePopupWindow<String> implements EditNumber, PresaleTagSelect {
    private TextView tvConfirm;
    private ImageView iv_close;
    /**
     * Rule, properties and product list from initDataByInfo. It is read by confirm validation, the
     * image preview and refreshInfo.
     */
    private NewSpecBean rootData;
    private RecyclerView flowtag_list;
    private NewSpecAdapter adapter;
    private PriceAreaView cl_price;
    /**
     * fromType holds one of the ActionCallback constants and decides what confirm does.
     * inputNumber is the quantity from the editor; it starts at 1 and is passed to every callback.
     */
    private int fromType, inputNumber = 1;
    private QRadiusImageView iv_topimage;
    private TextView tv_stock_tip, tv_presale_tag, tv_select_spec;
    /**
     * Current selection, with at most one value per property id. A new value for the same property
     * replaces the old one. initData clears and rebuilds it, and onSelectTag edits it.
     */
    HashMap<String, NewSpecBean.SpecificationRulePropertyDTOListDTO.ValuesDTO> hashMap = new HashMap<>();
    private LinearLayout top_right;
    private ActionCallback actionCallback;
    /**
     * Number of properties in a complete selection. When the selected value count equals it, the
     * product header refreshes and onTabItem fires.
     */
    private int allSize;
    /**
     * Set during initData when the property list already holds a quantity row, so a second one is
     * not appended.
     */
    private boolean isgetEditType;
    /**
     * Product matching the latest selection, as returned by getSpecProduct. It is null until the
     * first initData call that receives a product.
     */
    private SpecProductBean mSpecProductBean;
    /**
     * Registered on the popup view in initView and destroyed in dismiss.
     */
    private KeyboardChangeListener keyboardChangeListener;
    private Activity mContext;

    public void setActionCallback(ActionCallback actionCallback) {
        this.actionCallback = actionCallback;
    }

    /**
     * 构造函数
     *
     * @param context
     * @param info
     */
    public NewSpecPopWindow(Activity context, String info) {
        super(context, info);
        // Must run before initView, because initView reads every child view from mMenuView.
        init(context, R.layout.product_layout_spec_popwindow);
        mContext = context;
        // Created before initView, which registers it on the popup view.
        keyboardChangeListener = new KeyboardChangeListener();
        initView();
    }

    private void initView() {
        dismissWindow(mMenuView.findViewById(R.id.dismisstop));
        iv_close = mMenuView.findViewById(R.id.iv_close);
        cl_price = mMenuView.findViewById(R.id.cl_price);
        top_right = mMenuView.findViewById(R.id.top_right);
        // Stays hidden until updateInfo has real product data to show.
        top_right.setVisibility(View.INVISIBLE);
        tvConfirm = mMenuView.findViewById(R.id.tv_confirm);
        flowtag_list = mMenuView.findViewById(R.id.flowtag_list);
        iv_topimage = mMenuView.findViewById(R.id.iv_topimage);
        tv_stock_tip = mMenuView.findViewById(R.id.tv_stock_tip);
        tv_presale_tag = mMenuView.findViewById(R.id.tv_presale_tag);
        tv_select_spec = mMenuView.findViewById(R.id.tv_select_spec);
        keyboardChangeListener.addContentTreeObserver(mMenuView);
        iv_topimage.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        flowtag_list.setLayoutManager(new LinearLayoutManager(mContext));
        // Starts with no data. Rows arrive in initData through setNewData.
        adapter = new NewSpecAdapter(null, mContext);
        flowtag_list.setAdapter(adapter);
        // The popup itself receives quantity edits and tag taps. Both listeners are set before any
        // holder is created, because holders capture them at construction.
        adapter.setEditNumber(this);
        adapter.setTagSelect(this);
    }

    private void updateInfo(SpecProductBean item) {
        // With no product there is nothing to show, so the previous header stays as it was.
        if (item == null) {
            return;
        }
        try {
            top_right.setVisibility(View.VISIBLE);
            cl_price.setPrice(item.vipPrice, item.normalPrice, item.skuLinePrice, item.vipPic);
            // The presale tag appears only when the product has a positive presale price.
            if (item.getPreSalePrice() > 0) {
                tv_presale_tag.setVisibility(View.VISIBLE);
            } else {
                tv_presale_tag.setVisibility(View.GONE);
            }

            tv_stock_tip.setText(item.getStockDesc());
            try {
                tv_stock_tip.setTextColor(Color.parseColor(item.getStockDescColor()));
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            GlideUtil.load(mContext, item.getMainPictureUrl(), iv_topimage);
            // An empty names string keeps whatever text the prompt already shows.
            if (!TextUtils.isEmpty(item.getRulePropertyValueNames())) {
                tv_select_spec.setText("已选:" + item.getRulePropertyValueNames());
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == tvConfirm) {
            // 确认按钮
            try {
                // Confirm stops at the first property that has a name but no entry in the
                // selection map, and toasts a prompt naming it. Properties without a name are
                // never required.
                if (rootData != null && rootData.getSpecificationRulePropertyDTOList() != null && !rootData.getSpecificationRulePropertyDTOList().isEmpty()) {
                    for (NewSpecBean.SpecificationRulePropertyDTOListDTO propertyDTOListDTO : rootData.getSpecificationRulePropertyDTOList()) {
                        if (!hashMap.containsKey(propertyDTOListDTO.getPropertyId()) && !TextUtils.isEmpty(propertyDTOListDTO.getPropertyName())) {
                            ToastLibUtils.show("请选择 " + propertyDTOListDTO.getPropertyName());
                            return;
                        }
                    }
                }

                // In spec-only mode, confirm just closes. dismiss still reports the chosen product
                // and quantity.
                if (fromType == ActionCallback.SelectSpec) {
                    this.dismiss();
                    return;
                }

                // With no callback set, confirm leaves the popup open after validation.
                if (actionCallback != null) {
                    // The cart or buy callback fires only when stock is not zero, but the popup
                    // closes either way. fromType lets the receiver tell buying from adding to
                    // cart.
                    if (mSpecProductBean != null && mSpecProductBean.getStockNum() != 0) {
                        actionCallback.addShopCart(fromType, mSpecProductBean.getMpId(), this.inputNumber, mSpecProductBean.getMainPictureUrl(),
                                mSpecProductBean.getChannelSkuName(), mSpecProductBean.getSalePrice() + "", mSpecProductBean.getSalePrice() + "");
                    }
                    this.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (v == iv_close) {
            this.dismiss();
        } else if (v == iv_topimage) {
            try {
                // Builds parallel lists of every product's picture and value names for the
                // preview. The start position is the index whose mpId matches the current product,
                // or 0 if none matches. For example, if the current product is third in the list,
                // the preview opens at position 2.
                if (rootData != null && rootData.getSpecificationProductDTOList() != null && !rootData.getSpecificationProductDTOList().isEmpty()) {
                    int clickItemPositon = 0;
                    String specId = "";
                    if (mSpecProductBean != null) {
                        specId = mSpecProductBean.getMpId();
                    }
                    List<String> urlArr = new ArrayList<>();
                    List<String> nameArr = new ArrayList<>();
                    for (int i = 0; i < rootData.getSpecificationProductDTOList().size(); i++) {
                        NewSpecBean.SpecificationProductDTOListDTO item = rootData.getSpecificationProductDTOList().get(i);
                        urlArr.add(item.getMainPictureUrl());
                        nameArr.add(item.getRulePropertyValueNames());
                        if (!TextUtils.isEmpty(specId) && !TextUtils.isEmpty(item.getMpId()) && item.getMpId().equals(specId)) {
                            clickItemPositon = i;
                        }
                    }
                    Intent intent = new Intent(mContext, ViewPagerImageActivity.class);
                    intent.putExtra("URL", (Serializable) urlArr);
                    intent.putExtra("title", (Serializable) nameArr);
                    intent.putExtra("position", clickItemPositon);
                    mContext.startActivity(intent);
                }

                // Disabling the image for 300 ms drops a quick second tap, so the preview is not
                // started twice.
                iv_topimage.setEnabled(false);
                iv_topimage.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        iv_topimage.setEnabled(true);
                    }
                },300);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void dismiss() {
        try {
            // The keyboard observer is removed before the window closes.
            keyboardChangeListener.destroy();
            super.dismiss();
            if (actionCallback == null)
                return;

            // Reports the current product's id, picture and quantity. When no product has loaded
            // yet, it reports nulls with the quantity.
            if (mSpecProductBean != null) {
                actionCallback.dismiss(mSpecProductBean.getMpId(), mSpecProductBean.getMainPictureUrl(), inputNumber);
            } else {
                actionCallback.dismiss(null, null, inputNumber);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setKeyBoardListener(KeyboardChangeListener.KeyBoardListener keyBoardListener) {
        if (keyboardChangeListener != null)
            keyboardChangeListener.setKeyBoardListener(keyBoardListener);
    }

    /**
     * Needs rootData from initDataByInfo. Without it, the exception is caught and no request is
     * sent.
     */
    public void refreshInfo() {
        try {
            ProductAggregationForm productAggregationForm = new ProductAggregationForm();
            productAggregationForm.ruleId = rootData.getRuleId();
            // Turns each property-to-value entry into a SelectedValue. With nothing selected, the
            // form is sent with no selected values.
            if (!hashMap.isEmpty()) {
                Set<Map.Entry<String, NewSpecBean.SpecificationRulePropertyDTOListDTO.ValuesDTO>> entrys = hashMap.entrySet();
                Iterator<Map.Entry<String, NewSpecBean.SpecificationRulePropertyDTOListDTO.ValuesDTO>> iterator = entrys.iterator();
                List<ProductAggregationForm.SelectedValue> selectedValues = new ArrayList<>();
                while (iterator.hasNext()) {
                    // Each entry has its own try, so one bad entry is skipped while the rest are
                    // still sent.
                    try {
                        Map.Entry<String, NewSpecBean.SpecificationRulePropertyDTOListDTO.ValuesDTO> item = iterator.next();
                        String key = item.getKey();
                        NewSpecBean.SpecificationRulePropertyDTOListDTO.ValuesDTO value = item.getValue();
                        selectedValues.add(new ProductAggregationForm.SelectedValue(key, value.getId()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                productAggregationForm.selectedValueList = selectedValues;

            }

            // The prompt shows only the first property still lacking a value. When all are chosen,
            // the text is left for updateInfo to replace with the selected names.
            for (NewSpecBean.SpecificationRulePropertyDTOListDTO propertyDTOListDTO : rootData.getSpecificationRulePropertyDTOList()) {
                if (!hashMap.containsKey(propertyDTOListDTO.getPropertyId()) && !TextUtils.isEmpty(propertyDTOListDTO.getPropertyName())) {
                    tv_select_spec.setText("请选择 " + propertyDTOListDTO.getPropertyName());
                    break;
                }
            }

            refreshData(productAggregationForm);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 刷新界面规格, 获取规格产品信息参数
     */
    private void refreshData(ProductAggregationForm productAggregationForm) {

        // Joins the selected value ids with trailing commas. For example, ids 11 and 22 give
        // "11,22,", which is later sent as "11,22".
        StringBuilder stringBuffers = new StringBuilder();
        int selectSize = 0;
        if (productAggregationForm.selectedValueList != null && !productAggregationForm.selectedValueList.isEmpty()) {

            selectSize = productAggregationForm.selectedValueList.size();
            for (ProductAggregationForm.SelectedValue selectedValue : productAggregationForm.selectedValueList) {
                stringBuffers.append(selectedValue.getPropertyValueId());
                stringBuffers.append(",");
            }
        } else {
            // Appending an empty string leaves the builder empty, which is what turns off valueIds
            // and the product lookup below.
            stringBuffers.append("");
        }

        // A copy of the count for the anonymous listener, which can only read effectively final
        // locals.
        int finalSelectSize = selectSize;
        Map<String, Object> paramsMap = new HashMap<>();
        // Drops the trailing comma. The parameter is omitted entirely when nothing is selected.
        if (!TextUtils.isEmpty(stringBuffers.toString())) {
            paramsMap.put("valueIds", stringBuffers.substring(0, stringBuffers.toString().length() - 1));
        }

        // Asks for the property list for this rule and these value ids, and hands the result to
        // getSpecProduct.
        RxManager.getInstance().addObserver(OpenV2RetrofitManager.getApiService(SpecApiService.class)
                .refreshSpecificationProduct(productAggregationForm.ruleId, paramsMap), new RxObservableListener<BaseResponse<List<NewSpecBean.SpecificationRulePropertyDTOListDTO>>>(null) {


            @Override
            public void onNetStart(String Message) {
                super.onNetStart(Message);
                // The loading indicator is shown and hidden only when the host is a BaseActivity.
                if (mContext instanceof BaseActivity)
                    ((BaseActivity) mContext).showLoading();
            }

            @Override
            public void onNext(BaseResponse<List<NewSpecBean.SpecificationRulePropertyDTOListDTO>> response) {
                try {
                    // Replies that arrive after the activity has started finishing are ignored.
                    if (mContext == null || mContext.isFinishing())
                        return;

                    // Code "0" is treated as success. Any other code hides loading and toasts the
                    // server message.
                    if ("0".equals(response.code)) {
                        if (!TextUtils.isEmpty(stringBuffers.toString())) {
                            // Chains a product lookup with the same ids. The flag is true only for
                            // a complete selection. For example, with allSize 3 and 2 values
                            // chosen, it is false, so the header and onTabItem are skipped.
                            getSpecProduct(response.data, stringBuffers.substring(0, stringBuffers.toString().length() - 1), finalSelectSize == allSize);
                        } else {
                            // With nothing selected, there is no product to look up, so only
                            // loading is hidden and the returned property list is not applied.
                            if (mContext instanceof BaseActivity)
                                ((BaseActivity) mContext).hideLoading();
                        }
                    } else {
                        if (mContext instanceof BaseActivity)
                            ((BaseActivity) mContext).hideLoading();
                        ToastLibUtils.show(response.getAllMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {
                super.onNetError(responseThrowable);
                try {
                    ToastLibUtils.show(responseThrowable.message);
                    if (mContext instanceof BaseActivity)
                        ((BaseActivity) mContext).hideLoading();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                if (mContext instanceof BaseActivity)
                    ((BaseActivity) mContext).hideLoading();
            }
        });
    }

    /**
     * 初始化规格参数
     *
     * @param rootBean
     */
    public void initDataByInfo(NewSpecBean rootBean, int allSize) {
        this.rootData = rootBean;
        this.allSize = allSize;
    }

    /**
     * Needs the views from the constructor. It re-enables the button with the normal background:
     * ToBuy gets the buy-now label, and every other type gets confirm.
     */
    public void setFromType(int fromType) {
        this.fromType = fromType;
        this.tvConfirm.setText(fromType == ActionCallback.ToBuy ? "立即购买" : "确定");
        this.tvConfirm.setBackgroundResource(R.drawable.productdetail_spec_normal);
        this.tvConfirm.setEnabled(true);
    }

    /**
     * 设置底部按钮状态
     *
     * @param isEnabled
     */
    public void setBottomBtnStatus(boolean isEnabled) {
        // A disabled state switches to the grey background and blocks taps, and an enabled state
        // restores the normal look.
        if (!isEnabled) {
            this.tvConfirm.setBackgroundResource(R.drawable.productdetail_add_cart_grey);
        } else {
            this.tvConfirm.setBackgroundResource(R.drawable.productdetail_spec_normal);
        }

        this.tvConfirm.setEnabled(isEnabled);
    }

    /**
     * Looks up the single product for the comma-joined value ids and redraws the popup through
     * initData. onTabItem fires only for a complete selection that returned a product.
     */
    private void getSpecProduct(List<NewSpecBean.SpecificationRulePropertyDTOListDTO> specificationRulePropertyDTOList, String specId, boolean isRereshProductData) {
        RxManager.getInstance().addObserver(OpenV2RetrofitManager.getApiService(SpecApiService.class)
                .specificationProduct(specId), new RxObservableListener<BaseResponse<SpecProductBean>>(null) {

            @Override
            public void onNext(BaseResponse<SpecProductBean> response) {
                // Loading is hidden as soon as a reply arrives, before any checks, so an early
                // return cannot leave it showing.
                if (mContext instanceof BaseActivity)
                    ((BaseActivity) mContext).hideLoading();

                try {
                    if (mContext == null || mContext.isFinishing())
                        return;

                    if ("0".equals(response.code)) {
                        initData(specificationRulePropertyDTOList, response.getData(), isRereshProductData);
                        if (actionCallback != null && response.getData() != null && isRereshProductData) {
                            actionCallback.onTabItem(response.getData().getMpId(), inputNumber);
                        }
                    } else {
                        ToastLibUtils.show(response.getAllMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {
                super.onNetError(responseThrowable);
                try {
                    ToastLibUtils.show(responseThrowable.message);
                    if (mContext instanceof BaseActivity)
                        ((BaseActivity) mContext).hideLoading();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                if (mContext instanceof BaseActivity)
                    ((BaseActivity) mContext).hideLoading();
            }
        });
    }

    public int getSpecStockNum() {
        // A missing product or a negative stock is reported as 0. For example, a stock of -1 gives
        // 0.
        return mSpecProductBean != null && mSpecProductBean.getStockNum() > 0 ? mSpecProductBean.getStockNum() : 0;
    }

    public void initData(List<NewSpecBean.SpecificationRulePropertyDTOListDTO> specificationRulePropertyDTOList, SpecProductBean specProductBean, boolean isRefreshProduct) {
        try {
            // Every redraw starts from an empty selection, which is rebuilt from the server's
            // flags below.
            isgetEditType = false;
            hashMap.clear();
            mSpecProductBean = specProductBean;
            // The header changes only for a complete selection. Partial selections keep the last
            // product's price and picture.
            if (isRefreshProduct) {
                updateInfo(specProductBean);
            }

            if (specificationRulePropertyDTOList == null || specificationRulePropertyDTOList.isEmpty())
                return;

            // The first row of type 1 is the quantity row. It takes the product's max count when
            // positive, and is disabled when stock is zero. The loop stops at that row, so only
            // one row is touched.
            for (NewSpecBean.SpecificationRulePropertyDTOListDTO data : specificationRulePropertyDTOList) {
                if (data.__local_type == 1) {
                    isgetEditType = true;
                    if (specProductBean != null) {
                        if (specProductBean.getMaxNum() > 0) {
                            data.__local_maxNum = specProductBean.getMaxNum();
                        }

                        if (specProductBean.getStockNum() == 0) {
                            data.__enAble = false;
                        }
                    }
                    break;
                }
            }


            // When no quantity row exists, one is appended with the same limits. This adds to the
            // caller's list, so that list must accept additions; otherwise the exception is caught
            // and the list is not shown.
            if (!isgetEditType) {
                NewSpecBean.SpecificationRulePropertyDTOListDTO data = new NewSpecBean.SpecificationRulePropertyDTOListDTO();
                data.__local_type = 1;
                if (specProductBean != null) {
                    if (specProductBean.getMaxNum() > 0) {
                        data.__local_maxNum = specProductBean.getMaxNum();
                    }

                    if (specProductBean.getStockNum() == 0) {
                        data.__enAble = false;
                    }
                }
                specificationRulePropertyDTOList.add(data);
            }

            // Set before setNewData so the rebound editor keeps the quantity across refreshes.
            adapter.setSelectCount(this.inputNumber);
            adapter.setNewData(specificationRulePropertyDTOList);

            // Rebuilds the selection from values the server marks as both selectable and selected.
            // If several values in one property are marked, the last one wins.
            for (NewSpecBean.SpecificationRulePropertyDTOListDTO propertyDTOListDTO : specificationRulePropertyDTOList) {
                if (propertyDTOListDTO.getValues() != null && !propertyDTOListDTO.getValues().isEmpty()) {
                    for (NewSpecBean.SpecificationRulePropertyDTOListDTO.ValuesDTO valuesDTO : propertyDTOListDTO.getValues()) {
                        if (valuesDTO.isCanSelect() && valuesDTO.isIsSelected()) {
                            hashMap.put(propertyDTOListDTO.getPropertyId(), valuesDTO);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 编辑框输入的数量
     *
     * @param inputNumber
     */
    @Override
    public void inputNumber(int inputNumber) {
        // Stored only. It is passed to callbacks and reapplied to the editor on the next initData.
        this.inputNumber = inputNumber;
    }

    @Override
    public void onSelectTag(boolean isSelected, String groupId, NewSpecBean.SpecificationRulePropertyDTOListDTO.ValuesDTO itemId) {
        try {
            // A null value clears that property. A non-null value replaces whatever that property
            // held.
            if (itemId == null) {
                hashMap.remove(groupId);
            }

            if (itemId != null)
                hashMap.put(groupId, itemId);

            // The server refresh runs only when isSelected is false.
            if (!isSelected) {
                refreshInfo();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
