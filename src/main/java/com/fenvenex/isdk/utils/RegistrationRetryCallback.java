/*
 * Wraps the caller's result callback for one user-activation attempt made by RegistrationRunnable.
 * Most events pass straight through. showMessage also shows a registration-complete toast.
 * setStatus sends the status back to ISDKScreens.checkAndRetryRegistration with the attempt number
 * raised by one, so that method decides what happens next.
 */
package com.fenvenex.isdk.utils;

import android.content.Context;
import android.widget.Toast;

import com.fenvenex.isdk.DeviceInfo;
import com.fenvenex.isdk.ResultCallback;

class RegistrationRetryCallback implements ResultCallback {
	final RegistrationRunnable parent;
	private final Context context;
	private final String randomKey;
	private final ResultCallback callback;
	private final int attempt;

	RegistrationRetryCallback(RegistrationRunnable registrationRunnable, ResultCallback resultCallback, Context context, String randomKey, int attempt) {
		this.parent = registrationRunnable;
		this.callback = resultCallback;
		this.context = context;
		this.randomKey = randomKey;
		this.attempt = attempt;
	}

	@Override
	public void onStart() {
		callback.onStart();

	}

	@Override
	public void onSuccess(String result) {

		callback.onSuccess(result);

	}

	@Override
	public void onNoResponse() {
		callback.onNoResponse();

	}

	@Override
	public void onCompromised() {
		callback.onCompromised();

	}

	@Override
	public void showMessage(String message) {
		callback.showMessage(message);
		// This toast is shown after the wrapped callback handles the message, whatever that
		// message says.
		Toast.makeText(context, "Mobile Registration Completed Successfully.", Toast.LENGTH_LONG).show();

	}

	@Override
	public void reset() {
		callback.reset();

	}

	@Override
	public void setStatus(String status) {
		// The login token is read from DeviceInfo at each status, and attempt 0 is passed on as 1.
		ISDKScreens.checkAndRetryRegistration(context, DeviceInfo.getLoginToken(), randomKey, status, (attempt + 1), callback);

	}
}
