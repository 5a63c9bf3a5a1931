/*
 * Serves two separate jobs chosen by the launch extras. With requestPermissions set it shows a
 * fully transparent view, checks READ_PHONE_STATE, asks for it and SEND_SMS when still allowed,
 * and reports through the static initCallback, finishing itself before each report. Otherwise it
 * resets ISDKScreens, switches on the mode flags named by the extras and lets ISDKScreens build
 * the payment screens. It can also launch a PSP app by intent and, in onActivityResult, read that
 * app's reply and update the transaction on SUCCESS or SUBMITTED.
 */
package com.fenvenex.isdk;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.fenvenex.isdk.listner.ISDKIntentlistner;
import com.fenvenex.isdk.utils.ISDKScreens;
import com.fenvenex.isdk.utils.Logger;
import com.fenvenex.isdk.utils.ScreenLifecycleListener;

import java.util.HashMap;

public class LoginActivity extends Activity
{
    /**
     * Static, so it is shared by every instance and outlives the activity; it has to be set before
     * a permission launch, because when null that path finishes or drops the result without
     * reporting.
     */
    protected static ScreenLifecycleListener initCallback = null;

    /**
     * A zero-alpha, full-size empty view keeps the screen visually empty while the system
     * permission prompt is shown; a failure is only logged.
     */
    private void hideActivity()
    {
        try
        {
            LinearLayout transparentView = new LinearLayout(this);
            transparentView.setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            transparentView.setAlpha(0.0f);
            transparentView.setBackgroundColor(Color.TRANSPARENT);

            setContentView(transparentView);
        }
        catch (Exception ex)
        {
            Logger.logError("Error LoginActivity::hideActivity : ", ex.toString());
        }
    }

    private void showConfirmDialog(String description, DialogInterface.OnClickListener successfulCallback, DialogInterface.OnClickListener negativeCallback)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(description).setPositiveButton("OK", successfulCallback)
                .setNegativeButton("Cancel", negativeCallback).create().show();
    }

    /**
     * If the check itself throws, the permission counts as granted, so the flow moves on to onHide
     * instead of asking.
     */
    private boolean hasReadPhoneStatePermission()
    {
        try
        {
            return checkSelfPermission("android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED;
        }
        catch (Exception ex)
        {
            Logger.logError("Error ISDKMMPermissionManager::checkIfUserGrantedReadPhoneStatePermission : ", ex.toString());
        }
        return true;
    }

    private void proceedWithPermissionCheck()
    {
        try
        {
            if (initCallback == null)
            {
                finish();
                return;
            }
            if (!hasReadPhoneStatePermission())
            {
                if (this.shouldShowPermissionDialog())
                {
                    // Request code 4879 ties the system's answer to the matching case in
                    // onRequestPermissionsResult.
                    requestPermissions(new String[]{android.Manifest.permission.READ_PHONE_STATE,
                                                        Manifest.permission.SEND_SMS}, 4879);
                }
                else
                {
                    // Permission missing and asking has been turned off by
                    // disablePermissionDialog: fail init without prompting.
                    finish();
                    initCallback.onReset();
                }
            }
            else
            {
                finish();
                initCallback.onHide();
            }
        }
        catch (Exception ex)
        {
            // Any exception on this path still finishes the activity and reports onReset, so init
            // ends as a failure rather than hanging.
            Logger.logError("Error ISDKMMPermissionManager::checkIfUserGrantedReadPhoneStatePermission : ", ex.toString());
            finish();
            initCallback.onReset();
        }
    }

    /**
     * Defaults to true on first run or when reading fails; in this class only
     * disablePermissionDialog writes the flag, and nothing here sets it back to true.
     */
    private boolean shouldShowPermissionDialog()
    {
        boolean shouldShowPermissionDialog = true;

        try
        {
            shouldShowPermissionDialog = PreferenceManager.getDefaultSharedPreferences(this)
                                                .getBoolean("shouldAskPermissionDialog", true);

        }
        catch (Exception ex)
        {
            Logger.logError("Error LoginActivity::shouldAskPermissionDialogStatus : ", ex.toString());
        }

        return shouldShowPermissionDialog;
    }

    final void disablePermissionDialog()
    {
        try
        {
            // commit writes synchronously, so the flag is stored before the method returns.
            PreferenceManager.getDefaultSharedPreferences(this)
                    .edit().putBoolean("shouldAskPermissionDialog", false).commit();
        }
        catch (Exception ex)
        {
            Logger.logError("Error LoginActivity::setPermissionDialogStatus : ", ex.toString());
        }
    }

    /**
     * Opens the given URI string with ACTION_VIEW, and request code 100 brings the reply back to
     * onActivityResult. When no app can handle it or the string is null, the start throws and the
     * catch reports noPSPAppFoundOnDevice; pspAppFoundOnDevice is called only after a successful
     * start.
     */
    public void launchPspIntent(String pspIntent, final ISDKIntentlistner intent_listener)
    {
        try
        {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(pspIntent));
            startActivityForResult(intent, 100);
            intent_listener.pspAppFoundOnDevice();
        }
        catch (Exception e)
        {
            intent_listener.noPSPAppFoundOnDevice();
            Logger.logError("Error LoginActivity::launchPSPIntent : ", e.toString());
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // All five keys start as empty strings, so each has a value even when the reply lacks it;
        // requestCode and resultCode are not checked, so every result is parsed this way.
        final HashMap<String,String> transactionDetails = new HashMap<>();
        transactionDetails.put("txnId","");
        transactionDetails.put("responseCode","");
        transactionDetails.put("ApprovalRefNo","");
        transactionDetails.put("Status","");
        transactionDetails.put("txnRef","");

        try
        {
            if (data.getExtras().containsKey("response"))
            {
                // A response string is split into &-separated key=value parts; for each known key,
                // a part starting with that key in any case is used with the key and its = removed
                // case-insensitively, a later match overwriting an earlier one. Example:
                // txnId=ab1&Status=SUCCESS&ApprovalRefNo=77 sets Status to SUCCESS and
                // ApprovalRefNo to 77, leaving txnRef empty.
                String[] arr = data.getExtras().getString("response").split("&");
                if (arr != null && arr.length > 0)
                {
                    for (String key : transactionDetails.keySet())
                    {
                        try
                        {
                            for (int i = 0; i < arr.length; i++)
                            {
                                if (arr[i].toLowerCase().startsWith(key.toLowerCase()))
                                {
                                    transactionDetails.put(key, arr[i].replaceAll("(?i)" + key + "=", ""));
                                }
                            }
                        }
                        catch (Exception e)
                        {

                        }
                    }
                }
            }
            else
            {
                // Without a single response string, each key is copied from a separate extra with
                // exactly that name.
                for (String key : transactionDetails.keySet())
                {
                    try
                    {
                        if (data.getExtras().containsKey(key))
                            transactionDetails.put(key, data.getExtras().getString(key));
                    }
                    catch (Exception e)
                    {

                    }
                }
            }
        }
        catch (Exception e)
        {
            // Missing or unreadable extras leave the empty defaults
        }

        try
        {
            String status = transactionDetails.get("Status");
            // ApprovalRefNo, not txnRef, is the reference sent on with the update.
            String txnRef = transactionDetails.get("ApprovalRefNo");

            // An empty status, as left when nothing was found, does nothing; SUCCESS or SUBMITTED
            // in any letter case updates the transaction, and any other value only shows a toast.
            if (status != null && status.length() > 0)
            {
                if(status.equalsIgnoreCase("SUCCESS") || status.equalsIgnoreCase("SUBMITTED"))
                    PaymentSdkFlow.updateUpiIntentTransaction(this, txnRef, new LoginCallback(this, txnRef));
                else
                    Toast.makeText(this, "Transaction failed from PSP app." +
                            "Please continue with this app", Toast.LENGTH_LONG).show();
            }
        }
        catch (Exception e)
        {
            Logger.logError("Error Occured in LoginActivity::onActivityResult : ", e.toString());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        try
        {
            super.onCreate(savedInstanceState);
            // ISDKScreens flags are static, so they are cleared before this launch's extras set
            // them again; otherwise modes from an earlier launch would carry over.
            ISDKScreens.resetState();

            Bundle extras = getIntent().getExtras();
            if (extras != null)
            {
                // This path returns early, so no mode flag is set and no payment screen is built.
                if (extras.getBoolean("requestPermissions"))
                {
                    hideActivity();
                    proceedWithPermissionCheck();
                    return;
                }

                // Each extra switches on one ISDKScreens flag and several may be set together; an
                // absent extra reads as false.
                if(extras.getBoolean("isIMPSPayment"))
                    ISDKScreens.paymentMode = true;

                if(extras.getBoolean("isCCDetailsValidation"))
                    ISDKScreens.validationMode = true;

                if(extras.getBoolean("isDCDetailsValidation"))
                    ISDKScreens.vpaMode = true;

                if(extras.getBoolean("isUPIPayment"))
                    ISDKScreens.quickCheckoutEnabled = true;

                if(extras.getBoolean("isCreateVPAFlow"))
                    ISDKScreens.vpaCreationMode = true;
            }
            // Runs even without extras; absent string extras arrive as null.
            ISDKScreens.showPaymentOptions(this, this, false,getIntent().getStringExtra("ifscCode"),getIntent().getStringExtra("accountNo"),
                    getIntent().getStringExtra("customerVPA"));
        }

        catch(Exception e)
        {
            Logger.logError("Error Occured in LoginActivity::onCreate : ", e.toString());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        try
        {
            // With no initCallback there is no one to report to, so the result is dropped and the
            // activity is left open.
            if (initCallback == null) return;

            switch (requestCode)
            {
                case 4879:
                    // Only the first result, READ_PHONE_STATE, decides the outcome; the SEND_SMS
                    // result is ignored. An interrupted request gives no results: init fails.
                    if (grantResults.length == 0)
                    {
                        finish();
                        initCallback.onReset();
                        return;
                    }
                    int permission = grantResults[0];
                    if (permission == PackageManager.PERMISSION_GRANTED)
                    {
                        finish();
                        initCallback.onHide();
                    }
                    else if (permission == PackageManager.PERMISSION_DENIED)
                    {
                        // The dialog's OK and Cancel listener classes receive this activity and
                        // decide what follows, so the activity stays open until one is pressed.
                        if (this.shouldShowPermissionDialog())
                        {
                        /* Explain why the permission is needed */
                            showConfirmDialog("Example Bank Quick checkout requires access to this permission",
                                    new PermissionDialogClickListener(this),
                                    new ExitDialogClickListener(this));
                        }
                        else
                        {
                            finish();
                            initCallback.onReset();
                        }
                    }
                    else
                    {
                        // Any result value other than granted or denied also finishes, reporting
                        // onShow.
                        finish();
                        initCallback.onShow();
                    }
                    return;
            }

            // Other request codes fall through to the default handling.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        catch (Exception ex)
        {
            Logger.logError("Error LoginActivity::onRequestPermissionsResult : ", ex.toString());
        }
    }

    protected void onResume()
    {
        super.onResume();
    }

    protected void onStart()
    {
        super.onStart();
    }
}
