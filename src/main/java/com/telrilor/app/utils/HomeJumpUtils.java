/*
 * Turns in-app link URLs into navigation. A URL that carries a "?lyf" marker is split into
 * key/value pairs and routed by its "m" key to a screen, a cart add, a share panel, an alarm, a
 * payment or a network call. Any other URL opens as-is in LyfWebViewActivity. dealUrl does the
 * routing, calls dealUrlKeyValue to parse, setReminder for "notif" and initHomeInit for "u". The
 * static sEntity is the state shared between calls: setShare stores it, dealUrl clears it, and
 * initHomeInit's success callback attaches it to the web view intent.
 */
package com.telrilor.app.utils;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.telrilor.amap.LocationManager;
import com.telrilor.app.MainActivity;
import com.telrilor.app.activity.hybird.LyfWebViewActivity;
import com.telrilor.app.activity.hybird.WebViewEntity;
import com.telrilor.app.activity.member.LoginHelper;
import com.telrilor.app.activity.member.card.CardcouponsDetailActivity;
import com.telrilor.app.activity.member.login.LoginActivity;
import com.telrilor.app.activity.member.redpacket.MyRedenvelopesActivity;
import com.telrilor.app.activity.order.MyorderActivity;
import com.telrilor.app.activity.order.OrderComfirmActivity2;
import com.telrilor.app.activity.order.OrderDeliveryActivity;
import com.telrilor.app.activity.other.GaodeMapActivity;
import com.telrilor.app.activity.other.JifenActivity;
import com.telrilor.app.activity.other.ShareActivity;
import com.telrilor.app.activity.pay.PayActivity;
import com.telrilor.app.activity.product.FlashActivity;
import com.telrilor.app.activity.product.FreeTexActivity;
import com.telrilor.app.activity.product.GoodDetailActivity;
import com.telrilor.app.activity.product.GroupPurchaseActivity;
import com.telrilor.app.activity.product.ProductListActivity;
import com.telrilor.app.activity.product.QiangGouActivity;
import com.telrilor.app.activity.product.SecKillActivity;
import com.telrilor.app.activity.product.ShengXianActivity;
import com.telrilor.app.api.FireflightPhp;
import com.telrilor.app.api.Slag;
import com.telrilor.app.api.SnapdragonPhp;
import com.telrilor.app.entity.java.BaseEntity;
import com.telrilor.app.entity.java.body.CommonBody;
import com.telrilor.app.entity.php.HomeInitEntity;
import com.telrilor.app.entity.php.OrderBean;
import com.telrilor.app.entity.php.PaymentBean;
import com.telrilor.app.entity.php.PaymentsBean;
import com.telrilor.app.entity.php.RemindBean;
import com.telrilor.app.receiver.RemmindReceiver;
import com.telrilor.app.utils.protocol.OrderCreateProtocol;
import com.telrilor.app.utils.protocol.StringProtocol;
import com.telrilor.app.view.LoadingPage;
import com.telrilor.lyfframework.network.Retrofit;
import com.telrilor.lyfframework.network.response.CallException;
import com.telrilor.lyfframework.utils.GsonUtils;
import com.telrilor.lyfframework.utils.PreferenceUtils;
import com.umaman.telrilor.R;
import com.umeng.sharesdk.ShareHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

public class HomeJumpUtils {
    public Context context;
    /**
     * Shared between the "scanpay" loader's load(), which writes the order response here, and its
     * createLoadedView(), which reads the order id from it; each later scan jump overwrites it.
     */
    static OrderBean orderBean;
    /**
     * Share content for the next page opened by the "u" route. Each dealUrl call clears it, so
     * only an entity present when initHomeInit's success callback runs reaches the intent.
     */
    public static WebViewEntity sEntity;

    /**
     * Stores the entity that initHomeInit attaches as the "share" extra; it stays until the next
     * dealUrl call resets it.
     */
    public static void setShare(WebViewEntity entity) {
        sEntity = entity;
    }

    /**
     * Routes one link. Precondition: context must be an Activity, because the branches cast it
     * without checking. The "pop" route needs a LyfWebViewActivity, and the tab-switching
     * "taxFree" case needs a MainActivity.
     */
    public static void dealUrl(final Context context, String url) {
        // Drops any share entity left by an earlier jump so it is not attached to this link's
        // page.
        if (sEntity != null) {
            sEntity = null;
        }
        Uri uri = Uri.parse(url);
        // Logging only; routing works on the raw string below, not on the parsed Uri.
        LogUtils.i(uri.getScheme() + "----" + uri.getAuthority() + "----" + uri.getPath() + "--" + uri.getQuery());
        if (url.contains("?lyf")) {
            url = url.replace("?", "#");
            String[] splitUrl = url.split("#lyf");
            if (splitUrl.length == 2) {
                url = splitUrl[1];
                // Final because the anonymous loaders and callbacks below read it after dealUrl
                // has returned.
                final HashMap<String, String> urlMap = dealUrlKeyValue(url);
                String m = urlMap.get("m");
                String loginState = urlMap.get("lgi");
                // Login gate: with lgi=y and no logged-in user, the login screen opens with the
                // link's uid. The "m" route is skipped in this call.
                if (loginState != null && loginState.equals("y") && !LoginHelper.isLogin()) {
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.putExtra("uid", urlMap.get("uid"));
                    ((Activity) context).startActivityForResult(intent, 0);
                } else if (m != null) {
                    // The "pl" route passes ct, cid, ti and qrCode through as catetype, cateid,
                    // name and qrCode, with method fixed to "product.list"; missing keys become
                    // null extras.
                    if (m.equals("pl")) {
                        String catetype = urlMap.get("ct");
                        String cateid = urlMap.get("cid");
                        String ti = urlMap.get("ti");
                        String qrCode = urlMap.get("qrCode");
                        Intent intent = new Intent(context, ProductListActivity.class);
                        intent.putExtra("catetype", catetype);
                        intent.putExtra("qrCode", qrCode);
                        intent.putExtra("cateid", cateid);
                        intent.putExtra("name", ti);
                        intent.putExtra("method", "product.list");
                        ((Activity) context).startActivityForResult(intent, 0);
                    } else if (m.equals("pd")) {
                        String pid = urlMap.get("pid");
                        Intent intent = new Intent(context, GoodDetailActivity.class);
                        intent.putExtra("goods_id", pid);
                        ((Activity) context).startActivityForResult(intent, 0);
                    } else if (m.equals("atc")) {
                        String sku = urlMap.get("sku");
                        String number = urlMap.get("number");
                        String type = urlMap.get("type");
                        // Adds to the cart directly with the raw sku, number and type strings; no
                        // screen is opened.
                        AddShopCarUtils.addShopCar(context, sku, number, type);
                    } else if (m.equals("fs")) {
                        Intent intent = new Intent(context, SecKillActivity.class);
                        ((Activity) context).startActivityForResult(intent, 0);
                    } else if (m.equals("ac")) {
                        // The "ac", "ct" and "spc" routes all reopen MainActivity and differ only
                        // in the marker extra they set (myaccount, category, gotocar).
                        Intent intent = new Intent(context, MainActivity.class);
                        intent.putExtra("myaccount", "myaccount");
                        ((Activity) context).startActivityForResult(intent, 0);
                    } else if (m.equals("ppl")) {
                        // The "ppl" and "npl" routes share ProductListActivity through the ptid
                        // and ptidTitle extras; "npl" fixes ptid to "newproducts" with a fixed
                        // title instead of reading them from the link.
                        Intent intent = new Intent(context, ProductListActivity.class);
                        intent.putExtra("ptidTitle", urlMap.get("ti"));
                        intent.putExtra("ptid", urlMap.get("ptid"));
                        ((Activity) context).startActivityForResult(intent, 0);
                    } else if (m.equals("npl")) {
                        Intent intent = new Intent(context, ProductListActivity.class);
                        intent.putExtra("ptidTitle", "新品列表");
                        intent.putExtra("ptid", "newproducts");
                        ((Activity) context).startActivityForResult(intent, 0);
                    } else if (m.equals("share")) {
                        String img = null;
                        String title = "test";
                        String desc = "test";
                        String shareUrl = "test";

                        String shareType = "test";

                        String channel = urlMap.get("channel");

                        // Share fields arrive percent-encoded, because dealUrlKeyValue splits on
                        // "&" and "=" before any decoding, so each one is decoded after lookup. A
                        // missing field falls back to "", or to the default text for the
                        // description.
                        try {
                            img = urlMap.get("img") != null ? urlMap.get("img") : "";
                            img = URLDecoder.decode(img, "UTF-8");

                            title = urlMap.get("ti") != null ? urlMap.get("ti") : "";
                            title = URLDecoder.decode(title, "UTF-8");

                            desc = urlMap.get("desc") != null ? urlMap.get("desc") : "示例商店";
                            desc = URLDecoder.decode(desc, "UTF-8");

                            shareUrl = urlMap.get("url") != null ? urlMap.get("url") : "";
                            shareUrl = URLDecoder.decode(shareUrl, "UTF-8");

                            shareType = urlMap.get("url") != null ? urlMap.get("url") : "";
                            shareUrl = URLDecoder.decode(shareType, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }

                        // A named channel opens that share target directly; an empty or missing
                        // channel shows the general share panel. The app logo is passed as the
                        // share's image resource.
                        ShareHelper shareHelper = new ShareHelper(((Activity) context));
                        shareHelper.setShareContent(title, desc, shareUrl, img, R.drawable.lyf_logo);
                        if (!TextUtils.isEmpty(channel)) {
                            shareHelper.openShare(channel);
                        } else {
                            shareHelper.openShare();
                        }

                    } else if (m.equals("fb")) {
                        // no action
                    } else if (m.equals("u")) {
                        // The "u" route opens its web page only after a fresh config fetch; see
                        // initHomeInit.
                        initHomeInit(context, urlMap);
                    } else if (m.equals("slot")) {
                        // no action
                    } else if (m.equals("notif")) {
                        // The "notif" route schedules a local reminder: date is parsed as a long
                        // into the bean's time, title and bd are URL-decoded into it, and
                        // setReminder adds the alarm.
                        RemindBean bean = new RemindBean();
                        bean.time = Long.parseLong(urlMap.get("date"));
                        bean.url = urlMap.get("url");
                        try {
                            bean.tilte = URLDecoder.decode(urlMap.get("title"), "UTF-8");
                            bean.comment = URLDecoder.decode(urlMap.get("bd"), "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        setReminder(context, true, bean);
                    } else if (m.equals("gblist")) {
                        // The "gblist", "store" and "myOrder" routes use startActivity, so no
                        // result comes back to the caller; the other screen routes use request
                        // code 0.
                        Intent intent = new Intent(context, GroupPurchaseActivity.class);
                        ((Activity) context).startActivity(intent);
                    } else if (m.equals("gbadd")) {
                        // no action
                    } else if (m.equals("ct")) {
                        Intent intent = new Intent(context, MainActivity.class);
                        intent.putExtra("category", "category");
                        ((Activity) context).startActivityForResult(intent, 0);
                    } else if (m.equals("pop")) {
                        ((LyfWebViewActivity) context).startMainActivity();
                        ((Activity) context).finish();
                    } else if (m.equals("pay")) {
                        // The "pay" route builds the payment choices from the paytypes JSON array
                        // (objects with name, payment and logo) and preselects defaultpaycode. If
                        // paytypes is not valid JSON, array stays null, the loop is skipped and
                        // PayActivity receives an empty list.
                        Intent intent = new Intent(context, PayActivity.class);
                        PaymentsBean payments = new PaymentsBean();
                        List<PaymentBean> beans = new ArrayList<>();
                        JSONArray array = null;
                        try {
                            array = new JSONArray(urlMap.get("paytypes"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        for (int i = 0; array != null && i < array.length(); ++i) {
                            JSONObject obj = array.optJSONObject(i);
                            if (obj == null) return;
                            PaymentBean paymentBean = new PaymentBean();
                            paymentBean.name = obj.optString("name");
                            paymentBean.payment = obj.optString("payment");
                            paymentBean.logo = obj.optString("logo");
                            beans.add(paymentBean);
                        }
                        payments.data = beans;

                        PaymentBean payment = new PaymentBean();
                        payment.payment = urlMap.get("defaultpaycode");
                        intent.putExtra("payments", payments);
                        intent.putExtra("payment", payment);
                        intent.putExtra("orderId", urlMap.get("orderid"));
                        ((Activity) context).startActivityForResult(intent, 0);
                    } else if (m.equals("store")) {
                        Intent intent = new Intent(context, GaodeMapActivity.class);
                        ((Activity) context).startActivity(intent);
                    } else if (m.equals("spc")) {
                        Intent intent = new Intent(context, MainActivity.class);
                        intent.putExtra("gotocar", "gotocar");
                        ((Activity) context).startActivityForResult(intent, 0);
                    } else if (m.equals("loginencourage")) {
                        Intent intent = new Intent(context, JifenActivity.class);
                        ((Activity) context).startActivityForResult(intent, 0);
                    } else if (m.equals("orderinquery")) {
                        Intent intent = new Intent(context, OrderDeliveryActivity.class);
                        ((Activity) context).startActivityForResult(intent, 0);
                    } else if (m.equals("purchase")) {
                        Intent intent = new Intent(context, QiangGouActivity.class);
                        ((Activity) context).startActivityForResult(intent, 0);
                    } else if (m.equals("appshare")) {
                        Intent intent = new Intent(context, ShareActivity.class);
                        ((Activity) context).startActivityForResult(intent, 0);
                    } else if (m.equals("myOrder")) {
                        Intent intent = new Intent(context, MyorderActivity.class);
                        ((Activity) context).startActivity(intent);
                    } else if (m.equals("redenvelope")) {
                        Intent intent = new Intent(context, MyRedenvelopesActivity.class);
                        ((Activity) context).startActivityForResult(intent, 0);
                    } else if (m.equals("scanpay")) {
                        // The "scanpay" route creates a QR-code order for one sku and quantity
                        // over the network, then opens PayActivity with the new order id.
                        final String number = urlMap.get("number");
                        final String sku_id = urlMap.get("sku_id");
                        new LoadingPage(context) {
                            @Override
                            public LoadResult load() {
                                Map<String, String> map = new ConcurrentHashMap<>();
                                map.put("method", "order.create");
                                map.put("sku_id", sku_id);
                                map.put("orderType", "qrcode");
                                map.put("number", number);

                                OrderCreateProtocol protocol = new OrderCreateProtocol(context);
                                protocol.HOST = SnapdragonPhp.orderCreate;
                                orderBean = protocol.load("qrcodeordercreate", map);
                                // A null order maps to EMPTY; createLoadedView dereferences
                                // orderBean.data, so it relies on the SUCCEED result returned
                                // here.
                                return orderBean == null ? LoadResult.EMPTY : LoadResult.SUCCEED;
                            }

                            @Override
                            public View createLoadedView() {

                                Intent intent = new Intent(context, PayActivity.class);
                                intent.putExtra("orderId", orderBean.data.order_id);
                                ((Activity) context).startActivityForResult(intent, 0);

                                // No view is built; the loaded step only launches the pay screen.
                                return null;
                            }
                        }.show();

                    } else if (m.equals("template")) {
                        String colour = urlMap.get("tones");
                        String isvirtual = urlMap.get("isvirtual");
                        String theme_id = urlMap.get("theme_id");
                        String tempid = urlMap.get("tpl_id");

                        Intent intent = new Intent(context, FreeTexActivity.class);
                        intent.putExtra("colour", colour);
                        intent.putExtra("isvirtual", isvirtual);
                        intent.putExtra("theme_id", theme_id);
                        intent.putExtra("tempid", tempid);
                        ((Activity) context).startActivityForResult(intent, 0);
                    } else if (m.equals("flash")) {
                        String bgcolour = urlMap.get("bgcolour");
                        Intent intent = new Intent(context, FlashActivity.class);
                        intent.putExtra("bgcolour", bgcolour);
                        ((Activity) context).startActivityForResult(intent, 0);
                    }

                    // A separate if chain, but none of its values appear in the chain above, so
                    // for any m at most one branch of the two chains runs.
                    if (m.equals("orderconfirmorder")) {
                        // This progress dialog is closed either when the empty view is built or
                        // after the confirm screen is launched.
                        ProgressDialogUtils.showDialog(context, null);
                        new LoadingPage(context) {
                            @Override
                            protected View createEmptyView() {
                                ProgressDialogUtils.cancleDialog();
                                return super.createEmptyView();
                            }

                            @Override
                            public LoadResult load() {

                                Map<String, String> map = new ConcurrentHashMap<>();
                                map.put("method", "order.confirmorder");
                                map.put("orderType", "redemption");
                                map.put("cardNo", urlMap.get("cardNo"));
                                map.put("cardPwd", urlMap.get("cardPwd"));

                                StringProtocol stringProtocol = new StringProtocol(context);
                                stringProtocol.HOST = FireflightPhp.orderConfirmorder;
                                // The raw response string is kept in the loader's field and passed
                                // unparsed to OrderComfirmActivity2 as "bean". A null or empty
                                // response counts as EMPTY.
                                load = stringProtocol.load("order.confirmorder", map);
                                return !TextUtils.isEmpty(load) ? LoadResult.SUCCEED : LoadResult.EMPTY;
                            }

                            String load;

                            @Override
                            public View createLoadedView() {
                                Intent intent = new Intent(context, OrderComfirmActivity2.class);
                                intent.putExtra("cardNo", urlMap.get("cardNo"));
                                intent.putExtra("cardPwd", urlMap.get("cardPwd"));
                                intent.putExtra("orderType", "redemption");
                                intent.putExtra("bean", load);
                                ((Activity) context).startActivityForResult(intent, 0);
                                ProgressDialogUtils.cancleDialog();
                                return null;
                            }
                        }.show();
                    } else if (m.equals("taxFree")) {
                        String ishaitao = urlMap.get("ishitao");
                        String bgColour = urlMap.get("bgColour");
                        // A flag of "1" switches tabs inside the current MainActivity and applies
                        // bgColour, and "0" opens ShengXianActivity. Any other value, including a
                        // missing one, does nothing.
                        if ("1".equals(ishaitao))
                        {
                            MainActivity activity = (MainActivity)context;
                            activity.setTaxFreeColor(bgColour);
                            activity.mRgGroup.check(R.id.rb_more);
                        } else if ("0".equals(ishaitao)) {
                            Intent intent = new Intent(context, ShengXianActivity.class);
                            intent.putExtra("ishaitao", ishaitao);
                            intent.putExtra("bgColour", bgColour);
                            ((Activity) context).startActivityForResult(intent, 0);
                        }
                    } else if (m.equals("coupon")) {
                        // menuType selects the list that CardcouponsDetailActivity shows: 0 gives
                        // "ycard.list", 1 gives "coupon.list" and 2 gives "coupon.redemption".
                        // Other or missing values open nothing.
                        String menuType = urlMap.get("menuType");
                        if ("0".equals(menuType)){
                            Intent intent = new Intent(context, CardcouponsDetailActivity.class);
                            intent.putExtra("isFrom","ycard.list");
                            ((Activity)context).startActivityForResult(intent,0);
                        } else if ("1".equals(menuType)) {
                            Intent intent = new Intent(context, CardcouponsDetailActivity.class);
                            intent.putExtra("isFrom","coupon.list");
                            ((Activity)context).startActivityForResult(intent,0);
                        }else if ("2".equals(menuType)) {
                            Intent intent = new Intent(context, CardcouponsDetailActivity.class);
                            intent.putExtra("isFrom","coupon.redemption");
                            ((Activity)context).startActivityForResult(intent,0);
                        }
                    }else if (m.equals("scancard")) {
                        // The "scancard" route needs the device position first: location is
                        // initialised before requestLocation, and the coupon scan is sent only
                        // from the location callback, carrying the link's cid plus latitude and
                        // longitude.
                        LocationManager.getInstance().initLoaction(context);
                        LocationManager.getInstance().requestLocation(new LocationManager.LocationListener() {
                            @Override
                            public void onFindLocation(AMapLocation aMapLocation) {
                                BaseEntity baseEntity = new BaseEntity();
                                CommonBody commonBody = new CommonBody();
                                commonBody.id = urlMap.get("cid");
                                commonBody.lat = aMapLocation.getLatitude();
                                commonBody.lng = aMapLocation.getLongitude();
                                baseEntity.setBody(commonBody);
                                Retrofit retrofit = new Retrofit();
                                Slag slag = retrofit.create(Slag.class);
                                // On success the coupon detail screen opens; on failure the
                                // server's error message is shown as a toast.
                                slag.scanQrCoupon(baseEntity)
                                        .onSuccess(new Action1<String>() {
                                            @Override
                                            public void call(String s) {
                                                String menutype = urlMap.get("menutype");
                                                Intent intent = new Intent(context,CardcouponsDetailActivity.class);
                                                if (menutype.equals("0")){
                                                    intent.putExtra("isFrom","ycard.list");
                                                }else if (menutype.equals("1")){
                                                    intent.putExtra("isFrom","coupon.list");
                                                }else if (menutype.equals("2")){
                                                    intent.putExtra("isFrom","coupon.redemption");
                                                }
                                                context.startActivity(intent);
                                            }
                                        }).onFailure(new Action1<CallException>() {
                                    @Override
                                    public void call(CallException e) {
                                        UIUtils.showToastSafe(e.getErrorMessage());
                                    }
                                })
                                        .execute();

                            }

                            @Override
                            public void onFindLocationFail(int errorInfo) {
                                // Without a location fix the user is only asked to enable
                                // location, and no request is sent.
                                UIUtils.showToastSafe("请打开定位");
                            }

                        });

                    }
                }
            }
        } else {
            // Links without the "?lyf" marker are shown unchanged in the in-app web view.
            Intent intent = new Intent(context, LyfWebViewActivity.class);
            intent.putExtra("url", url);
            ((Activity) context).startActivityForResult(intent, 0);
        }
    }

    /**
     * Splits "k1=v1&k2=v2" into a map without decoding. Example: "&m=pd&pid=42" splits into ["",
     * "m=pd", "pid=42"]. The empty piece is skipped, and so is a bare "k=", because split drops
     * the trailing empty string. For "a=b=c" only "b" is kept as the value, and a repeated key
     * keeps its last value.
     */
    public static HashMap<String, String> dealUrlKeyValue(String url) {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        String[] params = url.split("&");
        for (String value : params) {
            String[] keyVlaue = value.split("=");
            if (keyVlaue.length >= 2) {
                hashMap.put(keyVlaue[0], keyVlaue[1]);
            }
        }
        return hashMap;
    }

    /**
     * Adds or cancels an alarm that broadcasts to RemmindReceiver with title, url and time extras.
     * The request code is bean.time cast to int, so each time value maps to its own PendingIntent.
     * Adding the same time again replaces its extras (FLAG_UPDATE_CURRENT), and cancelling needs a
     * bean with the same time to match the alarm that was set.
     */
    public static void setReminder(Context context, boolean isadd, RemindBean bean) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, RemmindReceiver.class);
        intent.putExtra("title", bean.tilte);
        intent.putExtra("url", bean.url);
        intent.putExtra("time", bean.time);
        PendingIntent pi = PendingIntent.getBroadcast(context, (int) bean.time, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        if (isadd) {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(bean.time);
            am.set(AlarmManager.RTC_WAKEUP, bean.time * 1000L, pi);
            Toast.makeText(context, "提醒成功", Toast.LENGTH_SHORT).show();
        } else {
            am.cancel(pi);
            Toast.makeText(context, "提醒取消", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Refreshes app configuration before opening a "u" link. On success it saves the raw JSON in
     * preferences under "home_init_crash", caches the parsed entity, then launches the web view
     * with the link's "u" value. On failure it shows only a retry toast and opens no page. The
     * progress dialog is dismissed in both callbacks.
     */
    private static void initHomeInit(final Context context, final HashMap<String, String> urlMap) {
        BaseEntity baseEntity = new BaseEntity();
        ProgressDialogUtils.showDialog(context, null);
        new Retrofit().create(Slag.class).configInit(baseEntity)
                .onSuccess(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        ProgressDialogUtils.cancleDialog();
                        PreferenceUtils.edit().putString("home_init_crash", s).apply();
                        HomeInitEntity entity = GsonUtils.fromJson(s, HomeInitEntity.class);
                        // Only a parsed entity goes to HomeInitCache; the raw string is saved and
                        // the page opens either way.
                        if (entity != null) {
                            HomeInitCache.saveCache(context, entity);
                        }
                        Intent intent = new Intent(context,
                                LyfWebViewActivity.class);
                        intent.putExtra("url", urlMap.get("u"));
                        // Attaches the share entity from setShare if one is present when the
                        // response arrives.
                        if (sEntity != null) {
                            intent.putExtra("share", sEntity);
                        }
                        if (urlMap.containsKey("fromAdv")) {
                            intent.putExtra("fromAdv", urlMap.get("fromAdv"));
                        }
                        // nh=n sets the "isright" marker and hb=y sets isShowCar; other values or
                        // absent keys leave those extras unset.
                        String nh = urlMap.get("nh");
                        if (nh != null && nh.equals("n")) {
                            intent.putExtra("isright", "boolean");
                        }
                        String hb = urlMap.get("hb");
                        if (!TextUtils.isEmpty(hb) && hb.equals("y")) {
                            intent.putExtra("isShowCar", true);
                        }
                        ((Activity) context).startActivityForResult(
                                intent, 0);
                    }
                })
                .onFailure(new Action1<CallException>() {
                    @Override
                    public void call(CallException e) {
                        ProgressDialogUtils.cancleDialog();
                        UIUtils.showToastSafe("网络异常点击重试");
                    }
                }).execute();
    }
}
