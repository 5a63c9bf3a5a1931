/*
 * Fills a spinner with district names. doInBackground starts the list with the prompt, posts to
 * params[0] with the district-list request appended, and reads a JSON reply whose "data" array
 * holds objects with "district_name". onPostExecute then binds the list to the spinner on the main
 * thread.
 */
package in.privaza.ocmmsproject.async;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.AppCompatSpinner;

import in.privaza.ocmmsproject.R;
import in.privaza.ocmmsproject.utility.MultipartUtility;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the district names into the given spinner. Item 0 is always the "select district"
 * prompt; on any failure it is the only item.
 */
public class StateListAsyncTask extends AsyncTask<String, Void, List<String>> {

    private Context context;
    private AppCompatSpinner spinner;

    public StateListAsyncTask(Context context, AppCompatSpinner spinner) {
        this.context = context;
        this.spinner = spinner;
    }

    @Override
    protected List<String> doInBackground(String... params) {
        List<String> districtList = new ArrayList<>();
        // The prompt is added before any request is made, so it stays at index 0 and survives
        // every failure path.
        districtList.add(context.getString(R.string.select_district));
        try {
            MultipartUtility multipart = new MultipartUtility(params[0] + "?" + context.getString(R.string.REQUEST_FOR) + "="
                    + context.getString(R.string.REQUEST_BY_DISTRICT_LIST), "UTF-8");
            JSONObject jsonObject = new JSONObject(multipart.finish());
            // The status is compared to "ok" ignoring case. Any other status keeps only the
            // prompt.
            if (jsonObject.getString("status").equalsIgnoreCase("ok")) {
                JSONArray dataJsonArray = jsonObject.getJSONArray("data");
                // Names are gathered in a separate list and added only after the whole array
                // parses. An element missing "district_name" therefore throws before any name is
                // added, leaving the prompt alone rather than a partial list.
                List<String> names = new ArrayList<>();
                for (int i = 0; i < dataJsonArray.length(); i++) {
                    names.add(dataJsonArray.getJSONObject(i).getString("district_name"));
                }
                districtList.addAll(names);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return districtList;
    }

    @Override
    protected void onPostExecute(List<String> districtList) {
        super.onPostExecute(districtList);
        // Replaces any adapter the spinner already had.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, districtList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
    }
}
