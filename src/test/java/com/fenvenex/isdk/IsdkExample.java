package com.fenvenex.isdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.fenvenex.isdk.listner.ISDKInitializationListner;
import com.fenvenex.isdk.listner.ISDKPaymentStatusListner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import in.privaza.ocmmsproject.Jobs;
import standin.GatewayServer;

/** The SDK as a merchant app calls it, against the gateway stand-in: mvn -q test -Dtest=IsdkExample */
@RunWith(RobolectricTestRunner.class)
public class IsdkExample {
    private String last = "";

    @Test
    public void example() throws Exception {
        GatewayServer gateway = GatewayServer.start(8183);
        Activity merchant = IsdkInitTest.hostActivity();
        try {
            ISDKInitializationListner listener = new ISDKInitializationListner() {
                public void initSuccess() { say("initSuccess"); }
                public void initFailed(int code) { say("initFailed(" + code + ")"); }
            };

            System.out.println("ISDK.initSDK(activity, \"SDK-KEY-01\", \"MID01\", \"APP-KEY-01\", listener)");
            ISDK.initSDK(merchant, "SDK-KEY-01", "MID01", "APP-KEY-01", listener);
            LoginActivity permissions = Jobs.follow(merchant, LoginActivity.class);
            System.out.println("  LoginActivity asks for " + String.join(", ", shadowOf(permissions).getLastRequestedPermission().requestedPermissions) + ": granted");
            IsdkInitTest.answerPermission(permissions, PackageManager.PERMISSION_GRANTED);
            Jobs.waitFor(() -> last.startsWith("init"));
            System.out.println("  (the gateway's key check refuses every key: " + ISDKConstants.ISDKINIT_INVALIDAPPKEYERROR + " = invalid key)");

            System.out.println("Behind the key check, the SDK's offline path: ISDKInitializer.startInitFlow(activity, true, ...)");
            last = "";
            ISDKInitializer.startInitFlow(merchant, true, "SDK-KEY-01", "MID01", "APP-KEY-01", new InitCallbackWrapper(merchant, listener));
            Jobs.waitFor(() -> last.startsWith("init"));

            System.out.println("ISDK.makePayment(activity, \"ORD1001\", \"250.00\", \"INR\", ...)");
            ISDK.makePayment(merchant, "ORD1001", "250.00", "INR", "Asha Verma", "9876543210", "asha@example.com", new ISDKPaymentStatusListner() {
                public void paymentSuccessful() { }
                public void paymentSuccessful(String orderId, String ref, String message, String provider) { say("paymentSuccessful " + orderId); }
                public void paymentFailed(int code) { say("paymentFailed(" + code + ")"); }
                public void paymentRequestedFromCreditDebitCard(int cardType) { say("paymentRequestedFromCreditDebitCard(" + cardType + ")"); }
            });
            LoginActivity screen = Jobs.follow(merchant, LoginActivity.class);
            System.out.println("  the SDK's screen shows:\n    " + Jobs.texts(screen.getWindow().getDecorView()).trim().replaceAll("\n+", "\n    "));
        } finally {
            IsdkInitTest.reset(merchant);
            gateway.stop();
        }
    }

    private void say(String what) {
        last = what;
        System.out.println("  listener: " + what);
    }
}
