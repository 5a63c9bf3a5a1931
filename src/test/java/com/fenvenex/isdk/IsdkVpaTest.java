/*
 * Walks the SDK's new-VPA flow on a host activity against a local gateway server, recording each
 * outcome the listener reports. One path starts on a phone the gateway does not know. There the
 * customer first agrees to an SMS registration, then chooses an address and a bank account,
 * answers a grid challenge, completes a profile and sets an MPIN. The other path uses a known
 * phone with another bank's account, confirmed by card digits and expiry and finished through the
 * NPCI library's PIN entry. A separate test feeds refusing replies straight to the bank-list and
 * registration callbacks.
 */
package com.fenvenex.isdk;

import static com.fenvenex.isdk.IsdkInitTest.field;
import static com.fenvenex.isdk.IsdkInitTest.items;
import static com.fenvenex.isdk.IsdkInitTest.shows;
import static com.fenvenex.isdk.IsdkInitTest.spinner;
import static com.fenvenex.isdk.IsdkInitTest.tap;
import static com.fenvenex.isdk.IsdkInitTest.type;
import static com.fenvenex.isdk.IsdkInitTest.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.ListView;

import com.fenvenex.isdk.listner.ISDKCreateNewVPAListner;
import com.fenvenex.isdk.listner.ISDKUPIPaymentStatusListner;
import com.jalvovik.upi.UpiSdkHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.npci.upi.security.services.CLServices;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import in.privaza.ocmmsproject.Jobs;
import standin.GatewayServer;

@RunWith(RobolectricTestRunner.class)
public class IsdkVpaTest {
    private GatewayServer gateway;
    private Activity host;
    private final List<String> events = new ArrayList<String>();
    /**
     * Shared by every flow in this class. The success label joins the three values in callback
     * order, and the expected strings rely on that order.
     */
    private final ISDKCreateNewVPAListner listener = new ISDKCreateNewVPAListner() {
        public void vpaCreationSuccessful(String refLast4, String accountLast4, String vpa) {
            events.add("vpaCreationSuccessful " + refLast4 + " " + accountLast4 + " " + vpa);
        }
        public void vpaCreationFailed(int code) { events.add("vpaCreationFailed " + code); }
        public void vpaCreationCanceled() { events.add("canceled"); }
    };

    @Before
    public void setUp() throws Exception {
        gateway = GatewayServer.start(8183);
        // Init is left to each test because the first test changes the device id before
        // initialising.
        host = IsdkInitTest.hostActivity();
    }

    @After
    public void tearDown() {
        IsdkInitTest.reset(host);
        gateway.stop();
    }

    @Test
    public void newPhoneRegistersBySmsThenOwnBankAccountWithGridProfileAndMpin() throws Exception {
        // a phone the gateway does not know: no login preference
        Settings.Secure.putString(host.getContentResolver(), Settings.Secure.ANDROID_ID, "0f1e2d3c4b5a6978");
        IsdkInitTest.init(host);
        ISDK.createNewVPA(host, listener);
        LoginActivity refused = Jobs.follow(host, LoginActivity.class);
        // Declining the SMS consent ends the attempt: the listener gets the failure code and the
        // login screen finishes.
        smsDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[vpaCreationFailed 1400]", events.toString());
        assertTrue(refused.isFinishing());

        events.clear();
        ISDK.createNewVPA(host, listener);
        final LoginActivity login = Jobs.follow(host, LoginActivity.class);
        // Accepting sends the registration SMS through the platform SmsManager, whose shadow
        // records the message instead of sending it.
        smsDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals("9223300000", sms.getDestinationAddress());
        assertTrue(sms.getText(), sms.getText().startsWith("UPMR "));
        // the SMS is not received here; 9 s later the activation is asked and the gateway answers with her mobile
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        Jobs.waitFor(() -> shows(login, "Set Virtual Payment Address"));
        assertEquals("9876543210", field(login, 0).getText().toString());
        // the name field shows as an input: the platform's underline, not a transparent colour
        assertFalse(field(login, 0).getBackground() instanceof ColorDrawable);

        // A first name the gateway reports as taken only brings a toast and keeps the page; the
        // second name goes on with Continue.
        field(login, 0).setText("asha");
        tap(login, "Check Availability");
        Jobs.waitFor(() -> "Entered VPA is not Available".equals(ShadowToast.getTextOfLatestToast()));
        field(login, 0).setText("asha.v");
        tap(login, "Continue");
        Jobs.waitFor(() -> shows(login, "Register Bank Account"));
        // The first entry is a placeholder, so index 1 is the first real bank.
        assertEquals("[Select bank, Example Bank, Other Bank]", items(spinner(login, "Example Bank")).toString());
        spinner(login, "Example Bank").setSelection(1);
        // this bank's customer, whose profile is not yet on this phone
        pickAccount(login);
        Jobs.waitFor(() -> shows(login, "Grid Confirmation"));
        // The one-digit third grid value is refused with a toast and the page stays; two digits
        // pass.
        field(login, 0).setText("12");
        field(login, 1).setText("34");
        field(login, 2).setText("5");
        tap(login, "Submit");
        assertEquals("Invalid grid value", ShadowToast.getTextOfLatestToast());
        field(login, 2).setText("56");
        tap(login, "Submit");
        Jobs.waitFor(() -> shows(login, "Create New User"));
        // her details from the bank fill the form
        assertEquals("Asha Verma asha@example.com", field(login, 0).getText() + " " + field(login, 1).getText() + " " + field(login, 3).getText());
        assertTrue(shows(login, "15/04/1990"));
        // she picks her date of birth, 25 January nineteen years back, as the page shows it
        int born = Calendar.getInstance().get(Calendar.YEAR) - 19;
        tap(login, "15/04/1990");
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 0 is January.
        picker.updateDate(born, 0, 25);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The picked date replaces the bank's date on the page, in day/month/year form.
        assertTrue(shows(login, "25/01/" + born));
        spinner(login, "Female").setSelection(1);
        tap(login, "Continue");
        Jobs.waitFor(() -> shows(login, "Set MPIN"));
        // A mismatched confirmation is refused with a toast, and the flow stays on the MPIN page.
        type(login, "set MPIN", "1357");
        type(login, "set Confirm MPIN", "1375");
        tap(login, "Continue");
        assertEquals("New MPIN and confirm MPIN should be the same", ShadowToast.getTextOfLatestToast());
        type(login, "set Confirm MPIN", "1357");
        tap(login, "Continue");
        Jobs.waitFor(() -> events.size() == 1);
        // The success label carries two four-digit values and the chosen name with the provider's
        // handle appended.
        assertEquals("[vpaCreationSuccessful 0101 4567 asha.v@pockets]", events.toString());
        assertTrue(login.isFinishing());
    }

    /** createNewVPA for "asha.w" with an account of another bank, up to its card form. */
    private LoginActivity otherBankCardForm() throws Exception {
        // Relies on init having made the phone known, so no SMS step appears and the flow opens
        // straight on the address page.
        ISDK.createNewVPA(host, listener);
        final LoginActivity login = Jobs.follow(host, LoginActivity.class);
        Jobs.waitFor(() -> shows(login, "Set Virtual Payment Address"));
        field(login, 0).setText("asha.w");
        tap(login, "Continue");
        Jobs.waitFor(() -> shows(login, "Register Bank Account"));
        // Index 2 skips the placeholder and the first bank.
        spinner(login, "Other Bank").setSelection(2);
        pickAccount(login);
        Jobs.waitFor(() -> shows(login, "Register an Account"));
        return login;
    }

    @Test
    public void otherBankAccountWithCardDigitsOtpAndMpinFromTheNpciLibrary() throws Exception {
        IsdkInitTest.init(host);
        // she opens the UPI checkout first and backs out
        final LoginActivity checkout = checkout();
        // Before the new address exists, the checkout offers only the customer's existing address
        // and the option to enter another.
        assertEquals("[asha@pockets, Other VPA]", items(spinner(checkout, "Other VPA")).toString());
        checkout.onBackPressed();

        final LoginActivity login = otherBankCardForm();
        assertTrue(shows(login, "asha.w@pockets"));
        // Four digits are refused; the form wants the last six of the debit card.
        field(login, 0).setText("3344");
        tap(login, "Submit");
        assertEquals("Please enter last six digits of debit card.", ShadowToast.getTextOfLatestToast());
        field(login, 0).setText("333444");
        // Next year keeps the expiry in the future. The last test shows month index 4 going out as
        // "05", so index 11 is December.
        int year = Calendar.getInstance().get(Calendar.YEAR) + 1;
        spinner(login, "12").setSelection(11);
        spinner(login, "" + year).setSelection(1);
        // Lets the spinners' selection callbacks run before Submit reads the form.
        shadowOf(Looper.getMainLooper()).idle();
        tap(login, "Submit");
        // the OTP is sent, the NPCI library gives the OTP and MPIN blocks, and the VPA is stored
        Jobs.waitFor(() -> events.size() == 1);
        assertEquals("[vpaCreationSuccessful 0101 4567 asha.w@pockets]", events.toString());
        assertTrue(login.isFinishing());
        // the checkout now offers the new VPA
        assertTrue(items(spinner(checkout(), "Other VPA")).contains("asha.w@pockets"));
    }

    private LoginActivity checkout() throws Exception {
        // The payment outcome does not matter here, so every callback is empty.
        return IsdkUpiPaymentTest.checkout(host, new ISDKUPIPaymentStatusListner() {
            public void paymentSuccessful(String orderId, String upiTxnId, String reference, String provider) { }
            public void paymentFailed(int code) { }
            public void paymentCanceledByCustomer() { }
        });
    }

    private static AlertDialog smsDialog() {
        // The message is checked as well, so a click never lands on some other alert that happens
        // to be the latest.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Application would like to send sms in order to register your mobile number.", shadowOf(dialog).getMessage().toString());
        return dialog;
    }

    /** Taps her account in the provider's account list. */
    private static void pickAccount(final LoginActivity login) throws Exception {
        // The accounts arrive after the page opens, so this waits for the list to exist and to
        // hold rows before clicking the first one.
        Jobs.waitFor(() -> listView(login.getWindow().getDecorView()) != null && listView(login.getWindow().getDecorView()).getCount() > 0);
        shadowOf(listView(login.getWindow().getDecorView())).performItemClick(0);
    }

    private static ListView listView(View root) {
        // Returns the first ListView found under the root, or null when there is none.
        List<View> found = views(root, ListView.class, new ArrayList<View>());
        return found.isEmpty() ? null : (ListView) found.get(0);
    }

    @Test
    public void refusedBankListOrRegistrationIsReported() {
        AccountListCallback banks = new AccountListCallback() {
            public void onAccountsLoaded(ArrayList accounts) { events.add("banks " + accounts.size()); }
            public void onDismiss() { events.add("no banks"); }
            public void onStart() { }
            public void onSuccess(String response) { }
            public void onNoResponse() { }
            public void onCompromised() { }
        };
        // A reply with status code 1 makes the provider callback dismiss instead of loading
        // accounts, so no "banks" label may appear.
        new AccountProvidersCallback(host, banks).onSuccess("<ISDK><RS><STATUSCODE>1</STATUSCODE><MESSAGE>No banks</MESSAGE></RS></ISDK>");
        ResultCallback registration = new ResultCallback() {
            public void showMessage(String mobile) { events.add("registered " + mobile); }
            public void reset() { events.add("not registered"); }
            public void setStatus(String number) { events.add("pending " + number); }
            public void onStart() { }
            public void onSuccess(String response) { }
            public void onNoResponse() { }
            public void onCompromised() { }
        };
        // The same kind of reply makes the registration callback reset, rather than show a message
        // or a pending status.
        new UserRegistrationCallback(host, registration).onSuccess("<ISDK><RS><STATUSCODE>1</STATUSCODE><MESSAGE>Not registered</MESSAGE></RS></ISDK>");
        assertEquals("[no banks, not registered]", events.toString());
    }

    @Test
    public void cardExpiryMonthStaysTwoDigitsWhenSubmittedAgain() throws Exception {
        IsdkInitTest.init(host);
        final LoginActivity login = otherBankCardForm();
        field(login, 0).setText("333444");
        int year = Calendar.getInstance().get(Calendar.YEAR) + 1;
        spinner(login, "12").setSelection(4);
        spinner(login, "" + year).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        // she backs out of the NPCI library's PIN entry, stays on the form and submits again
        CLServices.pinEntryCanceled = true;
        try {
            // Cleared first, so seeing it filled again proves this Submit reached the library
            // before the flag is reset.
            UpiSdkHelper.listKeys = "";
            tap(login, "Submit");
            Jobs.waitFor(() -> !UpiSdkHelper.listKeys.isEmpty());
        } finally {
            CLServices.pinEntryCanceled = false;
        }
        // A canceled PIN entry reports nothing to the listener and leaves the form open for
        // another try.
        assertTrue(events.isEmpty() && !login.isFinishing());
        tap(login, "Submit");
        Jobs.waitFor(() -> events.size() == 1);
        assertEquals("[vpaCreationSuccessful 0101 4567 asha.w@pockets]", events.toString());
        // the card's expiry goes as month/year, the month in two digits
        assertTrue(TransactionSession.getCardExpiry(), TransactionSession.getCardExpiry().matches("05/\\d\\d"));
    }
}
