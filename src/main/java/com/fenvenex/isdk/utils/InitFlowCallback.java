/*
 * Receives the outcome of the device authentication started by InitCallback. onStart shows the
 * progress dialog. onNoResponse, onSuccess, onCompromised and onInitComplete hide it.
 * onInitComplete also restores the session captured at construction and opens the UPI pay screen
 * with the stored IFSC code, account number and VPA. It does not read the access flags it
 * receives.
 */
package com.fenvenex.isdk.utils;

import android.content.Context;

import com.fenvenex.isdk.InitCompleteListener;
import com.fenvenex.isdk.NoAuthSessionData;
import com.fenvenex.isdk.PaymentSdkFlow;

class InitFlowCallback implements InitCompleteListener {
	final InitCallback parent;
	/**
	 * Written back to the shared no-auth session in onInitComplete before the pay screen reads it.
	 */
	private final String session;
	private final String ifscCode;
	private final String accountNo;
	private final Context context;
	private final String customerVpa;

	InitFlowCallback(InitCallback initCallback, Context context, String session, String ifscCode, String accountNo, String customerVpa) {
		this.parent = initCallback;
		this.context = context;
		this.session = session;
		this.ifscCode = ifscCode;
		this.accountNo = accountNo;
		this.customerVpa = customerVpa;
	}

	@Override
	public void onStart() {
		PaymentSdkFlow.showProgressDialog(context);
	}

	@Override
	public void onNoResponse() {
		PaymentSdkFlow.hideProgressDialog();
	}

	@Override
	public void onSuccess(String s) {
		PaymentSdkFlow.hideProgressDialog();
	}

	@Override
	public void onInitComplete(String imobilePayAccess, String imobilePayPocketsAccess, String upiAccess, String userSMSActivated, String sendSMSMobileNo) {
		// Errors while opening the screen are logged and not passed to the caller.
		try {
			NoAuthSessionData.setNoAuthSession(session);
			PaymentSdkFlow.hideProgressDialog();
			ISDKScreens.showUpiPay(context, NoAuthSessionData.getNoAuthSession(), true, false, ifscCode, accountNo, customerVpa);
		} catch (Exception ex) {
			Logger.logError("Error Occured in ISDKScreens::startInitFlow : ", ex.toString());
		}
	}

	@Override
	public void onCompromised() {
		PaymentSdkFlow.hideProgressDialog();
	}
}
