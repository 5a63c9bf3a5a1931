/*
 * Handles the OTP validation reply the same way GridPaymentCallback handles grid validation.
 * onSend closes the activity and reports success through the IMPS or general payment listener, as
 * ISDKScreens.paymentMode picks. onReceive shows any error message and, in payment mode, treats
 * code "IMPS03" as a failure.
 */
package com.fenvenex.isdk.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.fenvenex.isdk.ISDKConstants;
import com.fenvenex.isdk.ExchangeCallback;
import com.fenvenex.isdk.OrderDetails;
import com.fenvenex.isdk.PaymentSdkFlow;

class OtpValidateCallback implements ExchangeCallback{

	final OtpSubmitClickListener parent;
	private final Context context;
	
	OtpValidateCallback(OtpSubmitClickListener otpSubmitClickListener,Context context){
		
		this.parent = otpSubmitClickListener;
		this.context = context;
	}

	@Override
	public void onStart() {
		
	}

	@Override
	public void onSuccess(String message) {
		
	}

	@Override
	public void onSend(String message, String responseText) {
		
		((Activity) context).finish();

		if (ISDKScreens.paymentMode) {

			PaymentSdkFlow.getImpsPaymentListener().paymentSuccessful();
			// responseText is passed before message, the reverse of their order in onSend's
			// parameters.
			PaymentSdkFlow.getImpsPaymentListener().paymentSuccessful(
					OrderDetails.getOrderId(), responseText, message,ISDKScreens.selectedProvider);
		} else {

			PaymentSdkFlow.getPaymentListener().paymentSuccessful();
			PaymentSdkFlow.getPaymentListener().paymentSuccessful(
					OrderDetails.getOrderId(), responseText, message,ISDKScreens.selectedProvider);
		}
		
	}

	@Override
	public void onNoResponse() {
		
	}

	@Override
	public void onReceive(String errorcode, String errorMsg) {
		
		if (errorMsg != null) {
			Toast.makeText(context, errorMsg, Toast.LENGTH_LONG).show();
		}

		if (ISDKScreens.paymentMode) {

			// Any code other than "IMPS03" leaves the activity open.
			if (errorcode.equalsIgnoreCase("IMPS03")) {

				PaymentSdkFlow.getImpsPaymentListener().paymentFailed(
						ISDKConstants.ISDKIMPSPAYMENT_WLERROR);
				((Activity) context).finish();
			}
		}
	}

	@Override
	public void onCompromised() {
		
	}

}
