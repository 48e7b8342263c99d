/*
 * Binds the nine views of the invoice and remark screen to the fields of an
 * InvoiceAndremarkActivity and clears them again. bind finds each view by resource id in the given
 * source and casts it to the field's type. The views are the two radio groups with their buttons,
 * the two text inputs and the description text. unbind nulls the same nine fields.
 */
package com.telrilor.app.activity.order;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.umaman.telrilor.R;

public class InvoiceAndremarkActivity$$ViewBinder<T extends com.telrilor.app.activity.order.InvoiceAndremarkActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required. A view missing from the layout or of the wrong type makes
   * ButterKnife throw, naming the field given in the quoted string.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.radio_invoice_no, "field 'mRadioInvoiceNo'");
    target.mRadioInvoiceNo = finder.castView(view, R.id.radio_invoice_no, "field 'mRadioInvoiceNo'");
    view = finder.findRequiredView(source, R.id.radio_invoice_yes, "field 'mRadioInvoiceYes'");
    target.mRadioInvoiceYes = finder.castView(view, R.id.radio_invoice_yes, "field 'mRadioInvoiceYes'");
    // The groups are bound alongside their buttons because the activity reads the checked button
    // id from the groups but sets the initial state on the buttons.
    view = finder.findRequiredView(source, R.id.radioGroup_invoice, "field 'mRadioGroupInvoice'");
    target.mRadioGroupInvoice = finder.castView(view, R.id.radioGroup_invoice, "field 'mRadioGroupInvoice'");
    view = finder.findRequiredView(source, R.id.radio_invoice_type_person, "field 'mRadioInvoiceTypePerson'");
    target.mRadioInvoiceTypePerson = finder.castView(view, R.id.radio_invoice_type_person, "field 'mRadioInvoiceTypePerson'");
    view = finder.findRequiredView(source, R.id.radio_invoice_type_company, "field 'mRadioInvoiceTypeCompany'");
    target.mRadioInvoiceTypeCompany = finder.castView(view, R.id.radio_invoice_type_company, "field 'mRadioInvoiceTypeCompany'");
    view = finder.findRequiredView(source, R.id.radioGroup_invoice_type, "field 'mRadioGroupInvoiceType'");
    target.mRadioGroupInvoiceType = finder.castView(view, R.id.radioGroup_invoice_type, "field 'mRadioGroupInvoiceType'");
    view = finder.findRequiredView(source, R.id.editText_invoice_title, "field 'mEditTextInvoiceTitle'");
    target.mEditTextInvoiceTitle = finder.castView(view, R.id.editText_invoice_title, "field 'mEditTextInvoiceTitle'");
    view = finder.findRequiredView(source, R.id.editText_remark, "field 'mEditTextRemark'");
    target.mEditTextRemark = finder.castView(view, R.id.editText_remark, "field 'mEditTextRemark'");
    view = finder.findRequiredView(source, R.id.invoice_desc, "field 'mInvoiceDesc'");
    target.mInvoiceDesc = finder.castView(view, R.id.invoice_desc, "field 'mInvoiceDesc'");
  }

  /**
   * Clears the same nine fields set in bind, leaving the activity holding no views.
   */
  @Override public void unbind(T target) {
    target.mRadioInvoiceNo = null;
    target.mRadioInvoiceYes = null;
    target.mRadioGroupInvoice = null;
    target.mRadioInvoiceTypePerson = null;
    target.mRadioInvoiceTypeCompany = null;
    target.mRadioGroupInvoiceType = null;
    target.mEditTextInvoiceTitle = null;
    target.mEditTextRemark = null;
    target.mInvoiceDesc = null;
  }
}
