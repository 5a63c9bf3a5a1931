/*
 * Drives the SDK's card and IMPS payment flows end to end under Robolectric. Each test starts a
 * local GatewayServer on port 8183, initializes the SDK against a host activity and calls
 * ISDK.makePayment or makeIMPSPayment. It then follows the LoginActivity that call launches and
 * fills its PIN, account, grid and OTP screens through the IsdkInitTest view helpers. Listener
 * callbacks are written as strings into the shared events list, so each test asserts on the exact
 * order and content of what it heard, and Jobs.waitFor blocks until background replies arrive.
 * tearDown resets the SDK and stops the server so the next test starts fresh.
 */
package com.fenvenex.isdk;

import static com.fenvenex.isdk.IsdkInitTest.field;
import static com.fenvenex.isdk.IsdkInitTest.shows;
import static com.fenvenex.isdk.IsdkInitTest.tap;
import static com.fenvenex.isdk.IsdkInitTest.type;
import static com.fenvenex.isdk.IsdkInitTest.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;

import com.fenvenex.isdk.listner.ISDKIMPSPaymentStatusListner;
import com.fenvenex.isdk.listner.ISDKPaymentStatusListner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import in.privaza.ocmmsproject.Jobs;
import standin.GatewayServer;

@RunWith(RobolectricTestRunner.class)
public class IsdkPaymentTest {
    /**
     * Passed to type() to pick out the PIN field on the login screen, here and in the static login
     * helpers other tests reuse.
     */
    static final String PIN_HINT = "Enter 4 digit login PIN Number";
    private GatewayServer gateway;
    private Activity host;
    /**
     * Every listener built in this class appends to this one list, one string per callback in call
     * order; tests clear it between the flows they run in one method.
     */
    private final List<String> events = new ArrayList<String>();

    @Before
    public void setUp() throws Exception {
        // Each test gets its own server on the same port, which tearDown stops again, so a server
        // left running would clash with the next test.
        gateway = GatewayServer.start(8183);
        host = IsdkInitTest.hostActivity();
        IsdkInitTest.init(host);
    }

    @After
    public void tearDown() {
        IsdkInitTest.reset(host);
        gateway.stop();
    }

    @Test
    public void payByPinAndGridCode() throws Exception {
        LoginActivity login = pay("250.00");
        // the device's login preference for iMobile is the PIN
        submitPin(login, "9999");
        // A wrong PIN leaves the login screen open with a toast and no callback, so the same
        // activity takes the right PIN next.
        Jobs.waitFor(() -> "Invalid login details".equals(ShadowToast.getTextOfLatestToast()));
        pinLogin(login, "1234");
        pick(login, 0);
        tap(login, "Submit");
        tap(login, "Submit");
        // the login reply's GCAFLAG asks for the grid code
        Jobs.waitFor(() -> shows(login, "Grid Confirmation"));
        // The grid screen follows the two Submit taps on the account; the codes go in while the
        // gateway is still unpaid, to see that path first.
        enterGrid(login);
        // While the gateway reports the order unpaid, the grid step only shows a toast: the
        // listener hears nothing and the screen stays up for a retry.
        Jobs.waitFor(() -> "UNPAID".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("[]", events.toString());
        // Switching the gateway to paid lets the same grid entry go through on the next tap,
        // without retyping the codes.
        GatewayServer.setPaid(true);
        tap(login, "Submit");
        Jobs.waitFor(() -> events.size() == 2);
        // A successful payment fires both success overloads, the no-argument one first, then the
        // one carrying order id and provider code.
        assertEquals("[paymentSuccessful, paymentSuccessful ORD1001 IMB]", events.toString());
        assertTrue(login.isFinishing());
    }

    @Test
    public void loginFlagsGiveOtpOrDirectPayment() throws Exception {
        // Pockets: user id and password; OTPFLAG asks for an OTP
        LoginActivity login = pay("250.00");
        tap(login, "Pay with Pockets");
        type(login, "Enter User ID", "asha01");
        type(login, "Enter Password", "asha@123");
        tap(login, "Submit");
        Jobs.waitFor(() -> shows(login, "Select Account"));
        pick(login, 2);
        tap(login, "Submit");
        tap(login, "Submit");
        Jobs.waitFor(() -> shows(login, "One time password"));
        GatewayServer.setPaid(true);
        type(login, "Enter OTP", "481516");
        tap(login, "Submit");
        Jobs.waitFor(() -> events.size() == 2);
        assertEquals("[paymentSuccessful, paymentSuccessful ORD1001 POC]", events.toString());

        // no flags: paid at once, or not (unpaid)
        events.clear();
        // setPaid is static on the server, so the paid state from the first half is cleared before
        // the second order starts.
        GatewayServer.setPaid(false);
        LoginActivity direct = pinLogin(pay("250.00"), "5678");
        pick(direct, 0);
        tap(direct, "Submit");
        tap(direct, "Submit");
        Jobs.waitFor(() -> events.size() == 1);
        // With the gateway unpaid, the direct payment ends in a single paymentFailed 1104 and no
        // success callback.
        assertEquals("[paymentFailed 1104]", events.toString());
    }

    @Test
    public void cardsGoBackToTheMerchantWithTheirData() throws Exception {
        LoginActivity login = pinLogin(pay("250.00"), "1234");
        // List 1 holds credit cards: choosing one hands the order back through
        // paymentRequestedFromCreditDebitCard(1) and closes the screen instead of paying.
        pick(login, 1);
        tap(login, "Submit");
        Jobs.waitFor(() -> events.size() == 1);
        assertEquals("[card 1]", events.toString());
        assertTrue(login.isFinishing());
        // The card chosen stays readable afterwards through requestInstrumentsData, looked up by
        // card type.
        ISDKInstrumentsData card = ISDK.requestInstrumentsData(ISDKConstants.ISDKCARDTYPE_CC);
        assertEquals("4375000011112222 Asha Verma 11/28", card.getCardNo() + " " + card.getCustName() + " " + card.getExpiryDate());

        events.clear();
        login = pinLogin(pay("250.00"), "1234");
        // List 3 holds debit cards, which are reported to the listener as card type 2.
        pick(login, 3);
        tap(login, "Submit");
        Jobs.waitFor(() -> events.size() == 1);
        assertEquals("[card 2]", events.toString());
        card = ISDK.requestInstrumentsData(ISDKConstants.ISDKCARDTYPE_DC);
        assertEquals("5326000033334444 Asha Verma 12/29", card.getCardNo() + " " + card.getCustName() + " " + card.getExpiryDate());
    }

    @Test
    public void badOrderGivesUnknownError() {
        ISDKPaymentStatusListner listener = listener();
        // Each of these calls is refused before any screen opens: an empty order id, an amount
        // containing a letter, and a currency other than INR all give paymentFailed 1104 at once,
        // and nothing is started on the host.
        ISDK.makePayment(host, "", "250.00", "INR", "", "", "", listener);
        ISDK.makePayment(host, "ORD1001", "2x0", "INR", "", "", "", listener);
        ISDK.makePayment(host, "ORD1001", "250.00", "USD", "", "", "", listener);
        assertEquals("[paymentFailed 1104, paymentFailed 1104, paymentFailed 1104]", events.toString());
        assertEquals(null, shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void impsPaysTheBeneficiary() throws Exception {
        // IFSC EXMP0000207 is the form accepted here; the shorter EXMP207 in impsBeneficiaryErrors
        // ends in code 1105.
        LoginActivity login = pinLogin(imps("000111222333", "EXMP0000207"), "1234");
        // IMPS pays from a savings account only
        assertEquals(1, views(login.getWindow().getDecorView(), Spinner.class, new ArrayList<View>()).size());
        pick(login, 0);
        tap(login, "Submit");
        tap(login, "Submit");
        Jobs.waitFor(() -> shows(login, "Grid Confirmation"));
        GatewayServer.setPaid(true);
        enterGrid(login);
        Jobs.waitFor(() -> events.size() == 2);
        assertEquals("[paymentSuccessful, paymentSuccessful ORD2001 IMB]", events.toString());
    }

    @Test
    public void impsBeneficiaryErrors() throws Exception {
        GatewayServer.setPaid(true);
        // The gateway is paid before this flow starts, so the 1105 failure is not the unpaid
        // result.
        LoginActivity login = pinLogin(imps("000111222333", "EXMP207"), "5678");
        pick(login, 0);
        tap(login, "Submit");
        tap(login, "Submit");
        Jobs.waitFor(() -> events.size() == 1);
        assertEquals("[imps failed 1105]", events.toString());
        assertTrue(login.isFinishing());

        events.clear();
        // An empty account number is refused synchronously with 1104, so imps() returns null here
        // instead of following an activity.
        imps("", "EXMP0000207");
        assertEquals("[imps failed 1104]", events.toString());
        assertEquals(null, shadowOf(host).getNextStartedActivity());
    }

    /**
     * Fixed order ORD1001 in INR with customer details; Jobs.follow returns the LoginActivity the
     * host was asked to start.
     */
    private LoginActivity pay(String amount) {
        ISDK.makePayment(host, "ORD1001", amount, "INR", "Asha Verma", "9876543210", "asha@example.com", listener());
        return Jobs.follow(host, LoginActivity.class);
    }

    private LoginActivity imps(String account, String ifsc) {
        ISDK.makeIMPSPayment(host, "ORD2001", "500.00", "INR", account, ifsc, "Asha Verma", "9876543210", "asha@example.com",
                new ISDKIMPSPaymentStatusListner() {
                    public void paymentSuccessful() { events.add("paymentSuccessful"); }
                    public void paymentSuccessful(String orderId, String ref, String message, String provider) {
                        events.add("paymentSuccessful " + orderId + " " + provider);
                    }
                    public void paymentFailed(int code) { events.add("imps failed " + code); }
                });
        // Only a non-empty account leads to a started LoginActivity in these tests, so the follow
        // step is skipped otherwise.
        return account.isEmpty() ? null : Jobs.follow(host, LoginActivity.class);
    }

    /**
     * Returns a new listener object on each call, all writing to the same events list; card
     * callbacks record the card type, failures the code.
     */
    private ISDKPaymentStatusListner listener() {
        return new ISDKPaymentStatusListner() {
            public void paymentSuccessful() { events.add("paymentSuccessful"); }
            public void paymentSuccessful(String orderId, String ref, String message, String provider) {
                events.add("paymentSuccessful " + orderId + " " + provider);
            }
            public void paymentFailed(int code) { events.add("paymentFailed " + code); }
            public void paymentRequestedFromCreditDebitCard(int cardType) { events.add("card " + cardType); }
        };
    }

    /** Logs in with the PIN and waits for the account selection. */
    static LoginActivity pinLogin(final LoginActivity login, String pin) throws Exception {
        submitPin(login, pin);
        // Waiting for the account label is what tells a successful login apart from a rejected
        // PIN.
        Jobs.waitFor(() -> shows(login, "Select Account"));
        return login;
    }

    static LoginActivity submitPin(LoginActivity login, String pin) {
        type(login, PIN_HINT, pin);
        tap(login, "Submit");
        return login;
    }

    /** Picks the first account in the n-th account list (savings, credit card, wallet, debit card). */
    private static void pick(Activity activity, int n) {
        ((Spinner) views(activity.getWindow().getDecorView(), Spinner.class, new ArrayList<View>()).get(n)).setSelection(1);
        // Position 1 is selected rather than 0; idling the main looper then runs the posted
        // selection callback before the caller taps Submit.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types three codes read off the card's grid and submits them. */
    private static void enterGrid(Activity activity) {
        // Field i gets 41 + 17 * i, so fields 0, 1 and 2 receive 41, 58 and 75.
        for (int i = 0; i < 3; i++) field(activity, i).setText("" + (41 + 17 * i));
        tap(activity, "Submit");
    }

    @Test
    public void commaLocaleStillSendsTheAmountWithADot() throws Exception {
        Locale locale = Locale.getDefault();
        // Locale.GERMANY writes decimals with a comma, so an amount formatted with the default
        // locale would read 250,00 instead.
        Locale.setDefault(Locale.GERMANY);
        try {
            // the login reply echoes the amount sent, and the SDK checks it against the order
            pinLogin(pay("250.00"), "1234");
            // The stored order amount must still read with a dot after the login round trip.
            assertEquals("250.00", OrderDetails.getOrderAmount());
        } finally {
            // The default locale is JVM-wide, so restoring it keeps the comma format out of later
            // tests even when an assertion fails.
            Locale.setDefault(locale);
        }
    }

    @Test
    public void loginScreenOpensWithoutExtras() throws Exception {
        // The first launch stores the order in OrderDetails; finishing that screen leaves the
        // stored order for the bare relaunch below.
        pay("250.00").finish();
        // the SDK's screen started again with a bare intent still offers the login for the order
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent(host, LoginActivity.class)).setup().get();
        pinLogin(login, "1234");
    }

    @Test
    public void amountWithLettersAroundThePointIsRefused() {
        ISDKPaymentStatusListner listener = listener();
        // Letters on either side of the decimal point fail just like 2x0, before any screen
        // starts.
        ISDK.makePayment(host, "ORD1001", "250.a0", "INR", "", "", "", listener);
        ISDK.makePayment(host, "ORD1001", "2x0.50", "INR", "", "", "", listener);
        assertEquals("[paymentFailed 1104, paymentFailed 1104]", events.toString());
        assertEquals(null, shadowOf(host).getNextStartedActivity());
    }
}
