/*
 * Requests the account provider list and reports the reply to an AccountListCallback. onStart
 * shows the progress dialog; onSuccess and onCompromised hide it, and onNoResponse shows an error
 * toast and hides it. A reply whose first item has status code "0" becomes one AccountEntry per
 * providers element, and the provider names are also stored through DeviceInfo.setProviderNames.
 * Inside onSuccess, a null or empty reply, any other status and any exception all end in
 * onDismiss, as does a missing reply.
 */
package com.fenvenex.isdk;

import android.content.Context;

import com.fenvenex.isdk.utils.WebServiceCallback;
import com.fenvenex.isdk.utils.Logger;
import com.fenvenex.isdk.utils.XmlParser;

import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

class AccountProvidersCallback implements WebServiceCallback {

    private final Context context;
    private final AccountListCallback callback;

    AccountProvidersCallback(Context context, AccountListCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onStart() {
        PaymentSdkFlow.showProgressDialog(context);
        callback.onStart();
    }

    @Override
    public void onSuccess(String response) {
        try {
            PaymentSdkFlow.hideProgressDialog();

            if (response != null) {
                // The raw reply reaches the caller before any parsing, so onSuccess fires even for
                // a reply that later leads to onDismiss.
                callback.onSuccess(response);
                if (response.length() > 0) {
                    XmlParser parser = new XmlParser();
                    Document doc = parser.parseXml(response);
                    Logger.logError("#### fetchAccounProvidersList", response);

                    NodeList nl = (doc != null) ? doc.getElementsByTagName(ISDKConstants.KEY_ITEM) : null;
                    Element e = (Element) nl.item(0);

                    String statusCode = parser.getElementText(e, ISDKConstants.KEY_STATUSCODE);
                    // Only "0" counts as success. Any other code, such as "1", dismisses without
                    // building a list.
                    if (statusCode.equals("0")) {
                        NodeList nodeListProvider = (doc != null)? doc.getElementsByTagName("providers"):null;

                        ArrayList<AccountEntry> records = new ArrayList<>();
                        ArrayList<String> fetchedProviderNames = new ArrayList<String>();

                        if(nodeListProvider != null){
                            // Each providers element adds exactly one entry to both lists, so
                            // records and fetchedProviderNames keep the same length and order.
                            // With no providers elements, both lists stay empty and are still
                            // stored and reported.
                            for(int index=0;index<nodeListProvider.getLength();index++){
                                Element element = (Element) nodeListProvider.item(index);

                                String providerName = parser.getElementText(element, "account-provider");
                                String providerId = parser.getElementText(element, "id");
                                String iin = parser.getElementText(element, "iin");

                                records.add(new AccountEntry(providerName, providerId, iin));
                                fetchedProviderNames.add(parser.getElementText(element, "account-provider"));
                            }
                        }

                        // The names are stored before the caller is told, so the stored list is
                        // already in place when onAccountsLoaded runs.
                        DeviceInfo.setProviderNames(fetchedProviderNames);
                        callback.onAccountsLoaded(records);
                    } else {
                        callback.onDismiss();
                    }
                } else {
                    callback.onDismiss();
                }
            } else {
                callback.onDismiss();
            }
        } catch (Exception e) {
            // An exception thrown while parsing or reading the reply ends the same way as a
            // non-zero status.
            Logger.logError("Error Occured in ISDKFetchAccounProviderListFetchFailed : ", e.toString());
            callback.onDismiss();
        }
    }

    @Override
    public void onNoResponse() {
        // With no reply, a single helper shows the error toast and hides the dialog, and then the
        // list is dismissed.
        PaymentSdkFlow.showErrorToastAndHideProgressBar(context);
        callback.onDismiss();
    }

    @Override
    public void onCompromised() {
        PaymentSdkFlow.hideProgressDialog();
        callback.onCompromised();
    }
}
