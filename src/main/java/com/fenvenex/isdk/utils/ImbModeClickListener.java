/*
 * Switches the payment screen to provider IMB when the user picks it, if the device login state
 * allows. It reads DeviceInfo.getLoginUserId: 0 blocks the switch with a toast. Any other value
 * sets ISDKScreens.selectedProvider, flips two pairs of layouts and then decides which form, if
 * any, fills formContainer.
 */
package com.fenvenex.isdk.utils;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.fenvenex.isdk.DeviceInfo;

class ImbModeClickListener implements View.OnClickListener {
    private final RelativeLayout shownLayout;
    private final RelativeLayout hiddenLayout;
    private final RelativeLayout secondHiddenLayout;
    private final RelativeLayout secondShownLayout;
    private final LinearLayout formContainer;
    private final Context context;

    ImbModeClickListener(RelativeLayout shownLayout, RelativeLayout hiddenLayout, RelativeLayout secondHiddenLayout, RelativeLayout secondShownLayout, Context context, LinearLayout formContainer) {
        this.shownLayout = shownLayout;
        this.hiddenLayout = hiddenLayout;
        this.secondHiddenLayout = secondHiddenLayout;
        this.secondShownLayout = secondShownLayout;
        this.context = context;
        this.formContainer = formContainer;
    }

    @Override
    public void onClick(View view) {
        if (DeviceInfo.getLoginUserId().equals("0")) {
            Toast.makeText(this.context, "iMobile is not activated on your device", Toast.LENGTH_LONG).show();
        } else {
            ISDKScreens.selectedProvider = "IMB";
            // One layout of each pair shows.
            this.shownLayout.setVisibility(View.VISIBLE);
            this.hiddenLayout.setVisibility(View.GONE);
            this.secondHiddenLayout.setVisibility(View.GONE);
            this.secondShownLayout.setVisibility(View.VISIBLE);
            // Value 1 shows the PIN form and 2 shows the login form. Only the 2 test trims, so a
            // value of " 2" reaches the login form, while " 1" switches the layouts but fills no
            // form.
            if (DeviceInfo.getLoginUserId().equals("1")) {
                ISDKScreens.showPinForm(this.context, null, this.formContainer, null, true);
            } else if (DeviceInfo.getLoginUserId().trim().equals("2")) {
                ISDKScreens.showLoginForm(this.context, this.formContainer, null, true);
            }
        }
    }
}
