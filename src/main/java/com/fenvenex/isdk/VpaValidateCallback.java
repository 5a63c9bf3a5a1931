/*
 * Handles the VPA validation reply for a TimeoutCallback. It shows the progress dialog at start,
 * hides it on reply, forwards the raw payload and then reads the status in the first item element.
 * Status "0" reports onVpaValid, and any other status passes the server message to onVpaRefused. A
 * null or empty payload, a missing document or an exception reports onValidationError.
 */
package com.fenvenex.isdk;

import android.content.Context;

import com.fenvenex.isdk.utils.Logger;
import com.fenvenex.isdk.utils.WebServiceCallback;
import com.fenvenex.isdk.utils.XmlParser;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

class VpaValidateCallback implements WebServiceCallback {
  private final Context context;
  private final TimeoutCallback callback;

  VpaValidateCallback(Context context, TimeoutCallback callback) {
    this.context = context;
    this.callback = callback;
  }

  @Override
  public void onStart() {
    PaymentSdkFlow.showProgressDialog(context);
    callback.onStart();
  }

  @Override
  public void onSuccess(String payload) {
    try {
      PaymentSdkFlow.hideProgressDialog();
      if (payload == null) {
        callback.onValidationError();
        return;
      } else {
        this.callback.onSuccess(payload);
        if (payload.length()>0) {
          XmlParser parser = new XmlParser();
          Document document = parser.parseXml(payload);
          Element element;

          NodeList nodeList = document != null ? document.getElementsByTagName(ISDKConstants.KEY_ITEM) : null;
          // A null document leaves nodeList null, so this call throws and the catch block reports
          // onValidationError.
          element = (Element) nodeList.item(0);
          String responseCode = parser.getElementText(element, ISDKConstants.KEY_STATUSCODE);
          String responseMsg = parser.getElementText(element, ISDKConstants.KEY_MESSAGE);

          if (responseCode.equals("0")) {
            callback.onVpaValid();
          } else {
            callback.onVpaRefused(responseMsg);
          }
        } else {
          callback.onValidationError();
        }
      }
    } catch (Exception e) {
      Logger.logError("Error Occured in ISDK::InitSDKFlow::validateVPA : ", e.toString());
      callback.onValidationError();
    }
  }

  @Override
  public void onNoResponse() {
    // A missing response shows the error toast through PaymentSdkFlow, then reports
    // onValidationError like the other failures.
    PaymentSdkFlow.showErrorToastAndHideProgressBar(context);
    callback.onValidationError();
  }

  @Override
  public void onCompromised() {
    PaymentSdkFlow.hideProgressDialog();
    callback.onCompromised();
  }

}
