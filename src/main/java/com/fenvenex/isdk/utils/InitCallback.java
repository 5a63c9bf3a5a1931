/*
 * Handles the session result of SDK initialisation. On a created session it stores the token and
 * starts the UPI service if that has not succeeded yet. With showUi set it rebuilds the root
 * layout with the UPI pay screen at once. Otherwise it hides the progress dialog and runs device
 * authentication, passing the session and account details to an InitFlowCallback that opens the
 * pay screen afterwards. Failures show a toast.
 */
package com.fenvenex.isdk.utils;

import android.content.Context;
import android.widget.Toast;

import com.fenvenex.isdk.ISDK;
import com.fenvenex.isdk.ISDKConstants;
import com.fenvenex.isdk.ISDKInitializer;
import com.fenvenex.isdk.MerchantInfo;
import com.fenvenex.isdk.NoAuthSessionData;
import com.fenvenex.isdk.PaymentSdkFlow;
import com.fenvenex.isdk.SessionCallback;
import com.jalvovik.upi.UpiSdkHelper;

class InitCallback implements SessionCallback {
	/**
	 * Chooses in onSessionCreated between showing the pay screen now and running device
	 * authentication first.
	 */
	private final boolean showUi;
	private final String ifscCode;
	private final String accountNo;
	private final String customerVpa;
	private final Context context;

	InitCallback(Context context, boolean showUi, String ifscCode, String accountNo, String customerVpa) {
		this.context = context;
		this.showUi = showUi;
		this.ifscCode = ifscCode;
		this.accountNo = accountNo;
		this.customerVpa = customerVpa;
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onNoResponse() {

	}

	@Override
	public void onSessionCreated(String session) {
		NoAuthSessionData.setNoAuthSession(session);
		if(!ISDK.isUPIInitSuccess){
			UpiSdkHelper.initService(context, NoAuthSessionData.getMobileNo(), NoAuthSessionData.getNoAuthUserId());
		}
		if (showUi) {
			// Existing views are cleared so the pay screen replaces the previous layout instead of
			// being added to it.
			ISDKScreens.rootLayout.removeAllViews();
			ISDKScreens.showUpiPay(context, NoAuthSessionData.getNoAuthSession(), true, true, ifscCode, accountNo, customerVpa);
		} else {
			PaymentSdkFlow.hideProgressDialog();
			// The session token is handed on so InitFlowCallback can write it back before opening
			// the pay screen.
			ISDKInitializer.makeDeviceAuthenticationRequest(context, ISDKConstants.GATEWAY_URL, MerchantInfo.getMerchantName(), MerchantInfo.getMerchantId(), MerchantInfo.getMerchantKey(), new InitFlowCallback(this, context, session, ifscCode, accountNo, customerVpa));
		}


	}

	@Override
	public void onSessionFailed(String message) {
		// A null or blank message falls back to the standard error text.
		Toast.makeText(context, message != null && message.trim().length() > 0 ? message : ISDKConstants.standardErrorMsg, Toast.LENGTH_LONG).show();
	}

	@Override
	public void onSuccess(String s) {

	}

	@Override
	public void onCompromised() {

	}
}
