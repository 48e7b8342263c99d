/*
 * Edits one profile or friend field, chosen by the integer key in the launching intent, using a
 * text, gender or birthday layout that matches that key. onCreate reads the intent, inflates the
 * layout and finds its views, then sets up the toolbar save button and the title, which both
 * depend on the views already found. On save the input is checked and passed to update. Keys 7 and
 * 8 write a friend's alias or extension through FriendService, or write the remark over HTTP when
 * the account is not a friend. All other keys write the user's own info through UserUpdateHelper,
 * and a successful save closes the screen.
 */
package com.netease.nim.imlib.contact.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telrilor.library.utils.LogUtilsLib;
import com.netease.nim.imlib.NimUIKit;
import com.netease.nim.imlib.R;
import com.netease.nim.imlib.cache.FriendDataCache;
import com.netease.nim.imlib.common.activity.UI;
import com.netease.nim.imlib.common.ui.dialog.DialogMaker;
import com.netease.nim.imlib.common.ui.widget.ClearableEditTextWithIcon;
import com.netease.nim.imlib.common.util.sys.NetworkUtil;
import com.netease.nim.imlib.common.util.sys.TimeUtil;
import com.netease.nim.imlib.contact.helper.UserUpdateHelper;
import com.netease.nim.imlib.contact.model.GetRemarkModel;
import com.netease.nim.imlib.model.ToolBarOptions;
import com.netease.nim.imlib.sync.Common;
import com.netease.nim.imlib.sync.OKhttpHelper;
import com.netease.nim.imlib.util.GsonUtils;
import com.netease.nim.imlib.util.RegexUtils;
import com.netease.nim.imlib.util.ToastUtil;
import com.netease.nim.imlib.util.TrackerHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.FriendFieldEnum;
import com.netease.nimlib.sdk.friend.model.Friend;
import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The key field decides the behaviour of every method. For keys 7 and 8, data is a friend account;
 * for other keys it is the field's current value. The gender and birth fields hold the pending
 * choice until save is pressed.
 */
public class UserProfileEditItemActivity extends UI implements View.OnClickListener {
    public static final int RESULT_CODE = 3000;
    /**
     * Both starters pass this code to startActivityForResult.
     */
    public static final int REQUEST_CODE = 1000;
    private static final String EXTRA_KEY = "EXTRA_KEY";
    private static final String EXTRA_DATA = "EXTRA_DATA";
    private static final String EXTRA_GROUP = "EXTRA_GROUP";
    private static final String EXTRA_CONTENT = "EXTRA_CONTENT";
    /**
     * Default year bounds for MyDatePickerDialog, checked in its onDateChanged.
     */
    private static final int YEAR_MIN = 1900;
    private static final int YEAR_MAX = 2015;
    /**
     * The picker starts from these when data is empty or does not parse. The month is zero-based,
     * like Calendar.MONTH and DatePicker, so 10 means November 10.
     */
    private int birthYear = 1990;
    private int birthMonth = 10;
    private int birthDay = 10;
    /**
     * Holds a GenderEnum value, first parsed from data in initGender and then replaced by row
     * clicks.
     */
    private int gender;
    /**
     * Set to -1 when the intent has no key; onCreate then finishes.
     */
    private int key;
    private String data;
    private String content;
    private Map<Integer, UserInfoFieldEnum> fieldMap;
    /**
     * Assigned only for text keys (1, 4, 5, 6, 7, 8); setTitles and the save handler use it only
     * for those keys.
     */
    private ClearableEditTextWithIcon editText;
    private RelativeLayout maleLayout;
    private RelativeLayout femaleLayout;
    private RelativeLayout otherLayout;
    private RelativeLayout birthPickerLayout;
    private ImageView maleCheck;
    private ImageView femaleCheck;
    private ImageView otherCheck;

    private TextView birthText;

    /**
     * 保存基本资料
     */
    public static final void startActivity(Context context, int key, String data) {
        // The context is cast to Activity, so callers must pass an Activity or the cast throws.
        Intent intent = new Intent();
        intent.setClass(context, UserProfileEditItemActivity.class);
        intent.putExtra(EXTRA_KEY, key);
        intent.putExtra(EXTRA_DATA, data);
        ((Activity) context).startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * 备注名称
     */
    public static final void startActivity(Context context, int key, String data,String content) {
        // This variant also carries content, which findEditText shows as the alias hint when the
        // friend has no alias.
        Intent intent = new Intent();
        intent.setClass(context, UserProfileEditItemActivity.class);
        intent.putExtra(EXTRA_KEY, key);
        intent.putExtra(EXTRA_DATA, data);
        intent.putExtra(EXTRA_CONTENT, content);
        ((Activity) context).startActivityForResult(intent, REQUEST_CODE);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Any exception during setup is printed and swallowed, so the activity stays open with
        // whatever was built before the failure.
        try {
            parseIntent();
            if (key == -1) {
                LogUtilsLib.e("UserProfileEditItemActivity", "key must not be -1 or empty");
                finish();
                return;
            }
            // An unknown key inflates no layout; initActionbar then finds no save view and returns
            // early.
            switch (key) {
                case 1: // name
                case 4: // phone
                case 5: // email
                case 6: // signature
                case 7: // note name
                case 8: // note number
                    setContentView(R.layout.nim_user_profile_edittext_layout);
                    findEditText();
                    break;
                case 2: // gender
                    setContentView(R.layout.nim_user_profile_gender_layout);
                    findGenderViews();
                    break;
                case 3: // birthday
                    setContentView(R.layout.nim_user_profile_birth_layout);
                    findBirthViews();
                    break;
                default:
                    break;
            }

            // Runs after the layout is inflated, so the toolbar and save button ids can be found
            // in it.
            ToolBarOptions options = new ToolBarOptions();
            setToolBar(R.id.toolbar, options);
            initActionbar();
            // Must come after findEditText, because case 4 sets the input type on editText.
            setTitles();

            //设置界面打点参数
            TrackerHelper.tracker("47", "", this);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onBackPressed() {
        // Hides the soft keyboard before the default back handling closes the screen.
        showKeyboard(false);
        super.onBackPressed();
    }

    private void parseIntent() {
        key = getIntent().getIntExtra(EXTRA_KEY, -1);
        data = getIntent().getStringExtra(EXTRA_DATA);
        content = getIntent().getStringExtra(EXTRA_CONTENT);
    }

    private void setTitles() {
        switch (key) {
            case 1:
                setTitle(R.string.nickname);
                break;
            case 2:
                setTitle(R.string.gender);
                break;
            case 3:
                setTitle(R.string.birthday);
                break;
            case 4:
                setTitle(R.string.phone_number);
                // Phone digits only; this relies on editText having been found for key 4.
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case 8:
                setTitle(R.string.phone_number_remark);
                break;
            case 5:
                setTitle(R.string.email);
                break;
            case 6:
                setTitle(R.string.signature);
                break;
            case 7:
                setTitle(R.string.alias);
                break;
            default:
                break;
        }
    }

    /**
     * 文本编辑
     */
    private void findEditText() {
        editText = findView(R.id.edittext);

        // Length caps: 10 for nickname, 13 for phone, 30 for email and signature, and 16 for alias
        // and phone note.
        if (key == 1) {
            editText.setFilters(new InputFilter[]{
                    new InputFilter.LengthFilter(10)});
        } else if (key == 4) {
            editText.setFilters(new InputFilter[]{
                    new InputFilter.LengthFilter(13)});
        } else if (key == 5 || key == 6) {
            editText.setFilters(new InputFilter[]{
                    new InputFilter.LengthFilter(30)});
        } else if (key == 7) {
            editText.setFilters(new InputFilter[]{
                    new InputFilter.LengthFilter(16)});
        } else if (key == 8) {
            editText.setFilters(new InputFilter[]{
                    new InputFilter.LengthFilter(16)});
        }

        // For key 7, data is the friend account. An existing cached alias is shown as text;
        // otherwise the hint is content, or a default prompt when content is empty.
        if (key == 7) {
            Friend friend = FriendDataCache.getInstance().getFriendByAccount(data);
            if (friend != null && !TextUtils.isEmpty(friend.getAlias())) {
                editText.setText(friend.getAlias());
            } else {
                if (TextUtils.isEmpty(content)) {
                    editText.setHint("请输入备注名...");
                } else {
                    editText.setHint(content);
                }
            }
        }else if (key == 8) {
            Friend friend = FriendDataCache.getInstance().getFriendByAccount(data);
            // Reads the same "phoneNote" extension key that update writes for key 8. Appending ""
            // turns a non-String value into text.
            if (friend != null && friend.getExtension()!=null && friend.getExtension().containsKey("phoneNote")) {
                String phoneNote = friend.getExtension().get("phoneNote") + "";
                editText.setText(phoneNote);
            }else{
                editText.setHint("请输入备注号码...");
            }
        } else {
            // For the other text keys, data is the current value and is shown ready to edit.
            editText.setText(data);
        }
        editText.setDeleteImage(R.drawable.nim_grey_delete_icon);
    }

    private void initActionbar() {
        // Returns early when the layout has no save view, for example for an unknown key.
        TextView save = findView(R.id.action_bar_right_clickable_textview);
        if (save == null) {
            return;
        }
        save.setText(R.string.save);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The network is checked first, so no validation toast appears while offline.
                if (!NetworkUtil.isNetAvailable(UserProfileEditItemActivity.this)) {
                    Toast.makeText(UserProfileEditItemActivity.this, R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only the nickname (non-empty) and the phone note (non-empty and a mobile number
                // by RegexUtils) are checked. Other keys may save an empty string, which clears
                // the field.
                if (key == 1) {
                    String name = editText.getText().toString().trim();
                    if (TextUtils.isEmpty(name)) {
                        Toast.makeText(UserProfileEditItemActivity.this, R.string.nickname_empty, Toast.LENGTH_SHORT).show();
                        return;
                    }
                }else if (key == 8) {
                    String name = editText.getText().toString().trim();
                    if (TextUtils.isEmpty(name)) {
                        Toast.makeText(UserProfileEditItemActivity.this, R.string.phone_empty, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (!RegexUtils.isMobilePhoneNumber(editText.getText().toString().trim())){
                        Toast.makeText(UserProfileEditItemActivity.this, R.string.isphone_number, Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // Birthday sends the formatted text shown on screen, gender sends the int boxed as
                // Integer, and the text keys send trimmed input.
                if (key == 3) {
                    update(birthText.getText().toString());
                } else if (key == 2) {
                    update(gender);
                } else {
                    update(editText.getText().toString().trim());
                }
            }
        });
    }

    private void findGenderViews() {
        maleLayout = findView(R.id.male_layout);
        femaleLayout = findView(R.id.female_layout);
        otherLayout = findView(R.id.other_layout);
        maleCheck = findView(R.id.male_check);
        femaleCheck = findView(R.id.female_check);
        otherCheck = findView(R.id.other_check);

        maleLayout.setOnClickListener(this);
        femaleLayout.setOnClickListener(this);
        otherLayout.setOnClickListener(this);
        initGender();
    }

    private void initGender() {
        // data must be a numeric string here. Anything else throws, and onCreate's catch ends
        // setup with the checkboxes left unset.
        gender = Integer.parseInt(data);
        genderCheck(gender);
    }

    private void findBirthViews() {
        birthPickerLayout = findView(R.id.birth_picker_layout);
        birthText = findView(R.id.birth_value);
        birthPickerLayout.setOnClickListener(this);
        birthText.setText(data);
        // A failed parse keeps the 1990/10/10 defaults, though the raw text is still shown. The
        // month comes zero-based from Calendar, which is the form the picker expects.
        if (!TextUtils.isEmpty(data)) {
            Date birthDate = TimeUtil.getDateFromFormatString(data);
            Calendar calendar = Calendar.getInstance();
            if (birthDate != null) {
                calendar.setTime(birthDate);
                birthYear = calendar.get(Calendar.YEAR);
                birthMonth = calendar.get(Calendar.MONTH);
                birthDay = calendar.get(Calendar.DATE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // One listener serves the three gender rows and the birthday row; which one was clicked is
        // told by view id.
        int id = v.getId();
        if (id == R.id.male_layout) {
            gender = GenderEnum.MALE.getValue();
            genderCheck(gender);
        } else if (id == R.id.female_layout) {
            gender = GenderEnum.FEMALE.getValue();
            genderCheck(gender);
        } else if (id == R.id.other_layout) {
            gender = GenderEnum.UNKNOWN.getValue();
            genderCheck(gender);
        } else if (id == R.id.birth_picker_layout) {
            openTimePicker();
        }
    }

    private void genderCheck(int gender) {
        // Exactly one box is checked when gender matches one of the three enum values; any other
        // value leaves all three unchecked.
        otherCheck.setBackgroundResource(gender == GenderEnum.UNKNOWN.getValue() ? R.drawable.nim_contact_checkbox_checked_green : R.drawable.nim_checkbox_not_checked);
        maleCheck.setBackgroundResource(gender == GenderEnum.MALE.getValue() ? R.drawable.nim_contact_checkbox_checked_green : R.drawable.nim_checkbox_not_checked);
        femaleCheck.setBackgroundResource(gender == GenderEnum.FEMALE.getValue() ? R.drawable.nim_contact_checkbox_checked_green : R.drawable.nim_checkbox_not_checked);
    }

    private void openTimePicker() {
        // The picker opens at the stored birth date. Choosing a date only updates the fields and
        // the text; nothing is sent until save.
        new MyDatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                birthYear = year;
                birthMonth = monthOfYear;
                birthDay = dayOfMonth;
                updateDate();
            }
        }, birthYear, birthMonth, birthDay).show();
    }

    private void updateDate() {
        birthText.setText(TimeUtil.getFormatDatetime(birthYear, birthMonth, birthDay));
    }

    /**
     * value is Serializable so one method can take both the Integer gender and String text.
     */
    private void update(final Serializable value) {
        RequestCallbackWrapper callback = new RequestCallbackWrapper() {
            @Override
            public void onResult(int code, Object result, Throwable exception) {
                DialogMaker.dismissProgressDialog();
                if (code == ResponseCode.RES_SUCCESS) {
                    onUpdateCompleted();
                } else {
                    Toast.makeText(UserProfileEditItemActivity.this, R.string.user_info_update_failed, Toast.LENGTH_SHORT).show();
                }
            }
        };
        if (key == 7) {

            // Friends get the alias through FriendService. Non-friends go through the HTTP remark
            // flow, whose callbacks dismiss the progress dialog.
            if (NIMClient.getService(FriendService.class).isMyFriend(data)) {
                DialogMaker.showProgressDialog(this, null, true);
                Map<FriendFieldEnum, Object> fields = new HashMap<>();
                fields.put(FriendFieldEnum.ALIAS, value);
                NIMClient.getService(FriendService.class).updateFriendFields(data, fields).setCallback(callback);
            } else {
                DialogMaker.showProgressDialog(this, null, true);
                setNoteName(value);
            }
        } else if (key == 8) {
            DialogMaker.showProgressDialog(this, null, true);
            Map<FriendFieldEnum, Object> fields = new HashMap<>();
            // The EXTENSION field is sent as a map holding only "phoneNote".
            Map<String,Object> map = new HashMap<>();
            map.put("phoneNote",value);
            fields.put(FriendFieldEnum.EXTENSION, map);
            NIMClient.getService(FriendService.class).updateFriendFields(data, fields).setCallback(callback);
        } else {
            // Built lazily on the first save. Keys 7 and 8 never reach this branch.
            if (fieldMap == null) {
                fieldMap = new HashMap<>();
                fieldMap.put(1, UserInfoFieldEnum.Name);
                fieldMap.put(4, UserInfoFieldEnum.MOBILE);
                fieldMap.put(6, UserInfoFieldEnum.SIGNATURE);
                fieldMap.put(5, UserInfoFieldEnum.EMAIL);
                fieldMap.put(3, UserInfoFieldEnum.BIRTHDAY);
                fieldMap.put(2, UserInfoFieldEnum.GENDER);
            }
            DialogMaker.showProgressDialog(this, null, true);
            UserUpdateHelper.update(fieldMap.get(key), value, callback);
        }
    }

    /**
     * Remark flow in two steps: friendRemark fetches the stored remark object (ex), then
     * toCommitName merges in the new name and posts it to friendRemarkSave. The first request also
     * sends the alias map serialized by Gson as ex.
     */
    private void setNoteName(Serializable value) {
        Map<FriendFieldEnum, Object> map = new HashMap<>();
        map.put(FriendFieldEnum.ALIAS, value);
        final Map<String,String> SumMap = new HashMap<>();
        SumMap.put("userId",NimUIKit.getAccount());
        SumMap.put("friendsId",data);
        SumMap.put("ex",GsonUtils.GsonString(map));
        OKhttpHelper.send(this, GsonUtils.GsonString(SumMap), Common.AdapterPath + "friendRemark", false, new OKhttpHelper.OnSendSuccessListener() {

            @Override
            public void onSendSuccess(String result) {
                try {
                    // The reply must be non-empty and contain the text "ex"; otherwise a failure
                    // toast is shown and the dialog dismissed.
                    if (TextUtils.isEmpty(result) || !result.contains("ex")){
                        ToastUtil.showToast(UserProfileEditItemActivity.this,"修改失败，请稍后重试");
                        DialogMaker.dismissProgressDialog();
                        return;
                    }
                    GetRemarkModel getRemarkModel = GsonUtils.GsonToBean(result, GetRemarkModel.class);

                    // The merge runs only when the model's code is the string "200".
                    if ("200".equals(getRemarkModel.code)) {

                        // ex is serialized back to JSON text and parsed into a JSONObject, so keys
                        // it already holds are kept. If parsing fails, j stays an empty object and
                        // only "name" is sent.
                        String remarks = GsonUtils.GsonString(getRemarkModel.ex);

                        JSONObject j = new JSONObject();

                        if (TextUtils.isEmpty(remarks)) {
                            j = new JSONObject();
                        }else{
                            try {
                                j = new JSONObject(remarks);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        // The name is read again from editText; it matches value, which came from
                        // the same trimmed text.
                        j.put("name", editText.getText().toString().trim());
                        toCommitName(j);
                    } else {
                        ToastUtil.showToast(UserProfileEditItemActivity.this,"修改失败，请稍后重试");
                        DialogMaker.dismissProgressDialog();
                    }
                }catch (Exception e){
                    ToastUtil.showToast(UserProfileEditItemActivity.this,"修改失败，请稍后重试");
                    DialogMaker.dismissProgressDialog();
                }
            }

            @Override
            public void onSendFail(String error) {
                ToastUtil.showToast(UserProfileEditItemActivity.this,"网络链接异常，请稍后重试");
                DialogMaker.dismissProgressDialog();
            }
        });
    }

    private void toCommitName(JSONObject j) {
        final Map<String,String> SumMap = new HashMap<>();
        SumMap.put("userId",NimUIKit.getAccount());
        SumMap.put("friendsId",data);
        SumMap.put("ex",j.toString());
        OKhttpHelper.send(this, GsonUtils.GsonString(SumMap), Common.AdapterPath + "friendRemarkSave", false, new OKhttpHelper.OnSendSuccessListener() {
            @Override
            public void onSendSuccess(String result) {
                // Does no dialog or finish work if the activity is already closing.
                if (isFinishing()){ return; }
                DialogMaker.dismissProgressDialog();
                // Closes without the success toast that onUpdateCompleted shows.
                finish();
            }
            @Override
            public void onSendFail(String error) {
                if (isFinishing()){ return; }
                DialogMaker.dismissProgressDialog();
            }
        });
    }

    private void onUpdateCompleted() {
        // Hides the keyboard before finishing so it does not stay over the previous screen.
        showKeyboard(false);
        Toast.makeText(this, R.string.user_info_update_success, Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * A DatePickerDialog that keeps the year between minYear and maxYear by snapping back to the
     * last accepted date. Month and day are not limited.
     */
    public static class MyDatePickerDialog extends DatePickerDialog {
        private int currYear;        //当前年
        private int currMonthOfYear;    //当前月
        private int currDayOfMonth;     //当前月的某天
        /**
         * The bounds default to YEAR_MIN and YEAR_MAX; the setters change the bounds used by later
         * onDateChanged checks.
         */
        private int maxYear = YEAR_MAX;            //最大年

        public void setMaxYear(int maxYear) {
            this.maxYear = maxYear;
        }

        private int minYear = YEAR_MIN;            //最小年

        public void setMinYear(int minYear) {
            this.minYear = minYear;
        }

        public MyDatePickerDialog(Context context, OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth) {
            super(context, callBack, year, monthOfYear, dayOfMonth);
            // Seeds the last accepted date with the opening date, even if its year is outside the
            // bounds.
            currYear = year;
            currMonthOfYear = monthOfYear;
            currDayOfMonth = dayOfMonth;
        }

        @Override
        public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // Example: bounds 1900–2015, last accepted 2010-05-03. Spinning to 2016 calls
            // updateDate(2010, 5, 3). If the opening year was 2020, currYear is first clamped to
            // 2015.
            if (year < minYear || year > maxYear) {   //判断是否在最大最小年份的范围内
                if (this.currYear > maxYear) {
                    this.currYear = maxYear;
                } else if (this.currYear < minYear) {
                    this.currYear = minYear;
                }
                this.updateDate(this.currYear, this.currMonthOfYear, this.currDayOfMonth);   //恢复到上次的有效日期
                return;
            }
            // Records the date as the new fallback only when its year is in range.
            this.currYear = year;
            this.currMonthOfYear = monthOfYear;
            this.currDayOfMonth = dayOfMonth;
        }

        @Override
        public void setTitle(CharSequence title) {
            // Ignores the title it is given, so the dialog always shows this fixed title.
            super.setTitle("生 日");
        }
    }
}
