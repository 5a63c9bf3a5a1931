/*
 * Tests Dashboard's public search under Robolectric with a new AppServer for each test: by
 * application id, by name, by name within a district and by district alone. searchFor sets the
 * mode, district and text and taps view info, and search also follows the started Information
 * screen and waits for its result. Results are read through static views on Information and
 * DistrictInformation, and dialog messages through dialogText. Two tests use
 * IndustryDetailsAdapter directly to check the certificate button and approval date on result
 * cards.
 */
package in.privaza.ocmmsproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import in.privaza.ocmmsproject.activity.Dashboard;
import in.privaza.ocmmsproject.activity.DistrictInformation;
import in.privaza.ocmmsproject.activity.Home;
import in.privaza.ocmmsproject.activity.Information;
import in.privaza.ocmmsproject.adapter.IndustryDetailsAdapter;
import in.privaza.ocmmsproject.model.IndustryDetails;
import standin.AppServer;

@RunWith(RobolectricTestRunner.class)
public class PublicSearchTest {
    private AppServer server;
    private Dashboard dashboard;

    @Before
    public void setUp() throws Exception {
        server = Jobs.startServer();
        dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Picks the mode, the district (0 = none) and the text, taps "view info" and opens what it started. */
    private void search(int mode, int district, String text) throws Exception {
        searchFor(mode, district, text);
        Jobs.follow(dashboard, Information.class);
        Jobs.waitFor(() -> Information.statusPB.getVisibility() == View.GONE
                && (Information.industryRV.getVisibility() != View.VISIBLE || Information.industryRV.getChildCount() > 0));
    }

    private void searchFor(int mode, int district, String text) throws Exception {
        final Spinner districts = dashboard.findViewById(R.id.district_spinner);
        // Position 0 of the spinner is the select_district prompt, so more than one entry means
        // the districts have been loaded.
        Jobs.waitFor(() -> districts.getCount() > 1);
        dashboard.findViewById(mode).performClick();
        districts.setSelection(district);
        Jobs.waitFor(() -> true);
        ((EditText) dashboard.findViewById(R.id.industry_ET)).setText(text);
        dashboard.findViewById(R.id.view_info_btn).performClick();
    }

    private static String dialogText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text_status)).getText().toString();
    }

    @Test
    public void searchByApplicationIdListsTheMatch() throws Exception {
        search(R.id.id_btn, 0, "1001");
        assertTrue(Jobs.texts(Information.industryRV).contains("Ganga Paper Mills"));
    }

    @Test
    public void searchByIdChecksItsInputAndTheConnection() throws Exception {
        searchFor(R.id.id_btn, 0, "");
        assertEquals(dashboard.getString(R.string.empty_industry_id),
                ((EditText) dashboard.findViewById(R.id.industry_ET)).getError().toString());
        // A blank id is marked on the field, and no screen is started.
        assertNull(shadowOf(dashboard).getNextStartedActivity());

        search(R.id.id_btn, 0, "9999");
        // With no match, the list is hidden and the status text shows industry_data_not_found.
        assertEquals(View.GONE, Information.industryRV.getVisibility());
        assertEquals(dashboard.getString(R.string.industry_data_not_found), Information.industryStatusTxt.getText().toString());

        searchFor(R.id.district_btn, 0, "");
        // District mode at position 0, the prompt, opens a dialog asking for a district instead of
        // starting a screen.
        assertEquals(dashboard.getString(R.string.select_district_msg), dialogText());
        assertNull(shadowOf(dashboard).getNextStartedActivity());

        Jobs.offline();
        searchFor(R.id.id_btn, 0, "1001");
        assertEquals(dashboard.getString(R.string.con_err), dialogText());
        assertNull(shadowOf(dashboard).getNextStartedActivity());
    }

    @Test
    public void searchByNameAndByNameWithinADistrict() throws Exception {
        search(R.id.name_btn, 0, "mill");
        String found = Jobs.texts(Information.industryRV);
        // Lowercase mill finds both Mills and Mill, so name matching here ignores case.
        assertTrue(found, found.contains("Ganga Paper Mills") && found.contains("Kosi Rice Mill"));

        Spinner districts = dashboard.findViewById(R.id.district_spinner);
        assertEquals(dashboard.getString(R.string.select_district), districts.getItemAtPosition(0));
        assertEquals("Muzaffarpur", districts.getItemAtPosition(3));
        // Limiting the search to position 3, Muzaffarpur, keeps Kosi Rice Mill and drops Ganga
        // Paper Mills.
        search(R.id.name_btn, 3, "mill");
        found = Jobs.texts(Information.industryRV);
        assertTrue(found, found.contains("Kosi Rice Mill") && !found.contains("Ganga Paper Mills"));
    }

    @Test
    public void searchByDistrictListsItsIndustriesAndOpensOne() throws Exception {
        Spinner districts = dashboard.findViewById(R.id.district_spinner);
        searchFor(R.id.district_btn, 2, "");
        assertEquals("Gaya", districts.getSelectedItem());
        Jobs.follow(dashboard, DistrictInformation.class);
        // Gaya has two industries, so the wait ends once both rows are bound.
        Jobs.waitFor(() -> DistrictInformation.industryRV.getChildCount() == 2);
        String rows = Jobs.texts(DistrictInformation.industryRV);
        assertTrue(rows, rows.contains("Sone Cement Works") && rows.contains("Bodh Gaya Industrial Estate"));

        ConnectivityManager cm = (ConnectivityManager) dashboard.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // Clearing the active network makes the row tap fail its connection check, and the saved
        // NetworkInfo is put back afterwards so that the second tap goes through.
        shadowOf(cm).setActiveNetworkInfo(null);
        DistrictInformation.industryRV.getChildAt(1).performClick();
        assertEquals(dashboard.getString(R.string.con_err), dialogText());
        assertNull(shadowOf(dashboard).getNextStartedActivity());
        shadowOf(cm).setActiveNetworkInfo(network);
        DistrictInformation.industryRV.getChildAt(1).performClick();
        Jobs.follow(dashboard, Information.class);
        // Row 1 opens Information with the single application 1004, Bodh Gaya Industrial Estate.
        Jobs.waitFor(() -> Information.industryRV.getChildCount() == 1);
        // The card is tapped before its text is read, so its details are shown as well.
        Information.industryRV.getChildAt(0).performClick();
        String shown = Jobs.texts(Information.industryRV);
        assertTrue(shown, shown.contains("1004") && shown.contains("Bodh Gaya Industrial Estate"));
    }

    @Test
    public void approvedCertificateIsSavedAndOpened() throws Exception {
        search(R.id.id_btn, 0, "1001");
        View card = Information.industryRV.getChildAt(0);
        card.performClick();
        // Tapping the card of the approved application 1001 makes its certificate button visible.
        assertEquals(View.VISIBLE, card.findViewById(R.id.download_cert_button).getVisibility());
        card.findViewById(R.id.download_cert_button).performClick();
        Jobs.openedPdf(dashboard, "1001");
        // After openedPdf has handled the certificate for 1001, the latest dialog must no longer
        // be showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void homeOpens() {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        assertEquals(View.VISIBLE, home.findViewById(R.id.industry_ET).getVisibility());
    }

    @Test
    public void searchByNameKeepsAnAmpersandInTheName() throws Exception {
        // "Paper & Board" is one name: no industry has it, though "Paper" alone finds Ganga Paper Mills
        search(R.id.name_btn, 0, "Paper & Board");
        assertEquals(View.GONE, Information.industryRV.getVisibility());
        assertEquals(dashboard.getString(R.string.industry_data_not_found), Information.industryStatusTxt.getText().toString());
    }

    /**
     * Builds a result with a fixed name; only the id, status and approval date vary.
     */
    private static IndustryDetails result(String id, String status, String approvalDate) {
        IndustryDetails details = new IndustryDetails();
        details.setIndustryID(id);
        details.setIndustryName("Ganga Paper Mills");
        details.setApplicationStatus(status);
        details.setApprovalDate(approvalDate);
        return details;
    }

    @Test
    public void aReusedResultCardOffersNoCertificateForAnApplicationNotApproved() {
        IndustryDetailsAdapter adapter = new IndustryDetailsAdapter(dashboard, Arrays.asList(
                result("1001", "approved", "2023-03-02 16:40:00"), result("1003", "", null), result("1004", "under scrutiny", null)));
        // Each pass asks reusedRow for a card using position 0, the approved result with a date,
        // and position 1 or 2, neither of which is approved or dated. The card checked must show
        // no certificate button and an empty approval date.
        for (int plain : new int[] {1, 2}) {
            View card = IndustryListsTest.reusedRow(dashboard, adapter, 0, plain);
            assertEquals(View.GONE, card.findViewById(R.id.download_cert_button).getVisibility());
            assertEquals("", ((TextView) card.findViewById(R.id.approval_date_value)).getText().toString());
        }
    }
}
