/*
 * Holds one beneficiary account and IFSC pair in a static singleton. prepareInstance always
 * replaces both together, so the two getters never mix values from different calls. Both getters
 * throw NullPointerException until prepareInstance has succeeded, and a failed prepareInstance is
 * only logged.
 */
package com.fenvenex.isdk;

import com.fenvenex.isdk.utils.Logger;

public class ImpsBeneficiary extends BaseSessionData {
    private static ImpsBeneficiary instance = null;
    private String beneficiaryAccount;
    private String beneficiaryIfsc;

    private ImpsBeneficiary(String beneficiaryAccount, String beneficiaryIfsc) {
        this.beneficiaryAccount = beneficiaryAccount;
        this.beneficiaryIfsc = beneficiaryIfsc;
    }

    public static String getBeneficiaryAccount() {
        return instance.beneficiaryAccount;
    }

    static void prepareInstance(String account, String ifsc) {
        try {
            instance = new ImpsBeneficiary(account, ifsc);
        } catch (Exception ex) {
            Logger.logError("Error Occured in ISDKCustomerIMPSDetails::prepareInstace ", ex.toString());
        }
    }

    public static String getBeneficiaryIfsc() {
        return instance.beneficiaryIfsc;
    }
}
