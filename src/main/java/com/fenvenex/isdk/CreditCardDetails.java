/*
 * Keeps one card token in a static singleton. prepareInstance replaces the instance with a new
 * token, and getCardToken reads it back, throwing NullPointerException if prepareInstance has not
 * yet succeeded.
 */
package com.fenvenex.isdk;

import com.fenvenex.isdk.utils.Logger;

public class CreditCardDetails extends BaseSessionData {
    private static CreditCardDetails instance = null;
    private String cardToken;

    private CreditCardDetails(String cardToken) {
        this.cardToken = cardToken;
    }

    public static String getCardToken() {
        return instance.cardToken;
    }

    static void prepareInstance(String cardToken) {
        try {
            instance = new CreditCardDetails(cardToken);
        } catch (Exception ex) {
            Logger.logError("Error Occured in ISDKCreditCardDetails::prepareInstace ", ex.toString());
        }
    }
}
