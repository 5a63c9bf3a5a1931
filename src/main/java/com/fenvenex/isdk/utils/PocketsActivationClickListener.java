/*
 * On click, switches the screen to the login step for provider "POC" when the device's login flag
 * allows it.
 */
package com.fenvenex.isdk.utils;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.fenvenex.isdk.DeviceInfo;

class PocketsActivationClickListener	implements View.OnClickListener {

	private final RelativeLayout firstLayout;
	private final RelativeLayout secondLayout;
	private final RelativeLayout thirdLayout;
	private final RelativeLayout fourthLayout;
	private final Context context;
	private final LinearLayout container;

	PocketsActivationClickListener(RelativeLayout firstLayout,
			RelativeLayout secondLayout, RelativeLayout thirdLayout,
			RelativeLayout fourthLayout, Context context, LinearLayout container) {

		this.firstLayout = firstLayout;
		this.secondLayout = secondLayout;
		this.thirdLayout = thirdLayout;
		this.fourthLayout = fourthLayout;
		this.context = context;
		this.container = container;
	}

	@Override
	public void onClick(View v) {

		// Login flag "0" only shows the not-activated toast. Any other value selects provider
		// "POC", hides the first and fourth layouts and shows the second and third. Flag "1" then
		// opens the PIN form in container and "2" opens the login form, while any other value
		// changes only the layouts.
		if(!DeviceInfo.getLoginMpin().equals("0")){

			ISDKScreens.selectedProvider = "POC";
			firstLayout.setVisibility(View.GONE);
			secondLayout.setVisibility(View.VISIBLE);
			thirdLayout.setVisibility(View.VISIBLE);
			fourthLayout.setVisibility(View.GONE);

			if(DeviceInfo.getLoginMpin().equals("1")){

				ISDKScreens.showPinForm(context, null, container, null, true);

			}else if (DeviceInfo.getLoginMpin().equals("2")){

				ISDKScreens.showLoginForm(context, container, null, true);
			}
		}else {

			Toast.makeText(context, "Pockets is not activated on your device", Toast.LENGTH_LONG).show();
		}

	}}
