/*
 * Holds the logged-in customer's session state in one static instance. prepareInstance builds it
 * with empty strings and empty collections, package-private setters load customer details, the
 * session key, account lists and the debit-card map, and public getters read them back. Every
 * accessor goes through instance, so prepareInstance must run first. Every setter except
 * setMobileNo catches and logs the resulting NullPointerException, as does getDebitCardDetails,
 * while the other getters and setMobileNo throw it. Each account kind is held twice, as a plain
 * list and a display list, and getters choose between them by a flag.
 */
package com.fenvenex.isdk;

import android.content.Context;

import com.fenvenex.isdk.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CustomerData extends BaseSessionData {
    /**
     * Null until the first successful prepareInstance; each later call swaps in a fresh instance
     * and drops all earlier data.
     */
    private static CustomerData instance = null;
    /**
     * Each account kind has a plain list and a matching Display list; the getters taking
     * addDefault return the Display one when the flag is true.
     */
    private List savingsAccounts;
    private List savingsAccountsDisplay;
    private List debitCards;
    private List debitCardsDisplay;
    private List creditCardAccounts;
    private List creditCardAccountsDisplay;
    /**
     * Maps a key to a String[] that getDebitCardDetails casts and returns; setDebitCardMap
     * replaces it wholesale.
     */
    private HashMap debitCardMap;
    private List pocketsAccounts;
    private List pocketsAccountsDisplay;
    /**
     * The fields from remarks through cardNumber, and the three debitCard fields, are left unset
     * by the constructor, so their getters return null until setAccountDetails,
     * setCreditCardDetails or setDebitCardDetails stores a value.
     */
    private String remarks;
    private String accountName;
    private String accountNo;
    private String accountType;
    private String cardExpiry;
    private String cardHolderName;
    private String cardNumber;
    private String userId;
    private String otpFlag;
    private String sessionKey;
    private String gcaFlag;
    private String customerName;
    private String userName;
    private String mobileNo;
    private String deviceKey;
    private String debitCardDisplayName;
    private String debitCardExpiry;
    private String debitCardNumber;
    private String loginPin;
    private String sessionId;
    private String sessionToken;

    /**
     * The session and customer strings start empty and every collection starts empty, so those
     * getters return "" or an empty list, not null, right after prepareInstance.
     */
    private CustomerData(Context appContext) {
        this.sessionToken = "";
        this.sessionId = "";
        this.deviceKey = "";
        this.loginPin = "";
        this.customerName = "";
        this.sessionKey = "";
        this.gcaFlag = "";
        this.otpFlag = "";
        this.userId = "";
        this.userName = "";
        this.mobileNo = "";
        this.creditCardAccounts = new ArrayList();
        this.savingsAccounts = new ArrayList();
        this.pocketsAccounts = new ArrayList();
        this.debitCards = new ArrayList();
        this.creditCardAccountsDisplay = new ArrayList();
        this.savingsAccountsDisplay = new ArrayList();
        this.pocketsAccountsDisplay = new ArrayList();
        this.debitCardsDisplay = new ArrayList();
        this.debitCardMap = new HashMap();
    }

    /**
     * Like the other plain getters, this reads instance without a check and throws
     * NullPointerException before prepareInstance.
     */
    public static String getSessionKey() {
        return instance.sessionKey;
    }

    /**
     * true returns the list from setCustomerAccountsDisplay, false the one from
     * setCustomerAccounts. The stored list itself is handed out, so changes made by the caller
     * alter the shared session state.
     */
    public static List getSavingsAccounts(boolean addDefault) {
        return addDefault ? instance.savingsAccountsDisplay : instance.savingsAccounts;
    }

    /**
     * A failure is logged and leaves the previous instance, or null on the first call, in place.
     */
    static void prepareInstance(Context appContext) {
        try {
            instance = new CustomerData(appContext);
        } catch (Exception ex) {
            Logger.logError("Error Occured in ISDKCustomer::prepareInstance ", ex.toString());
        }
    }

    /**
     * setCustomerDetails also writes sessionKey, so whichever of the two runs last decides the
     * value.
     */
    static void setSessionKey(String sessionKey) {
        try {
            instance.sessionKey = sessionKey;
        } catch (Exception ex) {
            Logger.logError("Error Occured in ISDKCustomer::setCustomerDetails ", ex.toString());
        }
    }

    /**
     * Stores the three values as given, without checks; before prepareInstance the failure is
     * logged and nothing is stored.
     */
    public static void setCreditCardDetails(String cardNumber, String holderName, String expiry) {
        try {
            instance.cardNumber = cardNumber;
            instance.cardHolderName = holderName;
            instance.cardExpiry = expiry;
        } catch (Exception ex) {
            Logger.logError("Error Occured in ISDKCustomer::setCreditCardDetails ", ex.toString());
        }
    }

    public static void setAccountDetails(String accountNumberDigits, String accountName, String accountType, String remarks) {
        try {
            instance.accountNo = accountNumberDigits;
            instance.accountName = accountName;
            instance.accountType = accountType;
            instance.remarks = remarks;
        } catch (Exception ex) {
            Logger.logError("Error Occured in ISDKCustomer::setAccountDetails ", ex.toString());
        }
    }

    /**
     * Overwrites all seven fields in one call. If instance is null the first assignment fails, so
     * none are stored and the error is only logged.
     */
    static void setCustomerDetails(String customerName, String sessionKey, String gcaFlag, String otpFlag, String userId, String userName, String mobileNo) {
        try {
            instance.customerName = customerName;
            instance.sessionKey = sessionKey;
            instance.gcaFlag = gcaFlag;
            instance.otpFlag = otpFlag;
            instance.userId = userId;
            instance.userName = userName;
            instance.mobileNo = mobileNo;
        } catch (Exception ex) {
            Logger.logError("Error Occured in ISDKCustomer::setCustomerDetails ", ex.toString());
        }
    }

    /**
     * Swaps in the caller's map rather than merging. A null map makes later lookups fall back to
     * three empty strings through the catch in getDebitCardDetails.
     */
    static void setDebitCardMap(HashMap debitCardMap) {
        try {
            instance.debitCardMap = debitCardMap;
        } catch (Exception ex) {
            Logger.logError("Error Occured in ISDKCustomer::setDebitCardDetails", ex.toString());
        }
    }

    /**
     * Replaces only the plain lists and leaves the Display lists as they were, so the two sets can
     * differ. A null argument makes the matching getter return null when addDefault is false.
     */
    static void setCustomerAccounts(List savingsAccounts, List creditCardAccounts, List pocketsAccounts, List debitCards) {
        try {
            instance.savingsAccounts = savingsAccounts;
            instance.creditCardAccounts = creditCardAccounts;
            instance.pocketsAccounts = pocketsAccounts;
            instance.debitCards = debitCards;
        } catch (Exception ex) {
            Logger.logError("Error Occured in ISDKCustomer::setCustomerAccounts ", ex.toString());
        }
    }

    public static String getGcaFlag() {
        return instance.gcaFlag;
    }

    public static List getCreditCardAccounts(boolean addDefault) {
        return addDefault ? instance.creditCardAccountsDisplay : instance.creditCardAccounts;
    }

    public static void setDebitCardDetails(String cardNumber, String displayName, String expiry) {
        try {
            instance.debitCardNumber = cardNumber;
            instance.debitCardDisplayName = displayName;
            instance.debitCardExpiry = expiry;
        } catch (Exception ex) {
            Logger.logError("Error Occured in ISDKCustomer::setDebitCardDetails ", ex.toString());
        }
    }

    /**
     * Counterpart of setCustomerAccounts for the lists returned when addDefault is true.
     */
    static void setCustomerAccountsDisplay(List savingsAccounts, List creditCardAccounts, List pocketsAccounts, List debitCards) {
        try {
            instance.savingsAccountsDisplay = savingsAccounts;
            instance.creditCardAccountsDisplay = creditCardAccounts;
            instance.pocketsAccountsDisplay = pocketsAccounts;
            instance.debitCardsDisplay = debitCards;
        } catch (Exception ex) {
            Logger.logError("Error Occured in ISDKCustomer::setCustomerAccountsDisplay ", ex.toString());
        }
    }

    /**
     * A missing key, a missing map or a non-array value all give {"", "", ""}. A present key
     * returns the stored array itself, or null if the key was mapped to null.
     */
    public static String[] getDebitCardDetails(String key) {
        try {
            if (instance.debitCardMap.containsKey(key)) {
                return (String[]) instance.debitCardMap.get(key);
            }
        } catch (Exception ex) {
            Logger.logError("Error Occured in ISDKCustomer::getDebitCardDetails", ex.toString());
        }
        return new String[]{"", "", ""};
    }

    public static String getOtpFlag() {
        return instance.otpFlag;
    }

    public static List getPocketsAccounts(boolean addDefault) {
        return addDefault ? instance.pocketsAccountsDisplay : instance.pocketsAccounts;
    }

    /**
     * Unlike the other setters this has no try/catch, so it throws NullPointerException before
     * prepareInstance.
     */
    public static void setMobileNo(String mobileNo) {
        instance.mobileNo = mobileNo;
    }

    public static String getUserName() {
        return instance.userName;
    }

    public static List getDebitCards(boolean addDefault) {
        return addDefault ? instance.debitCardsDisplay : instance.debitCards;
    }

    public static String getMobileNo() {
        return instance.mobileNo;
    }

    public static String getAccountNo() {
        return instance.accountNo;
    }

    public static String getAccountName() {
        return instance.accountName;
    }

    public static String getAccountType() {
        return instance.accountType;
    }

    public static String getRemarks() {
        return instance.remarks;
    }

    public static String getCardNumber() {
        return instance.cardNumber;
    }

    public static String getCardHolderName() {
        return instance.cardHolderName;
    }

    public static String getCardExpiry() {
        return instance.cardExpiry;
    }

    public static String getDebitCardNumber() {
        return instance.debitCardNumber;
    }

    public static String getDebitCardDisplayName() {
        return instance.debitCardDisplayName;
    }

    public static String getDebitCardExpiry() {
        return instance.debitCardExpiry;
    }
}
