/*
 * Lists the industries of one district in the DistrictInformation screen. doInBackground sends the
 * district through the same getIndustryDetails request as the general search and parses the reply
 * with the district parser. onPostExecute hides the progress bar in every branch, then shows the
 * list, a not-found text or the server error text. DistrictInformation's static views must be set
 * before the task runs.
 */
package in.privaza.ocmmsproject.async;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import in.privaza.ocmmsproject.R;
import in.privaza.ocmmsproject.activity.DistrictInformation;
import in.privaza.ocmmsproject.adapter.IndustryDetailsByDistrictAdapter;
import in.privaza.ocmmsproject.connection.NetworkConnection;
import in.privaza.ocmmsproject.model.IndustryDetails;
import in.privaza.ocmmsproject.parser.JSONParser;

import java.util.List;

public class GetInfoByDistrictAsyncTask extends AsyncTask<String, Void, List<IndustryDetails>> {

    Context context;
    /**
     * Set from the execute arguments in doInBackground and used only for the request.
     */
    private String url, requestFor, districtName;
    ProgressDialog dialog;

    public GetInfoByDistrictAsyncTask(Context context) {
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected List<IndustryDetails> doInBackground(String... strings) {
        // Order is url, request type and district name; an array shorter than three throws.
        url = strings[0];
        requestFor = strings[1];
        districtName = strings[2];

        NetworkConnection connection = new NetworkConnection();
        // Reuses the general search request with a null search value and an empty search type;
        // only the district comes from the caller.
        String response = connection.getIndustryDetails(url, requestFor, null, districtName, "");
        if (response != null) {
            JSONParser parser = new JSONParser();
            return parser.getIndustryDetailsByDistrict(response);
        } else {
            Log.v("SERVER_RESPONSE", context.getString(R.string.server_err));
            // Null tells onPostExecute that the request failed.
            return null;
        }
    }

    @Override
    protected void onPostExecute(List<IndustryDetails> detailsList) {
        super.onPostExecute(detailsList);
        if (detailsList != null) {
            try {
                // Only the first record is checked: a list whose first record has an empty ID
                // shows not-found even if later records have IDs. An empty list throws on get(0)
                // and lands in the catch.
                if (detailsList.get(0).getIndustryID() == null || detailsList.get(0).getIndustryID().length() <= 0) {
                    DistrictInformation.statusPB.setVisibility(View.GONE);
                    DistrictInformation.industryRV.setVisibility(View.GONE);
                    DistrictInformation.industryStatusTxt.setText(context.getString(R.string.industry_data_not_found));
                    DistrictInformation.industryStatusTxt.setVisibility(View.VISIBLE);
                } else {
                    DistrictInformation.statusPB.setVisibility(View.GONE);
                    DistrictInformation.industryStatusTxt.setVisibility(View.GONE);
                    IndustryDetailsByDistrictAdapter adapter = new IndustryDetailsByDistrictAdapter(context, detailsList);
                    DistrictInformation.industryRV.setAdapter(adapter);
                    DistrictInformation.industryRV.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                DistrictInformation.statusPB.setVisibility(View.GONE);
                DistrictInformation.industryRV.setVisibility(View.GONE);
                DistrictInformation.industryStatusTxt.setText(context.getString(R.string.industry_data_not_found));
                DistrictInformation.industryStatusTxt.setVisibility(View.VISIBLE);
            }
        } else {
            DistrictInformation.statusPB.setVisibility(View.GONE);
            DistrictInformation.industryRV.setVisibility(View.GONE);
            DistrictInformation.industryStatusTxt.setText(context.getString(R.string.server_err));
            DistrictInformation.industryStatusTxt.setVisibility(View.VISIBLE);
        }
    }
}
