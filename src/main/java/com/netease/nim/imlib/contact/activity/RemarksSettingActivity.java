/*
 * Edits the remarks a user keeps about one contact, whose account arrives in the launching intent:
 * a remark name, a group, a birthday note, a main caller name and number, up to four extra
 * name/number rows, and a free note. Remark name, group and birthday come from the cached Friend
 * record and are reread on every onResume; remark name and group are edited in other screens,
 * while the birthday is written straight into the friend extension through FriendService. The
 * caller rows and note are loaded from and saved to an HTTP backend as one JSON string under "ex".
 * Saving them runs only through the commit button, which shows a progress dialog and closes the
 * screen on success.
 */
package com.netease.nim.imlib.contact.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.netease.nim.imlib.NimUIKit;
import com.netease.nim.imlib.R;
import com.netease.nim.imlib.cache.FriendDataCache;
import com.netease.nim.imlib.contact.model.GetRemarkModel;
import com.netease.nim.imlib.group.GroupEditActivity;
import com.netease.nim.imlib.sync.Common;
import com.netease.nim.imlib.sync.OKhttpHelper;
import com.netease.nim.imlib.util.GsonUtils;
import com.netease.nim.imlib.util.ToastUtil;
import com.netease.nim.imlib.util.TrackerHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.FriendFieldEnum;
import com.netease.nimlib.sdk.friend.model.Friend;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 备注设置
 */
public class RemarksSettingActivity extends AppCompatActivity {
    /**
     * Intent extra key that carries the contact account; startActivity writes it and initItent
     * reads it.
     */
    public static final String EXTRA = "remark_extra";
    private Friend mFriend;
    private TextView tvBeiZhuName, tvNote;
    private EditText mPhoneName, mPhoneNo;
    private LinearLayout mCutsLayout;
    /**
     * Account whose remarks are edited; null when the intent lacks the extra.
     */
    private String mAcount;
    private View mRemark_name_layout, mGroup_layout, mBirth_remark_layout;
    private ProgressDialog mProgressDialog;
    /**
     * Checked by the commit button before saving; both save callbacks set it back to true.
     */
    private boolean canCommit = true;
    DateFormat format = DateFormat.getDateTimeInstance();
    /**
     * Date preselected in the birthday picker; initBirth fills it from the stored birthday and
     * onDateSet updates it.
     */
    Calendar calendar = Calendar.getInstance(Locale.CHINA);
    /**
     * Last "ex" JSON string loaded from the server; setObjectRemark starts from it so keys not
     * edited on this screen are sent back unchanged.
     */
    private String remark;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_activity_remarks_setting);
        // The intent must be read first because initData looks the friend up by mAcount, and
        // findViews runs last because its init methods read mFriend.
        initItent();
        initData();
        findViews();
        TrackerHelper.tracker("41", "", this);
    }

    private void initData() {
        // Stays null when the account is not in the friend cache; every init method checks for
        // that.
        mFriend = FriendDataCache.getInstance().getFriendByAccount(mAcount);
    }

    private void initItent() {
        Intent intent = getIntent();
        mAcount = intent.getStringExtra(EXTRA);
    }

    private void findViews() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Focus is cleared and the keyboard hidden for all three editable fields before
                // finishing.
                tvNote.clearFocus();
                mPhoneName.clearFocus();
                mPhoneNo.clearFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(mPhoneName.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    imm.hideSoftInputFromWindow(mPhoneNo.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    imm.hideSoftInputFromWindow(tvNote.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                finish();
            }
        });
        findViewById(R.id.commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canCommit) {
                    canCommit = false;
                    complete();
                }

            }
        });
        // Views are looked up here before the init methods below use them.
        tvNote = (TextView) findViewById(R.id.note);
        mRemark_name_layout = findViewById(R.id.remark_name_layout);
        mGroup_layout = findViewById(R.id.group_layout);
        mBirth_remark_layout = findViewById(R.id.birth_remark_layout);
        mCutsLayout = (LinearLayout) findViewById(R.id.cuts_layout);
        initRemark();
        initGroup();
        initBirth();
        // Binds mPhoneName and mPhoneNo, which initPhoneRemark and setObjectRemark later read.
        addPhone();
        // For a non-friend only the caller rows and the note stay visible.
        if (!FriendDataCache.getInstance().isMyFriend(mAcount)) {
            mRemark_name_layout.setVisibility(View.GONE);
            mGroup_layout.setVisibility(View.GONE);
            mBirth_remark_layout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onCreate has already bound the views, so the inits can rerun and show changes made in
        // the remark-name and group screens.
        mFriend = FriendDataCache.getInstance().getFriendByAccount(mAcount);
        initRemark();
        initGroup();
        initBirth();
        initPhone();
    }

    private void initPhone() {
        Map<Object, Object> map = new HashMap<>();
        // Request body is a JSON object with the current user id and the contact id.
        map.put("userId", NimUIKit.getAccount());
        map.put("friendsId", mAcount);
        OKhttpHelper.send(RemarksSettingActivity.this, GsonUtils.GsonString(map), Common.AdapterPath + "friendRemark", false, new OKhttpHelper.OnSendSuccessListener() {
            @Override
            public void onSendSuccess(String result) {
                try {
                    Gson gson1 = new Gson();
                    // The response's ex field is turned back into a JSON string for
                    // initPhoneRemark; any exception, including a missing model, is swallowed and
                    // the fields stay as they were.
                    GetRemarkModel getRemarkModel = gson1.fromJson(result, GetRemarkModel.class);
                    String ex = GsonUtils.GsonString(getRemarkModel.ex);
                    initPhoneRemark(ex);
                } catch (Exception e) {

                }
            }

            // A failed load is ignored; the screen keeps its current values.
            @Override
            public void onSendFail(String result) {
            }
        });
    }

    private void initPhoneRemark(String ex) {
        // Stored before parsing, so even a value that fails to parse is kept; setObjectRemark then
        // falls back to an empty object.
        remark = ex;
        try {
            JSONObject objectRemark = new JSONObject(ex);
            mCutsLayout.removeAllViews();
            String nn = objectRemark.optString("nn");
            String n = objectRemark.optString("n");
            // optString returns an empty string for a missing key, and empty values never
            // overwrite a field.
            if (!TextUtils.isEmpty(nn)) {
                mPhoneName.setText(nn);
            }
            if (!TextUtils.isEmpty(n)) {
                mPhoneNo.setText(n);
            }
            String nn1 = objectRemark.optString("nn1");
            String n1 = objectRemark.optString("n1");
            // An extra row is restored only when both name and number are non-empty, so a saved
            // row with only one of them does not come back.
            if (!TextUtils.isEmpty(nn1) && !TextUtils.isEmpty(n1)) {
                addView(nn1, n1);
            }
            String nn2 = objectRemark.optString("nn2");
            String n2 = objectRemark.optString("n2");
            if (!TextUtils.isEmpty(nn2) && !TextUtils.isEmpty(n2)) {
                addView(nn2, n2);
            }
            String nn3 = objectRemark.optString("nn3");
            String n3 = objectRemark.optString("n3");
            if (!TextUtils.isEmpty(nn3) && !TextUtils.isEmpty(n3)) {
                addView(nn3, n3);
            }
            String nn4 = objectRemark.optString("nn4");
            String n4 = objectRemark.optString("n4");
            if (!TextUtils.isEmpty(nn4) && !TextUtils.isEmpty(n4)) {
                addView(nn4, n4);
            }
            String note = objectRemark.optString("nt");
            if (!TextUtils.isEmpty(note)) {
                tvNote.setText(note);
            }
            // The "name" key, when present, replaces the alias that initRemark put into the
            // remark-name field.
            String name = objectRemark.optString("name");
            if (!TextUtils.isEmpty(name)) {
                tvBeiZhuName= (TextView) mRemark_name_layout.findViewById(R.id.content);
                tvBeiZhuName.setText(name);
            }
        } catch (Exception e) {
        }
    }

    // add view
    private void addView(String name, String phone) {
        // Inflated against mCutsLayout for its layout params but attached later by addView.
        View view = LayoutInflater.from(RemarksSettingActivity.this).inflate(R.layout.nim_phone_item_cut_layout, mCutsLayout, false);
        View cut = view.findViewById(R.id.cut);
        TextView phone_name = (TextView) view.findViewById(R.id.phone_name);
        TextView phone_no = (TextView) view.findViewById(R.id.phone_no);
        phone_name.setText(name);
        phone_no.setText(phone);
        cut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cut button's parent is taken as the row root; removing a row shifts later
                // rows down one slot on the next save.
                mCutsLayout.removeView((View) v.getParent());
            }
        });
        mCutsLayout.addView(view);
    }

    // 添加来电名称号码
    private void addPhone() {
        mPhoneName = (EditText) findViewById(R.id.phone_name);
        mPhoneNo = (EditText) findViewById(R.id.phone_no);
        findViewById(R.id.add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View view = LayoutInflater.from(RemarksSettingActivity.this).inflate(R.layout.nim_phone_item_cut_layout, mCutsLayout, false);
                view.findViewById(R.id.cut).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCutsLayout.removeView((View) v.getParent());
                    }
                });
                // The check runs before adding, so the layout stops at four rows: with three rows
                // one more is added, with four the tap is ignored. Four matches the nn1 to nn4
                // keys that setObjectRemark writes.
                if (mCutsLayout.getChildCount() <= 3) {
                    mCutsLayout.addView(view);
                }
            }
        });
    }

    private void initBirth() {
        // The title is set even when no friend record exists.
        TextView title = (TextView) mBirth_remark_layout.findViewById(R.id.title);
        title.setText("生日备注");
        if (mFriend == null) {
            return;
        }
        if (mFriend.getExtension() != null) {
            Object bnt = mFriend.getExtension().get("bnt");
            // A missing key concatenates to the text "null", which is why that text is skipped.
            String s = bnt + "";
            if (!"null".equals(s)) {
                ((TextView) mBirth_remark_layout.findViewById(R.id.content)).setText(s);
            }
        }
        String birth_remark = ((TextView) mBirth_remark_layout.findViewById(R.id.content)).getText().toString();
        if (!"".equals(birth_remark)) {
            // Text is read as year-month-day with a 1-based month, e.g. "1990-5-7" sets YEAR 1990,
            // MONTH 4 and DAY 7; each part goes through Integer.parseInt.
            String[] split = birth_remark.split("-");
            if (split.length >= 3) {
                calendar.set(Calendar.YEAR, Integer.parseInt(split[0]));
                calendar.set(Calendar.MONTH, Integer.parseInt(split[1]) - 1);
                calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(split[2]));
            }
        }
        // Reached only when mFriend is non-null, so setRemark inside the listener always has a
        // friend record.
        mBirth_remark_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(RemarksSettingActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        calendar.set(Calendar.YEAR, year);
                        calendar.set(Calendar.MONTH, monthOfYear);
                        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        // Shown with a 1-based month and no zero padding, e.g. 1990, 4, 7 becomes
                        // "1990-5-7", the same form the parse above reads back.
                        String time = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                        ((TextView) mBirth_remark_layout.findViewById(R.id.content)).setText(time);
                        // The birthday is saved at once through the SDK, not by the commit button.
                        setRemark(mAcount, "bnt", time + "");
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
    }

    private void initGroup() {
        ((TextView) (mGroup_layout.findViewById(R.id.title))).setText("分组");
        TextView content = (TextView) (mGroup_layout.findViewById(R.id.content));
        mGroup_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen group shows here on the next onResume.
                GroupEditActivity.startActivity(RemarksSettingActivity.this, mAcount);
            }
        });
        if (mFriend == null) {
            content.setText("");
            return;
        }
        String temp = "";
        if (mFriend.getExtension() != null && mFriend.getExtension().containsKey("tags")) {
            Object tags = mFriend.getExtension().get("tags");
            // The tags value is shown in its string form; a missing or null value leaves the field
            // empty.
            temp = tags + "";
        }
        if (mFriend != null && !TextUtils.isEmpty(temp) && !"null".equals(temp)) {
            content.setText(temp);
        } else {
            content.setText("");
        }
    }

    private void initRemark() {
        ((TextView) (mRemark_name_layout.findViewById(R.id.title))).setText("备注名");
        tvBeiZhuName = (TextView) (mRemark_name_layout.findViewById(R.id.content));
        mRemark_name_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current remark-name text as the starting value of the edit screen.
                UserProfileEditItemActivity.startActivity(RemarksSettingActivity.this, 7, mAcount, tvBeiZhuName.getText().toString());
            }
        });
        // With no alias the field keeps whatever text it already had.
        if (mFriend == null || TextUtils.isEmpty(mFriend.getAlias()))
            return;
        tvBeiZhuName.setText(mFriend.getAlias());
    }

    public static void startActivity(Activity context, String account) {
        Intent intent = new Intent(context, RemarksSettingActivity.class);
        intent.putExtra(RemarksSettingActivity.EXTRA, account);
        context.startActivity(intent);
    }

    private void setObjectRemark() {
        JSONObject jObj = new JSONObject();
        // Starts from the last loaded JSON; if it fails to parse, the stack trace is printed and
        // the empty object is used.
        if (TextUtils.isEmpty(remark)) {
            jObj = new JSONObject();
        } else {
            try {
                jObj = new JSONObject(remark);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        try {
            jObj.put("nn", mPhoneName.getText().toString() + "");
            jObj.put("n", mPhoneNo.getText().toString() + "");
            jObj.put("nt", tvNote.getText().toString() + "");
            // All four extra slots are blanked first so that rows deleted on screen do not survive
            // from the loaded JSON.
            for (int i = 0; i < 4; i++) {
                jObj.put("nn" + (i + 1), "");
                jObj.put("n" + (i + 1), "");
            }
            if (mCutsLayout.getChildCount() > 0) {
                // The slot number follows the row position: the first row goes to nn1/n1 and the
                // fourth to nn4/n4. A row with both fields blank leaves its slot empty, e.g. rows
                // [blank, "A"/"1"] give nn1 "" and nn2 "A".
                for (int i = 0; i < mCutsLayout.getChildCount(); i++) {
                    ViewGroup viewGroup = (ViewGroup) mCutsLayout.getChildAt(i);
                    String name = ((EditText) (viewGroup.findViewById(R.id.phone_name))).getText().toString();
                    // The number is trimmed but the name is not; rows are read as EditText fields.
                    String phone = ((EditText) (viewGroup.findViewById(R.id.phone_no))).getText().toString().trim();
                    if (!"".equals(name) || !"".equals(phone)) {
                        jObj.put("nn" + (i + 1), name + "");
                        jObj.put("n" + (i + 1), phone + "");
                    }
                }
            }
            Map<Object, Object> map = new HashMap<>();
            map.put("userId", NimUIKit.getAccount());
            map.put("friendsId", mAcount);
            // ex is sent as a JSON string nested inside the request body, not as an object.
            map.put("ex", jObj.toString());
            OKhttpHelper.send(RemarksSettingActivity.this, GsonUtils.GsonString(map), Common.AdapterPath + "friendRemarkSave", false, new OKhttpHelper.OnSendSuccessListener() {
                @Override
                public void onSendSuccess(String result) {
                    // Once the activity is finishing the callback neither touches the dialog nor
                    // finishes again.
                    if (RemarksSettingActivity.this.isFinishing()) {
                        return;
                    }
                    // Success dismisses the dialog and closes the screen; failure below keeps the
                    // screen open with a toast.
                    mProgressDialog.dismiss();
                    canCommit = true;
                    finish();
                }

                @Override
                public void onSendFail(String result) {
                    if (RemarksSettingActivity.this.isFinishing()) {
                        return;
                    }
                    mProgressDialog.dismiss();
                    ToastUtil.showToast(RemarksSettingActivity.this, "修改失败");
                    canCommit = true;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void complete() {
        // A new dialog is made on each commit; the save callbacks dismiss it.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage("保存中。。。");
        mProgressDialog.show();
        setObjectRemark();
    }

    private void setRemark(String account, String key, String value) {
        Map<String, Object> map;
        // Starts from the friend's current extension map so its other keys are sent along with the
        // new value.
        if (mFriend.getExtension() != null) {
            map = mFriend.getExtension();
        } else {
            map = new HashMap<>();
        }
        // Only the EXTENSION field is updated.
        Map<FriendFieldEnum, Object> fields = new HashMap<>();
        map.put(key, value);
        fields.put(FriendFieldEnum.EXTENSION, map);
        // The result is ignored; the new date is already shown whether or not the update succeeds.
        NIMClient.getService(FriendService.class).updateFriendFields(account, fields).setCallback(new RequestCallbackWrapper() {
            @Override
            public void onResult(int code, Object result, Throwable exception) {
            }
        });

    }
}
