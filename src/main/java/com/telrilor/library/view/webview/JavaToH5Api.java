/*
 * Bridges an H5 page shown in an X5WebView to native app features. The page calls postMessage with
 * a JSON command that names a function, its parameters and a JS callback. postMessage does cache
 * and version lookups on an IO thread, then dispatches on the main thread to handlers that open
 * screens, ask for permissions, query contacts, upload images, locate the device or call remote
 * APIs. Results go back through webView.execJs or execJs2Obj under the callback name. Screens
 * started for a result keep their callback in a field until the host forwards onActivityResult.
 * setWebView must run before any command; destroy releases voice, location and receiver state.
 */
package com.telrilor.library.view.webview;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;

import androidx.fragment.app.FragmentActivity;

import cn.sharesdk.wechat.friends.Wechat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.telrilor.library.R;
import com.telrilor.library.base.BaseActivity;
import com.telrilor.library.base.BaseApplication;
import com.telrilor.library.base.BaseFragment;
import com.telrilor.library.base.BasePermissionRequest;
import com.telrilor.library.cloud_store.CloudStoreItemBean;
import com.telrilor.library.cloud_store.GlobalCloudStoreDataManager;
import com.telrilor.library.commons.api.PublicApi;
import com.telrilor.library.commons.bean.address.AddressRequest;
import com.telrilor.library.commons.bean.address.AddressSubmitBean;
import com.telrilor.library.commons.bean.auth.AppAuthBean;
import com.telrilor.library.commons.bean.auth.AppAuthBeanCallBackListener;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.community.UploadFileResponse;
import com.telrilor.library.commons.bean.lib.LocateBean;
import com.telrilor.library.commons.bean.lib.LyfAuthBean;
import com.telrilor.library.commons.bean.mediaselector.MediaInfo;
import com.telrilor.library.commons.bean.order.ConfirmOrderBean;
import com.telrilor.library.commons.bean.share.ShareBean;
import com.telrilor.library.commons.bean.user.GlobalUser;
import com.telrilor.library.commons.bean.user.UploadImgBean;
import com.telrilor.library.commons.common.CommonActivity;
import com.telrilor.library.commons.dot.GIOSourcePageInfo;
import com.telrilor.library.commons.event.MainPageTipEvent;
import com.telrilor.library.commons.permission.PermissionRefuse;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.commons.service.CommunityService;
import com.telrilor.library.commons.service.IMChatService;
import com.telrilor.library.commons.service.PayService;
import com.telrilor.library.commons.service.ShareSdkService;
import com.telrilor.library.commons.service.ShareService;
import com.telrilor.library.commons.service.ThirdPartyLoginService;
import com.telrilor.library.commons.service.UserLoginService;
import com.telrilor.library.commons.service.impl.ShareCallBackImpl;
import com.telrilor.library.commons.shopcart.ShopCartHelper;
import com.telrilor.library.commons.voice.VoiceRecognitionManager;
import com.telrilor.library.commons.web.WebViewActivity;
import com.telrilor.library.commons.web.WebViewFragment;
import com.telrilor.library.config.RunningEnv;
import com.telrilor.library.config.StringMasker;
import com.telrilor.library.event.JsEventMessage;
import com.telrilor.library.event.WebViewEvent;
import com.telrilor.library.helper.ThreadPoolManager;
import com.telrilor.library.helper.location.GlobalLocation;
import com.telrilor.library.helper.location.GlobalLocationListener;
import com.telrilor.library.helper.location.GlobalLocationManager;
import com.telrilor.library.helper.location.LocationManager;
import com.telrilor.library.helper.location.bean.MapLocation;
import com.telrilor.library.net.OpenV2RetrofitManager;
import com.telrilor.library.net.RetrofitManager;
import com.telrilor.library.net.rx.NetWorkCodeException;
import com.telrilor.library.net.rx.RxManager;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.library.utils.AppUtils;
import com.telrilor.library.utils.DeviceUtils;
import com.telrilor.library.utils.FileUtils;
import com.telrilor.library.utils.GsonUtils;
import com.telrilor.library.utils.ImageUtils;
import com.telrilor.library.utils.LogUtilsLib;
import com.telrilor.library.utils.PhoneUtils;
import com.telrilor.library.utils.PreferencesUtils;
import com.telrilor.library.utils.ServiceExtToolKt;
import com.telrilor.library.utils.ShareCodeUtils;
import com.telrilor.library.utils.StatusBarUtil;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.library.utils.Utils;
import com.telrilor.library.view.dialog.CustomDialog;
import com.telrilor.library.view.dialog.GetInfoDialog;
import com.telrilor.library.view.dialog.ProgressDialog;
import com.telrilor.library.view.popup.SelectMapPopWindow;
import com.telrilor.library.view.widget.KFPhonePopupWindow;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessView;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;

/**
 * Implements GlobalLocationListener so that onGlobalLocationChanged receives fixes from
 * GlobalLocationManager once startLocationByGDorLocal registers this instance. destroy removes
 * that registration.
 */
public class JavaToH5Api implements GlobalLocationListener {
    public static String TAG = "JavaToH5Api";
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult. Other codes
     * are written as literals elsewhere: 17 for the media selector, 1000 for the store list, 24
     * for the address result and 30001 for payment. A new code must not reuse any of these values.
     */
    private static final int REQUEST_SELECT_PHONE_NUMBER = 11;
    private static final int selectAddress = 12;
    private static final int realNameVerify = 13;
    private static final int SCAN_QRCODE = 14;
    private static final int ADDRESS_BY_MAP = 15;
    private static final int GET_CITY = 16;
    /**
     * Stops getCamera from opening the media selector twice. It is set to true when the selector
     * starts and cleared at the top of every onActivityResult call, whatever the request code.
     */
    public boolean isSelectPic = false;

    /**
     * Each callback field holds the JS function name from the latest command of its kind. A newer
     * command of the same kind overwrites it, so only the most recent caller gets the result when
     * the started screen returns.
     */
    private String addressByMapCallBack;
    private String getCityCallBack;
    private String sendPost;
    private String uploadCallback;
    private String contactCallback;
    private String locationCallback;
    /**
     * Set by setWebView. Most handlers use activity and webView without a null check, so the host
     * must call setWebView before the page can post commands.
     */
    private FragmentActivity activity;
    private BaseFragment baseFragment;
    /**
     * Unregistered from the activity in destroy when it is non-null.
     */
    private BroadcastReceiver sendMsgBroadcast;
    private String selectAddressCallback;
    private String realNameVerifyCallback;
    private String scanQrCodeCallBack;
    /**
     * Opaque text returned unchanged to the page for getGioBridgeData. It stays null until
     * setGioData is called, and the page then receives null.
     */
    private String gioData;
    private String merchantTransferCallback;

    private String jumpCloudStoreCallBack;
    private X5WebView webView;
    /**
     * Kept in a field only so the logout callbacks can call clear on it after the request ends.
     */
    private RxManager mRxManager;
    /**
     * The single-shot locator used by startLocationByLocal and startLocationMustByGD. Each new
     * request stops the previous instance before replacing it, and destroy stops whichever one is
     * current.
     */
    private LocationManager locationManager;
    /**
     * Copied into the msgTag of every command built in postMessage, so message receivers can tell
     * which bridge instance produced it.
     */
    private int mTag;

    /**
     * Created lazily on the first successful voicestart and released and nulled in destroy.
     */
    private VoiceRecognitionManager voiceRecognitionManager;

    /**
     * The tag is stored only. The view and host are attached later by setWebView.
     */
    public JavaToH5Api(int tag) {
        this.mTag = tag;
    }

    /**
     * Stores the value that a later getGioBridgeData command returns to the page.
     */
    public void setGioData(String data) {
        gioData = data;
    }

    /**
     * Attaches the view that receives every reply and the host screens. baseFragment may be null,
     * because only the refreshenable command uses it and that command checks its type first.
     */
    public void setWebView(X5WebView webView, FragmentActivity activity, BaseFragment baseFragment) {
        this.webView = webView;
        this.activity = activity;
        this.baseFragment = baseFragment;
    }

    /**
     * Called by the host after the merchant-transfer flow started by commissionWX returns. It
     * sends "0" to the callback saved by that command. When commissionWX never ran, the field is
     * null and nothing is sent.
     */
    public void merchantTransfer() {
        if (merchantTransferCallback != null) {
            JsEventMessage tmp = new JsEventMessage();
            tmp.callback = merchantTransferCallback;
            tmp.params = "0";
            this.webView.execJs(tmp);
        }
    }

    /**
     * Routes each returned screen result by request code. The if-else chain is checked top to
     * bottom and the first matching branch wins. Each branch turns the intent into a plain string
     * or JSON and calls the callback name stored when the screen was started.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cleared before any branch, so any returned result, including one for another screen,
        // lets getCamera open the selector again.
        isSelectPic = false;
        // Code 17 is the media selector opened by getCamera. Its "select_result" list of MediaInfo
        // goes to uploadImg. Any exception while reading the extra is only logged, and the page
        // gets no callback.
        if (requestCode == 17 && data != null) {
            try {
                ArrayList<MediaInfo> selectList = data.getParcelableArrayListExtra("select_result");
                uploadImg(selectList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == REQUEST_SELECT_PHONE_NUMBER) {
            if (resultCode == Activity.RESULT_OK) {
                // The contact query runs on an IO thread through RxJava because it reads a content
                // provider. getContactPhone therefore calls execJs2Obj from that IO thread.
                Observable.just(data).doOnNext(new Consumer<Intent>() {
                    @Override
                    public void accept(Intent intent) throws Exception {
                        getContactPhone(intent);
                    }
                }).subscribeOn(Schedulers.io()).subscribe();
            }
        } else if (requestCode == selectAddress) {
            if (resultCode == Activity.RESULT_OK) {
                // The chosen address id becomes the raw callback parameter, not JSON.
                // selectAddressCallback was stored when the selectAddress command opened the
                // screen.
                String addressId = data.getStringExtra("select_address_id");
                JsEventMessage tmp = new JsEventMessage();
                tmp.callback = selectAddressCallback;
                tmp.params = addressId;
                this.webView.execJs(tmp);
            }
        } else if (requestCode == realNameVerify) {
            // Defaults to 2 when no intent came back or when the "user_verify_value" extra is
            // missing. The page is notified in either case.
            int result = 2;
            if (data != null) {
                result = data.getIntExtra("user_verify_value", 2);
            }
            JsEventMessage tmp = new JsEventMessage();
            tmp.callback = realNameVerifyCallback;
            tmp.params = String.valueOf(result);
            this.webView.execJs(tmp);
        } else if (requestCode == SCAN_QRCODE) {
            // The scan result is reported only when the screen returned RESULT_OK with an intent,
            // a useAppScan callback was stored, and the "SCAN_RESULT" text is non-empty. In every
            // other case the page hears nothing.
            if (resultCode == Activity.RESULT_OK && data != null && scanQrCodeCallBack != null) {
                String result = data.getStringExtra("SCAN_RESULT");
                if (!TextUtils.isEmpty(result)) {
                    webView.execJs(scanQrCodeCallBack, result);
                }
            }
        } else if (requestCode == 1000 && resultCode == 1000) {
            if (data != null) {
                //获取最后选择的小店
                CloudStoreItemBean bean = GlobalCloudStoreDataManager.getInstance().getLastCloudStoreBean();
                if (bean != null) {
                    Map<String, String> jsonMap = new HashMap<>();
                    jsonMap.put("shopName", bean.shopName);
                    jsonMap.put("storeCode", bean.shopCode);
                    jsonMap.put("channelCode", bean.shopCode + "_188");
                    String json = GsonUtils.getGson().toJson(jsonMap);
                    JsEventMessage tmp = new JsEventMessage();
                    tmp.callback = jumpCloudStoreCallBack;
                    tmp.params = json;
                    this.webView.execJs(tmp);
                }
            }
        } else if (requestCode == ADDRESS_BY_MAP && resultCode == Activity.RESULT_OK && data != null) {
            // Nothing is sent unless an addressByMap command saved a callback first.
            if (addressByMapCallBack == null) {
                return;
            }
            // The selected place comes back under "SELECTLOCATION". When that extra is missing,
            // the page gets no reply.
            MapLocation mapLocation = data.getParcelableExtra("SELECTLOCATION");
            if (mapLocation != null) {
                try {
                    String address = mapLocation.address;
                    double latitude = mapLocation.lan;
                    double longtude = mapLocation.lon;
                    JSONObject jsonObject = new JSONObject();
                    // putOpt skips null values, so a missing district, ad code, city or city code
                    // leaves that key out. Latitude and longitude are sent as strings built by
                    // concatenation, so 31.2 becomes "31.2".
                    jsonObject.putOpt("detailAddress", address);
                    jsonObject.putOpt("latitude", latitude + "");
                    jsonObject.putOpt("longitude", longtude + "");
                    jsonObject.putOpt("adName", mapLocation.district);
                    jsonObject.putOpt("adCode", mapLocation.adCode);
                    jsonObject.putOpt("cityName", mapLocation.city);
                    jsonObject.putOpt("cityCode", mapLocation.cityCode);
                    JsEventMessage tmp = new JsEventMessage();
                    tmp.callback = addressByMapCallBack;
                    tmp.params = jsonObject.toString();
                    webView.execJs(tmp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 1000 && resultCode == 1000) {
            if (data != null) {
                //获取最后选择的小店
                CloudStoreItemBean bean = GlobalCloudStoreDataManager.getInstance().getLastCloudStoreBean();
                if (bean != null) {
                    Map<String, String> jsonMap = new HashMap<>();
                    jsonMap.put("shopName", bean.shopName);
                    jsonMap.put("storeCode", bean.shopCode);
                    jsonMap.put("channelCode", bean.shopCode + "_188");
                    String json = GsonUtils.getGson().toJson(jsonMap);
                    JsEventMessage tmp = new JsEventMessage();
                    tmp.callback = jumpCloudStoreCallBack;
                    tmp.params = json;
                    this.webView.execJs(tmp);
                }
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == GET_CITY) {
            try {
                String cityName = data.getStringExtra("CITYNAME");
                String cityCode = data.getStringExtra("CITYCODE");
                JSONObject jsonObject = new JSONObject();
                jsonObject.putOpt("cityName", cityName);
                jsonObject.putOpt("cityCode", cityCode);
                JsEventMessage tmp = new JsEventMessage();
                tmp.callback = getCityCallBack;
                tmp.params = jsonObject.toString();
                webView.execJs(tmp);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == 24) {
            try {
                if (data != null) {
                    AddressRequest addRequestBean = data.getParcelableExtra("ADDRESS_REQUEST_BEAN");
                    String orderCode = data.getStringExtra("ORDERCODE");
                    if (addRequestBean != null) {
                        AddressSubmitBean bean = new AddressSubmitBean(
                                addRequestBean.id,
                                addRequestBean.areaCode,
                                addRequestBean.consignee,
                                addRequestBean.detail,
                                addRequestBean.detailShortName,
                                addRequestBean.isDefault,
                                addRequestBean.label,
                                addRequestBean.latitude,
                                addRequestBean.longitude,
                                orderCode,
                                addRequestBean.phone,
                                addRequestBean.roomNumber,
                                addRequestBean.sex
                        );
                        String json = GsonUtils.getGson().toJson(bean);
                        JsEventMessage tmp = new JsEventMessage();
                        tmp.callback = "updateOrderAddress";
                        tmp.params = json;
                        this.webView.execJs(tmp);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 30001) {
            //此处统一处理支付结果
            if (resultCode == Activity.RESULT_OK) {
                // The payment screen picks the JS function through its "payEvent" extra, falling
                // back to "updatePayStatus". status comes from RESULT_CODE with -1 as the default,
                // and message from RESULT_MSG, for example {"status":0,"message":"..."}.
                JsonObject jsonObject = new JsonObject();
                String callbackName = data.getStringExtra("payEvent");
                if (TextUtils.isEmpty(callbackName)) {
                    callbackName = "updatePayStatus";
                }
                jsonObject.addProperty("status", data.getIntExtra("RESULT_CODE", -1));
                jsonObject.addProperty("message", data.getStringExtra("RESULT_MSG"));

                JsEventMessage tmp = new JsEventMessage();
                tmp.callback = callbackName;
                tmp.params = jsonObject.toString();
                webView.execJs(tmp);
            } else if (resultCode == Activity.RESULT_CANCELED) {
                // On cancel, the "backEvent" extra names the function to call, and it is called
                // with an empty string.
                String callbackName = data.getStringExtra("backEvent");
                this.webView.execJs(callbackName, "");
            }
        }
    }

    //获取联系人
    private void getContactPhone(final Intent intent) {
        // Reads the name and number of the contact row picked through ACTION_PICK. It strips "-",
        // "_", spaces and "+86", so "+86 138-0000-0000" becomes "13800000000". It replies {data,
        // code:"0", msg} through contactCallback. data carries name and username (both the display
        // name) and phone as a one-element set, which Gson writes as a JSON array.
        Cursor cursor = null;
        try {
            Map<String, Object> map = new HashMap<>();
            Uri contactData = intent.getData();
            String[] projection = new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER};
            // contactData is the content URI returned by the picker. Only the display-name and
            // number columns are requested.
            cursor = activity.getContentResolver().query(contactData, projection, null, null, null);
            if (cursor.moveToFirst()) {
                int nameIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
                // When either column is missing, the method returns without any callback, and the
                // page waits with no answer.
                if (nameIndex < 0) {
                    return;
                }
                String name = cursor.getString(nameIndex);//联系人名字

                map.put("name", name);
                map.put("username", name);
                Set<String> set = new LinkedHashSet();
                int numberindex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                if (numberindex < 0) {
                    return;
                }
                String number = cursor.getString(numberindex);//联系人电话
                String replaceNum = "";
                if (!TextUtils.isEmpty(number)) {
                    replaceNum = number.replace("-", "").replace("_", "").replace(" ", "").replace("+86", "");
                }
                set.add(replaceNum);
                map.put("phone", set);
                // Closed early once the row is read. The finally block closes the cursor only if
                // it is still open, so a cursor is never closed twice, and paths that throw are
                // still covered.
                cursor.close();
            }
            // When the cursor has no row, map stays empty and the page receives code "0" with data
            // {}.
            JSONObject jsonObject = new JSONObject();

            jsonObject.put("data", new JSONObject(GsonUtils.toJson(map)));
            jsonObject.put("code", "0");
            jsonObject.put("msg", "成功");
            JsEventMessage tmp = new JsEventMessage();
            tmp.callback = contactCallback;
            tmp.params = jsonObject.toString();
            webView.execJs2Obj(tmp);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    //通过内容提供者去联系人数据库中查询是否存在传入的号码
    public void isPhoneNumExits(final Context context, final String num, final JsEventMessage cmd) {
        // A null command, null context or empty number returns without replying.
        if (cmd == null || TextUtils.isEmpty(num) || context == null) {
            return;
        }

        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> subscriber) throws Exception {
                String[] projection = new String[]{
                        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Phone.NUMBER,
                };
                // Removes every "+86", then a leading "86" after optional whitespace, then all
                // spaces. " 86 138 0000 0000" becomes "13800000000". A number whose own digits
                // start with 86 also loses those two digits.
                String num1 = num
                        .replace("+86", "")
                        .replaceFirst("^\\s*86", "")
                        .replace(" ", "")
                        .trim();

                String selection = ContactsContract.CommonDataKinds.Phone.NUMBER + "=?";
                String[] selectionArgs = new String[]{
                        num1
                };
                // Contacts may store the same number in several formats, so numbers longer than 10
                // characters are matched against 15 variants with an IN clause. The variants are
                // the plain number, 3-4-4 groups split by spaces or dashes, and each of these with
                // the prefixes "+86", "86", "86 " or "+86 ". For example, "13800000000" also
                // matches "138-0000-0000" and "+86 138 0000 0000".
                if (num1.length() > 10) {
                    // The substring(7, 11) calls need at least 11 characters, which the length
                    // check guarantees. Characters beyond the eleventh are dropped from the
                    // grouped forms.
                    StringBuffer item1 = new StringBuffer(num1.subSequence(0, 3))
                            .append(" ").append(num1.substring(3, 7))
                            .append(" ").append(num1.substring(7, 11));
                    StringBuffer item2 = new StringBuffer(num1.subSequence(0, 3))
                            .append("-").append(num1.substring(3, 7))
                            .append("-").append(num1.substring(7, 11));

                    selectionArgs = new String[15];
                    selectionArgs[0] = num1;
                    selectionArgs[1] = item1.toString();
                    selectionArgs[2] = item2.toString();
                    selectionArgs[3] = (new StringBuffer("+86").append(num1)).toString();
                    selectionArgs[4] = (new StringBuffer("86").append(num1)).toString();
                    selectionArgs[5] = (new StringBuffer("+86").append(item1)).toString();
                    selectionArgs[6] = (new StringBuffer("+86").append(item2)).toString();
                    selectionArgs[7] = (new StringBuffer("86").append(item1)).toString();
                    selectionArgs[8] = (new StringBuffer("86").append(item2)).toString();

                    selectionArgs[9] = (new StringBuffer("86").append(" ").append(num1)).toString();
                    selectionArgs[10] = (new StringBuffer("86").append(" ").append(item1)).toString();
                    selectionArgs[11] = (new StringBuffer("86").append(" ").append(item2)).toString();
                    selectionArgs[12] = (new StringBuffer("+86").append(" ").append(item1)).toString();
                    selectionArgs[13] = (new StringBuffer("+86").append(" ").append(item2)).toString();
                    selectionArgs[14] = (new StringBuffer("+86").append(" ").append(num1)).toString();
                    selection = ContactsContract.CommonDataKinds.Phone.NUMBER + " in(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
                }

                boolean flag = false;
                Cursor cursor = context.getContentResolver()
                        .query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, selection, selectionArgs, null);

                // A single matching row is enough to set the flag. The cursor closes at once, and
                // the check below closes it on the no-match path.
                if (cursor != null && cursor.moveToNext()) {
                    cursor.close();
                    flag = true;
                }
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }

                subscriber.onNext(flag);
                subscriber.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (webView == null) {
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("code", "-1");
                            jsonObject.put("msg", "未知异常");
                            JsEventMessage tmp = new JsEventMessage();
                            tmp.callback = cmd.callback;
                            tmp.params = jsonObject.toString();
                            webView.execJs2Obj(tmp);
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }

                    @Override
                    public void onNext(Boolean exists) {
                        if (webView == null) {
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("data", exists ? "1" : "0");
                            jsonObject.put("code", "0");
                            jsonObject.put("msg", "成功");
                            JsEventMessage tmp = new JsEventMessage();
                            tmp.callback = cmd.callback;
                            tmp.params = jsonObject.toString();
                            webView.execJs2Obj(tmp);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
    }

    //获取模糊联系人
    public void getPhoneByBlurry(final Context context, final JsEventMessage cmd) {
        try {
            if (cmd == null || cmd.callback == null || context == null) {
                return;
            }
            // Invalid params JSON throws into the outer catch, and the page gets no reply.
            JSONObject msgJson = new JSONObject(cmd.params);
            String phone = msgJson.optString("text");
            if (TextUtils.isEmpty(phone)) {
                return;
            }
            // Reuses the shared contactCallback field that selectContact also sets, so whichever
            // command sets it last receives both kinds of replies.
            contactCallback = cmd.callback;
            if (TextUtils.isEmpty(phone)) {
                return;
            }
            Observable.just(phone).map(new Function<String, JSONArray>() {
                @Override
                public JSONArray apply(String s) throws Exception {
                    JSONArray jsonArray = new JSONArray();
                    String[] projection = new String[]{
                            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                            ContactsContract.CommonDataKinds.Phone.NUMBER,
                    };

                    String selection = ContactsContract.CommonDataKinds.Phone.NUMBER + " like ?";
                    String[] selectionArgs = new String[]{
                            "%" + s + "%"
                    };
                    ContentResolver resolver = context.getContentResolver();
                    if (resolver == null) {
                        return jsonArray;
                    }
                    Cursor cursor = resolver
                            .query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, selection, selectionArgs, null);

                    if (cursor == null) {
                        return jsonArray;
                    }
                    while (cursor.moveToNext()) {
                        // 获取联系人姓名
                        String name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                        // 获取联系人电话号码
                        int idx = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                        // When the number column is missing, the rows gathered so far are
                        // returned.
                        if (idx < 0) {
                            return jsonArray;
                        }
                        String userphone = cursor.getString(idx);
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("name", name);
                        jsonObject.put("phone", userphone);
                        jsonArray.put(jsonObject);
                    }
                    if (!cursor.isClosed()) {
                        cursor.close();
                    }
                    return jsonArray;
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<JSONArray>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(JSONArray jsonArray) {
                            if (webView == null) {
                                return;
                            }
                            try {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("code", "0");
                                jsonObject.put("data", jsonArray);
                                jsonObject.put("msg", "成功");
                                JsEventMessage tmp = new JsEventMessage();
                                tmp.callback = contactCallback;
                                tmp.params = jsonObject.toString();
                                webView.execJs2Obj(tmp);
                            } catch (Exception e) {
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            if (webView == null) {
                                return;
                            }
                            JSONArray jsonArray = new JSONArray();
                            String json = jsonArray.toString();
                            LogUtilsLib.i(TAG, json);
                            JsEventMessage tmp = new JsEventMessage();
                            tmp.callback = contactCallback;
                            tmp.params = json;
                            webView.execJs2Obj(tmp);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uploads the chosen images and replies with a JSON array of server paths. A single item is
     * compressed with Luban and sent through uploadSinglePicture, and the reply is [filePath].
     * Several items are sent uncompressed as one multipart form through uploadFile, and the reply
     * lists each url in response order. A progress dialog covers the request.
     */
    public void uploadImg(ArrayList<MediaInfo> selectList) {
        // Without a live activity, the method exits before showing the dialog and never notifies
        // the page.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final ProgressDialog progressDialog = ProgressDialog.getInstance(activity);
        progressDialog.show();
        if (selectList != null && selectList.size() == 1) {
            try {
                MediaInfo mediaFile = selectList.get(0);
                File file = new File(mediaFile.getPath());
                // A missing local file dismisses the dialog and returns with no callback.
                if (!file.exists()) {
                    progressDialog.dismiss();
                    return;
                }
                // Luban.get compresses synchronously on the calling thread and returns the new
                // file. An IOException from compression dismisses the dialog and sends no
                // callback.
                file = Luban.with(Utils.getApp()).get(file.getAbsolutePath());
                RequestBody type = RequestBody.create(MediaType.parse("image/*"), file);
                RxManager.getInstance().addObserver(RetrofitManager.getApiService(PublicApi.class).uploadSinglePicture(type), new RxObservableListener<BaseResponse<UploadImgBean>>(null) {
                    @Override
                    public void onNext(BaseResponse<UploadImgBean> response) {
                        super.onNext(response);
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // A reply needs code "0" and non-null data. Any other response only shows
                        // the server message as a toast, and the page gets no callback.
                        if (response != null && "0".equals(response.code) && response.data != null) {
                            List<String> list = new ArrayList<>();
                            list.add(response.data.filePath);
                            JsEventMessage tmp = new JsEventMessage();
                            tmp.callback = uploadCallback;
                            tmp.params = GsonUtils.getGson().toJson(list);
                            webView.execJs(tmp);
                        } else if (response != null) {
                            ToastLibUtils.show(response.message);
                        }
                    }

                    @Override
                    public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                        super.onNetError(e);
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
                progressDialog.dismiss();
            }
        } else if (selectList != null && selectList.size() > 0) {
            Iterator<MediaInfo> it = selectList.iterator();
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            while (it.hasNext()) {
                MediaInfo mediaFile = it.next();
                File file = new File(mediaFile.getPath());
                // The form part name is "image.png" when the MediaInfo name is null, and otherwise
                // the file's own name. The upload filename is always the file's name.
                String name = mediaFile.getName() == null ? "image.png" : file.getName();
                builder.addFormDataPart(name, file.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file));
            }
            MultipartBody body = builder.build();
            RxManager.getInstance().addObserver(RetrofitManager.getApiService(PublicApi.class).uploadFile(body), new RxObservableListener<BaseResponse<List<UploadFileResponse>>>(null) {
                @Override
                public void onNext(BaseResponse<List<UploadFileResponse>> response) {
                    super.onNext(response);
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    if (response != null && "0".equals(response.code) && response.data != null) {
                        List<String> list = new ArrayList<>();
                        for (UploadFileResponse uploadFileResponse : response.data) {
                            list.add(uploadFileResponse.url);
                        }
                        JsEventMessage tmp = new JsEventMessage();
                        tmp.callback = uploadCallback;
                        tmp.params = GsonUtils.getGson().toJson(list);
                        webView.execJs(tmp);
                    } else if (response != null) {
                        ToastLibUtils.show(response.message);
                    }
                }

                @Override
                public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                    super.onNetError(e);
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            });
        }
    }

    /**
     * 从URL中解析小程序参数并唤起微信小程序
     */
    public static void toWxMiniProgramByUrl(Activity context, String weChatMiniProgramUrl) {
        try {
            if (!TextUtils.isEmpty(weChatMiniProgramUrl)) {
                String body = URLDecoder.decode(weChatMiniProgramUrl);
                int start = body.indexOf("{");
                int end = body.indexOf("}");
                body = body.substring(start + 1, end);
                body = "{" + body + "}";

                JSONObject jsonObject = new JSONObject(body);
                final String userName = jsonObject.optString("userName");
                final String path = jsonObject.optString("path");
                final String miniProgramType = jsonObject.optString("miniProgramType");
                if (!TextUtils.isEmpty(userName)) {
                    toWxMiniProgram(context, userName, path, miniProgramType);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Looks up the share-SDK service by its ARouter path and delegates the launch to it. A lookup
     * that yields null fails inside the try and is only logged.
     */
    public static void toWxMiniProgram(Context context, String userName, String path, String miniProgramType) {
        try {
            ShareSdkService ss = (ShareSdkService) ARouter.getInstance().build("/app/MobSdkServiceImpl").navigation();
            ss.toWxMiniProgram(context, userName, path, miniProgramType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Entry point exposed to page script. msg is JSON with "function", "callback", "param"
     * (singular), "shareSelectItem" and "dialogvisibility". optString returns "" for a missing
     * key, so an absent callback arrives as an empty string rather than null.
     */
    @JavascriptInterface
    public void postMessage(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        try {
            LogUtilsLib.e(TAG, "postMessage：" + msg);
            JSONObject jsonObject = new JSONObject(msg);
            final String function = jsonObject.optString("function");
            final String callback = jsonObject.optString("callback");
            final String shareSelectItem = jsonObject.optString("shareSelectItem");
            final String dialogvisibility = jsonObject.optString("dialogvisibility");
            final String params = jsonObject.optString("param");

            final JsEventMessage tmp = new JsEventMessage();
            tmp.function = function;
            tmp.params = params;
            tmp.callback = callback;
            tmp.shareSelectItem = shareSelectItem;
            tmp.dialogvisibility = dialogvisibility;
            tmp.msgTag = this.mTag;

            // This step runs on an IO thread before dispatch. For getCache it replaces params with
            // the total cache size, for getVersionName with the app version, and for clearCache it
            // deletes the caches. A getCache failure leaves params as the page's original string.
            Observable.just(tmp).map(new Function<JsEventMessage, JsEventMessage>() {
                @Override
                public JsEventMessage apply(JsEventMessage tmp) throws Exception {
                    String tmpFun = tmp.function;
                    switch (tmpFun) {
                        case "getCache":
                            try {
                                tmp.params = FileUtils.getTotalCacheSize();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case "clearCache":
                            FileUtils.clearAllCache();
                            break;
                        case "getVersionName":
                            tmp.params = RunningEnv.APP_VERSION;
                            break;
                    }
                    return tmp;
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<JsEventMessage>() {
                @Override
                public void onComplete() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(JsEventMessage tmp) {
                    try {
                        // Function names are compared in order. An unknown name matches no branch
                        // and gets no reply. An exception in any branch, such as unparseable
                        // params, reaches the catch at the end and is only logged, so the page's
                        // callback never fires.
                        if ("share".equals(tmp.function)) {
                            share(activity, tmp);
                        } else if ("publishmoment".equals(tmp.function)) {
                            sendPost = tmp.callback;
                            sendPost(activity, tmp.params);
                        } else if ("republishmoment".equals(tmp.function)) {
                            uploadPostAgain(activity, tmp.params, tmp.callback);
                        } else if ("setNavigationInfo".equals(tmp.function)) {
                            // This and other navigation-bar functions act only when the host is a
                            // WebViewActivity. In other hosts they are ignored without a reply.
                            if (activity instanceof WebViewActivity) {
                                ((WebViewActivity) activity).setNavigationInfo(tmp.params, tmp.callback);
                            }
                        } else if ("getNavigationHeight".equals(tmp.function)) {
                            if (activity instanceof WebViewActivity) {
                                int bottomHeight = ((WebViewActivity) activity).getTitleBarHeight();
                                if (webView != null && !TextUtils.isEmpty(tmp.callback)) {
                                    webView.execJs(tmp.callback, String.valueOf(bottomHeight));
                                }
                            }
                        } else if ("launchMiniProgramReq".equals(tmp.function)) {
                            // Parses userName, path and miniProgramType straight from params,
                            // unlike the URL form handled by toWxMiniProgramByUrl.
                            toWxMiniProgramByJson(tmp);
                        } else if ("getCamera".equals(tmp.function) || "uploadPhoto".equals(tmp.function)) {
                            // getCamera and uploadPhoto take the same path. The callback is saved
                            // first, and the upload result arrives later through onActivityResult
                            // code 17 and uploadImg.
                            uploadCallback = tmp.callback;
                            getCamera(activity);
                        } else if ("getAreaCode".equals(tmp.function)) {
                            // Replies with the ad code already cached in GlobalLocation, without
                            // starting a new location request.
                            tmp.params = GlobalLocation.getInstance().getAdCode();
                            webView.execJs(tmp);
                        } else if ("getCache".equals(tmp.function) || "getVersionName".equals(tmp.function)) {
                            // params was already replaced by the IO step, so the message is echoed
                            // back with the value under its own callback.
                            webView.execJs(tmp);
                        } else if ("StatusBarModel".equals(tmp.function)) {
                            try {
                                JSONObject obj = new JSONObject(tmp.params);
                                String model = obj.optString("model");
                                if ("light".equalsIgnoreCase(model)) {
                                    // Only "light" or "dark" (any letter case) changes the status
                                    // bar mode. Other values are ignored.
                                    QMUIStatusBarHelper.setStatusBarLightMode(activity);
                                } else if ("dark".equalsIgnoreCase(model)) {
                                    QMUIStatusBarHelper.setStatusBarDarkMode(activity);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if ("getLocation".equals(tmp.function)) {
                            // Empty params default to location type "1" with a null from.
                            // Otherwise, locationType defaults to "1" and from to "".
                            String strJson = tmp.params;
                            if (TextUtils.isEmpty(strJson)) {
                                getLocation(activity, "1", tmp.callback, null);
                            } else {
                                JSONObject jsonObject = new JSONObject(strJson);
                                String locationType = jsonObject.optString("locationType", "1");
                                String from = jsonObject.optString("from", "");
                                getLocation(activity, locationType, tmp.callback, from);
                            }
                        } else if ("setShareContent".equals(tmp.function)) {
                            setShareContent(tmp);
                        } else if ("navigate".equals(tmp.function)) {
                            navigate(activity, tmp.params);
                        } else if ("pageRefresh".equals(tmp.function)) {
                            // Posts a WebViewEvent with flag 1000 on the default EventBus.
                            // Subscribers decide what a refresh means.
                            WebViewEvent webEvent = new WebViewEvent();
                            webEvent.flag = 1000;
                            EventBus.getDefault().post(webEvent);
                        } else if ("callcustomservice".equals(tmp.function)) {
                            // The raw param string becomes the "card_info" entry given to the
                            // customer-service tool.
                            Map<String, String> map = new HashMap<>();
                            map.put("card_info", tmp.params);
                            ServiceExtToolKt.getCustomerServiceTool().activateCustomerService(map);
                        } else if ("goredPod".equals(tmp.function)) {
                            JumpUtils.toActivity("lyf://red_packet");
                        } else if ("webViewBack".equals(tmp.function)) {
                            goBackWebPage(tmp);
                        } else if ("hideTitleBar".equals(tmp.function)) {
                            hideTitle(tmp);
                        } else if ("refreshenable".equals(tmp.function)) {
                            RefreshEnable(tmp);
                        } else if ("addCartSuccess".equals(tmp.function)) {
                            ShopCartHelper.queryMallCartCountWithMoney(null);
                        } else if ("cmsShare".equals(tmp.function)) {
                            cmsShare(activity, tmp);
                        } else if ("goBackHome".equals(tmp.function)) {
                            JumpUtils.toActivity("lyf://mainpage");
                        } else if ("poster".equals(tmp.function)) {
                            // For a poster, params is a URL-like string that savePic parses for
                            // the two image URLs.
                            savePoster("确定保存二维码海报？", tmp.params);
                        } else if ("storgeQRcode".equals(tmp.function)) {
                            saveQRCode(tmp);
                        } else if ("selectAddress".equals(tmp.function)) {
                            // The optional selecttype is passed as SELECTTYPE, and optInt gives 0
                            // when the key is absent. The callback is saved after the start call.
                            // The answer arrives through onActivityResult code 12.
                            Bundle bundle = new Bundle();
                            if (!TextUtils.isEmpty(tmp.params)) {
                                JSONObject jsonObject = new JSONObject(tmp.params);
                                int selecttype = jsonObject.optInt("selecttype");
                                bundle.putInt("SELECTTYPE", selecttype);
                            }
                            JumpUtils.startActivityForResult(activity, selectAddress, "lyf://selectaddress", bundle);
                            selectAddressCallback = tmp.callback;
                        } else if ("saveImages".equals(tmp.function)) {
                            // needCallBack is false when the key is absent or when params cannot
                            // be parsed. In that case saveImages sends no reply, even on failure.
                            boolean needCallBack = false;
                            try {
                                needCallBack = new JSONObject(tmp.params).optBoolean("needCallBack", false);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            saveImages(tmp, needCallBack);
                        } else if ("setStatusBarColor".equals(tmp.function)) {
                            setStatusBarColor(tmp);
                        } else if ("toMap".equals(tmp.function)) {
                            goToMap(tmp);
                        } else if ("add_member_ingroup".equals(tmp.function)) {
                            addMemberInGroup(tmp);
                        } else if ("to_takeout_home".equals(tmp.function)) {
                            goToTakeoutHome(tmp);
                        } else if ("registerBackListener".equals(tmp.function)) {//注册关闭监听
                            // Hands the callback name to the activity, which decides when to call
                            // it. clearBackListener passes null to remove it.
                            if (activity instanceof WebViewActivity && webView != null && !TextUtils.isEmpty(tmp.callback)) {
                                ((WebViewActivity) activity).registerBackListener(tmp.callback);
                            }
                        } else if ("clearBackListener".equals(tmp.function)) {//取消关闭监听
                            if (activity instanceof WebViewActivity) {
                                ((WebViewActivity) activity).registerBackListener(null);
                            }
                        } else if ("addShoppingCart".equals(tmp.function)) {
                            // 不做处理
                        } else if ("getLyfCode".equals(tmp.function)) {//获取lyfcode
                            getauthAppIdCode(tmp);
                        } else if ("finishWebview".equals(tmp.function)) {//关闭当前webview
                            if (activity != null) {
                                activity.finish();
                            }
                        } else if ("getTitleBarTopHeight".equals(tmp.function)) {//获取状态栏高度
                            if (!TextUtils.isEmpty(tmp.callback) && webView != null) {
                                // The status bar height comes from QMUI in pixels and is sent as a
                                // decimal string.
                                int height = QMUIStatusBarHelper.getStatusbarHeight(activity);
                                webView.execJs(tmp.callback, String.valueOf(height));
                            }
                        } else if ("jumpIMGroup".equals(tmp.function)) {//跳转到IMGroup
                            // groupid must be non-empty and the IM service must resolve before the
                            // group screen opens. There is no reply either way.
                            if (!TextUtils.isEmpty(tmp.params)) {
                                JSONObject jsonObject = new JSONObject(tmp.params);
                                String groupId = jsonObject.optString("groupid");
                                IMChatService imService = (IMChatService) ARouter.getInstance().build("/app/IMChatServiceImpl").navigation();
                                if (imService != null && !TextUtils.isEmpty(groupId)) {
                                    imService.startTeamMsg(activity, groupId);
                                }
                            }
                        } else if ("hideShare".equals(tmp.function)) {//隐藏分享
                            if (!TextUtils.isEmpty(tmp.params)) {
                                JSONObject jsonObject = new JSONObject(tmp.params);
                                boolean hide = jsonObject.optBoolean("hide");
                                if (activity instanceof WebViewActivity) {
                                    ((WebViewActivity) activity).hideShare(hide);
                                }
                            }
                        } else if ("hideCancel".equals(tmp.function)) {//隐藏左上角关闭按钮
                            if (!TextUtils.isEmpty(tmp.params)) {
                                JSONObject jsonObject = new JSONObject(tmp.params);
                                boolean hide = jsonObject.optBoolean("hide");
                                if (activity instanceof WebViewActivity) {
                                    ((WebViewActivity) activity).hideCancel(hide);
                                }
                            }
                        } else if ("getDeviceInfo".equals(tmp.function)) {//获取设备信息
                            // Sent only inside a WebViewActivity. Screen size, model, OS and app
                            // version, carrier and the Android ID are included, with the Android
                            // ID passed through StringMasker.maskString(…, 1, 1) first. The IMEI,
                            // IMSI, IDFA, IDFV and MAC entries are put with null values.
                            if (activity instanceof WebViewActivity) {
                                Map<String, Object> map = new HashMap<>();
                                map.put("screenWidth", RunningEnv.getWindowWidth(activity));
                                map.put("screenHeight", RunningEnv.getWindowHeight(activity));
                                map.put("manufacturer", Build.MANUFACTURER + Build.MODEL);
                                map.put("OS", "android " + Build.VERSION.RELEASE);
                                map.put("appVersion", RunningEnv.APP_VERSION);
                                map.put("deviceName", RunningEnv.getDeviceName());
                                map.put("osVersion", Build.VERSION.RELEASE);
                                map.put("deviceMode", Build.MODEL);

                                map.put("IMEI", null);
                                map.put("IMSI", null);
                                map.put("IDFA", null);
                                map.put("IDFV", null);
                                map.put("androidID", StringMasker.maskString(RunningEnv.getAndroidId(), 1, 1));
                                map.put("MAC", null);

                                map.put("networkOperator", RunningEnv.getCarrierInfo());


                                JsEventMessage obj = new JsEventMessage();
                                obj.callback = tmp.callback;
                                obj.params = GsonUtils.toJson(map);
                                webView.execJs(obj);

                            }
                        } else if ("getConnectedInfo".equals(tmp.function)) {//获取连接wifi等信息
                            // Asks for both location permissions before reading the Wi-Fi SSID and
                            // BSSID. On denial, only a toast appears and the callback never fires.
                            // Hosts that are not BasePermissionRequest ignore the command.
                            if (activity instanceof BasePermissionRequest) {
                                ((BasePermissionRequest) activity).requestRxPermissions(R.string.string_location_content, new Consumer<Boolean>() {
                                    @Override
                                    public void accept(Boolean accept) throws Exception {
                                        if (accept) {
                                            try {
                                                JSONObject jsonObject = new JSONObject();
                                                jsonObject.put("SSID", DeviceUtils.getSSID(activity));
                                                jsonObject.put("BSSID", DeviceUtils.getWifiBSSID(activity));
                                                JsEventMessage obj = new JsEventMessage();
                                                obj.callback = tmp.callback;
                                                obj.params = jsonObject.toString();
                                                webView.execJs2Obj(obj);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            ToastLibUtils.show("请打开定位权限");
                                        }
                                    }
                                }, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
                            }
                        } else if ("selectContact".equals(tmp.function)) {//选择联系人
                            // Opens the system phone picker when READ_CONTACTS is granted, and
                            // only if some activity resolves the intent. The picked row comes back
                            // through onActivityResult code 11, then getContactPhone, then
                            // contactCallback. Without the permission,
                            // requestReadContactPermission asks for it first.
                            if (tmp.callback == null) {
                                return;
                            }
                            contactCallback = tmp.callback;
                            if (activity instanceof BasePermissionRequest) {
                                boolean permission = ((BasePermissionRequest) activity).checkPermissionsIsGranted(Manifest.permission.READ_CONTACTS);
                                if (permission) {
                                    Intent contactIntent = new Intent(Intent.ACTION_PICK);
                                    contactIntent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
                                    if (contactIntent.resolveActivity(activity.getPackageManager()) != null) {
                                        activity.startActivityForResult(contactIntent, REQUEST_SELECT_PHONE_NUMBER);
                                    }
                                } else {
                                    requestReadContactPermission(tmp);
                                }
                            }
                        } else if ("searchContact".equals(tmp.function)) {//模糊查出联系人
                            // When permission is granted, the fuzzy contact search runs. On
                            // denial, the page gets code "-1" with a not-allowed message through
                            // the command's own callback.
                            if (activity instanceof BasePermissionRequest) {
                                ((BasePermissionRequest) activity).requestRxPermissions(R.string.string_contact_content, new Consumer<Boolean>() {
                                    @Override
                                    public void accept(Boolean accept) throws Exception {
                                        if (accept) {
                                            getPhoneByBlurry(activity, tmp);
                                        } else {
                                            try {
                                                JSONObject jsonObject = new JSONObject();
                                                jsonObject.put("code", "-1");
                                                jsonObject.put("msg", "未允许权限");
                                                JsEventMessage obj = new JsEventMessage();
                                                obj.callback = tmp.callback;
                                                obj.params = jsonObject.toString();
                                                webView.execJs2Obj(obj);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                }, Manifest.permission.READ_CONTACTS);
                            }
                        } else if ("isExistContact".equals(tmp.function)) {//获取联系人申请权限
                            if (activity instanceof BasePermissionRequest) {
                                ((BasePermissionRequest) activity).requestRxPermissions(R.string.string_contact_content, new Consumer<Boolean>() {
                                    @Override
                                    public void accept(Boolean accept) throws Exception {
                                        // Reads "phone" from params. Empty params send no reply
                                        // even though permission was granted; an empty phone value
                                        // gets no reply from isPhoneNumExits either.
                                        if (accept) {
                                            if (!TextUtils.isEmpty(tmp.params)) {
                                                JSONObject jsonObject = new JSONObject(tmp.params);
                                                String phone = jsonObject.optString("phone");
                                                isPhoneNumExits(activity, phone, tmp);
                                            }
                                        } else {
                                            try {
                                                JSONObject jsonObject = new JSONObject();
                                                jsonObject.put("code", "-1");
                                                jsonObject.put("msg", "未允许权限");
                                                JsEventMessage obj = new JsEventMessage();
                                                obj.callback = tmp.callback;
                                                obj.params = jsonObject.toString();
                                                webView.execJs2Obj(obj);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                }, Manifest.permission.READ_CONTACTS);
                            }
                        } else if ("evokeNavigation".equals(tmp.function)) {//拉起第三方地图
                            evokeNavigation(activity, tmp.params);
                        } else if ("callPhone".equals(tmp.function)) {
                            // The popup anchors on R.id.mainfragment_root_view, so the host layout
                            // must contain that view for the popup to have an anchor.
                            JSONObject jsonObject = new JSONObject(tmp.params);
                            String title = jsonObject.optString("title");
                            String phoneNo = jsonObject.optString("phoneNo");
                            KFPhonePopupWindow phonePopupWindow = new KFPhonePopupWindow(activity, title, phoneNo);
                            View rootView = activity.findViewById(R.id.mainfragment_root_view);
                            phonePopupWindow.show(rootView);
                        } else if ("setRealName".equals(tmp.function)) {//实名认证
                            Bundle bundle = new Bundle();
                            // The flag telling the verify screen to close on failure is set only
                            // when a callback was supplied. onActivityResult code 13 replies with
                            // the verify value, or 2 by default.
                            if (!TextUtils.isEmpty(tmp.callback)) {
                                realNameVerifyCallback = tmp.callback;
                                bundle.putBoolean("user_verify_fail_finish", true);//用户认证失败后关闭页面返回状态
                            }
                            JumpUtils.startActivityForResult(activity, realNameVerify, "lyf://realnameverify", bundle);
                        } else if ("getWechatAuthInfo".equals(tmp.function)) {
                            // Runs the WeChat auth flow through the third-party login service
                            // found by ARouter. The AppAuthBean is sent back as Gson JSON when the
                            // command had a callback.
                            ThirdPartyLoginService pService = (ThirdPartyLoginService) ARouter.getInstance().build("/login2/ThirdPartyServiceImpl").navigation();
                            pService.auth(activity, Wechat.NAME, "微信", new AppAuthBeanCallBackListener() {
                                @Override
                                public void onResult(AppAuthBean bean) {
                                    try {
                                        if (!TextUtils.isEmpty(tmp.callback)) {
                                            JsEventMessage tt = new JsEventMessage();
                                            tt.callback = tmp.callback;
                                            tt.params = GsonUtils.toJson(bean);
                                            webView.execJs(tt);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        } else if ("useAppScan".equals(tmp.function)) {
                            scanQrCodeCallBack = tmp.callback;
                            Bundle bundle = new Bundle();
                            // "2" becomes scanStyle "0" with DealWithCodeSelf false. "3" does the
                            // same and adds IS_PICKUP_CODE true. Any other non-empty value is
                            // passed unchanged. Empty params send no extras. The scan result
                            // returns through code 14.
                            if (!TextUtils.isEmpty(tmp.params)) {
                                JSONObject jsonObject = new JSONObject(tmp.params);
                                String scanStyle = jsonObject.optString("scanStyle");
                                if (!TextUtils.isEmpty(scanStyle)) {
                                    if ("2".equals(scanStyle)) {
                                        bundle.putString("scanStyle", "0");
                                        bundle.putBoolean("DealWithCodeSelf", false);
                                    } else if ("3".equals(scanStyle)) {
                                        bundle.putString("scanStyle", "0");
                                        bundle.putBoolean("IS_PICKUP_CODE", true);
                                        bundle.putBoolean("DealWithCodeSelf", false);
                                    } else {
                                        bundle.putString("scanStyle", scanStyle);
                                    }
                                }
                            }
                            JumpUtils.startActivityForResult(activity, SCAN_QRCODE, "lyf://scancode", bundle);
                        } else if ("setMessageInfo".equals(tmp.function)) {//发送信息到app
                            sendMSG(tmp);
                        } else if ("getGioBridgeData".equals(tmp.function)) { //获取GIO bridge_data
                            webView.execJs(tmp.callback, gioData);
                        } else if ("immediatelyBuy".equals(tmp.function)) {//立即购买
                            // Buys sp_id in quantity num through buyNow. The request map gets the
                            // share code from ShareCodeUtils, plus the global activityShareCode
                            // when one is set. The callback gets "1" after the order-confirm
                            // screen opens with the ConfirmOrderBean. A null response, a non-"0"
                            // code or a network error sends "0".
                            JSONObject jsonObject = new JSONObject(tmp.params);
                            String spId = jsonObject.optString("sp_id");
                            String num = jsonObject.optString("num");
                            Map<String, String> map = new HashMap<>();
                            map.put("mpId", spId);
                            map.put("num", num);
                            ShareCodeUtils.insertShareCodeToMap(map);
                            if (!TextUtils.isEmpty(GlobalUser.INSTANCE.activityShareCode)) {//活动分享码
                                map.put("shareCode", GlobalUser.INSTANCE.activityShareCode);
                            }
                            RxManager.getInstance().addObserver(RetrofitManager.getApiService(PublicApi.class).buyNow(map), new RxObservableListener<BaseResponse<ConfirmOrderBean>>(null) {
                                @Override
                                public void onNext(BaseResponse<ConfirmOrderBean> response) {
                                    if (activity != null && !activity.isFinishing() && activity instanceof CommonActivity) {
                                        ((CommonActivity) activity).hideLoading();
                                    }
                                    if (response == null) {
                                        ToastLibUtils.show("服务器返回错误");
                                        JavaToH5Api.this.webView.execJs(tmp.callback, "0");
                                        return;
                                    }

                                    if ("0".equals(response.code) && response.data != null) {
                                        ConfirmOrderBean resultBean = response.data;
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("key_order_buy_now", resultBean);
                                        JumpUtils.toActivity("lyf://orderconfirm", bundle);
                                        JavaToH5Api.this.webView.execJs(tmp.callback, "1");
                                    } else {
                                        ToastLibUtils.show(response.getAllMessage());
                                        JavaToH5Api.this.webView.execJs(tmp.callback, "0");
                                    }
                                }

                                @Override
                                public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                                    super.onNetError(e);
                                    if (activity != null && !activity.isFinishing() && activity instanceof BaseActivity) {
                                        ((BaseActivity) activity).hideLoading();
                                    }
                                    JavaToH5Api.this.webView.execJs(tmp.callback, "0");
                                }

                                @Override
                                public void onNetStart(String errorMsg) {
                                    super.onNetStart(errorMsg);
                                    // Loading is shown when the request starts, and only for
                                    // CommonActivity hosts.
                                    if (activity != null && !activity.isFinishing() && activity instanceof CommonActivity) {
                                        ((CommonActivity) activity).showLoading();
                                    }
                                }
                            });
                        } else if ("logOut".equals(tmp.function)) {//退出登录
                            JavaToH5Api.this.doLogOut();
                        } else if ("getAlbumPermission".equals(tmp.function)) {//获取自带相册权限
                            // Replies "1" straight away without checking any permission.
                            doAlbumPremission(webView, tmp);
                        } else if ("shareContent".equals(tmp.function)) {//发送分享内容给指定channel
                            shareAppointChannle(activity, tmp);
                        } else if ("tuneUpWX".equals(tmp.function)) {//指定启动微信
                            tuneUpWX(activity);
                        } else if ("getVersion".equals(tmp.function)) {//获取版本号
                            // The version name comes from AppUtils and is sent as the bare
                            // callback argument.
                            JavaToH5Api.this.webView.execJs(tmp.callback, com.telrilor.library.utils.AppUtils.getAppVersionName());
                        } else if ("addressByMap".equals(tmp.function)) {//地图选取位置
                            // The map point picker returns through onActivityResult code 15 as
                            // JSON with address, coordinates and city data.
                            addressByMapCallBack = tmp.callback;
                            JumpUtils.startActivityForResult(activity, ADDRESS_BY_MAP, "lyf://locationpoiselect", null);
                        } else if ("getCity".equals(tmp.function)) {//选择城市
                            getCityCallBack = tmp.callback;
                            JumpUtils.startActivityForResult(activity, GET_CITY, "lyf://locationcityselect", null);
                        } else if ("jumpToStoreList".equals(tmp.function)) {//跳转小店列表
                            // needActivityForResult asks the store list to return a result.
                            // onActivityResult accepts it only when both request and result codes
                            // equal 1000.
                            jumpCloudStoreCallBack = tmp.callback;
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("needActivityForResult", true);
                            JumpUtils.startActivityForResult(activity, 1000, "lyf://csselectstore", bundle);
                        } else if ("getCloudShopData".equals(tmp.function)) {//获取云小店
                            try {
                                // Reads the last chosen store directly. Unlike the store-list
                                // result, channelCode here is the bean's own channelCode field.
                                // With no store, org.json drops keys put with null, so the reply
                                // is {}.
                                CloudStoreItemBean cloudStoreItemBean = GlobalCloudStoreDataManager.getInstance().getLastCloudStoreBean();
                                JSONObject jsonObject = new JSONObject();
                                if (cloudStoreItemBean != null) {
                                    jsonObject.put("storeCode", cloudStoreItemBean.shopCode);
                                    jsonObject.put("shopName", cloudStoreItemBean.shopName);
                                    jsonObject.put("channelCode", cloudStoreItemBean.channelCode);
                                } else {
                                    jsonObject.put("storeCode", null);
                                    jsonObject.put("shopName", null);
                                    jsonObject.put("channelCode", null);
                                }
                                JsEventMessage tmpos = new JsEventMessage();
                                tmpos.callback = tmp.callback;
                                tmpos.params = jsonObject.toString();
                                webView.execJs2Obj(tmpos);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else if ("setStorage".equals(tmp.function)) {//设置stroge
                            // The key must be non-empty. A missing value is stored as "". Values
                            // live in PreferencesUtils, so any page using this bridge can read
                            // them back.
                            JSONObject object = new JSONObject(tmp.params);
                            String key = object.optString("key");
                            String value = object.optString("value");
                            if (!TextUtils.isEmpty(key)) {
                                PreferencesUtils.putString(key, value);
                            }

                        } else if ("getStorage".equals(tmp.function)) {//获取stroge
                            // An empty callback exits before parsing. An empty key sends no reply,
                            // and an unknown key replies with "".
                            if(TextUtils.isEmpty(tmp.callback)){
                                return;
                            }
                            JSONObject object = new JSONObject(tmp.params);
                            String key = object.optString("key");
                            if (!TextUtils.isEmpty(key)) {
                                String result = PreferencesUtils.getString(key, "");
                                JavaToH5Api.this.webView.execJs(tmp.callback, result);
                            }
                        } else if ("setActivityShareCode".equals(tmp.function)) {//设置分享码
                            // Stored on the global user and added later to immediatelyBuy
                            // requests. An empty code leaves any earlier value in place.
                            JSONObject jsonObject = new JSONObject(tmp.params);
                            String shareCode = jsonObject.optString("activityShareCode");
                            LogUtilsLib.d(TAG, "activityShareCode:" + shareCode);
                            if (!TextUtils.isEmpty(shareCode)) {
                                GlobalUser.INSTANCE.activityShareCode = shareCode;
                            }
                        } else if ("alipay".equals(tmp.function)) {//支付宝支付
                            // "od" is handed to alipay as the payment body. When it is empty, a
                            // toast appears and the callback is never called.
                            JSONObject jsonObject = new JSONObject(tmp.params);
                            String body = jsonObject.optString("od");
                            if (TextUtils.isEmpty(body)) {
                                ToastLibUtils.show("支付信息为空，请稍后再试");
                                return;
                            }
                            alipay(body, tmp.callback);
                        } else if ("voicestart".equals(tmp.function)) {//麦克风开始录音
                            handleVoiceStart();
                        } else if ("voicestop".equals(tmp.function)) {//麦克风结束录音
                            handleVoiceStop();
                        } else if ("syncTextStatus".equals(tmp.function)) {//同步文本的状态
                            // 不做处理
                        } else if ("commissionWX".equals(tmp.function)) {//佣金提现
                            // Opens WeChat's merchant-transfer view. When the page omits mchId or
                            // appId, fixed built-in values are used. Sending requires the
                            // installed WeChat to report a supported API level at or above the
                            // threshold, otherwise a toast asks for an upgrade. The outcome
                            // reaches the page later through merchantTransfer.
                            JSONObject jsonObject = new JSONObject(tmp.params);
                            String appId = jsonObject.optString("appId");
                            String mchId = jsonObject.optString("mchId");
                            String packageInfo = jsonObject.optString("packageInfo");

                            merchantTransferCallback = tmp.callback;
                            if (TextUtils.isEmpty(mchId)) {
                                mchId = "YOUR_MCH_ID";
                            }
                            if (TextUtils.isEmpty(appId)) {
                                appId = "YOUR_WECHAT_APP_ID";
                            }
                            IWXAPI api = WXAPIFactory.createWXAPI(Utils.getApp(), appId);
                            if (api.getWXAppSupportAPI() >= 671100211) {
                                WXOpenBusinessView.Req req = new WXOpenBusinessView.Req();
                                req.businessType = "requestMerchantTransfer";// 商家转账到零钱 固定值
                                // The query string is mchId=…&appId=…&package=…, with each value
                                // passed through Uri.encode, so a package value "a b" is sent as
                                // "a%20b".
                                StringBuilder extInfo = new StringBuilder();
                                extInfo.append("mchId=").append(Uri.encode(mchId));
                                extInfo.append("&appId=").append(Uri.encode(appId));
                                extInfo.append("&package=").append(Uri.encode(packageInfo));
                                req.query = extInfo.toString();
                                api.sendReq(req);
                            } else {
                                ToastLibUtils.show("请升级微信版本");
                            }
                        } else if ("voicePermissions".equals(tmp.function)) {//语音相关权限
                            // Replies "1" when RECORD_AUDIO is already granted. Otherwise it
                            // replies "0" at once and then asks for the permission. The answer to
                            // that request is never reported back; a denial only shows a toast.
                            RxPermissions rxPermissions = new RxPermissions(activity);
                            boolean isGranted = rxPermissions.isGranted(Manifest.permission.RECORD_AUDIO);
                            if (isGranted) {
                                webView.execJs(tmp.callback, "1");
                            } else {
                                webView.execJs(tmp.callback, "0");
                                if (!(activity instanceof BasePermissionRequest)) {
                                    return;
                                }
                                ((BasePermissionRequest) activity).requestRxPermissions(R.string.string_audio_content, b -> {
                                    if (!b) {
                                        ToastLibUtils.show("请开启录制音频权限");
                                    }
                                }, Manifest.permission.RECORD_AUDIO);
                            }
                        }else  if ("jumpIMChat".equals(tmp.function)) {
                            // Status in the reply: "0" (code "1") means no sessionId, "1" means
                            // not logged in, "2" means a chat with a friend was opened, and "3"
                            // means the add-friend dialog was shown. The same res object is
                            // reused, so when requestAddFriend later calls back, the page gets a
                            // second reply with status "4".
                            JSONObject jObject = new JSONObject(tmp.params);
                            String sessionId = jObject.optString("sessionId");
                            String callback = tmp.callback;
                            JSONObject res = new JSONObject();
                            IMChatService imChatService= (IMChatService) ARouter.getInstance().build("/app/IMChatServiceImpl").navigation();
                            if(TextUtils.isEmpty(sessionId)){
                                res.putOpt("code","1");
                                res.putOpt("status","0");
                                res.putOpt("msg","sessionId为空");
                            }else if(JumpUtils.needLogin()){
                                res.putOpt("code","0");
                                res.putOpt("status","1");
                                res.putOpt("msg","用户未登录");
                            }else if(imChatService.isMyFriend(sessionId)){
                                imChatService.startChat(activity,sessionId);
                                res.putOpt("code","0");
                                res.putOpt("status","2");
                                res.putOpt("msg","已打开会话");
                            }else{
                                res.putOpt("code","0");
                                res.putOpt("status","3");
                                res.putOpt("msg","已展示加好友弹窗");
                                imChatService.requestAddFriend(activity, sessionId, "", () -> {
                                    try {
                                        res.putOpt("code","0");
                                        res.putOpt("status","4");
                                        res.putOpt("msg","已展示加好友弹窗");
                                        JsEventMessage tmps = new JsEventMessage();
                                        tmps.callback = callback;
                                        tmps.params = res.toString();
                                        webView.execJs(tmps);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                });
                            }

                            // Sent synchronously for every branch, before any asynchronous status
                            // "4" reply from the add-friend callback.
                            JsEventMessage tmps = new JsEventMessage();
                            tmps.callback = callback;
                            tmps.params = res.toString();
                            webView.execJs(tmps);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理语音开始事件
     */
    private void handleVoiceStart() {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        if (!(activity instanceof BasePermissionRequest)) {
            return;
        }

        // 检查录音权限
        ((BasePermissionRequest) activity).requestRxPermissions(R.string.string_audio_content, b -> {
            if (b) {
                // 权限已授予，开始语音识别
                startVoiceRecognition();
            } else {
                // 权限被拒绝，通知H5
                webView.execJs("onVoiceError", "录音权限被拒绝");
            }
        }, Manifest.permission.RECORD_AUDIO);
    }

    /**
     * 开始语音识别
     */
    private void startVoiceRecognition() {
        if (voiceRecognitionManager == null) {
            voiceRecognitionManager = new VoiceRecognitionManager(activity);
        }

        voiceRecognitionManager.startRecognition(new VoiceRecognitionManager.VoiceCallback() {
            @Override
            public void onStart() {
                // 发送初始化和开始事件到H5
                webView.execJs("initVoiceRecognition", null);
                webView.execJs("onVoiceStart", null);
            }

            @Override
            public void onStop() {
                // 发送停止事件到H5
                webView.execJs("onVoiceStop", null);
            }

            @Override
            public void onResult(String text, boolean isFinal) {
                // 发送识别结果到H5
                webView.execJs("onVoiceResult", text, String.valueOf(isFinal));
            }

            @Override
            public void onError(String errorMessage) {
                // 发送错误信息到H5
                webView.execJs("onVoiceError", errorMessage);
            }

            @Override
            public void onVolumeChanged(double volume) {
                // 发送音量数据到H5用于更新音浪动画
                webView.execJs("updateAudioWave", String.valueOf(volume));
            }
        });
    }

    /**
     * 处理语音停止事件
     */
    private void handleVoiceStop() {
        if (voiceRecognitionManager != null) {
            voiceRecognitionManager.stopRecognition();
        }
    }

    /**
     * Payment goes through the service found at the "/pay/PayServiceImpl" route. Success sends "0"
     * and failure "-1", and only when a callback name was given.
     */
    private void alipay(String body, String callBack) {
        PayService util = (PayService) ARouter.getInstance().build("/pay/PayServiceImpl").navigation();
        util.alipay(activity, body, new PayService.PayResultListener() {
            @Override
            public void success(String msg) {
                if (!TextUtils.isEmpty(callBack)) {
                    JavaToH5Api.this.webView.execJs(callBack, "0");
                }
            }

            @Override
            public void fail(String msg) {
                if (!TextUtils.isEmpty(callBack)) {
                    JavaToH5Api.this.webView.execJs(callBack, "-1");
                }
            }
        });
    }

    /**
     * Targets the WeChat launcher activity by explicit component in a new task. When the app is
     * missing, the ActivityNotFoundException shows an install toast; other errors are only logged.
     */
    private void tuneUpWX(FragmentActivity activity) {
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            ComponentName cn = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cn);
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            ToastLibUtils.show("请安装微信");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the first entry of the channel list is used. "Wechat", "WechatMoments" and "IM" go to
     * the share-SDK service with a null listener, so the page gets no result. Other channels, an
     * empty list and parse errors do nothing.
     */
    private void shareAppointChannle(Activity context, JsEventMessage tmp) {
        try {
            ShareBean shareBean = GsonUtils.fromJson(tmp.params, ShareBean.class);
            if (shareBean.channel != null && shareBean.channel.size() > 0) {
                String ch = shareBean.channel.get(0);
                if (TextUtils.equals(ch, "Wechat")) {
                    ShareSdkService ss = (ShareSdkService) ARouter.getInstance().build("/app/MobSdkServiceImpl").navigation();
                    ss.mobShare(context, "Wechat", shareBean, null);
                } else if (TextUtils.equals(ch, "WechatMoments")) {
                    ShareSdkService ss = (ShareSdkService) ARouter.getInstance().build("/app/MobSdkServiceImpl").navigation();
                    ss.mobShare(context, "WechatMoments", shareBean, null);
                } else if (TextUtils.equals(ch, "IM")) {
                    ShareSdkService ss = (ShareSdkService) ARouter.getInstance().build("/app/MobSdkServiceImpl").navigation();
                    ss.mobShare(context, "IM", shareBean, null);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void doAlbumPremission(X5WebView view, JsEventMessage tmp) {
        try {
            view.execJs(tmp.callback, "1");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 申请联系人权限
     */
    private void requestReadContactPermission(JsEventMessage tmp) {
        ((BasePermissionRequest) activity).requestRxPermissionsEach(R.string.string_contact_content, new Consumer<Permission>() {
            @Override
            public void accept(Permission permission) throws Exception {
                if (permission.granted) {
                    //启动联系人浏览
                    Intent contactIntent = new Intent(Intent.ACTION_PICK);
                    contactIntent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
                    if (contactIntent.resolveActivity(activity.getPackageManager()) != null) {
                        activity.startActivityForResult(contactIntent, REQUEST_SELECT_PHONE_NUMBER);
                    }
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("code", "-1");
                        jsonObject.put("msg", "未允许权限");
                        JsEventMessage tmps = new JsEventMessage();
                        tmps.callback = tmp.callback;
                        tmps.params = jsonObject.toString();
                        webView.execJs2Obj(tmps);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    if (!permission.shouldShowRequestPermissionRationale) {
                        PhoneUtils.gotoPermissionSetting(activity, R.string.string_contact_content);
                    }
                }
            }
        }, Manifest.permission.READ_CONTACTS);

    }

    /**
     * 获取LyfAppidCode
     */
    private void getauthAppIdCode(JsEventMessage msg) {
        if (JumpUtils.needLogin()) {
            return;
        }
        String appid = null;
        try {
            if (activity != null && !activity.isFinishing()) {
                ((WebViewActivity) activity).showLoading();
            }
            JSONObject jo = new JSONObject(msg.params);
            appid = jo.optString("appid");
            if (TextUtils.isEmpty(appid)) {
                callResult(msg, -2, "参数错误", null);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            String finalAppid = appid;
            RxManager.getInstance().addObserver(OpenV2RetrofitManager.getApiService(PublicApi.class).authAppIdCode(appid), new RxObservableListener<BaseResponse<LyfAuthBean>>(null) {
                @Override
                public void onNext(BaseResponse<LyfAuthBean> response) {
                    super.onNext(response);
                    if (activity != null && !activity.isFinishing()) {
                        ((WebViewActivity) activity).hideLoading();
                    }
                    try {
                        if (response == null) {
                            callResult(msg, -3, "服务器错误", null);
                            return;
                        }
                        if ("0".equals(response.code)) {
                            callResult(msg, 1, "成功", response.data.lyfcode);
                        } else if ("40000".equals(response.code)) {
                            callResult(msg, -1, "无效的授权商户", null);
                        } else if ("-331007".equals(response.code)) {//手机号待验证
                            Bundle bundle = new Bundle();
                            GIOSourcePageInfo info = new GIOSourcePageInfo(webView.getTitle() == null ? "" : webView.getTitle(), "", "", "H5", "");
                            bundle.putParcelable("GIO_DATA", info);
                            JumpUtils.toActivity("lyf://phonenumberverify", bundle);
                        } else if ("40001".equals(response.code)) {//授权弹窗
                            // The consent dialog decides the final reply. Allow calls
                            // authAppIdAllow and replies 1 with the code, or -3 on failure. Refuse
                            // replies 2.
                            GetInfoDialog dialog = new GetInfoDialog(activity);
                            dialog.setData(response.data);
                            dialog.setAuthCallBack(new GetInfoDialog.AuthCallBack() {
                                @Override
                                public void callBack(boolean isAllow, String messsage) {
                                    if (isAllow) {
                                        RxManager.getInstance().addObserver(OpenV2RetrofitManager.getApiService(PublicApi.class).authAppIdAllow(finalAppid), new RxObservableListener<BaseResponse<LyfAuthBean>>(null) {
                                            @Override
                                            public void onNext(BaseResponse<LyfAuthBean> response) {
                                                super.onNext(response);
                                                try {
                                                    if (response == null || !"0".equals(response.code)) {
                                                        callResult(msg, -3, "获取失败", null);
                                                    } else {
                                                        callResult(msg, 1, "成功", response.data.lyfcode);
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }

                                            @Override
                                            public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                                                super.onNetError(e);
                                                callResult(msg, -3, "服务器错误", null);
                                            }
                                        });
                                    } else {
                                        callResult(msg, 2, "用户拒绝", null);
                                    }
                                }
                            });
                            dialog.show();
                        } else {
                            callResult(msg, -3, "服务器错误", null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                    super.onNetError(e);
                    if (activity instanceof BaseActivity) {
                        if (!activity.isFinishing()) {
                            ((BaseActivity) activity).hideLoading();
                        }
                    }
                    callResult(msg, -2, "服务器错误", null);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the JSON reply for getLyfCode with code always present and msg and data only when
     * non-empty. callResult(msg, -2, "x", null) sends {"code":-2,"msg":"x"}.
     */
    private void callResult(JsEventMessage msg, int code, String n, String lyfcode) {
        Map<String, Object> req = new HashMap<>();
        req.put("code", code);
        if (!TextUtils.isEmpty(n)) {
            req.put("msg", n);
        }
        if (!TextUtils.isEmpty(lyfcode)) {
            req.put("data", lyfcode);
        }
        JsEventMessage tmp = new JsEventMessage();
        tmp.callback = msg.callback;
        tmp.params = GsonUtils.toJson(req);
        webView.execJs(tmp);
    }

    /**
     * 去外卖首页
     */
    private void goToTakeoutHome(JsEventMessage msg) {
        JumpUtils.toActivity("lyf://otohome");
    }

    /**
     * 添加成员的群聊
     */
    private void addMemberInGroup(JsEventMessage msg) {
        try {
            JSONObject jsonObject = new JSONObject(msg.params);
            String teamId = jsonObject.optString("storeGroupID");
            if (!TextUtils.isEmpty(teamId)) {
                IMChatService imService = (IMChatService) ARouter.getInstance().build("/app/IMChatServiceImpl").navigation();
                if (imService != null) {
                    imService.startAdvance(activity, teamId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 去地图
     */
    private void goToMap(JsEventMessage msg) {
        try {
            JSONObject jsonObject = new JSONObject(msg.params);
            double myLon = jsonObject.optDouble("myLon");
            double myLat = jsonObject.optDouble("myLan");
            double storeLon = jsonObject.optDouble("storeLon");
            double storeLat = jsonObject.optDouble("storeLan");
            String storeName = jsonObject.optString("storeName");
            String distanceUnified = jsonObject.optString("distanceUnified");
            if (!TextUtils.isEmpty(storeName) && !TextUtils.isEmpty(distanceUnified)) {
                LocateBean bean = new LocateBean(myLon, myLat, storeLon, storeLat, storeName, distanceUnified);
                Bundle bundle = new Bundle();
                bundle.putSerializable("Key_Around_Shop_Bean", bean);
                JumpUtils.toActivity("lyf://mappage", bundle);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 刷新可用
     */
    private void RefreshEnable(JsEventMessage msg) {
        try {
            if (baseFragment instanceof WebViewFragment) {
                JSONObject jsonObject = new JSONObject(msg.params);
                String enable = jsonObject.optString("enable");
                ((WebViewFragment) baseFragment).refreshEnable("1".equals(enable));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置分享内容
     */
    public void setShareContent(JsEventMessage msg) {
        if (activity != null && activity instanceof WebViewActivity) {
            ((WebViewActivity) activity).setShareContent(msg);
        }
    }

    /**
     * 设置状态栏颜色
     */
    private void setStatusBarColor(JsEventMessage msg) {
        try {
            JSONObject jsonObject = new JSONObject(msg.params);
            String color = jsonObject.optString("color");
            if (!TextUtils.isEmpty(color)) {
                StatusBarUtil.setColor(activity, Color.parseColor(color), 0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 回退
     */
    private void goBackWebPage(JsEventMessage msg) {
        try {
            JSONObject jsonObject = new JSONObject(msg.params);
            String forceBack = jsonObject.optString("forceBack");//1 直接关闭； 否则 走webview回退逻辑 -->常规回退
            int backCount = jsonObject.optInt("backCount");//-回退多少个Activity
            if (backCount > 0) {
                BaseApplication.getInstance().finishMultipleActivity(backCount);
            } else if ("1".equals(forceBack)) {
                activity.finish();
            } else {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    activity.finish();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 隐藏标题栏
     */
    private void hideTitle(JsEventMessage msg) {
        try {
            if (activity instanceof WebViewActivity) {
                JSONObject jsonObject = new JSONObject(msg.params);
                boolean hide = jsonObject.optBoolean("hide");
                ((WebViewActivity) activity).hideTitle(hide);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns the text after the last "/", so "a/b/c.png" gives "c.png". With no slash,
     * lastIndexOf gives -1 and the whole string is returned. A null url throws inside the try and
     * comes back as null.
     */
    public static String getNameByUrl(String url) {
        String s = "";
        try {
            s = url.substring(url.lastIndexOf("/") + 1, url.length());
        } catch (Exception e) {
            e.printStackTrace();
            s = url;
        }

        return s;
    }

    //保存二维码
    private void saveQRCode(final JsEventMessage msg) {
        try {
            FileUtils.saveQRCode(msg.params, activity, new FileUtils.SavePictureCallBack<String>() {
                @Override
                public void downLoadSuccess(String path) {
                    JavaToH5Api.this.webView.execJs(msg.callback, "1");
                }

                @Override
                public void downLoadFail() {
                    ToastLibUtils.show("保存失败");
                    JavaToH5Api.this.webView.execJs(msg.callback, "0");
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // params: {"images":[...]}
    private void saveImages(final JsEventMessage msg, boolean needCallBack) {
        try {
            JSONObject jsonObj = new JSONObject(msg.params);
            JSONArray array = jsonObj.optJSONArray("images");
            if (array == null || array.length() == 0) {
                if (needCallBack) {
                    JavaToH5Api.this.webView.execJs(msg.callback, "0");
                }
                return;
            }

            List<String> images = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                String img = array.optString(i);
                if (!TextUtils.isEmpty(img)) {
                    images.add(img);
                }
            }
            if (images.isEmpty()) {
                if (needCallBack) {
                    JavaToH5Api.this.webView.execJs(msg.callback, "0");
                }
                return;
            }

            FileUtils.SavePictureCallBack<String> callBack = needCallBack
                    ? createBatchSaveImagesCallback(msg, images.size())
                    : null;
            for (int i = 0; i < images.size(); i++) {
                FileUtils.downloadPicture(activity, images.get(i), true,
                        i + 1, images.size(), callBack);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (needCallBack) {
                JavaToH5Api.this.webView.execJs(msg.callback, "0");
            }
        }
    }

    /**
     * Sends a single reply after totalCount downloads report back: "1" if all succeeded, "0" if
     * any failed. With three images and one failure, "0" is sent after the third report.
     * One-element arrays serve as mutable counters captured by the anonymous class, and
     * callbackSent stops any late report after the reply.
     */
    private FileUtils.SavePictureCallBack<String> createBatchSaveImagesCallback(
            final JsEventMessage msg, final int totalCount) {
        final int[] finishedCount = {0};
        final boolean[] hasFailure = {false};
        final boolean[] callbackSent = {false};

        return new FileUtils.SavePictureCallBack<String>() {
            @Override
            public void downLoadSuccess(String path) {
                onOneImageFinished(false);
            }

            @Override
            public void downLoadFail() {
                onOneImageFinished(true);
            }

            private void onOneImageFinished(boolean fail) {
                // Holds the lock for the check, the increment and the reply together, so two
                // reports arriving at once are each counted exactly once.
                synchronized (callbackSent) {
                    if (callbackSent[0]) {
                        return;
                    }
                    if (fail) {
                        hasFailure[0] = true;
                    }
                    finishedCount[0]++;
                    if (finishedCount[0] >= totalCount) {
                        callbackSent[0] = true;
                        JavaToH5Api.this.webView.execJs(msg.callback, hasFailure[0] ? "0" : "1");
                    }
                }
            }
        };
    }

    /**
     * Builds a customer-service card from params. cardType "0" makes a goods card and "1" an order
     * card; any other type sends an empty object. The text after "?body=" in urlString is
     * URL-encoded, so "p?body={a}" becomes "p?body=%7Ba%7D". A URL with no "?body=" gets "?body="
     * with nothing after it appended. JSON or encoding errors are rethrown unchecked.
     */
    private void callService(JsEventMessage msg) {
        JSONObject jsonObject = new JSONObject();
        if (!TextUtils.isEmpty(msg.params)) {
            try {
                JSONObject jsonObject1 = new JSONObject(msg.params);
                String cardType = jsonObject1.optString("cardType");
                if ("0".equals(cardType)) {
                    jsonObject.put("type", "goods");
                    jsonObject.put("title", jsonObject1.optString("title"));
                    jsonObject.put("desc", jsonObject1.optString("desc"));
                    jsonObject.put("img_url", jsonObject1.optString("pictureUrlString"));

                    String oldUrl = jsonObject1.optString("urlString");
                    String header = "";
                    String pram = "";
                    int index = oldUrl.indexOf("?body=");
                    if (index >= 0) {
                        header = oldUrl.substring(0, index);
                        pram = oldUrl.substring(index + 6);
                    } else {
                        header = oldUrl;
                    }
                    String newUrl = header + "?body=" + URLEncoder.encode(pram, "UTF-8");

                    jsonObject.put("jump_url", newUrl);
                    jsonObject.put("ID", jsonObject1.optString("goodsId"));
                } else if ("1".equals(cardType)) {
                    jsonObject.put("type", "order");
                    jsonObject.put("title", jsonObject1.optString("title"));
                    jsonObject.put("desc", jsonObject1.optString("desc"));
                    jsonObject.put("img_url", jsonObject1.optString("pictureUrlString"));

                    String oldUrl = jsonObject1.optString("urlString");
                    String header = "";
                    String pram = "";
                    int index = oldUrl.indexOf("?body=");
                    if (index >= 0) {
                        header = oldUrl.substring(0, index);
                        pram = oldUrl.substring(index + 6);
                    } else {
                        header = oldUrl;
                    }
                    String newUrl = header + "?body=" + URLEncoder.encode(pram, "UTF-8");
                    jsonObject.put("jump_url", newUrl);
                    jsonObject.put("order_num", jsonObject1.optString("orderId"));

                    jsonObject.put("order_amount", jsonObject1.optString("note"));
                }
            } catch (JSONException e) {
                throw new RuntimeException(e);
            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException(e);
            }
        }
        Map<String, String> map = new HashMap<>();
        map.put("card_info", jsonObject.toString());

        ServiceExtToolKt.getCustomerServiceTool().activateCustomerService(map);
    }


    //保存海报
    private void savePoster(String titile, String params) {
        savePic(titile, params);
    }

    //生成并保存海报图片
    public void savePic(final String title, final String params) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final CustomDialog dialog = new CustomDialog(activity, title);
        final HashMap<String, String> m = JumpUtils.getUrlBeanUpperCaseKey(params);

        //出现保存的图片并提示 保存
        dialog.SetCustomDialogCallBack(isConfirm -> {
            if (isConfirm) {
                return;
            }
            try {
                final String posterPicUrl = m.get("POSTERPICURL");
                final String qrCodeUrl = m.get("QRCODEURL");

                if (TextUtils.isEmpty(posterPicUrl) || TextUtils.isEmpty(qrCodeUrl)) {
                    ToastLibUtils.show("图片连接无效");
                    return;
                }
                ThreadPoolManager.getInstance().executeTask(new Runnable() {
                    @Override
                    public void run() {
                        final Bitmap bitMap = ImageUtils.drawableBitMap(activity, posterPicUrl,
                                qrCodeUrl);

                        // Drawing can take a while, so the activity is checked again before
                        // posting back to its UI thread.
                        if (activity == null || activity.isFinishing()) {
                            return;
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                FileUtils.downloadPictureByViewBg(
                                        activity,
                                        bitMap,
                                        new FileUtils.SavePictureCallBack<String>() {
                                            @Override
                                            public void downLoadSuccess(String savePicUrl) {
                                                ToastLibUtils.show("成功保存图片到相册");
                                                LogUtilsLib.d("JavaToH5Api", "成功保存图片" + savePicUrl);
                                            }

                                            @Override
                                            public void downLoadFail() {
                                                ToastLibUtils.show("保存图片到相册失败");
                                            }
                                        });
                            }
                        });
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        dialog.show();
    }

    /**
     * Opens the selector for a single item with the camera off, using request code 17. The guard
     * stays set until the next onActivityResult, so a selector closed without a result cannot open
     * again until then.
     */
    public void getCamera(Activity activity) {
        //防止重复打开选择页
        if (isSelectPic) {
            return;
        }
        isSelectPic = true;
        Bundle extras = new Bundle();
        extras.putInt("max_select_count", 1);
        extras.putBoolean("isSingleVideoMaxEnd", true);
        extras.putBoolean("is_single", true);
        extras.putBoolean("is_camera", false);
        extras.putInt("ContainsVideo", 1);
        extras.putParcelableArrayList("selected", null);
        JumpUtils.startActivityForResult(activity, 17, "lyf://mediainfoselector", extras);
    }

    /**
     * Opens the main page and posts MainPageTipEvent before calling the logout API. The local
     * loginOut runs both on a response and on a network error, and then the shared RxManager is
     * cleared.
     */
    private void doLogOut() {
        try {
            JumpUtils.toActivity("lyf://mainpage");
            MainPageTipEvent event = new MainPageTipEvent(0, "", "lyf://index_home", true);
            EventBus.getDefault().post(event);
            mRxManager = RxManager.getInstance();
            mRxManager.addObserver(OpenV2RetrofitManager.getApiService(PublicApi.class).loginOut(), new RxObservableListener<BaseResponse>(null) {
                @Override
                public void onNext(BaseResponse response) {
                    UserLoginService service = (UserLoginService) ARouter.getInstance().build("/app/UserLoginServiceImpl").navigation();
                    service.loginOut();
                    if (mRxManager != null) {
                        mRxManager.clear();
                    }
                }

                @Override
                public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                    super.onNetError(e);
                    UserLoginService service = (UserLoginService) ARouter.getInstance().build("/app/UserLoginServiceImpl").navigation();
                    service.loginOut();
                    if (mRxManager != null) {
                        mRxManager.clear();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs a non-empty userName. Invalid JSON is only logged.
     */
    private void toWxMiniProgramByJson(JsEventMessage msg) {
        try {
            JSONObject jsonObject = new JSONObject(msg.params);
            String userName = jsonObject.optString("userName");
            String path = jsonObject.optString("path");
            String miniProgramType = jsonObject.optString("miniProgramType");
            if (!TextUtils.isEmpty(userName)) {
                toWxMiniProgram(activity, userName, path, miniProgramType);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Type "1" uses startLocationByGDorLocal, falling back to local location when permission is
     * missing and this "from" was refused before. Type "2" uses only startLocationMustByGD, or
     * replies errorCode -1 in that refused case. Any other type uses local location.
     */
    public void getLocation(Activity activity, String locationType, String callbackname, String from) {
        try {
            if ("1".equals(locationType)) {//1当前定位，高德地图优先
                if (activity instanceof BasePermissionRequest) {
                    boolean checkPermissionsIsGranted = ((BasePermissionRequest) activity).checkPermissionsIsGranted(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
                    if (!checkPermissionsIsGranted) {
                        if (PermissionRefuse.INSTANCE.isRefuse(from)) {
                            startLocationByLocal(callbackname);
                            return;
                        }

                    }
                }
                startLocationByGDorLocal(callbackname, from);

            } else if ("2".equals(locationType)) {//必须用高德
                if (activity instanceof BasePermissionRequest) {
                    boolean checkPermissionsIsGranted = ((BasePermissionRequest) activity).checkPermissionsIsGranted(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
                    if (!checkPermissionsIsGranted && PermissionRefuse.INSTANCE.isRefuse(from)) {
                        Map<String, Object> req = new HashMap<>();
                        req.put("errorCode", -1);
                        req.put("errorInfo", "拒绝权限");
                        JsEventMessage tmp = new JsEventMessage();
                        tmp.callback = callbackname;
                        tmp.params = GsonUtils.getGson().toJson(req);
                        webView.execJs(tmp);
                        return;
                    }
                }
                startLocationMustByGD(callbackname, from);
            } else {//3当前定位，系统优先
                startLocationByLocal(callbackname);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers as a global listener, so the fix arrives through onGlobalLocationChanged and is
     * sent to locationCallback. If permission or the location service is off, the "from" source is
     * marked refused and local location answers the same callback.
     */
    private void startLocationByGDorLocal(final String callback, final String from) {
        locationCallback = callback;
        GlobalLocationManager.getInstance().addGlobalLocationListener(this);
        GlobalLocationManager.getInstance().startLocationByGD(activity, new LocationManager.RequestPermissionListener() {
            @Override
            public void disableLocationPermission() {
                if (!TextUtils.isEmpty(from)) {
                    PermissionRefuse.INSTANCE.setRefuse(from);
                }
                startLocationByLocal(callback);
            }

            @Override
            public void disableLocationService() {
                if (!TextUtils.isEmpty(from)) {
                    PermissionRefuse.INSTANCE.setRefuse(from);
                }
                startLocationByLocal(callback);
            }
        });
    }

    /**
     * Stops any earlier locator, then starts a new one. A null location, or a finished activity,
     * sends no reply. Otherwise the fix goes to the callback as JSON with address parts,
     * coordinates and the error fields.
     */
    private void startLocationByLocal(final String callback) {
        if (locationManager != null) {
            locationManager.stopLocation();
        }
        locationManager = new LocationManager();
        locationManager.setLocationListener(location -> {
            try {
                if (location != null && activity != null && !activity.isFinishing()) {
                    Map<String, Object> req = new HashMap<>();
                    req.put("province", location.province);
                    req.put("city", location.city);
                    req.put("district", location.district);
                    req.put("address", location.address);
                    req.put("adCode", location.adCode);
                    req.put("aoiName", location.getArea());
                    req.put("cityCode", location.cityCode);
                    req.put("latitude", location.lan);
                    req.put("longitude", location.lon);
                    req.put("errorCode", location.errorCode);
                    req.put("errorInfo", location.errorInfo);
                    JsEventMessage tmp = new JsEventMessage();
                    tmp.callback = callback;
                    tmp.params = GsonUtils.getGson().toJson(req);
                    webView.execJs(tmp);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).startLocationByLocal();
    }

    /**
     * Uses a LocationManager subclass that reports isMustByGd and uploadToServer as true. A null
     * fix replies errorCode -2. A disabled permission or service marks "from" refused and replies
     * errorCode -1 with a reason.
     */
    private void startLocationMustByGD(final String callback, final String from) {
        if (locationManager != null) {
            locationManager.stopLocation();
        }
        locationManager = new LocationManager() {
            @Override
            public boolean isMustByGd() {
                return true;
            }

            @Override
            public boolean uploadToServer() {
                return true;
            }
        };
        locationManager.setLocationListener(location -> {
            try {
                if (activity != null && !activity.isFinishing()) {
                    if (location == null) {
                        Map<String, Object> req = new HashMap<>();
                        req.put("errorCode", -2);
                        req.put("errorInfo", "定位失败");
                        JsEventMessage tmp = new JsEventMessage();
                        tmp.callback = callback;
                        tmp.params = GsonUtils.getGson().toJson(req);
                        webView.execJs(tmp);
                    } else {
                        Map<String, Object> req = new HashMap<>();
                        req.put("province", location.province);
                        req.put("city", location.city);
                        req.put("district", location.district);
                        req.put("address", location.address);
                        req.put("adCode", location.adCode);
                        req.put("aoiName", location.getArea());
                        req.put("cityCode", location.cityCode);
                        req.put("latitude", location.lan);
                        req.put("longitude", location.lon);
                        req.put("errorCode", location.errorCode);
                        req.put("errorInfo", location.errorInfo);
                        JsEventMessage tmp = new JsEventMessage();
                        tmp.callback = callback;
                        tmp.params = GsonUtils.getGson().toJson(req);
                        webView.execJs(tmp);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).startLocationByGD(activity, new LocationManager.RequestPermissionListener() {
            @Override
            public void disableLocationPermission() {
                if (!TextUtils.isEmpty(from)) {
                    PermissionRefuse.INSTANCE.setRefuse(from);
                }
                Map<String, Object> req = new HashMap<>();
                req.put("errorCode", -1);
                req.put("errorInfo", "没有开启定位权限");
                JsEventMessage tmp = new JsEventMessage();
                tmp.callback = callback;
                tmp.params = GsonUtils.getGson().toJson(req);
                webView.execJs(tmp);
            }

            @Override
            public void disableLocationService() {
                if (!TextUtils.isEmpty(from)) {
                    PermissionRefuse.INSTANCE.setRefuse(from);
                }
                Map<String, Object> req = new HashMap<>();
                req.put("errorCode", -1);
                req.put("errorInfo", "没有开启定位服务");
                JsEventMessage tmp = new JsEventMessage();
                tmp.callback = callback;
                tmp.params = GsonUtils.getGson().toJson(req);
                webView.execJs(tmp);
            }
        });

    }

    /**
     * h5点击"重新发布按钮"
     */
    public void uploadPostAgain(Context context, String jsonStr, final String taskCallbackName) {
        try {
            //未登录先登录、
            if (JumpUtils.needLogin()) {
                return;
            }
            JSONObject jsonObject = new JSONObject(jsonStr);
            long feedid = jsonObject.optLong("feedid", -1);// 给个默认值-1,防止解析不到给默认0
            if (feedid != -1) {
                CommunityService mCommunityService = (CommunityService) ARouter.getInstance().build("/community/CommunityServiceImpl").navigation();
                mCommunityService.uploadPostAgain(String.valueOf(feedid), new CommunityService.DoTaskCall() {
                    @Override
                    public void uploadPostAgainResult(boolean result) {
                        if (null != webView && !TextUtils.isEmpty(taskCallbackName)) {
                            webView.execJs(taskCallbackName, result ? "1" : "0");
                        }
                    }
                });
            } else {
                if (null != webView && !TextUtils.isEmpty(taskCallbackName)) {
                    webView.execJs(taskCallbackName, "0");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Opens the publish screen with the activity id (0 when absent) and the title. The result
     * comes later through sendPostResult, which uses the callback saved in sendPost.
     */
    public void sendPost(Context context, String jsonStr) {
        try {
            //未登录先登录、
            if (JumpUtils.needLogin()) {
                return;
            }
            JSONObject jsonObject = new JSONObject(jsonStr);
            long activityid = jsonObject.optLong("activityid");
            String title = jsonObject.optString("title");
            Bundle bundle = new Bundle();
            bundle.putLong("activityid", activityid);
            bundle.putString("activityName", title);
            JumpUtils.toActivity("lyf://publishmoment", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called by the host when publishing ends. It sends "1" or "0" to the saved callback, if there
     * is one.
     */
    public void sendPostResult(boolean result) {
        try {
            if (null != webView && !TextUtils.isEmpty(sendPost)) {
                webView.execJs(sendPost, result ? "1" : "0");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a geo URI. Latitude 31.2, longitude 121.4 and location "X" give "geo:31.2,121.4?q=X".
     * Any exception, including a missing map app, shows the same toast.
     */
    public void navigate(Context context, String jsonStr) {
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            String lat = jsonObject.optString("latitude");
            String lon = jsonObject.optString("longitude");
            String location = jsonObject.optString("location");
            //通过geo协议调起地图应用
            Uri getgoparm = Uri.parse("geo:" + lat + "," + lon + "?q=" + location);
            Intent intet = new Intent(Intent.ACTION_VIEW, getgoparm);
            context.startActivity(intet);
        } catch (Exception e) {
            ToastLibUtils.show("您还未安装导航!");
        }
    }

    /**
     * Shows the share panel and maps its events to page functions. Choosing a channel calls
     * shareSelectItem with that channel. The share result calls callback with "1" or "0". Showing
     * and hiding the panel call dialogvisibility with "1" and "0". Each call is skipped when its
     * name is empty.
     */
    public void share(Activity context, JsEventMessage e) {
        try {
            ShareService shareService = (ShareService) ARouter.getInstance().build("/share/ShareServiceImpl").navigation();
            shareService.showShare(context, e.params, new ShareCallBackImpl() {
                @Override
                public void selectItem(String channel) {
                    try {
                        if (webView == null || TextUtils.isEmpty(e.shareSelectItem)) {
                            return;
                        }
                        webView.execJs(e.shareSelectItem, channel);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void shareResult(String platform, boolean result, String message) {
                    try {
                        if (webView == null || TextUtils.isEmpty(e.callback)) {
                            return;
                        }
                        String finalResult = result ? "1" : "0";
                        webView.execJs(e.callback, finalResult);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void dismiss() {
                    super.dismiss();
                    try {
                        if (webView == null || TextUtils.isEmpty(e.dialogvisibility)) {
                            return;
                        }
                        webView.execJs(e.dialogvisibility, "0");
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void show() {
                    super.show();
                    try {
                        if (webView == null || TextUtils.isEmpty(e.dialogvisibility)) {
                            return;
                        }
                        webView.execJs(e.dialogvisibility, "1");
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }

    /**
     * Uses the same event mapping as share. Only the share-result reply is wrapped in its own try;
     * errors in the other handlers propagate to the share service.
     */
    public void cmsShare(Activity context, JsEventMessage e) {
        try {
            ShareService shareService = (ShareService) ARouter.getInstance().build("/share/ShareServiceImpl").navigation();
            shareService.showShare(context, e.params, new ShareCallBackImpl() {
                @Override
                public void selectItem(String channel) {
                    if (webView == null || TextUtils.isEmpty(e.shareSelectItem)) {
                        return;
                    }
                    webView.execJs(e.shareSelectItem, channel);
                }

                @Override
                public void shareResult(String platform, boolean result, String message) {
                    try {
                        if (null != webView && !TextUtils.isEmpty(e.callback)) {
                            String finalResult = result ? "1" : "0";
                            webView.execJs(e.callback, finalResult);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void dismiss() {
                    super.dismiss();
                    if (webView == null || TextUtils.isEmpty(e.dialogvisibility)) {
                        return;
                    }

                    webView.execJs(e.dialogvisibility, "0");
                }

                @Override
                public void show() {
                    super.show();
                    if (webView == null || TextUtils.isEmpty(e.dialogvisibility)) {
                        return;
                    }
                    webView.execJs(e.dialogvisibility, "1");
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }

    /**
     * setMessageInfo commands end here with no effect and no reply.
     */
    private void sendMSG(JsEventMessage tmp) {
    }

    /**
     * Releases voice recognition, stops the current locator and unregisters the global location
     * listener. Receiver unregistration runs inside its own try, so a failure there is only
     * logged.
     */
    public void destroy() {
        // 清理语音识别管理器
        if (voiceRecognitionManager != null) {
            voiceRecognitionManager.destroy();
            voiceRecognitionManager = null;
        }

        if (locationManager != null) {
            locationManager.stopLocation();
        }
        GlobalLocationManager.getInstance().removeGlobalLocationListener(this);

        try {
            if (sendMsgBroadcast != null) {
                activity.unregisterReceiver(sendMsgBroadcast);
                sendMsgBroadcast = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 拉起第三方地图
     */
    public void evokeNavigation(Context activity, String msg) {
        try {
            JSONObject jsonObject = new JSONObject(msg);
            String latitude = jsonObject.optString("lat");
            String longitude = jsonObject.optString("lon");
            String destinationName = jsonObject.optString("dname");

            SelectMapPopWindow selectMapPopWindow = new SelectMapPopWindow(activity, AppUtils.avilibleList(), latitude, longitude, destinationName);
            selectMapPopWindow.showAtLocation(webView, Gravity.BOTTOM, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Answers only when a callback was saved and the activity is alive. This instance stays
     * registered until destroy, so later global fixes are also sent to the same locationCallback.
     */
    @Override
    public void onGlobalLocationChanged(MapLocation location) {
        if (location != null && activity != null && !activity.isFinishing()) {
            if (TextUtils.isEmpty(locationCallback)) {
                return;
            }
            Map<String, Object> req = new HashMap<>();
            req.put("province", location.province);
            req.put("city", location.city);
            req.put("district", location.district);
            req.put("address", location.address);
            req.put("adCode", location.adCode);
            req.put("aoiName", location.getArea());
            req.put("cityCode", location.cityCode);
            req.put("latitude", location.lan);
            req.put("longitude", location.lon);
            req.put("errorCode", location.errorCode);
            req.put("errorInfo", location.errorInfo);
            JsEventMessage tmp = new JsEventMessage();
            tmp.callback = locationCallback;
            tmp.params = GsonUtils.getGson().toJson(req);
            webView.execJs(tmp);
        }
    }
}
