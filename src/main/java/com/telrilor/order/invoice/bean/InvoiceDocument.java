/*
 * The invoice being chosen for an order: no invoice, an ordinary (1) or a VAT (2) invoice;
 * paper (1) or electronic (2); a personal (1) or company (2) title with its tax code; the content
 * entry, whether the details are listed (1) and the email that receives it.
 */
package com.telrilor.order.invoice.bean;

public class InvoiceDocument {
    private static final int TYPE_NULL = 0;
    private static final int TYPE_NORMAL = 1;
    private static final int TYPE_VAT = 2;
    private static final int MODE_PAPER = 1;
    private static final int MODE_ELECTRONIC = 2;
    private static final int TITLE_PERSONAL = 1;
    private static final int TITLE_COMPANY = 2;

    public String orderCode;
    public String isSupportEInvoice;
    public String merchantSupportInvoiceType;
    private int invoiceType = TYPE_NULL;
    private int invoiceMode;
    private int invoiceTitleType;
    private String invoiceTitleContent;
    private String taxpayerIdentificationCode;
    private String takerEmail;
    private Long invoiceContentId;
    private String invoiceContent;
    private int isNeedDetails;

    public int getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(int invoiceType) {
        this.invoiceType = invoiceType;
    }

    public boolean isInvoiceTypeNull() {
        return invoiceType == TYPE_NULL;
    }

    public boolean isInvoiceTypeNormal() {
        return invoiceType == TYPE_NORMAL;
    }

    public boolean isInvoiceTypeVAT() {
        return invoiceType == TYPE_VAT;
    }

    public void setInvoiceTypeNull() {
        invoiceType = TYPE_NULL;
    }

    public void setInvoiceTypeNormal() {
        invoiceType = TYPE_NORMAL;
    }

    public void setInvoiceTypeVAT() {
        invoiceType = TYPE_VAT;
    }

    public int getInvoiceMode() {
        return invoiceMode;
    }

    public void setInvoiceMode(int invoiceMode) {
        this.invoiceMode = invoiceMode;
    }

    public boolean isInvoiceModePaper() {
        return invoiceMode == MODE_PAPER;
    }

    public boolean isInvoiceModeElectronic() {
        return invoiceMode == MODE_ELECTRONIC;
    }

    public void setInvoiceModePaper() {
        invoiceMode = MODE_PAPER;
    }

    public void setInvoiceModeElectronic() {
        invoiceMode = MODE_ELECTRONIC;
    }

    public int getInvoiceTitleType() {
        return invoiceTitleType;
    }

    public void setInvoiceTitleType(int invoiceTitleType) {
        this.invoiceTitleType = invoiceTitleType;
    }

    public boolean isInvoiceTitleTypePersonal() {
        return invoiceTitleType == TITLE_PERSONAL;
    }

    public boolean isInvoiceTitleTypeCompany() {
        return invoiceTitleType == TITLE_COMPANY;
    }

    public void setInvoiceTitleTypePersonal() {
        invoiceTitleType = TITLE_PERSONAL;
    }

    public void setInvoiceTitleTypeCompany() {
        invoiceTitleType = TITLE_COMPANY;
    }

    public String getInvoiceTitleContent() {
        return invoiceTitleContent;
    }

    public void setInvoiceTitleContent(String invoiceTitleContent) {
        this.invoiceTitleContent = invoiceTitleContent;
    }

    public String getTaxpayerIdentificationCode() {
        return taxpayerIdentificationCode;
    }

    public void setTaxpayerIdentificationCode(String taxpayerIdentificationCode) {
        this.taxpayerIdentificationCode = taxpayerIdentificationCode;
    }

    public String getTakerEmail() {
        return takerEmail;
    }

    public void setTakerEmail(String takerEmail) {
        this.takerEmail = takerEmail;
    }

    public Long getInvoiceContentId() {
        return invoiceContentId;
    }

    public void setInvoiceContentId(Long invoiceContentId) {
        this.invoiceContentId = invoiceContentId;
    }

    public String getInvoiceContent() {
        return invoiceContent;
    }

    public void setInvoiceContent(String invoiceContent) {
        this.invoiceContent = invoiceContent;
    }

    public int getIsNeedDetails() {
        return isNeedDetails;
    }

    public void setIsNeedDetails(int isNeedDetails) {
        this.isNeedDetails = isNeedDetails;
    }

    public boolean isNeedDetails() {
        return isNeedDetails == 1;
    }

    public void setNeedDetailsTrue() {
        isNeedDetails = 1;
    }

    public void setNeedDetailsFalse() {
        isNeedDetails = 0;
    }
}
