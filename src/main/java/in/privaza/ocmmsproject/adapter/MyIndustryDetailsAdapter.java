/*
 * Lists a user's industry applications as cards in a RecyclerView and starts the actions each card
 * offers. onBindViewHolder fills one row from a MyIndustryDetails entry and wires its taps: the
 * inspection icon and the three document cards hand requests to async tasks, the notes and forward
 * cards open other screens, and the map icon opens a full-screen map dialog that every row shares.
 * searchMethod narrows the shown list in place to one entry and refreshData restores it from a
 * snapshot. The map dialog, fragment, GoogleMap and marker live in fields, so showMap, setLocation
 * and the dismiss listener work on the same state.
 */
package in.privaza.ocmmsproject.adapter;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import in.privaza.ocmmsproject.activity.ApplicationForwarding;
import in.privaza.ocmmsproject.activity.NotesHistory;
import in.privaza.ocmmsproject.async.ApplicationInspectionPermission;
import in.privaza.ocmmsproject.async.DownloadPDFAsyncTask;
import in.privaza.ocmmsproject.connection.ConnectionDetector;
import in.privaza.ocmmsproject.model.ApplicationForms;
import in.privaza.ocmmsproject.model.MyIndustryDetails;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyIndustryDetailsAdapter extends RecyclerView.Adapter<MyIndustryDetailsAdapter.ViewHolder> {

    /**
     * Holds the caller's list itself, not a copy, so searchMethod and refreshData clear and refill
     * the same list the caller passed in.
     */
    private List<MyIndustryDetails> detailsList;
    private Context context;
    private ConnectionDetector detector;
    /**
     * One dialog, fragment, map and marker serve every row; a tap on any row's map icon reuses
     * them while they are live.
     */
    private Dialog mapDialog;
    private SupportMapFragment mapFragment;
    private GoogleMap mGoogleMap;
    private Marker marker;
    /**
     * Snapshot of the full list, filled on the first searchMethod call and read back by
     * refreshData.
     */
    private List<MyIndustryDetails> searchDetailsList = new ArrayList<>();
    private String TAG = "MyIndustryDetailAdapter";

    public MyIndustryDetailsAdapter(Context context, List<MyIndustryDetails> detailsList)
    {
        this.context = context;
        this.detailsList = detailsList;
        detector = new ConnectionDetector(this.context);
    }

    /**
     * On the first search, copies every current entry into searchDetailsList, then looks for an
     * exact string match on the application ID. On the first match the shown list is cut down to
     * that one entry and true is returned. With no match the list is left as it was and false is
     * returned. The caller must notify the adapter of the change.
     */
    public boolean searchMethod(String text)
    {
        // The snapshot is taken only while it is empty, so once filled it keeps the entries as
        // they stood before the first search.
        if (searchDetailsList.isEmpty())
        {
            for (int i = 0; i < detailsList.size(); i++)
            {
                searchDetailsList.add(detailsList.get(i));
            }
        }

        for (int i = 0; i < detailsList.size(); i++)
        {
            MyIndustryDetails details = detailsList.get(i);
            // The match is exact string equality: ID 1024 matches "1024" but not " 1024" or
            // "01024".
            String appID = String.valueOf(details.getApplicationID());
            if (appID.equals(text))
            {
                // Clearing the list inside the loop is only possible here because the method
                // returns at once, before the loop reads it again.
                detailsList.clear();
                detailsList.add(details);

                return true;
            }
        }
        return false;
    }

    /**
     * Puts the entries saved by searchMethod back in place of what the shown list holds.
     */
    public void refreshData()
    {
        // With an empty snapshot (no search yet) the shown list is left untouched and nothing is
        // added.
        if (!searchDetailsList.isEmpty())
        {
            detailsList.clear();
        }
        for (int i = 0; i < searchDetailsList.size(); i++)
        {
            detailsList.add(searchDetailsList.get(i));
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
    {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.my_info_item, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(v);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position)
    {
        // Rows are recycled, so every view whose state depends on the entry must be set in both
        // branches below.
        final MyIndustryDetails details = detailsList.get(position);

        // The inspection block runs first and sets the title views either way; the clarification
        // block can then only turn them on, so the title shows when either flag is true.
        if (details.isInspection())
        {
            viewHolder.appDescTitleTxt.setVisibility(View.VISIBLE);
            viewHolder.titleImg.setVisibility(View.VISIBLE);
            viewHolder.inspectionImg.setVisibility(View.VISIBLE);
        }
        else
        {
            viewHolder.appDescTitleTxt.setVisibility(View.GONE);
            viewHolder.titleImg.setVisibility(View.GONE);
            viewHolder.inspectionImg.setVisibility(View.GONE);
        }

        if (details.isClarification())
        {
            viewHolder.appDescTitleTxt.setVisibility(View.VISIBLE);
            viewHolder.titleImg.setVisibility(View.VISIBLE);
            viewHolder.clarificationImg.setVisibility(View.VISIBLE);
        }
        else
        {
            viewHolder.clarificationImg.setVisibility(View.GONE);
        }

        viewHolder.inspectionImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The flag is checked again at tap time, although the icon is hidden when it is
                // false.
                if (details.isInspection())
                {
                    if (detector.isConnectingToInternet())
                    {
                        ApplicationInspectionPermission inspectionPermission = new ApplicationInspectionPermission(context, details);
                        // The request URL is built as REQUEST_API + "?" + REQUEST_FOR + "=" + the
                        // inspection-permission value, and the role ID goes as the second
                        // argument.
                        inspectionPermission.execute(context.getString(R.string.REQUEST_API) + "?"
                                + context.getString(R.string.REQUEST_FOR) + "="
                                + context.getString(R.string.REQUEST_BY_INSPECTION_PERMISSION),
                                String.valueOf(details.getRoleID()));
                    }
                    else
                    {
                        Toast.makeText(context, context.getString(R.string.con_err), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // When the ID is 0 or less this text view is not set, so it keeps whatever it last showed.
        if (details.getApplicationID() > 0)
        {
            viewHolder.applicationIDTxt.setText(String.valueOf(details.getApplicationID()));
        }

        if (details.getApplicationName() != null && details.getApplicationName().trim().length() > 0)
        {
            // Rows are numbered from the adapter position plus one, so position 0 shows as "1. "
            // followed by the name.
            viewHolder.applicationNameTxt.setText(String.valueOf(position+1) + ". " + details.getApplicationName());
        }
        if (details.getApplicationType() != null && details.getApplicationType().trim().length() > 0)
        {
            viewHolder.applicationTypeTxt.setText(details.getApplicationType());
        }
        if (details.getApplicationStatus() != null && details.getApplicationStatus().trim().length() > 0)
        {
            viewHolder.applicationStatusTxt.setText(details.getApplicationStatus());
        }
        if (details.getApplicationDate() != null && details.getApplicationDate().trim().length() > 0)
        {
            viewHolder.applicationDateTxt.setText(getFormatedDate(details.getApplicationDate()));
        }

        // Only the latitude is checked; the map tap parses both latitude and longitude.
        if (details.getLatitude() != null && details.getLatitude().trim().length() > 0)
        {
            viewHolder.mapView.setVisibility(View.VISIBLE);
        }
        else
        {
            viewHolder.mapView.setVisibility(View.GONE);
        }

        // Each of the three document cards below shows only when its ApplicationForms object
        // exists, and a tap downloads that form by its ID.
        final ApplicationForms appFormDetails = details.getAppFormDetails();
        if (appFormDetails != null)
        {
            viewHolder.airFormCard.setVisibility(View.VISIBLE);
            viewHolder.airFormTxt.setText(appFormDetails.getName());
        }
        else
        {
            viewHolder.airFormCard.setVisibility(View.GONE);
        }

        viewHolder.airFormCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each tap builds a new task, as an AsyncTask instance can run only once.
                DownloadPDFAsyncTask async = new DownloadPDFAsyncTask(context, true);
                async.execute(context.getString(R.string.REQUEST_API) + "?"
                        + context.getString(R.string.REQUEST_FOR) + "=" + context.getString(R.string.REQUEST_BY_DOWNLOAD_APPLICATION_FORM),
                        String.valueOf(appFormDetails.getId()));
            }
        });

        final ApplicationForms otherCertDetails = details.getOtherCertDetails();
        if (otherCertDetails != null)
        {
            viewHolder.waterFormCard.setVisibility(View.VISIBLE);
            viewHolder.waterFormTxt.setText(otherCertDetails.getName());
        }
        else
        {
            viewHolder.waterFormCard.setVisibility(View.GONE);
        }

        viewHolder.waterFormCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DownloadPDFAsyncTask async = new DownloadPDFAsyncTask(context, true);
                async.execute(context.getString(R.string.REQUEST_API) + "?"
                                + context.getString(R.string.REQUEST_FOR) + "=" + context.getString(R.string.REQUEST_BY_DOWNLOAD_APPLICATION_FORM),
                        String.valueOf(otherCertDetails.getId()));
            }
        });

        final ApplicationForms certificateDetails = details.getCertDetails();
        if (certificateDetails != null)
        {
            viewHolder.certificateCard.setVisibility(View.VISIBLE);
            viewHolder.certificateTxt.setText(certificateDetails.getName());
        }
        else
        {
            viewHolder.certificateCard.setVisibility(View.GONE);
        }

        viewHolder.certificateCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DownloadPDFAsyncTask async = new DownloadPDFAsyncTask(context, true);
                async.execute(context.getString(R.string.REQUEST_API) + "?"
                                + context.getString(R.string.REQUEST_FOR) + "=" + context.getString(R.string.REQUEST_BY_DOWNLOAD_APPLICATION_FORM),
                        String.valueOf(certificateDetails.getId()));
            }
        });

        viewHolder.notesHistoryCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extras pass the row's identity and header fields so the notes screen can
                // show them.
                Intent intent = new Intent(context, NotesHistory.class);
                intent.putExtra("APPLICATION_ID", String.valueOf(details.getApplicationID()));
                intent.putExtra("INDUSTRY_NAME", details.getApplicationName());
                intent.putExtra("INDUSTRY_ADDR", details.getIndustryAddress());
                intent.putExtra("APP_ID", details.getID());
                intent.putExtra("APP_DATE", details.getApplicationDate());
                intent.putExtra("APP_TYPE", details.getApplicationType());
                // The context may not be an Activity, and starting an activity from a non-Activity
                // context needs FLAG_ACTIVITY_NEW_TASK.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });

        viewHolder.forwardCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ApplicationForwarding.class);
                intent.putExtra("ROLE_ID", String.valueOf(details.getRoleID()));
                intent.putExtra("APPLICATION_ID", String.valueOf(details.getApplicationID()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });

        viewHolder.mapView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The map is only reused once onMapReady has set mGoogleMap; before that, and
                // after a dismiss nulls it, each tap builds a new dialog through showMap.
                if (mapDialog != null && mGoogleMap != null)
                {
                    // Double.parseDouble throws NumberFormatException if the stored latitude or
                    // longitude is not a number.
                    setLocation(mGoogleMap, Double.parseDouble(details.getLatitude()), Double.parseDouble(details.getLongitude()), details.getApplicationName());
                    if (!mapDialog.isShowing())
                        mapDialog.show();
                }
                else
                {
                    showMap(Double.parseDouble(details.getLatitude()), Double.parseDouble(details.getLongitude()), details.getApplicationName());
                    if (!mapDialog.isShowing())
                        mapDialog.show();
                }
            }
        });
    }

    /**
     * Turns a "yyyy-MM-dd HH:mm:ss" string into "dd-MM-yyyy", dropping the time; both formats use
     * the default locale and time zone, so the day is kept.
     */
    private String getFormatedDate(String date)
    {
        try
        {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date parsedDate = format.parse(date);

            String pattern = "dd-MM-yyyy";
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
            String formattedDate = simpleDateFormat.format(parsedDate);

            return formattedDate;
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }

        // Input that does not parse is returned unchanged.
        return date;
    }

    @Override
    public int getItemCount() {
        // Follows detailsList, so after a successful search the count is 1.
        return detailsList.size();
    }

    /**
     * Looks up each row's views once per inflated layout so binding does not search the view tree
     * again.
     */
    class ViewHolder extends RecyclerView.ViewHolder
    {
        private CardView infoCard;
        private LinearLayout cardDescLL;
        private TextView applicationNameTxt, applicationIDTxt, applicationTypeTxt, applicationStatusTxt, applicationDateTxt;
        private ImageView inspectionImg, clarificationImg, mapView;
        private TextView appDescTitleTxt;
        private ImageView titleImg;
        private CardView airFormCard;
        private TextView airFormTxt;
        private CardView waterFormCard;
        private TextView waterFormTxt;
        private CardView certificateCard;
        private TextView certificateTxt;
        private CardView notesHistoryCard, forwardCard;

        public ViewHolder(View itemView)
        {
            super(itemView);

            infoCard = itemView.findViewById(R.id.my_info_card);
            cardDescLL = itemView.findViewById(R.id.card_desc_layout);
            appDescTitleTxt = itemView.findViewById(R.id.application_desc_title);
            // The description title and its image start hidden; onBindViewHolder shows them per
            // entry.
            appDescTitleTxt.setVisibility(View.GONE);
            titleImg = itemView.findViewById(R.id.title_img);
            titleImg.setVisibility(View.GONE);
            applicationNameTxt = itemView.findViewById(R.id.application_name_value);
            applicationIDTxt = itemView.findViewById(R.id.application_id_value);
            applicationTypeTxt = itemView.findViewById(R.id.application_type_value);
            applicationStatusTxt = itemView.findViewById(R.id.application_status_value);
            applicationDateTxt = itemView.findViewById(R.id.application_date_value);

            inspectionImg = itemView.findViewById(R.id.inspection_img);
            clarificationImg = itemView.findViewById(R.id.clarification_img);
            mapView = itemView.findViewById(R.id.map);

            airFormCard = itemView.findViewById(R.id.air_form_card);
            airFormTxt = itemView.findViewById(R.id.air_form_txt);

            waterFormCard = itemView.findViewById(R.id.water_form_card);
            waterFormTxt = itemView.findViewById(R.id.water_form_txt);

            certificateCard = itemView.findViewById(R.id.certificate_card);
            certificateTxt = itemView.findViewById(R.id.certificate_txt);

            notesHistoryCard = itemView.findViewById(R.id.notes_history_card);

            forwardCard = itemView.findViewById(R.id.forward_card);

        }
    }

    /**
     * Builds the full-screen map dialog and asks for its map asynchronously; setLocation runs only
     * once the map is ready.
     */
    private void showMap(final double latitude, final double longitude, final String industryName)
    {
        mapDialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        mapDialog.setContentView(R.layout.dialog_map);

        CardView cancelCard = mapDialog.findViewById(R.id.close_card);

        // The map fragment is found through the activity's fragment manager, so context must be a
        // FragmentActivity or this cast throws ClassCastException.
        mapFragment = ((SupportMapFragment)((FragmentActivity) context).getSupportFragmentManager().findFragmentById(R.id.mapView));
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap)
            {
                mGoogleMap = googleMap;
                // setMyLocationEnabled throws SecurityException unless location permission has
                // already been granted, so without it the map shows no location layer.
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED)
                    mGoogleMap.setMyLocationEnabled(true);
                // Turns on indoor maps, 3D buildings and the zoom buttons.
                mGoogleMap.setIndoorEnabled(true);
                mGoogleMap.setBuildingsEnabled(true);
                mGoogleMap.getUiSettings().setZoomControlsEnabled(true);

                setLocation(mGoogleMap, latitude, longitude, industryName);
            }
        });

        cancelCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing also runs the dismiss listener below.
                mapDialog.dismiss();
            }
        });

        // Frees the map's id in the activity, so the screen's next map dialog can inflate its own map.
        mapDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                ((FragmentActivity) context).getSupportFragmentManager().beginTransaction().remove(mapFragment).commit();
                // Clearing the map makes the next map tap rebuild the dialog through showMap.
                mGoogleMap = null;
            }
        });
    }

    /**
     * Puts one titled marker at the given point and centres the camera there, replacing any marker
     * from an earlier tap.
     */
    private void setLocation(GoogleMap mGoogleMap, double latitude, double longitude, String locName)
    {
        if (marker != null)
        {
            marker.remove();
            marker = null;
        }

        if (marker == null)
        {
            marker = mGoogleMap.addMarker(new MarkerOptions().
                    position(new LatLng(latitude, longitude)).title(locName));
            // Opens the marker's info window so the title shows without a tap.
            marker.showInfoWindow();
        }

        // moveCamera centres the view at once, then animateCamera zooms smoothly to level 11.
        CameraUpdate centerUpdate = CameraUpdateFactory.newLatLng(new LatLng(latitude, longitude));
        CameraUpdate zoomUpdate = CameraUpdateFactory.zoomTo(11);
        mGoogleMap.moveCamera(centerUpdate);
        mGoogleMap.animateCamera(zoomUpdate);
    }
}
