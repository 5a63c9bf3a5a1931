/*
 * Exercises the SDK's UPI paths under Robolectric: refusal of bad orders and of a merchant without
 * UPI access, payment from the customer's own VPA with an MPIN, and a collect request to another
 * VPA that is polled on a 30 s timer. It also covers the answer of an external PSP app and payment
 * straight from given VPA and account details. Each test starts a local GatewayServer on port 8183
 * and calls IsdkInitTest.init itself, since setUp only builds the host activity; tearDown resets
 * the SDK and stops the server. The shared listener writes each callback into events, and the
 * polls and nextPollSet helpers step the paused main-looper clock 30 s at a time to drive the
 * status polling.
 */
package com.fenvenex.isdk;

import static com.fenvenex.isdk.IsdkInitTest.items;
import static com.fenvenex.isdk.IsdkInitTest.shows;
import static com.fenvenex.isdk.IsdkInitTest.spinner;
import static com.fenvenex.isdk.IsdkInitTest.tap;
import static com.fenvenex.isdk.IsdkInitTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.Spinner;

import com.fenvenex.isdk.listner.ISDKCreateNewVPAListner;
import com.fenvenex.isdk.listner.ISDKUPIPaymentStatusListner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.npci.upi.security.services.CLServices;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import in.privaza.ocmmsproject.Jobs;
import standin.GatewayServer;

@RunWith(RobolectricTestRunner.class)
public class IsdkUpiPaymentTest {
    private GatewayServer gateway;
    private Activity host;
    /**
     * Filled by the listener field and by the callbacks built inside single tests, one string per
     * call, in call order.
     */
    private final List<String> events = new ArrayList<String>();
    /**
     * One listener serves every UPI call in a test; its success string puts the reference before
     * the provider, so transaction ids or approval numbers show up in the asserts.
     */
    private final ISDKUPIPaymentStatusListner listener = new ISDKUPIPaymentStatusListner() {
        public void paymentSuccessful(String orderId, String upiTxnId, String reference, String provider) {
            events.add("paymentSuccessful " + orderId + " " + reference + " " + provider);
        }
        public void paymentFailed(int code) { events.add("paymentFailed " + code); }
        public void paymentCanceledByCustomer() { events.add("canceled"); }
    };

    @Before
    public void setUp() throws Exception {
        gateway = GatewayServer.start(8183);
        host = IsdkInitTest.hostActivity();
    }

    @After
    public void tearDown() {
        IsdkInitTest.reset(host);
        gateway.stop();
    }

    @Test
    public void upiAccessAndOrderChecks() throws Exception {
        IsdkInitTest.init(host);
        // Each of these is refused with 1104 and opens nothing: an empty order id, amount 12a,
        // currency USD, and 12.345, whose three decimals also fail on the VPA-details entry point.
        ISDK.makeUPIPayment(host, "", "120.00", "INR", "", "", "", listener);
        ISDK.makeUPIPayment(host, "ORD2001", "12a", "INR", "", "", "", listener);
        ISDK.makeUPIPayment(host, "ORD2001", "120.00", "USD", "", "", "", listener);
        ISDK.makeUPIPaymentWithVPADetails(host, "ORD2001", "12.345", "INR", "", "", "", "0000101", "4567", "asha@pockets", listener);
        assertEquals("[paymentFailed 1104, paymentFailed 1104, paymentFailed 1104, paymentFailed 1104]", events.toString());
        // a merchant without UPI access
        events.clear();
        List<String> init = new ArrayList<String>();
        // Reinitializes as merchant MID02; init itself succeeds, but after it every UPI entry
        // point, VPA creation included, fails with 1104 without starting a screen.
        ISDKInitializer.startInitFlow(host, true, IsdkInitTest.SDK_KEY, "MID02", IsdkInitTest.APP_KEY, new InitCallbackWrapper(host, IsdkInitTest.initListener(init)));
        // Init answers asynchronously, so the test waits for its single initSuccess entry before
        // paying.
        Jobs.waitFor(() -> init.size() == 1);
        ISDK.makeUPIPayment(host, "ORD2001", "120.00", "INR", "", "", "", listener);
        ISDK.makeUPIPaymentWithVPADetails(host, "ORD2001", "120.00", "INR", "", "", "", "0000101", "4567", "asha@pockets", listener);
        ISDK.createNewVPA(host, new ISDKCreateNewVPAListner() {
            public void vpaCreationSuccessful(String refLast4, String accountLast4, String vpa) { }
            public void vpaCreationFailed(int code) { events.add("vpaCreationFailed " + code); }
            public void vpaCreationCanceled() { }
        });
        assertEquals("[initSuccess] [paymentFailed 1104, paymentFailed 1104, vpaCreationFailed 1104]", init + " " + events);
        assertEquals(null, shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void ownVpaPaysWithTheMpinFromTheNpciLibrary() throws Exception {
        IsdkInitTest.init(host);
        LoginActivity login = checkout(host, listener);
        // the customer's VPAs and "Other VPA"; her first VPA's default account is fetched
        assertEquals("[asha@pockets, Other VPA]", items(vpaSpinner(login)).toString());
        assertTrue(shows(login, "Example Merchant") && shows(login, "\u20b9 120.00"));
        tap(login, "Submit");
        // pre-approved first; the gateway asks for the MPIN, the NPCI library gives it, the payment goes again
        Jobs.waitFor(() -> events.size() == 1);
        // With the gateway unpaid, the MPIN round still ends in one paymentFailed 1104, an UNPAID
        // toast and a closed screen.
        assertEquals("[paymentFailed 1104]", events.toString());
        assertEquals("UNPAID", ShadowToast.getTextOfLatestToast());
        assertTrue(login.isFinishing());

        events.clear();
        GatewayServer.setPaid(true);
        // A fresh checkout is needed because the first screen has finished; the same order id is
        // reused.
        LoginActivity again = checkout(host, listener);
        tap(again, "Submit");
        Jobs.waitFor(() -> events.size() == 1);
        // The transaction id varies per run, so only its TXN-and-digits form is checked; the
        // provider is IMB on this path.
        assertTrue(events.get(0), events.get(0).matches("paymentSuccessful ORD2001 TXN\\d+ IMB"));
        assertTrue(again.isFinishing());
    }

    @Test
    public void otherVpaCollectIsPolledUntilPaidOrTheLastPoll() throws Exception {
        IsdkInitTest.init(host);
        LoginActivity login = otherVpa(checkout(host, listener));
        // the gateway refuses a malformed address: no collect request
        type(login, "Please enter other VPA", "ravi@upi1");
        // A refused VPA leaves the form open with a toast, so the same screen takes a second
        // address.
        tap(login, "Submit");
        Jobs.waitFor(() -> "Invalid VPA".equals(ShadowToast.getTextOfLatestToast()));
        // unpaid: the status is polled every 30 s, five times, then the payment fails
        type(login, "Please enter other VPA", "ravi@upi");
        tap(login, "Submit");
        // polls() returns 5: five 30 s clock steps pass before the failure reaches the listener.
        assertEquals(5, polls());
        assertEquals("[paymentFailed 1104]", events.toString());
        assertTrue(login.isFinishing());

        events.clear();
        LoginActivity again = otherVpa(checkout(host, listener));
        type(again, "Please enter other VPA", "ravi@upi");
        tap(again, "Submit");
        // The first wait makes sure a poll is queued before the clock moves; the second sees the
        // following one queued, so the first poll came back still pending.
        Jobs.waitFor(() -> nextPollSet());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        Jobs.waitFor(() -> nextPollSet());
        // pending at the first poll; then she approves the collect in her UPI app
        GatewayServer.setPaid(true);
        // Paying only now means the next poll to run finds the order paid, so polls() needs just
        // one 30 s step.
        assertEquals(1, polls());
        assertTrue(events.get(0), events.get(0).matches("paymentSuccessful ORD2001 TXN\\d+ IMB"));
        assertTrue(again.isFinishing());
    }

    @Test
    public void pspAppAnswerIsCheckedWithTheGateway() throws Exception {
        IsdkInitTest.init(host);
        LoginActivity login = checkout(host, listener);
        vpaSpinner(login).setSelection(1);
        // Picking Other VPA launches an external UPI intent for result; the test reads it back
        // from the shadow activity.
        Jobs.waitFor(() -> shadowOf(login).peekNextStartedActivityForResult() != null);
        Intent upi = shadowOf(login).getNextStartedActivityForResult().intent;
        // The pay URI carries the merchant VPA, name and category code, the order id with an SDK
        // prefix as reference, the amount and INR.
        assertEquals("upi://pay?pa=merchant@examplebank&pn=Example Merchant&mc=5411&tr=SDKORD2001&am=120.00&cu=INR", upi.getDataString());
        // the PSP app says it failed
        shadowOf(login).receiveResult(upi, Activity.RESULT_OK, new Intent().putExtra("response", "txnId=PSP1&Status=FAILURE&ApprovalRefNo="));
        assertEquals("Transaction failed from PSP app.Please continue with this app", ShadowToast.getTextOfLatestToast());
        // it says success, but the gateway has no payment
        shadowOf(login).receiveResult(upi, Activity.RESULT_OK, new Intent().putExtra("response", "txnId=PSP2&responseCode=00&Status=SUCCESS&ApprovalRefNo=AR778899"));
        // A SUCCESS from the app is checked against the gateway first: with no payment there, the
        // progress dialog closes, no callback fires and the form stays open.
        Jobs.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("[]", events.toString());
        assertFalse(login.isFinishing());
        GatewayServer.setPaid(true);
        // This answer passes Status and ApprovalRefNo as separate extras rather than a response
        // string; with the gateway paid it succeeds, with the approval number as reference and PSP
        // as provider.
        shadowOf(login).receiveResult(upi, Activity.RESULT_OK, new Intent().putExtra("Status", "SUCCESS").putExtra("ApprovalRefNo", "AR778899"));
        Jobs.waitFor(() -> events.size() == 1);
        assertEquals("[paymentSuccessful ORD2001 AR778899 PSP]", events.toString());
        assertTrue(login.isFinishing());
    }

    @Test
    public void givenVpaAndAccountPayWithoutTheForm() throws Exception {
        IsdkInitTest.init(host);
        GatewayServer.setPaid(true);
        // IFSC and account number endings and the VPA: the matching account pays at once
        ISDK.makeUPIPaymentWithVPADetails(host, "ORD2002", "80.00", "INR", "Asha Verma", "9876543210", "", "0000101", "4567", "asha@pockets", listener);
        LoginActivity login = Jobs.follow(host, LoginActivity.class);
        Jobs.waitFor(() -> events.size() == 1);
        assertTrue(events.get(0), events.get(0).matches("paymentSuccessful ORD2002 TXN\\d+ IMB"));
        assertTrue(login.isFinishing());
        // no such account, or a VPA not on this device: the checkout form
        ISDK.makeUPIPaymentWithVPADetails(host, "ORD2002", "80.00", "INR", "", "", "", "0000101", "9999", "asha@pockets", listener);
        final LoginActivity form = Jobs.follow(host, LoginActivity.class);
        Jobs.waitFor(() -> shows(form, "UPI Checkout"));
        ISDK.makeUPIPaymentWithVPADetails(host, "ORD2002", "80.00", "INR", "", "", "", "0000101", "4567", "ravi@pockets", listener);
        final LoginActivity form2 = Jobs.follow(host, LoginActivity.class);
        Jobs.waitFor(() -> shows(form2, "UPI Checkout"));
        assertEquals(1, events.size());
    }

    /** Picks "Other VPA"; the user comes back from the PSP app it opens without paying. */
    private LoginActivity otherVpa(LoginActivity login) throws Exception {
        vpaSpinner(login).setSelection(1);
        Jobs.waitFor(() -> shadowOf(login).peekNextStartedActivityForResult() != null);
        // RESULT_CANCELED with no data is the app returning unpaid; the form then takes another
        // VPA typed by hand.
        shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        return login;
    }

    /** Lets the 30 s status polls run until the listener hears; returns how many went out. */
    private int polls() throws Exception {
        int polls = 0;
        while (events.isEmpty()) {
            // Waits for whichever comes first, a callback or the next 30 s poll being queued, so
            // the clock only moves while a poll is pending.
            Jobs.waitFor(() -> !events.isEmpty() || nextPollSet());
            if (events.isEmpty()) {
                // Moving the paused clock 30 s runs the queued poll; each such step counts as one
                // poll.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
                polls++;
            }
        }
        return polls;
    }

    private static boolean nextPollSet() {
        // True when the latest scheduled main-looper task lies more than 29 s ahead, i.e. a 30 s
        // poll is waiting: at uptime 1000 ms, a poll due at 31000 ms passes the 30000 ms bound.
        return shadowOf(Looper.getMainLooper()).getLastScheduledTaskTime().toMillis() > SystemClock.uptimeMillis() + 29000;
    }

    /** The checkout form, once her first VPA's default account is there. */
    static LoginActivity checkout(Activity host, ISDKUPIPaymentStatusListner listener) throws Exception {
        // Always order ORD2001 for 120.00 INR, which the assertions in callers rely on; the label
        // check keeps callers from tapping on a half-filled form.
        ISDK.makeUPIPayment(host, "ORD2001", "120.00", "INR", "Asha Verma", "9876543210", "asha@example.com", listener);
        final LoginActivity login = Jobs.follow(host, LoginActivity.class);
        Jobs.waitFor(() -> shows(login, "UPI Checkout") && shows(login, "000101234567"));
        return login;
    }

    /** The spinner behind the "From which VPA" field. */
    private static Spinner vpaSpinner(Activity activity) {
        // The spinner is found by its Other VPA entry, which every checkout lists after the
        // customer's VPAs.
        return spinner(activity, "Other VPA");
    }

    @Test
    public void collectRepliesWithSpacedUnknownOrUnreadableCodes() throws Exception {
        IsdkInitTest.init(host);
        // The callbacks are driven directly here, so the order is prepared by hand in place of a
        // makeUPIPayment call.
        OrderDetails.prepareInstance("ORD2001", "120.00", "INR", "", "", "");
        CollectPayResultCallback collect = new CollectPayResultCallback() {
            public void onVerified(String transactionId, String date) { events.add("verified " + transactionId); }
            public void onError(String message) { events.add("error " + message); }
            public void onStart() { }
            public void onSuccess(String response) { }
            public void onNoResponse() { }
            public void onCompromised() { }
        };
        // the collect request is accepted, its code on a line of its own: the status is polled, and she pays
        new PaymentRequestCallback(host, collect).onSuccess("<ISDK><RS><STATUSCODE>\n0\n</STATUSCODE><MESSAGE>Collect request sent</MESSAGE>"
                + "<TRANSACTIONID>TXN7</TRANSACTIONID><TxnDate>01-04-2025 10:00:00</TxnDate></RS></ISDK>");
        assertEquals("[]", events.toString());
        GatewayServer.setPaid(true);
        assertEquals(1, polls());
        assertEquals("[verified TXN7]", events.toString());

        // a poll answered with a code of its own ends with the gateway's message; an unreadable answer is polled again
        events.clear();
        // A status reply with code 2 ends the wait at once and passes the gateway's MESSAGE text
        // to onError.
        new CollectPayStatusCallback(null, collect, "TXN8", "", host, 1).onSuccess("<ISDK><RS><STATUSCODE>2</STATUSCODE>"
                + "<MESSAGE>Collect request expired</MESSAGE></RS></ISDK>");
        // An empty reply built with 4 as the last argument reaches onError with an empty message,
        // the second entry in the list.
        new CollectPayStatusCallback(null, collect, "TXN9", "", host, 4).onSuccess("");
        assertEquals("[error Collect request expired, error ]", events.toString());
    }

    @Test
    public void canceledPinEntryFailsThePayment() throws Exception {
        IsdkInitTest.init(host);
        LoginActivity login = checkout(host, listener);
        // the gateway asks for the MPIN; she backs out of the NPCI library's PIN entry
        CLServices.pinEntryCanceled = true;
        try {
            tap(login, "Submit");
            Jobs.waitFor(() -> events.size() == 1);
        } finally {
            CLServices.pinEntryCanceled = false;
        }
        // Backing out ends the payment with paymentFailed 1104, a toast and a finished screen, not
        // with paymentCanceledByCustomer.
        assertEquals("[paymentFailed 1104]", events.toString());
        assertEquals("PIN entry canceled", ShadowToast.getTextOfLatestToast());
        assertTrue(login.isFinishing());
    }
}
