/*
 * Handles the result of a no-auth session request. On success it stores the session token and,
 * when one is given, the reference id as the mobile number. It then starts the UPI service if that
 * has not yet succeeded and opens the VPA creation screen. On failure it shows a toast.
 */
package com.fenvenex.isdk.utils;

import android.content.Context;
import android.widget.Toast;

import com.fenvenex.isdk.ISDK;
import com.fenvenex.isdk.ISDKConstants;
import com.fenvenex.isdk.NoAuthSessionData;
import com.fenvenex.isdk.SessionCallback;
import com.jalvovik.upi.UpiSdkHelper;

class ConfigCallback implements SessionCallback {
	private final String referenceId;
	private final Context context;

	ConfigCallback(String referenceId, Context context) {
		this.referenceId = referenceId;
		this.context = context;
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
		// A null reference id keeps the mobile number already stored, which the initService call
		// below then reads.
		if (referenceId != null) {
			NoAuthSessionData.setMobileNo(referenceId);
		}

		if(!ISDK.isUPIInitSuccess){
			UpiSdkHelper.initService(context, NoAuthSessionData.getMobileNo(), NoAuthSessionData.getNoAuthUserId());
		}

		ISDKScreens.showCreateVpaScreen(context, referenceId);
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
