/*
 * Bottom sheet for choosing how many of one product to add to the cart. The constructor inflates
 * the layout, fills in the stock and a points or cash price from the goods entity, and wires a
 * quantity stepper whose listener keeps addNum current. onClick uses addNum, the stored point flag
 * and the virtual flag to pick which AddShopCarUtils call runs, then dismisses. A quantity below
 * one only shows a toast and leaves the window open.
 */
package com.telrilor.app.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telrilor.app.entity.java.gooddetail.GetOPGoodsInfoByGoodsIdEntity;
import com.telrilor.app.utils.AddShopCarUtils;
import com.telrilor.app.utils.SystemUtils;
import com.telrilor.app.utils.TalkingdataHelp;
import com.telrilor.app.utils.UIUtils;
import com.umaman.telrilor.R;

public class SelectPicPopupWindow extends PopupWindow implements View.OnClickListener {
    public TextView tag;
    private View mMenuView;
    private final ImageView iv_close;
    public TextView tv_kc;
    public TextView tv_price;
    private final CicleAddAndSubView addandsub;
    private final Button btOk;
    private Activity context;
    /**
     * Both values are passed straight to the cart helpers; is_virtual equal to "1" sends the order
     * to virtualAdd instead of addShopCar.
     */
    private String good_id,is_virtual;
    /**
     * Starts at 1 to match the stepper's initial value and is overwritten on every stepper change;
     * onClick submits only when it is above zero.
     */
    private int addNum = 1;
    /**
     * 是否是积分商品；
     */
    private String mIsPoint;

    GetOPGoodsInfoByGoodsIdEntity price;//商品信息
    public SelectPicPopupWindow(Activity context, GetOPGoodsInfoByGoodsIdEntity price, String store, String good_id, String is_virtual) {
        super(context);
        this.context=context;
        this.good_id=good_id;
        this.is_virtual=is_virtual;
        this.price = price;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.alert_dialog, null);
        // Kept so onClick can branch on the point flag without reading the entity again.
        mIsPoint=price.is_point;
        iv_close = (ImageView) mMenuView.findViewById(R.id.iv_close);
        tv_kc = (TextView) mMenuView.findViewById(R.id.tv_kc);
        tv_price = (TextView) mMenuView.findViewById(R.id.tv_price);
        addandsub = (CicleAddAndSubView) mMenuView.findViewById(R.id.caasv);
        btOk = (Button) mMenuView.findViewById(R.id.bt_ok);
        tag = (TextView) mMenuView.findViewById(R.id.common_tv_horizontal_number_1);
        // The number tag is shown only on Flyme devices and hidden on all others.
        if (SystemUtils.isFlyme()){
            tag.setVisibility(View.VISIBLE);
        }else {
            tag.setVisibility(View.GONE);
        }
        addandsub.setNum(1);
        addandsub.setAutoChangeNumber(true);
        // The stepper may report zero or less; the value is still stored, and this toast is only a
        // warning, since the submit is blocked in onClick.
        addandsub.setOnNumChangeListener(new CicleAddAndSubView.OnNumChangeListener() {
            @Override
            public void onNumChange(View view, int stype, int num) {
                addNum = num;
                if(addNum<=0){
                    UIUtils.showToastSafe("商品数量小于一件");
                }
            }
        });
        // Point goods (is_point "1") show point_score with the points suffix and leave the label
        // untouched if the score is empty. Cash goods show price only when both price and mktprice
        // are present, fall back to mktprice when only it is set, and otherwise leave the label as
        // laid out.
        if (price != null) {
            if (!TextUtils.isEmpty(price.is_point) && "1".equals(price.is_point)) {
                if (!TextUtils.isEmpty(price.point_score)) {
                    tv_price.setText(price.point_score + "积分");
                }
            } else {
                if (!TextUtils.isEmpty(price.price) && !TextUtils.isEmpty(price.mktprice)) {
                    tv_price.setText(price.price);
                } else if (!TextUtils.isEmpty(price.mktprice)) {
                    tv_price.setText(price.mktprice);
                }
            }
        }
        // The stock count comes from the caller and gets the piece suffix, so "12" becomes "12件".
        tv_kc.setText(store+"件");
        iv_close.setOnClickListener(this);
        btOk.setOnClickListener(this);
        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimBottom);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                SelectPicPopupWindow.this.dismiss();
                break;
            // There are four routes. Point plus virtual calls virtualAdd with "exchange" and
            // records no analytics event. Point plus physical and cash plus physical call
            // addShopCar with "product". Cash plus virtual calls virtualAdd with "virtual". All
            // routes except point plus virtual first record addGood2Cart. The quantity is sent as
            // a string, so 3 becomes "3".
            case R.id.bt_ok:
                if (addNum>0){
                    if ("1".equals(mIsPoint)) {//积分商品
                        if (is_virtual.equals("1")){
                            AddShopCarUtils.virtualAdd(context,good_id,addNum+"","exchange");
                            SelectPicPopupWindow.this.dismiss();
                        }else {
                            TalkingdataHelp.addGood2Cart(price);
                            AddShopCarUtils.addShopCar(context,good_id,addNum+"","product");
                            SelectPicPopupWindow.this.dismiss();
                        }

                    } else {//现金商品
                        if (is_virtual.equals("1")){
                            TalkingdataHelp.addGood2Cart(price);
                            AddShopCarUtils.virtualAdd(context,good_id,addNum+"","virtual");
                            SelectPicPopupWindow.this.dismiss();
                        }else {
                            TalkingdataHelp.addGood2Cart(price);
                            AddShopCarUtils.addShopCar(context,good_id,addNum+"","product");
                            SelectPicPopupWindow.this.dismiss();
                        }

                    }
                }else {
                    UIUtils.showToastSafe("商品数量小于一件");
                }
                break;
        }
    }

    private void startAmintor(ImageView iv_car_amin) {
    }

}
