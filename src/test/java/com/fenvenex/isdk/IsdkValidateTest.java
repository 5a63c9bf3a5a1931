/*
 * Drives the SDK's card-validation calls against a local gateway server and records each listener
 * callback as a short label. A known token is expected to pass only through the call for its own
 * card type, after a PIN is entered on the login screen. A token of the other type fails with a
 * code. A blank token or a malformed amount fails at once and opens no screen.
 */
package com.fenvenex.isdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.fenvenex.isdk.listner.ISDKValidateCCDetailsListner;
import com.fenvenex.isdk.listner.ISDKValidateDCDetailsListner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import in.privaza.ocmmsproject.Jobs;
import standin.GatewayServer;

@RunWith(RobolectricTestRunner.class)
public class IsdkValidateTest {
    private GatewayServer gateway;
    private Activity host;
    /**
     * Callbacks append labels here in arrival order, so one toString comparison such as "[cc
     * failed 1303, dc failed 1303]" checks which callbacks fired, how often and in what order.
     */
    private final List<String> events = new ArrayList<String>();

    @Before
    public void setUp() throws Exception {
        // The gateway is listening before the SDK is initialised, and tearDown resets the SDK
        // before stopping it.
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
    public void tokenFoundAmongTheLoginCards() throws Exception {
        // Each token is accepted only by the call for its own card type, and each call goes
        // through the login screen's PIN entry with the same PIN.
        LoginActivity login = IsdkPaymentTest.submitPin(validateCC("4375000011112222"), "1234");
        Jobs.waitFor(() -> events.size() == 1);
        assertEquals("[cc valid]", events.toString());
        assertTrue(login.isFinishing());

        // Cleared so the next size check waits for the debit-card callback alone.
        events.clear();
        IsdkPaymentTest.submitPin(validateDC("5326000033334444"), "1234");
        Jobs.waitFor(() -> events.size() == 1);
        assertEquals("[dc valid]", events.toString());
    }

    @Test
    public void otherTokensFail() throws Exception {
        IsdkPaymentTest.submitPin(validateCC("5326000033334444"), "1234");
        Jobs.waitFor(() -> events.size() == 1);
        IsdkPaymentTest.submitPin(validateDC("4375000011112222"), "1234");
        Jobs.waitFor(() -> events.size() == 2);
        assertEquals("[cc failed 1303, dc failed 1303]", events.toString());

        // an empty token or a bad order starts nothing
        events.clear();
        // These are asserted without waiting, so each refusal has to reach the listener during the
        // call itself. The amount with three decimals is what makes the second call invalid.
        ISDK.validateCCDetails(host, "ORD3001", "250.00", "INR", "", "", "", "", ccListener());
        ISDK.validateDCDetails(host, "ORD3001", "12.345", "INR", "5326000033334444", "", "", "", dcListener());
        assertEquals("[cc failed 1302, dc failed 1302]", events.toString());
        assertEquals(null, shadowOf(host).getNextStartedActivity());
    }

    private LoginActivity validateCC(String token) {
        ISDK.validateCCDetails(host, "ORD3001", "250.00", "INR", token, "Asha Verma", "9876543210", "asha@example.com", ccListener());
        // Returns the login screen the call opened, so the caller can enter the PIN on it.
        return Jobs.follow(host, LoginActivity.class);
    }

    private LoginActivity validateDC(String token) {
        ISDK.validateDCDetails(host, "ORD3001", "250.00", "INR", token, "Asha Verma", "9876543210", "asha@example.com", dcListener());
        return Jobs.follow(host, LoginActivity.class);
    }

    private ISDKValidateCCDetailsListner ccListener() {
        return new ISDKValidateCCDetailsListner() {
            public void validationSuccessful() { events.add("cc valid"); }
            public void validationFailed(int code) { events.add("cc failed " + code); }
        };
    }

    private ISDKValidateDCDetailsListner dcListener() {
        return new ISDKValidateDCDetailsListner() {
            public void validationSuccessful() { events.add("dc valid"); }
            public void validationFailed(int code) { events.add("dc failed " + code); }
        };
    }
}
