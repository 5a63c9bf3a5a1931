package in.privaza.ocmmsproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
import org.robolectric.shadows.ShadowToast;

import in.privaza.ocmmsproject.activity.ApplicationForwarding;
import in.privaza.ocmmsproject.activity.ForwardApplication;
import in.privaza.ocmmsproject.activity.MyDashboard;
import in.privaza.ocmmsproject.activity.NotesHistory;
import in.privaza.ocmmsproject.fragment.InspectionRaisedFragment;
import standin.AppServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class OfficerForwardTest {
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = Jobs.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void forwardedApplicationLeavesTheListAndItsNoteShowsInNotesHistory() throws Exception {
        Jobs.loginAs("officer3", "pass3", false);
        MyDashboard dashboard = Robolectric.buildActivity(MyDashboard.class).setup().get();
        OfficerListTest.raisedRow("1006").findViewById(R.id.forward_card).performClick();
        ApplicationForwarding roles = Jobs.follow(dashboard, ApplicationForwarding.class);
        Jobs.waitFor(() -> ApplicationForwarding.inspectionForwardingRV.getChildCount() > 0);
        // Exactly one role is offered here, so the texts of the list are a single line.
        assertEquals("Environmental Engineer\n", Jobs.texts(ApplicationForwarding.inspectionForwardingRV));
        ApplicationForwarding.inspectionForwardingRV.getChildAt(0).performClick();

        ForwardApplication forward = Jobs.follow(roles, ForwardApplication.class);
        assertEquals("Forwarding to : Environmental Engineer", ((TextView) forward.findViewById(R.id.role_name_txt)).getText().toString());
        EditText note = forward.findViewById(R.id.inspection_notes_et);
        // A note of spaces alone is refused as empty, and no screen is started.
        note.setText("  ");
        forward.findViewById(R.id.forward_inspection_card).performClick();
        assertEquals(forward.getString(R.string.empty_inspection_notes), note.getError());
        assertEquals(null, shadowOf(forward).getNextStartedActivity());

        note.setText("Site fit for consent, please approve.");
        forward.findViewById(R.id.forward_inspection_card).performClick();
        // The forward request runs in the background; the next started activity marks its end,
        // after which the toast, the finishing form and the reopened dashboard are checked.
        Jobs.waitFor(() -> shadowOf(forward).peekNextStartedActivity() != null);
        assertEquals("Application 1006 forwarded to Environmental Engineer", ShadowToast.getTextOfLatestToast());
        assertTrue(forward.isFinishing());
        Jobs.follow(forward, MyDashboard.class);
        // With 1006 forwarded, officer3 has no raised application left, so the fragment shows the
        // not-found status.
        Jobs.waitFor(() -> InspectionRaisedFragment.statusTxt.getVisibility() == View.VISIBLE);
        assertEquals(dashboard.getString(R.string.industry_details_not_found), InspectionRaisedFragment.statusTxt.getText().toString());

        // loginAs overwrites the stored session, so the next dashboard loads officer2's lists from
        // the same server state that now holds the note.
        Jobs.loginAs("officer2", "pass2", false);
        MyDashboard next = Robolectric.buildActivity(MyDashboard.class).setup().get();
        OfficerListTest.raisedRow("1006").findViewById(R.id.notes_history_card).performClick();
        Jobs.follow(next, NotesHistory.class);
        Jobs.waitFor(() -> NotesHistory.notesHistoryRV.getChildCount() > 0);
        String notes = Jobs.texts(NotesHistory.notesHistoryRV);
        // The entry names the sender's role and the receiving role and carries the note's text.
        assertTrue(notes, notes.contains("Member Secretary( Arun Prasad )") && notes.contains("Environmental Engineer")
                && notes.contains("Site fit for consent, please approve."));
    }
}
