/*
 * Drives the screen where a buyer chooses invoice settings for an order. The screen reads the
 * current invoice as JSON from the launching Intent and restores it into both an InvoiceDocument
 * and the radio groups. Each radio group's listener writes its choice into mDocument and shows or
 * hides the matching input sections. On confirm, the typed title, tax code and email and the
 * chosen content entry are copied into mDocument, which goes to the presenter either to save or to
 * supplement the invoice. The launch source in openFrom decides which presenter call is used,
 * whether the order code is attached, and which controls stay editable.
 */
package com.telrilor.order.invoice;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrilor.library.commons.bean.order.ConfirmOrderBean;
import com.telrilor.library.commons.common.CommonActivity;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.config.HttpConfig;
import com.telrilor.library.utils.GsonUtils;
import com.telrilor.order.R;
import com.telrilor.order.invoice.bean.InvoiceDocument;
import com.telrilor.order.invoice.bean.InvoiceInfoBean;
import com.telrilor.order.view.CustomRadioButton;

import java.util.ArrayList;

/**
 * 功能描述：发票界面
 **/
public class InvoiceActivity extends CommonActivity<InvoiceM, InvoiceP> implements Invoice.InvoiceV {
    private CheckBox cb_switch;
    private CustomRadioButton rg_invoive_paper, rg_invoive_electronic;
    private RadioButton rb_person, rb_company, rb_invoice_content_detail_false, rb_invoice_content_detail_true;
    private LinearLayout ll_content;
    private Button btn_yes;
    private LinearLayout ll_taitou;
    private EditText et_company_name;
    private EditText et_taxpayer_code;
    private EditText et_receiver_mail;
    private EditText et_email;
    private EditText et_phone;
    private RadioGroup rg_invoice_way, rg_taitou, rg_invoice_type, rg_invoice_content;
    /**
     * Holds every choice made on this screen; the listeners and onClick write into it, and the
     * presenter receives it on save or supplement.
     */
    private InvoiceDocument mDocument;
    private LinearLayout ll_added_pros;//增值税专票部分
    private LinearLayout ll_common;//普通部分
    private LinearLayout ll_added_tax;//增值税信息部分
    private RecyclerView rv_pics;//接收商品部分
    /**
     * Image URLs passed in with the Intent; when this list is non-empty and the VAT type is
     * chosen, the URLs are shown in rv_pics and the confirm button is disabled.
     */
    private ArrayList<String> pros;//商品图片
    /**
     * Launch source read from the Intent; "bukai", "update" and "waimai" hide the on/off switch,
     * attach orderCode on submit, and "bukai" alone sends through supplementInvoice.
     */
    private String openFrom;

    /**
     * Exactly one of these two is made visible by addInvoiceInfo; the VAT branch of the type
     * listener reads the unauth one to decide whether confirm stays clickable.
     */
    private LinearLayout ll_addtax_unauth, ll_addtax_auth;

    private TextView tv_company_name, tv_code, tv_register_address, tv_register_phone, tv_bank, tv_bank_account;
    private TextView tv_electronic_info2, tv_invoive_electronic;

    private TextView hint_code, hint_company;

    private String orderCode;//订单号
    private RelativeLayout rl_switch;
    /**
     * Parsed from the "invoice_content" Intent extra in initData; gives the saved invoice, the
     * e-invoice support flag and the invoiceContentList that onClick indexes into.
     */
    private ConfirmOrderBean.OrderInvoiceEntity orderInvoice;
    private String merchantId;

    @Override
    public int bindLayout() {
        return R.layout.order_invoice_activity;
    }

    @Override
    public void initView(Activity activity) {
        setTitleText(getString(R.string.invoice));
        // The back arrow finishes the screen whatever openFrom holds; nothing is saved on this
        // path.
        setBackViewClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.equals("bukai", openFrom) || TextUtils.equals("update", openFrom)|| TextUtils.equals("waimai", openFrom)) {
                    InvoiceActivity.this.finish();
                } else {
                    InvoiceActivity.this.finish();
                }
            }
        });
        setRightText(getString(R.string.iv_rule));
        setRightTextClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the invoice rules page, built by appending a fixed path to the configured
                // H5 base URL.
                JumpUtils.toWebActivity(InvoiceActivity.this,HttpConfig.H5URL+"/order/invoice/rule");
            }
        });
        // A fresh document for every screen instance; initData below then fills it from the
        // order's saved invoice, if it has one.
        mDocument = new InvoiceDocument();

        cb_switch = (CheckBox) findViewById(R.id.cb_switch);
        rg_invoive_paper = (CustomRadioButton) findViewById(R.id.rg_invoive_paper);
        rg_invoive_electronic = (CustomRadioButton) findViewById(R.id.rg_invoive_electronic);
        rb_person = (RadioButton) findViewById(R.id.rb_person);
        rb_company = (RadioButton) findViewById(R.id.rb_company);
        rb_invoice_content_detail_false = (RadioButton) findViewById(R.id.rb_invoice_content_detail_false);
        rb_invoice_content_detail_true = (RadioButton) findViewById(R.id.rb_invoice_content_detail_true);
        ll_content = (LinearLayout) findViewById(R.id.ll_content);
        btn_yes = (Button) findViewById(R.id.btn_yes);

        ll_taitou = (LinearLayout) findViewById(R.id.ll_taitou);
        et_company_name = (EditText) findViewById(R.id.et_company_name);
        et_taxpayer_code = (EditText) findViewById(R.id.et_taxpayer_code);
        et_receiver_mail = (EditText) findViewById(R.id.et_receiver_mail);
        et_email = (EditText) findViewById(R.id.et_email);
        et_phone = (EditText) findViewById(R.id.et_phone);

        rg_invoice_way = (RadioGroup) findViewById(R.id.rg_invoice_way);//发票方式
        rg_taitou = (RadioGroup) findViewById(R.id.rg_taitou);//发票抬头
        rg_invoice_type = (RadioGroup) findViewById(R.id.rg_invoice_type);//发票类型
        rg_invoice_content = (RadioGroup) findViewById(R.id.rg_invoice_content);//发票内容

        ll_added_pros = (LinearLayout) findViewById(R.id.ll_added_pros);//增值税专票部分
        ll_common = (LinearLayout) findViewById(R.id.ll_common);//普通部分
        ll_added_tax = (LinearLayout) findViewById(R.id.ll_added_tax);//增值税信息部分

        rv_pics = (RecyclerView) findViewById(R.id.rv_pics);//接收商品部分

        ll_addtax_unauth = (LinearLayout) findViewById(R.id.ll_addtax_unauth);
        ll_addtax_auth = (LinearLayout) findViewById(R.id.ll_addtax_auth);

        tv_company_name = (TextView) findViewById(R.id.tv_company_name);
        tv_code = (TextView) findViewById(R.id.tv_code);
        tv_register_address = (TextView) findViewById(R.id.tv_register_address);
        tv_register_phone = (TextView) findViewById(R.id.tv_register_phone);
        tv_bank = (TextView) findViewById(R.id.tv_bank);
        tv_bank_account = (TextView) findViewById(R.id.tv_bank_account);
        tv_electronic_info2 = (TextView) findViewById(R.id.tv_electronic_info2);
        tv_invoive_electronic = (TextView) findViewById(R.id.tv_invoive_electronic);

        // Four columns laid out top to bottom, so product images wrap onto a new row after every
        // fourth one.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(this, 4);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_pics.setLayoutManager(linearLayoutManager);
        hint_code = (TextView) findViewById(R.id.hint_code);
        hint_company = (TextView) findViewById(R.id.hint_company);

        rl_switch = (RelativeLayout) findViewById(R.id.rl_switch);
    }

    @Override
    public void initData(Context context) {
        try {
            // Each extra may be missing; a null or malformed JSON string makes the parse or the
            // later field reads throw, and the catch below only logs it.
            String result = getIntent().getStringExtra("invoice_content");
            merchantId = getIntent().getStringExtra("merchantId");

            orderInvoice = GsonUtils.getGson().fromJson(result, ConfirmOrderBean.OrderInvoiceEntity.class);
            pros = getIntent().getStringArrayListExtra("proUrl_list");
            openFrom = getIntent().getStringExtra("openFrom");
            orderCode = getIntent().getStringExtra("orderCode");

            // Starts the request for the stored VAT details before listeners are attached;
            // addInvoiceInfo is the view callback that shows its result.
            mPresenter.addTaxInfo();
            // Listeners have to be registered before initData runs, because initData restores the
            // saved state by calling setChecked, and those calls fire the listeners that update
            // mDocument and the visible sections.
            initEvent();
            initData();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void dismissLoading() {
        hideLoading();
    }

    /**
     * Runs only for the confirm button; an exception anywhere in building or sending the document
     * is logged and the screen stays open.
     */
    @Override
    public void onClick(View v) {
        try {
            if (v.getId() == R.id.btn_yes) {
                // Field values are taken at the moment of confirm, so text typed in fields that
                // are now hidden, such as the company name after switching to personal, is still
                // sent.
                mDocument.setInvoiceTitleContent(getCompanyName());
                mDocument.setTakerEmail(getTakerEmail());

                mDocument.setTaxpayerIdentificationCode(getTaxpayerIdentificationCode());

                // Content is resolved only when the order offers content options; the position of
                // the checked child in rg_invoice_content is used as the index into
                // invoiceContentList.
                if (orderInvoice != null && orderInvoice.invoiceContentList != null && orderInvoice.invoiceContentList.size() > 0) {
                    int index = getCheckItem(rg_invoice_content);
                    if (index == -1) {//啥都没选
                        mDocument.setInvoiceContentId(0L);
                        mDocument.setInvoiceContent("");
                    } else {
                        // An index beyond the list leaves the content id and text as they were in
                        // mDocument.
                        if (index < orderInvoice.invoiceContentList.size()) {
                            ConfirmOrderBean.OrderInvoiceEntity.InvoiceContentListEntity entity = orderInvoice.invoiceContentList.get(index);
                            mDocument.setInvoiceContentId(entity.invoiceContentId);
                            mDocument.setInvoiceContent(entity.invoiceContentValue);
                        }
                    }
                }
                // Only these launch sources work on an order that already exists, so only they
                // carry the order code in the document.
                if (TextUtils.equals("update", openFrom) || TextUtils.equals("bukai", openFrom) || TextUtils.equals("waimai", openFrom)) {
                    mDocument.orderCode = orderCode;
                }
                if (TextUtils.equals("bukai", openFrom)) {
                    mPresenter.supplementInvoice(mDocument);
                } else {
                    mPresenter.saveInvoice(mDocument);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * System back behaves like the title back arrow: it closes the screen for every openFrom value
     * and submits nothing.
     */
    @Override
    public void onBackPressed() {
        if (TextUtils.equals("bukai", openFrom) || TextUtils.equals("update", openFrom) || TextUtils.equals("waimai", openFrom)) {
            InvoiceActivity.this.finish();
        } else {
            InvoiceActivity.this.finish();
        }
    }

    /**
     * 提交完结果关闭本页面
     */
    @Override
    public void finishActivity() {
        // Called through the view interface once a submit finishes; it closes the screen the same
        // way for every launch source.
        if (TextUtils.equals("bukai", openFrom) || TextUtils.equals("update", openFrom)|| TextUtils.equals("waimai", openFrom)) {
            InvoiceActivity.this.finish();
        } else {
            InvoiceActivity.this.finish();
        }
    }

    @Override
    public void addInvoiceInfo(InvoiceInfoBean tax) {
        // A null result or one with an empty id counts as having no stored VAT details, so the
        // "not yet set" section is shown instead of the details.
        if (tax != null) {
            if (!TextUtils.isEmpty(tax.id)) {
                ll_addtax_unauth.setVisibility(View.GONE);
                ll_addtax_auth.setVisibility(View.VISIBLE);
                // These labels are only filled in the authorised case; in the other case they keep
                // whatever text they had before.
                tv_company_name.setText(tax.unitName);
                tv_code.setText(tax.taxpayerIdentificationCode);
                tv_register_address.setText(tax.registerAddress);
                tv_register_phone.setText(tax.registerPhone);
                tv_bank.setText(tax.bankDeposit);
                tv_bank_account.setText(tax.bankAccount);
            } else {
                ll_addtax_unauth.setVisibility(View.VISIBLE);
                ll_addtax_auth.setVisibility(View.GONE);
            }
        } else {
            ll_addtax_unauth.setVisibility(View.VISIBLE);
            ll_addtax_auth.setVisibility(View.GONE);
        }
    }

    private void initEvent() {
        // Turning the switch on only sets the normal type when no type is set yet, so a type
        // restored from the saved invoice is kept.
        cb_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // 默认无无发票显示，当发票开关打开后才能进行选择
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ll_content.setVisibility(View.VISIBLE);
                    if (mDocument.isInvoiceTypeNull()) {
                        mDocument.setInvoiceTypeNormal();
                    }
                } else {
                    ll_content.setVisibility(View.GONE);
                    mDocument.setInvoiceTypeNull();//开关置为不开，则发票信息置为空
                    // Turning the switch off saves at once with a null type, so the order is told
                    // it has no invoice without waiting for confirm.
                    mPresenter.saveInvoice(mDocument);
                }
            }
        });
        // The mode listener and the title listener each read the other group's checked id, so the
        // section shown is always decided by the pair, for example electronic plus company shows
        // the company name and tax code fields with both hints.
        rg_invoice_way.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rg_invoive_electronic) {
                    mDocument.setInvoiceModeElectronic();
                    int taitou_id = rg_taitou.getCheckedRadioButtonId();
                    if (taitou_id == R.id.rb_person) {
                        showElectronicAndPersonView();
                    } else if (taitou_id == R.id.rb_company) {
                        showElectronicAndCompanyView();
                    } else {
                        // With no title chosen the title area is hidden entirely.
                        hideAllTaitouView();
                    }
                } else if (checkedId == R.id.rg_invoive_paper) {
                    mDocument.setInvoiceModePaper();
                    int taitou_id = rg_taitou.getCheckedRadioButtonId();
                    if (taitou_id == R.id.rb_person) {
                        showPaperAndPersonView();
                    } else if (taitou_id == R.id.rb_company) {
                        showPaperAndCompanyView();
                    } else {
                        hideAllTaitouView();
                    }
                }
            }
        });
        // Each type choice resets the confirm button to clickable first; the VAT branch may then
        // disable it again.
        rg_invoice_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_invoice_type1) {
                    mDocument.setInvoiceTypeNormal();
                    ll_common.setVisibility(View.VISIBLE);
                    ll_added_tax.setVisibility(View.GONE);
                    btn_yes.setClickable(true);
                    btn_yes.setBackgroundResource(R.drawable.order_shape_btn_confirm);
                } else if (checkedId == R.id.rb_invoice_type2) {
                    mDocument.setInvoiceTypeVAT();
                    ll_common.setVisibility(View.GONE);
                    ll_added_tax.setVisibility(View.VISIBLE);
                    btn_yes.setClickable(true);
                    btn_yes.setBackgroundResource(R.drawable.order_shape_btn_confirm);
                    // For example, VAT with two product URLs shows both images and disables
                    // confirm, even when the stored VAT details are authorised.
                    if (pros != null && pros.size() > 0) {
                        ll_added_pros.setVisibility(View.VISIBLE);
                        InvoiceProductsAdapter productsAdapter = new InvoiceProductsAdapter(R.layout.order_invoice_item_imageview, pros);
                        rv_pics.setAdapter(productsAdapter);
                        btn_yes.setClickable(false);
                        btn_yes.setBackgroundResource(R.drawable.order_shape_cannot_click);
                    } else {
                        ll_added_pros.setVisibility(View.GONE);
                    }
                    // VAT also needs stored VAT details, so while the unauth section is visible,
                    // as addInvoiceInfo left it, confirm stays disabled.
                    if (ll_addtax_unauth.getVisibility() == View.VISIBLE) {
                        btn_yes.setClickable(false);
                        btn_yes.setBackgroundResource(R.drawable.order_shape_cannot_click);
                    }
                } else {
                    // Reached when the group's check is cleared, which reports no checked button.
                    mDocument.setInvoiceTypeNull();
                }
            }
        });
        // Mirrors the mode listener: it records the title type, then picks the view from whichever
        // mode is currently checked.
        rg_taitou.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (R.id.rb_person == (checkedId)) {
                    mDocument.setInvoiceTitleTypePersonal();
                    int invoice_way_id = rg_invoice_way.getCheckedRadioButtonId();
                    if (invoice_way_id == R.id.rg_invoive_electronic) {
                        showElectronicAndPersonView();
                    } else if (invoice_way_id == R.id.rg_invoive_paper) {
                        showPaperAndPersonView();
                    } else {
                        hideAllTaitouView();
                    }
                } else if (R.id.rb_company == (checkedId)) {
                    mDocument.setInvoiceTitleTypeCompany();
                    int invoice_way_id = rg_invoice_way.getCheckedRadioButtonId();
                    if (invoice_way_id == R.id.rg_invoive_electronic) {
                        showElectronicAndCompanyView();
                    } else if (invoice_way_id == R.id.rg_invoive_paper) {
                        showPaperAndCompanyView();
                    } else {
                        hideAllTaitouView();
                    }
                }
            }
        });

        rg_invoice_content.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A cleared group falls back to no details, the same as the explicit "false"
                // button.
                if (R.id.rb_invoice_content_detail_false == (checkedId)) {
                    mDocument.setNeedDetailsFalse();
                } else if (R.id.rb_invoice_content_detail_true == (checkedId)) {
                    mDocument.setNeedDetailsTrue();
                } else {
                    mDocument.setNeedDetailsFalse();
                }
            }
        });

        // The activity itself is the click listener, so onClick above receives the confirm taps.
        btn_yes.setOnClickListener(this);
    }

    /**
     * Personal titles need only the receiver email, so the company name, tax code and both hints
     * are hidden.
     */
    private void showElectronicAndPersonView() {
        ll_taitou.setVisibility(View.VISIBLE);
        et_company_name.setVisibility(View.GONE);
        et_taxpayer_code.setVisibility(View.GONE);
        et_receiver_mail.setVisibility(View.VISIBLE);
        hint_code.setVisibility(View.GONE);
        hint_company.setVisibility(View.GONE);
    }

    private void showElectronicAndCompanyView() {
        ll_taitou.setVisibility(View.VISIBLE);
        et_company_name.setVisibility(View.VISIBLE);
        et_taxpayer_code.setVisibility(View.VISIBLE);
        et_receiver_mail.setVisibility(View.VISIBLE);
        hint_code.setVisibility(View.VISIBLE);
        hint_company.setVisibility(View.VISIBLE);
    }

    private void hideAllTaitouView() {
        ll_taitou.setVisibility(View.GONE);
    }

    private void showPaperAndPersonView() {
        ll_taitou.setVisibility(View.VISIBLE);
        et_company_name.setVisibility(View.GONE);
        et_taxpayer_code.setVisibility(View.GONE);
        et_receiver_mail.setVisibility(View.VISIBLE);
        hint_code.setVisibility(View.GONE);
        hint_company.setVisibility(View.GONE);
    }

    /**
     * Same as the electronic company view except that hint_code is INVISIBLE rather than visible,
     * which keeps its space in the layout.
     */
    private void showPaperAndCompanyView() {
        ll_taitou.setVisibility(View.VISIBLE);
        et_company_name.setVisibility(View.VISIBLE);
        et_taxpayer_code.setVisibility(View.VISIBLE);
        et_receiver_mail.setVisibility(View.VISIBLE);
        hint_code.setVisibility(View.INVISIBLE);
        hint_company.setVisibility(View.VISIBLE);
    }

    private void initData() {
        try {
            // When the order has no saved invoice the document's type is set to null and the saved
            // fields are skipped, so the switch stays unchecked and mode and title take defaults.
            ConfirmOrderBean.OrderInvoiceEntity.InvoiceEntity invoice = orderInvoice.invoice;
            if (invoice == null) {
                mDocument.setInvoiceTypeNull();
            } else {

            mDocument.setInvoiceType(invoice.invoiceType);
            mDocument.setInvoiceMode(invoice.invoiceMode);
            mDocument.setInvoiceTitleType(invoice.invoiceTitleType);
            mDocument.setInvoiceTitleContent(invoice.invoiceTitleContent);
            // The saved values go both into the document and into the edit fields, because onClick
            // later reads the fields again and overwrites the document.
            et_company_name.setText(invoice.invoiceTitleContent);
            mDocument.setTaxpayerIdentificationCode(invoice.taxpayerIdentificationCode);
            et_taxpayer_code.setText(invoice.taxpayerIdentificationCode);
            mDocument.setTakerEmail(invoice.takerEmail);
            et_receiver_mail.setText(invoice.takerEmail);
            mDocument.setIsNeedDetails(invoice.isNeedDetails);
            }


            // Mirrors the switch to the restored type; checking it here also fires the switch
            // listener, which shows ll_content.
            if (mDocument.isInvoiceTypeNull()) {
                cb_switch.setChecked(false);
                ll_content.setVisibility(View.GONE);
            } else {
                cb_switch.setChecked(true);
                ll_content.setVisibility(View.VISIBLE);
            }

            // For these launch sources the invoice cannot be switched off, so the switch row is
            // hidden and the content is always shown.
            if (TextUtils.equals("bukai", openFrom) || TextUtils.equals("update", openFrom) || TextUtils.equals("waimai", openFrom)) {
                rl_switch.setVisibility(View.GONE);
                ll_content.setVisibility(View.VISIBLE);
            }

            // "0" leaves only electronic selectable and "2" leaves only paper; any other value
            // leaves both buttons as the layout defines them.
            if (TextUtils.equals("0", orderInvoice.isSupportEInvoice)) {//1)开了电子后只能是电子发票，切不可更改
                rg_invoive_electronic.setEnabled(true);
                rg_invoive_electronic.setTextColor(getResources().getColor(R.color.main_title_color));
                tv_electronic_info2.setVisibility(View.GONE);
                rg_invoive_electronic.setVisibility(View.VISIBLE);
                rg_invoive_electronic.setChecked(true);//开了电子，默认为电子
                rg_invoive_paper.setEnabled(false);
                rg_invoive_paper.setVisibility(View.GONE);
                rg_invoive_paper.setChecked(false);
            } else if (TextUtils.equals("2", orderInvoice.isSupportEInvoice)) {//2)没有开电子只能纸质
                rg_invoive_electronic.setEnabled(false);
                tv_invoive_electronic.setVisibility(View.GONE);
                rg_invoive_paper.setEnabled(true);
                rg_invoive_electronic.setTextColor(getResources().getColor(R.color.main_title_color));
                rg_invoive_paper.setVisibility(View.VISIBLE);
                rg_invoive_paper.setChecked(true);
                rg_invoive_electronic.setChecked(false);
                rg_invoive_electronic.setVisibility(View.GONE);
            }

            // A saved mode wins over the defaults set just above; with no saved mode, electronic
            // is chosen if its button is visible, otherwise paper, and each setChecked runs the
            // mode listener to set the view.
            if (mDocument.isInvoiceModeElectronic()) {
                rg_invoive_electronic.setChecked(true);
            } else if (mDocument.isInvoiceModePaper()) {
                rg_invoive_paper.setChecked(true);
            } else if (rg_invoive_electronic.getVisibility() == View.VISIBLE) {
                rg_invoive_electronic.setChecked(true);
            } else {
                rg_invoive_paper.setChecked(true);
            }

            // With no saved title type the personal title is chosen, which also records personal
            // in mDocument through the title listener.
            if (mDocument.isInvoiceTitleTypePersonal()) {//发票抬头
                rb_person.setChecked(true);
            } else if (mDocument.isInvoiceTitleTypeCompany()) {
                rb_company.setChecked(true);
            } else {
                rb_person.setChecked(true);
            }

            // Checking either button fires the content listener, so mDocument's details flag is
            // set again from the button that ends up checked.
            if (mDocument.isNeedDetails()) {
                rb_invoice_content_detail_true.setChecked(true);
            } else {
                rb_invoice_content_detail_false.setChecked(true);
            }
            // The order-level flag is preferred; when it is empty the copy from the saved invoice
            // is used when the order has a saved invoice.
            mDocument.isSupportEInvoice = orderInvoice.isSupportEInvoice;
            if (TextUtils.isEmpty(mDocument.isSupportEInvoice) && invoice != null) {
                mDocument.isSupportEInvoice = orderInvoice.invoice.isSupportEInvoice;//默认逻辑，不传也给invoice赋值
            }

            mDocument.merchantSupportInvoiceType = orderInvoice.merchantSupportInvoiceType;
            if (TextUtils.isEmpty(mDocument.merchantSupportInvoiceType) && invoice != null) {
                mDocument.merchantSupportInvoiceType = orderInvoice.invoice.merchantSupportInvoiceType;//默认逻辑，不传也给invoice赋值
            }
            // When updating an existing order only the title and its fields stay editable; mode
            // and detail choices are locked.
            if (TextUtils.equals("update", openFrom)) {
                rg_invoive_paper.setEnabled(false);
                rg_invoive_electronic.setEnabled(false);
                rb_invoice_content_detail_false.setEnabled(false);
                rb_invoice_content_detail_true.setEnabled(false);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Each getter returns the trimmed field text, so input that is only spaces is sent as an empty
     * string.
     */
    private String getTaxpayerIdentificationCode() {
        return et_taxpayer_code.getText().toString().trim();
    }

    private String getTakerEmail() {
        return et_receiver_mail.getText().toString().trim();
    }


    private String getCompanyName() {
        return et_company_name.getText().toString().trim();
    }

    /**
     * Gives the position of the first checked child among all the group's children, counting every
     * child as a RadioButton; when none is checked it returns 0, the first position.
     */
    private int getCheckItem(RadioGroup radioGroup) {
        int index = 0;
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            RadioButton itemRadio = (RadioButton) radioGroup.getChildAt(i);
            if (itemRadio.isChecked()) {
                index = i;
                break;
            }
        }
        return index;
    }

}
