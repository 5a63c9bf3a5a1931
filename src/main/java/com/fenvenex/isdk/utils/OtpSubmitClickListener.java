/*
 * On submit, sends the entered OTP for validation with the validity value from the constructor,
 * and uses an OtpValidateCallback for the reply.
 */
package com.fenvenex.isdk.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.fenvenex.isdk.PaymentSdkFlow;

class OtpSubmitClickListener implements View.OnClickListener {

	private final EditText otpField;
	private final Context context;
	private final String validity;
	
	OtpSubmitClickListener(EditText otpField,Context context,String validity){
		
		this.otpField = otpField;
		this.context = context;
		this.validity = validity;
	}

	@Override
	public void onClick(View v) {
		
		// A blank or whitespace-only entry does nothing and shows no message.
		if (otpField.getText().toString().trim().length() != 0) {

			// Hides the keyboard of the focused view before the request is sent.
			InputMethodManager imm = (InputMethodManager) context
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(((Activity) context).getCurrentFocus()
					.getWindowToken(), 0);

			// The OTP is sent trimmed, so " 123456 " goes out as "123456".
			PaymentSdkFlow.requestValidateOtp(context,
					ISDKScreens.paymentMode, otpField.getText()
							.toString().trim(), validity,
					new OtpValidateCallback(this,context));
		}

	}}
