/*
 * Turns app requests into system intents and dialogs: dialing, sending SMS through SmsManager with
 * result broadcasts, picking a contact and reading its mobile number, opening files, web pages and
 * settings screens, and steering the user to permission settings. Most helpers take a
 * caller-supplied Context, start an activity and turn failures into toasts. The permission flow
 * instead shows a CommonDialog, ties its dismissal to the host activity's lifecycle, and on
 * confirm picks a settings screen by device brand, falling back to the intent built by
 * getAppDetailSettingIntent. Some calls come in pairs that must run in order: toChooseContactsList
 * starts the picker, and getChoosedPhoneNumber parses its result later in onActivityResult.
 */
package com.telrilor.library.utils;

import android.Manifest;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.PhoneNumberUtils;
import android.telephony.SmsManager;
import android.text.TextUtils;
import android.view.Gravity;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import com.telrilor.library.R;
import com.telrilor.library.base.BaseApplication;
import com.telrilor.library.storage.StorageAccessFacade;
import com.telrilor.library.storage.VisualMediaKind;
import com.telrilor.library.view.contactservice.PhoneCallDialog;
import com.telrilor.library.view.dialog.CommonDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 联系人选择
 * 拨打电话号码
 */
public class PhoneUtils {


    /**
     * 直接拨打电话
     *
     * @param phoneNum
     */
    public static void callPhone(@NonNull Context activity, String phoneNum) {
        try {
            // CALL_PHONE is only checked here, never requested. When it is missing the user just
            // sees a toast and no intent is fired, so callers must request the permission
            // beforehand.
            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                // 为了更好的使用体验，请开启拨打电话权限!
                ToastLibUtils.show("为了更好的使用体验，请开启拨打电话权限!");
                return;
            }
            // The number is appended unescaped, so for example "12345" becomes tel:12345.
            // ACTION_CALL then dials at once with no confirmation screen.
            Uri uri = Uri.parse("tel:" + phoneNum);
            Intent intent = new Intent(Intent.ACTION_CALL,uri);
            activity.startActivity(intent);

        } catch (Exception e) {
            // Catches anything thrown by the permission check or startActivity, such as a missing
            // dialer or a SecurityException, and reports it as an unsupported device.
            ToastLibUtils.show("当前设备不支持拨号");
            e.printStackTrace();
        }
    }

    /**
     * 打开拨打电话的页面
     *
     * @param phoneNum
     */
    public static void toCallPhoneActivity(@NonNull Context activity, String phoneNum) {
        // ACTION_DIAL only fills in the dialer and the user must press call, so unlike callPhone
        // no CALL_PHONE permission is involved.
        if (activity == null) return;
        try {
            Uri uri = Uri.parse("tel:" + phoneNum);
            Intent intent = new Intent(Intent.ACTION_DIAL, uri);
            activity.startActivity(intent);
        } catch (Exception e) {
            ToastLibUtils.show("当前设备不支持拨号");
            e.printStackTrace();
        }
    }

    /**
     * 发送短信
     *
     * @param strPhone
     * @param content
     */
    public static void sendMessage(@NonNull Context mContext, final String strPhone, String content) {
        final String SENT_SMS_ACTION = "SENT_SMS_ACTION";
        final String DELIVERED_SMS_ACTION = "DELIVERED_SMS_ACTION";
        final int parts = SmsManager.getDefault().divideMessage(content).size();
        final int[] sentCount = {0};
        final int[] deliveredCount = {0};

        // Request code 0 with an action-only intent means every call shares one broadcast.
        // FLAG_IMMUTABLE is added from Android S on, where a mutability flag must be given; older
        // versions pass 0.
        PendingIntent sentPI = PendingIntent.getBroadcast(mContext, 0,
                new Intent(SENT_SMS_ACTION), Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : 0);
        //Receiver for sent action
        mContext.registerReceiver(new BroadcastReceiver() {

            @Override
            public void onReceive(Context arg0, Intent arg1) {
                // getResultCode carries the SmsManager status for one part. Only RESULT_OK gives
                // feedback; any failure code is ignored without a message.
                int resultCode = getResultCode();
                if (resultCode == Activity.RESULT_OK) {
                    ToastLibUtils.show("短信发送成功");
                }
                if (++sentCount[0] >= parts) {
                    mContext.unregisterReceiver(this);
                }
            }
        }, new IntentFilter(SENT_SMS_ACTION));

        // A second broadcast with its own action, fired when the carrier reports that the
        // recipient received a part.
        PendingIntent deliverPI = PendingIntent.getBroadcast(mContext,
                0, new Intent(DELIVERED_SMS_ACTION), Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : 0);
        //监控短信是否真正到达
        mContext.registerReceiver(new BroadcastReceiver() {

            @Override
            public void onReceive(Context arg0, Intent arg1) {

                // Shows the same toast for every delivery broadcast, one for each message part.
                ToastLibUtils.show(strPhone+"已经成功接收");
                if (++deliveredCount[0] >= parts) {
                    mContext.unregisterReceiver(this);
                }

            }
        }, new IntentFilter(DELIVERED_SMS_ACTION));

        SmsManager sms = SmsManager.getDefault();
        // divideMessage splits the text into SMS-sized parts. Each part is sent on its own with
        // the same sent and delivery intents, so a three-part text yields three sent and three
        // delivered broadcasts.
        ArrayList<String> contents = sms.divideMessage(content);
        for(String message:contents){
            sms.sendTextMessage(strPhone, null, message, sentPI, deliverPI);
        }
    }

    /**
     * 打开发送短信的页面
     *
     * @param message
     */
    public static void toSendMessageActivity(Context mContext, String strPhone, String message) {
        // Only numbers that isGlobalPhoneNumber accepts open the compose screen. Anything else,
        // including null or empty, returns without any feedback.
        if (PhoneNumberUtils.isGlobalPhoneNumber(strPhone)) {
            //系统发送短信的地址，smsto为协议，后面跟上电话号码即可!
            Uri smsToUri = Uri.parse("smsto:" + strPhone);
            //系统发送短信的意图，ACTION_VIEW为action，smsToUri为Uri
            Intent intent = new Intent(Intent.ACTION_VIEW, smsToUri);
            //设置短信的内容
            intent.putExtra("sms_body", message);
            //启动系统发送短信的界面
            mContext.startActivity(intent);
        }
    }


    /**
     * 打开联系人列表
     *
     * @param requestCode
     */
    public static void toChooseContactsList(Activity activity, int requestCode) {
        // The picked contact's URI comes back in onActivityResult under the same requestCode, and
        // the result is then passed to getChoosedPhoneNumber.
        activity.startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), requestCode);
    }
    /**
     * Reads the contact URI from the picker result and returns a mobile-type number. It returns an
     * empty string when the result is not OK, the contact has no phone, or the contact has no
     * mobile entry.
     */
    public static String getChoosedPhoneNumber(Activity activity, int resultCode, Intent data) {
        String ContactID;
        String phoneNumber = "";
        if (Activity.RESULT_OK == resultCode) {
            // managedQuery ties the cursor to the activity. The single row for the picked contact
            // is read after moveToFirst.
            Cursor contactData = activity.managedQuery(data.getData(), null,
                    null, null, null);

            contactData.moveToFirst();
            // HAS_PHONE_NUMBER is an integer flag. A value of 0 skips the phone lookup, and the
            // method returns the empty default.
            int has_phone_indx = contactData.getInt(contactData
                    .getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
            if(has_phone_indx > 0) {
                ContactID = contactData.getString(contactData
                        .getColumnIndex(ContactsContract.Contacts._ID));
                // Fetches every phone row of this contact by matching CONTACT_ID in the Phone data
                // table.
                Cursor phoneCursor = activity.getContentResolver().query(
                        CommonDataKinds.Phone.CONTENT_URI, null,
                        CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{ContactID},
                        null);


                if (phoneCursor.moveToFirst()) {
                    while (!phoneCursor.isAfterLast()) {

                        int phoneIdindx = phoneCursor.getColumnIndex(
                                CommonDataKinds.Phone.NUMBER);
                        // Holds the row's phone TYPE value, which is compared against TYPE_MOBILE
                        // below.
                        int nameIdindx = phoneCursor.getInt(phoneCursor.getColumnIndex(
                                CommonDataKinds.Phone.TYPE));

                        String phoneNumberTemp = phoneCursor.getString(phoneIdindx);
                        if (nameIdindx == CommonDataKinds.Phone.TYPE_MOBILE) {

                            // Later mobile rows overwrite earlier ones, so with two mobile numbers
                            // the last one in cursor order wins. Home or work numbers are never
                            // returned.
                            phoneNumber = phoneNumberTemp;

                        }

                        phoneCursor.moveToNext();
                    }

                    if(!phoneCursor.isClosed()) {
                        phoneCursor.close();
                    }
                }
            }
            contactData.close();
        }
        return phoneNumber;
    }

    /**
     * 打开照相的页面
     *
     * @param requestCode
     */
    @Deprecated
    public static void toCameraActivity(Activity activity, int requestCode) {
        // No output URI is set, so the captured picture can only come back through the result
        // intent under this requestCode.
        activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), requestCode);
    }

    /**
     * 打开图片选择页面
     *
     * @param requestCode
     */
    @Deprecated
    public static void toImagePickerActivity(Activity activity, int requestCode) {
        // Delegates to StorageAccessFacade for one image (count 1). The picked item is read later
        // with getChoosedImage.
        StorageAccessFacade.launchVisual(activity, requestCode, VisualMediaKind.IMAGE, 1);
    }

    /**
     * 获取选择的图片的bitmap
     *
     * @param intent
     */
    @Deprecated
    public static Bitmap getChoosedImage(Activity activity, Intent intent) {
        // Returns null for a null intent, a missing data URI, or any decode failure; failures are
        // logged, not thrown.
        Bitmap bitmap = null;
        if (null == intent) {
            return null;
        } else {
            ContentResolver resolver = activity.getContentResolver();
            try {
                Uri originalUri = intent.getData();
                //位图
                if (null == originalUri) {
                    return null;
                }
                // Decodes the whole image into memory through the ContentResolver, so a large
                // photo gives a full-size Bitmap.
                bitmap = MediaStore.Images.Media.getBitmap(resolver, originalUri);
            } catch (Exception e) {
                LogUtilsLib.e("PhoneUtils", e.getMessage());
            }
            return bitmap;
        }
    }

    /**
     * 弹出打开网址的页面
     *
     * @param url
     */
    public static void openWebSite(Context activity, String url) {
        // The URL is parsed as given. Unlike the dialing helpers, nothing is caught here, so a
        // startActivity failure reaches the caller.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * 去往手机系统设置界面
     *
     * @param activity
     */
    public static void toSettingActivity(Context activity) {
        // No FLAG_ACTIVITY_NEW_TASK is added here or in the WiFi variant, so callers should pass
        // an Activity context.
        activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
    }

    /**
     * 去往手机WIFI设置界面
     *
     * @param activity
     */
    public static void toWIFISettingActivity(Context activity) {
        activity.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
    }

    /**
     * 打开PDF文件
     *
     * @param activity
     * @param filePath
     */
    public static void openPDFFile(Context activity, String filePath) {
        try {
            File file = new File(filePath);
            // A missing file returns without feedback. Any failure to launch, such as no PDF
            // viewer being installed, ends in the toast below.
            if (!file.exists()) return;
            Uri path = Uri.fromFile(file);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(path, "application/pdf");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
        } catch (Exception e) {
            ToastLibUtils.show("未检测到可打开PDF相关软件");
        }
    }

    /**
     * 身份证的有效验证
     *
     * @param IDStr 身份证号
     * @return 格式有效返回true，否则返回false
     */
    public static boolean isIdentityCard(String IDStr) {

        // Checks only the format. Lengths 18 and 15 have separate patterns, null or empty is
        // false, and every other length is false.
        if (TextUtils.isEmpty(IDStr)) {
            return false;
        }
        if (IDStr.length() == 18) {
            // The 18-character form needs a nonzero first digit, a date part whose month starts 0
            // or is 10-12 and whose day starts 0-2 or is 30-31, and a final digit or uppercase X.
            // The check digit is not computed, so a lowercase x fails the match.
            Pattern p18 = Pattern.compile("^[1-9]\\d{5}[1-9]\\d{3}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}([0-9]|X)$");
            Matcher m18 = p18.matcher(IDStr);
            return m18.matches();
        } else if (IDStr.length() == 15) {
            // The 15-character form is 8 digits starting nonzero, then the same month and day
            // groups, then 3 digits.
            Pattern p15 = Pattern.compile("^[1-9]\\d{7}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}$");
            Matcher m15 = p15.matcher(IDStr);
            return m15.matches();
        } else {
            return false;
        }
    }


    /**
     * 打开word文档
     *
     * @param activity
     * @param filePath
     */
    public static void openWordFile(Context activity, String filePath) {
        try {
            File file = new File(filePath);
            if (!file.exists()) return;
            Uri path = Uri.fromFile(file);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory("android.intent.category.DEFAULT");
            // NEW_TASK lets this start from a non-activity Context, unlike openPDFFile.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(path, "application/msword");
            activity.startActivity(intent);
        } catch (Exception e) {
            ToastLibUtils.show("未检测到可打开Word文档相关软件");
        }
    }

    /**
     * 打开office文档
     *
     * @param activity
     * @param filePath
     */
    public static void openOfficeByWPS(Context activity, String filePath) {
        // Targets one fixed activity in a specific office app package. If that package is absent,
        // startActivity throws ActivityNotFoundException, which is caught first to show a
        // not-installed toast; all other failures get a generic toast.
        try {
            File file = new File(filePath);
            if (!file.exists()) {
                ToastLibUtils.show(filePath + "文件路径不存在");
                return;
            }
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory("android.intent.category.DEFAULT");
            intent.setClassName("cn.wps.moffice_eng", "cn.wps.moffice.documentmanager.PreStartActivity2");
            intent.setData(Uri.fromFile(file));
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastLibUtils.show("本地未安装WPS");
        } catch (Exception e) {
            ToastLibUtils.show("打开文档失败");
        }
    }

    /**
     * 判断当前app是否安装
     *
     * @param context
     * @param packageName
     * @return
     */
    public static boolean isInstalledApp(Context context, String packageName) {
        // Null or empty names return false without a query. Otherwise getApplicationInfo throws
        // NameNotFoundException for unknown packages. GET_UNINSTALLED_PACKAGES also matches
        // packages removed but kept with their data.
        if (packageName == null || "".equals(packageName)) return false;
        try {
            context.getPackageManager().
                    getApplicationInfo(packageName,
                            PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 判断应用内的某个类是否存在
     *
     * @param context
     * @param packageName 包名   包名+类名构成了Activity的完整类名
     * @param clsName     需要检测的类名
     * @return
     */
    public static boolean isExistActivity(Context context, String packageName, String clsName) {
        Intent intent = new Intent();
        intent.setClassName(packageName, clsName);
        // Three separate lookups of the explicit component must all succeed; if any one finds
        // nothing, the result is false.
        if ((context.getPackageManager().resolveActivity(intent, 0) == null) ||
                (intent.resolveActivity(context.getPackageManager()) == null) ||
                (context.getPackageManager().queryIntentActivities(intent, 0).size() == 0)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 弹窗确认后打开拨打电话的页面
     *
     * @param context
     * @param phoneNumber
     */
    public static void makePhoneCall(Context context, String phoneNumber) {
        // Shows the confirmation dialog first and attaches the listener afterwards. Confirming
        // opens the dialer through toCallPhoneActivity; cancel adds nothing to what the dialog
        // itself does.
        if (context == null || TextUtils.isEmpty(phoneNumber)) return;
        PhoneCallDialog callDialog = new PhoneCallDialog(context, phoneNumber);
        callDialog.show();
        callDialog.setClickListener(new PhoneCallDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                toCallPhoneActivity(context, phoneNumber);
            }

            @Override
            public void doCancel() {
            }
        });
    }
    public static void gotoPermissionSetting(final Activity mActivity,
                                             @StringRes int messageRes) {
        // Convenience overload with no listener, so only the dialog and the settings jump happen.
        gotoPermissionSetting(mActivity,messageRes,null);
    }
    public static void gotoPermissionSetting(final Activity mActivity,
                                             @StringRes int messageRes,
                                             OnPermissionDialogClickListener listener) {
        // Shows no dialog for a null or finishing activity or a messageRes of 0, and the listener
        // is never called in those cases.
        if (mActivity == null) return;
        // Copied to a final local so the anonymous button listener can capture it.
        final OnPermissionDialogClickListener finalListener = listener;
        try {
            if (mActivity.isFinishing()) {
                return;
            }
            if (messageRes == 0) return;
            CommonDialog commonDialog = new CommonDialog(mActivity);
            commonDialog.setTitle(mActivity.getResources().getString(R.string.reminder));
            commonDialog.setMessage(mActivity.getResources().getString(messageRes));
            commonDialog.setMessageGravity(Gravity.START);
            commonDialog.setMessageColor(R.color.c666666);
            commonDialog.setMessageSize(14);
            commonDialog.setNegtive("取消");
            commonDialog.setPositive("去开启");
            commonDialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                @Override
                public void onPositiveClick() {
                    // The dialog is dismissed before settings are launched. The optional listener
                    // is told only after the intent has been started.
                    commonDialog.dismiss();
                    // 小米/魅族进入权限设置页，其他进入应用详情页
                    gotoPermissionSettingInner();
                    if (finalListener != null) {
                        finalListener.onConfirmClick();
                    }

                }

                @Override
                public void onNegativeClick() {
                    commonDialog.dismiss();
                    if (finalListener != null) {
                        finalListener.onCancelClick();
                    }

                }
            });
            commonDialog.setCanceledOnTouchOutside(true);
            commonDialog.show();
            // Dismisses the dialog if the host activity is destroyed while it is still showing, so
            // the dialog window does not outlive its activity.
            LifecycleEventObserver lifecycleObserver = (source, event) -> {
                try {
                    if (event == Lifecycle.Event.ON_DESTROY && commonDialog.isShowing()) {
                        commonDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            };
            // However the dialog closes (a button, an outside touch or the destroy observer), the
            // observer is removed, so each observer lives only as long as its dialog.
            commonDialog.setOnDismissListener(dialogInterface -> {
                try {
                    if (mActivity instanceof AppCompatActivity) {
                        ((AppCompatActivity) mActivity).getLifecycle().removeObserver(lifecycleObserver);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            // Only an AppCompatActivity exposes a Lifecycle here. With a plain Activity no
            // observer is added and the dialog is not dismissed on destroy.
            if (mActivity instanceof AppCompatActivity) {
                ((AppCompatActivity) mActivity).getLifecycle().addObserver(lifecycleObserver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks a settings screen by lower-cased Build.BRAND: two brand names go to one vendor
     * permission editor, one goes to another, and everything else goes to the app-details screen.
     * All launches use Utils.getApp(), not the dialog's activity.
     */
    private static void gotoPermissionSettingInner() {
        String brand = android.os.Build.BRAND;
        if (TextUtils.equals(brand.toLowerCase(), "redmi") || TextUtils.equals(brand.toLowerCase(), "xiaomi")) {
            gotoMiuiPermission();
        } else if (TextUtils.equals(brand.toLowerCase(), "meizu")) {
            gotoMeizuPermission();
        } else {
            // 其他跳转到应用详情页
            Utils.getApp().startActivity(getAppDetailSettingIntent());
        }
    }

    /**
     * True when either the GPS or the network location provider is enabled. Reads the
     * LocationManager through BaseApplication, so it needs no Context argument.
     */
    public static boolean isOpenLocService(){
        //选择是否开启了定位
        LocationManager lm = (LocationManager) BaseApplication.getInstance().getSystemService(Context.LOCATION_SERVICE);
        boolean locationEnabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean networkLocationEnabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if(locationEnabled||networkLocationEnabled){
            return true;
        }else {
            return false;
        }
    }

    /**
     * 小米
     */
    private static void gotoMiuiPermission() {
        // Tries two editor activity class names in turn, then the app-details screen. Each attempt
        // that throws passes control to the next.
        try {
            Intent localIntent = new Intent("miui.intent.action.APP_PERM_EDITOR");
            localIntent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
            localIntent.putExtra("extra_pkgname", Utils.getApp().getPackageName());
            Utils.getApp().startActivity(localIntent);
        } catch (Exception e) {
            try {
                Intent localIntent = new Intent("miui.intent.action.APP_PERM_EDITOR");
                localIntent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
                localIntent.putExtra("extra_pkgname", Utils.getApp().getPackageName());
                Utils.getApp().startActivity(localIntent);
            } catch (Exception e1) { // 否则跳转到应用详情
                // The app-details intent carries NEW_TASK, so it can start from the application
                // context.
                Utils.getApp().startActivity(getAppDetailSettingIntent());
            }

        }
    }

    /**
     * 魅族
     */
    private static void gotoMeizuPermission() {

        try {
            // A vendor action plus this app's package name as an extra. Any exception falls back
            // to app details.
            Intent intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.putExtra("packageName", Utils.getApp().getPackageName());
            Utils.getApp().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Utils.getApp().startActivity(getAppDetailSettingIntent());
        }
    }

    /**
     * 华为
     */
    private static void gotoHuaweiPermission() {
        try {
            // Opens a fixed vendor component with NEW_TASK and falls back to app details if that
            // fails.
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ComponentName comp;

            //华为权限管理
            comp = new ComponentName("com.huawei.systemmanager", "com.huawei.permissionmanager.ui.MainActivity");
            intent.setComponent(comp);
            Utils.getApp().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Utils.getApp().startActivity(getAppDetailSettingIntent());
        }
    }

    /**
     * 获取应用详情页面intent
     *
     * @return
     */
    public static Intent getAppDetailSettingIntent() {
        Intent localIntent = new Intent();
        // NEW_TASK is needed because callers start this from the application context. The package:
        // URI built from this app's package name selects this app's details page.
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        localIntent.setData(Uri.fromParts("package", Utils.getApp().getPackageName(), null));
        return localIntent;
    }

    public interface SendMSGCallBack{
        /**
         * Receives the raw result code of each sent broadcast, for example Activity.RESULT_OK on
         * success.
         */
        void callBack(int resultCode);
    }

    /**
     * 发送短信结果返回
     */
    public static void sendMessageCallBack(Context mContext, final String strPhone, String content,SendMSGCallBack sendMSGCallBack) {
        // Follows the same flow as sendMessage, except that the sent receiver passes every result
        // code, success or failure, to the callback.
        final String SENT_SMS_ACTION = "SENT_SMS_ACTION";
        final String DELIVERED_SMS_ACTION = "DELIVERED_SMS_ACTION";
        final int parts = SmsManager.getDefault().divideMessage(content).size();
        final int[] sentCount = {0};
        final int[] deliveredCount = {0};

        PendingIntent sentPI = PendingIntent.getBroadcast(mContext, 0,
                new Intent(SENT_SMS_ACTION), Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : 0);
        //Receiver for sent action
        mContext.registerReceiver(new BroadcastReceiver() {

            @Override
            public void onReceive(Context arg0, Intent arg1) {
                int resultCode = getResultCode();
                // Runs once for each message part, so a multi-part text calls back several times.
                // A null callback makes this throw inside the receiver.
                sendMSGCallBack.callBack(resultCode);
                if (++sentCount[0] >= parts) {
                    mContext.unregisterReceiver(this);
                }
            }
        }, new IntentFilter(SENT_SMS_ACTION));

        PendingIntent deliverPI = PendingIntent.getBroadcast(mContext,
                0, new Intent(DELIVERED_SMS_ACTION), Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : 0);
        //监控短信是否真正到达
        mContext.registerReceiver(new BroadcastReceiver() {

            @Override
            public void onReceive(Context arg0, Intent arg1) {

                ToastLibUtils.show(strPhone+"已经成功接收");
                if (++deliveredCount[0] >= parts) {
                    mContext.unregisterReceiver(this);
                }

            }
        }, new IntentFilter(DELIVERED_SMS_ACTION));

        SmsManager sms = SmsManager.getDefault();
        ArrayList<String> contents = sms.divideMessage(content);
        for(String message:contents){
            sms.sendTextMessage(strPhone, null, message, sentPI, deliverPI);
        }

    }

    /**
     * 验证电话号码的合法性，目前始终返回true
     *
     *
     * @return
     */
    public static boolean checkMobile(String phoneNumber){
        return true;
    }

    /**
     * 权限点击回调
     */
    public interface OnPermissionDialogClickListener {

        /** 转跳到设置 */
        default void onConfirmClick() {}

        /** 关闭 */
        default void onCancelClick() {}
    }
}
