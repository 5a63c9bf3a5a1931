/*
 * Holds the fields of one payment reply as strings: a response code, reference numbers, the fee,
 * tax and total amounts, the transaction date and mode, and several short-named values. Each field
 * is written by its setter and read by its getter unchanged, and toString joins all fifteen into
 * one line.
 */
package in.privaza.ocmmsproject.model;

/**
 * Nothing links totalAmount to the other amounts, so no sum is computed or checked. Because they
 * are strings, any arithmetic must first parse them.
 */
public class PaymentResponse {


    /**
     * All fields start null, and a field the reply never sets stays null, which toString prints as
     * the text null.
     */
    private String responseCode;
    private String uniqueReferenceNo;
    private String serviceTaxAmount;
    private String processingFeeAmount;
    private String totalAmount;
    private String transactionAmount;
    private String transactionDate;
    private String interchangeValue;
    /**
     * Because of the upper-case field names, the accessors are getTDR, getID, getRS and getTPS.
     * JavaBeans decapitalization leaves these property names upper-case, since their first two
     * letters are capitals.
     */
    private String TDR;
    private String paymentMode;
    private String subMerchantId;
    private String referenceNo;
    private String ID;
    private String RS;
    private String TPS;


    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public String getUniqueReferenceNo() {
        return uniqueReferenceNo;
    }

    public void setUniqueReferenceNo(String uniqueReferenceNo) {
        this.uniqueReferenceNo = uniqueReferenceNo;
    }

    public String getServiceTaxAmount() {
        return serviceTaxAmount;
    }

    public void setServiceTaxAmount(String serviceTaxAmount) {
        this.serviceTaxAmount = serviceTaxAmount;
    }

    public String getProcessingFeeAmount() {
        return processingFeeAmount;
    }

    public void setProcessingFeeAmount(String processingFeeAmount) {
        this.processingFeeAmount = processingFeeAmount;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getTransactionAmount() {
        return transactionAmount;
    }

    public void setTransactionAmount(String transactionAmount) {
        this.transactionAmount = transactionAmount;
    }

    public String getTransactionDate() {
        return transactionDate;
    }

    public void setTransactionDate(String transactionDate) {
        this.transactionDate = transactionDate;
    }

    public String getInterchangeValue() {
        return interchangeValue;
    }

    public void setInterchangeValue(String interchangeValue) {
        this.interchangeValue = interchangeValue;
    }

    public String getTDR() {
        return TDR;
    }

    public void setTDR(String TDR) {
        this.TDR = TDR;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    public String getSubMerchantId() {
        return subMerchantId;
    }

    public void setSubMerchantId(String subMerchantId) {
        this.subMerchantId = subMerchantId;
    }

    public String getReferenceNo() {
        return referenceNo;
    }

    public void setReferenceNo(String referenceNo) {
        this.referenceNo = referenceNo;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getRS() {
        return RS;
    }

    public void setRS(String RS) {
        this.RS = RS;
    }

    public String getTPS() {
        return TPS;
    }

    public void setTPS(String TPS) {
        this.TPS = TPS;
    }

    /**
     * Builds the text by concatenation, with each value in single quotes after its name. For
     * example, a responseCode of 42 prints as responseCode='42', and a null field prints as
     * 'null', because concatenating a null String yields that text.
     */
    @Override
    public String toString() {
        // Fields appear in declaration order, and values go in unescaped, so any quote inside a
        // value prints as it is.
        return "PaymentResponse{" +
                "responseCode='" + responseCode + '\'' +
                ", uniqueReferenceNo='" + uniqueReferenceNo + '\'' +
                ", serviceTaxAmount='" + serviceTaxAmount + '\'' +
                ", processingFeeAmount='" + processingFeeAmount + '\'' +
                ", totalAmount='" + totalAmount + '\'' +
                ", transactionAmount='" + transactionAmount + '\'' +
                ", transactionDate='" + transactionDate + '\'' +
                ", interchangeValue='" + interchangeValue + '\'' +
                ", TDR='" + TDR + '\'' +
                ", paymentMode='" + paymentMode + '\'' +
                ", subMerchantId='" + subMerchantId + '\'' +
                ", referenceNo='" + referenceNo + '\'' +
                ", ID='" + ID + '\'' +
                ", RS='" + RS + '\'' +
                ", TPS='" + TPS + '\'' +
                '}';
    }
}
