/*
 * Drives the officer's MyDashboard under Robolectric against the AppServer that Jobs.startServer
 * returns, which each test gets new in setUp and stops in tearDown. Most tests log in through
 * Jobs, build a MyDashboard, then reach rows of the raised-inspection list through raisedRow and
 * the static views that InspectionRaisedFragment and CompletedFragment expose. They cover what the
 * list shows, its error messages, the role check before an inspection form opens, the site map
 * dialogs, the form download, logout, and search and refresh in MyIndustryDetailsAdapter.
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
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import in.privaza.ocmmsproject.activity.Dashboard;
import in.privaza.ocmmsproject.activity.MyDashboard;
import in.privaza.ocmmsproject.activity.MyIndustryDetails;
import in.privaza.ocmmsproject.adapter.MyIndustryDetailsAdapter;
import in.privaza.ocmmsproject.fragment.CompletedFragment;
import in.privaza.ocmmsproject.fragment.InspectionRaisedFragment;
import standin.AppServer;

/**
 * The h2000dp qualifier gives the device a screen height of 2000dp, so the lists under test have
 * that much room to lay out rows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class OfficerListTest {
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = Jobs.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Waits for the raised list of the newest MyDashboard; returns the row of the application. */
    static View raisedRow(String applicationId) throws Exception {
        return Jobs.row(InspectionRaisedFragment.inspectionRaisedRV, applicationId, "");
    }

    @Test
    public void raisedListShowsTheOfficersApplications() throws Exception {
        Jobs.loginAs("officer1", "pass1", false);
        Robolectric.buildActivity(MyDashboard.class).setup();
        String row = Jobs.texts(raisedRow("1002"));
        // The expected text has the row's texts separated by newlines: the status line first, then
        // the numbered industry name.
        assertTrue(row, row.startsWith("Action pending\n1. Ganga Paper Mills\n"));
        String list = Jobs.texts(InspectionRaisedFragment.inspectionRaisedRV);
        assertTrue(list, list.contains("2. Sone Cement Works"));
        // Application 1004 must not be in officer1's raised list at all.
        assertFalse(list.contains("1004"));
    }

    @Test
    public void raisedListShowsTheServersRefusalOrTheMissingConnection() throws Exception {
        Jobs.login("officer1", null, "stale-token");
        Robolectric.buildActivity(MyDashboard.class).setup();
        Jobs.waitFor(() -> InspectionRaisedFragment.statusTxt.getVisibility() == View.VISIBLE);
        // A token the server refuses shows the server's own message, a literal string, in the
        // status text rather than a resource string.
        assertEquals("Session expired, please log in again", InspectionRaisedFragment.statusTxt.getText().toString());

        Jobs.offline();
        MyDashboard offline = Robolectric.buildActivity(MyDashboard.class).setup().get();
        // Once offline, a newly built dashboard shows the app's con_err string in the same status
        // view instead.
        assertEquals(offline.getString(R.string.con_err), InspectionRaisedFragment.statusTxt.getText().toString());
        assertEquals(View.VISIBLE, InspectionRaisedFragment.statusTxt.getVisibility());
    }

    @Test
    public void startInspectionOpensTheFormOnlyWhenTheRoleMayInspect() throws Exception {
        Jobs.loginAs("officer3", "pass3", false);
        MyDashboard refused = Robolectric.buildActivity(MyDashboard.class).setup().get();
        raisedRow("1006").findViewById(R.id.inspection_img).performClick();
        Jobs.waitFor(() -> ShadowToast.getLatestToast() != null);
        // officer3's role may not inspect, so tapping the inspection icon on 1006 gives a
        // denied_inspection_permission toast and starts no activity.
        assertEquals(refused.getString(R.string.denied_inspection_permission), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(refused).getNextStartedActivity());

        Jobs.loginAs("officer1", "pass1", false);
        MyDashboard dashboard = Robolectric.buildActivity(MyDashboard.class).setup().get();
        raisedRow("1002").findViewById(R.id.inspection_img).performClick();
        // peekNextStartedActivity leaves the intent queued so that Jobs.follow can still take it;
        // getNextStartedActivity here would consume it.
        Jobs.waitFor(() -> shadowOf(dashboard).peekNextStartedActivity() != null);
        MyIndustryDetails form = Jobs.follow(dashboard, MyIndustryDetails.class);
        assertEquals("1002", ((TextView) form.findViewById(R.id.application_id_value)).getText().toString());
        assertEquals("Ganga Paper Mills", ((TextView) form.findViewById(R.id.application_name_value)).getText().toString());
    }

    @Test
    public void mapDialogShowsOneMarkerAtTheSiteAndClosesForTheCompletedCardsMap() throws Exception {
        Jobs.loginAs("officer1", "pass1", false);
        MyDashboard dashboard = Robolectric.buildActivity(MyDashboard.class).setup().get();
        raisedRow("1002").findViewById(R.id.map).performClick();
        final Dialog dialog = ShadowDialog.getLatestDialog();
        Jobs.waitFor(() -> Jobs.texts(dialog.findViewById(R.id.mapView)).contains("\u25CF"));
        String map = Jobs.texts(dialog.getWindow().getDecorView());
        assertTrue(map, map.contains("\u25CF Ganga Paper Mills (25.59410, 85.13760)"));
        // Counts markers by splitting on the marker character: text with one marker followed by
        // more text splits into two pieces, giving 2 - 1 = 1, while a second marker would make it
        // 3 - 1 = 2.
        assertEquals(1, map.split("\u25CF").length - 1);
        dialog.findViewById(R.id.close_card).performClick();
        assertFalse(dialog.isShowing());

        // Switching to the completed tab and searching for 1004 fills CompletedFragment's info
        // card, whose map button opens a second dialog.
        dashboard.findViewById(R.id.completed_tab_btn).performClick();
        ((EditText) dashboard.findViewById(R.id.application_id_et)).setText("1004");
        dashboard.findViewById(R.id.search_completed_btn).performClick();
        Jobs.waitFor(() -> CompletedFragment.infoCard.getVisibility() == View.VISIBLE);
        CompletedFragment.infoCard.findViewById(R.id.map).performClick();
        final Dialog card = ShadowDialog.getLatestDialog();
        Jobs.waitFor(() -> Jobs.texts(card.findViewById(R.id.mapView)).contains("\u25CF"));
        // The card's map is centred on its single site at zoom 11, with coordinates to five
        // decimal places in both the header and the marker line.
        assertEquals("Map 24.79140, 85.00020 zoom 11\n\u25CF Sone Cement Works (24.79140, 85.00020)\n",
                Jobs.texts(card.findViewById(R.id.mapView)));
    }

    @Test
    public void applicationFormDownloadsAndOpens() throws Exception {
        Jobs.loginAs("officer1", "pass1", false);
        MyDashboard dashboard = Robolectric.buildActivity(MyDashboard.class).setup().get();
        raisedRow("1002").findViewById(R.id.air_form_card).performClick();
        // The form card on row 1002 refers to form id 4, and the text openedPdf hands back must
        // name that id.
        String saved = Jobs.openedPdf(dashboard, "4");
        assertTrue(saved, saved.contains("Form id: 4"));
    }

    @Test
    public void logoutClearsTheSessionAndOpensDashboard() throws Exception {
        Jobs.loginAs("officer1", "pass1", false);
        MyDashboard dashboard = Robolectric.buildActivity(MyDashboard.class).setup().get();
        shadowOf(dashboard).clickMenuItem(R.id.action_logout);
        assertEquals(Dashboard.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        assertTrue(dashboard.isFinishing());
        // getBoolean defaults to false here, so the check passes whether logout set IS_LOGIN to
        // false or removed it.
        assertFalse(dashboard.getSharedPreferences("USER_CREDENTIALS", Context.MODE_PRIVATE).getBoolean("IS_LOGIN", false));
    }

    @Test
    public void logoutClearsTheScreensAboveDashboard() throws Exception {
        Jobs.loginAs("officer1", "pass1", false);
        MyDashboard dashboard = Robolectric.buildActivity(MyDashboard.class).setup().get();
        shadowOf(dashboard).clickMenuItem(R.id.action_logout);
        int flags = shadowOf(dashboard).getNextStartedActivity().getFlags();
        // Masking with the two flags ignores any other flags on the intent, but both must be set:
        // with CLEAR_TOP alone the masked value lacks NEW_TASK and the assertion fails.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK,
                flags & (Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Test
    public void searchesThenRefreshShowEachRaisedApplicationOnce() throws Exception {
        Jobs.loginAs("officer1", "pass1", false);
        MyDashboard dashboard = Robolectric.buildActivity(MyDashboard.class).setup().get();
        // Three raised applications, all pending, built with IndustryListsTest.application.
        List<in.privaza.ocmmsproject.model.MyIndustryDetails> all = Arrays.asList(IndustryListsTest.application(1002, "pending", ""),
                IndustryListsTest.application(1003, "pending", ""), IndustryListsTest.application(1006, "pending", ""));
        List<in.privaza.ocmmsproject.model.MyIndustryDetails> raised = new ArrayList<>(all);
        // The adapter is handed raised, and every assertion reads that same list, so searchMethod
        // and refreshData are judged by how they change the list passed in.
        MyIndustryDetailsAdapter adapter = new MyIndustryDetailsAdapter(dashboard, raised);
        adapter.refreshData();
        assertEquals(all, raised);
        // Two rounds show that a refresh after a search leaves the adapter able to search and
        // restore again.
        for (int round = 0; round < 2; round++) {
            // Searching 1003 twice in a row must succeed both times and leave exactly its one
            // entry, neither duplicated nor removed.
            assertTrue(adapter.searchMethod("1003") && adapter.searchMethod("1003"));
            assertEquals(Arrays.asList(all.get(1)), raised);
            adapter.refreshData();
            assertEquals(all, raised);
            // An id with no match returns false, and refreshData afterwards must bring back all
            // three in their first order.
            assertFalse(adapter.searchMethod("9999"));
            adapter.refreshData();
            assertEquals(all, raised);
        }
    }
}
