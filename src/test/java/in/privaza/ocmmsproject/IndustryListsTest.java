/*
 * Checks the industry user's dashboard against a local app server. It covers the three tabs
 * listing pending applications, all applications and transactions, and what each tab shows when
 * empty, with a stale session or offline. It also covers the map dialog and PDF downloads opened
 * from rows, the transaction details screen and logout. Adapter-level tests bind rows into one
 * reused holder and run searches and refreshes on plain lists, so stale values from an earlier row
 * or duplicated entries show up in the result. The static tab helpers are also used by the payment
 * tests.
 */
package in.privaza.ocmmsproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import in.privaza.ocmmsproject.activity.Dashboard;
import in.privaza.ocmmsproject.activity.MyIndustryDashboardDetails;
import in.privaza.ocmmsproject.activity.TransactionDetails;
import in.privaza.ocmmsproject.adapter.AllTransactionIndustryAdapter;
import in.privaza.ocmmsproject.adapter.IndustryPendingDetailsAdapter;
import in.privaza.ocmmsproject.adapter.MyIndustryDashboardDetailsAdapter;
import in.privaza.ocmmsproject.fragment.AllTransactionIndustryDetailsFragment;
import in.privaza.ocmmsproject.fragment.CompletedIndustryDetailsFragment;
import in.privaza.ocmmsproject.fragment.PendingIndustryDetailsFragment;
import in.privaza.ocmmsproject.model.MyIndustryDetails;
import standin.AppServer;

/**
 * The tall screen qualifier gives the lists room, so the rows the tests search for are laid out as
 * child views.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class IndustryListsTest {
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        // Each test gets a fresh server, and tearDown stops it.
        server = Jobs.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Shows the tab and waits until its list or its status is there; returns what it shows. */
    static String tab(MyIndustryDashboardDetails dashboard, int button, RecyclerView list, TextView status) throws Exception {
        dashboard.findViewById(button).performClick();
        // A tab ends in one of two states, its status text shown or its list filled, so the wait
        // accepts either.
        Jobs.waitFor(() -> status.getVisibility() == View.VISIBLE || list.getChildCount() > 0);
        // The status text comes first. In the empty case the whole result is the status string
        // plus a line break, as the empty-list test checks.
        return Jobs.texts(status) + Jobs.texts(list);
    }

    static String pending(MyIndustryDashboardDetails d) throws Exception {
        // The fragments keep their list and status views in static fields, so each helper reads
        // the views of the tab it has just opened.
        return tab(d, R.id.pending_tab_btn, PendingIndustryDetailsFragment.myDashboardDetailsRV,
                PendingIndustryDetailsFragment.statusTxt);
    }

    static String applications(MyIndustryDashboardDetails d) throws Exception {
        return tab(d, R.id.completed_tab_btn, CompletedIndustryDetailsFragment.myDashboardDetailsRV,
                CompletedIndustryDetailsFragment.statusTxt);
    }

    static String transactions(MyIndustryDashboardDetails d) throws Exception {
        return tab(d, R.id.transaction_tab_btn, AllTransactionIndustryDetailsFragment.myDashboardDetailsRV,
                AllTransactionIndustryDetailsFragment.statusTxt);
    }

    @Test
    public void listsShowTheUsersPendingApplicationsAllApplicationsAndTransactions() throws Exception {
        Jobs.loginAs("industry1", "indpass1", true);
        MyIndustryDashboardDetails dashboard = Robolectric.buildActivity(MyIndustryDashboardDetails.class).setup().get();
        String pending = pending(dashboard);
        // The pending tab holds 1002 with its form name but not 1001, which the applications tab
        // shows as approved.
        assertTrue(pending, pending.contains("1002") && pending.contains("Application Form (CTO Renewal)") && !pending.contains("1001"));
        // Jobs.row finds the row by its text; an unpaid pending application keeps its pay card
        // visible.
        View pay = Jobs.row(PendingIndustryDetailsFragment.myDashboardDetailsRV, "1002", "").findViewById(R.id.card_payments);
        assertEquals(View.VISIBLE, pay.getVisibility());

        String all = applications(dashboard);
        // The applications tab numbers its rows and lists 1001 with its certificate as well as
        // 1002.
        assertTrue(all, all.contains("1. Ganga Paper Mills") && all.contains("approved") && all.contains("Consent Certificate")
                && all.contains("2. Ganga Paper Mills") && all.contains("1002"));

        String transactions = transactions(dashboard);
        assertTrue(transactions, transactions.contains("1001") && transactions.contains("Success")
                && transactions.contains("State Bank of India") && transactions.contains("15-02-2023 01:20 PM"));
        // Only 1001 has a transaction for this user.
        assertFalse(transactions.contains("1002"));
    }

    @Test
    public void listsShowTheirStatusWhenEmptyExpiredOrOffline() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        Jobs.loginAs("industry3", "indpass3", true);
        MyIndustryDashboardDetails dashboard = Robolectric.buildActivity(MyIndustryDashboardDetails.class).setup().get();
        // This user has no applications, so all three tabs show the same not-found text.
        String empty = ctx.getString(R.string.industry_details_not_found) + "\n";
        assertEquals(empty, pending(dashboard));
        assertEquals(empty, applications(dashboard));
        assertEquals(empty, transactions(dashboard));

        // A stored login whose token the server rejects turns the transactions tab into the
        // session-expired message.
        Jobs.login("industry1", "501", "stale-token");
        // A new dashboard is built after each change so its lists load under the new login or
        // network state.
        dashboard = Robolectric.buildActivity(MyIndustryDashboardDetails.class).setup().get();
        assertEquals("Session expired, please log in again\n", transactions(dashboard));

        Jobs.offline();
        dashboard = Robolectric.buildActivity(MyIndustryDashboardDetails.class).setup().get();
        assertEquals(ctx.getString(R.string.con_err) + "\n", pending(dashboard));
    }

    @Test
    public void siteMapAndDownloadsOpenFromTheLists() throws Exception {
        Jobs.loginAs("industry1", "indpass1", true);
        MyIndustryDashboardDetails dashboard = Robolectric.buildActivity(MyIndustryDashboardDetails.class).setup().get();
        pending(dashboard);
        View row = Jobs.row(PendingIndustryDetailsFragment.myDashboardDetailsRV, "1002", "");
        row.findViewById(R.id.map).performClick();
        final Dialog map = ShadowDialog.getLatestDialog();
        // The map fills in asynchronously; once its marker character appears, the coordinates
        // label can be checked.
        Jobs.waitFor(() -> Jobs.texts(map.findViewById(R.id.mapView)).contains("\u25CF"));
        assertTrue(Jobs.texts(map.findViewById(R.id.mapView)).contains("(25.59410, 85.13760)"));
        // The close card has to dismiss the dialog, not just hide its content.
        map.findViewById(R.id.close_card).performClick();
        assertFalse(map.isShowing());

        row.findViewById(R.id.application_form_card).performClick();
        // The application form card opens a PDF whose text names form 4; the certificate card
        // further on opens form 2.
        assertTrue(Jobs.openedPdf(dashboard, "4").contains("Form id: 4"));

        applications(dashboard);
        row = Jobs.row(CompletedIndustryDetailsFragment.myDashboardDetailsRV, "1001", "");
        row.findViewById(R.id.map).performClick();
        // a second map dialog on the same screen
        final Dialog map2 = ShadowDialog.getLatestDialog();
        Jobs.waitFor(() -> Jobs.texts(map2.findViewById(R.id.mapView)).contains("\u25CF"));
        map2.findViewById(R.id.close_card).performClick();
        row.findViewById(R.id.certificate_card).performClick();
        assertTrue(Jobs.openedPdf(dashboard, "2").contains("Form id: 2"));
    }

    @Test
    public void transactionDetailsShowTheModesLogoAndTheNoteOfAWaitingUpiPayment() throws Exception {
        Jobs.loginAs("industry2", "indpass2", true);
        MyIndustryDashboardDetails dashboard = Robolectric.buildActivity(MyIndustryDashboardDetails.class).setup().get();
        pending(dashboard);
        // a UPI collect waiting for approval takes the pay card away
        assertEquals(View.GONE, Jobs.row(PendingIndustryDetailsFragment.myDashboardDetailsRV, "1003", "")
                .findViewById(R.id.card_payments).getVisibility());
        transactions(dashboard);
        // The row is found by its number and its status text together, and tapping it opens the
        // details screen.
        Jobs.row(AllTransactionIndustryDetailsFragment.myDashboardDetailsRV, "1003", "Waiting for UPI Approval").performClick();
        TransactionDetails details = Jobs.follow(dashboard, TransactionDetails.class);
        String shown = Jobs.texts(details.getWindow().getDecorView());
        assertTrue(shown, shown.contains("MTX20240316D4") && shown.contains("20000") && shown.contains("Waiting for UPI Approval"));
        // The payment mode picks the logo: the waiting UPI transaction shows the UPI drawable, the
        // first user's successful one the other logo.
        assertEquals(R.drawable.upi_transaction, logo(details));
        // The info button belongs to the UPI payment waiting for approval, and its dialog tells
        // the user to approve in the UPI app.
        details.findViewById(R.id.info).performClick();
        String note = ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
        assertTrue(note, note.contains("Please approve the payment from your UPI app."));

        Jobs.loginAs("industry1", "indpass1", true);
        dashboard = Robolectric.buildActivity(MyIndustryDashboardDetails.class).setup().get();
        transactions(dashboard);
        Jobs.row(AllTransactionIndustryDetailsFragment.myDashboardDetailsRV, "1001", "Success").performClick();
        details = Jobs.follow(dashboard, TransactionDetails.class);
        assertEquals(R.drawable.ezzypay, logo(details));
        // The successful transaction hides the info button.
        assertEquals(View.GONE, details.findViewById(R.id.info).getVisibility());
    }

    private static int logo(TransactionDetails details) {
        // Compares the resource the background drawable was created from, not the drawable object.
        return shadowOf(details.findViewById(R.id.imageview_payment_logo).getBackground()).getCreatedFromResId();
    }

    @Test
    public void logoutClearsTheSessionAndOpensDashboard() throws Exception {
        Jobs.loginAs("industry1", "indpass1", true);
        MyIndustryDashboardDetails dashboard = Robolectric.buildActivity(MyIndustryDashboardDetails.class).setup().get();
        // Logout clears the login flag in the USER_CREDENTIALS preferences, opens the main
        // dashboard and finishes this screen.
        shadowOf(dashboard).clickMenuItem(R.id.action_logout);
        Jobs.follow(dashboard, Dashboard.class);
        assertTrue(dashboard.isFinishing());
        assertFalse(dashboard.getSharedPreferences("USER_CREDENTIALS", Context.MODE_PRIVATE).getBoolean("IS_LOGIN", false));
    }

    static MyIndustryDetails application(int id, String status, String reason) {
        // Only id, status and reason vary between entries. Both status fields get the same value
        // so either adapter sees it.
        MyIndustryDetails details = new MyIndustryDetails();
        details.setApplicationID(id);
        details.setApplicationName("Ganga Paper Mills");
        details.setApplicationStatus(status);
        details.setCompletion_status(status);
        details.setReason(reason);
        details.setPendingWith("Assistant Environmental Engineer");
        return details;
    }

    /** Binds the rows one after another to one holder, as the list does when it reuses a row; returns the row. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    static View reusedRow(Context screen, RecyclerView.Adapter adapter, int... positions) {
        // One holder is bound to several positions in turn, as a RecyclerView does when it reuses
        // a row. Any view state a bind leaves unset carries over from the previous row.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(screen), 0);
        for (int position : positions) adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    @Test
    public void aReusedTransactionRowShowsAndPassesOnlyItsOwnValues() throws Exception {
        Jobs.loginAs("industry2", "indpass2", true);
        MyIndustryDashboardDetails dashboard = Robolectric.buildActivity(MyIndustryDashboardDetails.class).setup().get();
        // The first entry is the waiting UPI payment with a date, id and bank. The other two share
        // its payment type but not its reason, and carry no transaction details.
        MyIndustryDetails waiting = application(1003, "pending", "i");
        waiting.setPayment_type("UPI");
        waiting.setTransactionDate("2024-03-16 09:10:00");
        waiting.setTranscationId("MTX20240316D4");
        waiting.setBank_name("NA");
        MyIndustryDetails unsent = application(1004, "pending", "");
        unsent.setPayment_type("UPI");
        MyIndustryDetails unknown = application(1004, "pending", "x");
        unknown.setPayment_type("UPI");
        AllTransactionIndustryAdapter adapter = new AllTransactionIndustryAdapter(dashboard, Arrays.asList(waiting, unsent, unknown));
        for (int plain : new int[] {1, 2}) {
            // Each plain row is bound right after the waiting one in the same holder.
            View row = reusedRow(dashboard, adapter, 0, plain);
            // The waiting row's info button must not stay visible on the next row.
            assertEquals(View.GONE, row.findViewById(R.id.info).getVisibility());
            row.performClick();
            Intent shown = shadowOf(dashboard).getNextStartedActivity();
            // The extras must be empty strings. The concatenation also proves none is missing,
            // since a missing extra would add "null".
            assertEquals("", shown.getStringExtra("paymentStatus"));
            assertEquals("", shown.getStringExtra("transactionDate") + shown.getStringExtra("transactionID")
                    + shown.getStringExtra("bankName"));
        }
    }

    @Test
    public void aReusedApplicationRowShowsThePendingWithCardOfAnApplicationNotApproved() throws Exception {
        Jobs.loginAs("industry1", "indpass1", true);
        MyIndustryDashboardDetails dashboard = Robolectric.buildActivity(MyIndustryDashboardDetails.class).setup().get();
        List<MyIndustryDetails> list = Arrays.asList(application(1001, "approved", "s"), application(1002, "pending", ""));
        // The approved row is bound first, and the pending row bound after it must still show its
        // pending-with card, in both adapters.
        View row = reusedRow(dashboard, new IndustryPendingDetailsAdapter(dashboard, list), 0, 1);
        assertEquals(View.VISIBLE, row.findViewById(R.id.pending_with_card).getVisibility());
        row = reusedRow(dashboard, new MyIndustryDashboardDetailsAdapter(dashboard, list), 0, 1);
        assertEquals(View.VISIBLE, row.findViewById(R.id.pending_with_card).getVisibility());
    }

    @Test
    public void searchesThenRefreshShowEachApplicationOnce() throws Exception {
        Jobs.loginAs("industry1", "indpass1", true);
        MyIndustryDashboardDetails dashboard = Robolectric.buildActivity(MyIndustryDashboardDetails.class).setup().get();
        List<MyIndustryDetails> all = Arrays.asList(application(1001, "approved", "s"), application(1002, "pending", ""),
                application(1003, "pending", ""));
        // The adapters keep and change these very lists, so the test watches them through its own
        // references.
        List<MyIndustryDetails> pending = new ArrayList<>(all);
        IndustryPendingDetailsAdapter pendingAdapter = new IndustryPendingDetailsAdapter(dashboard, pending);
        List<MyIndustryDetails> applications = new ArrayList<>(all);
        MyIndustryDashboardDetailsAdapter applicationsAdapter = new MyIndustryDashboardDetailsAdapter(dashboard, applications);
        // A refresh on a full list must leave it as it is, with no duplicates.
        pendingAdapter.refreshData();
        applicationsAdapter.refreshData();
        assertEquals(all, pending);
        assertEquals(all, applications);
        // Two rounds, so entries doubled by a search and refresh pair would show on the second
        // pass.
        for (int round = 0; round < 2; round++) {
            // A search succeeds twice in a row for the same number, and the pending list then
            // holds only the match.
            assertTrue(pendingAdapter.searchMethod("1002") && pendingAdapter.searchMethod("1002"));
            assertTrue(applicationsAdapter.searchMethod("1002") && applicationsAdapter.searchMethod("1002"));
            assertEquals(Arrays.asList(all.get(1)), pending);
            pendingAdapter.refreshData();
            applicationsAdapter.refreshData();
            assertEquals(all, pending);
            assertEquals(all, applications);
            // A number that matches nothing returns false for both adapters, and the refresh after
            // it still restores exactly the full list.
            assertFalse(pendingAdapter.searchMethod("9999") || applicationsAdapter.searchMethod("9999"));
            pendingAdapter.refreshData();
            applicationsAdapter.refreshData();
            assertEquals(all, pending);
            assertEquals(all, applications);
        }
    }
}
