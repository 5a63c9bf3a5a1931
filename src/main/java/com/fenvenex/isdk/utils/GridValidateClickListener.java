package com.fenvenex.isdk.utils;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.fenvenex.isdk.NoAuthSessionData;
import com.fenvenex.isdk.PaymentSdkFlow;

/**
 * Sends three grid values for auth-code validation. param1 to param5 are passed through unchanged.
 */
class GridValidateClickListener implements View.OnClickListener {
    private final EditText gridField1;
    private final EditText gridField2;
    private final EditText gridField3;
    private final Context context;
    private final String param1;
    private final String param2;
    private final String param3;
    private final String param4;
    private final boolean usePockets;
    private final String param5;

    GridValidateClickListener(EditText gridField1, EditText gridField2, EditText gridField3, Context context, String param1, String param2, String param3, String param4, boolean usePockets, String param5) {
        this.gridField1 = gridField1;
        this.gridField2 = gridField2;
        this.gridField3 = gridField3;
        this.context = context;
        this.param1 = param1;
        this.param2 = param2;
        this.param3 = param3;
        this.param4 = param4;
        this.usePockets = usePockets;
        this.param5 = param5;
    }

    @Override
    public void onClick(View v) {
        // The values are not trimmed, so a space counts toward the length.
        String gridValue1 = gridField1.getText().toString();
        String gridValue2 = gridField2.getText().toString();
        String gridValue3 = gridField3.getText().toString();

        // Each value must be exactly two characters, e.g. "12", "34" and "56". Any other length
        // shows a toast and sends nothing.
        if(gridValue1.length() == 2 && gridValue2.length() == 2 && gridValue3.length() == 2) {
            // param1 to param4 are sent as given. usePockets and param5 go to the callback for the
            // next step.
            PaymentSdkFlow.requestValidateGcaForVpa(context, NoAuthSessionData.getMobileNo(), NoAuthSessionData.getNoAuthSession(), param1, param2, param3, gridValue1, gridValue2, gridValue3, param4, new GridValidateCallback(this, context, usePockets, param5));
        } else {
            Toast message = Toast.makeText(context, "Invalid grid value", Toast.LENGTH_LONG);
            message.show();
        }
    }
}
