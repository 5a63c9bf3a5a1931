/*
 * Exercises the officer and industry logins on Dashboard under Robolectric, with a new AppServer
 * for each test. The login helper opens a tab, waits for its login card, types the credentials and
 * taps, while session reads the USER_CREDENTIALS preferences the app writes. A good login must
 * finish Dashboard, start the role's home screen and save the user id, a token and, for an
 * industry, its INDUSTRY_USER_ID. Failures must show an error and leave the session logged out.
 */
package in.privaza.ocmmsproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import in.privaza.ocmmsproject.activity.Dashboard;
import in.privaza.ocmmsproject.activity.MyDashboard;
import in.privaza.ocmmsproject.activity.MyIndustryDashboardDetails;
import standin.AppServer;

@RunWith(RobolectricTestRunner.class)
public class PublicLoginTest {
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

    private void login(int tab, String user, String password) throws Exception {
        dashboard.findViewById(tab).performClick();
        // The tab builds its login card after the click, so the fields are looked up only once the
        // card exists.
        Jobs.waitFor(() -> dashboard.findViewById(R.id.login_card) != null);
        ((EditText) dashboard.findViewById(R.id.user_id_et)).setText(user);
        ((EditText) dashboard.findViewById(R.id.password_et)).setText(password);
        // Toasts are cleared before each tap, so getTextOfLatestToast reports only this attempt's
        // message, or null if there was none.
        ShadowToast.reset();
        dashboard.findViewById(R.id.login_card).performClick();
    }

    private SharedPreferences session() {
        return dashboard.getSharedPreferences("USER_CREDENTIALS", Context.MODE_PRIVATE);
    }

    @Test
    public void officerLoginSavesTheSessionAndOpensMyDashboard() throws Exception {
        login(R.id.officer_login_tab_btn, "officer1", "pass1");
        Jobs.waitFor(() -> dashboard.isFinishing());
        Jobs.follow(dashboard, MyDashboard.class);
        assertTrue(session().getBoolean("IS_LOGIN", false));
        assertEquals("officer1", session().getString("USER_ID", null));
        assertFalse(session().getString("TOKEN", "").isEmpty());
        // An officer session stores no INDUSTRY_USER_ID, so the key reads back as the null
        // default.
        assertNull(session().getString("INDUSTRY_USER_ID", null));
    }

    @Test
    public void officerLoginChecksFieldsPasswordAndConnection() throws Exception {
        login(R.id.officer_login_tab_btn, "", "pass1");
        assertEquals(dashboard.getString(R.string.empty_user_id),
                ((EditText) dashboard.findViewById(R.id.user_id_et)).getError().toString());
        login(R.id.officer_login_tab_btn, "officer1", "");
        assertEquals(dashboard.getString(R.string.empty_password),
                ((EditText) dashboard.findViewById(R.id.password_et)).getError().toString());
        // Empty fields are caught on the inputs, and neither of these attempts raised a toast.
        assertNull(ShadowToast.getTextOfLatestToast());

        login(R.id.officer_login_tab_btn, "officer1", "wrong");
        Jobs.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // A wrong password shows the server's own message, which arrives later, hence the wait.
        assertEquals("Invalid user id or password", ShadowToast.getTextOfLatestToast());

        Jobs.offline();
        login(R.id.officer_login_tab_btn, "officer1", "pass1");
        // Offline, con_err is checked straight after the tap with no wait, for both the officer
        // and the industry tabs.
        assertEquals(dashboard.getString(R.string.con_err), ShadowToast.getTextOfLatestToast());
        login(R.id.industry_login_tab_btn, "industry1", "indpass1");
        assertEquals(dashboard.getString(R.string.con_err), ShadowToast.getTextOfLatestToast());

        assertFalse(dashboard.isFinishing());
        assertNull(shadowOf(dashboard).getNextStartedActivity());
        assertFalse(session().getBoolean("IS_LOGIN", false));
    }

    @Test
    public void industryLoginSavesTheSessionAndOpensItsDashboard() throws Exception {
        login(R.id.industry_login_tab_btn, "industry1", "indpass1");
        Jobs.waitFor(() -> dashboard.isFinishing());
        Jobs.follow(dashboard, MyIndustryDashboardDetails.class);
        assertTrue(session().getBoolean("IS_LOGIN", false));
        assertEquals("industry1", session().getString("USER_ID", null));
        // The industry user id is stored as the string 501, since getString would fail on an int
        // value.
        assertEquals("501", session().getString("INDUSTRY_USER_ID", null));
        assertFalse(session().getString("TOKEN", "").isEmpty());
    }
}
