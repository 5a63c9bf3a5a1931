package com.fenvenex.isdk;

import java.util.ArrayList;

public class TransactionSession extends BaseSessionData {
    private static TransactionSession instance;
    private AccountItem listener;
    private String merchantRef;
    private String orderId;
    private String payerVpa;
    private ArrayList resultList;
    private String transactionId;
    private String transactionRef;
    private ArrayList upiApps;

    public static void initialize() {
        instance = new TransactionSession();
        instance.transactionId = "";
        instance.transactionRef = "";
        instance.orderId = "";
        instance.merchantRef = "";
    }

    public static void setListener(AccountItem aCallback) {
        instance.listener = aCallback;
    }

    public static void setTransactionId(String id) {
        instance.transactionId = id;
    }

    public static void setUpiApps(ArrayList list) {
        instance.upiApps = list;
    }

    public static String getTransactionId() {
        return instance.transactionId;
    }

    public static void setResultList(ArrayList aList) {
        instance.resultList = aList;
    }

    public static void setTransactionRef(String txnRef) {
        instance.transactionRef = txnRef;
    }

    public static String getTransactionRef() {
        return instance.transactionRef;
    }

    public static void setMerchantRef(String ref) {
        instance.merchantRef = ref;
    }

    public static String getMerchantRef() {
        return instance.merchantRef;
    }

    public static void setOrderId(String id) {
        instance.orderId = id;
    }

    public static String getOrderId() {
        return instance.orderId;
    }

    public static void setPayerVpa(String address) {
        instance.payerVpa = address;
    }

    public static String getPayerVpa() {
        return instance.payerVpa;
    }

    public static AccountItem getListener() {
        return instance.listener;
    }

    public static ArrayList getUpiApps() {
        return instance.upiApps;
    }

    public static ArrayList getResultList() {
        return instance.resultList;
    }
}
