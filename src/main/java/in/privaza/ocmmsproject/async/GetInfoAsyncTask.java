/*
 * Searches industries by value, district and search type and shows the hits in the Information
 * screen's list. doInBackground sends the five arguments and parses the reply into a list.
 * onPostExecute hides the progress bar in every branch, then shows the list, a not-found text or
 * the server error text. The views are static fields of Information, which that screen sets before
 * the task runs.
 */
package in.privaza.ocmmsproject.async;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import in.privaza.ocmmsproject.R;
import in.privaza.ocmmsproject.activity.Information;
import in.privaza.ocmmsproject.adapter.IndustryDetailsAdapter;
import in.privaza.ocmmsproject.connection.NetworkConnection;
import in.privaza.ocmmsproject.model.IndustryDetails;
import in.privaza.ocmmsproject.parser.JSONParser;

import java.util.List;

public class GetInfoAsyncTask extends AsyncTask<String, Void, List<IndustryDetails>> {

    Context context;
    /**
     * Filled from the execute arguments in doInBackground and used only to build the request.
     */
    private String url, requestFor, searchValue, districtName, searchBy;
    ProgressDialog dialog;

    public GetInfoAsyncTask(Context context) {
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected List<IndustryDetails> doInBackground(String... strings) {
        // Order is url, request type, search value, district name and search type; an array with
        // fewer than five elements throws.
        url = strings[0];
        requestFor = strings[1];
        searchValue = strings[2];
        districtName = strings[3];
        searchBy = strings[4];

        NetworkConnection connection = new NetworkConnection();
        String response = connection.getIndustryDetails(url, requestFor, searchValue, districtName, searchBy);
        if (response != null) {
            JSONParser parser = new JSONParser();
            // The null returned below is the failure signal that onPostExecute turns into the
            // server error text.
            return parser.getIndustryDetails(response);
        } else {
            Log.v("SERVER_RESPONSE", context.getString(R.string.server_err));
            return null;
        }
    }

    @Override
    protected void onPostExecute(List<IndustryDetails> detailsList) {
        super.onPostExecute(detailsList);
        if (detailsList != null) {
            try {
                // Only the first element decides the outcome: a null or empty industry ID there
                // means no match, even if later elements have IDs. An empty list makes get(0)
                // throw, and the catch below shows the same not-found text.
                if (detailsList.get(0).getIndustryID() == null || detailsList.get(0).getIndustryID().length() <= 0) {
                    Information.statusPB.setVisibility(View.GONE);
                    Information.industryRV.setVisibility(View.GONE);
                    Information.industryStatusTxt.setText(context.getString(R.string.industry_data_not_found));
                    Information.industryStatusTxt.setVisibility(View.VISIBLE);
                } else {
                    Information.statusPB.setVisibility(View.GONE);
                    Information.industryStatusTxt.setVisibility(View.GONE);
                    IndustryDetailsAdapter adapter = new IndustryDetailsAdapter(context, detailsList);
                    Information.industryRV.setAdapter(adapter);
                    Information.industryRV.setVisibility(View.VISIBLE);
                }
            } catch (Exception exception) {
                Information.statusPB.setVisibility(View.GONE);
                Information.industryRV.setVisibility(View.GONE);
                Information.industryStatusTxt.setText(context.getString(R.string.industry_data_not_found));
                Information.industryStatusTxt.setVisibility(View.VISIBLE);
            }
        } else {
            Information.statusPB.setVisibility(View.GONE);
            Information.industryRV.setVisibility(View.GONE);
            Information.industryStatusTxt.setText(context.getString(R.string.server_err));
            Information.industryStatusTxt.setVisibility(View.VISIBLE);
        }
    }
}
