/*
 * Reads the profile form (first name, last name, date-of-birth text, email and gender) and checks
 * it with ISDKScreens.validateDemogPage. When the check passes, it sends the form to
 * PaymentSdkFlow.registerCustomer with the user id, the request's reference and description, and
 * the current no-auth session. ProfileSaveCallback receives the result, along with the new-user
 * and save-account flags that decide which screen follows.
 */
package com.fenvenex.isdk.utils;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvenex.isdk.ISDKConstants;
import com.fenvenex.isdk.NoAuthSessionData;
import com.fenvenex.isdk.PaymentRequest;
import com.fenvenex.isdk.PaymentSdkFlow;

class ProfileSubmitListener implements View.OnClickListener {
    private final EditText firstNameField;
    private final EditText lastNameField;
    private final EditText emailField;
    private final String userId;
    private final boolean isNewUser;
    private final TextView dobView;
    private final GenderCustomSpinner genderSpinner;
    private final Context context;
    private final PaymentRequest userInfo;
    private final boolean isSaveAccount;

    /**
     * The PaymentRequest is read only through getReference and getDescription. If it is null, the
     * click throws and the standard error toast is shown.
     */
    ProfileSubmitListener(EditText firstNameText, EditText lastNameText, TextView dobText, EditText emailText, Context context, GenderCustomSpinner genderSpinner, String userId, PaymentRequest upiCallBackHandler, boolean isNewUser, boolean isSaveAccount) {
        this.firstNameField = firstNameText;
        this.lastNameField = lastNameText;
        this.dobView = dobText;
        this.emailField = emailText;
        this.context = context;
        this.genderSpinner = genderSpinner;
        this.userId = userId;
        this.userInfo = upiCallBackHandler;
        this.isNewUser = isNewUser;
        this.isSaveAccount = isSaveAccount;
    }

    public void onClick(View view) {
        try {
            String fName = this.firstNameField.getText().toString();
            String lName = this.lastNameField.getText().toString();
            String dob = this.dobView.getText().toString();
            String email = this.emailField.getText().toString();
            // If validation fails, nothing is sent, and any message is left to validateDemogPage.
            if (ISDKScreens.validateDemogPage(this.context, fName, lName, dob, email)) {
                // Only the first character of the selected gender is sent. An empty selection
                // throws here, and the user is shown the standard error.
                PaymentSdkFlow.registerCustomer(this.context, fName, lName, email, dob, this.genderSpinner.getSelectedGender().substring(0, 1), this.userId, this.userInfo.getReference(), this.userInfo.getDescription(), NoAuthSessionData.getNoAuthSession(), this.isNewUser, new ProfileSaveCallback(this, this.context, this.isNewUser, this.isSaveAccount, this.userId, this.userInfo));
            }
        } catch (Exception e) {
            // Any exception, such as a null field or request, is logged and also shown to the user
            // as the standard error toast.
            Logger.logError("Error ISDKScreens::btnSumbit:setOnClickListener : ", e.toString());
            Toast.makeText(this.context, ISDKConstants.standardErrorMsg, Toast.LENGTH_LONG).show();
        }
    }
}
