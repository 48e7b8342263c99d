/*
 * Hosts the order list fragment and passes it the type code and status code from the launching
 * intent. A new intent sends fresh codes to the same fragment instance through onNewIntent.
 * Address-change results arriving in onActivityResult are turned into an AddressSubmitBean and
 * submitted through the fragment. When the user is not logged in, the phone verification page is
 * opened first, but the fragment is still built and committed.
 */
package com.telrilor.order2.orderlist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telrilor.library.commons.bean.address.AddressRequest;
import com.telrilor.library.commons.bean.address.AddressSubmitBean;
import com.telrilor.library.commons.bean.user.GlobalUser;
import com.telrilor.library.commons.common.CommonActivity;
import com.telrilor.library.commons.dot.GIOSourcePageInfo;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.order.R;

public class OrderList2Activity extends CommonActivity {
    /*fragment*/
    OrderList2Fragment orderList2Fragment;

    @Override
    public int bindLayout() {
        return R.layout.order2_orderlist_activity;
    }

    @Override
    public void initView(Activity rootView) {
        // The login jump does not return early, so the fragment below is created and shown behind
        // the verification page either way.
        if(GlobalUser.INSTANCE.isLogin()==false){
            /*未登录*/
            Bundle bundle = new Bundle();
            /*跳转到一键登陆页面*/
            GIOSourcePageInfo gioSourcePageInfo = new GIOSourcePageInfo("订单列表","","", "APP", "");
            bundle.putParcelable("GIO_DATA",gioSourcePageInfo);
            JumpUtils.toActivity("lyf://phonenumberverify",bundle);
        }
        /*路由*/
        orderList2Fragment = (OrderList2Fragment) ARouter.getInstance().build("/order/OrderList2Fragment").navigation();
        // Either extra may be null; the fragment reads both from its arguments in initView, so
        // setArguments has to run before the transaction commit below attaches it.
        try {
            //接受参数
            String typeCode = getIntent().getStringExtra("TYPECODE");
            String statusCode = getIntent().getStringExtra("STATUSCODE");
            Bundle bundle = new Bundle();
            //订单类型分类ID和订单状态
            bundle.putString("TYPECODE", typeCode);
            bundle.putString("STATUSCODE", statusCode);
            orderList2Fragment.setArguments(bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 开启Fragment事务
        getSupportFragmentManager().beginTransaction().replace(R.id.content, orderList2Fragment)
                .commit();
    }

    @Override
    public void initData(Context context) {

    }

    /*不保存 Fragment 状态*/
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    /**
     * setIntent makes later getIntent calls return the new extras; the fragment itself decides
     * whether the codes differ enough to reload.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (null != orderList2Fragment) {
            try {
                String typeCode = intent.getStringExtra("TYPECODE");
                String statusCode = intent.getStringExtra("STATUSCODE");
                orderList2Fragment.updateTypeAndStatus(typeCode, statusCode);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /*换地址后刷新*/
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try{
            // Only results for request code 203336 that carry a data intent are handled; any other
            // result is passed to super and otherwise ignored.
            if (requestCode == 203336 && data != null) {
                AddressRequest addressRequest = (AddressRequest) data.getParcelableExtra("ADDRESS_REQUEST_BEAN");
                String ordercode = data.getStringExtra("ORDERCODE");
                // SELECTTYPE defaults to 0 when absent, which takes the addressSubmit branch
                // below.
                int selectType = data.getIntExtra("SELECTTYPE", 0);
                if (addressRequest!=null) {
                    // The bean combines the chosen address fields with the order code from the
                    // same result intent, so a missing ORDERCODE extra yields a null order code
                    // here.
                    AddressSubmitBean addressSubmitBean = new AddressSubmitBean(
                            addressRequest.id,
                            addressRequest.areaCode,
                            addressRequest.consignee,
                            addressRequest.detail,
                            addressRequest.detailShortName,
                            addressRequest.isDefault,
                            addressRequest.label,
                            addressRequest.latitude,
                            addressRequest.longitude,
                            ordercode,
                            addressRequest.phone,
                            addressRequest.roomNumber,
                            addressRequest.sex);
                    // Only selectType 1 goes to the shop address call; every other value,
                    // including the default 0, uses the normal address call.
                    if (selectType==1){
                        orderList2Fragment.addressShopSubmit(addressSubmitBean);
                    }else{
                        orderList2Fragment.addressSubmit(addressSubmitBean);
                    }
                }

            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

}
