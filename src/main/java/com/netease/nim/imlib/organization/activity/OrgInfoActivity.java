/*
 * Shows one member's details from the organization tree and offers a phone call or a one-to-one
 * chat. The member arrives as an intent extra put there by start; without it the screen closes at
 * once. initView fills every field from that member and decides whether the chat entry is shown.
 * onClick routes taps on the call and chat entries.
 */
package com.netease.nim.imlib.organization.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.telrilor.library.utils.PhoneUtils;
import com.netease.nim.imlib.NimUIKit;
import com.netease.nim.imlib.R;
import com.netease.nim.imlib.common.ui.imageview.HeadImageView;
import com.netease.nim.imlib.organization.model.OrgContactModel;
import com.netease.nim.imlib.session.SessionHelper;
import com.netease.nim.imlib.util.TrackerHelper;

public class OrgInfoActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Extra key shared by start and onCreate.
     */
    private static String DATA="data";
    private OrgContactModel.BlocListBean.CompanyListBean.DepartmentListBean.MembersListBean mMembersListBean;
    private HeadImageView mImageView;
    private TextView mName;
    private TextView empNo;
    private TextView tv_contact_phone;
    private TextView tv_contact_shotno;
    private TextView mailbox;
    private TextView tv_urgentcontact_phone;
    private TextView department;
    private TextView departmentposition;
    private TextView Level_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_activity_orginfo);
        try {
            // Read back as a Serializable under DATA. Any exception here is printed and leaves the
            // layout showing with no data.
            mMembersListBean = (OrgContactModel.BlocListBean.CompanyListBean.DepartmentListBean.MembersListBean) getIntent().getSerializableExtra(DATA);
            if(mMembersListBean==null){
                finish();
                return;
            }
            initView();
            TrackerHelper.tracker("68", "", this);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    private void initView() {
        mImageView = findViewById(R.id.imageview);
        mName = findViewById(R.id.tv_contact_name);
        empNo = findViewById(R.id.empNo);
        tv_contact_phone = findViewById(R.id.tv_contact_phone);
        tv_contact_shotno = findViewById(R.id.tv_contact_shotno);
        mailbox = findViewById(R.id.mailbox);
        tv_urgentcontact_phone = findViewById(R.id.tv_urgentcontact_phone);
        department = findViewById(R.id.department);
        departmentposition = findViewById(R.id.departmentposition);
        Level_tv = findViewById(R.id.Level_tv);
        findViewById(R.id.bt_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.call_phone_layout).setOnClickListener(this);
        View view = findViewById(R.id.IM_layout);
        // The chat entry is shown only when isIM equals 1 and imUserId differs from the logged-in
        // account, so a user cannot open a chat with themself.
        if(mMembersListBean.getIsIM() == 1){
            if(NimUIKit.getAccount().equals(mMembersListBean.getImUserId())){
                view .setVisibility(View.GONE);
            }else{
                view .setVisibility(View.VISIBLE);
            }
        }else {
            view.setVisibility(View.GONE);
        }
        view.setOnClickListener(this);
        if(mMembersListBean==null){
            return;
        }
        mImageView.setType(0);
        //加载网络头像
        Glide.with(this)
                .asBitmap()
                .load(mMembersListBean.getPhoto_url())
                .apply(new RequestOptions().placeholder(R.drawable.nim_avatar_default))
                .into(mImageView);
        // Concatenating with an empty string turns each value into text; a null field shows as the
        // word null.
        mName.setText(""+mMembersListBean.getEname());
        empNo.setText(""+mMembersListBean.getPernr());
        tv_contact_phone.setText(""+mMembersListBean.getPhone());
        tv_contact_shotno.setText(""+mMembersListBean.getShort_code());
        mailbox.setText(""+mMembersListBean.getEmail());
        department.setText(""+mMembersListBean.getDepartment_name());
        departmentposition.setText(""+mMembersListBean.getPosition_name());
        // Shown as level and position joined by a dash; for example, level 3 and position Clerk
        // give 3-Clerk.
        Level_tv.setText(""+mMembersListBean.getPosition_level()+"-"+mMembersListBean.getPosition());
    }

    public static void start(Context context, OrgContactModel.BlocListBean.CompanyListBean.DepartmentListBean.MembersListBean model) {
        Intent intent = new Intent(context, OrgInfoActivity.class);
        intent.putExtra(DATA,model);
        context.startActivity(intent);
    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The call entry dials through PhoneUtils only for a non-empty phone; otherwise a toast
        // says the number is empty.
        if(id == R.id.call_phone_layout){
            // 打电话
            String phone = mMembersListBean.getPhone();
            if(!TextUtils.isEmpty(phone)){
                PhoneUtils.toCallPhoneActivity(OrgInfoActivity.this, phone);
            }else{
                Toast.makeText(OrgInfoActivity.this,"号码为空", Toast.LENGTH_LONG).show();
            }
        }else if(id == R.id.IM_layout){
            //单聊
            SessionHelper.startP2PSession(OrgInfoActivity.this,""+mMembersListBean.getImUserId());
        }
    }

    /**
     * Returns false at the first permission that is not granted; an empty array gives true.
     */
    private boolean checkPermissionAllGranted(String[] permissions) {
        for (String p : permissions) {
            int ret = ContextCompat.checkSelfPermission(this, p);
            if(ret != PackageManager.PERMISSION_GRANTED){
                return false;
            }
        }
        return true;
    }
}
