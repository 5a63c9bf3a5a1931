package in.privaza.ocmmsproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.net.BindException;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.Callable;

import in.privaza.ocmmsproject.connection.NetworkConnection;
import in.privaza.ocmmsproject.model.UserDetails;
import in.privaza.ocmmsproject.parser.JSONParser;
import standin.AppServer;

/** What the job tests share: the server stand-in, waiting for tasks, following the screens. */
public final class Jobs {
    private Jobs() {
    }

    /** Starts a fresh server stand-in (waiting while another run holds its port) and forgets FileProvider's paths. */
    public static AppServer startServer() throws Exception {
        // FileProvider caches the files folder of the first test; Robolectric gives each test a new one.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        long end = System.currentTimeMillis() + 120000;
        while (true) {
            try {
                return AppServer.start(8181, "stubs/standin/app-server-data.txt");
            } catch (BindException e) {
                if (System.currentTimeMillis() > end) throw e;
                Thread.sleep(200);
            }
        }
    }

    /** Runs the main looper until the condition holds: the tasks' requests run on real threads. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting");
            Thread.sleep(20);
        }
    }

    /** Opens the activity that the given one started last, with its intent, as Android would. */
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
            fail("expected " + expected.getSimpleName() + " to start, got " + intent);
        }
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    public static void login(String userId, String industryUserId, String token) {
        RuntimeEnvironment.getApplication().getSharedPreferences("USER_CREDENTIALS", Context.MODE_PRIVATE).edit()
                .putBoolean("IS_LOGIN", true).putString("USER_ID", userId)
                .putString("INDUSTRY_USER_ID", industryUserId).putString("TOKEN", token).commit();
    }

    /** Logs in on the server as the officer or industry login screen does and keeps the session. */
    public static void loginAs(String userId, String password, boolean industry) {
        Context ctx = RuntimeEnvironment.getApplication();
        String response = new NetworkConnection().getLoginDetails(ctx.getString(R.string.REQUEST_API),
                ctx.getString(industry ? R.string.REQUEST_BY_IND_LOGIN : R.string.REQUEST_BY_LOGIN), userId, password);
        UserDetails user = industry ? new JSONParser().getIndustryLoginDetails(response) : new JSONParser().getLoginDetails(response);
        login(userId, user.getIndustryUserID(), user.getToken());
    }

    /** Takes the connection away: ConnectionDetector then answers false. */
    public static void offline() {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
    }

    /** The shown row with the application id whose texts contain text (a task still running may refill the list first). */
    public static View row(RecyclerView list, String applicationId, String text) throws Exception {
        final View[] found = new View[1];
        waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                if (((TextView) row.findViewById(R.id.application_id_value)).getText().toString().equals(applicationId)
                        && texts(row).contains(text)) found[0] = row;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Waits until the activity opens <id>.pdf with ACTION_VIEW; returns the text of the saved PDF. */
    public static String openedPdf(Activity activity, String id) throws Exception {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        assertTrue(view.getData().toString(), view.getData().toString().endsWith("/" + id + ".pdf"));
        File pdf = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), id + ".pdf");
        String saved = new String(Files.readAllBytes(pdf.toPath()), "ISO-8859-1");
        assertTrue(saved, saved.startsWith("%PDF"));
        return saved;
    }

    /** All visible text under the view, one line each. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view.getVisibility() != View.VISIBLE) return "";
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }
}
