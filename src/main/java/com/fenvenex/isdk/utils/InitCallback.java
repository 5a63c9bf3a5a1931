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
	private final boolean showUi;
	private final String param1;
	private final String param2;
	private final String param3;
	private final Context context;

	InitCallback(Context context, boolean showUi, String p1, String p2, String p3) {
		this.context = context;
		this.showUi = showUi;
		this.param1 = p1;
		this.param2 = p2;
		this.param3 = p3;
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onNoResponse() {

	}

	@Override
	public void onSessionCreated(String s) {
		NoAuthSessionData.setNoAuthSession(s);
		if(!ISDK.isUPIInitSuccess){
			UpiSdkHelper.initService(context, NoAuthSessionData.getMobileNo(), NoAuthSessionData.getNoAuthUserId());
		}
		if (showUi) {
			ISDKScreens.rootLayout.removeAllViews();
			ISDKScreens.showUpiPay(context, NoAuthSessionData.getNoAuthSession(), true, true, param1, param2, param3);
		} else {
			PaymentSdkFlow.hideProgressDialog();
			ISDKInitializer.makeDeviceAuthenticationRequest(context, ISDKConstants.GATEWAY_URL, MerchantInfo.getMerchantName(), MerchantInfo.getMerchantId(), MerchantInfo.getMerchantKey(), new InitFlowCallback(this, context, s, param1, param2, param3));
		}


	}

	@Override
	public void onSessionFailed(String s) {
		Toast.makeText(context, s != null && s.trim().length() > 0 ? s : ISDKConstants.standardErrorMsg, Toast.LENGTH_LONG).show();
	}

	@Override
	public void onSuccess(String s) {

	}

	@Override
	public void onCompromised() {

	}
}
