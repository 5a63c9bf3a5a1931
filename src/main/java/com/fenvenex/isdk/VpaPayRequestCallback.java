/*
 * Reads the reply to a VPA pay request and reports it to a PinCallback. Status "3" refreshes the
 * stored customer mobile number from a decrypted reply field. It then sets flow type 3 and asks
 * UpiSdkHelper for the list keys, using the no-auth session data and the bank name from the reply.
 * Status "2" shows an error toast, generates a new transaction id and resets the stored token.
 * Status "0" hands the transaction id and date to onPinSet. Other statuses report the server
 * message, and null, empty, missing or unreadable replies report ISDKConstants.standardErrorMsg.
 */
package com.fenvenex.isdk;

import android.content.Context;
import android.widget.Toast;

import com.fenvenex.isdk.utils.PaymentUtils;
import com.fenvenex.isdk.utils.WebServiceCallback;
import com.fenvenex.isdk.utils.Logger;
import com.fenvenex.isdk.utils.XmlParser;

import com.jalvovik.upi.TokenStore;
import com.jalvovik.upi.UpiSdkHelper;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

class VpaPayRequestCallback implements WebServiceCallback {

	private final Context context;
	private final PinCallback callback;


	VpaPayRequestCallback(Context context, PinCallback callback) {
		this.context = context;
        this.callback = callback;
	}

	@Override
	public void onStart() {
		PaymentSdkFlow.showProgressDialog(context);
		callback.onStart();
	}

	@Override
	public void onSuccess(final String response) {
		try {
			PaymentSdkFlow.hideProgressDialog();


			if (response != null && response.length() != 0) {

				// The raw reply reaches the caller before parsing, for every non-empty reply.
				callback.onSuccess(response);
					
				XmlParser parser = new XmlParser();
				Document doc = parser.parseXml(response);
				NodeList nl = (doc != null) ? doc.getElementsByTagName(ISDKConstants.KEY_ITEM) : null;
				
				Element e = (Element) nl.item(0);
				String statusCode = parser.getElementText(e, ISDKConstants.KEY_STATUSCODE);
				String message = parser.getElementText(e, ISDKConstants.KEY_MESSAGE);
				
				if (statusCode != null) {

					if (statusCode.trim().equalsIgnoreCase("3")) {
						// Declared outside the inner try. If the bank name is read and the
						// decryption then fails, the name still reaches requestListKeys; if an
						// earlier read fails, it stays null.
						String bankName = null;
						try {
							// The checksum comes from the RQ_KEY_ITEM element, while the random
							// number and the bank name come from the KEY_ITEM element.
							NodeList nl2 = doc.getElementsByTagName(ISDKConstants.RQ_KEY_ITEM);
							Element e2 = (Element) nl2.item(0);
							String mrchPayRandm = parser.getElementText(e, "MerchantPayRandomNo");
							String chkSum = parser.getElementText(e2, "chkSum");
							bankName = parser.getElementText(e, "bankname");

							String result = PaymentUtils.decryptBase64Aes("AES_KEY_16_CHARS",mrchPayRandm);
							// Every occurrence of the checksum is removed from the decrypted text,
							// and the rest is stored as the mobile number. For example, decrypted
							// "XYZabc" with checksum "abc" stores "XYZ".
							String custCurrStateNew = result.replace(chkSum, "");
							CustomerData.prepareInstance(context);
							CustomerData.setMobileNo(custCurrStateNew);
						} catch (Exception e2) {
							// A failed customer state update does not stop the key request
						}
						
						// Flow type 3 is set on the shared helper before the key request is made.
						UpiSdkHelper.setFlowType(3);
						// The PinCallback is handed to UpiSdkHelper, so the outcome of the key
						// request is reported from there rather than from this method.
						UpiSdkHelper.requestListKeys(context, NoAuthSessionData.getNoAuthSession(), NoAuthSessionData.getMobileNo(), NoAuthSessionData.getNoAuthUserId(), bankName, callback);
					
					} else if (statusCode.trim().equalsIgnoreCase("2")) {
						
						// Status "2" makes no PinCallback call; the caller sees only the earlier
						// onSuccess with the raw reply.
						Toast.makeText(context, ISDKConstants.u66Error, Toast.LENGTH_LONG).show();
						// A fresh transaction id replaces the shared one and the stored token is
						// reset, so a later attempt starts from new values.
						UpiSdkHelper.txnId = UpiSdkHelper.generateTxnId();
						TokenStore.resetToken(context);

		
					} else if (statusCode.trim().equalsIgnoreCase("0")) {
						if (response.length() > 0) {
							String tranId = parser.getElementText(e, ISDKConstants.KEY_TRANSID);
							String txnDate = parser.getElementText(e, ISDKConstants.KEY_TXNDATE);
							
							Logger.logError("MDPWGO : ", tranId+","+message);
							
							if (statusCode.equals("0")) {
								// The transaction id and date are passed as read; no further check
								// is made here.
								callback.onPinSet(tranId, txnDate);
							}else {
								callback.onPinError(message);
							}
						}else {
							callback.onPinError(message);
						}
					}else {
						callback.onPinError(message);
					}
				}else {
					callback.onPinError(ISDKConstants.standardErrorMsg);
				}
			
			} else {
				
				callback.onPinError(ISDKConstants.standardErrorMsg);
			}
			
		} catch (Exception e) {
            Logger.logError("Error Occured in ISDK::InitSDKFlow::makeVPAPayRequest : ", e.toString());
            callback.onPinError(ISDKConstants.standardErrorMsg);
		}
	}

	@Override
	public void onNoResponse() {
        PaymentSdkFlow.showErrorToastAndHideProgressBar(context);
		callback.onPinError(ISDKConstants.standardErrorMsg);
	}

	@Override
	public void onCompromised() {
        PaymentSdkFlow.hideProgressDialog();
		callback.onCompromised();
	}
}
