package com.fenvenex.isdk.utils;

import android.content.Context;
import android.view.View;

import com.fenvenex.isdk.DeviceInfo;

class NavigateClickListener implements View.OnClickListener {
	/** The current activity. */
	private final Context context;

	/**
	 * Constructor.
	 * 
	 * @param context
	 *            The current Activity instance.
	 */
	NavigateClickListener(final Context context) {
		this.context = context;

	}

	/**
	 * Overridden onClick listener.
	 * 
	 * @param view
	 *            the view for which this onClick will work.
	 */
	@Override
	public void onClick(final View view) {
		if(DeviceInfo.getLoginUserId().equals("0") && DeviceInfo.getLoginMpin().equals("0")){
			ISDKScreens.showOnboardingPrompt(context);
		}else{
			ISDKScreens.startVpaCreationFlow(context, null);
		}


	}
}
