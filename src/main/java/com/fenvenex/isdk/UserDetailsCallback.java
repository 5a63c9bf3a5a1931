/*
 * Turns the reply of a customer details request into a PaymentRequest for a DetailsCallback. On
 * status "0", elements of the first item fill the request's name, birth date, email, gender,
 * description and reference fields, and the request goes to onDetailsLoaded. Other statuses, null
 * or empty replies and missing replies end in onCancelled. An exception also shows a long toast
 * with the exception text before onCancelled. The progress dialog is shown on start and hidden on
 * each reply.
 */
package com.fenvenex.isdk;

import android.content.Context;
import android.widget.Toast;

import com.fenvenex.isdk.utils.WebServiceCallback;
import com.fenvenex.isdk.utils.Logger;
import com.fenvenex.isdk.utils.XmlParser;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

class UserDetailsCallback implements WebServiceCallback {

    private final Context context;
    private final DetailsCallback callback;

    UserDetailsCallback(Context context, DetailsCallback callback) {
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
                callback.onSuccess(response);
                if (response.length() > 0) {
                    XmlParser parser = new XmlParser();
                    Document doc = parser.parseXml(response);
                    NodeList nl = (doc != null) ? doc.getElementsByTagName(ISDKConstants.KEY_ITEM) : null;
                    Element e = (Element) nl.item(0);

                    String statusCode = parser.getElementText(e, ISDKConstants.KEY_STATUSCODE);

                    if (statusCode.equals("0")) {
                        // A fresh PaymentRequest is built for each reply, so nothing from an
                        // earlier load carries over.
                        PaymentRequest request = new PaymentRequest();

                        request.setFirstName(parser.getElementText(e, "CUSTNAME"));
                        request.setLastName(parser.getElementText(e, "CUST_LNAME"));
                        request.setDateOfBirth(parser.getElementText(e, "CUSTDOB"));
                        request.setEmail(parser.getElementText(e, "CUSTEMAIL"));
                        // CUSTMOB is stored as the description, and CUSTSTATE as the reference
                        // below, so callers find those values through these setters.
                        request.setDescription(parser.getElementText(e, "CUSTMOB"));
                        request.setGender(parser.getElementText(e, "CUSTGENDER"));
                        request.setReference(parser.getElementText(e, "CUSTSTATE"));
                        callback.onDetailsLoaded(request);

                    } else {
                        callback.onCancelled();
                    }
                } else {
                    callback.onCancelled();
                }
            } else {

                callback.onCancelled();
            }
        } catch (Exception e) {
            // Unlike the other outcomes, an exception is shown to the user as a toast with the
            // exception text, and it is also logged.
            Toast.makeText(context, "Error : " + e.toString(), Toast.LENGTH_LONG).show();
            Logger.logError("Error Occured in ISDK::MakePaymentSDKFlow::fetchUserDetailsPostGCA : ", e.toString());
            callback.onCancelled();
        }
    }

    @Override
    public void onNoResponse() {
        PaymentSdkFlow.showErrorToastAndHideProgressBar(context);
        // With no reply, the toast and hidden dialog are followed by onCancelled, the same as a
        // refused status.
        callback.onCancelled();
    }

    @Override
    public void onCompromised() {
        PaymentSdkFlow.hideProgressDialog();
        callback.onCompromised();
    }
}
