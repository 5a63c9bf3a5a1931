/*
 * Handles the server reply to an account-details request. It shows a progress dialog when the call
 * starts and hides it when the reply arrives. It then parses the XML payload into a list of
 * AccountItem objects for the CardListCallback. The raw payload goes to callback.onSuccess before
 * parsing, so the listener sees it even when the status later turns out to be a failure. On status
 * "0" the account numbers are also stored through DeviceInfo.setAccountNumbers. Any other status,
 * a null or empty payload, or any exception ends in onCardsFailed.
 */
package com.fenvenex.isdk;

import android.content.Context;

import com.fenvenex.isdk.utils.Logger;
import com.fenvenex.isdk.utils.WebServiceCallback;
import com.fenvenex.isdk.utils.XmlParser;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

class AccountDetailsCallback implements WebServiceCallback {
  private final Context context;
  private final CardListCallback callback;

  AccountDetailsCallback(Context context, CardListCallback callback) {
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
      if(payload == null) {
        callback.onCardsFailed(ISDKConstants.standardErrorMsg);
        return;
      } else {
        callback.onSuccess(payload);
        // An empty string skips parsing and reports the standard error message; only a non-empty
        // payload is parsed as XML.
        if (payload.length()>0) {
          XmlParser parser = new XmlParser();
          Document document = parser.parseXml(payload);
          Logger.logError("#### fetchAcountDetails", payload);
          Element element;

          // When parsing returns null, nodeList is null and the item(0) call below throws, which
          // lands in the catch block and reports the standard error.
          NodeList nodeList = document != null ? document.getElementsByTagName(ISDKConstants.KEY_ITEM) : null;
          element = (Element) nodeList.item(0);
          String responseCode = parser.getElementText(element, ISDKConstants.KEY_STATUSCODE);
          
          List<String> appAccountNumbersList = new ArrayList<>();
          
          // The first item element carries the status. Only the exact string "0" counts as
          // success; any other code sends that item's message text to onCardsFailed.
          if(responseCode.equals("0")) {
            if(document != null) {
              nodeList = document.getElementsByTagName("accounts");
              
            }
            ArrayList<AccountItem> appAccountList = new ArrayList<>();
            
            if(nodeList != null){
              // Each accounts element becomes one AccountItem, and its account value is also added
              // to the number list, so both lists keep the same order and length.
              for(int i = 0; i < nodeList.getLength(); i++){
                element = (Element) nodeList.item(i);
                String account = parser.getElementText(element, "account");
                String defaultCredit = parser.getElementText(element, "default-credit");
                String defaultDebit = parser.getElementText(element, "default-debit");
                String accountVa = parser.getElementText(element, "va");
                String ifsc = parser.getElementText(element, "ifsc");
                AccountItem appInfo = new AccountItem(account, defaultCredit, defaultDebit, accountVa, ifsc);
                appAccountList.add(appInfo);
                appAccountNumbersList.add(parser.getElementText(element, "account"));
              }
              }
            // The account numbers are stored before onCardsLoaded fires, so the listener can read
            // them from DeviceInfo. With no accounts elements, both lists are empty and are still
            // delivered.
            DeviceInfo.setAccountNumbers(appAccountNumbersList);
            callback.onCardsLoaded(appAccountList);
            
          } else {
            String responseMsg = parser.getElementText(element, ISDKConstants.KEY_MESSAGE);
            callback.onCardsFailed(responseMsg);
          }
        } else {
          callback.onCardsFailed(ISDKConstants.standardErrorMsg);
        }
      }
    } catch(Exception e) {
      Logger.logError("Error Occured in ISDK::InitSDKFlow::makeValidateGCARequest : ", e.toString());
      callback.onCardsFailed(ISDKConstants.standardErrorMsg);
    }
  }

  @Override
  public void onNoResponse() {
    // No payload arrived, so the error toast is shown and the progress bar hidden through
    // PaymentSdkFlow before the standard error is reported.
    PaymentSdkFlow.showErrorToastAndHideProgressBar(context);
    callback.onCardsFailed(ISDKConstants.standardErrorMsg);
  }

  @Override
  public void onCompromised() {
    // A compromised-device signal only hides the dialog and passes the signal on; no error toast
    // is shown.
    PaymentSdkFlow.hideProgressDialog();
    callback.onCompromised();
  }
}
