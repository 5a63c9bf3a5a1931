/*
 * Submit handler of the UPI pay screen. On each click it resets UpiSession and SessionValue and
 * stores the remarks. It then takes the VPA from the spinner or, when the spinner's last entry is
 * selected and nothing was entered, from a text field in the account layout. The VPA must be
 * non-blank, split on "@" into two parts and have a valid prefix. VPAs with one of three handled
 * suffixes must be in DeviceInfo's VPA list and go through the login path with UpiPayCallback. Any
 * other VPA is validated remotely, and VpaCheckCallback then starts a collect request.
 */
package com.fenvenex.isdk.utils;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.fenvenex.isdk.AccountItem;
import com.fenvenex.isdk.DeviceInfo;
import com.fenvenex.isdk.ISDK;
import com.fenvenex.isdk.NoAuthSessionData;
import com.fenvenex.isdk.LoginResultCallback;
import com.fenvenex.isdk.PaymentSdkFlow;
import com.fenvenex.isdk.SessionValue;
import com.fenvenex.isdk.UpiSession;
import com.jalvovik.upi.UpiSdkHelper;

import java.util.ArrayList;

class UpiPaySubmitListener implements View.OnClickListener {

    private final EditText remarksField;
    private final UPICustomSpinner upiSpinner;
    private final LinearLayout accountLayout;
    private final Context context;
    private final String sessionKey;

    UpiPaySubmitListener(EditText remarksField, UPICustomSpinner upiSpinner, LinearLayout accountLayout, Context context, String sessionKey) {
        this.remarksField = remarksField;
        this.upiSpinner = upiSpinner;
        this.accountLayout = accountLayout;
        this.context = context;
        this.sessionKey = sessionKey;
    }

    @Override
    public void onClick(View v) {
        Toast message;
        // useAccounts becomes true only when the VPA comes from the text field. It later decides
        // between fetching accounts and reading the account spinner.
        boolean useAccounts = false;
        try {
            // Both session stores are reset before any check, so they are cleared even when
            // validation then fails.
            UpiSession.initialize();
            SessionValue.reset();

            // The remarks text is stored. The payment and collect requests read
            // it back later.
            UpiSession.setRemarks(remarksField.getText().toString());
            String selectedVpa = upiSpinner.getEnteredVPA();

            try {
                // No VPA picked and the last spinner entry selected: the VPA is typed into the text field
                if(selectedVpa.trim().length() == 0 && upiSpinner.spinner.getSelectedItemPosition() == upiSpinner.vpaItems.size() - 1){
                    // The nested view ids must match those used when the layout was built. A
                    // missing view throws and is caught below, which leaves selectedVpa as it was
                    // and useAccounts false.
                    selectedVpa = ((EditText) accountLayout.findViewById(998798).findViewById(998800)).getText().toString();
                    useAccounts = true;
                }
            } catch(Exception e) {
                // Any failure here, including a null from getEnteredVPA, is only logged. The null
                // check below then rejects the VPA.
                Logger.logError("Error UPIPay:btnSumbit.setOnClickListener : ", e.toString());
            }
            // Blank input stops here with a toast, and every rejection below shows the same text.
            if(selectedVpa == null || selectedVpa.trim().length() <= 0) {
                message = Toast.makeText(context, "Please enter valid VPA", Toast.LENGTH_LONG);
                message.show();
                return;
            }

            selectedVpa = selectedVpa.trim();

            if(selectedVpa.indexOf("@") == -1) {
                message = Toast.makeText(context, "Please enter valid VPA", Toast.LENGTH_LONG);
                message.show();
                return;
            }

            // split drops trailing empty parts. "name@host" gives 2 parts and passes, while
            // "name@" gives 1 and "a@b@c" gives 3, so both are rejected.
            String[] vpaParts = selectedVpa.split("@");
            if(vpaParts.length != 2){
                message = Toast.makeText(context, "Please enter valid VPA", Toast.LENGTH_LONG);
                message.show();
                return;
            }
            // Only the part before the first "@" goes to isValidVpaText; the suffix is not checked
            // there.
            String vpaPrefix = selectedVpa.substring(0, selectedVpa.indexOf("@"));
            if(!ISDKScreens.isValidVpaText(vpaPrefix)){
                message = Toast.makeText(context, "Please enter valid VPA", Toast.LENGTH_LONG);
                message.show();
                return;
            }
            selectedVpa = selectedVpa.trim();
            // These three suffixes are handled against the device's VPA list, and any other suffix
            // goes to remote validation below. The suffix test is case-sensitive, but the list
            // match ignores case.
            if(selectedVpa.endsWith("@pockets") || selectedVpa.endsWith("@imobile") || selectedVpa.endsWith("@icici")){
                boolean validVpa = false;
                int selectedSimIndex = -1;
                // The loop does not stop at a match, so with duplicates the last matching index
                // wins. The session then stores the list's own spelling, not the typed one.
                for(int simIndex = 0; simIndex < DeviceInfo.getVpaList().size(); ++simIndex) {
                    if(selectedVpa.equalsIgnoreCase((String) DeviceInfo.getVpaList().get(simIndex))) {
                        selectedSimIndex = simIndex;
                        validVpa = true;
                    }
                }

                if(validVpa) {
                    if(!ISDK.isUPIInitSuccess) {
                        String mobileNo = NoAuthSessionData.getMobileNo();
                        String guid = NoAuthSessionData.getNoAuthUserId();
                        UpiSdkHelper.initService(context, mobileNo, guid);
                    }
                    UpiSession.initialize();
                    final String simVpa = (String) DeviceInfo.getVpaList().get(selectedSimIndex);
                    UpiSession.setVpa(simVpa);
                    final LoginResultCallback payCallback = new UpiPayCallback(this, context, sessionKey);
                    AccountItem account = null;
                    // In this branch OtherVpaAccountsCallback picks the account later. account stays
                    // null here, so the steps below are skipped.
                    if (useAccounts){
                        PaymentSdkFlow.fetchVpaAccounts(context, null, new OtherVpaAccountsCallback(this, context, payCallback));
                    } else {
                        // The account spinner keeps its AccountItem list as its tag, so positions
                        // in that list must match the spinner's entries.
                        UPICustomSpinner settlementActCustomSpinner = (UPICustomSpinner) accountLayout.findViewById(998798).findViewById(998799);
                        ArrayList<AccountItem> accountList = (ArrayList<AccountItem>) settlementActCustomSpinner.getTag();
                        if(accountList != null){
                            // A single account is used without reading the spinner. With several,
                            // the selected position picks one. An empty spinner leaves account
                            // null, and nothing further happens.
                            if (accountList.size() == 1){
                                account = accountList.get(0);
                            } else if(settlementActCustomSpinner != null && settlementActCustomSpinner.spinner.getCount() > 0) {
                                account = accountList.get(settlementActCustomSpinner.spinner.getSelectedItemPosition());
                            }
                        }
                    }

                    if (account != null) {
                        UpiSession.setSelectedAccount(account);
                        // Accounts with this IFSC prefix need a login screen chosen by the VPA
                        // suffix, and payment carries on from UpiPayCallback.onLoginSuccess
                        // afterwards. Other accounts skip login and call onLoginSuccess at once.
                        if (account.getIfsc().toLowerCase().startsWith("icic0")) {
                            if (selectedVpa.endsWith("@pockets")) {
                                ISDKScreens.showPocketsLogin(context, payCallback);
                            } else if (selectedVpa.endsWith("@imobile") || selectedVpa.endsWith("@icici")) {
                                ISDKScreens.showIMobileLogin(context, payCallback);
                            }
                        } else {
                            if(!ISDK.isUPIInitSuccess) {
                                String mobileNo = NoAuthSessionData.getMobileNo();
                                String guid = NoAuthSessionData.getNoAuthUserId();
                                UpiSdkHelper.initService(context, mobileNo, guid);
                            }
                            payCallback.onLoginSuccess();
                        }
                    }
                } else {
                    // A handled suffix that is not on the device is refused without any remote
                    // call.
                    message = Toast.makeText(context, "This VPA is not mapped to your account", Toast.LENGTH_LONG);
                    message.show();
                }
            } else {
                // VpaCheckCallback keeps the trimmed VPA for the later collect request.
                PaymentSdkFlow.requestVpaAddressValidation(context, selectedVpa, new VpaCheckCallback(this, context, selectedVpa));
            }
        } catch(Exception e) {
            // Any exception after the checks is logged only, and no toast is shown.
            Logger.logError("Error Occured in ISDKScreens::onClick : ", e.toString());
        }
    }
}
