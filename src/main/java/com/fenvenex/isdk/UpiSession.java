package com.fenvenex.isdk;

import java.util.ArrayList;

public class UpiSession extends BaseSessionData {
    private static UpiSession instance;
    private AccountItem callback;
    private ArrayList linkedAccounts;
    private String payerName;
    private String upiAppName;
    private String vpa;

    public UpiSession() {
        this.linkedAccounts = new ArrayList();
        this.payerName = "";
    }

    public static void initialize() {
        instance = new UpiSession();
        instance.vpa = "";
        instance.upiAppName = "";
        instance.payerName = "";
    }

    public static void setCallback(AccountItem aCallback) {
        instance.callback = aCallback;
    }

    public static void setVpa(String address) {
        instance.vpa = address;
    }

    public static String getVpa() {
        return instance.vpa;
    }

    public static void setPayerName(String name) {
        instance.payerName = name;
    }

    public static AccountItem getCallback() {
        return instance.callback;
    }

    public static String getPayerName() {
        return instance.payerName;
    }
}
