package in.privaza.ocmmsproject;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.net.BindException;
import java.util.Map;
import java.util.concurrent.Callable;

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
