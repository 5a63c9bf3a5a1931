/*
 * Builds the SDK's payment, login, OTP, grid, VPA and registration screens entirely in code and
 * shows each one by calling setContentView on the host Activity. Most screens are assembled
 * through a FormBuilder and then handed to listener and callback objects that carry control to the
 * next screen or to PaymentSdkFlow requests. All state is static: the current root views, the
 * tracked form views, session strings and mode flags are shared across calls, so one screen method
 * often depends on another having set rootScroll, rootLayout or formBuilder first.
 * showPaymentOptions is the main entry; it reads the DeviceInfo login values and the mode flags to
 * pick a login form, a UPI checkout, VPA creation or onboarding. resetState returns the shared
 * fields to their start values before restartSdk reruns initialisation.
 */
package com.fenvenex.isdk.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvenex.isdk.AccountEntry;
import com.fenvenex.isdk.CustomerData;
import com.fenvenex.isdk.DeviceInfo;
import com.fenvenex.isdk.ISDKConstants;
import com.fenvenex.isdk.ISDKInitializer;
import com.fenvenex.isdk.ISDKInstrumentsData;
import com.fenvenex.isdk.MerchantInfo;
import com.fenvenex.isdk.NoAuthSessionData;
import com.fenvenex.isdk.OrderDetails;
import com.fenvenex.isdk.LoginResultCallback;
import com.fenvenex.isdk.PaymentRequest;
import com.fenvenex.isdk.PaymentSdkFlow;
import com.fenvenex.isdk.ResultCallback;
import com.fenvenex.isdk.TransactionSession;
import com.fenvenex.isdk.UpiSession;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ISDKScreens
{
    /**
     * Scroll view used as the content root by most screens; startUpiPaymentFlow and
     * startVpaCreationFlow reuse whatever an earlier screen stored here rather than building a new
     * one.
     */
    static  ScrollView              rootScroll;
    /**
     * Shared builder used by showLoginForm, showPinForm and showCreateVpaRow, so one of the screen
     * builders that assigns it must run before those three.
     */
    public static FormBuilder       formBuilder;
    /**
     * Second field of the two-field login form; kept so removeFormViews can detach it when the
     * form is switched.
     */
    public static EditText          passwordInput;
    /**
     * Submit button of the current login or PIN form; showLoginForm creates it disabled through
     * styleButton.
     */
    public static Button            submitButton;
    /**
     * Underline under primaryInput, tracked so removeFormViews can remove it with the field.
     */
    public static View              primaryDivider;
    /**
     * Underline under passwordInput, removed along with it by removeFormViews.
     */
    public static View              secondaryDivider;
    /**
     * Spacer above the submit button in the login and PIN forms.
     */
    public static View              spacerView;
    public static View              placeholderView;
    public static View              trailingSpacer;
    /**
     * Spacer placed before the create-VPA link by showCreateVpaRow.
     */
    public static View              createVpaDivider;
    /**
     * First input of the current login or PIN form; each call to showLoginForm or showPinForm
     * replaces it after removeFormViews drops the old one.
     */
    public static EditText          primaryInput;
    static RelativeLayout           secondaryRow;
    public static EditText          auxInput;
    /**
     * Link row added by showCreateVpaRow, tracked so a later form switch removes it.
     */
    static RelativeLayout           createVpaRow;
    /**
     * Horizontal row holding the VPA input and the fixed suffix label on the create-VPA screen.
     */
    static LinearLayout             vpaRow;
    /**
     * Row holding the month and year spinners on the register-account screen.
     */
    static LinearLayout             expiryRow;
    static RelativeLayout           availabilityRow;

    /**
     * Replaced with a new instance by resetState rather than cleared in place.
     */
    public static ISDKInstrumentsData instrumentsData = new ISDKInstrumentsData();
    /**
     * Session strings that resetState sets back to null.
     */
    public static String               sessionToken;
    public static String               sessionReference;
    public static String               sessionStatus;

    /**
     * Labels of the current account, card, wallet and debit choices; showAccountSelection and
     * resetState both set them back to empty.
     */
    static String               selectedAccountLabel = "";
    static String               selectedCardLabel = "";
    static String               selectedWalletLabel = "";
    static String               selectedDebitLabel = "";

    /**
     * Provider code of the login path in use, set to "IMB" or "POC" by the login screens;
     * resetState restores "IMB".
     */
    public static String               selectedProvider = "IMB";
    /**
     * Restored to "SBA" by resetState.
     */
    public static String               fallbackProviderCode = "SBA";

    /**
     * Last entered VPA, account and card values; resetState empties them.
     */
    public static String               lastVpaValue = "";
    public static String               lastAccountValue = "";
    public static String               lastCardValue = "";
    static String                      primaryValue, primaryInputText, secondaryValue;

    /**
     * When set, a failed start reports through the IMPS payment listener, and showAccountSelection
     * omits the credit card, wallet and debit card sections.
     */
    public static boolean              paymentMode;
    /**
     * When set (and paymentMode is not), a failed start reports through the credit card validation
     * listener.
     */
    public static boolean              validationMode;
    /**
     * When set (and neither earlier flag is), a failed start reports through the debit card
     * validation listener.
     */
    public static boolean              vpaMode;
    /**
     * Sends showPaymentOptions straight to the UPI flow, hides the four login option rows and
     * allows the create-VPA link.
     */
    public static boolean              quickCheckoutEnabled;
    /**
     * Sends showPaymentOptions into VPA creation or onboarding, and makes restartSdk finish the
     * Activity and report success instead of restarting.
     */
    public static boolean              vpaCreationMode;

    /**
     * Section title rows of showAccountSelection; a later build hides the stored row when its
     * section has nothing to list.
     */
    static RelativeLayout           fromAccountRow;
    static RelativeLayout           creditCardRow;
    static RelativeLayout           debitCardRow;
    static RelativeLayout           walletRow;
    static boolean                  optionOneHidden;
    static boolean                  optionTwoHidden;
    static boolean                  optionThreeHidden;
    static boolean                  optionFourHidden;
    /**
     * Spinners for the four sections of showAccountSelection, created with types 1 to 4 and one
     * shared listener.
     */
    static Spinner                  fromAccountSpinner;
    static Spinner                  creditCardSpinner;
    static Spinner                  debitCardSpinner;
    static Spinner                  walletSpinner;
    static Spinner                  genericSpinner;
    /**
     * Removed from a form container by removeFormViews when set.
     */
    public static CustomSpinner     bankSpinner;
    /**
     * Header row rebuilt by showBankAccountList and showCreateVpaScreen.
     */
    private static LinearLayout     headerLayout;
    /**
     * Spinner of the bank account list screen; its selection and enabled state are locked when a
     * provider with id "10" is present.
     */
    static Spinner                  bankAccountSpinner;

    /**
     * Copy of the loginRequired flag from the last full UPI form that showUpiPay built.
     */
    static boolean                  upiMode;
    /**
     * Static title and subtitle that removeFormViews detaches; showCreateVpaScreen uses local
     * views of the same names and leaves these untouched.
     */
    static TextView                 titleView;
    static TextView                 subtitleView;
    public static Spinner                  sharedSpinner;
    /**
     * Vertical layout that holds the current screen's content; usually the single child of
     * rootScroll.
     */
    static LinearLayout             rootLayout;
    /**
     * Card expiry values, kept outside resetState so they survive a restart.
     */
    public static String               expiryMonth = "";
    /**
     * Pattern and matcher recompiled and stored on every call to isValidVpaText.
     */
    private static Pattern          vpaPattern;
    private static Matcher          vpaMatcher;
    public static String               expiryYear = "";

    /**
     * Every member is static, so an instance carries no state.
     */
    public ISDKScreens()
    {
    }

    /**
     * Returns the shared screen state to its start values so a rerun of the init flow does not see
     * views or flags from the previous run. Fields outside this list, such as upiMode,
     * expiryMonth, expiryYear, headerLayout and bankAccountSpinner, keep their values.
     */
    public static void resetState()
    {
        // Any exception here is logged and the reset stops at that point, leaving later fields as
        // they were.
        try {

            rootLayout = null;
            rootScroll = null;

            sessionToken = null;
            sessionReference = null;
            sessionStatus = null;

            instrumentsData = new ISDKInstrumentsData();
            // These defaults match the field initialisers above.
            selectedProvider = "IMB";
            fallbackProviderCode = "SBA";

            submitButton = null;
            primaryInput = null;
            passwordInput = null;

            primaryDivider = null;
            secondaryDivider = null;

            spacerView = null;
            placeholderView = null;

            formBuilder = null;

            trailingSpacer = null;
            createVpaDivider = null;

            lastVpaValue = "";
            lastAccountValue = "";
            lastCardValue = "";

            // Clearing the mode flags matters because showPaymentOptions, showCreateVpaRow and
            // restartSdk all branch on them.
            paymentMode = false;
            validationMode = false;
            vpaMode = false;
            quickCheckoutEnabled = false;
            vpaCreationMode = false;

            fromAccountRow = null;
            creditCardRow = null;
            debitCardRow = null;
            walletRow = null;

            optionOneHidden = false;
            optionTwoHidden = false;
            optionThreeHidden = false;
            optionFourHidden = false;

            fromAccountSpinner = null;
            creditCardSpinner = null;
            debitCardSpinner = null;
            walletSpinner = null;
            genericSpinner = null;

            selectedAccountLabel = "";
            selectedCardLabel = "";
            selectedWalletLabel = "";
            selectedDebitLabel = "";


        } catch (Exception e) {
            Logger.logError("Error Occured in ISDkScreens::resetScreensUI : ", e.toString());
        }
    }

    /**
     * Builds the first screen: a header, a pair of rows for each of the two login options (one
     * drawn as selected, one as plain) and then the login form chosen from the DeviceInfo login
     * values. In quick checkout or VPA creation it skips the login screen and routes to the UPI or
     * VPA flow instead. The context must be an Activity because it is cast for FormBuilder, finish
     * and setContentView.
     */
    public static void showPaymentOptions(Activity activity, Context context, boolean enterpriseMode, String ifscCode, String accountNo, String customerVpa)
    {
        // Created here even on the quick checkout path, where startUpiPaymentFlow later adds
        // rootLayout to it.
        rootScroll = new ScrollView(context);

        // Assigned before any form is drawn because showPinForm and showLoginForm read this static
        // builder.
        formBuilder = new FormBuilder((Activity) context);
        rootLayout = new LinearLayout(context);
        LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        rootLayout.setLayoutParams(rootParams);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        formBuilder.addHeader(rootLayout, ISDKConstants.loginTitle);
        LinearLayout container = formBuilder.addSection(rootLayout, LinearLayout.VERTICAL);
        container.setGravity(Gravity.CENTER);

        formBuilder.addTopSpace(container);
        // Each option has two rows, a selected one and a plain one, and exactly one row of each
        // pair is visible; the "IMB" option starts selected.
        RelativeLayout imbActiveRow = formBuilder.addSelectedOption(container, "Pay with iMobile");
        imbActiveRow.setVisibility(View.VISIBLE);
        RelativeLayout imbPendingRow = formBuilder.addOption(container, "Pay with iMobile");
        imbPendingRow.setVisibility(View.GONE);
        RelativeLayout pocketsActiveRow = formBuilder.addSelectedOption(container, "Pay with Pockets");
        pocketsActiveRow.setVisibility(View.GONE);
        RelativeLayout pocketsPendingRow = formBuilder.addOption(container, "Pay with Pockets");
        pocketsPendingRow.setVisibility(View.VISIBLE);
        // Separator between the option rows and the login form drawn below them.
        formBuilder.addSeparator(container, -6710887);
        // In quick checkout all four option rows are hidden here, whatever the visibility set just
        // above.
        setQuickCheckoutOptionsVisibility(imbActiveRow, imbPendingRow, pocketsActiveRow, pocketsPendingRow);
        // Both click listeners receive all four rows and the container, so a tap on the plain row
        // of either option can swap the visible pair and redraw the form below.
        imbPendingRow.setOnClickListener(new ImbModeClickListener(
                imbActiveRow, imbPendingRow, pocketsActiveRow, pocketsPendingRow, context, container
        ));
        pocketsPendingRow.setOnClickListener(new PocketsActivationClickListener(
                imbActiveRow, imbPendingRow, pocketsActiveRow, pocketsPendingRow, context, container
        ));
        // Normal login path, taken only when neither quick checkout nor VPA creation is on.
        if (!quickCheckoutEnabled && !vpaCreationMode) {
            // Both login values equal "0" means neither option can log in: a toast is shown, the
            // Activity finishes and the failure goes to the listener chosen by the first set flag,
            // in the order paymentMode, validationMode, vpaMode, otherwise the general payment
            // listener.
            if (DeviceInfo.getLoginUserId().equals("0")) {
                if (DeviceInfo.getLoginMpin().equals("0")) {
                    Toast.makeText(context, "Please activate iMobile or pockets", Toast.LENGTH_LONG).show();
                    ((Activity) context).finish();

                    if (paymentMode) {
                        PaymentSdkFlow.getImpsPaymentListener().paymentFailed(ISDKConstants.ISDKPAYMENT_UNKNOWNERROR);
                    } else if (validationMode) {
                        PaymentSdkFlow.getCcValidationListener().validationFailed(ISDKConstants.ISDKCCV_UNKNOWNERROR);
                    } else if (vpaMode) {
                        // vpaMode reports through the debit card validation listener with the same
                        // unknown-error code as the credit card branch.
                        PaymentSdkFlow.getDcValidationListener().validationFailed(ISDKConstants.ISDKCCV_UNKNOWNERROR);
                    } else {
                        PaymentSdkFlow.getPaymentListener().paymentFailed(ISDKConstants.ISDKPAYMENT_UNKNOWNERROR);
                    }
                } else {

                    // User id "0" with a non-"0" PIN value selects "POC" and swaps the pairs so
                    // that option shows as selected; PIN value "1" gives the PIN form, "2" the
                    // two-field form, and any other value leaves only the option rows.
                    selectedProvider = "POC";
                    imbActiveRow.setVisibility(View.GONE);
                    imbPendingRow.setVisibility(View.VISIBLE);
                    pocketsActiveRow.setVisibility(View.VISIBLE);
                    pocketsPendingRow.setVisibility(View.GONE);

                    if (DeviceInfo.getLoginMpin().equals("1")) {
                        showPinForm(context, null, container, null, true);
                    } else if (DeviceInfo.getLoginMpin().equals("2")) {
                        showLoginForm(context, container, null, true);
                    }
                }
            } else {
               // A user id other than "0" selects "IMB"; "1" gives the PIN form, "2" the two-field
               // form, and other values draw no form.
               selectedProvider = "IMB";
                if (DeviceInfo.getLoginUserId().equals("1")) {
                    showPinForm(context, null, container, null, true);
                } else if (DeviceInfo.getLoginUserId().equals("2")) {
                    showLoginForm(context, container, null, true);
                }
            }

            // rootLayout joins rootScroll only on this branch; the other branch leaves it detached
            // for startUpiPaymentFlow or startVpaCreationFlow to attach.
            rootScroll.addView(rootLayout);
            ((Activity) context).setContentView(rootScroll);
        } else {
            // Quick checkout goes straight to UPI payment; VPA creation needs onboarding when neither login is active
            if (DeviceInfo.getLoginUserId().equals("0") && DeviceInfo.getLoginMpin().equals("0")) {
                // Both login values "0": without quick checkout, VPA creation asks for onboarding
                // and anything else ends here; with quick checkout control falls through to the
                // UPI flow.
                if (!quickCheckoutEnabled) {
                    if (vpaCreationMode) {
                        showOnboardingPrompt(context);
                    }
                    return;
                }
            } else if (!quickCheckoutEnabled) {
                // A login exists but quick checkout is off: VPA creation starts with a null user
                // id, which makes startVpaCreationFlow use the stored mobile number.
                if (vpaCreationMode) {
                    startVpaCreationFlow(context, null);
                }
                return;
            }
            // Reached only with quick checkout on; enterpriseMode becomes the loginRequired
            // argument that decides whether the UPI form is drawn before the service request.
            startUpiPaymentFlow(context, ifscCode, accountNo, customerVpa, enterpriseMode);
        }
    }

    /**
     * Shows a two-button alert with fixed "OK" and "Cancel" labels; a null title leaves the dialog
     * without one, and any failure in building or showing it is only logged.
     */
    public static void showConfirmDialog(Activity activity, String title, CharSequence message, android.content.DialogInterface.OnClickListener positiveClickListener, android.content.DialogInterface.OnClickListener negativeClickListener)
    {
        try {

            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
            if (title != null) {
                builder.setTitle(title);
            }
            builder.setMessage(message);
            builder.setPositiveButton("OK", positiveClickListener);
            builder.setNegativeButton("Cancel", negativeClickListener);
            builder.show();
        } catch (Exception e) {
            Logger.logError("Error Occured in ISDKScreens::showDialog : ", e.toString());
        }
    }

    /**
     * Asks for permission to send the registration SMS; accepting goes to
     * RegisterDialogClickListener and cancelling goes to ErrorDialogClickListener, both built with
     * the same context.
     */
    public static void showOnboardingPrompt(Context context) {
        try {
            // The context is cast to Activity because AlertDialog.Builder here needs a
            // window-owning context.
            showConfirmDialog((Activity) context, "ICICI Bank Quick Pay", "Application would like to send sms in order to register your mobile number.", new RegisterDialogClickListener(context), new ErrorDialogClickListener(context));
        } catch (Exception e) {
            Logger.logError("Error ISDKscreens::startCustomerOnBoardingFlow : ", e.toString());
        }
    }

    /**
     * Replaces whatever form sits in the container with a user id and password form and a submit
     * button that starts disabled. It draws through the static formBuilder, so that builder must
     * already exist, and it stores each new view in the static fields that removeFormViews uses
     * next time.
     */
    public static void showLoginForm(Context context, LinearLayout container, final LoginResultCallback callback, boolean enterpriseMode)
    {
        // Removing the old views first keeps a PIN form and a login form from stacking when the
        // user switches options.
        removeFormViews(container);
        primaryInput = formBuilder.addInput(container);
        primaryInput.setHint(ISDKConstants.userIdHint);
        primaryDivider = formBuilder.addUnderline(container, -6710887);
        primaryInput.setTypeface(FormBuilder.inputTypeface);
        // Both fields get their own text watcher; after this call only those watchers or other
        // code can change the disabled state set by styleButton.
        primaryInput.addTextChangedListener(new PrimaryInputTextWatcher());
        passwordInput = formBuilder.addInput(container);
        passwordInput.setHint(ISDKConstants.pwdHint);
        secondaryDivider = formBuilder.addUnderline(container, -6710887);
        // Combining the text class with the password variation makes the field mask its
        // characters.
        passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        passwordInput.setTypeface(FormBuilder.inputTypeface);
        spacerView = formBuilder.addSpacer(container);
        submitButton = formBuilder.addButton(container, ISDKConstants.btnSubmit, -7171438);
        styleButton(submitButton, false);
        passwordInput.addTextChangedListener(new SecondaryInputTextWatcher());
        // The callback is null when the form comes from showPaymentOptions and non-null from the
        // standalone login screens.
        submitButton.setOnClickListener(new DualFieldSubmitClickListener(context, callback));
        // From showPaymentOptions this flag is true only on the branch where quick checkout is
        // off, so showCreateVpaRow adds nothing there.
        if (enterpriseMode) {
            showCreateVpaRow(container, context);
        }
    }

    /**
     * Requests the account providers for the session's provider id and the given user id;
     * VpaListCallback gets the list view and both flags to continue once the reply arrives.
     * Failures while starting the request are only logged.
     */
    public static void fetchAccountDetails(Context context, ListView listView, String userId, boolean paymentFlow, boolean enterpriseMode)
    {
        try {
            PaymentSdkFlow.fetchAccountProviders(context, TransactionSession.getProviderId(), userId, new VpaListCallback(listView, context, paymentFlow, userId, enterpriseMode));
        } catch (Exception e) {
            Logger.logError("Error ISDKScreens::fetchAccountDetailsForCreateVPA : ", e.toString());
        }
    }

    /**
     * Builds a standalone login screen with only the "IMB" option row, shown selected, and the PIN
     * or two-field form chosen by the stored user id value. Unlike showPaymentOptions it passes
     * the caller's callback down and draws no create-VPA link, and it sets rootLayout itself as
     * content without a scroll view.
     */
    public static void showIMobileLogin(Context context, final LoginResultCallback callback)
    {
        // The static builder is replaced because showPinForm and showLoginForm draw through it.
        formBuilder = new FormBuilder((Activity) context);
        rootLayout = new LinearLayout(context);
        LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        rootLayout.setLayoutParams(rootParams);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        formBuilder.addHeader(rootLayout, ISDKConstants.upiLoginTitle);
        LinearLayout container = formBuilder.addSection(rootLayout, LinearLayout.VERTICAL);
        container.setGravity(Gravity.CENTER);

        formBuilder.addTopSpace(container);
        formBuilder.addSelectedOption(container, "Pay with iMobile").setVisibility(View.VISIBLE);
        formBuilder.addSeparator(container, -6710887);
        selectedProvider = "IMB";
        if (DeviceInfo.getLoginUserId().equals("1")) {
            // Value "1" gives a PIN form with its own hint, "2" the two-field form; any other
            // value leaves only the header and option row.
            showPinForm(context, "Enter your iMobile login PIN", container, callback, false);
        } else if (DeviceInfo.getLoginUserId().equals("2")) {
            showLoginForm(context, container, callback, false);
        }

        ((Activity) context).setContentView(rootLayout);
    }

    /**
     * Builds the new-user profile form prefilled from the payment request: first name, last name,
     * date of birth, gender and email, with a Continue button that hands every field and the flow
     * flags to ProfileSubmitListener. It uses its own FormBuilder, so the static formBuilder is
     * untouched, and any failure shows a toast and is logged.
     */
    public static void showDemographicsPage(Context context, PaymentRequest request, String userId, boolean paymentFlow, boolean enterpriseMode)
    {
        try {
            FormBuilder pocketsFormBuilder = new FormBuilder((Activity) context);
            rootScroll = new ScrollView(context);
            LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            rootScroll.setLayoutParams(scrollParams);
            rootLayout = new LinearLayout(context);
            rootLayout.setOrientation(LinearLayout.VERTICAL);
            rootLayout.setLayoutParams(scrollParams);
            rootScroll.addView(rootLayout);
            pocketsFormBuilder.addHeader(rootLayout, "Create New User");
            LinearLayout formContainer = pocketsFormBuilder.addSection(rootLayout, LinearLayout.VERTICAL);
            pocketsFormBuilder.addTopSpace(formContainer);

            pocketsFormBuilder.addLabel(formContainer, "First Name", -6710887);
            final EditText firstNameField = pocketsFormBuilder.addInput(formContainer);
            firstNameField.setText(request.getFirstName());
            pocketsFormBuilder.addDivider(formContainer, -11184811);

            pocketsFormBuilder.addLabel(formContainer, "Last Name", -6710887);
            final EditText lastNameField = pocketsFormBuilder.addInput(formContainer);
            lastNameField.setText(request.getLastName());
            pocketsFormBuilder.addDivider(formContainer, -11184811);

            // The request stores the birth date as month/day/year with a 12-hour time; it is shown
            // as day/month/year because validateDemogPage parses that shape.
            String dobRaw = request.getDateOfBirth();
            pocketsFormBuilder.addLabel(formContainer, "DOB", -6710887);
            String formattedDob;
            try {
                SimpleDateFormat inputFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss aa");
                Date parsedDate = inputFormat.parse(dobRaw);
                SimpleDateFormat outputFormat = new SimpleDateFormat("dd/MM/yyyy");
                formattedDob = outputFormat.format(parsedDate);
                } catch (Exception e) {
                Logger.logError("Error In Date", e.toString());
                formattedDob = "01/01/1970";
            }

            // The date is a clickable label, not an input; DobClickListener receives the label so
            // it can replace the text.
            final TextView dobView = pocketsFormBuilder.addLabel(formContainer, formattedDob, -6710887);

            try {
                dobView.setOnClickListener(new DobClickListener(dobView, context));
                pocketsFormBuilder.addDivider(formContainer, -11184811);
            } catch (Exception e) {
                Logger.logError("Error ISDKScreens:PocketsDemogPage::pocketsDemogPage : ", e.toString());
            }
            pocketsFormBuilder.addLabel(formContainer, "Gender", -6710887);
            // Gender options are fixed to two entries in this order.
            List<String> genders = new ArrayList();
            genders.add("Male");
            genders.add("Female");
            GenderCustomSpinner genderSpinner = new GenderCustomSpinner(pocketsFormBuilder, genders);
            formContainer.addView(genderSpinner);
            pocketsFormBuilder.addDivider(formContainer, -11184811);

            pocketsFormBuilder.addLabel(formContainer, "Email ID", -6710887);
            final EditText emailField = pocketsFormBuilder.addInput(formContainer);
            emailField.setText(request.getEmail());
            // Spacer and button follow the email field directly, so Continue is the last view on
            // the page.
            pocketsFormBuilder.addDivider(formContainer, -6710887);
            pocketsFormBuilder.addSpacer(formContainer);
            final Button continueButton = pocketsFormBuilder.addButton(formContainer, "Continue", -7171438);
            styleButton(continueButton, true);
            continueButton.setOnClickListener(new ProfileSubmitListener( firstNameField, lastNameField, dobView, emailField,  context, genderSpinner,  userId, request, paymentFlow, enterpriseMode));
            ((Activity) context).setContentView(rootScroll);

        } catch (Exception e) {
            Toast.makeText(context, "Error  : "+ e.toString(), Toast.LENGTH_LONG).show();
            Logger.logError("Error ISDKScreens::pocketsDemogPage1 : ", e.toString());
        }
    }

    /**
     * Opens VPA creation on the current root: it shows rootScroll, empties rootLayout and asks the
     * customer service for this user with the no-auth credentials. ConfigCallback gets the
     * original user id, which may be null, and draws what comes next.
     */
    public static void startVpaCreationFlow(Context context, String userId)
    {
        try {
            // rootScroll and rootLayout must already exist here. rootLayout is already in
            // rootScroll when "+Create VPA" is tapped on the UPI form.
            if (rootLayout.getParent() == null) {
                rootScroll.addView(rootLayout);
            }
            ((Activity) context).setContentView(rootScroll);
            rootLayout.removeAllViews();
            // A null user id is replaced by the stored mobile number for the request only.
            PaymentSdkFlow.requestCustomerService(context, NoAuthSessionData.getNoAuthUserId(), NoAuthSessionData.getNoAuthToken(), userId == null ? NoAuthSessionData.getMobileNo() : userId, new ConfigCallback(userId, context));
        } catch (Exception e) {
            Logger.logError("Error ISDKscreens::startVPACreationFlow : ", e.toString());
        }
    }

    /**
     * Replaces the container's form with a masked numeric PIN field of at most four digits and a
     * submit button. A null hint falls back to the default PIN hint, and the button keeps
     * FormBuilder's own styling because styleButton is not applied here.
     */
    public static void showPinForm(Context context, String hint, LinearLayout container, final LoginResultCallback callback, boolean enterpriseMode)
    {
        removeFormViews(container);
        primaryInput = formBuilder.addInput(container);
        primaryInput.setHint(hint == null ? ISDKConstants.pinHint : hint);
        primaryDivider = formBuilder.addUnderline(container, -6710887);
        InputFilter.LengthFilter maxLengthFilter = new InputFilter.LengthFilter(4);
        // The length filter caps the field at four characters, so a fifth keypress is dropped.
        primaryInput.setFilters(new InputFilter[]{maxLengthFilter});
        primaryInput.setInputType(InputType.TYPE_NUMBER_VARIATION_PASSWORD | InputType.TYPE_CLASS_NUMBER);
        primaryInput.setTypeface(FormBuilder.inputTypeface);
        spacerView = formBuilder.addSpacer(container);
        submitButton = formBuilder.addButton(container, ISDKConstants.btnSubmit, -7171438);
        // LetterSpacingWatcher is the only watcher on the PIN field.
        primaryInput.addTextChangedListener(new LetterSpacingWatcher());
        submitButton.setOnClickListener(new SubmitClickListener(context, callback));
        // From showPaymentOptions this is true only when quick checkout is off, so no link is
        // added on that path.
        if (enterpriseMode) {
            showCreateVpaRow(container, context);
        }
    }

    /**
     * Builds the OTP entry screen: a masked numeric field of at most six digits and a submit
     * button. OtpTextWatcher receives the button, and OtpSubmitClickListener receives the field
     * and the validity value; the otpReference argument is not used.
     */
    public static void showOtpScreen(Context context, String otpReference, final String validity)
    {
        formBuilder = new FormBuilder((Activity) context);
        rootLayout = new LinearLayout(context);
        LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        rootLayout.setLayoutParams(rootParams);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        formBuilder.addHeader(rootLayout, ISDKConstants.otpTitle);
        LinearLayout container = formBuilder.addSection(rootLayout, LinearLayout.VERTICAL);
        container.setGravity(Gravity.CENTER);
        formBuilder.addTopSpace(container);
        formBuilder.addGap(container);
        final EditText otpInput = formBuilder.addInput(container);
        otpInput.setHint(ISDKConstants.otpHint);
        // Overwrites the shared primaryDivider, so a later removeFormViews on another container
        // would try to remove this view instead.
        primaryDivider = formBuilder.addUnderline(container, -6710887);
        otpInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        otpInput.setInputType(InputType.TYPE_NUMBER_VARIATION_PASSWORD | InputType.TYPE_CLASS_NUMBER);
        otpInput.setTypeface(FormBuilder.inputTypeface);
        // Two spacers in a row widen the gap above the button.
        formBuilder.addSpacer(container);
        formBuilder.addSpacer(container);
        final Button submitBtn = formBuilder.addButton(container, ISDKConstants.btnSubmit, -7171438);
        submitBtn.setOnClickListener(new OtpSubmitClickListener(otpInput, context, validity));
        otpInput.addTextChangedListener(new OtpTextWatcher(submitBtn));
        ((Activity) context).setContentView(rootLayout);
    }

    /**
     * Ends the flow after a VPA was created or restarts the SDK. In VPA creation mode the Activity
     * finishes and the listener gets the three values; otherwise the shared state is reset and the
     * init flow runs again with the stored merchant name, id and key.
     */
    public static void restartSdk(Context context, String refLast4, String accountLast4, String vpa)
    {
        try {
            if (vpaCreationMode) {
                ((Activity) context).finish();
                PaymentSdkFlow.getCreateVpaListener().vpaCreationSuccessful(refLast4, accountLast4, vpa);
            } else {
                // resetState must run before startInitFlow so the new run starts with cleared
                // views and flags.
                resetState();
                ISDKInitializer.startInitFlow(context, true, MerchantInfo.getMerchantName(), MerchantInfo.getMerchantId(), MerchantInfo.getMerchantKey(), new InitCompleteListener(context));
            }
        } catch (Exception e) {
            Logger.logError("Error Occured in ISDKScreens::restartSDK : ", e.toString());
        }
    }

    /**
     * One round of SMS registration: unless the count equals 3, it sends the registration SMS,
     * shows a progress dialog and schedules RegistrationRunnable nine seconds later with the same
     * count. Only a count of exactly 3 ends the retries here, through callback.reset().
     */
    public static void checkAndRetryRegistration(Context context, String userId, String randomKey, String registrationRef, int count, ResultCallback callback)
    {
        try {
            if (count == 3) {
                callback.reset();
            } else {
                PaymentUtils.sendSms(context, userId, DeviceInfo.getDeviceId(), DeviceInfo.getAndroidId(), randomKey, "UPMR");
                PaymentSdkFlow.showProgressDialogWithMessage("Please wait.Sending SMS...", context);
                (new Handler()).postDelayed(new RegistrationRunnable(context, randomKey, registrationRef, callback, count), 9000L);
            }
        } catch (Exception e) {
            Logger.logError("Error Occured in ISDKScreens::checkAndRetryUserRegistrationStatus : ", e.toString());
        }
    }

    /**
     * Builds the grid card confirmation screen: three grid ids, each above a masked numeric input
     * of at most two digits, and a submit button that passes the three inputs, the ids and the
     * card number to GridValueClickListener.
     */
    public static void showConfirmGrid(Context context, String rowOneId, String rowTwoId, String rowThreeId, String cardNo)
    {
        FormBuilder gridBuilder = new FormBuilder((Activity) context);
        rootLayout = new LinearLayout(context);
        LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        rootLayout.setLayoutParams(rootParams);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        gridBuilder.addHeader(rootLayout, ISDKConstants.gridConfirm);
        LinearLayout formContainer = gridBuilder.addSection(rootLayout, LinearLayout.VERTICAL);
        gridBuilder.addTopSpace(formContainer);
        gridBuilder.addDescription(formContainer, ISDKConstants.gridConfirmtxt, -10855846);

        float density = context.getResources().getDisplayMetrics().density;
        // Screens with density below 3.0 get the small grid image, for example 2.0 small and 3.0
        // large.
        gridBuilder.addImage(formContainer, density < 3.0F ? DrawableProvider.getSmallGridImage() : DrawableProvider.getLargeGridImage());

        gridBuilder.addGap(formContainer);

        LinearLayout gridRow = gridBuilder.addSection(formContainer, LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
        );
        // setMargins takes pixels, so the label spacing is not scaled for density.
        labelParams.setMargins(0, 16, 10, 0);
        TextView orText = gridBuilder.addGridLabel(gridRow, ISDKConstants.numbersTxt, Color.parseColor("#999999"));
        labelParams.gravity = Gravity.CENTER;
        orText.setLayoutParams(labelParams);
        LinearLayout leftColumn = gridBuilder.addSection(gridRow, LinearLayout.VERTICAL);
        leftColumn.setGravity(Gravity.CENTER_HORIZONTAL);
        InputFilter.LengthFilter maxLengthFilter = new InputFilter.LengthFilter(2);
        // One filter array is shared by all three inputs, each capped at two characters.
        InputFilter[] filters = new InputFilter[]{maxLengthFilter};
        // The same params object serves all three columns, so each column gets centre gravity and
        // wrap sizing.
        LinearLayout.LayoutParams columnParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
        );
        columnParams.gravity = Gravity.CENTER;
        leftColumn.setLayoutParams(columnParams);
        final TextView leftDisplay = gridBuilder.addGridLabel(leftColumn, rowOneId, Color.parseColor("#999999"));
        leftDisplay.setGravity(Gravity.CENTER);
        final EditText leftInput = gridBuilder.addGridInput(leftColumn);
        leftInput.setFilters(filters);
        leftInput.setInputType(InputType.TYPE_NUMBER_VARIATION_PASSWORD | InputType.TYPE_CLASS_NUMBER);
        LinearLayout middleColumn = gridBuilder.addSection(gridRow, LinearLayout.VERTICAL);
        middleColumn.setGravity(Gravity.CENTER);
        final TextView middleDisplay = gridBuilder.addGridLabel(middleColumn, rowTwoId, Color.parseColor("#999999"));
        middleDisplay.setGravity(Gravity.CENTER);
        final EditText middleInput = gridBuilder.addGridInput(middleColumn);
        middleInput.setFilters(filters);
        middleInput.setInputType(InputType.TYPE_NUMBER_VARIATION_PASSWORD | InputType.TYPE_CLASS_NUMBER);
        middleColumn.setLayoutParams(columnParams);
        LinearLayout rightColumn = gridBuilder.addSection(gridRow, LinearLayout.VERTICAL);
        rightColumn.setGravity(Gravity.CENTER);
        final TextView rightDisplay = gridBuilder.addGridLabel(rightColumn, rowThreeId, Color.parseColor("#999999"));
        rightDisplay.setGravity(Gravity.CENTER);
        final EditText rightInput = gridBuilder.addGridInput(rightColumn);
        rightInput.setFilters(filters);
        rightInput.setInputType(InputType.TYPE_NUMBER_VARIATION_PASSWORD | InputType.TYPE_CLASS_NUMBER);
        rightColumn.setLayoutParams(columnParams);
        leftDisplay.setText(rowOneId);
        middleDisplay.setText(rowTwoId);
        rightDisplay.setText(rowThreeId);
        // The first two watchers each get their own field and the next field; the last field gets
        // a watcher with no neighbour.
        leftInput.addTextChangedListener(new GridValueWatcher(leftInput, middleInput));
        middleInput.addTextChangedListener(new GridValueWatcher(middleInput, rightInput));
        rightInput.addTextChangedListener(new GridLastValueWatcher());
        gridBuilder.addSpacer(formContainer);
        gridBuilder.addSpacer(formContainer);
        Button gridSubmitBtn = gridBuilder.addButton(formContainer, ISDKConstants.btnSubmit, Color.parseColor("#003366"));
        gridSubmitBtn.setOnClickListener(new GridValueClickListener(leftInput, middleInput, rightInput, context, rowOneId, rowTwoId, rowThreeId, cardNo));
        ((Activity) context).setContentView(rootLayout);
    }

    /**
     * This has the same layout as showConfirmGrid. It differs only in its watchers and in a submit
     * listener that also carries the payment flag and the user id.
     */
    public static void showConfirmGridWithCallback(Context context, String rowOneId, String rowTwoId, String rowThreeId, String cardNo, boolean paymentFlow, String userId)
    {
        // Uses a local builder, so the static formBuilder stays as it was.
        FormBuilder gridBuilder = new FormBuilder((Activity) context);
        rootLayout = new LinearLayout(context);
        LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        rootLayout.setLayoutParams(rootParams);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        gridBuilder.addHeader(rootLayout, ISDKConstants.gridConfirm);
        LinearLayout formContainer = gridBuilder.addSection(rootLayout, LinearLayout.VERTICAL);
        gridBuilder.addTopSpace(formContainer);
        gridBuilder.addDescription(formContainer, ISDKConstants.gridConfirmtxt, -10855846);
        float density = context.getResources().getDisplayMetrics().density;
        gridBuilder.addImage(formContainer, density < 3.0F ? DrawableProvider.getSmallGridImage() : DrawableProvider.getLargeGridImage());
        gridBuilder.addGap(formContainer);
        LinearLayout gridRow = gridBuilder.addSection(formContainer, LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        labelParams.setMargins(0, 16, 10, 0);
        TextView orText = gridBuilder.addGridLabel(gridRow, ISDKConstants.numbersTxt, Color.parseColor("#999999"));
        labelParams.gravity = Gravity.CENTER;
        orText.setLayoutParams(labelParams);
        LinearLayout leftColumn = gridBuilder.addSection(gridRow, LinearLayout.VERTICAL);
        leftColumn.setGravity(Gravity.CENTER_HORIZONTAL);
        InputFilter.LengthFilter maxLengthFilter = new InputFilter.LengthFilter(2);
        InputFilter[] filters = new InputFilter[]{maxLengthFilter};
        LinearLayout.LayoutParams columnParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        columnParams.gravity = Gravity.CENTER;
        leftColumn.setLayoutParams(columnParams);
        final TextView leftDisplay = gridBuilder.addGridLabel(leftColumn, rowOneId, Color.parseColor("#999999"));
        leftDisplay.setGravity(Gravity.CENTER);
        final EditText leftInput = gridBuilder.addGridInput(leftColumn);
        leftInput.setFilters(filters);
        leftInput.setInputType(InputType.TYPE_NUMBER_VARIATION_PASSWORD | InputType.TYPE_CLASS_NUMBER);
        LinearLayout middleColumn = gridBuilder.addSection(gridRow, LinearLayout.VERTICAL);
        middleColumn.setGravity(Gravity.CENTER);
        final TextView middleDisplay = gridBuilder.addGridLabel(middleColumn, rowTwoId, Color.parseColor("#999999"));
        middleDisplay.setGravity(Gravity.CENTER);
        final EditText middleInput = gridBuilder.addGridInput(middleColumn);
        middleInput.setFilters(filters);
        middleInput.setInputType(InputType.TYPE_NUMBER_VARIATION_PASSWORD | InputType.TYPE_CLASS_NUMBER);
        middleColumn.setLayoutParams(columnParams);
        LinearLayout rightColumn = gridBuilder.addSection(gridRow, LinearLayout.VERTICAL);
        rightColumn.setGravity(Gravity.CENTER);
        final TextView rightDisplay = gridBuilder.addGridLabel(rightColumn, rowThreeId, Color.parseColor("#999999"));
        rightDisplay.setGravity(Gravity.CENTER);
        final EditText rightInput = gridBuilder.addGridInput(rightColumn);
        rightInput.setFilters(filters);
        rightInput.setInputType(InputType.TYPE_NUMBER_VARIATION_PASSWORD | InputType.TYPE_CLASS_NUMBER);
        rightColumn.setLayoutParams(columnParams);
        leftDisplay.setText(rowOneId);
        middleDisplay.setText(rowTwoId);
        rightDisplay.setText(rowThreeId);
        leftInput.addTextChangedListener(new GridValueWatcher(leftInput, middleInput));
        middleInput.addTextChangedListener(new GridValueWatcher(middleInput, rightInput));
        rightInput.addTextChangedListener(new GridLastValueWatcher());
        gridBuilder.addSpacer(formContainer);
        gridBuilder.addSpacer(formContainer);
        Button gridSubmitBtn = gridBuilder.addButton(formContainer, ISDKConstants.btnSubmit, Color.parseColor("#003366"));
        // Beyond the plain grid screen, the listener also receives the payment flag and the user
        // id.
        gridSubmitBtn.setOnClickListener(new GridValidateClickListener(leftInput, middleInput, rightInput, context, rowOneId, rowTwoId, rowThreeId, cardNo, paymentFlow, userId));
        ((Activity) context).setContentView(rootLayout);
    }

    /**
     * Starts the quick checkout UPI flow on the root views left by showPaymentOptions: rootLayout
     * is attached to rootScroll and shown, then either cleared or filled with the UPI form, and a
     * customer service request continues in InitCallback with the flags and account details.
     */
    public static void startUpiPaymentFlow(Context context, String ifscCode, String accountNo, String customerVpa, boolean loginRequired)
    {
        try {
            // rootLayout must not already have a parent here; showPaymentOptions leaves it
            // detached on the path that leads here.
            rootScroll.addView(rootLayout);
            ((Activity) context).setContentView(rootScroll);
            if (!loginRequired) {
                // Without login the screen stays empty until InitCallback draws something.
                rootLayout.removeAllViews();
            } else {
                // The UPI form is drawn with paymentFlow and loginRequired both false and an empty
                // session key; when all three account details are set and the VPA is known,
                // showUpiPay fetches accounts instead of drawing.
                showUpiPay(context, "", false, false, ifscCode, accountNo, customerVpa);
            }

            // The progress dialog is hidden before the request is sent.
            PaymentSdkFlow.hideProgressDialog();
            PaymentSdkFlow.requestCustomerService(context, NoAuthSessionData.getNoAuthUserId(), NoAuthSessionData.getNoAuthToken(), NoAuthSessionData.getMobileNo(), new InitCallback(context, loginRequired, ifscCode, accountNo, customerVpa));

        } catch (Exception e) {
            Logger.logError("Error ISDKscreens::startUPIPaymentFow : ", e.toString());
        }
    }

    /**
     * Chooses between the full UPI checkout form and a direct payment with a known VPA. If any of
     * the IFSC, account number or VPA is null the form is built; if all are set and the VPA is in
     * the device list the session is filled and the VPA's accounts are fetched; otherwise it calls
     * itself with nulls to draw the form.
     */
    public static void showUpiPay(Context context, String sessionKey, boolean paymentFlow, boolean loginRequired, String ifscCode, String accountNo, String customerVpa)
    {
        try {
            if (ifscCode == null || accountNo == null || customerVpa == null) {
                // Recorded only on the form branch; the other branches leave upiMode unchanged.
                upiMode = loginRequired;

                // The form uses a local builder, while showCreateVpaRow further down draws with
                // the static formBuilder, which must therefore already be set when the link is
                // allowed.
                FormBuilder customFormBuilder = new FormBuilder((Activity) context);
                rootScroll = new ScrollView(context);
                LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );
                rootScroll.setLayoutParams(scrollParams);
                rootLayout = new LinearLayout(context);
                rootLayout.setOrientation(LinearLayout.VERTICAL);
                rootLayout.setLayoutParams(scrollParams);
                rootScroll.addView(rootLayout);
                customFormBuilder.addHeader(rootLayout, "UPI Checkout");
                LinearLayout formContainer = customFormBuilder.addSection(rootLayout, LinearLayout.VERTICAL);
                customFormBuilder.addTopSpace(formContainer);

                customFormBuilder.addLabel(formContainer, "From which VPA", -6710887);
                // The VPA choices are a copy of the VPA list with "Other VPA" always added
                // last, so the list is never empty.
                List<String> vpaList = new ArrayList(DeviceInfo.getVpaList());
                vpaList.add("Other VPA");
                // UpiSpinnerListener gets the same list, the container and the builder, so a
                // choice such as "Other VPA" can add views to this form.
                final UPICustomSpinner vpaSpinner = new UPICustomSpinner(customFormBuilder, vpaList, new UpiSpinnerListener(vpaList, context, paymentFlow, formContainer, customFormBuilder));
                formContainer.addView(vpaSpinner);
                customFormBuilder.addDivider(formContainer, -11184811);
                customFormBuilder.addRow(formContainer, LinearLayout.VERTICAL).setId(998798);
                customFormBuilder.addLabel(formContainer, ISDKConstants.toUPITxt, -6710887);
                customFormBuilder.addLabel(formContainer, MerchantInfo.getMerchantVpa(), -10855846);
                customFormBuilder.addDivider(formContainer, -6710887);
                customFormBuilder.addLabel(formContainer, ISDKConstants.amtTxt, -6710887);
                // The amount label is the rupee sign, a space and the order amount as returned,
                // shown in bold.
                customFormBuilder.addLabel(formContainer, "\u20b9 " + OrderDetails.getOrderAmount(), -1607657).setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                customFormBuilder.addDivider(formContainer, -6710887);
                customFormBuilder.addLabel(formContainer, "Remarks ( Optional )", -6710887);
                final EditText remarksEditText = customFormBuilder.addInput(formContainer);
                remarksEditText.setId(998800);
                // The remarks text reaches the session only through UpiRemarksWatcher and the
                // submit listener, both attached here.
                remarksEditText.addTextChangedListener(new UpiRemarksWatcher());
                ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(remarksEditText, InputMethodManager.SHOW_IMPLICIT);
                View dividerView = new View(context);
                LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
                dividerParams.setMargins(8, 0, 16, 0);
                dividerView.setLayoutParams(dividerParams);
                dividerView.setBackgroundColor(-6710887);
                formContainer.addView(dividerView);
                customFormBuilder.addSpacer(formContainer);
                Button submitBtn = customFormBuilder.addButton(formContainer, ISDKConstants.btnSubmit, -7171438);
                styleButton(submitBtn, true);
                // The submit listener receives the remarks field, the VPA spinner, the container
                // and the session key.
                submitBtn.setOnClickListener(new UpiPaySubmitListener(remarksEditText, vpaSpinner, formContainer, context, sessionKey));
                // Adds the create-VPA link only when quick checkout is on and the login mobile
                // value is not "0".
                showCreateVpaRow(formContainer, context);
                ((Activity) context).setContentView(rootScroll);
            } else if (DeviceInfo.getVpaList().contains(customerVpa)) {
                // The UPI session is initialised before the VPA and the fixed remarks "NA" are
                // stored, so values from an earlier payment do not carry over.
                UpiSession.initialize();
                UpiSession.setVpa(customerVpa);
                UpiSession.setRemarks("NA");
                // VpaFetchCallback receives the account details and flags to continue once the
                // VPA's accounts arrive; the first request argument is null.
                PaymentSdkFlow.fetchVpaAccounts(context, null, new VpaFetchCallback(accountNo, ifscCode, customerVpa, context, sessionKey, paymentFlow, loginRequired));
            } else {
                // A customer VPA that is not in the VPA list falls back to the full form. The
                // recursive call passes three nulls, so it recurses only once.
                showUpiPay(context, sessionKey, paymentFlow, loginRequired, null, null, null);
            }
        } catch (Exception e) {
            Logger.logError("Error ISDKScreens::upiPay : ", e.toString());
        }
    }

    /**
     * Builds the bank account registration screen: a header, a spinner of type 6 and a list view
     * below it that CustomerSpinnerListener fills. With hideHeader false, a provider whose id
     * equals "10" is locked in as the spinner's selection; despite its name the flag does not hide
     * the header.
     */
    public static void showBankAccountList(Context context, boolean hideHeader)
    {
        // The static builder is replaced, so later calls that use formBuilder draw with this one.
        formBuilder = new FormBuilder((Activity) context);
        rootLayout = new LinearLayout(context);
        LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
        );
        rootParams.gravity = Gravity.TOP;
        rootLayout.setLayoutParams(rootParams);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setBackgroundColor(Color.WHITE);
        rootLayout.setGravity(Gravity.TOP);
        formBuilder.addHeader(rootLayout, "Register Bank Account");
        formBuilder.addTopSpace(rootLayout);

        headerLayout = new LinearLayout(context);
        LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        headerParams.setMargins(10, 0, 0, 0);
        headerLayout.setLayoutParams(headerParams);
        rootLayout.addView(headerLayout);
        formBuilder.addLabel(headerLayout, "Add Bank Account", Color.BLACK);

        final ListView bankListView = new ListView(context);
        CustomerSpinnerListener spinnerListener = new CustomerSpinnerListener(context, bankListView);
        // The spinner's listener holds the list view, which is added to the layout only after the
        // divider below.
        CustomSpinner customSpinner = formBuilder.addSpinner(rootLayout, 6, spinnerListener);
        bankAccountSpinner = customSpinner.spinner;

        if (!hideHeader) {
            ArrayList upiApps = TransactionSession.getProviders();
            // A match at list index i selects spinner position i + 1, for example index 0 selects
            // position 1; if several providers match, the last one wins.
            for (int i = 0; i < upiApps.size(); i++) {
                if (((AccountEntry) upiApps.get(i)).getProviderId().equalsIgnoreCase("10")) {
                    // Clicks are blocked on the wrapper, its label and the spinner so the locked
                    // choice cannot be changed.
                    customSpinner.setClickable(false);
                    customSpinner.label.setClickable(false);
                    customSpinner.label.setEnabled(false);
                    bankAccountSpinner.setSelection(i + 1, true);
                    bankAccountSpinner.setEnabled(false);
                }
            }
        }


                formBuilder.addDivider(rootLayout, -11184811);
        // The list takes the remaining height because the root layout is MATCH_PARENT in both
        // directions.
        rootLayout.addView(bankListView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        ((Activity) context).setContentView(rootLayout);
    }

    /**
     * Detaches every tracked form view from the given container before a new form is drawn.
     * ViewGroup.removeView does nothing for a view that is not a child, so views left over from
     * another screen are harmless here; the fields keep their references until replaced.
     */
    private static void removeFormViews(LinearLayout container)
    {
        try {
            if (primaryInput != null) {
                container.removeView(primaryInput);
            }

            if (passwordInput != null) {
                container.removeView(passwordInput);
            }

            if (submitButton != null) {
                container.removeView(submitButton);
            }

            if (primaryDivider != null) {
                container.removeView(primaryDivider);
            }

            if (secondaryDivider != null) {
                container.removeView(secondaryDivider);
            }

            if (spacerView != null) {
                container.removeView(spacerView);
            }

            if (placeholderView != null) {
                container.removeView(placeholderView);
            }

            if (sharedSpinner != null) {
                container.removeView(sharedSpinner);
            }

            if (titleView != null) {
                container.removeView(titleView);
            }

            if (subtitleView != null) {
                container.removeView(subtitleView);
            }

            if (bankSpinner != null) {
                container.removeView(bankSpinner);
            }

            if (secondaryRow != null) {
                container.removeView(secondaryRow);
            }

            if (auxInput != null) {
                container.removeView(auxInput);
            }

            if (createVpaDivider != null) {
                container.removeView(createVpaDivider);
            }

            if (createVpaRow != null) {
                container.removeView(createVpaRow);
            }

            if (trailingSpacer != null) {
                container.removeView(trailingSpacer);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds a spacer, a "+Create VPA" link and another spacer when quick checkout is on and the
     * login mobile value is not "0" in any letter case; a null value counts as allowed. The views
     * are stored so removeFormViews can take them out, and a tap goes to NavigateClickListener.
     */
    public static void showCreateVpaRow(LinearLayout container, Context context)
    {
        boolean createVpaVisible = true;

        if (DeviceInfo.getLoginMobile() != null && DeviceInfo.getLoginMobile().equalsIgnoreCase("0")) {
            createVpaVisible = false;
        }

        if (createVpaVisible && quickCheckoutEnabled) {
            createVpaDivider = formBuilder.addSpacer(container);
            createVpaRow = formBuilder.addLinkRow(container, "+Create VPA");
            trailingSpacer = formBuilder.addSpacer(container);
            createVpaRow.setOnClickListener(new NavigateClickListener(context));
        }
    }

    /**
     * In quick checkout hides all four login option rows; otherwise visibility is left as the
     * caller set it.
     */
    public static void setQuickCheckoutOptionsVisibility(RelativeLayout imbActiveRow, RelativeLayout imbPendingRow, RelativeLayout pocketsActiveRow, RelativeLayout pocketsPendingRow)
    {
        try {
            if (quickCheckoutEnabled) {
                imbActiveRow.setVisibility(View.GONE);
                imbPendingRow.setVisibility(View.GONE);
                pocketsActiveRow.setVisibility(View.GONE);
                pocketsPendingRow.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Logger.logError("Error Occured in ISDkScreens::setQuickCheckoutOptionsVisibility : ", e.toString());
        }
    }

    /**
     * Sets a spinner's position; a null spinner is ignored and any exception from setSelection is
     * only logged.
     */
    public static void selectSpinnerItem(Spinner targetSpinner, int position)
    {
        if (targetSpinner != null) {
            try {
                targetSpinner.setSelection(position);
            } catch (Exception e) {
                Logger.logError("Error Occured in ISDKScreens::setSelection : ", e.toString());
            }

        }
    }

    /**
     * Returns true only when the whole text consists of letters, digits, dots and hyphens. For
     * example "ab.c-1" and the empty string pass, "a@b" and "a_b" fail, and a null text throws
     * inside the try and returns false.
     */
    public static boolean isValidVpaText(String vpaText)
    {
        boolean isValid = false;

        try {
            // matches() needs the entire input to match, so the trailing anchor adds nothing to
            // the check.
            vpaPattern = Pattern.compile("[a-zA-Z0-9.-]*$");
            vpaMatcher = vpaPattern.matcher(vpaText);
            isValid = vpaMatcher.matches();
        } catch (Exception e) {
            Logger.logError("Error Occured in ISDKScreens::validate : ", e.toString());
        }
        return isValid;
    }

    /**
     * Builds the account selection screen with up to four sections, savings accounts, credit
     * cards, wallets and debit cards, each drawn only when its list from CustomerData is
     * non-empty; the last three are also skipped in paymentMode. The previous choices are cleared
     * first, and the submit button hands control to ProceedClickListener.
     */
    public static void showAccountSelection(Context context)
    {
        FormBuilder selectionBuilder = new FormBuilder((Activity) context);
        rootScroll = new ScrollView(context);
        LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        rootScroll.setLayoutParams(scrollParams);
        rootLayout = new LinearLayout(context);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setLayoutParams(scrollParams);
        rootScroll.addView(rootLayout);
        selectionBuilder.addHeader(rootLayout, "Select Account");
        LinearLayout container = selectionBuilder.addSection(rootLayout, LinearLayout.VERTICAL);
        selectionBuilder.addTopSpace(container);
        selectedWalletLabel = "";
        selectedCardLabel = "";
        selectedAccountLabel = "";
        selectedDebitLabel = "";
        // The stored account details are emptied so nothing from an earlier selection is submitted
        // before the user picks again.
        CustomerData.setAccountDetails("", "", "", "");
        // One listener serves all four spinners, which are told apart by the type numbers 1 to 4
        // passed to addSpinner.
        AccountTypeSpinnerListener spinnerListener = new AccountTypeSpinnerListener();
        if (CustomerData.getSavingsAccounts(false).size() != 0) {
            selectionBuilder.addSpacer(container);
            fromAccountRow = selectionBuilder.addSectionTitle(container, ISDKConstants.fromTxt);
            fromAccountSpinner = selectionBuilder.addSpinner(container, 1, spinnerListener).spinner;
            selectionBuilder.addDivider(container, -11184811);
        } else if (fromAccountRow != null) {
            fromAccountRow.setVisibility(View.GONE);
        }

        if (CustomerData.getCreditCardAccounts(false).size() != 0 && !paymentMode) {
            selectionBuilder.addSpacer(container);
            creditCardRow = selectionBuilder.addSectionTitle(container, ISDKConstants.ccTxt);
            creditCardSpinner = selectionBuilder.addSpinner(container, 2, spinnerListener).spinner;
            selectionBuilder.addDivider(container, -11184811);
        } else if (creditCardRow != null) {
            creditCardRow.setVisibility(View.GONE);
        }

        if (CustomerData.getPocketsAccounts(false).size() != 0 && !paymentMode) {
            selectionBuilder.addSpacer(container);
            walletRow = selectionBuilder.addSectionTitle(container, ISDKConstants.walletTxt);
            walletSpinner = selectionBuilder.addSpinner(container, 3, spinnerListener).spinner;
            selectionBuilder.addDivider(container, -11184811);
        } else if (walletRow != null) {
            walletRow.setVisibility(View.GONE);
        }

        if (CustomerData.getDebitCards(false).size() != 0 && !paymentMode) {
            selectionBuilder.addSpacer(container);
            debitCardRow = selectionBuilder.addSectionTitle(container, ISDKConstants.dcTxt);
            debitCardSpinner = selectionBuilder.addSpinner(container, 4, spinnerListener).spinner;
            selectionBuilder.addDivider(container, -11184811);
        } else if (debitCardRow != null) {
            debitCardRow.setVisibility(View.GONE);
        }

        selectionBuilder.addSpacer(container);
        selectionBuilder.addSpacer(container);
        Button submitBtn = selectionBuilder.addButton(container, ISDKConstants.btnSubmit, Color.parseColor("#003366"));
        submitBtn.setOnClickListener(new ProceedClickListener(context));

        ((Activity) context).setContentView(rootScroll);
    }

    /**
     * Builds a standalone login screen with only the "POC" option row, shown selected, and the
     * form chosen by the stored PIN value: "1" a PIN form with its own hint, "2" the two-field
     * form, anything else no form. It mirrors showIMobileLogin and passes the caller's callback
     * down.
     */
    public static void showPocketsLogin(Context context, final LoginResultCallback callback)
    {
        // The static builder is replaced because the form methods below draw through it.
        formBuilder = new FormBuilder((Activity) context);
        rootLayout = new LinearLayout(context);
        LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        rootLayout.setLayoutParams(rootParams);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        formBuilder.addHeader(rootLayout, ISDKConstants.upiLoginTitle);
        LinearLayout container = formBuilder.addSection(rootLayout, LinearLayout.VERTICAL);
        container.setGravity(Gravity.CENTER);
        formBuilder.addTopSpace(container);
        formBuilder.addSelectedOption(container, "Pay with Pockets").setVisibility(View.VISIBLE);
        formBuilder.addSeparator(container, -6710887);
        selectedProvider = "POC";
            if (DeviceInfo.getLoginMpin().equals("1")) {
                showPinForm(context, "Enter your Pockets login PIN", container, callback, false);
            } else if (DeviceInfo.getLoginMpin().equals("2")) {
                showLoginForm(context, container, callback, false);
            }

        ((Activity) context).setContentView(rootLayout);
    }

    /**
     * Builds the screen for choosing a new VPA: an input prefilled with the prefix, a fixed suffix
     * label, a "Check Availability" link and a Continue button. The transaction session is
     * reinitialised on entry, and both click listeners get the input, the context and the
     * isUserActive flag, with Continue also getting the list view.
     */
    public static void showCreateVpaScreen(final Context context, final String vpaPrefix) {

        rootScroll = new ScrollView(context);
        // Initialising the session here clears any VPA or account chosen before this screen.
        TransactionSession.initialize();

        final ListView listView = new ListView(context);
         formBuilder = new FormBuilder((Activity) context);
        LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        rootLayout = new LinearLayout(context);
        rootLayout.setLayoutParams(rootParams);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setBackgroundColor(Color.WHITE);
        formBuilder.addHeader(rootLayout, "Set Virtual Payment Address");
        formBuilder.addTopSpace(rootLayout);
        headerLayout = new LinearLayout(context);
        headerLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        headerParams.setMargins(0, 0, 0, 0);
        headerLayout.setLayoutParams(headerParams);
        // This local title and the subtitle below shadow the static fields of the same names, so
        // the static ones keep their old values.
        TextView titleView = new TextView(context);
        titleView.setText("Create a new VPA");
        titleView.setGravity(Gravity.LEFT);
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(formBuilder.textSize);
        titleView.setTypeface(Typeface.DEFAULT);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        titleParams.setMargins(18, 8, 8, 0);
        titleView.setLayoutParams(titleParams);
        headerLayout.addView(titleView);
        TextView subtitleView = new TextView(context);
        subtitleView.setText("(Virtual Payment Address)");
        subtitleView.setGravity(Gravity.LEFT);
        subtitleView.setTextColor(Color.GRAY);
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
        subtitleView.setTypeface(Typeface.DEFAULT);
        LinearLayout.LayoutParams subtitleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        subtitleParams.setMargins(0, 8, 8, 0);
        subtitleView.setLayoutParams(subtitleParams);
        headerLayout.addView(subtitleView);
        rootLayout.addView(headerLayout);
        LinearLayout.LayoutParams vpaRowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        vpaRow = new LinearLayout(context);
        vpaRowParams.setMargins(0, 20, 0, 0);
        vpaRow.setLayoutParams(vpaRowParams);
        vpaRow.setOrientation(LinearLayout.HORIZONTAL);
        vpaRow.setBackgroundColor(context.getResources().getColor(android.R.color.white));
        // Weight sum 3 with the input at weight 2 and the suffix at 1 gives the input two thirds
        // of the row.
        vpaRow.setWeightSum(3.0F);
        final EditText vpaEditText = formBuilder.addWeightedInput(vpaRow, 2);
        // A null prefix leaves the field empty.
        vpaEditText.setText(vpaPrefix == null ? "" : vpaPrefix);
        vpaEditText.addTextChangedListener(new VpaAvailabilityListener(listView));
        // True when both login values are "0" or when the PIN value is not "0"; it is false only
        // when the PIN value is "0" and the user id is not, for example PIN "0" with user id "1".
        boolean isUserActive = DeviceInfo.getLoginMpin().equals("0") && DeviceInfo.getLoginUserId().equals("0") || !DeviceInfo.getLoginMpin().equals("0");
        // The flag picks which of the two fixed domain suffixes is shown after the input.
        formBuilder.addWeightedLabel(vpaRow, isUserActive ? "@pockets" : "@icici", Color.BLACK, 1.0F);
        rootLayout.addView(vpaRow);
        formBuilder.addSpacer(rootLayout);
        RelativeLayout vpaCheckRow = formBuilder.addLinkRow(rootLayout, "Check Availability");
        ((LinearLayout.LayoutParams)vpaCheckRow.getLayoutParams()).setMargins(24, 0, 24, 8);
        formBuilder.addSpacer(rootLayout);
        vpaCheckRow.setOnClickListener(new VpaCreateClickListener(vpaEditText, context, isUserActive));
        availabilityRow = new RelativeLayout(context);
        formBuilder.addSpacer(rootLayout);
        Button continueBtn = formBuilder.addButton(rootLayout, "Continue", -7171438);
        styleButton(continueBtn, true);
        continueBtn.setOnClickListener(new VpaSelectClickListener(listView,vpaEditText, context, isUserActive));
        // rootLayout joins rootScroll only after all views are added, and then becomes the
        // content.
        rootScroll.addView(rootLayout);
        ((Activity) context).setContentView(rootScroll);

    }

    /**
     * Builds the set-MPIN screen with two masked numeric fields, each capped at four digits, and a
     * Continue button that passes both fields, the user id and the account number to
     * MpinSetClickListener. Any failure is logged without a toast.
     */
    public static void showSetMpinScreen(Context context, String userId, final String accountNo)
    {
        try {
            FormBuilder pocketsFormBuilder = new FormBuilder((Activity) context);
            rootScroll = new ScrollView(context);
            LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            rootScroll.setLayoutParams(scrollParams);
            rootLayout = new LinearLayout(context);
            rootLayout.setOrientation(LinearLayout.VERTICAL);
            rootLayout.setLayoutParams(scrollParams);
            rootScroll.addView(rootLayout);
            pocketsFormBuilder.addHeader(rootLayout, "Set MPIN");
            LinearLayout formContainer = pocketsFormBuilder.addSection(rootLayout, LinearLayout.VERTICAL);
            pocketsFormBuilder.addTopSpace(formContainer);

            final EditText mpinField = pocketsFormBuilder.addInput(formContainer);
            mpinField.setHint("set MPIN");
            pocketsFormBuilder.addUnderline(formContainer, -6710887);
            InputFilter.LengthFilter mpinLengthFilter = new InputFilter.LengthFilter(4);
            // One filter array is shared by both fields, so both stop at four characters.
            InputFilter[] mpinFilters = new InputFilter[]{mpinLengthFilter};
            mpinField.setFilters(mpinFilters);
            mpinField.setInputType(InputType.TYPE_NUMBER_VARIATION_PASSWORD | InputType.TYPE_CLASS_NUMBER);
            Typeface boldTypeface = FormBuilder.inputTypeface;
            mpinField.setTypeface(boldTypeface);
            final EditText confirmMpinField = pocketsFormBuilder.addInput(formContainer);
            confirmMpinField.setHint("set Confirm MPIN");
            pocketsFormBuilder.addUnderline(formContainer, -6710887);
            confirmMpinField.setFilters(mpinFilters);
            confirmMpinField.setInputType(InputType.TYPE_NUMBER_VARIATION_PASSWORD | InputType.TYPE_CLASS_NUMBER);
            confirmMpinField.setTypeface(boldTypeface);
            pocketsFormBuilder.addSpacer(formContainer);
            final Button continueButton = pocketsFormBuilder.addButton(formContainer, "Continue", -7171438);
            styleButton(continueButton, true);
            continueButton.setOnClickListener(new MpinSetClickListener(mpinField, confirmMpinField, context, userId, accountNo));
            ((Activity) context).setContentView(rootScroll);
        } catch (Exception e) {
            Logger.logError("Error ISDKScreens::pocketsDemogPage1 : ", e.toString());
        }
    }

    /**
     * Gives a button a rounded rectangle background with white text and ties its enabled state to
     * the flag: active buttons get one color and are enabled, inactive ones get another and are
     * disabled. Exceptions are only printed.
     */
    static void styleButton(Button btn, boolean active)
    {
        try {
            GradientDrawable drawable = new GradientDrawable();
            // The corner radius is 8 pixels, not scaled by density.
            drawable.setCornerRadius(8.0F);
            drawable.setShape(GradientDrawable.RECTANGLE);
            drawable.setColor(active ? Color.parseColor("#003366") : Color.parseColor("#929292"));
            btn.setBackground(drawable);
            btn.setTextColor(Color.WHITE);
            btn.setEnabled(active);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds the quick checkout summary: the chosen account name, the merchant VPA and the order
     * amount as read-only labels, an optional remarks field watched by CheckoutRemarksWatcher and
     * a submit button. PaymentClickListener receives only the context, not the remarks field.
     */
    public static void showQuickCheckout(Context context)
    {
        FormBuilder checkoutBuilder = new FormBuilder((Activity) context);
        rootLayout = new LinearLayout(context);
        rootScroll = new ScrollView(context);
        LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        rootScroll.setLayoutParams(scrollParams);
        // The same params object sizes both the scroll view and its layout.
        rootLayout.setLayoutParams(scrollParams);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootScroll.addView(rootLayout);
        checkoutBuilder.addHeader(rootLayout, "Quick Checkout");
        LinearLayout container = checkoutBuilder.addSection(rootLayout, LinearLayout.VERTICAL);
        checkoutBuilder.addTopSpace(container);
        checkoutBuilder.addSpacer(container);
        checkoutBuilder.addLabel(container, "From which account", -6710887);
        checkoutBuilder.addLabel(container, CustomerData.getAccountName(), -10855846);
        checkoutBuilder.addDivider(container, -11184811);
        checkoutBuilder.addSpacer(container);
        checkoutBuilder.addLabel(container, ISDKConstants.toTxt, -6710887);
        checkoutBuilder.addLabel(container, MerchantInfo.getMerchantVpa(), -10855846);
        checkoutBuilder.addDivider(container, -6710887);
        checkoutBuilder.addSpacer(container);
        checkoutBuilder.addLabel(container, ISDKConstants.amtTxt, -6710887);
        checkoutBuilder.addLabel(container, "\u20b9 " + OrderDetails.getOrderAmount(), -1607657).setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        checkoutBuilder.addDivider(container, -6710887);
        checkoutBuilder.addSpacer(container);
        checkoutBuilder.addLabel(container, "Remarks ( Optional )", -6710887);
        final EditText remarksEditText = checkoutBuilder.addInput(container);
        remarksEditText.addTextChangedListener(new CheckoutRemarksWatcher());
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(remarksEditText, InputMethodManager.SHOW_IMPLICIT);
        View dividerView = new View(context);
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        dividerParams.setMargins(8, 0, 16, 0);
        dividerView.setLayoutParams(dividerParams);
        dividerView.setBackgroundColor(-6710887);
        container.addView(dividerView);
        checkoutBuilder.addSpacer(container);
        checkoutBuilder.addSpacer(container);
        Button paymentBtn = checkoutBuilder.addButton(container, ISDKConstants.btnSubmit, Color.parseColor("#003366"));
        paymentBtn.setOnClickListener(new PaymentClickListener(context));
        ((Activity) context).setContentView(rootScroll);
    }

    /**
     * Builds the account registration screen from the transaction session: the selected account's
     * number and IFSC, the new VPA with its domain suffix, a six-digit masked field for the debit
     * card's last digits and month and year spinners for the expiry. There is no try block, so a
     * missing selected account or a null new VPA throws to the caller.
     */
    public static void showRegisterAccount(Context context)
    {
        FormBuilder registerBuilder = new FormBuilder((Activity) context);
        rootScroll = new ScrollView(context);
        LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        rootScroll.setLayoutParams(scrollParams);
        rootLayout = new LinearLayout(context);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setLayoutParams(scrollParams);
        rootScroll.addView(rootLayout);
        registerBuilder.addHeader(rootLayout, "Register an Account");
        LinearLayout container = registerBuilder.addSection(rootLayout, LinearLayout.VERTICAL);
        registerBuilder.addTopSpace(container);

        registerBuilder.addLabel(container, "Account Number", -6710887);
        registerBuilder.addLabel(container, TransactionSession.getSelectedAccount().getAccountNumber(), -10855846);
        registerBuilder.addDivider(container, -11184811);
        registerBuilder.addLabel(container, "IFSC Code", -6710887);
        registerBuilder.addLabel(container, TransactionSession.getSelectedAccount().getIfsc(), -10855846);

        registerBuilder.addDivider(container, -6710887);
        registerBuilder.addLabel(container, "Virtual Address", -6710887);


        String virtualAddress = TransactionSession.getNewVpa();
        // The suffix is appended only when absent: a VPA without it gets it added, one that
        // already ends with it is shown unchanged.
        if (!virtualAddress.endsWith("@pockets")) {
            virtualAddress = virtualAddress + "@pockets";
        }


        registerBuilder.addLabel(container, virtualAddress, -1607657);
        registerBuilder.addDivider(container, -6710887);
        registerBuilder.addSpacer(container);
        // The label asks for six digits, and the filter below caps the field at six.
        registerBuilder.addLabel(container, "Enter last 6 digits of Debit  Card", -6710887);
        final EditText cardDigitsInput = registerBuilder.addInput(container);
        InputFilter.LengthFilter maxLengthFilter = new InputFilter.LengthFilter(6);
        cardDigitsInput.setInputType(InputType.TYPE_NUMBER_VARIATION_PASSWORD | InputType.TYPE_CLASS_NUMBER);
        cardDigitsInput.setFilters(new InputFilter[]{maxLengthFilter});
        cardDigitsInput.addTextChangedListener(new CardDigitsWatcher());
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(cardDigitsInput, InputMethodManager.SHOW_IMPLICIT);
        View dividerView = new View(context);
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        dividerParams.setMargins(8, 0, 16, 0);
        dividerView.setLayoutParams(dividerParams);
        dividerView.setBackgroundColor(-6710887);
        container.addView(dividerView);
        registerBuilder.addSpacer(container);
        registerBuilder.addLabel(container, "Expiry Date", -6710887);
        expiryRow = new LinearLayout(context);
        LinearLayout.LayoutParams expiryParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        expiryRow.setBackgroundColor(context.getResources().getColor(android.R.color.white));
        expiryRow.setOrientation(LinearLayout.HORIZONTAL);
        expiryRow.setPadding(16, 10, 16, 10);
        // Weight sum 2 lets the month and year spinners share the row.
        expiryRow.setWeightSum(2.0F);
        expiryParams.setMargins(0, 0, 0, 0);
        expiryRow.setLayoutParams(expiryParams);
        // One selection handler serves both spinners, which are told apart by types 7 and 8.
        final SpinnerSelectionHandler spinnerListener = new SpinnerSelectionHandler();
        final Spinner monthSpinner = registerBuilder.addSpinner(expiryRow, 7, spinnerListener).spinner;
        final Spinner yearSpinner = registerBuilder.addSpinner(expiryRow, 8, spinnerListener).spinner;
        container.addView(expiryRow);
        registerBuilder.addDivider(container, -11184811);
        registerBuilder.addSpacer(container);
        Button submitBtn = registerBuilder.addButton(container, ISDKConstants.btnSubmit, -7171438);
        styleButton(submitBtn, true);
        // The submit listener receives only the card digits field and the context.
        submitBtn.setOnClickListener(new CardExpiryClickListener(cardDigitsInput, context));

        ((Activity) context).setContentView(rootScroll);
    }

    /**
     * Checks the profile fields in order and stops at the first failure with a toast: first name,
     * last name, age, then email. It returns true only when every check passes; a birth date not
     * in day/month/year form makes the inner catch return false with no toast.
     */
    static boolean validateDemogPage(Context context, String firstName, String lastName, String dob, String email)
    {
        boolean valid = false;
        try {
            // A name of only spaces counts as empty because it is trimmed first.
            if (firstName == null || firstName.trim().length() <= 0) {
                Toast.makeText(context, "Please enter valid first name", Toast.LENGTH_LONG).show();
            } else if (lastName == null || lastName.trim().length() <= 0) {
                Toast.makeText(context, "Please enter valid last name", Toast.LENGTH_LONG).show();
            } else {
                try {
                    Calendar calendar = Calendar.getInstance();
                    int currentYear = calendar.get(Calendar.YEAR);
                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                    // The dob must parse as dd/MM/yyyy, as the page shows it. A parse failure, or a
                    // null dob or email, lands in the inner catch and returns false with no toast.
                    Date parsedDate = dateFormat.parse(dob);
                    SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");
                    String yearStr = yearFormat.format(parsedDate);
                    int dobYear = Integer.parseInt(yearStr);
                    // Age is the year difference alone, so a birth year 18 years back gives 18 and
                    // fails, while 19 years back passes whatever the month and day.
                    int age = currentYear - dobYear;
                    if (age <= 18) {
                        Toast.makeText(context, "Please enter valid DOB", Toast.LENGTH_LONG).show();
                    } else if (!email.matches("[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+")) {
                        Toast.makeText(context, "Please enter valid email", Toast.LENGTH_LONG).show();
                    } else {
                        valid = true;
                    }
                } catch (Exception e) {
                    valid = false;
                    Logger.logError("Error validateDemogPage::dobValidation", e.toString());
                }
            }
        } catch (Exception e) {
            valid = false;
            Logger.logError("Error Occured in ISDKScreens::validateDemogPage : ", e.toString());
        }
        return valid;
    }

    /**
     * Sends the chosen card's type and number to the server; PaymentCallback receives the context
     * and all four card values to continue once the reply arrives. A failure while starting the
     * request is only logged.
     */
    static void updateSelectedCcDcDetails(Context context, String cardNo, String cardName, String expiry, String cardType)
    {
        try {
            PaymentSdkFlow.updateSelectedCardOnServer(context, cardType, cardNo, new PaymentCallback(context, cardType, cardNo, cardName, expiry));
        } catch (Exception e) {
            Logger.logError("Error Occured in ISDKScreens::updateSelectedCCDCDetails : ", e.toString());
        }
    }

    /**
     * This sends the store-VPA request with the new VPA and the provider id. Errors are
     * logged and not rethrown.
     */
    static void startCreateVpaRequest(Context context)
    {
        try {
            // The first request argument is an empty string; the new VPA, provider id and selected
            // account come from the transaction session.
            PaymentSdkFlow.requestStoreVpa(context, "", TransactionSession.getNewVpa(), TransactionSession.getProviderId(), TransactionSession.getSelectedAccount(), new StoreVpaCallback(context));
            // Outside quick checkout nothing more happens here and StoreVpaCallback alone decides
            // the next screen.
            if (quickCheckoutEnabled) {
                try {
                    // The VPA store request above and this rebuild run back to back. The UPI form
                    // is redrawn without waiting for StoreVpaCallback.
                    rootLayout.removeAllViews();
                    // The VPA list is emptied before showUpiPay copies it into the VPA
                    // spinner, so that spinner is built from an empty list plus "Other VPA".
                    DeviceInfo.setVpaList(new ArrayList());
                    // With all three account details null, showUpiPay takes its full-form branch
                    // and builds a new rootScroll and rootLayout.
                    showUpiPay(context, "", false, false, null, null, null);
                } catch (Exception e) {
                    Logger.logError("ISDKScreens::onItemSelectedListner", e.toString());
                }

            }
        } catch (Exception e) {
            Logger.logError("Error Occured in ISDkScreens::startCreateVPARequest ", e.toString());
        }
    }

}
