package com.fenvenex.isdk.utils;

import android.content.Context;

import com.fenvenex.isdk.InitCompleteListener;
import com.fenvenex.isdk.NoAuthSessionData;
import com.fenvenex.isdk.PaymentSdkFlow;

class InitFlowCallback implements InitCompleteListener {
	final InitCallback parent;
	private final String param1;
	private final String param2;
	private final String param3;
	private final Context context;
	private final String param4;

	InitFlowCallback(InitCallback initCallback, Context context, String p1, String p2, String p3, String p4) {
		this.parent = initCallback;
		this.context = context;
		this.param1 = p1;
		this.param2 = p2;
		this.param3 = p3;
		this.param4 = p4;
	}

	@Override
	public void onStart() {
		PaymentSdkFlow.showProgressDialog2(context);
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
	public void onInitComplete(String s, String s1, String s2, String s3, String s4) {
		try {
			NoAuthSessionData.setNoAuthSession(param1);
			PaymentSdkFlow.hideProgressDialog();
			ISDKScreens.showUpiPay(context, NoAuthSessionData.getNoAuthSession(), true, false, param2, param3, param4);
		} catch (Exception ex) {
			Logger.logError("Error Occured in ISDKScreens::startInitFlow : ", ex.toString());
		}
	}

	@Override
	public void onCompromised() {
		PaymentSdkFlow.hideProgressDialog();
	}
}
