package in.privaza.ocmmsproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Map;

import javax.imageio.ImageIO;

import in.privaza.ocmmsproject.activity.MyDashboard;
import in.privaza.ocmmsproject.activity.MyIndustryDetails;
import in.privaza.ocmmsproject.async.SubmitInspectionReportAsyncTask;
import standin.AppServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class OfficerInspectionTest {
    private AppServer server;
    /**
     * Kept as a field so setUp, the simulated fix and the listener checks all act on the same
     * shadowed service.
     */
    private LocationManager locationManager;

    @Before
    public void setUp() throws Exception {
        server = Jobs.startServer();
        locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // GPS starts enabled, so opening the form goes on to the permission request rather than
        // the settings prompt.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Officer1 starts the inspection of 1002 from the list. */
    private MyIndustryDetails openForm() throws Exception {
        Jobs.loginAs("officer1", "pass1", false);
        MyDashboard dashboard = Robolectric.buildActivity(MyDashboard.class).setup().get();
        // The inspection icon starts the form only after a background step, so the dashboard's
        // next intent is awaited before following it.
        OfficerListTest.raisedRow("1002").findViewById(R.id.inspection_img).performClick();
        Jobs.waitFor(() -> shadowOf(dashboard).peekNextStartedActivity() != null);
        return Jobs.follow(dashboard, MyIndustryDetails.class);
    }

    /** Plays the host: the officer grants the location permission the form asks for. */
    private static void grantLocation(MyIndustryDetails form) {
        // Robolectric records the permission request as a started ACTION_REQUEST_PERMISSIONS
        // intent; reading it also removes it, so later getNextStartedActivity calls see the form's
        // own intents.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(form).getNextStartedActivity().getAction());
        shadowOf(form.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Granting in the shadow application does not call the form back, so the result is
        // delivered by hand with the request code the form used.
        form.onRequestPermissionsResult(shadowOf(form).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Plays the camera: writes a 1600x1200 photo where the form asked and answers OK. */
    private static void takePhoto(MyIndustryDetails form, int imageViewId) throws Exception {
        // Clicking the image view makes the form start ACTION_IMAGE_CAPTURE with an EXTRA_OUTPUT
        // Uri; the photo is written there through the form's content resolver.
        form.findViewById(imageViewId).performClick();
        Intent capture = shadowOf(form).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = new FileOutputStream(form.getContentResolver().openFileDescriptor(output, "w").getFileDescriptor())) {
            // The photo is 1600 wide, while the full test expects stored images 400 wide, so the
            // width shows the upload was scaled down.
            Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Hands the capture intent back with RESULT_OK as a camera would; the waitFor with a true
        // condition idles the main looper once so the form handles the result.
        shadowOf(form).receiveResult(capture, Activity.RESULT_OK, null);
        Jobs.waitFor(() -> true);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void reportWithPhotosAndLocationIsKeptAndMyDashboardOpens() throws Exception {
        MyIndustryDetails form = openForm();
        grantLocation(form);
        // One idle lets the form register for GPS updates after the grant, so the simulated fix
        // reaches its listener.
        Jobs.waitFor(() -> true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(25.61);
        fix.setLongitude(85.14);
        fix.setTime(System.currentTimeMillis());
        // The fix at latitude 25.61 and longitude 85.14 is expected back as "25.61,85.14" under
        // lat_long.
        shadowOf(locationManager).simulateLocation(fix);

        // view, the field the server keeps it under, text
        Object[][] fields = {{R.id.designation_name, "representative_details", "S. Mishra, Plant Manager"},
                {R.id.product_capacity, "product_details", "Kraft paper 50 TPD"}, {R.id.raw_material, "row_material", "Waste paper"},
                {R.id.waste_water, "waste_water_eff_quantity", "300 KLD"}, {R.id.fuel_source, "source_of_emissions", "Boiler"},
                {R.id.anti_pollution_details, "pollution_device", "ETP"}, {R.id.dischage_point, "point_of_discharge", "Canal"},
                {R.id.sampling_point, "sampling_point", "ETP outlet"}, {R.id.surveillance_system, "status_of_effluent", "CCTV"},
                {R.id.deficiency_noticed, "deficiency_noticed", "None"}, {R.id.remarks, "remarks", "May be renewed"},
                {R.id.inspection_report_et, "inspection_report", "ETP running, outlet clear."}};
        // The same table is walked again after submit to compare each stored key with the text
        // typed here.
        for (Object[] field : fields) type(form, (Integer) field[0], (String) field[2]);
        // Position 0 of each yes/no spinner must come back as "Yes", and position 1 of the status
        // spinner as "Satisfactory".
        for (int id : new int[]{R.id.byepass_arrangement, R.id.noc_cte_conditions, R.id.discharge_consent,
                R.id.emission_consent, R.id.hazardous_waste, R.id.plantation}) {
            ((Spinner) form.findViewById(id)).setSelection(0);
        }
        ((Spinner) form.findViewById(R.id.inspection_status)).setSelection(1);
        // One photo per image view; the server is later expected to hold exactly three images.
        takePhoto(form, R.id.upload_image1);
        takePhoto(form, R.id.upload_image2);
        takePhoto(form, R.id.upload_image3);

        form.findViewById(R.id.submit_report_card).performClick();
        // Submit runs in the background; the started MyDashboard intent marks its end, and the
        // form must be finishing.
        Jobs.waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        assertEquals(MyDashboard.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        assertTrue(form.isFinishing());

        Map<String, String> kept = server.getInspectionFields(1002);
        for (Object[] field : fields) assertEquals(field[2], kept.get((String) field[1]));
        assertEquals("25.61,85.14", kept.get("lat_long"));
        assertEquals("Satisfactory", kept.get("inspection_status"));
        assertEquals("officer1", kept.get("user_id"));
        assertEquals("102", kept.get("id"));
        for (String spinner : new String[]{"unauthorised_bypass", "compliance_of_noc", "discharge_consent",
                "emission_consent", "hazardous_waste", "plantation"}) {
            assertEquals(spinner, "Yes", kept.get(spinner));
        }
        Map<String, byte[]> photos = server.getInspectionImages(1002);
        assertEquals(3, photos.size());
        // ImageIO decodes each upload on the JVM; a width of 400 from a 1600-wide photo shows each
        // was scaled before sending.
        for (byte[] photo : photos.values()) {
            assertEquals(400, ImageIO.read(new ByteArrayInputStream(photo)).getWidth());
        }
    }

    @Test
    public void formChecksStopTheSubmit() throws Exception {
        MyIndustryDetails form = openForm();
        grantLocation(form);
        // An empty form stops at the first check; each fix moves on to the next: report text, then
        // representative name, then inspection status shown as a dialog.
        form.findViewById(R.id.submit_report_card).performClick();
        assertEquals(form.getString(R.string.empty_inspection_report),
                ((EditText) form.findViewById(R.id.inspection_report_et)).getError());
        type(form, R.id.inspection_report_et, "ETP running");
        form.findViewById(R.id.submit_report_card).performClick();
        assertEquals(form.getString(R.string.empty_representative_name),
                ((EditText) form.findViewById(R.id.designation_name)).getError());
        type(form, R.id.designation_name, "S. Mishra");
        form.findViewById(R.id.submit_report_card).performClick();
        Jobs.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("Please select Inspection Status !!",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertEquals(null, shadowOf(form).getNextStartedActivity());
        // No check let the submit through, so nothing was stored for 1002.
        assertTrue(server.getInspectionFields(1002).isEmpty());
    }

    @Test
    public void gpsOffPromptsForSettingsAndCancelGoesBackToMyDashboard() throws Exception {
        // With GPS off, opening the form shows a prompt dialog; its negative button must return to
        // MyDashboard and finish the form.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        MyIndustryDetails form = openForm();
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idles the main looper so the cancel handling has run before the started intent is read.
        Jobs.waitFor(() -> true);
        assertEquals(MyDashboard.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        assertTrue(form.isFinishing());
    }

    @Test
    public void locationUpdatesWaitForTheGrantOnFirstLaunch() throws Exception {
        MyIndustryDetails form = openForm();
        Jobs.waitFor(() -> true);
        // the client has connected while the permission is still asked for: no updates yet
        assertTrue(shadowOf(locationManager).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isEmpty());
        grantLocation(form);
        Jobs.waitFor(() -> true);
        // After the grant and one idle exactly one GPS listener exists, so updates start only once
        // the permission is given.
        assertEquals(1, shadowOf(locationManager).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).size());
    }

    @Test
    public void rejectedReportSentWithoutTheFormShowsTheServerMessage() throws Exception {
        Jobs.loginAs("officer1", "pass1", false);
        MyDashboard dashboard = Robolectric.buildActivity(MyDashboard.class).setup().get();
        // no inspection form has been opened in this process
        MyIndustryDetails.containerCard = null;
        // The task takes 36 positional strings: all start empty, index 3 carries the unknown id
        // 9999, indexes 9 to 11 are null, and 32 and 33 carry "list" and the officer id.
        String[] args = new String[36];
        java.util.Arrays.fill(args, "");
        args[0] = dashboard.getString(R.string.REQUEST_API);
        args[1] = dashboard.getString(R.string.REQUEST_BY_SAVE_INSPECTION);
        args[3] = "9999";
        args[9] = args[10] = args[11] = null;
        args[32] = "list";
        args[33] = "officer1";
        new SubmitInspectionReportAsyncTask(dashboard).execute(args);
        Jobs.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Application not found", ShadowToast.getTextOfLatestToast());
    }
}
