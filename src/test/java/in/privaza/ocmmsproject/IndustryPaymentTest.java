/*
 * Pays application 1002 of the first industry user from the dashboard's pending tab, against a
 * local app server and a local bank server. The bank server's paid state and collect reply are set
 * per test. The web path fetches the bank's page, plays the page's script on the WebView's
 * JavaScript bridge from another thread, then hands the result back to the dashboard as Android
 * would. The UPI path asks for a collect and follows the status dialog's polling. The bank
 * server's static state and the adapter's transaction-screen flag are reset after each test.
 */
package in.privaza.ocmmsproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.jsoup.Jsoup;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.time.Duration;
import java.util.Scanner;

import in.privaza.ocmmsproject.activity.MyIndustryDashboardDetails;
import in.privaza.ocmmsproject.activity.PGPaymentActivity;
import in.privaza.ocmmsproject.activity.PaymentGateway;
import in.privaza.ocmmsproject.activity.UPIPaymentActivity;
import in.privaza.ocmmsproject.adapter.IndustryPendingDetailsAdapter;
import in.privaza.ocmmsproject.fragment.PendingIndustryDetailsFragment;
import in.privaza.ocmmsproject.utility.PaymentGatewayError;
import standin.AppServer;
import standin.BankServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class IndustryPaymentTest {
    private AppServer server;
    private BankServer bank;
    /**
     * Kept so tests can stop the dashboard while a payment screen covers it and restart it
     * afterwards.
     */
    private ActivityController<MyIndustryDashboardDetails> controller;

    @Before
    public void setUp() throws Exception {
        server = Jobs.startServer();
        bank = BankServer.start(8182);
        // Logged in before the dashboard is built, since the dashboard loads the user's lists on
        // setup.
        Jobs.loginAs("industry1", "indpass1", true);
        controller = Robolectric.buildActivity(MyIndustryDashboardDetails.class).setup();
    }

    @After
    public void tearDown() {
        // a payment left open (no return to the dashboard) must not make the next test's dashboard load its lists twice
        IndustryPendingDetailsAdapter.isTransactionScreenOn = false;
        BankServer.setPaid(false);
        BankServer.setCollectReply(null);
        bank.stop();
        server.stop();
    }

    /** Taps the pending application's pay card, picks the option and OK; the payment screen then covers the dashboard. */
    private void choose(int option) throws Exception {
        IndustryListsTest.pending(controller.get());
        Jobs.row(PendingIndustryDetailsFragment.myDashboardDetailsRV, "1002", "")
                .findViewById(R.id.card_payments).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(option).performClick();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Stopping the dashboard here lets the later restart run the same return path it would
        // after a real payment screen.
        controller.pause().stop();
    }

    /** Pays 1002 on the bank's page, playing the page's part (tamper: the amount is changed after the bank signed it); returns the toast. */
    private String payOnWebPage(boolean tamper) throws Exception {
        choose(R.id.rb_pg_payment);
        PGPaymentActivity pg = Jobs.follow(controller.get(), PGPaymentActivity.class);
        PaymentGateway gateway = Jobs.follow(pg, PaymentGateway.class);
        WebView web = gateway.findViewById(R.id.web_view);
        // The WebView shadow only records the URL, so the page is fetched directly from the bank
        // server. The \\A delimiter reads the whole stream as one token.
        String url = shadowOf(web).getLastLoadedUrl();
        String page;
        try (InputStream in = new URL(url).openStream()) {
            page = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
        // Changing the signed amount of 15000 to 1 after the bank signed it must make the payment
        // fail.
        if (tamper) page = page.replace("value=\"15000\"", "value=\"1\"");
        // the WebView loads the page and tells its client
        shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        // When the page finishes, the client loads a javascript: URL that calls the bridge.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:HtmlViewer.showHTML"));
        // the page's script: showHTML(document.getElementsByTagName('table')[0].innerHTML), on the WebView's bridge thread
        final String table = Jsoup.parse(page).getElementsByTag("table").get(0).html();
        final Object bridge = shadowOf(web).getJavascriptInterface("HtmlViewer");
        // setAccessible lets the call go through even when the bridge's class is not public.
        final java.lang.reflect.Method showHTML = bridge.getClass().getMethod("showHTML", String.class);
        showHTML.setAccessible(true);
        // Cleared so the toast read afterwards belongs to this payment.
        ShadowToast.reset();
        // The thread cannot throw out of the lambda, so its exception is kept here and rethrown
        // after join.
        final Exception[] failed = new Exception[1];
        Thread script = new Thread(() -> {
            try {
                showHTML.invoke(bridge, table);
            } catch (Exception e) {
                failed[0] = e;
            }
        });
        script.start();
        script.join();
        if (failed[0] != null) throw failed[0];
        // The gateway screen finishes once it has handled the table.
        Jobs.waitFor(() -> gateway.isFinishing());
        String toast = ShadowToast.getTextOfLatestToast();
        // back on the dashboard, as Android returns to it
        shadowOf(pg).receiveResult(shadowOf(pg).getNextStartedActivityForResult().intent,
                shadowOf(gateway).getResultCode(), shadowOf(gateway).getResultIntent());
        assertTrue(pg.isFinishing());
        // Restarting reloads the lists, so the next tab read shows this attempt.
        controller.restart().start().resume();
        return toast;
    }

    @Test
    public void webPaymentFailsWhileUnpaidAndSucceedsOnlyWithTheBanksSignature() throws Exception {
        // While the bank has no payment, the page reports E007 and a failed net-banking
        // transaction is stored.
        assertEquals(PaymentGatewayError.getErrorMessage("E007"), payOnWebPage(false));
        String transactions = IndustryListsTest.transactions(controller.get());
        assertTrue(transactions, transactions.contains("1002") && transactions.contains("Failed") && transactions.contains("NET_BANKING"));

        BankServer.setPaid(true);
        // With the bank paid, the tampered page still fails; only the untampered page succeeds.
        assertEquals("Something went wrong", payOnWebPage(true));
        assertEquals("Transaction Successful", payOnWebPage(false));
        transactions = IndustryListsTest.transactions(controller.get());
        // Splitting on "1002" gives one more piece than there are occurrences. For example
        // "a1002b1002c1002d" gives 4 pieces, so 3 transactions, one per attempt.
        assertTrue(transactions, transactions.contains("Success") && transactions.split("1002").length - 1 == 3);
        IndustryListsTest.pending(controller.get());
        // After a successful payment the pay card is gone.
        assertEquals(View.GONE, Jobs.row(PendingIndustryDetailsFragment.myDashboardDetailsRV, "1002", "")
                .findViewById(R.id.card_payments).getVisibility());
    }

    @Test
    public void upiCollectRefusesAVpaWithoutAtAndPollsTheStatusUntilPaid() throws Exception {
        choose(R.id.rb_upi_payment);
        UPIPaymentActivity upi = Jobs.follow(controller.get(), UPIPaymentActivity.class);
        // The amount comes prefilled from the application.
        assertEquals("15000", ((EditText) upi.findViewById(R.id.amount)).getText().toString());
        Dialog before = ShadowDialog.getLatestDialog();
        ((EditText) upi.findViewById(R.id.user_upi)).setText("ganga.okbank");
        upi.findViewById(R.id.submit_btn).performClick();
        assertEquals("Please enter valid Customer UPI", ShadowToast.getTextOfLatestToast());
        // A VPA without "@" is refused with a toast, and no status dialog opens.
        assertEquals(before, ShadowDialog.getLatestDialog());

        ((EditText) upi.findViewById(R.id.user_upi)).setText("ganga@okbank");
        upi.findViewById(R.id.submit_btn).performClick();
        Dialog status = ShadowDialog.getLatestDialog();
        // The message names the provider part after "@".
        assertTrue(((TextView) status.findViewById(R.id.tv_message)).getText().toString().contains("psp(@okbank)"));
        TextView statusTxt = status.findViewById(R.id.tv_status);
        Jobs.waitFor(() -> statusTxt.getText().toString().equals("Transaction initiated"));
        // Reset so the shown-toast count starts at zero before polling.
        ShadowToast.reset();
        for (int i = 1; i <= 3; i++) {
            // each poll shows its status in a toast
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            final int polls = i;
            Jobs.waitFor(() -> ShadowToast.shownToastCount() == polls);
            assertEquals("Transaction Pending", statusTxt.getText().toString());
        }
        // After three pending polls the refresh option shows.
        assertEquals(View.VISIBLE, status.findViewById(R.id.linear_refresh).getVisibility());

        BankServer.setPaid(true);
        // Refresh polls again after the next five seconds. With the bank now paid, the dialog
        // shows success and its icon.
        status.findViewById(R.id.linear_refresh).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Jobs.waitFor(() -> statusTxt.getText().toString().equals("Transaction Successful"));
        assertEquals(View.VISIBLE, status.findViewById(R.id.iv_success).getVisibility());
    }

    /** Opens the UPI screen for 1002 and asks for the collect from ganga@okbank; returns the status dialog. */
    private Dialog collect() throws Exception {
        choose(R.id.rb_upi_payment);
        UPIPaymentActivity upi = Jobs.follow(controller.get(), UPIPaymentActivity.class);
        ((EditText) upi.findViewById(R.id.user_upi)).setText("ganga@okbank");
        upi.findViewById(R.id.submit_btn).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void upiCollectWithTheBankUnreachableSaysSo() throws Exception {
        // With the bank server stopped, the collect request cannot be made.
        bank.stop();
        Dialog status = collect();
        Jobs.waitFor(() -> status.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        assertEquals(controller.get().getString(R.string.error), ((TextView) status.findViewById(R.id.tv_status)).getText().toString());
        // no collect was made, so there is no status to ask for
        assertEquals(View.GONE, status.findViewById(R.id.linear_refresh).getVisibility());
    }

    @Test
    public void upiCollectRefusedByTheBankSaysSo() throws Exception {
        // The bank answers with success "false", and the dialog shows the same error text as for
        // an unreachable bank.
        BankServer.setCollectReply("{\"success\":\"false\",\"message\":\"Invalid payer VPA\"}");
        Dialog status = collect();
        Jobs.waitFor(() -> status.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        assertEquals(controller.get().getString(R.string.error), ((TextView) status.findViewById(R.id.tv_status)).getText().toString());
    }

    @Test
    public void upiCollectAskedNearMidnightIsDueTomorrow() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        try {
            // a zone where it is now 23:50
            long day = 24 * 3600000L;
            // For example, if the UTC time of day is 10:00, the offset is 23:50 minus 10:00, so
            // 13:50. That is more than half a day, so minus 10:10 is used; either way the local
            // time is 23:50.
            long offset = Math.floorMod(23 * 3600000L + 50 * 60000L - System.currentTimeMillis() % day, day);
            TimeZone.setDefault(new SimpleTimeZone((int) (offset > day / 2 ? offset - day : offset), "T"));
            Dialog status = collect();
            Jobs.waitFor(() -> ((TextView) status.findViewById(R.id.tv_status)).getText().toString().equals("Transaction initiated"));
            String due = new org.json.JSONObject(BankServer.getLastRequest()).getString("collectByDate");
            // Parsed in the changed zone, a due time past midnight with tomorrow's date lands
            // within 30 minutes of now. Today's date would put it almost a day behind.
            long dueAt = new SimpleDateFormat("dd/MM/yyy hh:mm aa").parse(due).getTime();
            long now = System.currentTimeMillis();
            assertTrue(due, dueAt > now && dueAt <= now + 30 * 60000L);
        } finally {
            // Restored so the zone change cannot leak into other tests.
            TimeZone.setDefault(zone);
        }
    }
}
