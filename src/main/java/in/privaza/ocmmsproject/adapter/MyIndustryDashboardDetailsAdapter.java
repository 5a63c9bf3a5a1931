/*
 * Binds a list of industry application records to RecyclerView rows. Each row shows id, name,
 * type, status, date and who the application is pending with, plus cards that start a PDF download
 * for the application form, certificate and other certificate. searchMethod backs the list up and
 * narrows it in place to one matching application id, and refreshData puts the backup back.
 * Tapping a row's map icon opens a full-screen map dialog: showMap builds it and waits for the map
 * asynchronously, while setLocation moves the marker and camera. The dialog, map, marker and
 * fragment fields are shared by every row.
 */
package in.privaza.ocmmsproject.adapter;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import in.privaza.ocmmsproject.R;
import in.privaza.ocmmsproject.async.DownloadPDFAsyncTask;
import in.privaza.ocmmsproject.connection.ConnectionDetector;
import in.privaza.ocmmsproject.model.ApplicationForms;
import in.privaza.ocmmsproject.model.MyIndustryDetails;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class MyIndustryDashboardDetailsAdapter extends RecyclerView.Adapter<MyIndustryDashboardDetailsAdapter.ViewHolder> {
    private Context context;
    private List<MyIndustryDetails> detailsList;
    private ConnectionDetector detector;
    /**
     * Null until the first map tap; showMap sets it at once, so the isShowing check right after
     * showMap can use it.
     */
    private Dialog mapDialog;
    /**
     * Set only when the asynchronous map is ready and cleared on dismiss, so a tap before the map
     * loads, or after a dismiss, goes through showMap again.
     */
    private GoogleMap mGoogleMap;
    /**
     * At most one marker is kept; setLocation removes it before adding the next, so only the last
     * tapped location shows.
     */
    private Marker marker;
    private SupportMapFragment mapFragment;
    /**
     * Backup of the full list taken by the first search; empty means no search has happened yet.
     */
    private List<MyIndustryDetails> searchDetailsList = new ArrayList<>();
    private String TAG = "MyIndustryDetailAdapter";

    public MyIndustryDashboardDetailsAdapter(Context context, List<MyIndustryDetails> detailsList) {
        this.context = context;
        // The caller's list is kept by reference, not copied, so searchMethod and refreshData
        // change the caller's list too.
        this.detailsList = detailsList;
        detector = new ConnectionDetector(context);
    }

    // Copies the current list aside on the first search and narrows it to the item whose
    // application id matches.
    public boolean searchMethod(String searchText) {
        // The backup is taken only while empty, and refreshData never clears it, so the first
        // backup is kept for the adapter's life.
        if (this.searchDetailsList.isEmpty()) {
            for (int i = 0; i < this.detailsList.size(); i++) {
                this.searchDetailsList.add(this.detailsList.get(i));
            }
        }
        // The search runs over the list as currently shown: with ids 5, 12 and 30, searching "12"
        // leaves only 12, and a later search for "30" returns false until refreshData restores the
        // rest.
        for (int j = 0; j < this.detailsList.size(); j++) {
            MyIndustryDetails details = this.detailsList.get(j);
            // Compared as exact strings, so "012" or " 12" do not match id 12.
            String applicationId = String.valueOf(details.getApplicationID());
            if (applicationId.equals(searchText)) {
                this.detailsList.clear();
                this.detailsList.add(details);
                return true;
            }
        }
        // On no match the shown list is left as it was.
        return false;
    }

    /**
     * Puts every item saved by searchMethod back in place of what the shown list holds.
     */
    public void refreshData() {
        // Without this guard, calling refreshData before any search would clear the list and add
        // nothing back.
        if (!this.searchDetailsList.isEmpty()) {
            this.detailsList.clear();
        }
        for (int i = 0; i < this.searchDetailsList.size(); i++) {
            this.detailsList.add(this.searchDetailsList.get(i));
        }
    }

    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.my_dashboard_details_item, viewGroup, false));
        return viewHolder;
    }

    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        final MyIndustryDetails details = this.detailsList.get(i);
        // The id is written only when positive.
        if (details.getApplicationID() > 0) {
            viewHolder.applicationIDTxt.setText(String.valueOf(details.getApplicationID()));
        }
        if (details.getApplicationName() != null && details.getApplicationName().trim().length() > 0) {
            // Prefixes the name with its 1-based position, so the item at position 0 reads "1. "
            // followed by the name.
            viewHolder.applicationNameTxt.setText(String.valueOf(i + 1) + ". " + details.getApplicationName());
        }
        if (details.getApplicationType() != null && details.getApplicationType().trim().length() > 0) {
            viewHolder.applicationTypeTxt.setText(details.getApplicationType());
        }
        if (details.getPendingWith() != null && details.getPendingWith().trim().length() > 0) {
            viewHolder.pendingWith.setText(details.getPendingWith());
        }
        if (details.getApplicationStatus() != null && details.getApplicationStatus().trim().length() > 0) {
            viewHolder.applicationStatusTxt.setText(details.getApplicationStatus());
        }
        // The match is exact and case-sensitive, so only the status "approved" hides the
        // pending-with card; null, empty or any other status shows it.
        if (details.getApplicationStatus() != null && details.getApplicationStatus().trim().length() > 0 && details.getApplicationStatus().equals("approved")) {
            viewHolder.pendingWithCard.setVisibility(View.GONE);
        } else {
            viewHolder.pendingWithCard.setVisibility(View.VISIBLE);
        }
        if (details.getApplicationDate() != null && details.getApplicationDate().trim().length() > 0) {
            viewHolder.applicationDateTxt.setText(getFormatedDate(details.getApplicationDate()));
        }
        // Only the latitude is checked; the map tap later parses both latitude and longitude.
        if (details.getLatitude() != null && details.getLatitude().trim().length() > 0) {
            viewHolder.mapView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mapView.setVisibility(View.GONE);
        }
        if (details.isClarification()) {
            viewHolder.appDescTitleTxt.setVisibility(View.VISIBLE);
            viewHolder.titleImg.setVisibility(View.VISIBLE);
            viewHolder.clarification.setVisibility(View.VISIBLE);
        } else {
            viewHolder.appDescTitleTxt.setVisibility(View.GONE);
            viewHolder.titleImg.setVisibility(View.GONE);
            viewHolder.clarification.setVisibility(View.GONE);
        }
        final ApplicationForms appFormDetails = details.getAppFormDetails();
        if (appFormDetails != null) {
            viewHolder.applicationFormCard.setVisibility(View.VISIBLE);
            viewHolder.applcationFormTxt.setText(appFormDetails.getName());
        } else {
            viewHolder.applicationFormCard.setVisibility(View.GONE);
        }
        // The listener is set even when the card is hidden; a GONE card gets no taps, so a null
        // form is not reached through it.
        viewHolder.applicationFormCard.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Builds the request as REQUEST_API + "?" + REQUEST_FOR + "=" + the download
                // request value, and passes the form id as the second argument.
                new DownloadPDFAsyncTask(context, true).execute(context.getString(R.string.REQUEST_API) + "?" + context.getString(R.string.REQUEST_FOR) + "=" + context.getString(R.string.REQUEST_BY_DOWNLOAD_APPLICATION_FORM), String.valueOf(appFormDetails.getId()));
            }
        });
        final ApplicationForms otherCertDetails = details.getOtherCertDetails();
        if (otherCertDetails != null) {
            viewHolder.otherCertificateCard.setVisibility(View.VISIBLE);
            viewHolder.otherCertificateTxt.setText(otherCertDetails.getName());
        } else {
            viewHolder.otherCertificateCard.setVisibility(View.GONE);
        }
        viewHolder.otherCertificateCard.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Uses the same download request value as the application form card; only the id
                // sent differs.
                new DownloadPDFAsyncTask(context, true).execute(context.getString(R.string.REQUEST_API) + "?" + context.getString(R.string.REQUEST_FOR) + "=" + context.getString(R.string.REQUEST_BY_DOWNLOAD_APPLICATION_FORM), String.valueOf(otherCertDetails.getId()));
            }
        });
        final ApplicationForms certificateDetails = details.getCertDetails();
        if (certificateDetails != null) {
            viewHolder.certificateCard.setVisibility(View.VISIBLE);
            viewHolder.certificateTxt.setText(certificateDetails.getName());
        } else {
            viewHolder.certificateCard.setVisibility(View.GONE);
        }
        viewHolder.certificateCard.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Same request again, sending the certificate's id.
                new DownloadPDFAsyncTask(context, true).execute(context.getString(R.string.REQUEST_API) + "?" + context.getString(R.string.REQUEST_FOR) + "=" + context.getString(R.string.REQUEST_BY_DOWNLOAD_APPLICATION_FORM), String.valueOf(certificateDetails.getId()));
            }
        });
        viewHolder.mapView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // First tap, or first tap after a dismiss: builds a fresh dialog. The marker is
                // placed later, in onMapReady, not here.
                if (mapDialog == null || mGoogleMap == null) {
                    showMap(Double.parseDouble(details.getLatitude()), Double.parseDouble(details.getLongitude()));
                    if (!mapDialog.isShowing()) {
                        mapDialog.show();
                        return;
                    }
                    return;
                }
                // The map is already live, so it is reused and only the marker and camera move to
                // this row's location.
                setLocation(mGoogleMap, Double.parseDouble(details.getLatitude()), Double.parseDouble(details.getLongitude()));
                if (!mapDialog.isShowing()) {
                    mapDialog.show();
                }
            }
        });
    }

    private String getFormatedDate(String date) {
        try {
            // Reads a "yyyy-MM-dd HH:mm:ss" string and writes it as "dd-MM-yyyy"; a string that
            // does not fit the input pattern is shown unchanged.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            return new SimpleDateFormat("dd-MM-yyyy").format(simpleDateFormat.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
            return date;
        }
    }

    public int getItemCount() {
        return this.detailsList.size();
    }

    private void showMap(final double lat, final double lon) {
        // Full-screen theme with no title bar.
        this.mapDialog = new Dialog(this.context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        this.mapDialog.setContentView(R.layout.dialog_map);
        CardView cancelCard = this.mapDialog.findViewById(R.id.close_card);
        // The context must be a FragmentActivity; the map fragment from the dialog layout is
        // looked up in the activity's fragment manager by id.
        this.mapFragment = (SupportMapFragment) ((FragmentActivity) this.context).getSupportFragmentManager().findFragmentById(R.id.mapView);
        this.mapFragment.getMapAsync(new OnMapReadyCallback() {
            public void onMapReady(GoogleMap googleMap) {
                mGoogleMap = googleMap;
                // My-location is turned on only when fine location permission is granted; the map
                // API throws a SecurityException when it is enabled without the permission.
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED)
                    mGoogleMap.setMyLocationEnabled(true);
                mGoogleMap.setIndoorEnabled(true);
                mGoogleMap.setBuildingsEnabled(true);
                mGoogleMap.getUiSettings().setZoomControlsEnabled(true);
                // Uses the coordinates captured when showMap was called, since this runs after the
                // map loads.
                setLocation(mGoogleMap, lat, lon);
            }
        });
        cancelCard.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mapDialog.dismiss();
            }
        });

        // Frees the map's id in the activity, so the screen's next map dialog can inflate its own map.
        this.mapDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface dialog) {
                ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                        .remove(mapFragment).commit();
                mGoogleMap = null;
            }
        });
    }

    private void setLocation(GoogleMap googleMap, double lat, double lon) {
        LatLng latLng;
        // Removes the previous marker so taps on different rows do not pile up markers.
        if (this.marker != null) {
            this.marker.remove();
            this.marker = null;
        }
        if (this.marker == null) {
            latLng = new LatLng(lat, lon);
            this.marker = googleMap.addMarker(new MarkerOptions().position(latLng));
        }
        latLng = new LatLng(lat, lon);
        // Centers instantly on the point, then animates the zoom to level 11.
        CameraUpdate cameraPosition = CameraUpdateFactory.newLatLng(latLng);
        CameraUpdate cameraUpdate = CameraUpdateFactory.zoomTo(11.0f);
        googleMap.moveCamera(cameraPosition);
        googleMap.animateCamera(cameraUpdate);
    }

    /**
     * Looks up each row's views once per inflated row so binding does not repeat findViewById.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView appDescTitleTxt;
        private TextView applcationFormTxt;
        private TextView applicationDateTxt;
        private TextView applicationIDTxt;
        private TextView applicationNameTxt;
        private TextView applicationStatusTxt;
        private TextView applicationTypeTxt;
        private CardView applicationFormCard;
        private ImageView clarification;
        private ImageView mapView;
        private CardView certificateCard;
        private TextView certificateTxt;
        private CardView otherCertificateCard;
        private TextView otherCertificateTxt;
        private TextView pendingWith;
        private CardView pendingWithCard;
        private ImageView titleImg;

        public ViewHolder(View itemView) {
            super(itemView);
            this.appDescTitleTxt = itemView.findViewById(R.id.application_desc_title);
            // The title and its image start hidden; onBindViewHolder shows them only for rows with
            // a clarification.
            this.appDescTitleTxt.setVisibility(View.GONE);
            this.titleImg = itemView.findViewById(R.id.title_img);
            this.titleImg.setVisibility(View.GONE);
            this.applicationNameTxt = itemView.findViewById(R.id.application_name_value);
            this.applicationIDTxt = itemView.findViewById(R.id.application_id_value);
            this.applicationTypeTxt = itemView.findViewById(R.id.application_type_value);
            this.applicationStatusTxt = itemView.findViewById(R.id.application_status_value);
            this.applicationDateTxt = itemView.findViewById(R.id.application_date_value);
            this.mapView = itemView.findViewById(R.id.map);
            this.clarification = itemView.findViewById(R.id.clarification_img);
            this.applicationFormCard = itemView.findViewById(R.id.application_form_card);
            this.applcationFormTxt = itemView.findViewById(R.id.application_form_txt);
            this.certificateCard = itemView.findViewById(R.id.certificate_card);
            this.otherCertificateCard = itemView.findViewById(R.id.other_certificate_card);
            this.otherCertificateTxt = itemView.findViewById(R.id.other_certificate_card_txt);
            this.certificateTxt = itemView.findViewById(R.id.certificate_txt);
            this.pendingWith = itemView.findViewById(R.id.pending_with_value);
            this.pendingWithCard = itemView.findViewById(R.id.pending_with_card);
        }
    }
}
