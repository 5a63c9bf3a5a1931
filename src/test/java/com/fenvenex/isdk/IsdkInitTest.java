package com.fenvenex.isdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.fenvenex.isdk.listner.ISDKCreateNewVPAListner;
import com.fenvenex.isdk.listner.ISDKIMPSPaymentStatusListner;
import com.fenvenex.isdk.listner.ISDKInitializationListner;
import com.fenvenex.isdk.listner.ISDKPaymentStatusListner;
import com.fenvenex.isdk.listner.ISDKUPIPaymentStatusListner;
import com.fenvenex.isdk.listner.ISDKValidateCCDetailsListner;
import com.fenvenex.isdk.listner.ISDKValidateDCDetailsListner;
import com.jalvovik.upi.UpiSdkHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import in.privaza.ocmmsproject.Jobs;
import standin.GatewayServer;

@RunWith(RobolectricTestRunner.class)
public class IsdkInitTest {
    static final String SDK_KEY = "SDK-KEY-01", MERCHANT_ID = "MID01", APP_KEY = "APP-KEY-01";
    private GatewayServer gateway;
    private Activity host;
    private final List<String> events = new ArrayList<String>();

    @Before
    public void setUp() throws Exception {
        gateway = GatewayServer.start(8183);
        host = hostActivity();
    }

    @After
    public void tearDown() {
        reset(host);
        gateway.stop();
    }

    @Test
    public void initRefusedByKeyCheckThenOfflineInit() throws Exception {
        ISDKInitializationListner listener = initListener(events);
        ISDK.initSDK(host, "", MERCHANT_ID, APP_KEY, listener);
        ISDK.initSDK(host, SDK_KEY, MERCHANT_ID, "", listener);
        ISDK.initSDK(host, SDK_KEY, "", APP_KEY, listener);
        assertEquals("[initFailed 1001, initFailed 1002, initFailed 1003]", events.toString());
        events.clear();

        // LoginActivity asks for the phone and SMS permissions; the user grants them (an API 29+ device still refuses the IMEI)
        ISDK.initSDK(host, SDK_KEY, MERCHANT_ID, APP_KEY, listener);
        LoginActivity login = Jobs.follow(host, LoginActivity.class);
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(login).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf((TelephonyManager) host.getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
        answerPermission(login, PackageManager.PERMISSION_GRANTED);
        assertTrue(login.isFinishing());
        // the gateway's key check refuses
        waitForEvents(1);
        assertEquals("[initFailed 1002]", events.toString());
        assertEquals(Settings.Secure.getString(host.getContentResolver(), Settings.Secure.ANDROID_ID), DeviceInfo.getDeviceId());

        // behind the check, the offline path: the device request answers with the login preferences
        events.clear();
        ISDKInitializer.startInitFlow(host, true, SDK_KEY, MERCHANT_ID, APP_KEY, new InitCallbackWrapper(host, listener));
        waitForEvents(1);
        assertEquals("[initSuccess]", events.toString());
        assertEquals("1", DeviceInfo.getLoginUserId());
        assertEquals("2", DeviceInfo.getLoginMpin());
        ISDK.initSDK(host, SDK_KEY, MERCHANT_ID, APP_KEY, listener);
        assertEquals("[initSuccess, initSuccess]", events.toString());
    }

    @Test
    public void permissionRefusedWithDialogs() throws Exception {
        ISDKInitializationListner listener = initListener(events);
        // refused, the explanation's Cancel gives up
        ISDK.initSDK(host, SDK_KEY, MERCHANT_ID, APP_KEY, listener);
        LoginActivity login = Jobs.follow(host, LoginActivity.class);
        answerPermission(login, PackageManager.PERMISSION_DENIED);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Example Bank Quick checkout requires access to this permission", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(login.isFinishing());
        assertEquals("[initFailed 1005]", events.toString());

        // refused, OK asks once more, refused again: no more dialogs
        events.clear();
        ShadowDialog.reset();
        ISDK.initSDK(host, SDK_KEY, MERCHANT_ID, APP_KEY, listener);
        login = Jobs.follow(host, LoginActivity.class);
        answerPermission(login, PackageManager.PERMISSION_DENIED);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(login).getLastRequestedPermission().requestedPermissions.length);
        ShadowDialog.reset();
        answerPermission(login, PackageManager.PERMISSION_DENIED);
        assertEquals(null, ShadowDialog.getLatestDialog());
        assertEquals("[initFailed 1005]", events.toString());
        assertEquals(false, ISDK.getInstance(host).isSDKInitSuccessful);
    }

    @Test
    public void paymentCallsBeforeInit() {
        final List<String> out = events;
        ISDK.makePayment(host, "ORD1", "10.00", "INR", "", "", "", new ISDKPaymentStatusListner() {
            public void paymentSuccessful() { }
            public void paymentSuccessful(String o, String t, String m, String p) { }
            public void paymentFailed(int code) { out.add("payment " + code); }
            public void paymentRequestedFromCreditDebitCard(int type) { }
        });
        ISDK.makeIMPSPayment(host, "ORD1", "10.00", "INR", "000111222333", "EXMP0000101", "", "", "", new ISDKIMPSPaymentStatusListner() {
            public void paymentSuccessful() { }
            public void paymentSuccessful(String o, String t, String m, String p) { }
            public void paymentFailed(int code) { out.add("imps " + code); }
        });
        ISDKUPIPaymentStatusListner upi = new ISDKUPIPaymentStatusListner() {
            public void paymentSuccessful(String o, String t, String m, String p) { }
            public void paymentFailed(int code) { out.add("upi " + code); }
            public void paymentCanceledByCustomer() { }
        };
        ISDK.makeUPIPayment(host, "ORD1", "10.00", "INR", "", "", "", upi);
        ISDK.makeUPIPaymentWithVPADetails(host, "ORD1", "10.00", "INR", "", "", "", "asha@examplebank", "T1", "P1", upi);
        ISDK.createNewVPA(host, new ISDKCreateNewVPAListner() {
            public void vpaCreationSuccessful(String a, String b, String c) { }
            public void vpaCreationFailed(int code) { out.add("vpa " + code); }
            public void vpaCreationCanceled() { }
        });
        ISDK.validateCCDetails(host, "ORD1", "10.00", "INR", "4375000011112222", "", "", "", new ISDKValidateCCDetailsListner() {
            public void validationSuccessful() { }
            public void validationFailed(int code) { out.add("cc " + code); }
        });
        ISDK.validateDCDetails(host, "ORD1", "10.00", "INR", "5326000033334444", "", "", "", new ISDKValidateDCDetailsListner() {
            public void validationSuccessful() { }
            public void validationFailed(int code) { out.add("dc " + code); }
        });
        assertEquals("[payment 1100, imps 1100, upi 1100, upi 1100, vpa 1100, cc 1300, dc 1300]", out.toString());
        assertEquals(null, shadowOf(host).getNextStartedActivity());
    }

    // ---- shared by the SDK's job tests ----

    /** The merchant app's screen that calls the SDK; the device has an ANDROID_ID, as every device does. */
    static Activity hostActivity() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60708");
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Init as far as the code goes with the stand-in: permissions granted, key check refused, then the offline path. */
    static void init(Activity host) throws Exception {
        final List<String> events = new ArrayList<String>();
        ISDKInitializationListner listener = initListener(events);
        ISDK.initSDK(host, SDK_KEY, MERCHANT_ID, APP_KEY, listener);
        LoginActivity login = Jobs.follow(host, LoginActivity.class);
        answerPermission(login, PackageManager.PERMISSION_GRANTED);
        Jobs.waitFor(() -> events.size() == 1);
        ISDKInitializer.startInitFlow(host, true, SDK_KEY, MERCHANT_ID, APP_KEY, new InitCallbackWrapper(host, listener));
        Jobs.waitFor(() -> events.size() == 2);
        assertEquals("[initFailed 1002, initSuccess]", events.toString());
        shadowOf(host).clearNextStartedActivities();
    }

    /** What the tests set in the SDK's static state. */
    static void reset(Context context) {
        ISDK.getInstance(context).isSDKInitSuccessful = false;
        ISDK.isUPIInitSuccess = false;
        UpiSdkHelper.setFlowType(1);
        LoginActivity.initCallback = null;
        PaymentSdkFlow.hideProgressDialog();
        PaymentSdkFlow.resetListeners();
        GatewayServer.setPaid(false);
    }

    static ISDKInitializationListner initListener(final List<String> events) {
        return new ISDKInitializationListner() {
            public void initSuccess() { events.add("initSuccess"); }
            public void initFailed(int code) { events.add("initFailed " + code); }
        };
    }

    /** The system's permission prompt answers for both permissions. */
    static void answerPermission(LoginActivity login, int result) {
        if (result == PackageManager.PERMISSION_GRANTED) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.SEND_SMS);
        }
        systemAnswers(login, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.SEND_SMS})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result, result}));
    }

    /** Android hands the prompt's answer to the activity, which ends the request; no answer gives empty results. */
    private static void systemAnswers(LoginActivity login, Intent answer) {
        ReflectionHelpers.callInstanceMethod(login, "dispatchRequestPermissionsResult",
                ClassParameter.from(int.class, 4879), ClassParameter.from(Intent.class, answer));
    }

    private void waitForEvents(final int n) throws Exception {
        Jobs.waitFor(() -> events.size() >= n);
    }

    /** Clicks the visible view showing the text (or its clickable row), as a user taps it. */
    static void tap(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        if (view == null) throw new AssertionError("no '" + text + "' on screen:\n" + Jobs.texts(activity.getWindow().getDecorView()));
        while (!view.isClickable()) view = (View) view.getParent();
        view.performClick();
    }

    /** Types into the visible field with the hint. */
    static void type(Activity activity, String hint, String text) {
        EditText field = (EditText) find(activity.getWindow().getDecorView(), hint);
        field.requestFocus();
        // the window tells which view has the focus
        shadowOf(activity).setCurrentFocus(field);
        field.setText(text);
    }

    static boolean shows(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text) != null;
    }

    static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && (text.equals(((TextView) view).getText().toString())
                || view instanceof EditText && ((EditText) view).getHint() != null && text.equals(((EditText) view).getHint().toString()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static List<View> views(View view, Class<?> type, List<View> found) {
        if (type.isInstance(view)) found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) views(((ViewGroup) view).getChildAt(i), type, found);
        }
        return found;
    }

    /** The n-th text field on the screen. */
    static EditText field(Activity activity, int n) {
        return (EditText) views(activity.getWindow().getDecorView(), EditText.class, new ArrayList<View>()).get(n);
    }

    /** The spinner that offers the item (the field over it opens its list). */
    static Spinner spinner(Activity activity, String item) {
        for (View spinner : views(activity.getWindow().getDecorView(), Spinner.class, new ArrayList<View>())) {
            if (items((Spinner) spinner).contains(item)) return (Spinner) spinner;
        }
        throw new AssertionError("no spinner offers " + item);
    }

    static List<String> items(Spinner spinner) {
        List<String> items = new ArrayList<String>();
        for (int i = 0; i < spinner.getCount(); i++) items.add(String.valueOf(spinner.getItemAtPosition(i)));
        return items;
    }

    @Test
    public void interruptedPermissionPromptFailsInit() throws Exception {
        ISDK.initSDK(host, SDK_KEY, MERCHANT_ID, APP_KEY, initListener(events));
        LoginActivity login = Jobs.follow(host, LoginActivity.class);
        // the prompt is interrupted: Android answers with no permissions and no results
        systemAnswers(login, null);
        assertTrue(login.isFinishing());
        assertEquals("[initFailed 1005]", events.toString());
    }

    @Test
    public void deviceRequestGivesUpWhenTheGatewayNeverAnswers() throws Exception {
        // the gateway takes the device request and never answers: after the 20 s read timeout init fails
        gateway.stop();
        ServerSocket silent = new ServerSocket(8183, 50, InetAddress.getByName("127.0.0.1"));
        try {
            ISDKInitializer.startInitFlow(host, true, SDK_KEY, MERCHANT_ID, APP_KEY, new InitCallbackWrapper(host, initListener(events)));
            Thread.sleep(10000);
            waitForEvents(1);
        } finally {
            silent.close();
            gateway = GatewayServer.start(8183);
        }
        assertEquals("[initFailed 1005]", events.toString());
    }
}
