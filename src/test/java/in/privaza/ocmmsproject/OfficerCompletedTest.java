package in.privaza.ocmmsproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import in.privaza.ocmmsproject.activity.CompleteIndustryDetails;
import in.privaza.ocmmsproject.activity.MyDashboard;
import in.privaza.ocmmsproject.activity.NotesHistory;
import in.privaza.ocmmsproject.async.CompletedApplicationInspectionPermission;
import in.privaza.ocmmsproject.async.GetCompletedInspectionAsync;
import in.privaza.ocmmsproject.fragment.CompletedFragment;
import in.privaza.ocmmsproject.model.CompletedIndustryDetails;
import standin.AppServer;

/**
 * The tall h2000dp screen leaves room for the whole card and more list rows, so their views are
 * laid out and can be clicked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class OfficerCompletedTest {
    private AppServer server;
    private MyDashboard dashboard;

    @Before
    public void setUp() throws Exception {
        // The server must be up before loginAs, which sends a real request to it and stores the
        // returned token for the dashboard to use.
        server = Jobs.startServer();
        Jobs.loginAs("officer1", "pass1", false);
        dashboard = Robolectric.buildActivity(MyDashboard.class).setup().get();
        // The tab is switched during setup, so every test starts on the completed tab.
        dashboard.findViewById(R.id.completed_tab_btn).performClick();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Sets the id before clicking, so the search reads the new text.
     */
    private void search(String applicationId) {
        ((EditText) dashboard.findViewById(R.id.application_id_et)).setText(applicationId);
        dashboard.findViewById(R.id.search_completed_btn).performClick();
    }

    /** A view of the completed card (the raised list's rows use the same ids). */
    private View card(int id) {
        // infoCard is a static field, so it holds the card of whichever CompletedFragment last
        // assigned it.
        return CompletedFragment.infoCard.findViewById(id);
    }

    @Test
    public void completedInspectionShowsTheCardWithItsFormsNotesAndDetails() throws Exception {
        search("1004");
        // The search answer arrives on a background thread; the card turning visible is the sign
        // that it was applied.
        Jobs.waitFor(() -> CompletedFragment.infoCard.getVisibility() == View.VISIBLE);
        String card = Jobs.texts(CompletedFragment.infoCard);
        assertTrue(card, card.contains("1. Sone Cement Works") && card.contains("1004")
                && card.contains("Air Monitoring Report") && card.contains("Water Analysis Report"));
        // Each form card saves a PDF and starts ACTION_VIEW on it; openedPdf waits for that intent
        // and reads the saved file, here for form ids 7 and 8.
        card(R.id.air_form_card).performClick();
        assertTrue(Jobs.openedPdf(dashboard, "7").contains("Form id: 7"));
        card(R.id.water_form_card).performClick();
        assertTrue(Jobs.openedPdf(dashboard, "8").contains("Form id: 8"));

        card(R.id.notes_history_card).performClick();
        Jobs.follow(dashboard, NotesHistory.class);
        // Waits for at least two rows, since both expected notes must be on screen before the text
        // is read.
        Jobs.waitFor(() -> NotesHistory.notesHistoryRV.getChildCount() > 1);
        String notes = Jobs.texts(NotesHistory.notesHistoryRV);
        assertTrue(notes, notes.contains("Air pollution control devices installed and working.")
                && notes.contains("Site inspected, forwarded for approval."));

        // The title image starts the details screen only after a background step, so the started
        // intent is awaited before following it.
        card(R.id.title_img).performClick();
        Jobs.waitFor(() -> shadowOf(dashboard).peekNextStartedActivity() != null);
        CompleteIndustryDetails details = Jobs.follow(dashboard, CompleteIndustryDetails.class);
        String shown = Jobs.texts(details.findViewById(android.R.id.content));
        assertTrue(shown, shown.contains("Bodh Gaya Industrial Estate, Gaya") && shown.contains("Operational"));
    }

    @Test
    public void emptyIdIsRefusedAndUnknownIdShowsNoRecord() throws Exception {
        // A single space counts as an empty id: the field gets the error and no dialog is shown.
        search(" ");
        assertEquals(dashboard.getString(R.string.empty_industry_id), ((EditText) dashboard.findViewById(R.id.application_id_et)).getError());
        assertEquals(null, ShadowDialog.getLatestDialog());
        search("9999");
        Jobs.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Sorry! No record found", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals(View.GONE, CompletedFragment.infoCard.getVisibility());
    }

    @Test
    public void deniedInspectionPermissionOpensNoDetails() throws Exception {
        // role 3 (Member Secretary) may not inspect: the server answers "0"
        new CompletedApplicationInspectionPermission(dashboard, new CompletedIndustryDetails()).execute(dashboard.getString(R.string.REQUEST_API)
                + "?request-for=" + dashboard.getString(R.string.REQUEST_BY_INSPECTION_PERMISSION), "3");
        // With the denial the task shows the denied toast and starts nothing, which the null next
        // intent confirms.
        Jobs.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(dashboard.getString(R.string.denied_inspection_permission), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(dashboard).getNextStartedActivity());
    }

    @Test
    public void serverErrorHidesTheLoaderAndShowsItsMessage() throws Exception {
        // a request the server does not serve gets its error answer (status "error")
        new GetCompletedInspectionAsync(dashboard, null).execute(dashboard.getString(R.string.REQUEST_API), "completed-inspections", "officer1", "1004");
        Jobs.waitFor(() -> CompletedFragment.statusTxt.getVisibility() == View.VISIBLE);
        assertEquals("Unknown request-for: completed-inspections", CompletedFragment.statusTxt.getText().toString());
        assertEquals(View.GONE, CompletedFragment.avLoader.getVisibility());
    }
}
