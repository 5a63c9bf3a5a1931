/*
 * Checks which screen Splash's continue button opens for each kind of session: none, an officer's,
 * and an industry user's.
 */
package in.privaza.ocmmsproject;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import in.privaza.ocmmsproject.activity.Dashboard;
import in.privaza.ocmmsproject.activity.MyDashboard;
import in.privaza.ocmmsproject.activity.MyIndustryDashboardDetails;
import in.privaza.ocmmsproject.activity.Splash;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    private String continueFrom() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // The main looper is advanced three seconds so the app name is visible before the continue
        // tap, and two more seconds before the started activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.VISIBLE, splash.findViewById(R.id.app_name_txt).getVisibility());
        splash.findViewById(R.id.continue_btn_ripple_view).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void continueOpensTheHomeOfWhoeverIsLoggedIn() {
        assertEquals(Dashboard.class.getName(), continueFrom());
        // An officer session, with no industry id, leads to MyDashboard, while one with industry
        // id 501 leads to MyIndustryDashboardDetails.
        Jobs.login("officer1", null, "token");
        assertEquals(MyDashboard.class.getName(), continueFrom());
        Jobs.login("industry1", "501", "token");
        assertEquals(MyIndustryDashboardDetails.class.getName(), continueFrom());
    }
}
