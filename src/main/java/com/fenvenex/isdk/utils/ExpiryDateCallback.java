/*
 * Reacts to the account-details request started by the card expiry click. Only onOtpSent does
 * work: it sets the UPI flow type, saves the card expiry as MM/YY and asks the UPI helper for list
 * keys using the stored no-auth session data. The other callbacks do nothing.
 */
package com.fenvenex.isdk.utils;

import android.content.Context;

import com.fenvenex.isdk.NoAuthSessionData;
import com.fenvenex.isdk.TransactionSession;
import com.fenvenex.isdk.VpaVerifyCallback;
import com.jalvovik.upi.UpiSdkHelper;

class ExpiryDateCallback implements VpaVerifyCallback {

	final CardExpiryClickListener parent;
	private final Context context;

	ExpiryDateCallback(CardExpiryClickListener cardExpiryClickListener, Context context) {
		this.parent = cardExpiryClickListener;
		this.context = context;
	}

	@Override
	public void onStart() {


	}

	@Override
	public void onNoResponse() {


	}

	@Override
	public void onSuccess(String result) {


	}

	@Override
	public void onOtpFailed(String msg) {


	}

	@Override
	public void onCompromised() {


	}

	@Override
	public void onOtpSent() {

		UpiSdkHelper.setFlowType(1);
		// A one-digit month is padded, so month "3" becomes "03"; two-digit months are left
		// unchanged.
		try {
			// Pad the month to two digits.
			ISDKScreens.expiryMonth = ISDKScreens.expiryMonth.length() == 1 ? "0" + ISDKScreens.expiryMonth : ISDKScreens.expiryMonth;
		} catch (Exception e) {
			Logger.logError("Error : ",e.toString());
		}
		// substring(2, 4) keeps the last two digits of a four-digit year, so month 03 and year
		// 2027 are saved as "03/27".
		TransactionSession.setCardExpiry(ISDKScreens.expiryMonth+"/"+ISDKScreens.expiryYear.substring(2, 4));
		UpiSdkHelper.requestListKeys(context,
				NoAuthSessionData.getNoAuthSession(),
				NoAuthSessionData.getMobileNo(),
				NoAuthSessionData.getNoAuthUserId(),
				TransactionSession.getProviderName(),
				new RegistrationPinCallback(this));

	}

}
