/*
 * Mutable holder for a card's number, customer name and expiry. Each field stays null until its
 * setter runs, and no setter checks its value.
 */
package com.fenvenex.isdk;

public class ISDKInstrumentsData {
    private String cardNo;
    private String custName;
    private String expiryDate;

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getCustName() {
        return custName;
    }

    public void setCustName(String custName) {
        this.custName = custName;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }
}
