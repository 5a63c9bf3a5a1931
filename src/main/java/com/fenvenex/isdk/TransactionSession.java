/*
 * Holds a set of transaction selections in a static singleton. initialize starts a fresh instance,
 * the setters store the chosen account, new VPA, card digits and expiry, the provider, and the
 * account and provider lists, and the getters read them back. initialize must run first, since
 * every accessor goes through instance without a guard, and each call to it discards all earlier
 * values.
 */
package com.fenvenex.isdk;

import java.util.ArrayList;

public class TransactionSession extends BaseSessionData {
    private static TransactionSession instance;
    private AccountItem selectedAccount;
    private String cardExpiry;
    private String providerId;
    private String providerName;
    private ArrayList accounts;
    private String newVpa;
    private String cardDigits;
    private ArrayList providers;

    /**
     * Only newVpa, cardDigits, providerId and cardExpiry are set to "". selectedAccount,
     * providerName, accounts and providers stay null until their setters run.
     */
    public static void initialize() {
        instance = new TransactionSession();
        instance.newVpa = "";
        instance.cardDigits = "";
        instance.providerId = "";
        instance.cardExpiry = "";
    }

    public static void setSelectedAccount(AccountItem account) {
        instance.selectedAccount = account;
    }

    public static void setNewVpa(String vpa) {
        instance.newVpa = vpa;
    }

    public static void setProviders(ArrayList list) {
        instance.providers = list;
    }

    public static String getNewVpa() {
        return instance.newVpa;
    }

    /**
     * Stores the caller's list itself, so later changes to it show through getAccounts;
     * setProviders works the same way.
     */
    public static void setAccounts(ArrayList list) {
        instance.accounts = list;
    }

    public static void setCardDigits(String digits) {
        instance.cardDigits = digits;
    }

    public static String getCardDigits() {
        return instance.cardDigits;
    }

    public static void setCardExpiry(String expiry) {
        instance.cardExpiry = expiry;
    }

    public static String getCardExpiry() {
        return instance.cardExpiry;
    }

    public static void setProviderId(String id) {
        instance.providerId = id;
    }

    public static String getProviderId() {
        return instance.providerId;
    }

    public static void setProviderName(String name) {
        instance.providerName = name;
    }

    public static String getProviderName() {
        return instance.providerName;
    }

    public static AccountItem getSelectedAccount() {
        return instance.selectedAccount;
    }

    public static ArrayList getProviders() {
        return instance.providers;
    }

    public static ArrayList getAccounts() {
        return instance.accounts;
    }
}
