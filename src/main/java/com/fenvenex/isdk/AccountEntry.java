package com.fenvenex.isdk;

/**
 * One account provider (bank) from a "providers" reply. The id is sent as ACCOUNT_PROVIDER.
 */
public class AccountEntry {
    private final String providerName;
    private final String providerId;

    public AccountEntry(String providerName, String providerId, String iin) {
        this.providerName = providerName;
        this.providerId = providerId;
    }

    public String getProviderId() {
        return providerId;
    }

    public String getProviderName() {
        return providerName;
    }
}
