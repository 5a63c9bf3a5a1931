/*
 * Shows the details of one completed application and the actions on it. onCreateView binds the
 * views into static fields, and the public static setCompleteInspectionDetails fills the card from
 * the first entry of a list. It also stores that entry and its air and water form details in
 * static fields. The click handlers attached in onActivityCreated read those stored values to
 * download a form PDF, open the notes history, request inspection permission, or show the site in
 * a full-screen map dialog that is built once and reused until dismissed.
 */
package in.privaza.ocmmsproject.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.wang.avi.AVLoadingIndicatorView;

import in.privaza.ocmmsproject.R;
import in.privaza.ocmmsproject.activity.NotesHistory;
import in.privaza.ocmmsproject.async.CompletedApplicationInspectionPermission;
import in.privaza.ocmmsproject.async.DownloadPDFAsyncTask;
import in.privaza.ocmmsproject.connection.ConnectionDetector;
import in.privaza.ocmmsproject.model.ApplicationForms;
import in.privaza.ocmmsproject.model.CompletedIndustryDetails;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CompletedFragment extends Fragment {
    private static final String TAG = "HELLO";
    /**
     * Static, so the static setCompleteInspectionDetails can reach these views; they are null
     * until initViews runs, and afterwards hold the most recently created view's widgets.
     */
    private static ImageView mapView;
    private static TextView applicationNameTxt,
             applicationTypeTxt, applicationStatusTxt, applicationDateTxt, airFormTxt,
            waterFormTxt, appDescTitleTxt;
    public static TextView applicationIDTxt, statusTxt;
    private static CardView  airFormCard, waterFormCard, notesHistoryCard;
    public static CardView infoCard;
    /**
     * Map state shared by the map icon's click handler, showMap and setLocation; mGoogleMap is
     * null until the map is ready, and null again after the dialog is dismissed.
     */
    private GoogleMap mGoogleMap;
    private Marker marker;
    private SupportMapFragment mapFragment;
    private Dialog mapDialog;
    private LinearLayout cardDescLL;
    private ImageView titleImg;
    private ConnectionDetector detector;
    public static AVLoadingIndicatorView avLoader;
    private SharedPreferences userPreferences;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_completed, container, false);
        initViews(rootView);
        return rootView;
    }

    /**
     * Binds every view the static methods and the click handlers use; it runs from onCreateView,
     * before onActivityCreated attaches the handlers.
     */
    private void initViews(View rootView) {

         statusTxt = rootView.findViewById(R.id.status_txt);
        infoCard = rootView.findViewById(R.id.my_info_card);
        cardDescLL = rootView.findViewById(R.id.card_desc_layout);
        appDescTitleTxt = rootView.findViewById(R.id.application_desc_title);
        titleImg = rootView.findViewById(R.id.title_img);
        applicationNameTxt = rootView.findViewById(R.id.application_name_value);
        applicationIDTxt = rootView.findViewById(R.id.application_id);
        applicationTypeTxt = rootView.findViewById(R.id.application_type_value);
        applicationStatusTxt = rootView.findViewById(R.id.application_status_value);
        applicationDateTxt = rootView.findViewById(R.id.application_date_value);
        mapView = rootView.findViewById(R.id.map);
        airFormCard = rootView.findViewById(R.id.air_form_card);
        airFormTxt = rootView.findViewById(R.id.air_form_txt);
        waterFormCard = rootView.findViewById(R.id.water_form_card);
        waterFormTxt = rootView.findViewById(R.id.water_form_txt);
        notesHistoryCard = rootView.findViewById(R.id.notes_history_card);
        avLoader = rootView.findViewById(R.id.av_loader);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        detector = new ConnectionDetector(getContext());
        userPreferences = getContext().getSharedPreferences("USER_CREDENTIALS", Context.MODE_PRIVATE);

        // Reads airFormDetails, which setCompleteInspectionDetails stores; that method only makes
        // this card visible when the form exists.
        airFormCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DownloadPDFAsyncTask downloadAirReportAsyncTask = new DownloadPDFAsyncTask(getContext(), true);
                // The URL is the API address, '?', the request-for key, '=' and the download
                // request type; the form id goes as a separate string argument.
                downloadAirReportAsyncTask.execute(getContext().getString(R.string.REQUEST_API) + "?" + getContext().getString(R.string.REQUEST_FOR) + "="
                + getContext().getString(R.string.REQUEST_BY_DOWNLOAD_APPLICATION_FORM), String.valueOf(airFormDetails.getId()));
            }
        });

        waterFormCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DownloadPDFAsyncTask downloadWaterReportAsyncTask = new DownloadPDFAsyncTask(getContext(), true);
                // Same request as the air form card, with the water form's id.
                downloadWaterReportAsyncTask.execute(getContext().getString(R.string.REQUEST_API) + "?" + getContext().getString(R.string.REQUEST_FOR) + "="
                        + getContext().getString(R.string.REQUEST_BY_DOWNLOAD_APPLICATION_FORM), String.valueOf(waterFormDetails.getId()));
            }
        });

        notesHistoryCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The application id is sent twice: as a string under APPLICATION_ID and in its
                // own type under APP_ID.
                Intent intent = new Intent(getContext(), NotesHistory.class);
                intent.putExtra("APPLICATION_ID", String.valueOf(details.getApplicationID()));
                intent.putExtra("INDUSTRY_NAME", details.getApplicationName());
                intent.putExtra("INDUSTRY_ADDR", details.getIndustryAddress());
                intent.putExtra("APP_ID", details.getApplicationID());
                intent.putExtra("APP_DATE", details.getApplicationDate());
                intent.putExtra("APP_TYPE", details.getApplicationType());
                // NEW_TASK lets the start succeed even when the context is not an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
            }
        });

        // The "inspection completed" icon opens the details, as the inspection icon of the raised list does.
        titleImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the stored application's role id to
                // CompletedApplicationInspectionPermission, together with the
                // inspection-permission request URL.
                new CompletedApplicationInspectionPermission(getContext(), details).execute(getString(R.string.REQUEST_API) + "?"
                        + getString(R.string.REQUEST_FOR) + "=" + getString(R.string.REQUEST_BY_INSPECTION_PERMISSION),
                        String.valueOf(details.getRoleID()));
            }
        });

        mapView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The existing dialog is reused only when the map is also ready; once the dialog
                // has been dismissed, or while the map has not loaded, mGoogleMap is null and a
                // new dialog is built.
                if(mapDialog != null && mGoogleMap != null) {
                    // Coordinates are parsed from strings on each click, and a non-numeric value
                    // throws NumberFormatException.
                    setLocation(mGoogleMap, Double.parseDouble(details.getLatitude()),
                            Double.parseDouble(details.getLongitude()), details.getApplicationName());
                    if(!mapDialog.isShowing()) {
                        mapDialog.show();
                    }
                }else {
                    showMap(Double.parseDouble(details.getLatitude()), Double.parseDouble(details.getLongitude()),
                            details.getApplicationName());

                    // The new map is not ready yet; the marker is placed later by the onMapReady
                    // callback.
                    if(!mapDialog.isShowing()) {
                        mapDialog.show();
                    }
                }
            }
        });
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    private void showMap(final double latitude, final double longitude, final String industryName) {
        // A full-screen dialog holding the map layout; each call replaces mapDialog with a new
        // one.
        mapDialog = new Dialog(getContext(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        mapDialog.setContentView(R.layout.dialog_map);
        CardView cancelCard = mapDialog.findViewById(R.id.close_card);
        // The map fragment is looked up by id in the host activity's fragment manager, so the
        // context must be a FragmentActivity or the cast fails.
        mapFragment = (SupportMapFragment) ((FragmentActivity) getContext()).getSupportFragmentManager().findFragmentById(R.id.mapView);
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                mGoogleMap = googleMap;
                // setMyLocationEnabled throws SecurityException unless location permission has
                // already been granted, so without it the map shows no location layer.
                if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED)
                    mGoogleMap.setMyLocationEnabled(true);
                mGoogleMap.setIndoorEnabled(true);
                mGoogleMap.setBuildingsEnabled(true);
                mGoogleMap.getUiSettings().setZoomControlsEnabled(true);

                // Uses the coordinates and name captured when showMap was called, not the current
                // details.
                setLocation(googleMap, latitude, longitude, industryName);
            }
        });

        cancelCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Dismissing fires the dismiss listener below, which removes the map fragment.
               mapDialog.dismiss();
            }
        });

        // Frees the map's id in the activity, so the screen's next map dialog can inflate its own map.
        mapDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                ((FragmentActivity) getContext()).getSupportFragmentManager().beginTransaction().remove(mapFragment).commit();
                // Clearing it sends the next map click through showMap again.
                mGoogleMap = null;
            }
        });
    }

    private void setLocation(GoogleMap googleMap, double latitude, double longitude, String industryName) {
        // Any previous marker is removed first, so at most one marker is on the map.
        if(marker != null) {
            marker.remove();
            marker = null;
        }

        if(marker == null) {
            // The info window opens at once, so the industry name shows without a tap.
            marker = googleMap.addMarker(new MarkerOptions().position(new LatLng(latitude, longitude)).title(industryName));
            marker.showInfoWindow();
        }
        LatLng latLng = new LatLng(latitude, longitude);
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLng(latLng);
        // The camera jumps to the point and then animates to zoom level 11, staying centred on the
        // marker.
        CameraUpdate zoom = CameraUpdateFactory.zoomTo(11);
        googleMap.moveCamera(cameraUpdate);
        googleMap.animateCamera(zoom);
    }


    public static void setDetails() {
        applicationIDTxt.setText("Test ABC");
    }


    /**
     * The last list passed to setCompleteInspectionDetails, assigned directly.
     */
    static List<CompletedIndustryDetails> shownDetailsList;
    private static CompletedIndustryDetails details;
    private static ApplicationForms airFormDetails, waterFormDetails;
    /**
     * Must run after initViews, since it writes to the static views. A null list changes nothing,
     * and an empty list throws IndexOutOfBoundsException from get(0). Only the first entry is
     * shown, and a blank or missing text field leaves that view's previous text in place.
     */
    public static void setCompleteInspectionDetails(final List<CompletedIndustryDetails> myIndustryDetailsList) {
        shownDetailsList = myIndustryDetailsList;
            if (myIndustryDetailsList != null) {
                details = myIndustryDetailsList.get(0);
                Log.e("se",""+details.getApplicationID());
                Log.e("sfcs","yes"+applicationIDTxt);
                // An id of zero or less is not displayed.
                if (details.getApplicationID() > 0) {
                    applicationIDTxt.setText(String.valueOf(details.getApplicationID()));
                }
                if (details.getApplicationName() != null && details.getApplicationName().trim().length() > 0) {
                    // The name is always numbered '1. ' because only one entry is shown.
                    applicationNameTxt.setText(String.valueOf(1) + ". " + details.getApplicationName());
                }
                if (details.getApplicationType() != null && details.getApplicationType().trim().length() > 0) {
                    applicationTypeTxt.setText(details.getApplicationType());
                }
                if (details.getApplicationStatus() != null && details.getApplicationStatus().trim().length() > 0) {
                    applicationStatusTxt.setText(details.getApplicationStatus());
                }
                if (details.getApplicationDate() != null && details.getApplicationDate().trim().length() > 0) {
                    applicationDateTxt.setText(getFormatedDate(details.getApplicationDate()));
                }
                // Only the latitude decides whether the map icon is visible.
                if (details.getLatitude() != null && details.getLatitude().trim().length() > 0) {
                    mapView.setVisibility(View.VISIBLE);
                } else mapView.setVisibility(View.GONE);
                // Stored for the air form card's click handler; a null form hides the card, so it
                // cannot be clicked.
                airFormDetails = details.getFormAirDetails();
                if (airFormDetails != null) {
                    airFormCard.setVisibility(View.VISIBLE);
                    airFormTxt.setText(airFormDetails.getName());
                } else {
                    airFormCard.setVisibility(View.GONE);
                }

                waterFormDetails = details.getFormWaterDetails();
                if (waterFormDetails != null) {
                    waterFormCard.setVisibility(View.VISIBLE);
                    waterFormTxt.setText(waterFormDetails.getName());
                } else {
                    waterFormCard.setVisibility(View.GONE);
                }
            }
    }

    /**
     * Turns a 'yyyy-MM-dd HH:mm:ss' timestamp into 'dd-MM-yyyy'. SimpleDateFormat.parse reads from
     * the start and ignores trailing text, while a string without the time part fails. On failure
     * the stack trace is printed and the input is returned unchanged.
     */
    private static String getFormatedDate(String dateStr) {
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date strDate = dateFormat.parse(dateStr);
            return new SimpleDateFormat("dd-MM-yyyy").format(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateStr;
    }

}
