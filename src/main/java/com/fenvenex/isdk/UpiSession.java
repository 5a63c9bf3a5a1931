/*
 * Holds UPI selections in a static singleton. initialize creates a fresh instance and sets the
 * vpa, app name and remarks to empty strings, after which the setters and getters work on it.
 * Before initialize, every accessor throws NullPointerException.
 */
package com.fenvenex.isdk;

import java.util.ArrayList;

public class UpiSession extends BaseSessionData {
    private static UpiSession instance;
    private AccountItem selectedAccount;
    private ArrayList linkedAccounts;
    private String remarks;
    private String upiAppName;
    private String vpa;

    /**
     * The public constructor alone leaves vpa and upiAppName null; only initialize sets them to
     * empty strings.
     */
    public UpiSession() {
        this.linkedAccounts = new ArrayList();
        this.remarks = "";
    }

    public static void initialize() {
        instance = new UpiSession();
        instance.vpa = "";
        instance.upiAppName = "";
        instance.remarks = "";
    }

    public static void setSelectedAccount(AccountItem account) {
        instance.selectedAccount = account;
    }

    public static void setVpa(String address) {
        instance.vpa = address;
    }

    public static String getVpa() {
        return instance.vpa;
    }

    public static void setRemarks(String remarks) {
        instance.remarks = remarks;
    }

    public static AccountItem getSelectedAccount() {
        return instance.selectedAccount;
    }

    public static String getRemarks() {
        return instance.remarks;
    }
}
