/*
 * Routes one scanned code string to a screen or a server call by testing its form in a fixed
 * order, where the first match wins: product codes, a download prompt, wrapped web addresses, shop
 * product pages, links handed to HomeJumpUtils, plain web pages, amount codes, gift offers and
 * all-digit codes. The product-page and "?lyf" checks come before the generic web check, so those
 * links never reach the plain web view. The amount branch shares the static sku_id and orderBean
 * between a LoadingPage's load, which creates the order, and its createLoadedView, which opens
 * payment with the new order id. A null result shows the no-match toast, and a non-null string
 * that matches no branch does nothing.
 */
package com.telrilor.app.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.telrilor.app.activity.hybird.LyfWebViewActivity;
import com.telrilor.app.activity.member.LoginHelper;
import com.telrilor.app.activity.member.card.CardcouponsDetailActivity;
import com.telrilor.app.activity.member.login.LoginActivity;
import com.telrilor.app.activity.pay.PayActivity;
import com.telrilor.app.activity.product.GoodDetailActivity;
import com.telrilor.app.api.Runabout;
import com.telrilor.app.api.Slag;
import com.telrilor.app.api.SnapdragonPhp;
import com.telrilor.app.entity.java.BaseEntity;
import com.telrilor.app.entity.java.body.CommonBody;
import com.telrilor.app.entity.php.OrderBean;
import com.telrilor.app.entity.php.PaymentBean;
import com.telrilor.app.utils.protocol.OrderCreateProtocol;
import com.telrilor.app.view.LoadingPage;
import com.telrilor.app.view.sweet.SweetAlertDialog;
import com.telrilor.lyfframework.network.Retrofit;
import com.telrilor.lyfframework.network.response.CallException;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import rx.functions.Action1;

public class ErcodeDealUtils {
    /**
     * Order created by the amount branch's load step and read back in createLoadedView for its
     * order id; being static, each later amount scan overwrites it.
     */
    static OrderBean orderBean;

    /**
     * Sku sent with the order. It starts empty and only amount codes 1 to 3 change it, so any
     * other code reuses the value left by the last matching scan, or empty on the first.
     */
    static String sku_id="";
    /**
     * The context must be able to start activities; the amount branch also casts it to Activity.
     */
    public static  void dealReuslt(Context context, String result){
        if(result!=null){
            // Worked example: "[/PRODUCT]p-123.html" leaves "p-123.html", which splits on "-" into
            // "p" and "123.html" and then on "." into "123" and "html", so goods_id is "123". Any
            // other count of parts, such as "a-b-c.html" or "p-123", ends in the no-match toast.
            if(result.startsWith("[/PRODUCT]")){
                String rest = result.substring("[/PRODUCT]".length());
                if(rest.contains("-")){
                    String[] results = rest.split("-");
                    if(results.length==2){
                        String rest2 = results[1];
                        if(rest2.contains(".")){
                            String[] results2 = rest2.split("[.]");
                            if(results2.length==2){
                                String goods_id = results2[0];
                                Intent intent = new Intent(context, GoodDetailActivity.class);
                                intent.putExtra("goods_id", goods_id );
                                context.startActivity(intent);
                            }else{
                                UIUtils.showToastSafe("没有符合的商品");
                            }
                        }else{
                            UIUtils.showToastSafe("没有符合的商品");
                        }
                    }else{
                        UIUtils.showToastSafe("没有符合的商品");
                    }

                }else{
                    UIUtils.showToastSafe("没有符合的商品");
                }

            }else if(result.startsWith("/A")){
                result.substring(4);
                AlertDialog.Builder build = new AlertDialog.Builder(context);
                build.setTitle("温馨提示！");
                // With cancel turned off, back presses and outside taps do not close the prompt;
                // only one of its two buttons does.
                build.setCancelable(false);
                build.setMessage("是否要下载替换现版本应用？");
                build.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                build.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });

                // Creating the alert dialog window using the Builder class
                build.create();
                build.show();
            }else if(result.startsWith("[/URL]")){
                // Everything after the prefix is passed unchanged as the page address, with
                // isDecode true, unlike the plain web branch below, which passes false.
                String rest = result.substring("[/URL]".length());
                Intent intent = new Intent(context, LyfWebViewActivity.class);
                intent.putExtra("url", rest);
                intent.putExtra("isright", "no");
                intent.putExtra("isDecode", true);
                context.startActivity(intent);
            }else  if (result.startsWith("http://www.shop.example/index.php/product-")) {
                // Splitting on "/" gives the scheme, an empty segment, the host, "index.php" and
                // the product segment, so index 4 holds for example "product-42.html"; that splits
                // on "-" to "42.html" and on "." to "42". Unlike the [/PRODUCT] branch, extra
                // parts are allowed and a failed parse shows no toast.
                String[] str01 = result.split("/");

                if (str01 != null && str01.length >= 5 && !TextUtils.isEmpty(str01[4])) {
                    String[] str02 = str01[4].split("-");

                    if (str02 != null && str02.length >= 2 && !TextUtils.isEmpty(str02[1])) {
                        String[] str03 = str02[1].split("\\.");
                        if (str03 != null && str03.length >= 2 && !TextUtils.isEmpty(str03[0])) {
                            Intent intent = new Intent(context, GoodDetailActivity.class);
                            intent.putExtra("goods_id", str03[0]);
                            context.startActivity(intent);
                        }

                    }
                }
            }else if(result.contains("?lyf")){
                HomeJumpUtils.dealUrl(context,result);
            }else if(result.startsWith("http://") || result.startsWith("https://")){
                Intent intent = new Intent(context, LyfWebViewActivity.class);
                    intent.putExtra("url", result);
                // "nh=n" hides the right-hand title button
                if(result.contains("nh=") ){
                    // Only the first "nh=" is read, and at most four characters from it: "nh=n"
                    // and "nh=no" both give the value "n" and set isright to no, "nh=y" leaves the
                    // default, and "nh=" at the very end splits into one part and is ignored.
                    int leng = result.indexOf("nh=");
                    String str = result.substring(leng, Math.min(leng + 4, result.length()));
                    String[] split2 = str.split("=");
                    if(split2.length==2 && "n".equals(split2[1])){
                        intent.putExtra("isright", "no");
                    }

                }
                intent.putExtra("isDecode", false);
                context.startActivity(intent);
            }else if(result.contains("telrilor.money")){

                // A logged-out user is only sent to login. Nothing from the scan is stored, so the
                // code must be scanned again afterwards.
                if(!LoginHelper.isLogin()) {
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                }else{
                // The value is taken by cutting the length of "telrilor.money=" from the front, so
                // that key must open the string; for example "telrilor.money=2" gives "2".
                String str = result.substring("telrilor.money=".length());
                // each amount code maps to a fixed sku
                if(str.equals("1")){
                    sku_id = "1573";
                }else if(str.equals("2")){
                    sku_id = "1574";
                }else if(str.equals("3")){
                    sku_id = "1575";
                }

                    // load runs the order request and stores orderBean, returning EMPTY for a null
                    // order and SUCCEED otherwise; createLoadedView then opens payment for that
                    // order.
                    LoadingPage loadingPage1 = new LoadingPage(context) {
                    @Override
                    public View createLoadedView() {
                        Intent intent = new Intent(context, PayActivity.class);
                        // Reads the order id stored by load and presets the payment choice to the
                        // alipay entry.
                        intent.putExtra("orderId",orderBean.data.order_id);
                        PaymentBean bean = new PaymentBean();
                        bean.name = "支付宝即时到账";
                        bean.payment = "alipay";
                        intent.putExtra("payment", bean);

                        ((Activity)context).startActivityForResult(intent, 0);
                        return null;
                    }

                    @Override
                    public LoadingPage.LoadResult load() {

                        // ConcurrentHashMap rejects null values; sku_id is never null because it
                        // starts as an empty string.
                        Map<String, String> paramsMap = new ConcurrentHashMap<String, String>();
                        paramsMap.put("method", "order.create");
                        paramsMap.put("sku_id", sku_id);
                        paramsMap.put("orderType", "qrcode");
                        paramsMap.put("number", "1");
                        OrderCreateProtocol appUpdateProtocol = new OrderCreateProtocol(context);
                        // HOST is set on the protocol before load to pick the order-creation
                        // endpoint.
                        appUpdateProtocol.HOST = SnapdragonPhp.orderCreate;
                        orderBean = appUpdateProtocol.load("qrcodeordercreate", paramsMap);

                         return  orderBean==null? LoadingPage.LoadResult.EMPTY: LoadingPage.LoadResult.SUCCEED;
                    }
                };

                loadingPage1.show();}
            }else if(result.startsWith("source")){
                // Goes on only when LoginHelper.needLogin returns true. The request body carries
                // the raw scanned string, while the dialog fields come from the URL-decoded
                // key-value pairs.
                if(LoginHelper.needLogin(context)) {
                    Runabout service = new Retrofit().create(Runabout.class);
                    BaseEntity request = new BaseEntity();
                    CommonBody body = new CommonBody();
                    body.present_barcode = result;
                    request.setBody(body);
                    SweetAlertDialog sw = new SweetAlertDialog(context, 4);
                    HashMap<String,String>  hashmap = HomeJumpUtils.dealUrlKeyValue(URLDecoder.decode(result));
                    // Only the two known source values open an offer dialog, and any other value
                    // does nothing. Each dialog shows the title, then the title followed by the
                    // amount, plus the head image when one is given.
                    if(hashmap.get("source").equals("scan_qr_code_ycard")){

                        if(!TextUtils.isEmpty(hashmap.get("headimg"))){
                            sw.setCustomImage(hashmap.get("headimg"));
                        }
                        sw.setTitleText(hashmap.get("title")).setContentText(hashmap.get("title")+hashmap.get("amount"))
                                .setConfirmText("果断接受").setConfirmClickListener(sDialog -> {

                            // Accepting sends the gift request. Success opens the card and coupon
                            // screen on the ycard list, failure toasts the server's error message,
                            // and both close the dialog.
                            service.ycardPresentByScanQrCode(request)
                                    .onSuccess(s -> {

                                            Intent intent = new Intent(context, CardcouponsDetailActivity.class);
                                            intent.putExtra("isFrom", "ycard.list");
                                            context.startActivity(intent);
                                        sDialog.dismiss();
                                    }).onFailure(new Action1<CallException>() {
                                @Override
                                public void call(CallException e) {
                                    UIUtils.showToastSafe(e.getErrorMessage());
                                    sDialog.dismiss();
                                }
                            }).execute();

                        }).setCancelText("婉言拒绝").showCancelButton(true).setCancelClickListener( dialog -> {
                        dialog.dismiss();

                    }).show();

                    }else if(hashmap.get("source").equals("scan_qr_code_coupon")){
                        if(!TextUtils.isEmpty(hashmap.get("headimg"))){
                            sw.setCustomImage(hashmap.get("headimg"));
                        }
                        sw.setTitleText(hashmap.get("title")).setContentText(hashmap.get("title")+hashmap.get("amount"))
                                .setConfirmText("果断接受").setConfirmClickListener(sDialog -> {

                            // Same flow as the ycard offer, but it sends the coupon request and
                            // opens the coupon list.
                            service.couponGiveByScanQrCode(request)
                                    .onSuccess(s -> {

                                        Intent intent = new Intent(context, CardcouponsDetailActivity.class);
                                        intent.putExtra("isFrom", "coupon.list");
                                        context.startActivity(intent);
                                        sDialog.dismiss();
                                    }).onFailure(new Action1<CallException>() {
                                @Override
                                public void call(CallException e) {
                                    UIUtils.showToastSafe(e.getErrorMessage());
                                    sDialog.dismiss();
                                }
                            }).execute();

                        }).setCancelText("婉言拒绝").showCancelButton(true).setCancelClickListener( dialog -> {
                            dialog.dismiss();

                        }).show();


                    }

                }


            }else if(StringUtils.isDigit(result)){

                // All-digit codes are resolved by the server: the url in its reply is URL-decoded
                // and handed to HomeJumpUtils.dealUrl.
                Slag bartoq = new Retrofit().create(Slag.class);
                BaseEntity request = new BaseEntity();
                CommonBody body = new CommonBody();
                body.qrCode = result;
                request.setBody(body);
                   bartoq.qrCode(request).onSuccess(s -> {
                        HomeJumpUtils.dealUrl(context,URLDecoder.decode(s.url));
                }).execute();

            }
        }else{
            // Only a null scan reaches this toast.
            UIUtils.showToastSafe("没有符合的商品") ;
        }

    }
}
