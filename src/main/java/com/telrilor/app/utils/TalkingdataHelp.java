/*
 * Reports user, product and order events to the TalkingDataAppCpa SDK. Each method wraps its call
 * in try/catch and logs the result, so a bad value or a missing field never reaches the caller as
 * an exception. Money strings go through StringUtils.getAllNumber and Integer.parseInt before they
 * are sent. For orders, createOrder builds an Order, addItem fills it from the order-init data,
 * and onPlaceOrder submits it with the user name.
 */
package com.telrilor.app.utils;

import com.telrilor.app.entity.java.gooddetail.GetOPGoodsInfoByGoodsIdEntity;
import com.telrilor.app.entity.php.PayOrderDetailEntity;
import com.telrilor.app.entity.php.cart.order.OrderInitEntity;
import com.tendcloud.appcpa.Order;
import com.tendcloud.appcpa.ShoppingCart;
import com.tendcloud.appcpa.TalkingDataAppCpa;

import java.util.List;

public class TalkingdataHelp {
    //初始化
    public static void init() {
        try {
            // Takes the Context from UIUtils; the third argument is a fixed channel id.
            TalkingDataAppCpa.init(UIUtils.getContext(), "YOUR_TALKINGDATA_APP_ID", "telrilor_yingyongbao");
            LogUtils.e("init success");
        } catch (Exception e) {
            LogUtils.e("init fail");
        }
    }

    //注册
    public static void register(String userName) {
        try {
            TalkingDataAppCpa.onRegister(userName);
            LogUtils.e("register success");
        } catch (Exception e) {
            LogUtils.e("register fail");
        }
    }

    //登录
    public static void login(String userName) {
        try {
            TalkingDataAppCpa.onLogin(userName);
            LogUtils.e("login success");
        } catch (Exception e) {
            LogUtils.e("login fail");
        }
    }

    //从H5进app
    public static void linkH5(String url) {
        try {
            TalkingDataAppCpa.onReceiveDeepLink(url);
            LogUtils.e("linkH5 success");
        } catch (Exception e) {
            LogUtils.e("linkH5 fail");
        }
    }

    //查看商品详情
    public static void LookGoodDetail(GetOPGoodsInfoByGoodsIdEntity bean) {

        try {
            // The price goes through StringUtils.getAllNumber and is parsed as an int; if parsing
            // throws, no view event is sent.
            TalkingDataAppCpa.onViewItem(bean.product_id,  "自营商品",bean.name, Integer.parseInt(StringUtils.getAllNumber(bean.price)));
            LogUtils.e("LookGoodDetail success"+Integer.parseInt(StringUtils.getAllNumber(bean.price)));
        } catch (Exception e) {
            // The catch block logs the raw price string without parsing it.
            LogUtils.e("LookGoodDetail fail"+bean.price);
        }
    }

    //添加一件商品到购物车
    public static void addGood2Cart(GetOPGoodsInfoByGoodsIdEntity bean) {

        try {
            // The quantity is always 1, and failures here are swallowed without any log.
            TalkingDataAppCpa.onAddItemToShoppingCart(bean.product_id, "自营商品",bean.name, Integer.parseInt(StringUtils.getAllNumber(bean.price) + ""), 1);
            LogUtils.e("addGood2Cart success"+Integer.parseInt(StringUtils.getAllNumber(bean.price)) + "----1");
        } catch (Exception e) {
        }
    }

    //购物车中查看商品
    public static void onViewShoppingCart(ShoppingCart shoppingCart, List<GetOPGoodsInfoByGoodsIdEntity> list) {
        try {
            // An empty list sends nothing, not even an empty cart.
            if (list.size() != 0) {
                for (int i = 0; i < list.size(); i++) {
                    // Unlike the other methods, the price is parsed as a decimal, scaled by 100
                    // and rounded, e.g. "12.34" gives 1234; buy_count is parsed and rounded to a
                    // whole number.
                    shoppingCart.addItem(list.get(i).product_id, "自营商品", list.get(i).name, (int) Math.round(Double.parseDouble(list.get(i).price) * 100),
                            (int) Math.round(Double.parseDouble(StringUtils.getAllNumber(list.get(i).buy_count))));//items相关的参数为：商品id、商品所属类别、商品名称、商品单价（必须为非浮点型数字）、购买数量（必须为非浮点型数字）
                }
                TalkingDataAppCpa.onViewShoppingCart(shoppingCart);
                LogUtils.e("onViewShoppingCart success");
            }
        } catch (Exception e) {
            LogUtils.e("onViewShoppingCart fail");
        }

    }

    //创建订单
    public static Order createOrder(String orderid, String total) {
        Order order = null;
        try {
            LogUtils.e("createOrder success");
            // On failure null is returned, and passing that null to addItem ends in its catch
            // block; the currency is fixed to CNY.
            order = Order.createOrder(orderid, Integer.parseInt(StringUtils.getAllNumber(total)), "CNY");//金额和币种
        } catch (Exception e) {
            LogUtils.e("createOrder fail");
        }
        return order;
    }

    //添加订单item
    public static void addItem(OrderInitEntity entity, Order order) {
        try {
            for (int i = 0; i < entity.data.suppliers.size(); i++) {
                OrderInitEntity.DataEntity.SuppliersEntity suppliersEntity = entity.data.suppliers.get(i);
                // Loops over the products in items.product; an exception ends the loop and is
                // logged as a failure.
                for (int j = 0; j < suppliersEntity.items.product.size(); j++) {
                    OrderInitEntity.DataEntity.SuppliersEntity.ItemsEntity.ProductEntity productEntity = suppliersEntity.items.product.get(j);
                    order.addItem(productEntity.product_id, "自营商品", productEntity.name, Integer.parseInt(StringUtils.getAllNumber(productEntity.price)), Integer.parseInt(productEntity.number));//item有关参数：id、类别、名称、单价、购买数量
                }
                // Logged once per supplier, after all of that supplier's products are added.
                LogUtils.e("addItem success");
            }
        } catch (Exception e) {
            LogUtils.e("addItem fail");
        }
    }

    //下订单
    public static void onPlaceOrder(String username, Order order) {
        try {
            TalkingDataAppCpa.onPlaceOrder(username, order);
            LogUtils.e("onPlaceOrder success");
        } catch (Exception e) {
            LogUtils.e("onPlaceOrder fail");
        }
    }

    //订单成功支付
    public static void onOrderPaySucc(String userName, PayOrderDetailEntity bean) {
        try {
            // The total is converted like the other amounts and sent in CNY, together with the
            // order id and payment method from bean.data.
            TalkingDataAppCpa.onOrderPaySucc(userName, bean.data.order_id, Integer.parseInt(StringUtils.getAllNumber(bean.data.total_amount)), "CNY", bean.data.paymethod);//支付方式
            LogUtils.e("onOrderPaySucc success");
        } catch (Exception e) {
            LogUtils.e("onOrderPaySucc fail");
        }
    }


}
