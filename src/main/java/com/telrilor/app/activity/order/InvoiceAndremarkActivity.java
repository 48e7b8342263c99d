/*
 * Edits the invoice choice, invoice type, invoice title and order remark, prefilled from intent
 * extras, and hands them back to the caller as a result. onCreate restores state from "isinvoice",
 * "invoiceType", "invoiceTitle", "remarks" and an optional "invoice_desc", then adds a save action
 * to the title bar. Save runs check(), which refuses when an invoice is wanted but the title is
 * blank. Otherwise it puts the values from getInvoice, getInvoiceType and the trimmed texts into a
 * result intent with code OrderComfirmActivity2.GET_INVOICE_INFO and finishes.
 */
package com.telrilor.app.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telrilor.app.utils.UIUtils;
import com.telrilor.lyfframework.base.ActionBarActivity;
import com.telrilor.lyfframework.views.action.TextAction;
import com.umaman.telrilor.R;

public class InvoiceAndremarkActivity extends ActionBarActivity {

    @Bind(R.id.radio_invoice_no)
    RadioButton mRadioInvoiceNo;
    @Bind(R.id.radio_invoice_yes)
    RadioButton mRadioInvoiceYes;
    @Bind(R.id.radioGroup_invoice)
    RadioGroup mRadioGroupInvoice;
    @Bind(R.id.radio_invoice_type_person)
    RadioButton mRadioInvoiceTypePerson;
    @Bind(R.id.radio_invoice_type_company)
    RadioButton mRadioInvoiceTypeCompany;
    @Bind(R.id.radioGroup_invoice_type)
    RadioGroup mRadioGroupInvoiceType;
    @Bind(R.id.editText_invoice_title)
    EditText mEditTextInvoiceTitle;
    @Bind(R.id.editText_remark)
    EditText mEditTextRemark;

    @Bind(R.id.invoice_desc)
    TextView mInvoiceDesc;

    private MenuItem keep;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        // The description is replaced only when a non-empty "invoice_desc" extra is given;
        // otherwise the layout's text stays.
        if (!TextUtils.isEmpty(intent.getStringExtra("invoice_desc"))) {
            mInvoiceDesc.setText(intent.getStringExtra("invoice_desc"));
        }
        boolean isinvoice = intent.getBooleanExtra("isinvoice", false);
        // Both buttons are set explicitly. A missing "isinvoice" extra defaults to false, so "no
        // invoice" is selected.
        if (isinvoice) {
            mRadioInvoiceYes.setChecked(true);
            mRadioInvoiceNo.setChecked(false);
        } else {
            mRadioInvoiceYes.setChecked(false);
            mRadioInvoiceNo.setChecked(true);
        }
        // The "invoiceType" extra must be present, since a null value throws here. Any value other
        // than "personal" selects company.
        if (intent.getStringExtra("invoiceType").equals("personal")) {
            mRadioInvoiceTypePerson.setChecked(true);
            mRadioInvoiceTypeCompany.setChecked(false);
        } else {
            mRadioInvoiceTypePerson.setChecked(false);
            mRadioInvoiceTypeCompany.setChecked(true);
        }
        String invoiceTitle = intent.getStringExtra("invoiceTitle");
        // A missing title or remark extra leaves the field empty, because setText treats null as
        // empty text.
        mEditTextInvoiceTitle.setText(invoiceTitle);

        String remarks = intent.getStringExtra("remarks");
        mEditTextRemark.setText(remarks);


        TextAction mTextAction = new TextAction(this, "保存");
        mTextAction.setHorizontalRule(1);
        mTextAction.getView().setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (check()) {
                    Intent intent = new Intent();
                    intent.putExtra("isinvoice", getInvoice());
                    intent.putExtra("invoiceType", getInvoiceType());
                    intent.putExtra("invoiceTitle", mEditTextInvoiceTitle.getText().toString().trim());
                    intent.putExtra("remarks", mEditTextRemark.getText().toString().trim());
                    // The result code is GET_INVOICE_INFO rather than RESULT_OK, so the caller
                    // must compare against that constant.
                    setResult(OrderComfirmActivity2.GET_INVOICE_INFO, intent);
                    finish();
                }

            }
        });
        getActionTitleBar().addAction(mTextAction);

    }

    /**
     * Maps the checked button to "personal" or "company". With nothing checked the id is -1, and
     * the default case gives "personal".
     */
    private String getInvoiceType() {
        String invoice_type = "personal";
        switch (mRadioGroupInvoiceType.getCheckedRadioButtonId()) {

            case R.id.radio_invoice_type_person:
                invoice_type = "personal";
                break;
            case R.id.radio_invoice_type_company:
                invoice_type = "company";
                break;
            default:
                invoice_type = "personal";
                break;
        }
        return invoice_type;
    }

    /**
     * Same mapping for the yes/no group; no selection counts as no invoice.
     */
    private boolean getInvoice() {
        boolean invoice = false;
        switch (mRadioGroupInvoice.getCheckedRadioButtonId()) {
            case R.id.radio_invoice_no:
                invoice = false;
                break;
            case R.id.radio_invoice_yes:
                invoice = true;
                break;
            default:
                invoice = false;
                break;
        }
        return invoice;
    }

    /**
     * A title is required only when an invoice is wanted, and whitespace-only counts as blank. On
     * failure a toast asks for the title and nothing is returned.
     */
    private boolean check() {
        if (getInvoice() && TextUtils.isEmpty(mEditTextInvoiceTitle.getText().toString().trim())) {
            UIUtils.showToastSafe("请填写发票抬头");
            return false;
        }
        return true;
    }

}
