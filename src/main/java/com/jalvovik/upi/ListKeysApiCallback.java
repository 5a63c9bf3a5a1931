/*
 * Handles the gateway's reply to the list-keys request and, when the status is "0", starts the CL
 * service credential prompt. It reads the first ITEM of the outer XML and stores its LISTKEYS
 * payload in UpiSdkHelper's static state. It then picks salt, trust, payInfo and allowed
 * credentials according to UpiSdkHelper.flowType. Finally it hands getCredential a
 * CredentialResultReceiver built around itself, so the entered credentials later reach
 * UpiSdkHelper.parseResult. Every failure path ends in callback.onPinError: a null reply, an empty
 * body, a non-zero status or any exception. Only a non-zero status carries the server's message.
 */
package com.jalvovik.upi;

import android.content.Context;
import android.os.Handler;

import com.fenvenex.isdk.ISDKConstants;
import com.fenvenex.isdk.PaymentSdkFlow;
import com.fenvenex.isdk.PinCallback;
import com.fenvenex.isdk.TransactionSession;
import com.fenvenex.isdk.utils.WebServiceCallback;
import com.fenvenex.isdk.utils.Logger;
import com.fenvenex.isdk.utils.XmlParser;

import org.npci.upi.security.services.CLRemoteResultReceiver;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Result callback for the ListKeys request.
 */
class ListKeysApiCallback implements WebServiceCallback {

    private final Context context;
    private final PinCallback callback;
    private final String mobileNumber;
    private final String deviceId;
    private final String payerBankName;

    ListKeysApiCallback(
            Context ctx, PinCallback callback, String mobile, String deviceId, String payerBankName) {
        context = ctx;
        this.callback = callback;
        mobileNumber = mobile;
        this.deviceId = deviceId;
        this.payerBankName = payerBankName;
    }

    @Override
    public void onStart() {
        // The dialog shown here is closed in onSuccess and onCompromised, or by
        // showErrorToastAndHideProgressBar in onNoResponse.
        PaymentSdkFlow.showProgressDialog(context);
        callback.onStart();
    }

    @Override
    public void onSuccess(String xml) {
        try {
            // The dialog is hidden before anything else, so it closes on every path, including the
            // exception branch.
            PaymentSdkFlow.hideProgressDialog();
            if (xml == null) {
                callback.onPinError(null);
            } else {
                // The raw XML is forwarded before its status is checked. The caller can therefore
                // get onSuccess and then onPinError for the same reply.
                callback.onSuccess(xml);
                if (xml.length() > 0) {
                    XmlParser parser = new XmlParser();
                    Document doc = parser.parseXml(xml);
                    Logger.logWarning("#### getListKeyAPI", xml);
                    NodeList items = doc != null
                            ? doc.getElementsByTagName(ISDKConstants.KEY_ITEM)
                            : null;
                    // Only the first ITEM element is read; any further items are ignored.
                    Element item = (Element) items.item(0);
                    String code = parser.getElementText(item, ISDKConstants.KEY_STATUSCODE);
                    // Status "0" means success. Any other code goes to the else branch, which
                    // reports the server's message.
                    if (code.equals("0")) {
                        // Kept in static state because the getCredential call below reads it from
                        // UpiSdkHelper.
                        UpiSdkHelper.listKeys = parser.getElementText(item, "LISTKEYS");
                        Document inner = parser.parseXml(UpiSdkHelper.listKeys);
                        Element txnEl = (Element) inner.getElementsByTagName("Txn").item(0);
                        Logger.logWarning("getListKeyAdapter",
                                " ** " + UpiSdkHelper.listKeys);

                        // The CL service delivers its result through the wrapped
                        // CredentialResultReceiver. new Handler() ties that delivery to the looper
                        // of the thread running this callback.
                        CLRemoteResultReceiver remoteRR = new CLRemoteResultReceiver(
                                new CredentialResultReceiver(this, new Handler(), callback));

                        String salt = "";
                        String trust = "";
                        String payInfo = "";
                        // Flow 1 allows both an OTP and an MPIN, each 6 numeric digits, and leaves
                        // payInfo empty. Every other flow allows only a 6-digit MPIN and builds
                        // payInfo.
                        if (UpiSdkHelper.flowType == 1) {
                            UpiSdkHelper.payeeAddress = "NA";
                            UpiSdkHelper.payerAddress = "NA";
                            UpiSdkHelper.credAllowedJson = "{\n\t\"CredAllowed\": [{\n\t\t\"type\": \"OTP\",\n\t\t\"subtype\": \"OTP\",\n\t\t\"dType\": \"NUM\",\n\t\t\"dLength\": 6\n\t}, {\n\t\t\"type\": \"PIN\",\n\t\t\"subtype\": \"MPIN\",\n\t\t\"dType\": \"NUM\",\n\t\t\"dLength\": 6\n\t}]\n}";
                            // A fresh txnId is set before the salt and trust are built, because
                            // both embed UpiSdkHelper.txnId and so carry the same ID.
                            UpiSdkHelper.txnId = UpiSdkHelper.generateTxnId();
                            String orderId = TransactionSession.getNewVpa();
                            // The value from getNewVpa is passed as the payer address to both the
                            // salt and the trust builders.
                            salt = UpiSdkHelper.createSaltForCreateNewVPA(
                                    orderId, mobileNumber, deviceId).toString();
                            trust = UpiSdkHelper.createTrustForCreateNewVPA(
                                    orderId, mobileNumber, deviceId);
                        } else {
                            payInfo = UpiSdkHelper.getPayInfo().toString();
                            UpiSdkHelper.credAllowedJson = "{\"CredAllowed\": [{\"type\": \"PIN\",\"subtype\": \"MPIN\",\"dType\": \"NUM\",\"dLength\": 6}]}";
                            // Regenerated here as well, so this flow's salt and trust also share
                            // one new ID.
                            UpiSdkHelper.txnId = UpiSdkHelper.generateTxnId();
                            salt = UpiSdkHelper.createSalt(mobileNumber, deviceId).toString();
                            trust = UpiSdkHelper.createTrust(mobileNumber, deviceId);
                        }

                        Logger.logWarning("salt and payInfo",
                                " ** " + salt + "," + payInfo);

                        // A null payerBankName makes createConfiguration fall back to
                        // ISDKConstants.payerBank.
                        String npciConfig = UpiSdkHelper
                                .createConfiguration(payerBankName)
                                .toString();

                        // CL Service call.
                        UpiSdkHelper.clServices.getCredential(
                                "NPCI",
                                UpiSdkHelper.listKeys,
                                UpiSdkHelper.credAllowedJson,
                                npciConfig,
                                salt,
                                payInfo,
                                trust,
                                "en_US",
                                remoteRR);
                    } else {
                        callback.onPinError(parser.getElementText(item, ISDKConstants.KEY_MESSAGE));
                    }
                } else {
                    // An empty body is treated as a failure with no message.
                    callback.onPinError(null);
                }
            }
        } catch (Exception e) {
            // Any exception, including a reply whose XML cannot be walked, is logged and reported
            // as a PIN error with no message.
            Logger.logError("Error Occured in ISDK::InitSDKFlow::makeValidateGCARequest : ",
                    e.toString());
            callback.onPinError(null);
        }
    }

    @Override
    public void onNoResponse() {
        // A missing response closes the progress UI with an error toast and reports a PIN error
        // with no message.
        PaymentSdkFlow.showErrorToastAndHideProgressBar(context);
        callback.onPinError(null);
    }

    @Override
    public void onCompromised() {
        // A compromised report closes the dialog and is passed on without any PIN error.
        PaymentSdkFlow.hideProgressDialog();
        callback.onCompromised();
    }
}
