/*
 * Loads the notes history for one application and shows it in the static views of the NotesHistory
 * activity. The constructor hides the list and status text and starts the loader. doInBackground
 * posts the URL and application ID through NetworkConnection and parses the reply into
 * NotesHistoryDetails. onPostExecute stops the loader and shows either the notes list or a
 * message. The activity's static views must exist before the task is created.
 */
package in.privaza.ocmmsproject.async;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import in.privaza.ocmmsproject.R;
import in.privaza.ocmmsproject.activity.NotesHistory;
import in.privaza.ocmmsproject.adapter.NotesHistoryAdapter;
import in.privaza.ocmmsproject.connection.NetworkConnection;
import in.privaza.ocmmsproject.model.NotesHistoryDetails;
import in.privaza.ocmmsproject.parser.JSONParser;

import java.util.List;

public class NotesHistoryAsyncTask extends AsyncTask<String ,Void,NotesHistoryDetails> {

    /**
     * These are set from the second and third arguments. The request itself reads params directly.
     */
    private String appID,industryName;
    private Context context;

    public NotesHistoryAsyncTask(Context context) {
        this.context = context;
        NotesHistory.notesHistoryRV.setVisibility(View.GONE);
        NotesHistory.avLoader.show();
        NotesHistory.statusTxt.setVisibility(View.GONE);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected NotesHistoryDetails doInBackground(String... params) {

        NetworkConnection connection = new NetworkConnection();
        // The arguments are URL, application ID and industry name. At least three are needed, or
        // the indexing throws.
        appID = params[1];
        industryName = params[2];
        String response = connection.getResponseByAppID(params[0],params[1]);

        if (response != null) {
            Log.v("SERVER_RESPONSE", response);
            JSONParser parser = new JSONParser();
            return parser.parseNotesHistoryResponse(response);
        }else {
            Log.v("SERVER_RESPONSE",context.getString(R.string.server_err));
            return null;
        }
    }

    @Override
    protected void onPostExecute(NotesHistoryDetails notesHistoryDetails) {
        super.onPostExecute(notesHistoryDetails);

        NotesHistory.avLoader.hide();

        if (notesHistoryDetails != null){
            if (notesHistoryDetails.isStatus()){
                // The model type is fully qualified because the imported activity class
                // NotesHistory has the same simple name.
                List<in.privaza.ocmmsproject.model.NotesHistory> notesHistoryList = notesHistoryDetails.getNotesHistoryList();
                if (notesHistoryList != null && notesHistoryList.size() > 0){
                    NotesHistory.statusTxt.setVisibility(View.GONE);
                    NotesHistory.notesHistoryRV.setVisibility(View.VISIBLE);
                    NotesHistory.notesHistoryRV.setAdapter(new NotesHistoryAdapter(context,notesHistoryList));
                }else if (notesHistoryList != null && notesHistoryList.size() == 0){
                    NotesHistory.statusTxt.setText(context.getString(R.string.notes_history_not_found));
                    NotesHistory.statusTxt.setVisibility(View.VISIBLE);
                }else {
                    NotesHistory.statusTxt.setText(context.getString(R.string.notes_history_not_found));
                    NotesHistory.statusTxt.setVisibility(View.VISIBLE);
                }
            }else {
                // A failed status also shows the fixed not found text. The server's message is not
                // displayed here.
                NotesHistory.statusTxt.setText(context.getString(R.string.notes_history_not_found));
                NotesHistory.statusTxt.setVisibility(View.VISIBLE);
            }
        }else {
            // Only a null result, meaning no reply came back, gets the server error text.
            NotesHistory.statusTxt.setText(context.getString(R.string.server_err));
            NotesHistory.statusTxt.setVisibility(View.VISIBLE);
        }
    }
}
