/*
 * Holds a client's name, mobile and address together with the actual payment amount and the coupon
 * price. It is Serializable, so the five values travel as one object. Every value is a plain
 * string that passes through unchanged.
 */
package com.dravelia.pifa.model;

import java.io.Serializable;

public final class PaySuccessResultModel implements Serializable {
    private String clientName;
    private String clientMobile;
    private String clientAddress;
    /**
     * Kept as a String, not a number, so no rounding or parsing happens here; callers that compute
     * with it must parse it themselves.
     */
    private String actualPaymentMoney;
    private String couponPrice;

    public final String getClientName() {
        return clientName;
    }

    public final void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public final String getClientMobile() {
        return clientMobile;
    }

    public final void setClientMobile(String clientMobile) {
        this.clientMobile = clientMobile;
    }

    public final String getClientAddress() {
        return clientAddress;
    }

    public final void setClientAddress(String clientAddress) {
        this.clientAddress = clientAddress;
    }

    public final String getActualPaymentMoney() {
        return actualPaymentMoney;
    }

    public final void setActualPaymentMoney(String actualPaymentMoney) {
        this.actualPaymentMoney = actualPaymentMoney;
    }

    public final String getCouponPrice() {
        return couponPrice;
    }

    public final void setCouponPrice(String couponPrice) {
        this.couponPrice = couponPrice;
    }

    @Override
    public final String toString() {
        // Labels in this string carry a paySuccess prefix that the field names lack, so a log
        // search by field name will not match them.
        return "DpPaySuccessResultModel [paySuccessClientName=" + clientName + ", paySuccessClientMobile=" + clientMobile + ", paySuccessClientAddress=" + clientAddress + ", paySuccessActualPaymentMoney=" + actualPaymentMoney + ", paySuccessCouponPrice=" + couponPrice + "]";
    }
}
