/*
 * Lists the user's saved addresses page by page through the presenter, with an optional header tag
 * and a preselected address id. The owner must call setMerchid, setTopTag and setSelectAddressId
 * before initView, because the tag and id are read only there and merchid is used by initData.
 * initData requests the first page, onLoadMoreRequested requests later ones, and showAddressList
 * is the single callback that handles both. Tapping an address reports its id, and the confirm
 * button asks the owner to switch to area selection.
 */
package com.telrilor.productdetail.address;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telrilor.library.commons.common.CommonFragment;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.library.view.ErrorLoadView;
import com.telrilor.library.view.LoadMoreAndFooterView;
import com.telrilor.productdetail.address.adapter.ProductDetails2MyAddressAdapter;
import com.telrilor.productdetail.address.bean.MyAddress;
import com.telrilor.productdetail.address.mvpselectaddress.SelectAddress;
import com.telrilor.productdetail.address.mvpselectaddress.SelectAddressM;
import com.telrilor.productdetail.address.mvpselectaddress.SelectAddressP;
import com.telrilor.productdetail2.R;

import java.util.ArrayList;
import java.util.List;

public class ProductDetails2MyAddressFragment extends CommonFragment<SelectAddressM,SelectAddressP> implements View.OnClickListener,SelectAddress.SelectAddressV ,BaseQuickAdapter.RequestLoadMoreListener,BaseQuickAdapter.OnItemClickListener {

    private RecyclerView elv_address;
    private Button btn_confirm;
    /**
     * This list is handed to the adapter, and onItemClick indexes into it with the clicked
     * position.
     */
    private ArrayList<MyAddress> myAddressBeans = new ArrayList<>();
    private ProductDetails2MyAddressAdapter productDetails2MyAddressAdapter;
    private OnSelectButtonListener onSelectButtonListener;
    private String merchid;
    private String topTag;//头部提示
    private String selectAddressId;//选中的地址id

    public ProductDetails2MyAddressFragment() {
    }

    @Override
    public int bindLayout() {
        return R.layout.productdetail2_my_address_fragment;
    }

    public void setMerchid(String merchid) {
        this.merchid = merchid;
    }

    public void setTopTag(String topTag) {
        this.topTag = topTag;
    }

    public void setSelectAddressId(String selectAddressId) {
        this.selectAddressId = selectAddressId;
    }

    @Override
    public void initView(View view) {
        elv_address = view.findViewById(R.id.elv_address);
        btn_confirm = view.findViewById(R.id.btn_confirm);
        btn_confirm.setOnClickListener(this);
        // selectAddressId is read once here, so a later setSelectAddressId call does not reach the
        // adapter.
        productDetails2MyAddressAdapter = new ProductDetails2MyAddressAdapter(myAddressBeans,selectAddressId);
        elv_address.setLayoutManager(new LinearLayoutManager(getContext()));
        elv_address.setAdapter(productDetails2MyAddressAdapter);
        productDetails2MyAddressAdapter.setOnLoadMoreListener(this);
        productDetails2MyAddressAdapter.setLoadMoreView(new LoadMoreAndFooterView());
        productDetails2MyAddressAdapter.setOnItemClickListener(this);
        // Headers are cleared first so that running initView again does not stack duplicate tag
        // headers.
        productDetails2MyAddressAdapter.removeAllHeaderView();
        if(!TextUtils.isEmpty(topTag)){
            View in_stack_header = getLayoutInflater().inflate(R.layout.layout_header_top_tag, elv_address, false);
            TextView tv_in_stock = in_stack_header.findViewById(R.id.tv_in_stock);
            tv_in_stock.setText(topTag);
            productDetails2MyAddressAdapter.addHeaderView(in_stack_header);
        }
    }

    @Override
    public void initData() {
        mPresenter.getProductDetailsAddressList(merchid);
    }

    /**
     * btn_confirm is the only view using this listener, so any click means "choose another area".
     */
    @Override
    public void onClick(View v) {
        if(onSelectButtonListener!=null)
        onSelectButtonListener.onConfirmClick();
    }

    @Override
    public void showAddressList(boolean success, int addressListPageIndex, List<MyAddress> myAddressList, String errorDesc) {

        // Paging rules: page 1 replaces the data and later pages append. For example, if page 1
        // returns 12 rows, fewer than 20 ends loading. If it returns exactly 20, load-more stays
        // on, and an empty page 2 then ends it.
        if(success){
            if(addressListPageIndex == 1){
                if(myAddressList == null || myAddressList.size() == 0){
                    // 创建一个ErrorLoadView
                    ErrorLoadView errorLoadView = new ErrorLoadView(getContext());
                    errorLoadView.setActionVisibility(View.GONE);
                    errorLoadView.setErrorText("暂无收获地址");
                    productDetails2MyAddressAdapter.setEmptyView(errorLoadView);
                }else{
                    productDetails2MyAddressAdapter.replaceData(myAddressList);
                    if(myAddressList.size() < 20){  // 当返回条数小于20条时，便认为没有更多数据
                        productDetails2MyAddressAdapter.loadMoreEnd(true);  // 设置“加载更多”结束，且总是隐藏后面的条目
                    }
                }
            }else{
                if(myAddressList == null || myAddressList.size() == 0){
                    productDetails2MyAddressAdapter.loadMoreEnd(true);  // 设置“加载更多”结束，且总是隐藏后面的条目
                }else{
                    productDetails2MyAddressAdapter.addData(myAddressList);
                    productDetails2MyAddressAdapter.loadMoreComplete();
                }
            }
        }else{
            // A failed first page shows a retry view that calls initData again. A failed later
            // page shows a toast and marks load-more as failed so it can be retried.
            if(addressListPageIndex == 1){
                // 创建一个ErrorLoadView
                ErrorLoadView errorLoadView = new ErrorLoadView(getContext());
                errorLoadView.setOnActionListener(new ErrorLoadView.OnActionListener() {
                    @Override
                    public void onAction(View v) {
                        initData();
                    }
                });
                productDetails2MyAddressAdapter.setEmptyView(errorLoadView);
            }else{
                ToastLibUtils.show(errorDesc);
                productDetails2MyAddressAdapter.loadMoreFail();
            }
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // No page index is passed; the presenter decides which page comes next.
        mPresenter.getloadMoreAddress();
    }

    /**
     * Any exception, such as an out-of-range position, is swallowed, so a bad tap does nothing.
     * The numeric id is turned into a string for the listener.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            MyAddress myAddress = myAddressBeans.get(position);
            int addressId = myAddress.id;
            if(onSelectButtonListener!=null){
                onSelectButtonListener.onMyAddressFragmentSelect(String.valueOf(addressId));
            }
        }catch(Exception e){

        }
    }

    public void setOnSelectButtonListener(OnSelectButtonListener onSelectButtonListener) {
        this.onSelectButtonListener = onSelectButtonListener;
    }

    public interface OnSelectButtonListener{
        void onConfirmClick();
        void onMyAddressFragmentSelect(String id);
    }
}
