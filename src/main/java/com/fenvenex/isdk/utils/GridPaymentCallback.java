/*
 * Handles the outcome of grid value validation. onRequest closes the activity and reports success
 * to the payment listener that ISDKScreens.paymentMode picks. It calls both paymentSuccessful
 * overloads, passing the order id, message, code and selected provider. onResponse shows any
 * message and, in payment mode, treats code "IMPS03" as a failure. The other callbacks do nothing.
 */
package com.fenvenex.isdk.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.fenvenex.isdk.ISDKConstants;
import com.fenvenex.isdk.OrderDetails;
import com.fenvenex.isdk.PaymentSdkFlow;
import com.fenvenex.isdk.RequestCallback;

class GridPaymentCallback implements RequestCallback{

    final GridValueClickListener parent;
    private final Context context;
    
    GridPaymentCallback(GridValueClickListener gridValueClickListener, Context context){
        parent=gridValueClickListener;
        this.context=context;
    }

    @Override
    public void onStart(){
    }

    @Override
    public void onSuccess(String message){
    }

    @Override
    public void onRequest(String code, String msg){

        ((Activity)context).finish();

        // In payment mode the IMPS payment listener is used; otherwise the general payment
        // listener is used.
        if (ISDKScreens.paymentMode) {

            PaymentSdkFlow.getImpsPaymentListener().paymentSuccessful();
            PaymentSdkFlow.getImpsPaymentListener().paymentSuccessful(
                    OrderDetails.getOrderId(), msg, code, ISDKScreens.selectedProvider);
        } else {

            PaymentSdkFlow.getPaymentListener().paymentSuccessful();
            PaymentSdkFlow.getPaymentListener().paymentSuccessful(
                    OrderDetails.getOrderId(), msg, code, ISDKScreens.selectedProvider);
        }
    }

    @Override
    public void onNoResponse(){}

    @Override
    public void onCompromised(){
    }

    @Override
    public void onResponse(String responseCode, String message){

        if (message != null) {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }

        if (ISDKScreens.paymentMode){

            // Outside payment mode, or for any code other than "IMPS03", the activity stays open
            // after the message is shown.
            if (responseCode.equalsIgnoreCase("IMPS03")) {

                PaymentSdkFlow.getImpsPaymentListener().paymentFailed(ISDKConstants.ISDKIMPSPAYMENT_WLERROR);
                ((Activity) context).finish();
            }
        }
    }
}
