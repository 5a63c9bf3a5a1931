/*
 * Holds the SDK's shared strings and numbers in one place: screen captions, hints and messages,
 * the gateway address, the XML tag and preference key names used to read gateway replies and
 * stored settings, and integer result codes. Every member is public static and not final, so code
 * anywhere can reassign a value and every later reader sees the change. The init flow classes
 * report failures with the ISDKINIT_ codes, and SandboxRequestHandler reads the RS element and its
 * status, code and message tags named here.
 */
package com.fenvenex.isdk;

public class ISDKConstants {
    public static String sdk_sha1 = "B2:77:5D:27:97:C7:F3:4A:5F:97:50:9D:82:2F:7B:16:8E:1C:86:7C";
    /**
     * Text shown to the user on the login, payment, confirmation and receipt screens; the exact
     * wording here is what appears on screen.
     */
    public static String loginTitle = "Login.";
    public static String upiLoginTitle = "UPI Checkout";
    public static String quick_checkout = "Quick Checkout";
    public static String pinHint = "Enter 4 digit login PIN Number";
    public static String userIdHint = "Enter User ID";
    public static String otherVPA = "Other VPA";
    public static String pwdHint = "Enter Password";
    public static String btnSubmit = "Submit";
    public static String btnOrderDetails = "Order Details";
    public static String btnHome = "Home";
    public static String iMobileTxt = "iMobile";
    public static String fromTxt = "Savings Account";
    public static String ccTxt = "Credit Card";
    public static String walletTxt = "Pockets Wallet";
    public static String dcTxt = "Debit Card";
    public static String from = "From ";
    public static String otpTitle = "One time password";
    public static String otpHint = "Enter OTP";
    public static String toTxt = "To which payee account";
    public static String toUPITxt = "Merchant";
    public static String amtTxt = "Amount";
    public static String remarksTxt = "Remarks";
    public static String preConfirm = "Pre-Confirmation";
    public static String preConfirmTxt = "You have chosen to make the follownig fund transfer. Please confirm to proceed.";
    public static String payTxt = "Pay";
    public static String payerBank = "Example Bank Ltd.";
    public static String forTxt = "For";
    public static String gridConfirm = "Grid Confirmation";
    public static String gridConfirmtxt = "Your Example Bank Debit Card has a grid on its reverse.Enter numbers from the grid as printed against the following alphabets:";
    public static String u66Error = "You request could not be processed due to technical error. Please try again";
    public static String standardErrorMsg = "Sorry!We are unable to service your at this time.Please try again later.";
    public static String numbersTxt = "Numbers";
    public static String succesttl = "Receipt";
    public static String domain = "imobilemeapsdk";
    /**
     * JSESSIONID is the usual Java servlet session cookie name, so this must match the cookie the
     * gateway issues for the session to be found.
     */
    public static String cookieName = "JSESSIONID";
    public static String saltKey = "SALT_PLACEHOLDER";
    /**
     * The gateway address: every request, ISDK0001 included, goes here.
     */
    public static String GATEWAY_URL = "http://127.0.0.1:8183/isdkCUG/GatewayController";
    /**
     * SandboxRequestHandler first checks the raw reply for the literal text <RS> and only then
     * looks up elements by this name, so changing this value alone would make every reply count as
     * no response.
     */
    public static String KEY_ITEM = "RS";
    public static String RQ_KEY_ITEM = "RQ";
    /**
     * Status, operation code and error message tags read from inside the RS element; only the code
     * decides the outcome there, with 0000 meaning accepted and any other value passed on with the
     * message.
     */
    public static String KEY_STATUS = "OperationStatus";
    public static String KEY_OPCODE = "OperationCode";
    public static String KEY_MSG = "OperationErrorMessage";
    /**
     * Key and tag names are matched as exact strings, so renaming one breaks every lookup still
     * made with the old name.
     */
    public static String KEY_LOGIN_PREF = "UserLoginPrefrence";
    public static String KEY_IMOBILE_PREF = "UserLoginImobilePrefrence";
    public static String KEY_POCKETS_PREF = "UserLoginPocketPrefrence";
    public static String KEY_UPI_PREF = "MerchentLoginUPIPrefrence";
    public static String TO_VPA_TAG = "ToVPA";
    public static String KEY_AccountList = "AccountList";
    public static String KEY_RECORD = "Record";
    public static String KEY_CUSTNAME = "CustName";
    public static String KEY_FSID = "FSId";
    public static String KEY_ACCOUNTNUMBER = "AccountNumber";
    public static String KEY_ACCOUNTNAME = "AccountName";
    public static String KEY_ACCOUNTYPE = "AccountType";
    public static String KEY_SESSIONKEY = "SESSIONKEY";
    public static String KEY_MERCHANT_ACC_NO = "MerchantAccNo";
    public static String KEY_MERCHANT_CC = "MerchentCategoryCode";
    public static String KEY_AMOUNT = "Amount";
    public static String USER_SMS_ACTIVATED = "UserLoginISDKPrefrence";
    public static String SEND_SMS_MOBILE_NO = "IsdkAckMobileNo";

    public static String KEY_ORDER_DETAILS = "OrderDetails";
    public static String KEY_ORDER_ID = "OrderID";
    public static String KEY_MerchantDisplayName = "MerchantDisplayName";

    public static String KEY_DEBITCARDS = "DEBITCARDS";
    public static String KEY_DEBIT_CARD_INFO = "DEBIT_CARD_INFO";
    public static String KEY_DEBIT_CARD_NUMBER = "DEBIT_CARD_NUMBER";
    public static String KEY_DEBIT_CARD_EXPIRY_DATE = "CARD_EXPIRY_DATE";
    public static String KEY_DEBIT_CARD_DISPLAY_NAME = "CARD_DISPLAY_NAME";

    public static String KEY_AuthChar1 = "AuthChar1";
    public static String KEY_AuthChar2 = "AuthChar2";
    public static String KEY_AuthChar3 = "AuthChar3";
    public static String KEY_TransNo = "TransNo";

    public static String KEY_USERDETAILS = "USERDETAILS";
    public static String KEY_USER_ID = "USER_ID";
    public static String KEY_MOBILE_NUMBER = "MOBILE_NUMBER";
    public static String KEY_USER_TYPE = "USER_TYPE";
    public static String KEY_USER_NAME = "userName";
    public static String KEY_USER_NAMECA = "USERNAME";
    public static String KEY_CARD_NO = "CardNo";
    public static String KEY_RefrenceNo = "RefrenceNo";
    public static String KEY_TRANSID = "TRANSACTIONID";
    public static String KEY_TXNDATE = "TxnDate";
    public static String KEY_MESSAGE = "MESSAGE";
    public static String KEY_RESPONSE = "RESPONSE";
    public static String KEY_OTPNO = "OTP";
    public static String KEY_OTPVALIDITY = "VALIDITY_GIVEN";
    public static String KEY_CCR = "CCR";
    public static String KEY_SBA = "SBA";
    public static String KEY_POC = "POC";
    public static String KEY_URL = "URL";
    public static String KEY_STATUSCODE = "STATUSCODE";
    public static String KEY_REGNO = "REGISTRATIONNO";
    public static String KEY_CUST_NAME = "NAME";
    public static String KEY_CARD_EXPIRY = "CARDEXPIRY";
    public static String KEY_GCAFLAG = "GCAFLAG";
    public static String KEY_OTPFLAG = "OTPFLAG";
    public static String KEY_USERID = "UserID";
    public static String KEY_MOBILENO = "MOBILENO";

    /**
     * Init failure codes passed to initFailed: the flows in this package send 1002 when the
     * gateway rejects the app key with a non-0000 code, and 1005 for no usable reply, missing
     * acknowledgements or a refused permission.
     */
    public static int ISDKINIT_NETWORKERROR = 1000;
    public static int ISDKINIT_INVALIDSDKKEYERROR = 1001;
    public static int ISDKINIT_INVALIDAPPKEYERROR = 1002;
    public static int ISDKINIT_INVALIDMIDERROR = 1003;
    public static int ISDKINIT_DEVAUTHFAILED = 1004;
    public static int ISDKINIT_UNKNOWNERROR = 1005;

    /**
     * Result codes come in blocks of a hundred per feature: 1000s init, 1100s payment, 1200s
     * request types, 1300s card validation, 1400s VPA creation.
     */
    public static int ISDKCREATEVPA_UNKNOWNERROR = 1400;

    public static int ISDKPAYMENT_INITERROR = 1100;
    public static int ISDKPAYMENT_NETWORKERROR = 1101;
    public static int ISDKPAYMENT_LIMITERROR = 1102;
    public static int ISDKPAYMENT_INSUFFBALANCEERROR = 1103;
    public static int ISDKPAYMENT_UNKNOWNERROR = 1104;
    public static int ISDKIMPSPAYMENT_WLERROR = 1105;

    /**
     * Request-type identifiers rather than errors, though they share the numbering scheme.
     */
    public static int ISDKREQUESTTYPE_LOGIN = 1200;
    public static int ISDKREQUESTTYPE_ACCOUNTS = 1201;
    public static int ISDKREQUESTTYPE_GCA = 1202;
    public static int ISDKREQUESTTYPE_SUBMIT = 1203;

    public static int ISDKCCV_INITERROR = 1300;
    public static int ISDKCCV_NETWORKERROR = 1301;
    public static int ISDKCCV_UNKNOWNERROR = 1302;
    public static int ISDKCCV_VALIDATIONERROR = 1303;

    /**
     * Card type selectors, small values kept apart from the result-code blocks.
     */
    public static int ISDKCARDTYPE_CC = 1;
    public static int ISDKCARDTYPE_DC = 2;
}
