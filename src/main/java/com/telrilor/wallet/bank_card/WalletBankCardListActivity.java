/*
 * Shows the user's bound bank cards and sends the user on to a card's details or to the add-card
 * screen. Every onResume asks the presenter for the list. The result comes back through
 * getBankList(success, bean), which either fills the adapter with a count and the add button,
 * swaps in an empty view, or shows the error view with a toast. Taps on the add button and the
 * empty view reach onClick through ViewClickProxy, and row taps go through AdapterItemClickProxy.
 */
package com.telrilor.wallet.bank_card;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.common.CommonActivity;
import com.telrilor.library.commons.constants.Constants;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.proxy.AdapterItemClickProxy;
import com.telrilor.library.proxy.ViewClickProxy;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.library.view.ErrorLoadView;
import com.telrilor.wallet.R;
import com.telrilor.wallet.bank_card.adapter.WalletBankListAdapter;
import com.telrilor.wallet.bank_card.bean.WalletBankBean;
import com.telrilor.wallet.bank_card.bean.WalletBankCardListBean;
import com.telrilor.wallet.bank_card.mvp.WalletBankCardList;
import com.telrilor.wallet.bank_card.mvp.WalletBankCardListM;
import com.telrilor.wallet.bank_card.mvp.WalletBankCardListP;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.util.List;
import java.util.Locale;

/**
 * app端支持绑定的银行卡
 */
public class WalletBankCardListActivity extends CommonActivity<WalletBankCardListM, WalletBankCardListP> implements WalletBankCardList.WalletBankListV{

    private Button btn_add;
    private TextView tv_my_card,tv_count;
    private RecyclerView recyclerview;
    private ErrorLoadView elv_error;
    /**
     * Inflated on the first empty result and reused afterwards, so onClick can match it by
     * reference.
     */
    private View emptyView;

    /**
     * 自定义的标题控件
     */
    private ViewGroup cll_title_rl;

    /**
     * Created in initRecyclerView with no data; getBankList assumes it exists, so initView must
     * run before the first result arrives.
     */
    private WalletBankListAdapter adapter;

    @Override
    public int bindLayout() {
        return R.layout.wallet_activity_bankcard_list;
    }

    @Override
    public void initData(Context mContext) {

    }

    @Override
    public void initView(Activity mActivity) {

        setTitleText(getString(R.string.bankcard));
        setRightIcon(R.drawable.wallet_icon_question_black);
        // The right icon opens the wallet help page route from Constants.
        setRightTextClick(view -> {
            JumpUtils.toActivity(Constants.wallet.WALLET_PROBLEM);
        });
        // findView must run before initRecyclerView and before onResume, because both use the
        // views it looks up.
        findView();
        initRecyclerView();
    }
    /**
     * 每次回到页面时刷新银行卡列表
     * */
    @Override
    protected void onResume() {
        super.onResume();
        // Hides an earlier error before reloading; the error view comes back only if this request
        // fails too.
        elv_error.setVisibility(View.GONE);
        mPresenter.getBankList();
    }

    private void findView(){

        elv_error =  findViewById(R.id.elv_error);
        cll_title_rl = findViewById(R.id.cll_title_rl);
        recyclerview =  findViewById(R.id.recyclerview);
        tv_count = findViewById(R.id.tv_count);
        tv_my_card =  findViewById(R.id.tv_my_card);
        btn_add =  findViewById(R.id.btn_add);

        tv_my_card.getPaint().setFakeBoldText(true);
        // The proxy forwards clicks to this activity's onClick, where btn_add is matched by
        // reference.
        ViewClickProxy proxy = new ViewClickProxy(this);
        btn_add.setOnClickListener(proxy);
        elv_error.setOnActionListener(new ErrorLoadView.OnActionListener(){

            @Override
            public void onAction(View view) {
                // Retry from the error view repeats the same request that onResume makes.
                elv_error.setVisibility(View.GONE);
                mPresenter.getBankList();
            }
        });

        // 为状态栏留出顶部间距
        cll_title_rl.setPadding(0,QMUIStatusBarHelper.getStatusbarHeight(this),0,0);
    }

    private void initRecyclerView() {

        try{
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            recyclerview.setLayoutManager(layoutManager);
            //创建适配器
            adapter = new WalletBankListAdapter(null);

            adapter.setOnItemClickListener(new AdapterItemClickProxy((adapter, view, position) -> {
                // The tapped card is passed whole, as a Serializable extra under bank_card_bean,
                // to the card-details route.
                WalletBankCardListBean data1 = (WalletBankCardListBean) adapter.getData().get(position);
                Bundle bundle = new Bundle();
                bundle.putSerializable("bank_card_bean",data1);
                JumpUtils.toActivity("lyf://walletcarddetails",bundle);
            }));
            //设置适配器
            recyclerview.setAdapter(adapter);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void getBankList(boolean success, WalletBankBean<List<WalletBankCardListBean>> bean) {
        try{
            // Only a non-null response with code "0" takes the success path; a null bean or any
            // other code goes to the error branch.
            if (bean != null && "0".equals(bean.code)){
                List<WalletBankCardListBean> list = bean.data;
                if (list != null && list.size() > 0){
                    tv_count.setVisibility(View.VISIBLE);
                    btn_add.setVisibility(View.VISIBLE);
                    // setNewData replaces the whole list, so each resume shows exactly what the
                    // server returned; the count text formats the size, e.g. 3 cards gives 共3张.
                    adapter.setNewData(list);
                    // 展示数量
                    tv_count.setText(String.format(Locale.CHINA,"共%d张",list.size()));
                }else {
                    // An empty or null list clears the rows and hides the count and add button,
                    // leaving the empty view as the way to add a card.
                    adapter.setNewData(null);
                    tv_count.setVisibility(View.GONE);
                    btn_add.setVisibility(View.GONE);

                    // Inflating only once keeps the same View instance that onClick compares
                    // against.
                    if (emptyView == null){
                        emptyView = View.inflate(this,R.layout.wallet_bankcard_empty_view,null);
                        emptyView.setOnClickListener(new ViewClickProxy(this));
                    }
                    adapter.setEmptyView(emptyView);
                }
            }else{
                // On failure the add button stays visible, so a card can still be added even
                // though the list did not load.
                elv_error.setVisibility(View.VISIBLE);
                btn_add.setVisibility(View.VISIBLE);
                // With a null bean no toast is shown and the current rows are kept.
                if (bean != null){
                    //设为空adapter
                    adapter.setNewData(null);
                    tv_count.setVisibility(View.GONE);
                    ToastLibUtils.show(bean.getAllMessage());
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // The add button and the empty view both open the add-card route with the same return-page
        // extras, so the add screen can link back to this list.
        if (view == btn_add){
            Bundle bundle = new Bundle();
            bundle.putString("FROMPAGE","lyf://walletcardlist");
            bundle.putString("FROMPAGENAME","返回银行卡列表");
            JumpUtils.toActivity("lyf://addbankcard",bundle);
        }else if (view == emptyView){
            Bundle bundle = new Bundle();
            bundle.putString("FROMPAGE","lyf://walletcardlist");
            bundle.putString("FROMPAGENAME","返回银行卡列表");
            JumpUtils.toActivity("lyf://addbankcard",bundle);
        }
    }

    @Override
    public void unbind(boolean isSuccess, String cardNo, String msg) {}

    @Override
    public void bindWithdraw(BaseResponse baseResponse) {}

    /**
     * Shows the loading indicator at the start of every request, including reloads from onResume
     * and retries.
     */
    @Override
    public void onNetStart(String funName, String next) {
        super.onNetStart(funName, next);
        showLoading();
    }

    @Override
    protected boolean setStatusBar() {
        // Makes the status bar translucent with dark icons; findView pads the title bar by the
        // status bar height so the title is not drawn under it.
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        return true;
    }
}
