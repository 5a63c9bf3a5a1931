/*
 * Receives the outcome of the grid auth-code validation sent by GridValidateClickListener. A plain
 * result only shows its message as a toast. A result with extra data moves the flow on: in the
 * pockets flow it requests grid validation for the no-auth session's mobile number and session,
 * and GridPostCallback gets the user id. Otherwise it starts the create-VPA request.
 */
package com.fenvenex.isdk.utils;

import android.content.Context;
import android.widget.Toast;

import com.fenvenex.isdk.DualResultCallback;
import com.fenvenex.isdk.NoAuthSessionData;
import com.fenvenex.isdk.PaymentSdkFlow;

class GridValidateCallback implements DualResultCallback {

    final GridValidateClickListener outer;
    private final Context context;
    private final boolean usePockets;
    private final String userId;

    GridValidateCallback(GridValidateClickListener outer, Context context, boolean usePockets, String userId) {
        this.outer = outer;
        this.context = context;
        this.usePockets = usePockets;
        this.userId = userId;
    }

    @Override
    public void onNoResponse() {
    }

    @Override
    public void onCompromised() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(String statusError) {
    }

    @Override
    public void onResult(final String code, final String message) {
        // A null message shows nothing, and the code is not shown in either case.
        if(message != null) {
            Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
            toast.show();
        }
    }

    @Override
    public void onResultWithExtra(final String token, final String expiryDate, final String message) {
        if(usePockets) {
            PaymentSdkFlow.requestGridValidation(context, NoAuthSessionData.getMobileNo(), NoAuthSessionData.getNoAuthSession(), new GridPostCallback(this, context, userId));
        } else {
            ISDKScreens.startCreateVpaRequest(context);
        }
    }

}
