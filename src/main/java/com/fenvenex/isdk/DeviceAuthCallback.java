/*
 * Processes the device-authentication reply that completes SDK initialisation. A payload is parsed
 * only when it contains an <RS> tag. From the first item element it reads the operation code, the
 * payment-option flags, merchant details and SMS settings, and from every va element it builds the
 * VPA list. An encrypted CustSpecific field is decrypted, stripped of the request checksum and
 * split into values kept in NoAuthSessionData. Merchant details and VPAs then go to MerchantInfo
 * and DeviceInfo before onInitComplete reports the options. A null, unparsable or tag-less
 * payload, or a failure while storing merchant data, ends in onNoResponse.
 */
package com.fenvenex.isdk;

import android.content.Context;

import com.fenvenex.isdk.utils.Logger;
import com.fenvenex.isdk.utils.PaymentUtils;
import com.fenvenex.isdk.utils.WebServiceCallback;
import com.fenvenex.isdk.utils.XmlParser;

import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

class DeviceAuthCallback implements WebServiceCallback {
    private final Context context;
    private final InitCompleteListener initCallback;

    DeviceAuthCallback(InitCompleteListener callback, Context context) {
        this.initCallback = callback;
        this.context = context;
    }

    @Override
    public void onStart() {
        initCallback.onStart();
    }

    @Override
    public void onSuccess(String payload) {
        String merchantDisplayName;
        String encrypted3;
        String orderId;
        String customerUPI;
        String encrypted1;
        Exception exception;
        String custSpecific;
        String chkSum;
        String imobileOption;
        String pocketsOption;
        String upiOption;
        String responseCode;
        // These four start empty; the other locals are assigned only inside the parse branch
        // before they are used.
        String vpaAddress = "";
        String redirectUrl = "";
        String userSmsActivated = "";
        String sendSmsMobileNo = "";

        try {
            if (payload == null) {
                initCallback.onNoResponse();
                return;
            } else {
                // The raw payload reaches the listener before any parsing, so onSuccess fires even
                // for replies that later end in onNoResponse.
                initCallback.onSuccess(payload);
                // A reply without the <RS> tag is treated like no response and is not parsed at
                // all.
                if (payload.contains("<RS>")) {
                    XmlParser parser = new XmlParser();
                    Document document = parser.parseXml(payload);
                    if (document == null) {
                        initCallback.onNoResponse();
                        return;
                    }
                    NodeList nodeList = document.getElementsByTagName(ISDKConstants.KEY_ITEM);
                    if (nodeList == null) {
                        return;
                    }
                    Element element = (Element) nodeList.item(0);
                    // Every va element anywhere in the document is collected, in document order,
                    // not only those under the first item. The document is already known to be
                    // non-null at this point.
                    NodeList simList = document != null ? document.getElementsByTagName("va") : null;
                    ArrayList<String> simDataList2 = new ArrayList<>();
                    for (int i = 0; i < simList.getLength(); i++) {
                        Element simElement = (Element) simList.item(i);
                        String appData = simElement.getTextContent();
                        simDataList2.add(appData);
                    }
                    responseCode = parser.getElementText(element, ISDKConstants.KEY_OPCODE);
                    parser.getElementText(element, ISDKConstants.KEY_MSG);

                    imobileOption = parser.getElementText(element, ISDKConstants.KEY_IMOBILE_PREF);
                    pocketsOption = parser.getElementText(element, ISDKConstants.KEY_POCKETS_PREF);
                    upiOption = parser.getElementText(element, ISDKConstants.KEY_UPI_PREF);

                    vpaAddress = parser.getElementText(element, ISDKConstants.TO_VPA_TAG);
                    merchantDisplayName = parser.getElementText(element, ISDKConstants.KEY_MerchantDisplayName);
                    encrypted1 = parser.getElementText(element, ISDKConstants.KEY_MERCHANT_ACC_NO);
                    redirectUrl = parser.getElementText(element, ISDKConstants.KEY_MERCHANT_CC);
                    userSmsActivated = parser.getElementText(element, ISDKConstants.USER_SMS_ACTIVATED);
                    sendSmsMobileNo = parser.getElementText(element, ISDKConstants.SEND_SMS_MOBILE_NO);

                    // Noauth data in CustSpecific
                    try {
                        // This inner try only logs its failures, so a CustSpecific that is missing
                        // or cannot be decoded still lets initialisation continue to the merchant
                        // step.
                        Element rqElement = (Element) document.getElementsByTagName(ISDKConstants.RQ_KEY_ITEM).item(0);
                        custSpecific = parser.getElementText(element, "CustSpecific");
                        chkSum = parser.getElementText(rqElement, "chkSum");
                        // The field is decrypted by PaymentUtils.decryptBase64Aes. Then every
                        // occurrence of the request element's chkSum value is removed before the
                        // text is split.
                        custSpecific = PaymentUtils.decryptBase64Aes("YOUR_16_BYTE_KEY", custSpecific);
                        custSpecific = custSpecific.replace(chkSum, "");

                        // Parts are separated by "##" and taken in order as order id, customer UPI
                        // and a third value. For example, "A##B##C" stores orderId A, customerUPI
                        // B and encrypted3 C, while "A##B" stores nothing because it has fewer
                        // than three parts.
                        String[] mySubArray = custSpecific.split("##");
                        if (mySubArray != null && mySubArray.length > 2) {
                            orderId = mySubArray[0];
                            customerUPI = mySubArray[1];
                            encrypted3 = mySubArray[2];

                            try {
                                // prepareInstance must run before the setter; a failure in either
                                // is only logged.
                                NoAuthSessionData.prepareInstance(context);
                                NoAuthSessionData.setNoAuthDetails(customerUPI, encrypted3, orderId);
                            } catch (Exception e) {
                                Logger.logError("Error Occured in ISDK::InitSDKFlow::makeDeviceAuthenticationRequest : ", e.toString());
                            }
                        }
                    } catch (Exception e) {
                        Logger.logError("Error Occured in ISDK::InitSDKFlow::makeDeviceAuthenticationRequest : ", e.toString());
                    }

                    // Store merchant details and VPAs
                    try {
                        // Merchant data and the VPA list are stored before onInitComplete fires,
                        // so the listener can read them. The TO_VPA_TAG value is stored as the
                        // merchant URL and the KEY_MERCHANT_CC value as the redirect URL.
                        MerchantInfo.setMerchantDetails(merchantDisplayName, encrypted1);
                        MerchantInfo.setMerchantUrl(vpaAddress);
                        MerchantInfo.setMerchantRedirectUrl(redirectUrl);
                        DeviceInfo.setVpaList(simDataList2);
                        // With opcode "0000" the server's three option flags pass through
                        // unchanged. Any other code forces the imobile and pockets options to "0"
                        // but keeps the UPI option and the SMS settings.
                        if (responseCode.equals("0000")) {
                            initCallback.onInitComplete(imobileOption, pocketsOption, upiOption, userSmsActivated, sendSmsMobileNo);
                        } else {
                            initCallback.onInitComplete("0", "0", upiOption, userSmsActivated, sendSmsMobileNo);
                        }
                    } catch (Exception e) {
                        Logger.logError("Error Occured in ISDK::InitSDKFlow::makeDeviceAuthenticationRequest : ", e.toString());
                        initCallback.onNoResponse();
                    }

                } else {
                    initCallback.onNoResponse();
                    return;
                }
            }
        } catch (Exception e) {
            exception = e;
            Logger.logError("Error Occured in ISDK::InitSDKFlow::makeDeviceAuthenticationRequest : ", exception.toString());
            initCallback.onNoResponse();
        }
    }

    @Override
    public void onNoResponse() {
        initCallback.onNoResponse();
    }

    @Override
    public void onCompromised() {

    }
}
