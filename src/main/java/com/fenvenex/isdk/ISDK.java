/*
 * Public static entry point to a payment SDK: one initialization step, then flows for card, UPI,
 * IMPS, VPA creation and card-token validation. Every flow except requestInstrumentsData first
 * reads isSDKInitSuccessful on the lazily created singleton and reports an init error code while
 * it is false, so initSDK has to finish successfully before anything else works. Each payment or
 * validation method then checks the order fields and amount, accepts only the currency "inr",
 * stores the order through OrderDetails.prepareInstance and hands off to PaymentSdkFlow with the
 * caller's listener or a wrapper around it. A null listener makes a call do nothing, and a thrown
 * exception is only logged, so the listener is then never called.
 */
package com.fenvenex.isdk;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.fenvenex.isdk.listner.ISDKCreateNewVPAListner;
import com.fenvenex.isdk.listner.ISDKIMPSPaymentStatusListner;
import com.fenvenex.isdk.listner.ISDKInitializationListner;
import com.fenvenex.isdk.listner.ISDKPaymentStatusListner;
import com.fenvenex.isdk.listner.ISDKUPIPaymentStatusListner;
import com.fenvenex.isdk.listner.ISDKValidateCCDetailsListner;
import com.fenvenex.isdk.listner.ISDKValidateDCDetailsListner;
import com.fenvenex.isdk.utils.PaymentUtils;
import com.fenvenex.isdk.utils.Logger;

public class ISDK {
    /**
     * Lazily created singleton that holds the init flag. getInstance is the only place that
     * assigns it.
     */
    private static ISDK objISDK;
    public static boolean isUPIInitSuccess = false;
    /**
     * One dialog shared by the whole class. showProgressDialog reuses it while it exists, and
     * hideProgressDialog sets it back to null, so the next show builds a new dialog on the context
     * passed at that time.
     */
    private static ProgressDialog progressDialog = null;
    /**
     * Gate checked by initSDK and by all seven flow methods. Starts false, and _initSDK sets it to
     * false again when the SDK key check fails.
     */
    boolean isSDKInitSuccessful = false;

    /**
     * The context is ignored, so getInstance(null) still returns an instance. That is why every
     * flow can call getInstance before checking whether context is null.
     */
    private ISDK(Context context) {
    }

    /**
     * Runs the real initialization, either from initSDK below API 23 or later through
     * LoginActivity.initCallback. DeviceInfo has to be prepared first because the key check reads
     * its signature hash. When the check passes, the dialog is shown and merchant info is stored
     * before the init flow starts, and the listener is reached only through InitCallbackWrapper.
     */
    static void _initSDK(Context context, String sdkKey, String merchantID, String appKey, ISDKInitializationListner initListner) {
        try {
            DeviceInfo.prepareInstance(context);
            if (PaymentUtils.isAlwaysValid(sdkKey, DeviceInfo.getSignatureHash())) {
                showProgressDialog(context);
                MerchantInfo.prepareInstance(context, merchantID, sdkKey, appKey);
                ISDKInitializer.startInitFlow(context, false, sdkKey, merchantID, appKey, new InitCallbackWrapper(context, initListner));
                return;
            }
            // Failing the key check clears the flag, so a later initSDK call runs the full flow
            // again instead of reporting success.
            getInstance(context).isSDKInitSuccessful = false;
            initListner.initFailed(ISDKConstants.ISDKINIT_INVALIDSDKKEYERROR);
        } catch (Exception e) {
            Logger.logError("Error ISDK::_initSDK", e.toString());
        }
    }

    /**
     * Runs only after init, and only when DeviceInfo has no login mobile or it equals "1". Any
     * other stored value fails with the unknown error without starting a flow.
     */
    public static void createNewVPA(Context context, ISDKCreateNewVPAListner createNewVPAListner) {
        int error;
        if (createNewVPAListner != null) {
            try {
                if (!getInstance(context).isSDKInitSuccessful) {
                    error = ISDKConstants.ISDKPAYMENT_INITERROR;
                    createNewVPAListner.vpaCreationFailed(error);
                } else if (DeviceInfo.getLoginMobile() == null || DeviceInfo.getLoginMobile().equalsIgnoreCase("1")) {
                    // VPA creation has no order, so six empty strings replace any order details
                    // left over from an earlier payment.
                    OrderDetails.prepareInstance("", "", "", "", "", "");
                    PaymentSdkFlow.startVpaCreationFlow(context, new VpaCreationForwarder(createNewVPAListner));
                } else {
                    error = ISDKConstants.ISDKPAYMENT_UNKNOWNERROR;
                    createNewVPAListner.vpaCreationFailed(error);
                }
            } catch (Exception e) {
                Logger.logError("Error Occured in ISDK::createNewVPAFlow : ", e.toString());
            }
        }
    }

    /**
     * The lazy check is not synchronized. The context matters only on the first call, and even
     * then the constructor ignores it.
     */
    static ISDK getInstance(Context context) {
        if (objISDK == null) {
            objISDK = new ISDK(context);
        }
        return objISDK;
    }

    static void hideProgressDialog() {
        try {
            progressDialog.hide();
            progressDialog.dismiss();
            progressDialog = null;
        } catch (Exception e) {
            Logger.logError("ISDKInitializationListner::hideProgressDialog : ", e.toString());
        }
    }

    /**
     * Checks run in this order: missing arguments fail, an earlier success answers at once, and
     * otherwise initialization starts, through LoginActivity on API 23 and above or directly below
     * it.
     */
    public static void initSDK(Context context, String sdkKey, String merchantID, String appKey, ISDKInitializationListner initListner) {
        if (initListner != null) {
            try {
                if (context == null || PaymentUtils.isNullOrEmpty(sdkKey) || PaymentUtils.isNullOrEmpty(merchantID) || PaymentUtils.isNullOrEmpty(appKey)) {
                    // The error code follows its own order: SDK key, then app key, then merchant
                    // ID. For example, with sdkKey "k", appKey "" and merchantID "", the result is
                    // INVALIDAPPKEYERROR. When the only problem is a null context, the result is
                    // UNKNOWNERROR.
                    initListner.initFailed(PaymentUtils.isNullOrEmpty(sdkKey) ? ISDKConstants.ISDKINIT_INVALIDSDKKEYERROR : PaymentUtils.isNullOrEmpty(appKey) ? ISDKConstants.ISDKINIT_INVALIDAPPKEYERROR : PaymentUtils.isNullOrEmpty(merchantID) ? ISDKConstants.ISDKINIT_INVALIDMIDERROR : ISDKConstants.ISDKINIT_UNKNOWNERROR);
                } else if (getInstance(context).isSDKInitSuccessful) {
                    // Already initialized, so the listener hears success at once and nothing is
                    // re-run or shown.
                    initListner.initSuccess();
                } else {
                    // Clears any callback left by an earlier attempt, so LoginActivity cannot
                    // resume an old request when this call takes the pre-23 path.
                    LoginActivity.initCallback = null;
                    // From API 23 on, initialization continues through LoginActivity, which requests permissions first
                    if (Build.VERSION.SDK_INT >= 23) {
                        // The callback is stored in a static field before the activity starts,
                        // because the activity has no other way to get the keys and listener. The
                        // return below keeps _initSDK from also running here.
                        LoginActivity.initCallback = new InitFlowCallback(initListner, context, sdkKey, merchantID, appKey);
                        Intent myIntent = new Intent(context, LoginActivity.class);
                        myIntent.putExtra("requestPermissions", true);
                        context.startActivity(myIntent);
                        return;
                    }
                    _initSDK(context, sdkKey, merchantID, appKey, initListner);
                }
            } catch (Exception e) {
                Logger.logError("Error Occured in ISDK::initSDK : ", e.toString());
            }
        }
    }

    /**
     * The init check comes before the argument checks, so a null context is reported as an init
     * error while the SDK is not yet initialized. Unlike the other flows, each failing branch only
     * sets error, and one paymentFailed call at the end reports it.
     */
    public static void makeIMPSPayment(Context context, String orderID, String amount, String currency, String beneficiaryAccount, String beneficiaryIFSC, String customerName, String customerMobile, String customerEmail, ISDKIMPSPaymentStatusListner paymentListner) {
        int error;
        if (paymentListner != null) {
            try {
                if (!getInstance(context).isSDKInitSuccessful) {
                    error = ISDKConstants.ISDKPAYMENT_INITERROR;
                    paymentListner.paymentFailed(error);
                    return;
                }
                // Order ID, amount and currency must be non-empty and the amount must pass
                // isValidAmount. The customer name, mobile and email are passed on unchecked.
                if (context == null || PaymentUtils.isNullOrEmpty(orderID) || PaymentUtils.isNullOrEmpty(amount) || PaymentUtils.isNullOrEmpty(currency)) {
                    error = ISDKConstants.ISDKPAYMENT_UNKNOWNERROR;
                } else if (!PaymentUtils.isValidAmount(amount)) {
                    error = ISDKConstants.ISDKPAYMENT_UNKNOWNERROR;
                } else if (!currency.trim().equalsIgnoreCase("inr")) {
                    error = ISDKConstants.ISDKPAYMENT_UNKNOWNERROR;
                } else if (!PaymentUtils.isNullOrEmpty(beneficiaryAccount) && !PaymentUtils.isNullOrEmpty(beneficiaryIFSC)) {
                    // The beneficiary and order are stored before the flow starts, and the flow
                    // also gets the raw values as arguments.
                    ImpsBeneficiary.prepareInstance(beneficiaryAccount, beneficiaryIFSC);
                    OrderDetails.prepareInstance(orderID, amount, currency, customerName, customerMobile, customerEmail);
                    PaymentSdkFlow.startMakePaymentIMPSFlow(context, orderID, amount, currency, beneficiaryAccount, beneficiaryIFSC, customerName, customerMobile, customerEmail, paymentListner);
                    return;
                } else {
                    error = ISDKConstants.ISDKPAYMENT_UNKNOWNERROR;
                }
                paymentListner.paymentFailed(error);
            } catch (Exception e) {
                Logger.logError("Error Occured in ISDK::makeIMPSPayment : ", e.toString());
            }
        }
    }

    /**
     * Makes the same checks as the other payment flows but does not check the login mobile. The
     * caller's listener goes to PaymentSdkFlow unwrapped.
     */
    public static void makePayment(Context context, String orderID, String amount, String currency, String customerName, String customerMobile, String customerEmail, ISDKPaymentStatusListner paymentListner) {
        int error;
        if (paymentListner != null) {
            try {
                if (!getInstance(context).isSDKInitSuccessful) {
                    error = ISDKConstants.ISDKPAYMENT_INITERROR;
                    paymentListner.paymentFailed(error);
                } else if (context == null || PaymentUtils.isNullOrEmpty(orderID) || PaymentUtils.isNullOrEmpty(amount) || PaymentUtils.isNullOrEmpty(currency)) {
                    error = ISDKConstants.ISDKPAYMENT_UNKNOWNERROR;
                    paymentListner.paymentFailed(error);
                } else if (!PaymentUtils.isValidAmount(amount)) {
                    error = ISDKConstants.ISDKPAYMENT_UNKNOWNERROR;
                    paymentListner.paymentFailed(error);
                } else if (!currency.trim().equalsIgnoreCase("inr")) {
                    error = ISDKConstants.ISDKPAYMENT_UNKNOWNERROR;
                    paymentListner.paymentFailed(error);
                } else {
                    OrderDetails.prepareInstance(orderID, amount, currency, customerName, customerMobile, customerEmail);
                    PaymentSdkFlow.startMakePaymentFlow(context, orderID, amount, currency, customerName, customerMobile, customerEmail, paymentListner);
                }
            } catch (Exception e) {
                Logger.logError("Error Occured in ISDK::makePayment : ", e.toString());
            }
        }
    }

    /**
     * Adds the login-mobile condition used by createNewVPA after the usual order checks, and sends
     * results back through a PaymentStatusForwarder around the caller's listener.
     */
    public static void makeUPIPayment(Context context, String orderID, String amount, String currency, String customerName, String customerMobile, String customerEmail, ISDKUPIPaymentStatusListner paymentListner) {
        int error;
        if (paymentListner != null) {
            try {
                if (!getInstance(context).isSDKInitSuccessful) {
                    error = ISDKConstants.ISDKPAYMENT_INITERROR;
                    paymentListner.paymentFailed(error);
                } else if (context == null || PaymentUtils.isNullOrEmpty(orderID) || PaymentUtils.isNullOrEmpty(amount) || PaymentUtils.isNullOrEmpty(currency)) {
                    error = ISDKConstants.ISDKPAYMENT_UNKNOWNERROR;
                    paymentListner.paymentFailed(error);
                } else if (!PaymentUtils.isValidAmount(amount)) {
                    error = ISDKConstants.ISDKPAYMENT_UNKNOWNERROR;
                    paymentListner.paymentFailed(error);
                } else if (!currency.trim().equalsIgnoreCase("inr")) {
                    error = ISDKConstants.ISDKPAYMENT_UNKNOWNERROR;
                    paymentListner.paymentFailed(error);
                } else if (DeviceInfo.getLoginMobile() == null || DeviceInfo.getLoginMobile().equalsIgnoreCase("1")) {
                    OrderDetails.prepareInstance(orderID, amount, currency, customerName, customerMobile, customerEmail);
                    PaymentSdkFlow.startUpiMakePaymentFlow(context, orderID, amount, currency, customerName, customerMobile, customerEmail, new PaymentStatusForwarder(paymentListner));
                } else {
                    error = ISDKConstants.ISDKPAYMENT_UNKNOWNERROR;
                    paymentListner.paymentFailed(error);
                }
            } catch (Exception e) {
                Logger.logError("Error Occured in ISDK::makeUPIPayment : ", e.toString());
            }
        }
    }

    /**
     * Same checks as makeUPIPayment. ifscCode, accountNo and customerVPA are passed on without any
     * check; the account whose IFSC and number end with them pays from the customer's VPA.
     */
    public static void makeUPIPaymentWithVPADetails(Context context, String orderID, String amount, String currency, String customerName, String customerMobile, String customerEmail, String ifscCode, String accountNo, String customerVPA, ISDKUPIPaymentStatusListner paymentListner) {
        int error;
        // The checks match makeUPIPayment, but the result is relayed through a PaymentStatusRelay
        // instead of a PaymentStatusForwarder.
        if (paymentListner != null) {
            try {
                if (!getInstance(context).isSDKInitSuccessful) {
                    error = ISDKConstants.ISDKPAYMENT_INITERROR;
                    paymentListner.paymentFailed(error);
                } else if (context == null || PaymentUtils.isNullOrEmpty(orderID) || PaymentUtils.isNullOrEmpty(amount) || PaymentUtils.isNullOrEmpty(currency)) {
                    error = ISDKConstants.ISDKPAYMENT_UNKNOWNERROR;
                    paymentListner.paymentFailed(error);
                } else if (!PaymentUtils.isValidAmount(amount)) {
                    error = ISDKConstants.ISDKPAYMENT_UNKNOWNERROR;
                    paymentListner.paymentFailed(error);
                } else if (!currency.trim().equalsIgnoreCase("inr")) {
                    error = ISDKConstants.ISDKPAYMENT_UNKNOWNERROR;
                    paymentListner.paymentFailed(error);
                } else if (DeviceInfo.getLoginMobile() == null || DeviceInfo.getLoginMobile().equalsIgnoreCase("1")) {
                    OrderDetails.prepareInstance(orderID, amount, currency, customerName, customerMobile, customerEmail);
                    PaymentSdkFlow.startUpiMakePaymentFlowWithDetails(context, orderID, amount, currency, customerName, customerMobile, customerEmail, ifscCode, accountNo, customerVPA, new PaymentStatusRelay(paymentListner));
                } else {
                    error = ISDKConstants.ISDKPAYMENT_UNKNOWNERROR;
                    paymentListner.paymentFailed(error);
                }
            } catch (Exception e) {
                Logger.logError("Error Occured in ISDK::makeUPIPaymentWithVPADetails : ", e.toString());
            }
        }
    }

    /**
     * Needs no init and no listener. It reads stored card data from CustomerData for a credit or
     * debit card type. Any other cardType returns the empty object, and an exception returns
     * whatever fields were set before it.
     */
    public static ISDKInstrumentsData requestInstrumentsData(int cardType) {
        ISDKInstrumentsData instrumentsData = new ISDKInstrumentsData();
        try {
            if (cardType == ISDKConstants.ISDKCARDTYPE_CC) {
                instrumentsData.setCardNo(CustomerData.getCardNumber());
                instrumentsData.setCustName(CustomerData.getCardHolderName());
                instrumentsData.setExpiryDate(CustomerData.getCardExpiry());
            } else if (cardType == ISDKConstants.ISDKCARDTYPE_DC) {
                instrumentsData.setCardNo(CustomerData.getDebitCardNumber());
                instrumentsData.setCustName(CustomerData.getDebitCardDisplayName());
                instrumentsData.setExpiryDate(CustomerData.getDebitCardExpiry());
            }
        } catch (Exception e) {
            Logger.logError("Error Occured in ISDK::requestInstrumentsData : ", e.toString());
        }
        return instrumentsData;
    }

    /**
     * The dialog cannot be cancelled, so the user cannot close it. It stays up until
     * hideProgressDialog runs.
     */
    private static void showProgressDialog(Context context) {
        try {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(context);
                progressDialog.setCancelable(false);
                progressDialog.setMessage("Loading...");
            }
            progressDialog.show();
        } catch (Exception e) {
            Logger.logError("ISDKInitializationListner::showProgressDialog : ", e.toString());
        }
    }

    /**
     * Uses the ISDKCCV_ error codes, not the payment codes.
     */
    public static void validateCCDetails(Context context, String orderID, String amount, String currency, String token, String customerName, String customerMobile, String customerEmail, ISDKValidateCCDetailsListner validateCCListner) {
        // Works like the payment flows but also needs a non-empty token. The token goes into
        // CreditCardDetails before the order details are stored and the validation flow starts.
        int error;
        if (validateCCListner != null) {
            try {
                if (!getInstance(context).isSDKInitSuccessful) {
                    error = ISDKConstants.ISDKCCV_INITERROR;
                    validateCCListner.validationFailed(error);
                } else if (context == null || PaymentUtils.isNullOrEmpty(orderID) || PaymentUtils.isNullOrEmpty(amount) || PaymentUtils.isNullOrEmpty(currency)) {
                    error = ISDKConstants.ISDKCCV_UNKNOWNERROR;
                    validateCCListner.validationFailed(error);
                } else if (!PaymentUtils.isValidAmount(amount)) {
                    error = ISDKConstants.ISDKCCV_UNKNOWNERROR;
                    validateCCListner.validationFailed(error);
                } else if (!currency.trim().equalsIgnoreCase("inr")) {
                    error = ISDKConstants.ISDKCCV_UNKNOWNERROR;
                    validateCCListner.validationFailed(error);
                } else if (!PaymentUtils.isNullOrEmpty(token)) {
                    CreditCardDetails.prepareInstance(token);
                    OrderDetails.prepareInstance(orderID, amount, currency, customerName, customerMobile, customerEmail);
                    PaymentSdkFlow.startCcDetailsValidationFlow(context, orderID, amount, currency, token, customerName, customerMobile, customerEmail, validateCCListner);
                } else {
                    validateCCListner.validationFailed(ISDKConstants.ISDKCCV_UNKNOWNERROR);
                }
            } catch (Exception e) {
                Logger.logError("Error Occured in ISDK::validateCCDetails : ", e.toString());
            }
        }
    }

    /**
     * Mirrors validateCCDetails for debit cards: the token goes into DebitCardDetails, and
     * failures still use the ISDKCCV_ codes rather than separate debit codes.
     */
    public static void validateDCDetails(Context context, String orderID, String amount, String currency, String token, String customerName, String customerMobile, String customerEmail, ISDKValidateDCDetailsListner validateDCListner) {
        int error;
        if (validateDCListner != null) {
            try {
                if (!getInstance(context).isSDKInitSuccessful) {
                    error = ISDKConstants.ISDKCCV_INITERROR;
                    validateDCListner.validationFailed(error);
                } else if (context == null || PaymentUtils.isNullOrEmpty(orderID) || PaymentUtils.isNullOrEmpty(amount) || PaymentUtils.isNullOrEmpty(currency)) {
                    error = ISDKConstants.ISDKCCV_UNKNOWNERROR;
                    validateDCListner.validationFailed(error);
                } else if (!PaymentUtils.isValidAmount(amount)) {
                    error = ISDKConstants.ISDKCCV_UNKNOWNERROR;
                    validateDCListner.validationFailed(error);
                } else if (!currency.trim().equalsIgnoreCase("inr")) {
                    error = ISDKConstants.ISDKCCV_UNKNOWNERROR;
                    validateDCListner.validationFailed(error);
                } else if (!PaymentUtils.isNullOrEmpty(token)) {
                    DebitCardDetails.prepareInstance(token);
                    OrderDetails.prepareInstance(orderID, amount, currency, customerName, customerMobile, customerEmail);
                    PaymentSdkFlow.startDcDetailsValidationFlow(context, orderID, amount, currency, token, customerName, customerMobile, customerEmail, validateDCListner);
                } else {
                    // A null or empty token is the only case that reaches this branch, and it
                    // reports the generic validation error.
                    validateDCListner.validationFailed(ISDKConstants.ISDKCCV_UNKNOWNERROR);
                }
            } catch (Exception e) {
                Logger.logError("Error Occured in ISDK::validateDCDetails : ", e.toString());
            }
        }
    }
}
