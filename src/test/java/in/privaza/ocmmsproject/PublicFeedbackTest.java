/*
 * Checks the public feedback form under Robolectric, reached through Dashboard's feedback tab in
 * setUp and, in one case, through the Feedback activity. The submit helper fills all four fields,
 * taps submit and returns the error shown on one field, so a test can break one input while the
 * others stay valid. Accepted feedback is read back from the AppServer's stored records, and
 * rejected input or a lost connection must leave those records empty.
 */
package in.privaza.ocmmsproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import in.privaza.ocmmsproject.activity.Dashboard;
import in.privaza.ocmmsproject.activity.Feedback;
import standin.AppServer;

@RunWith(RobolectricTestRunner.class)
public class PublicFeedbackTest {
    private AppServer server;
    private Dashboard dashboard;

    @Before
    public void setUp() throws Exception {
        server = Jobs.startServer();
        dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        dashboard.findViewById(R.id.feedback_tab_btn).performClick();
        // The form can be used only once submit_card can be found, so nothing is typed before
        // then.
        Jobs.waitFor(() -> dashboard.findViewById(R.id.submit_card) != null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Fills the form and taps submit; returns the error the form marked on the given field. */
    private static String submit(Activity screen, String name, String mobile, String email, String comment, int field) {
        ((EditText) screen.findViewById(R.id.name_et)).setText(name);
        ((EditText) screen.findViewById(R.id.mob_number_et)).setText(mobile);
        ((EditText) screen.findViewById(R.id.email_et)).setText(email);
        ((EditText) screen.findViewById(R.id.comment_et)).setText(comment);
        screen.findViewById(R.id.submit_card).performClick();
        CharSequence error = ((EditText) screen.findViewById(field)).getError();
        // Gives null when the field shows no error, so a caller can compare the result directly.
        return error == null ? null : error.toString();
    }

    @Test
    public void goodFeedbackIsKeptAndDashboardOpensAgain() throws Exception {
        // The field argument only selects which error to read, and the result is ignored here
        // because success is checked through the toast, the finish and the server.
        submit(dashboard, "Asha", "9876543210", "asha@example.com", "Please publish the hearing dates.", R.id.name_et);
        Jobs.waitFor(() -> dashboard.isFinishing());
        assertEquals(dashboard.getString(R.string.submit_success), ShadowToast.getTextOfLatestToast());
        // Success finishes the dashboard and starts a new Dashboard, which follow takes.
        Jobs.follow(dashboard, Dashboard.class);
        assertEquals(1, server.getFeedback().size());
        // The comment text is stored under the key feedback, and the other fields under name,
        // mobile and email.
        Map<String, String> kept = server.getFeedback().get(0);
        assertEquals("Asha", kept.get("name"));
        assertEquals("9876543210", kept.get("mobile"));
        assertEquals("asha@example.com", kept.get("email"));
        assertEquals("Please publish the hearing dates.", kept.get("feedback"));
    }

    @Test
    public void badFieldsAndNoConnectionSendNothing() throws Exception {
        // Each call breaks one field: an empty name, a nine-digit mobile number, an email with no
        // dot after the at sign, an empty comment.
        assertEquals(dashboard.getString(R.string.name_empty), submit(dashboard, "", "9876543210", "a@b.in", "c", R.id.name_et));
        assertEquals(dashboard.getString(R.string.mobile_error), submit(dashboard, "A", "987654321", "a@b.in", "c", R.id.mob_number_et));
        assertEquals(dashboard.getString(R.string.email_error), submit(dashboard, "A", "9876543210", "a@b", "c", R.id.email_et));
        assertEquals(dashboard.getString(R.string.comment_error), submit(dashboard, "A", "9876543210", "a@b.in", "", R.id.comment_et));
        // Field errors appear only on the inputs; no dialog has opened.
        assertNull(ShadowDialog.getLatestDialog());

        Jobs.offline();
        submit(dashboard, "A", "9876543210", "a@b.in", "c", R.id.name_et);
        // Offline, valid fields lead to a dialog carrying con_err rather than a field error.
        assertEquals(dashboard.getString(R.string.con_err),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text_status)).getText().toString());
        Jobs.waitFor(() -> true);
        assertTrue(server.getFeedback().isEmpty());
        assertFalse(dashboard.isFinishing());
    }

    @Test
    public void feedbackActivityOpensWithItsForm() {
        Feedback feedback = Robolectric.buildActivity(Feedback.class).setup().get();
        // With every field empty, the name field carries name_empty.
        assertEquals(feedback.getString(R.string.name_empty), submit(feedback, "", "", "", "", R.id.name_et));
    }
}
