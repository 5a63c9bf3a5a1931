/*
 * Keeps one debit-card token in a static singleton. prepareInstance swaps in a new instance
 * holding the token, and getDebitCardToken reads it, throwing NullPointerException until
 * prepareInstance has succeeded.
 */
package com.fenvenex.isdk;

import com.fenvenex.isdk.utils.Logger;

public class DebitCardDetails extends BaseSessionData {
    private static DebitCardDetails instance = null;
    private String debitCardToken;

    private DebitCardDetails(String debitCardToken) {
        this.debitCardToken = debitCardToken;
    }

    public static String getDebitCardToken() {
        return instance.debitCardToken;
    }

    static void prepareInstance(String debitCardToken) {
        try {
            instance = new DebitCardDetails(debitCardToken);
        } catch (Exception ex) {
            Logger.logError("Error Occured in ISDKDebitCardDetails::prepareInstace ", ex.toString());
        }
    }
}
