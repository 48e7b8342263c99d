/*
 * The detail of one order: its codes, state and times, the amounts, how it was paid, the
 * receiver, the invoice, and the products of each merchant (child order) in their packages.
 */
package com.telrilor.order.bean;

import java.io.Serializable;
import java.util.List;

public class OrderDetailBean implements Serializable {
    public int needGuide;
    public String orderPaymentStatus;
    public String isSupportEInvoice;
    public String merchantSupportInvoiceType;
    public List<InvoiceContentBean> invoiceContentList;
    private String orderCode;
    private String parentOrderCode;
    private String userId;
    private int orderStatus;
    private String orderStatusName;
    private String orderCreateTimeStr;
    private long cancelTime;
    private String orderCanceOperateTypeContext;
    private int orderPromotionType;
    private String orderPromotionStatus;
    private String groupBuyOrderCode;
    private String merchantId;
    private String merchantName;
    private String deliveryModeName;
    private String payMethod;
    private String amount;
    private String paymentAmount;
    private String productAmount;
    private double promotionAmount;
    private String orderPaidByCoupon;
    private String orderDeliveryFeeAccounting;
    private ReceiverBean receiver;
    private InvoiceBean invoice;
    private List<ChildOrderListBean> childOrderList;

    public String getOrderCode() {
        return orderCode;
    }

    public String getParentOrderCode() {
        return parentOrderCode;
    }

    public String getUserId() {
        return userId;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public String getOrderStatusName() {
        return orderStatusName;
    }

    public String getOrderCreateTimeStr() {
        return orderCreateTimeStr;
    }

    public long getCancelTime() {
        return cancelTime;
    }

    public String getOrderCanceOperateTypeContext() {
        return orderCanceOperateTypeContext;
    }

    public int getOrderPromotionType() {
        return orderPromotionType;
    }

    public String getOrderPromotionStatus() {
        return orderPromotionStatus;
    }

    public String getGroupBuyOrderCode() {
        return groupBuyOrderCode;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getDeliveryModeName() {
        return deliveryModeName;
    }

    public String getPayMethod() {
        return payMethod;
    }

    public String getAmount() {
        return amount;
    }

    public String getPaymentAmount() {
        return paymentAmount;
    }

    public String getProductAmount() {
        return productAmount;
    }

    public double getPromotionAmount() {
        return promotionAmount;
    }

    public String getOrderPaidByCoupon() {
        return orderPaidByCoupon;
    }

    public String getOrderDeliveryFeeAccounting() {
        return orderDeliveryFeeAccounting;
    }

    public ReceiverBean getReceiver() {
        return receiver;
    }

    public InvoiceBean getInvoice() {
        return invoice;
    }

    public List<ChildOrderListBean> getChildOrderList() {
        return childOrderList;
    }

    public static class ReceiverBean implements Serializable {
        private String receiverName;
        private String receiverPhone;
        private String location;

        public String getReceiverName() {
            return receiverName;
        }

        public String getReceiverPhone() {
            return receiverPhone;
        }

        public String getLocation() {
            return location;
        }
}

    public static class InvoiceBean implements Serializable {
        private int operateStatus;
        private String invoiceType;
        private String invoiceMode;
        private String invoiceTitleType;
        private String invoiceTitleContent;
        private String taxpayerIdentificationCode;
        private String takerEmail;
        private String isNeedDetails;
        private String invoiceContentId;
        private String unitName;
        private String auditStatus;

        public int getOperateStatus() {
            return operateStatus;
        }

        public String getInvoiceType() {
            return invoiceType;
        }

        public String getInvoiceMode() {
            return invoiceMode;
        }

        public String getInvoiceTitleType() {
            return invoiceTitleType;
        }

        public String getInvoiceTitleContent() {
            return invoiceTitleContent;
        }

        public String getTaxpayerIdentificationCode() {
            return taxpayerIdentificationCode;
        }

        public String getTakerEmail() {
            return takerEmail;
        }

        public String getIsNeedDetails() {
            return isNeedDetails;
        }

        public String getInvoiceContentId() {
            return invoiceContentId;
        }

        public String getUnitName() {
            return unitName;
        }

        public String getAuditStatus() {
            return auditStatus;
        }
}

    public static class InvoiceContentBean implements Serializable {
        public String invoiceContentId;
        public String invoiceContentValue;
    }

    public static class ChildOrderListBean implements Serializable {
        private String merchantId;
        private String merchantName;
        private String deliveryModeCode;
        private String deliveryModeName;
        private String orderDeliveryFeeAccounting;
        private List<PackageListBean> packageList;

        public String getMerchantId() {
            return merchantId;
        }

        public String getMerchantName() {
            return merchantName;
        }

        public String getDeliveryModeCode() {
            return deliveryModeCode;
        }

        public String getDeliveryModeName() {
            return deliveryModeName;
        }

        public String getOrderDeliveryFeeAccounting() {
            return orderDeliveryFeeAccounting;
        }

        public List<PackageListBean> getPackageList() {
            return packageList;
        }

        public static class PackageListBean implements Serializable {
            private List<ProductListBean> productList;

            public List<ProductListBean> getProductList() {
                return productList;
            }
}
    }
}
