/*
 * Holds one linked bank account as five strings that are set once in the constructor and then only
 * read. Nothing here checks, trims or parses them, so empty or null values pass straight through
 * to callers.
 */
package com.fenvenex.isdk;

/**
 * One linked bank account from an "accounts" reply. getDefaultDebit is "D" for the default-debit
 * account.
 */
public class AccountItem {
    private final String account;
    private final String defaultCredit;
    private final String defaultDebit;
    private final String va;
    private final String ifsc;

    /**
     * The arguments come in the order account, default-credit flag, default-debit flag, virtual
     * address, IFSC, so a swap between neighbours would go unnoticed.
     */
    public AccountItem(String account, String defaultCredit, String defaultDebit, String va, String ifsc) {
        this.account = account;
        this.defaultCredit = defaultCredit;
        this.defaultDebit = defaultDebit;
        this.va = va;
        this.ifsc = ifsc;
    }

    /**
     * The getter names differ from the fields: this returns account, and getVirtualAddress returns
     * va.
     */
    public String getAccountNumber() {
        return account;
    }

    public String getDefaultCredit() {
        return defaultCredit;
    }

    public String getDefaultDebit() {
        return defaultDebit;
    }

    public String getVirtualAddress() {
        return va;
    }

    public String getIfsc() {
        return ifsc;
    }
}
