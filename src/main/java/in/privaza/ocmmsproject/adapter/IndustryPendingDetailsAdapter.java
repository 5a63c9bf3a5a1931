/*
 * Shows an industry's applications as cards in a RecyclerView, with each card giving the
 * application's ID, numbered name, type, status, date and who it is pending with, plus tappable
 * cards that download the application form and certificates. searchMethod narrows the caller's
 * list in place to a single application and refreshData restores it, and the caller must notify
 * the adapter after either. Tapping a card's map icon opens a full-screen map dialog that is
 * shared by all rows and reused until it is dismissed. Tapping the payment card opens a chooser
 * that starts a payment screen with the amount and application ID, and sets a static flag other
 * code can read.
 */
package in.privaza.ocmmsproject.adapter;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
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
import in.privaza.ocmmsproject.activity.PGPaymentActivity;
import in.privaza.ocmmsproject.activity.UPIPaymentActivity;
import in.privaza.ocmmsproject.async.DownloadPDFAsyncTask;
import in.privaza.ocmmsproject.connection.ConnectionDetector;
import in.privaza.ocmmsproject.model.ApplicationForms;
import in.privaza.ocmmsproject.model.MyIndustryDetails;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Keeps the caller's list by reference, so the in-place edits made by searchMethod and refreshData
 * change the caller's list as well.
 */
public class IndustryPendingDetailsAdapter extends RecyclerView.Adapter<IndustryPendingDetailsAdapter.ViewHolder> {
    private Context context;
    private List<MyIndustryDetails> detailsList;
    /**
     * Copy of the full list taken on the first search and never cleared, so every later
     * refreshData restores that first copy.
     */
    private List<MyIndustryDetails> searchDetailsList = new ArrayList<>();
    private ConnectionDetector detector;
    /**
     * The marker, dialog, fragment and map below belong to the adapter, not to a row, so all rows
     * share one map dialog.
     */
    private Marker marker;
    private Dialog mapDialog;
    private SupportMapFragment mapFragment;
    private GoogleMap mGoogleMap;
    /**
     * Static, so it outlives the adapter. The constructor clears it and the payment dialog's OK
     * button sets it.
     */
    public static boolean isTransactionScreenOn = false;
    private String TAG = "MyIndustryDetailAdapter";
    /**
     * Payment option chosen in the open chooser: -1 none, 0 UPI, 1 PG, 2 Paytm. It is reset to -1
     * whenever the chooser closes through one of its buttons.
     */
    private int selectedPos = -1;

    public IndustryPendingDetailsAdapter(Context context, List<MyIndustryDetails> detailsList) {
        this.context = context;
        this.detailsList = detailsList;
        this.detector = new ConnectionDetector(context);
        // Each new adapter clears the flag, so a value left by an earlier screen's payment is not
        // carried over.
        isTransactionScreenOn = false;
    }

    /**
     * On the first search, saves every current item to searchDetailsList before filtering. On the
     * first item whose ID text equals applicationId, the shared list is cut down to that one item
     * and true is returned. With no match the list is left unchanged and false is returned. The
     * adapter is not notified here.
     */
    public boolean searchMethod(String applicationId) {
        // The copy is taken only while it is empty. If the list was empty at the first search,
        // nothing is saved and a later search tries again.
        if (searchDetailsList.isEmpty()) {
            for (int i = 0; i < detailsList.size(); i++) {
                searchDetailsList.add(detailsList.get(i));
            }
        }

        // Scans the list as it stands now. After a successful search it holds one item, so
        // searching a different ID returns false until refreshData has restored the list.
        for (int i = 0; i < detailsList.size(); i++) {
            MyIndustryDetails details = detailsList.get(i);
            // The ID is turned into text before comparing, so an ID of 42 matches only the exact
            // string "42", not " 42" or "042".
            String appId = String.valueOf(details.getApplicationID());
            if (appId.equals(applicationId)) {
                detailsList.clear();
                detailsList.add(details);
                return true;
            }
        }
        return false;
    }

    /**
     * Puts the items saved by searchMethod back in place of what detailsList shows. No adapter
     * notification is sent.
     */
    public void refreshData() {
        // With no saved copy, the current list is left as it is and the loop below adds nothing.
        if (!searchDetailsList.isEmpty()) {
            detailsList.clear();
        }
        for (int i = 0; i < searchDetailsList.size(); i++) {
            detailsList.add(searchDetailsList.get(i));
        }
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

        View v = LayoutInflater.from(viewGroup.getContext()).
                inflate(R.layout.item_industry_pending_details, viewGroup, false);

        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }
    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {

        // The position indexes the possibly narrowed list, so after a search position 0 is the
        // found item.
        MyIndustryDetails details = detailsList.get(position);

        if (details.getApplicationID() > 0) {
            viewHolder.applicationIDTxt.setText(String.valueOf(details.getApplicationID()));
        }

        if (details.getApplicationName() != null && details.getApplicationName().trim().length() > 0) {
            // The number is the list position plus one, so position 0 shows as "1. " followed by
            // the name.
            viewHolder.applicationNameTxt.setText(String.valueOf(position + 1) + ". " + details.getApplicationName());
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
        // Exact, case-sensitive match on "approved". Any other status shows the pending-with card.
        if (details.getApplicationStatus() != null && details.getApplicationStatus().trim().length() > 0 && details.getApplicationStatus().equals("approved")) {
            viewHolder.pendingWithCard.setVisibility(View.GONE);
        } else {
            viewHolder.pendingWithCard.setVisibility(View.VISIBLE);
        }

        if (details.getApplicationDate() != null && details.getApplicationDate().trim().length() > 0) {
            // Reformats the server's date and time into day-month-year. See getFormatedDate.
            viewHolder.applicationDateTxt.setText(getFormatedDate(details.getApplicationDate()));
        }

        // The map icon depends on latitude alone. Its click handler parses both latitude and
        // longitude with Double.parseDouble.
        if (details.getLatitude() != null && details.getLatitude().trim().length() > 0) {
            viewHolder.mapView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mapView.setVisibility(View.GONE);
        }

        // The description title, its image and the clarification image appear or disappear
        // together, driven only by the clarification flag.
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

        // The listener is set even when there is no form, but the card is then GONE and cannot be
        // tapped.
        viewHolder.applicationFormCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DownloadPDFAsyncTask async = new DownloadPDFAsyncTask(context, true);
                // The first argument is the request URL, built from string resources as
                // API?key=value. The second is the document's ID. The two certificate cards send
                // this same request key with their own document's ID.
                async.execute(context.getString(R.string.REQUEST_API) + "?" + context.getString(R.string.REQUEST_FOR) + "=" + context.getString(R.string.REQUEST_BY_DOWNLOAD_APPLICATION_FORM), String.valueOf(appFormDetails.getId()));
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
            @Override
            public void onClick(View v) {
                DownloadPDFAsyncTask async = new DownloadPDFAsyncTask(context, true);
                async.execute(context.getString(R.string.REQUEST_API) + "?" + context.getString(R.string.REQUEST_FOR) + "=" + context.getString(R.string.REQUEST_BY_DOWNLOAD_APPLICATION_FORM), String.valueOf(otherCertDetails.getId()));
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
            @Override
            public void onClick(View v) {
                DownloadPDFAsyncTask async = new DownloadPDFAsyncTask(context, true);
                async.execute(context.getString(R.string.REQUEST_API) + "?" + context.getString(R.string.REQUEST_FOR) + "=" + context.getString(R.string.REQUEST_BY_DOWNLOAD_APPLICATION_FORM), String.valueOf(certificateDetails.getId()));
            }
        });

        viewHolder.mapView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is reused only when a map is already ready. mGoogleMap is set only in
                // onMapReady and cleared on dismiss, so a tap before the map loads, or after the
                // dialog closes, builds a new dialog.
                if (mapDialog != null && mGoogleMap != null) {
                    setLocation(mGoogleMap, Double.parseDouble(details.getLatitude()),
                            Double.parseDouble(details.getLongitude()));
                    if (!mapDialog.isShowing()) {
                        mapDialog.show();
                    }
                } else {
                    // showMap sets mapDialog synchronously, so the null check is not needed on
                    // this path before show().
                    showMap(Double.parseDouble(details.getLatitude()),
                            Double.parseDouble(details.getLongitude()));
                    if (!mapDialog.isShowing()) {
                        mapDialog.show();
                    }
                }
            }
        });

        // The payment card shows only when completion status is "pending", ignoring case, the
        // payment flag is true, and the reason is neither "i" nor "s", ignoring case. For example,
        // pending with payment true and reason "I" hides it.
        if (details.getCompletion_status().equalsIgnoreCase("pending") && details.getPayment()) {
            if (details.getReason().equalsIgnoreCase("i") || details.getReason().equalsIgnoreCase("s")) {
                viewHolder.card_payments.setVisibility(View.GONE);
            }
            else {
                Log.e(TAG, "onBindViewHolder: " + details.getReason());
                viewHolder.card_payments.setVisibility(View.VISIBLE);
            }
        } else {
            viewHolder.card_payments.setVisibility(View.GONE);
        }
        viewHolder.card_payments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Builds a new chooser dialog on every tap. The radio buttons are unchecked by
                // hand in each listener, so they act as one group.
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context, R.style.MyDialogTheme);
                LayoutInflater inflater = LayoutInflater.from(context);
                View dialogView = inflater.inflate(R.layout.dialog_payment, null);

                dialogBuilder.setView(dialogView);
                // Not cancelable, so the dialog can only be closed with OK or Cancel, and both
                // reset selectedPos.
                dialogBuilder.setCancelable(false);

                RadioButton radioButtonPGPayment = dialogView.findViewById(R.id.rb_pg_payment);
                RadioButton radioButtonUPI = dialogView.findViewById(R.id.rb_upi_payment);
                RadioButton radioButtonPaytm = dialogView.findViewById(R.id.rb_paytm_payment);

                radioButtonPGPayment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Choosing PG stores 1, which the OK handler maps to PGPaymentActivity.
                        selectedPos = 1;
                        radioButtonUPI.setChecked(false);
                        radioButtonPaytm.setChecked(false);
                        radioButtonPGPayment.setChecked(true);
                    }
                });

                radioButtonUPI.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        radioButtonUPI.setChecked(true);
                        radioButtonPGPayment.setChecked(false);
                        radioButtonPaytm.setChecked(false);
                        // Choosing UPI stores 0, which the OK handler maps to UPIPaymentActivity.
                        selectedPos = 0;
                    }
                });

                radioButtonPaytm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        radioButtonPaytm.setChecked(true);
                        radioButtonPGPayment.setChecked(false);
                        radioButtonUPI.setChecked(false);
                        // Choosing Paytm stores 2, which the OK handler also maps to
                        // PGPaymentActivity.
                        selectedPos = 2;
                    }
                });


                dialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Set before the choice is checked, so pressing OK with nothing chosen
                        // still sets the flag without starting any activity.
                        isTransactionScreenOn = true;

                        if (selectedPos == 0) {
                            Intent intent = new Intent(context, UPIPaymentActivity.class);
                            // Both extras are sent as strings through "" + value, whatever the
                            // getters' own types are.
                            intent.putExtra("amount", "" + details.getAmount());
                            intent.putExtra("app_id", "" + details.getApplicationID());
                            context.startActivity(intent);
                            dialog.dismiss();
                        } else if (selectedPos == 1) {
                            Intent intent = new Intent(context, PGPaymentActivity.class);
                            intent.putExtra("amount", "" + details.getAmount());
                            intent.putExtra("app_id", "" + details.getApplicationID());
                            context.startActivity(intent);
                            dialog.dismiss();
                        } else if (selectedPos == 2) {
                            Intent intent = new Intent(context, PGPaymentActivity.class);
                            intent.putExtra("amount", "" + details.getAmount());
                            intent.putExtra("app_id", "" + details.getApplicationID());
                            context.startActivity(intent);
                            dialog.dismiss();
                        }
                        // Cleared after every OK so the next chooser opens with no choice, since
                        // the field is shared.
                        selectedPos = -1;

                    }
                });
                dialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        selectedPos = -1;
                        dialog.dismiss();
                    }
                });
                dialogBuilder.show();
            }
        });
    }

    private String getFormatedDate(String date) {
        String formatedDate = "";
        // New formatters on each call, both using the default locale. Input in yyyy-MM-dd HH:mm:ss
        // comes out as dd-MM-yyyy, dropping the time.
        SimpleDateFormat serverFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat readableFormat = new SimpleDateFormat("dd-MM-yyyy");
        try {
            Date d = serverFormat.parse(date);
            formatedDate = readableFormat.format(d);
        } catch (ParseException e) {
            e.printStackTrace();
            // On a parse failure the input string is returned unchanged, so the card shows the raw
            // server text.
            formatedDate = date;
        }
        return formatedDate;
    }


    @Override
    public int getItemCount() {
        return detailsList.size();
    }


    /**
     * Looks up every view of one card once, when the holder is created, so binding does no view
     * searches.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView appDescTitleTxt, applicationNameTxt, applicationIDTxt, applicationTypeTxt, applicationStatusTxt, applicationDateTxt, certificateTxt, applcationFormTxt, pendingWith, otherCertificateTxt;
        private CardView applicationFormCard, certificateCard, pendingWithCard, otherCertificateCard, card_payments;
        private ImageView mapView, clarification,titleImg;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            appDescTitleTxt = itemView.findViewById(R.id.application_desc_title);
            // The title and its image start hidden. onBindViewHolder then shows or hides them by
            // the clarification flag.
            appDescTitleTxt.setVisibility(View.GONE);
            titleImg = itemView.findViewById(R.id.title_img);
            titleImg.setVisibility(View.GONE);
            applicationNameTxt = itemView.findViewById(R.id.application_name_value);
            applicationIDTxt = itemView.findViewById(R.id.application_id_value);
            applicationTypeTxt = itemView.findViewById(R.id.application_type_value);
            applicationStatusTxt = itemView.findViewById(R.id.application_status_value);
            applicationDateTxt = itemView.findViewById(R.id.application_date_value);
            mapView = itemView.findViewById(R.id.map);
            clarification = itemView.findViewById(R.id.clarification_img);
            applicationFormCard = itemView.findViewById(R.id.application_form_card);
            card_payments = itemView.findViewById(R.id.card_payments);
            applcationFormTxt = itemView.findViewById(R.id.application_form_txt);
            certificateCard = itemView.findViewById(R.id.certificate_card);
            otherCertificateCard = itemView.findViewById(R.id.other_certificate_card);
            otherCertificateTxt = itemView.findViewById(R.id.other_certificate_card_txt);
            certificateTxt = itemView.findViewById(R.id.certificate_txt);
            pendingWith = itemView.findViewById(R.id.pending_with_value);
            pendingWithCard = itemView.findViewById(R.id.pending_with_card);
        }
    }

    private void showMap(final double latitude, final double longitude) {
        // Full-screen dialog whose layout holds the map and a close card. It replaces any earlier
        // dialog held in mapDialog.
        mapDialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        mapDialog.setContentView(R.layout.dialog_map);
        CardView cancelCard = mapDialog.findViewById(R.id.close_card);
        // The fragment is looked up by ID through the activity's fragment manager, so context must
        // be a FragmentActivity or this cast throws.
        mapFragment = (SupportMapFragment) ((FragmentActivity) context)
                .getSupportFragmentManager().findFragmentById(R.id.mapView);
        // The map arrives asynchronously. Until onMapReady runs, mGoogleMap stays null and no
        // marker is placed.
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap map) {
                mGoogleMap = map;
                // The my-location layer is turned on only when fine location permission is already
                // granted. It is never requested here.
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED)
                    mGoogleMap.setMyLocationEnabled(true);
                mGoogleMap.setIndoorEnabled(true);
                mGoogleMap.setBuildingsEnabled(true);
                mGoogleMap.getUiSettings().setZoomControlsEnabled(true);
                // Uses the coordinates captured when this dialog was built. Later taps on other
                // rows reach the map through the row's own setLocation call.
                setLocation(mGoogleMap, latitude, longitude);
            }
        });

        cancelCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing fires the dismiss listener below, which also clears mGoogleMap.
                mapDialog.dismiss();
            }
        });

        // Frees the map's id in the activity, so the screen's next map dialog can inflate its own map.
        mapDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                ((FragmentActivity) context).getSupportFragmentManager().beginTransaction().remove(mapFragment).commit();
                mGoogleMap = null;
            }
        });
    }

    /**
     * Keeps at most one marker: the previous one is removed before the new point is marked.
     */
    private void setLocation(GoogleMap mGoogleMap, double latitude, double longitude) {
        if (marker != null) {
            marker.remove();
            marker = null;
        }
        LatLng latlng = new LatLng(latitude, longitude);
        // Always true after the removal above, so a marker is added on every call.
        if (marker == null) {
            marker = mGoogleMap.addMarker(new MarkerOptions().position(latlng));
        }
        CameraUpdate center = CameraUpdateFactory.newLatLng(latlng);
        // The camera jumps to the point at once, then animates to zoom level 11, whatever the
        // current zoom.
        CameraUpdate zoom = CameraUpdateFactory.zoomTo(11);
        mGoogleMap.moveCamera(center);
        mGoogleMap.animateCamera(zoom);
    }
}
