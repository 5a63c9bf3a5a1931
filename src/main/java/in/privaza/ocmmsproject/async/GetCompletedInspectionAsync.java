/*
 * Runs the request in doInBackground after onPreExecute starts the loader. onPostExecute then
 * shows one of four results: the card filled by CompletedFragment.setCompleteInspectionDetails, a
 * not-found dialog and text, the server message, or the server error text. All views are static
 * fields of CompletedFragment, and they must be set before execute is called.
 */
package in.privaza.ocmmsproject.async;

import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import in.privaza.ocmmsproject.R;
import in.privaza.ocmmsproject.connection.NetworkConnection;
import in.privaza.ocmmsproject.fragment.CompletedFragment;
import in.privaza.ocmmsproject.model.CompletedDetailsResponse;
import in.privaza.ocmmsproject.model.CompletedIndustryDetails;
import in.privaza.ocmmsproject.parser.JSONParser;

import java.util.List;

/**
 * Loads the completed inspection for one user and application, and fills the info card of
 * CompletedFragment.
 */
public class GetCompletedInspectionAsync extends AsyncTask<String, Void, CompletedDetailsResponse> {

    Context context;
    Fragment fragment;
    /**
     * Set from the execute arguments in doInBackground and used only for the request.
     */
    private String url, requestFor, userID, applicationID;

    public GetCompletedInspectionAsync(Context context, Fragment fragment) {
        this.context = context;
        this.fragment = fragment;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // onPreExecute runs on the main thread before doInBackground, so showing the loader here
        // is allowed.
        CompletedFragment.avLoader.show();
    }

    @Override
    protected CompletedDetailsResponse doInBackground(String... strings) {
        // Arguments in order are url, request type, user ID and application ID; an array shorter
        // than four throws.
        url = strings[0];
        requestFor = strings[1];
        userID = strings[2];
        applicationID = strings[3];

        NetworkConnection connection = new NetworkConnection();
        // Null means the request failed; it is passed on as null so onPostExecute shows the server
        // error.
        String response = connection.getCompletedInspectionDetails(url, requestFor, userID, applicationID);
        if (response != null) {
            Log.v("SERVER_RESPONSE", response);
            JSONParser parser = new JSONParser();
            return parser.getCompletedInspectionDetails(response);
        } else {
            Log.v("SERVER_RESPONSE", context.getString(R.string.server_err));
            return null;
        }
    }

    @Override
    protected void onPostExecute(CompletedDetailsResponse detailsResponse) {
        super.onPostExecute(detailsResponse);
        if (detailsResponse != null) {
            if (detailsResponse.isStatus()) {
                // Each branch hides the loader itself rather than once at the top.
                CompletedFragment.avLoader.hide();
                List<CompletedIndustryDetails> completedIndustryDetailsList = detailsResponse.getMyIndustryDetailsList();
                if (completedIndustryDetailsList != null && completedIndustryDetailsList.size() > 0) {
                    // Clears status text left by an earlier failed run before the card is shown.
                    if (CompletedFragment.statusTxt.getVisibility() == View.VISIBLE) {
                        CompletedFragment.statusTxt.setVisibility(View.GONE);
                    }
                    // Hands the whole list to the fragment, which fills the card; the card is made
                    // visible only after it is filled.
                    CompletedFragment.setCompleteInspectionDetails(completedIndustryDetailsList);
                    CompletedFragment.infoCard.setVisibility(View.VISIBLE);

                } else if (completedIndustryDetailsList != null && completedIndustryDetailsList.size() == 0) {
                    // An empty list both raises a dialog and sets the status text, so the message
                    // stays on screen after the dialog is closed.
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage("Sorry! No record found");

                    // The button only closes the dialog; its click handler does nothing else.
                    builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            // User clicked OK button
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();

                    // Hides a card that may still show a previous result.
                    CompletedFragment.infoCard.setVisibility(View.GONE);
                    CompletedFragment.statusTxt.setText(context.getString(R.string.industry_details_not_found));
                    CompletedFragment.statusTxt.setVisibility(View.VISIBLE);
                }
            } else {
                // Hides the loader, and a card left over from an earlier successful run, before
                // the server message is shown.
                CompletedFragment.avLoader.hide();
                if (CompletedFragment.infoCard.getVisibility() == View.VISIBLE) {
                    CompletedFragment.infoCard.setVisibility(View.GONE);
                }
                CompletedFragment.statusTxt.setText(detailsResponse.getMessage());
                CompletedFragment.statusTxt.setVisibility(View.VISIBLE);
            }
        } else {
            // Reached when the request failed; the server error text replaces any earlier status
            // message.
            CompletedFragment.avLoader.hide();
            CompletedFragment.statusTxt.setText(context.getString(R.string.server_err));
            CompletedFragment.statusTxt.setVisibility(View.VISIBLE);
        }
    }
}
