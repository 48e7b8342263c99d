/*
 * Shows a form for creating or editing one delivery address and sends it to the server. onCreate
 * fills the form from a serialized entry when one is passed, then wires the region picker and the
 * submit button. The submit handler runs check, which copies the inputs into string fields, and
 * only then calls addAddress or updateAddress, whose load reads those fields. In each request's
 * createLoadedView the activity closes the progress dialog, sets result code 1001, starts a
 * refresh of the member's detailed address and finishes.
 */
package com.telrilor.app.activity.member.address;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telrilor.app.api.RunaboutPhp;
import com.telrilor.app.entity.php.AddressListBean;
import com.telrilor.app.entity.php.MemberDetailaddrBean;
import com.telrilor.app.utils.ProgressDialogUtils;
import com.telrilor.app.utils.RegionsData;
import com.telrilor.app.utils.StringUtils;
import com.telrilor.app.utils.UIUtils;
import com.telrilor.app.utils.protocol.MemberDetailaddrProtocol;
import com.telrilor.app.utils.protocol.StringProtocol;
import com.telrilor.app.view.LoadingPage;
import com.telrilor.app.view.addresswhell.cascade.activity.AddressSelectCallback;
import com.telrilor.app.view.addresswhell.cascade.activity.DialogAddressBean;
import com.telrilor.app.view.addresswhell.cascade.activity.RegionDataDialog;
import com.telrilor.lyfframework.base.ActionBarActivity;
import com.umaman.telrilor.R;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AddressDetailActivity extends ActionBarActivity {

    @Bind(R.id.name)
    EditText name;
    @Bind(R.id.addressDetail)
    EditText addressDetail;
    @Bind(R.id.code)
    EditText code;
    @Bind(R.id.telephone)
    EditText telephone;
    @Bind(R.id.keep)
    TextView keep;
    /**
     * Null means a new address is being added. Otherwise the form edits this entry, and its
     * addr_id identifies it in the update request.
     */
    private AddressListBean.AddressBean addressBean;
    /**
     * These five strings are filled only by check and read inside the request builders, so check
     * must run before a request is built.
     */
    private String nameStr;
    private String addressStr;
    private String addressDetailStr;
    private String codeStr;
    private String telephoneStr;
    /**
     * Region id sent as areaid. It comes from the edited entry or from the last region picked in
     * the dialog.
     */
    private String areaId;
    @Bind(R.id.address)
    TextView address;
    /**
     * Created on the first tap of the region field and reused afterwards.
     */
    private RegionDataDialog dia;
    private RegionsData data;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.address_detail);
        ButterKnife.bind(this);
        data = RegionsData.getInstance(this);
        Intent intent = getIntent();
        // The caller passes the entry to edit under the key bean. Without it the screen is in add
        // mode.
        addressBean = (AddressListBean.AddressBean) intent.getSerializableExtra("bean");
        if (addressBean != null) {
            getActionTitleBar().setTitle("地址修改");
            keep.setText("保存");
            name.setText(addressBean.name);
            address.setText(addressBean.area);
            addressDetail.setText(addressBean.addr);
            code.setText(addressBean.zip);
            telephone.setText(addressBean.mobile);
            // Appending an empty string turns areaid into text whatever its type, since every
            // request param is a String.
            areaId = addressBean.areaid + "";
        } else {
            getActionTitleBar().setTitle("添加地址");
            keep.setText("添加");
        }

        // Submits only after validation passes. Whether addressBean is null picks create or
        // update.
        keep.setOnClickListener(view -> {
            if (this.check()) {
                if (addressBean == null) {
                    addAddress();
                } else {
                    updateAddress();
                }
            }
        });

        address.setOnClickListener(view -> {
            // Region data is loaded and handed to the dialog only on the first tap. Later taps
            // show the same dialog instance.
            if (dia == null) {
                dia = new RegionDataDialog(AddressDetailActivity.this, new AddressSelectCallback() {
                    @Override
                    public void onSelectResult(DialogAddressBean addressBean) {
                        setAddressText(addressBean);
                    }
                });
                data.initData();
                dia.setData(data.mProvinceDatas, data.mCitisDatasMap, data.mDistrictDatasMap);
                dia.show();
            } else {
                dia.show();
            }
        });


    }

    /**
     * Records the picked region id and shows the three names joined with no separator, so province
     * X, city Y and district Z display as XYZ.
     */
    private void setAddressText(DialogAddressBean addressBean) {
        areaId = addressBean.regionid;
        address.setText(addressBean.mCurrentProviceName + addressBean.mCurrentCityName + addressBean.mCurrentDistrictName);

    }

    private void addAddress() {
        // The progress dialog opened here is closed in createLoadedView, or from load when the
        // response is empty.
        ProgressDialogUtils.showDialog(this, null);
        LoadingPage loadingPage = new LoadingPage(this) {
            @Override
            public View createLoadedView() {
                ProgressDialogUtils.cancleDialog();
                UIUtils.showToastSafe("添加地址成功");
                setResult(1001);
                saveDetailAddr();
                finish();
                return null;
            }

            @Override
            public LoadingPage.LoadResult load() {
                // method selects the server action, and the other keys carry the validated form
                // values and the region id.
                Map<String, String> params = new ConcurrentHashMap<>();
                params.put("method", "consignee.create");
                params.put("name", nameStr);
                params.put("areaid", areaId);
                params.put("addr", addressDetailStr);
                params.put("zip", codeStr);
                params.put("mobile", telephoneStr);
                StringProtocol protocol = new StringProtocol(AddressDetailActivity.this);
                protocol.HOST = RunaboutPhp.memberAddrsAdd;
                String result = protocol.load("addaddress", params);
                if (TextUtils.isEmpty(result)) {
                    // Dismissal is posted with runOnUiThread so it runs on the UI thread whatever
                    // thread load is called on. An empty response is reported as ERROR, a
                    // non-empty one as SUCCEED.
                    AddressDetailActivity.this.runOnUiThread(ProgressDialogUtils::cancleDialog);
                }
                return TextUtils.isEmpty(result) ? LoadingPage.LoadResult.ERROR : LoadingPage.LoadResult.SUCCEED;
            }
        };
        loadingPage.show();
    }

    private void updateAddress() {
        ProgressDialogUtils.showDialog(this, null);
        LoadingPage loadingPage = new LoadingPage(this) {
            @Override
            public View createLoadedView() {
                ProgressDialogUtils.cancleDialog();
                UIUtils.showToastSafe("更新地址成功");
                setResult(1001);
                saveDetailAddr();
                finish();
                return null;
            }

            @Override
            public LoadingPage.LoadResult load() {
                Map<String, String> params = new ConcurrentHashMap<>();
                params.put("method", "consignee.update");
                params.put("name", nameStr);
                params.put("areaid", areaId);
                // addr_id from the edited entry tells the server which address to change. It is
                // the only key that the create request does not send.
                params.put("addr_id", addressBean.addr_id);
                params.put("addr", addressDetailStr);
                params.put("zip", codeStr);
                params.put("mobile", telephoneStr);
                StringProtocol protocol = new StringProtocol(AddressDetailActivity.this);
                protocol.HOST = RunaboutPhp.memberAddrsEdit;
                String result = protocol.load("updateaddress", params);
                if (TextUtils.isEmpty(result)) {
                    AddressDetailActivity.this.runOnUiThread(ProgressDialogUtils::cancleDialog);
                }
                return TextUtils.isEmpty(result) ? LoadingPage.LoadResult.ERROR : LoadingPage.LoadResult.SUCCEED;
            }
        };
        loadingPage.show();
    }

    /**
     * Copies every input into its string field, then tests the rules in order and stops at the
     * first failure with a single toast. For example, an empty name together with a bad zip
     * reports only the name. Only the name is trimmed, so a zip made of spaces is not empty and
     * goes on to the format check.
     */
    private boolean check() {
        nameStr = name.getText().toString().trim();
        addressStr = address.getText().toString();
        addressDetailStr = addressDetail.getText().toString();
        codeStr = code.getText().toString();
        telephoneStr = telephone.getText().toString();
        if (TextUtils.isEmpty(nameStr)) {
            Toast.makeText(this, "姓名不能为空", Toast.LENGTH_SHORT).show();
            return false;
        } else if (TextUtils.isEmpty(addressStr)) {
            Toast.makeText(this, "地区不能为空", Toast.LENGTH_SHORT).show();
            return false;
        } else if (TextUtils.isEmpty(addressDetailStr)) {
            Toast.makeText(this, "街道地址不能为空", Toast.LENGTH_SHORT).show();
            return false;
        } else if (TextUtils.isEmpty(codeStr)) {
            Toast.makeText(this, "邮编不能为空", Toast.LENGTH_SHORT).show();
            return false;
        } else if (!StringUtils.checkPost(codeStr)) {
            Toast.makeText(this, "请输入正确的邮编格式", Toast.LENGTH_SHORT).show();
            return false;
        } else if (TextUtils.isEmpty(telephoneStr)) {
            Toast.makeText(this, "手机不能为空", Toast.LENGTH_SHORT).show();
            return false;
        } else if (!StringUtils.isMobileNO(telephoneStr)) {
            Toast.makeText(this, "请输入正确的手机格式", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * 重新获取会员详细地址
     **/
    private void saveDetailAddr() {
        // Sends a member.detailaddr request limited by the fields value. The parsed bean is not
        // stored by this activity; a null bean only turns the result into EMPTY.
        LoadingPage loadingPage = new LoadingPage(this) {
            @Override
            public View createLoadedView() {
                return null;
            }

            @Override
            public LoadingPage.LoadResult load() {
                Map<String, String> params = new ConcurrentHashMap<>();
                params.put("method", "member.detailaddr");
                params.put("fields", "ucard-without");
                MemberDetailaddrProtocol protocol = new MemberDetailaddrProtocol(AddressDetailActivity.this);
                MemberDetailaddrBean bean = protocol.load("memberdetailaddr", params);
                return bean == null ? LoadingPage.LoadResult.EMPTY : LoadingPage.LoadResult.SUCCEED;
            }
        };
        loadingPage.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields through the generated binder's unbind.
        ButterKnife.unbind(this);
    }
}
